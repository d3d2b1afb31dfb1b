/*
 * Defines the roles for one shelf tab that lists books and filters them by series, by grade or not
 * at all. The Presenter loads through the Model, which fetches books and rechecks their local
 * versions. It then pushes lists, single-book refreshes and filter widgets to the View.
 * TabController and TabCallBack link a tab to its container: filter clicks are forwarded down to
 * the tab, and the tab reports its filter kind and whether tabs may be switched back up.
 */
package com.xh.module_bookshelf.book.contract;

import android.os.Bundle;

import com.xh.book.entity.Book;
import com.xh.library.data.entity.Grade;
import com.xh.library.data.entity.Series;
import com.xh.module_bookshelf.net.bean.BookShelfRequest;
import com.xh.xhcore.common.base.IBaseView;

import io.reactivex.Single;

import java.util.List;

public interface BookShelfTabContract {

    interface View extends IBaseView {
        void loadSuccess(List<Book> list);

        void loadError();

        void refreshBook(int index, Book book, List<Book> list);

        void initSearchSeries(Series defSeries);

        /**
         * The anchor is the view the series selector is shown against; showSearchGrade and
         * showFilter take one the same way.
         */
        void showSearchSeries(Series series, List<Series> seriesList, android.view.View anchor);

        void initSearchGrade(Grade defGrade);

        void showSearchGrade(Grade grade, List<Grade> gradeList, android.view.View anchor);

        void initSearchNot();

        void updateCanChangeTab(boolean canChange);
    }

    interface Model {
        Single<List<Book>> load(BookShelfRequest params);

        Single<List<Book>> checkedVersion(List<Book> list);
    }

    interface Presenter {
        void init(Bundle savedInstanceState);

        void openBookDetail(Book book);

        void refresh();

        void checkedNeedReloadData(String updateBookId, boolean needRefresh, List<Book> list);

        void changeSeries(Series series);

        void changeGrade(Grade grade);

        void refreshVersion(List<Book> list);

        void initSearch();

        void showFilter(android.view.View anchor);
    }

    interface TabController {

        void onFilter(android.view.View anchor);
    }

    interface TabCallBack {

        void initSearchSeries(Series defSeries, int initTabPosition);

        void initSearchGrade(Grade defGrade, int initTabPosition);

        void initSearchNot(int initTabPosition);

        void updateCanChangeTab(boolean canChange);
    }
}
