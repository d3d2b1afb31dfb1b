/*
 * Drives the book detail screen. init loads the book by id. On success it stores and shows the
 * book, checks self-exercise status for exam-mode books and refreshes the UI state; on failure it
 * toasts and closes the activity. When the book's UI state is 2, updateBookUi counts modules,
 * units and passages from a CatalogModel into the shared fields ts, unit and child. toCatalog
 * later passes those fields to BookCatalogActivity. Other actions delete the book or its audio
 * folder, switch self-exercise on or off, download, or hand a usable book to the "moduleassign"
 * component.
 */
package com.xh.module_bookshelf.book.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.book.entity.Book;
import com.xh.library.data.bean.Category;
import com.xh.library.data.bean.question.Catalogs;
import com.xh.module_base.base.BasePresenter;
import com.xh.module_base.eventbus.event.BookHandleActionEvent;
import com.xh.module_base.helper.EventBusHelper;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.helper.book.BookHelper;
import com.xh.module_base.rx.RxErrorHandle;
import com.xh.module_base.util.AppUtils;
import com.xh.module_bookshelf.book.contract.BookDetailContract;
import com.xh.module_bookshelf.book.model.IBookCatalogModel;
import com.xh.module_bookshelf.book.model.impl.BookCatalogModel;
import com.xh.module_bookshelf.book.model.impl.BookDetailModel;
import com.xh.module_bookshelf.book.model.impl.CatalogModel;
import com.xh.module_bookshelf.book.view.impl.BookCatalogActivity;
import com.xh.module_bookshelf.utils.VToast;
import com.xh.module_bookshelf.widget.DownLoadDialogPlus;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.util.XHLog;
import com.xs.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @desc 书本详情
 */
public class BookDetailPresenter extends BasePresenter<BookDetailContract.View>
        implements BookDetailContract.Presenter {

    private BookDetailContract.Model model = new BookDetailModel();
    private IBookCatalogModel iBookCatalogModel = new BookCatalogModel();
    private Book book;
    private Category category;
    /**
     * Created once, on the first loadCatalogInfo, from the id of the book loaded at that time.
     */
    private CatalogModel cm;
    /**
     * Hold the catalog tree and its counts. loadCatalogInfo fills them and toCatalog reads them;
     * until the book state has been 2 they stay null and 0.
     */
    private List<Catalogs> ts;
    private int unit, child;

    @Override
    public void init(Intent intent) {
        // Only the view is checked; the Intent is used without a null check.
        if (mView == null) {
            return;
        }
        category = (Category) intent.getSerializableExtra("category");

        String bookId = intent.getStringExtra("bookId");

        // On success the loaded book goes to initBookSuccess. On error the user gets a toast and
        // the screen closes, because it cannot work without a book.
        autoRequest(model.loadBookById(bookId), this::initBookSuccess, e -> {
            LogUtil.e("BookDetail", e.getMessage());
            MessageHelper.showToast("获取书本错误");
            AppUtils.killCurrentActivity();
        });
    }

    @Override
    public void reloadBookState() {
        // Does nothing before the first load; otherwise it replaces the book with the model's
        // refreshed copy and redraws.
        if (book != null) {
            book = model.refreshLocalVersion(book);
            updateBookUi();
        }
    }

    private void initBookSuccess(Book book) {
        if (mView == null) {
            return;
        }
        // The book must be stored before updateBookUi and checkedSelfExercise run, because both
        // read this.book.
        this.book = book;
        mView.loadBookSuccess(book);
        if (book.isExamMode()) {
            checkedSelfExercise();
        }
        updateBookUi();
    }


    private void updateBookUi() {
        BookDetailContract.View view = mView;
        if (view != null) {
            // Catalog counts are built only for UI state 2; any other state clears the catalog
            // text.
            if (book.getBookStateUi() == 2) {
                loadCatalogInfo();
            } else {
                view.setCatalogInfo("");
            }
            view.updateBookState(book.getBookStateUi());
        }
    }

    private void checkedSelfExercise() {
        // Errors go to the default handler; on success the view shows the switch in the state
        // returned by the server.
        safeHandleDefError(iBookCatalogModel.getCatalogExerciseStatus(book.getBookId()),
                (status) -> {
                    if (mView != null) {
                        mView.showSelfExercise(status.isOpen());
                    }
                });
    }

    @Override
    public Category getCategory() {
        return category;
    }

    @Override
    public void enableSelfExercise(final boolean isOpen) {
        // On success the view gets (true, isOpen). On failure it gets (false, !isOpen), the value
        // before the change, so it can put the switch back.
        autoRequestHandleError(iBookCatalogModel.saveCatalogExerciseStatus(book.getBookId(), isOpen),
                (result) -> {
                    if (mView != null) {
                        mView.enableSelfExerciseResult(true, isOpen);
                    }
                },
                new RxErrorHandle.BaseErrorHandlerAdapter<Throwable>() {
                    @Override
                    protected boolean handle(Throwable e) {
                        if (mView != null) {
                            mView.enableSelfExerciseResult(false, !isOpen);
                        }
                        return false;
                    }
                }
        );
    }

    @Override
    public void deleteBook() {
        if (book == null) {
            MessageHelper.showToast("书本Id不存在，无法执行删除");
            return;
        }
        // The id is captured before the request because the success callback replaces this.book
        // with the returned book.
        final String bookId = book.getBookId();
        safeHandle(model.deleteBook(book).compose(withLoading()),
                book -> {
                    this.book = book;
                    updateBookUi();
                    BookDetailContract.View view = mView;
                    if (view != null) {
                        view.deleteBookSuccess(bookId);
                    }

                    // Posts a delete event that carries the id on the event bus.
                    EventBusHelper.post(BookHandleActionEvent.createDelete(bookId));
                },
                e -> {
                    LogUtils.e("book 删除失败", e);
                    MessageHelper.showToast("删除书本失败");
                });
    }

    @Override
    public void deleteBookVideo() {
        // A missing book and an empty id both end at the same toast.
        String id = (book != null) ? book.getBookId() : "";
        if (TextUtils.isEmpty(id)) {
            MessageHelper.showToast("书本Id不存在，无法执行删除");
            return;
        }
        // Removes only the book's local video folder. No result is checked, so the success toast
        // always follows.
        BookHelper.deleteVideoDir(id);
        MessageHelper.showToast("删除书本音频成功");
    }

    public boolean isArrangable() {
        // True only when a category is present and its getIsArrange value is 1.
        return category != null && category.getIsArrange() == 1;
    }

    /**
     * Every catalog and module needs a non-null son list. For example, 2 modules with 3 units each
     * and 4 passages per unit give unit 6 and child 24, so the text reads "共2个模块、6个单元、24个篇段". When
     * no unit has sons, child stays 0 and the two-count text is used.
     */
    public void loadCatalogInfo() {
        if (cm == null) {
            cm = new CatalogModel(book.getBookId());
        }
        ts = cm.getCatalogs();
        // The counters are reset on every call so a reload does not add to the old totals.
        unit = 0;
        child = 0;
        int childUnit;
        for (Catalogs c : ts) {
            childUnit = c.getSons().size();
            unit += childUnit;
            List<Catalogs> cSons = c.getSons();
            for (Catalogs cSon : cSons) {
                childUnit = cSon.getSons().size();
                child += childUnit;
            }
        }
        if (mView != null) {
            if (child == 0)
                //分类+个
                mView.setCatalogInfo((String.format(Locale.getDefault(), "共%d个模块、%d个篇段", ts.size(), unit)));
            else {
                //分类+个+个+个
                mView.setCatalogInfo(String.format(Locale.getDefault(), "共%d个模块、%d个单元、%d个篇段", ts.size(), unit, child));
            }
        }
    }

    @Override
    public void toCatalog() {
        // Runs only when the view is an Activity. ts is cast to ArrayList so it can travel as a
        // Serializable extra, and it is still null if catalog info was never loaded.
        if (mView instanceof Activity) {
            Intent intent = new Intent(((Activity) mView), BookCatalogActivity.class);
            intent.putExtra("name", book);
            intent.putExtra("category", category);
            intent.putExtra("list", (ArrayList<Catalogs>) ts);
            intent.putExtra("unit", unit);
            intent.putExtra("child", child);
            ((Activity) mView).startActivity(intent);
        }
    }

    @Override
    public void download() {
        // Stops when VToast.neterro returns true for the view; the view must be a Context for both
        // casts here.
        if (VToast.neterro((Context) mView)) {
            return;
        }
        new DownLoadDialogPlus((Context) mView).show(book.getBookId());
    }

    public void operate() {
        if (book == null) {
            return;
        }
        // A book whose file can be used is handed to the assign component by a blocking call;
        // otherwise the download dialog opens.
        if (book.canUseBookFile()) {
            //调用模块
            CCResult result = CC.obtainBuilder("moduleassign")
                    .setActionName("action_assign_homework")
                    .addParam("Book", book)
                    .build()
                    .call();
            // The component result is only logged.
            if (result != null) {
                XHLog.i("", "跳转:" + result.isSuccess());
            }
        } else {
            download();
        }
    }

}
