/*
 * Drives the homework-assignment screen for one book. getBook reads the book id from the launching
 * intent and loads the book through the model behind a loading indicator. On success it hands the
 * book to the view and reads the catalog list from the local subject database on an IO thread. It
 * then builds one BookMenuFragment per catalog, shows the menu, and pushes per-catalog assignment
 * counts into every fragment that implements IAssign. Questions for a catalog come from the
 * bookshelf component through a synchronous CC call, and pause and resume are forwarded to
 * whichever question dialog is showing.
 */
package com.xh.module.assignhomework.presenter.impl;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.book.entity.Book;
import com.xh.library.data.SubjectDBUtil;
import com.xh.library.data.bean.Assign;
import com.xh.library.data.bean.question.Catalogs;
import com.xh.library.data.bean.question.Questions;
import com.xh.library.data.utils.ListUtils;
import com.xh.library.questtionview.dialog.ExamDialog;
import com.xh.library.questtionview.dialog.TopicDialog;
import com.xh.module.assignhomework.model.IAssignmentHomeWorkModel;
import com.xh.module.assignhomework.model.impl.AssignmentHomeWorkModel;
import com.xh.module.assignhomework.presenter.IAssignmentHomeWorkPresenter;
import com.xh.module.assignhomework.ui.IAssignmentHomeWorkView;
import com.xh.module.assignhomework.ui.impl.BookMenuFragment;
import com.xh.module_base.base.BasePresenter;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.interfaces.IAssign;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.CustomToastUtil;
import com.xh.module_base.util.Utils;
import com.xh.xhcore.common.util.XHLog;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.completable.CompletableError;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class AssignmentHomeWorkPresenter extends BasePresenter<IAssignmentHomeWorkView>
        implements IAssignmentHomeWorkPresenter {


    /**
     * Created in the constructor, so it is non-null for every call; supplies the book, the menu
     * and the assignment data.
     */
    IAssignmentHomeWorkModel homeWorkModel;

    /**
     * Built lazily and cached by getFragment; request reads it to push counts, so it stays null
     * until the catalogs are loaded.
     */
    private List<Fragment> list;
    /**
     * Null until getBook runs; every later model call and CC parameter relies on it.
     */
    private String bookId;
    private Book book;
    /**
     * Written on an IO thread by initCatalog, and null until that query completes.
     */
    private List<Catalogs> catalogs;
    /**
     * At most one dialog of each kind is kept; a replaced one is dismissed before the new one is
     * shown.
     */
    private ExamDialog mExamDialog;
    private TopicDialog mTopicDialog;

    public AssignmentHomeWorkPresenter() {
        homeWorkModel = new AssignmentHomeWorkModel();
    }

    /**
     * 代开动作，获取Book
     *
     * @param intent
     */
    public void getBook(Intent intent) {
        bookId = intent.getStringExtra("BOOK_ID");
        // If the book cannot be loaded, an error toast asks the user to download it and the
        // current activity is closed.
        safeHandle(homeWorkModel.getBook(bookId).compose(withLoading()), book -> {
            this.book = book;
            if (mView != null) {
                mView.initBookInfo(book);
            }

            // Catalog loading starts only after the book has loaded, so bookId is already set for
            // the database query.
            initCatalog();
        }, e -> {
            CustomToastUtil.showErrorToast("请下载此书本");
            AppUtils.killCurrentActivity();
        });
    }


    private void initCatalog() {
        // Both doOnComplete actions sit after observeOn, so the fragments are built on the main
        // thread; getFragment runs before request, so the list exists when the counts arrive.
        addDisposable(Completable.fromAction(() -> {
            catalogs = SubjectDBUtil.getCatalogService(bookId).getCatalogs();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    getFragment();
                    if (mView != null) {
                        mView.showBookMenu();
                    }
                })
                .doOnComplete(() -> {
                    request();
                })
                .doOnError(e -> {
                    XHLog.e("Exception", e.toString());
                })
                .onErrorComplete()
                .subscribe());
    }

    public String getBookId() {
        return this.bookId;
    }

    /**
     * Selections are not de-duplicated: adding catalog A twice reports 2, and removing A once
     * drops only its first occurrence and reports 1.
     */
    private ArrayList<Catalogs> bookUnitSectionList = new ArrayList<>();

    public ArrayList<Catalogs> getBookUnitSectionList() {
        return bookUnitSectionList;
    }

    public void addBookUnitSection(Catalogs selectUnitSection) {
        bookUnitSectionList.add(selectUnitSection);
        if (mView != null) {
            mView.updateSelect(ListUtils.safeList(bookUnitSectionList).size());
        }
    }

    public void removeBookUnitSection(Catalogs selectUnitSection) {
        // The view is notified only when something was actually removed.
        if (bookUnitSectionList.contains(selectUnitSection)) {
            bookUnitSectionList.remove(selectUnitSection);
            if (mView != null) {
                mView.updateSelect(ListUtils.safeList(bookUnitSectionList).size());
            }
        }
    }

    @Override
    public void getBookMenu() {

        homeWorkModel.getBookMenu(bookId, new HttpCallBack<String>() {
            @Override
            public void netFailure(int code, String message, Object o, String detail) {
                if (mView != null) {
                    // The numeric failure code is handed to the view as a string, for example 404
                    // becomes "404".
                    mView.requestFailed(code + "", message, null, detail);
                }
            }

            @Override
            public void netSuccess(String s) {
                if (mView != null) {
                    mView.showBookMenu();
                }
            }
        });
    }

    @Override
    public List<Fragment> getFragment() {
        // Once built, the same list is returned on every call, even if the catalogs change later.
        if (this.list != null) {
            return this.list;
        }
        List<Catalogs> catalogs = this.getCatalogs();
        this.list = new ArrayList<>();
        // With no catalogs, an empty list is cached after the toast, so later calls return it
        // without retrying.
        if (catalogs == null) {
            MessageHelper.showToast("书本数据异常，请重新代开或重新下载该书本进行尝试");
            return this.list;
        }
        for (int i = 0; i < catalogs.size(); i++) {
            // The loop index is passed as the fragment's position among the catalogs.
            this.list.add(BookMenuFragment.newInstance(catalogs.get(i), bookId, i));
        }
        return this.list;
    }

    @Override
    public List<Catalogs> getCatalogs() {
        return catalogs;
    }

    @Override
    public int getBookType() {
        return 1;
    }

    @Override
    public void dialog(Catalogs catalogs) {
        List<Questions> questionsList = new ArrayList<>();
        // This CC call is synchronous. The book name falls back to "book" while the book is not
        // yet loaded.
        CCResult result = CC.obtainBuilder("module_bookshelf")
                .setActionName("getQuestions")
                .addParam("bookId", bookId)
                .addParam("bookName", null != book ? book.getBookName() : "book")
                .addParam("catalogId", catalogs.getCatalog().getId())
                .addParam("catalogName", catalogs.getCatalog().getName())
                .build()
                .call();
        if (result.isSuccess()) {
            questionsList = (List<Questions>) result.getDataItemWithNoKey();
        } else {
            // On failure questionsList stays empty, so the empty-list check below also fires and a
            // second toast follows.
            AppUtils.showToast(result.getErrorMessage());
            XHLog.e("dialog", result.getErrorMessage());
        }

        if (Utils.isListEmpty(questionsList)) {
            AppUtils.showToast("书库出错，没有找到题目");
            return;
        }

        // Only the first question's system type decides which dialog is used for the whole
        // catalog.
        Questions questions = questionsList.get(0);
        int type = questions.getQuestion().getQuestionSystemType();
        List<Questions> finalQuestionsList = questionsList;
        // types 13 and 20 are shown one question at a time in a TopicDialog
        if (13 == type || 20 == type) {
            if (mTopicDialog != null) {
                mTopicDialog.dismiss();
            }
            // The view must be a Context, such as an Activity, for this cast to succeed.
            mTopicDialog = new TopicDialog((Context) mView);
            // The topic dialog receives only the first question, whereas the exam dialog receives
            // the whole list.
            mTopicDialog.setParams(questions);
            mTopicDialog.show();
        } else {
            if (mExamDialog != null) {
                mExamDialog.dismiss();
            }
            mExamDialog = new ExamDialog((Context) mView);
            mExamDialog.setParams(finalQuestionsList);
            mExamDialog.show();
        }
    }

    public void onPause() {
        // Only dialogs that are currently showing are paused; hidden ones are left alone.
        if (null != mTopicDialog && mTopicDialog.isShowing()) {
            mTopicDialog.onPause();
        }

        if (null != mExamDialog && mExamDialog.isShowing()) {
            mExamDialog.onPause();
        }
    }

    public void onResume() {
        if (null != mTopicDialog && mTopicDialog.isShowing()) {
            mTopicDialog.onResume();
        }

        if (null != mExamDialog && mExamDialog.isShowing()) {
            // ExamDialog resumes through resume(), while TopicDialog uses onResume().
            mExamDialog.resume();
        }
    }

    private void request() {
        homeWorkModel.getAssignData(bookId, new HttpCallBack<List<Assign>>() {
            @Override
            public void netFailure(int code, String message, Object o, String detail) {
                if (mView != null) {
                    mView.requestFailed(code + "", message, null, detail);
                }
            }

            @Override
            public void netSuccess(List<Assign> assigns) {

                if (assigns != null) {
                    // Maps catalog id to count. If a catalog id appears twice, the later entry
                    // wins: entries (c1,2) then (c1,5) leave c1→5.
                    Map<String, Integer> map = new HashMap<>();
                    for (Assign assign : assigns) {
                        map.put(assign.getCatalogId(), assign.getCount());
                    }
                    // If the fragments have not been built, the counts are dropped rather than
                    // stored.
                    if (list != null) {
                        for (Fragment fragment : list) {
                            if (fragment instanceof IAssign) {
                                ((IAssign) fragment).refresh(map);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Issues the same bookshelf request as dialog but shows no toasts. A failed call yields an
     * empty, non-null list.
     */
    public List<Questions> getQuestions(Catalogs catalogs) {
        List<Questions> questionsList = new ArrayList<>();
        CCResult result = CC.obtainBuilder("module_bookshelf").setActionName("getQuestions")
                .addParam("bookId", bookId)
                .addParam("bookName", null != book ? book.getBookName() : "book")
                .addParam("catalogId", catalogs.getCatalog().getId())
                .addParam("catalogName", catalogs.getCatalog().getName())
                .build()
                .call();
        if (result.isSuccess()) {
            questionsList.addAll((Collection<? extends Questions>) result.getDataItemWithNoKey());
        }
        return questionsList;
    }
}
