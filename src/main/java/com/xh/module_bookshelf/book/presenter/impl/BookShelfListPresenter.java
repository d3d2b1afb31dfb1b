/*
 * Loads and shows the books of one shelf category, either from the network (getBookList) or from
 * local storage (getLocals, getBooks), and each loader ends in mView.refresh with the category
 * name and the list. init must run first with a Bundle holding a Serializable "category", because
 * it creates the BookModel and sets the category that every loader checks. The last loaded list is
 * kept in books and the pending delete id in bookId. delete(String) records the id and shows a
 * confirm dialog, and that dialog's listener later calls delete(). delete() removes the book's
 * files, its model entry and its list entry, marks the database row and clears progress records.
 */
package com.xh.module_bookshelf.book.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.xh.library.data.DBFactory;
import com.xh.library.data.bean.Category;
import com.xh.library.data.entity.Grade;
import com.xh.library.data.entity.book.Book;
import com.xh.library.gen.BookDao;
import com.xh.module_base.bury.BuryUtil;
import com.xh.module_base.constants.SubjectEnum;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.module_bookshelf.R;
import com.xh.module_bookshelf.book.model.impl.BookModel;
import com.xh.module_bookshelf.book.presenter.IBookShelfListPre;
import com.xh.module_bookshelf.book.view.IBookShelfListView;
import com.xh.module_bookshelf.book.view.impl.BookDetailActivity;
import com.xh.module_bookshelf.net.bean.BookShelfRequest;
import com.xh.module_bookshelf.utils.FileUtil;
import com.xh.view.TipDialogHelper;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHActivityUtil;
import com.xh.xhcore.common.util.XHLog;

import java.util.List;

public class BookShelfListPresenter extends XhBasePresenter<IBookShelfListView> implements IBookShelfListPre {
    private static final String TAG = "BookShelfListPresenter";

    /**
     * Created in init before the category check, so it exists whenever category is non-null, which
     * is the guard the loaders use.
     */
    private BookModel bm;
    private Category category;

    private Grade grade;//年级
    private List<Book> books;
    private String bookId;// 删除的id
    /**
     * Sent as the book series id in network requests and used by getBooks. It stays 0 until
     * setSeries is called.
     */
    private int series;
    /**
     * Starts at 3 and drops to 2 in init when the category's isArrange is not 1. In this class it
     * is only read through getLength.
     */
    private int length;//获取默认数据的长度

    public int getLength() {
        return length;
    }

    /**
     * An empty Grade is used here so that the loaders can read the grade code and stage type
     * before setGrade is ever called.
     */
    public BookShelfListPresenter() {
        this.grade = new Grade();
        length = 3;
    }

    @Override
    public void init(Bundle arguments) {
        // Returns before bm is created, so later loader calls stop at their category null check.
        if (arguments == null || mView == null) {
            return;
        }

        this.bm = new BookModel();
        this.category = (Category) arguments.getSerializable("category");
        // With no category, bm exists but category stays null, so every loader and toNext detail
        // returns early or carries a null category.
        if (this.category == null) {
            XHLog.e(TAG, "页面参数错误,栏目信息为空");
            return;
        }
        if (category.getIsArrange() != 1) {
            this.length = 2;
        }

    }

    /**
     * Stores the series and reloads at once. With isLocal set it calls getLocals, whose query
     * filters only by category and state, so the series only affects the network request.
     */
    public void setSeries(int series, boolean isLocal) {
        this.series = series;
        if (isLocal) {
            getLocals();
        } else {
            getBookList();
        }
    }

    /**
     * A null grade is replaced by an empty Grade so that getBookList can safely call getStageType
     * and getGradeCode.
     */
    public void setGrade(Grade grade, boolean isLocal) {
        this.grade = grade;
        if (this.grade == null) {
            this.grade = new Grade();
        }
        if (isLocal) {
            getLocals();
        } else {
            getBookList();
        }
    }


    @Override
    public void getBookList() {
        if (this.category == null) {
            return;
        }
        int category = this.category.getCategoryId();
        if (grade == null) {
            grade = new Grade();
        }
        BookShelfRequest bookShelfRequest = new BookShelfRequest();
        // The subject is fixed to English, user and school come from UserInfoUtil, and stage and
        // grade code come from the current grade.
        bookShelfRequest.setCategoryId(category)
                .setSubjectId(SubjectEnum.ENGLISH.value)
                .setUserId(String.valueOf(UserInfoUtil.getId()))
                .setSchoolId(UserInfoUtil.getSchoolId())
                .setStageType(grade.getStageType())
                .setBookSeriesId(this.series)
                .setGradeId(grade.getGradeCode());
        bm.getBooks(bookShelfRequest, new HttpCallBack<List<Book>>() {
            @Override
            public void netSuccess(List<Book> tBooks) {
                // The list is stored even when the view is gone or the list is null, because
                // delete() works on whatever list was loaded last.
                books = tBooks;
                if (mView == null) {
                    return;
                }
                // Skips the refresh when the view has switched to local mode in the meantime, so a
                // late network reply does not replace the local list.
                if (tBooks != null && !mView.isLocal() && BookShelfListPresenter.this.category != null) {
                    mView.refresh(BookShelfListPresenter.this.category.getCategoryName(), tBooks);
                }
            }

            @Override
            public void netFailure(int code, String msg, Object obj, String data) {
                Activity activity = AppUtils.getCurrentActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // The error code is offered to TipDialogHelper first. The message toast is shown
                // whichever way that call returns.
                if (!TipDialogHelper.showTipDialog(activity, code, "", "", null)) {
                    AppUtils.showToast(msg);
                } else {
                    AppUtils.showToast(msg);
                }
            }
        });
    }


    @Override
    public void toNext(Book book) {
        Activity activity = AppUtils.getCurrentActivity();
        // Opening details needs a live foreground activity. If there is none, or it is finishing,
        // nothing happens.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent();
        // The book and the category travel as extras under the keys "name" and "category".
        intent.putExtra("name", book);
        intent.putExtra("category", category);
        XHActivityUtil.startActivity(activity, BookDetailActivity.class, intent);
    }

    @Override
    public void getBooks() {
        if (category == null) {
            return;
        }
        // Unlike getLocals, this model query filters by English subject, grade code, series and
        // category name.
        books = bm.getBooks(SubjectEnum.ENGLISH.value, grade.getGradeCode(), series, this.category.getCategoryName());
        if (books != null && mView != null) {
            mView.refresh(this.category.getCategoryName(), books);
        }
    }

    @Override
    public void getLocals() {
        if (category == null) {
            return;
        }
        // Keeps rows whose BookType equals the category id and whose State is not 0. delete() sets
        // State to 0, so deleted books drop out of this list.
        books = DBFactory.getBookService().queryBuilder()
                .where(BookDao.Properties.BookType.eq((category.getCategoryId()))
                        , BookDao.Properties.State.notEq(0))
                .list();
        if (books != null && mView != null) {
            mView.refresh(category.getCategoryName(), books);
        }
    }

    @Override
    public void delete(String bookId) {
        // The id is stored before the activity check, so it stays pending even when no dialog can
        // be shown.
        this.bookId = bookId;
        Activity activity = AppUtils.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Deletion only happens when the user confirms. DeleteDialogListener then posts delete()
        // to the main handler.
        TipDialogHelper.showNoTitleDialog(activity, activity.getResources().getString(R.string.delete_erro), null, null, new DeleteDialogListener(this));
    }

    /**
     * 在某个条件下，删除数据； 数据库相应的删除
     */
    final void delete() {
        // With nothing to delete, it still hides the progress indicator that the dialog listener
        // showed.
        if (books == null || bookId == null) {
            AppUtils.hideProgress();
            return;
        }
        // A copy is kept because bookId is cleared inside the loop once the match is found, while
        // the later database steps still need the id.
        String deletedId = bookId;
        FileUtil.deleteBook(bookId);
        BuryUtil.bury(10156, 2, bookId);

        // Only the first matching book is removed. The break is required because the list is
        // changed during the for-each, and going on would throw a ConcurrentModificationException.
        // If nothing matches, bookId stays set.
        for (Book book : books) {
            if (bookId.equals(book.getBookId())) {
                books.remove(book);
                bm.remove(bookId);
                bookId = null;
                break;
            }
        }
        // The row is marked with state 0 rather than deleted, which is what excludes it from
        // getLocals.
        Book book = DBFactory.getBookService().getBookById(deletedId);//update delete status
        if (book != null) {
            book.setState(0);
            DBFactory.getBookService().insertOrUpdate(book);
        }
        DBFactory.getLocalService().delete(deletedId);//删除在进行中和读完读全记录
        if (mView != null) {
            mView.refresh(category.getCategoryName(), books);
        }

        AppUtils.hideProgress();
    }

}
