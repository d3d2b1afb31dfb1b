/*
 * Drives one bookshelf tab bound to a single Category. init reads the category from the arguments,
 * and refresh builds a BookShelfRequest and loads books. Results reach the view through
 * loadSuccess or loadError. Grade and series filters use the choice made in this presenter or,
 * failing that, the selection saved in GradeModel or SeriesModel. checkedNeedReloadData reacts to
 * a changed book: a book already in the shown list only gets its local version reloaded, otherwise
 * the presenter asks whether the book belongs to this category and refreshes if it does. Without a
 * category from init, refresh reports an error.
 */
package com.xh.module_bookshelf.book.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.xh.book.BookRxHelper;
import com.xh.book.entity.Book;
import com.xh.book.util.FindUtil;
import com.xh.library.data.bean.Category;
import com.xh.library.data.entity.Grade;
import com.xh.library.data.entity.Series;
import com.xh.library.data.utils.ListUtils;
import com.xh.module_base.base.BasePresenter;
import com.xh.module_base.rx.RxErrorHandle;
import com.xh.module_base.util.AppUtils;
import com.xh.module_bookshelf.book.contract.BookShelfTabContract;
import com.xh.module_bookshelf.book.model.BookShelfTabModel;
import com.xh.module_bookshelf.book.model.impl.GradeModel;
import com.xh.module_bookshelf.book.model.impl.SeriesModel;
import com.xh.module_bookshelf.book.view.impl.BookDetailActivity;
import com.xh.module_bookshelf.net.api.UserOtherApi;
import com.xh.module_bookshelf.net.bean.BookShelfRequest;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.List;

public class BookShelfTabPresenter extends BasePresenter<BookShelfTabContract.View>
        implements BookShelfTabContract.Presenter {
    private static final String TAG = "BookShelfTabPresenter";

    private BookShelfTabContract.Model model;
    private GradeModel gradeModel;
    private SeriesModel seriesModel;
    /**
     * Stays -1 when no category was supplied; used in the log lines and in the category-membership
     * check.
     */
    private int categoryId = -1;

    /**
     * Null until changeGrade or changeSeries runs; the getters then fall back to the saved
     * selection.
     */
    private Grade grade;
    private Series series;

    private Category category;

    public BookShelfTabPresenter() {
        this.model = new BookShelfTabModel();
        this.gradeModel = new GradeModel();
        this.seriesModel = new SeriesModel();
    }

    @Override
    public void init(Bundle args) {
        // Expects a non-null Bundle holding the Category under the key "category".
        category = (Category) args.getSerializable("category");
        if (category != null) {
            this.categoryId = category.getCategoryId();
        }

    }

    @Override
    public void refresh() {
        // No request can be built without a category, so the view is put into its error state
        // instead.
        if (category == null) {
            loadError();
            return;
        }
        // Any failure of the load is routed to loadError so the view leaves its loading state.
        safeHandleInterceptError(model.load(getRequest(category)), new Consumer<List<Book>>() {
            @Override
            public void accept(List<Book> books) throws Exception {
                loadSuccess(books);
            }
        }, new RxErrorHandle.BaseErrorHandlerAdapter<Throwable>() {
            @Override
            protected boolean handle(Throwable throwable) {
                loadError();
                return false;
            }
        });
    }

    /**
     * Each filter is added independently. A category supporting both grade and series search gets
     * stage type, grade code and series id in one request, whereas initSearch only shows the grade
     * filter in that case.
     */
    public BookShelfRequest getRequest(Category category) {
        BookShelfRequest request = new BookShelfRequest();
        request.setCategoryId(category.getCategoryId());
        if (isSupportGradeSearch()) {
            Grade grade = getCurrentGrade();
            request.setStageType(grade.getStageType())
                    .setGradeId(grade.getGradeCode());
        }

        if (isSupportSeriesSearch()) {
            Series series = getCurrentSeries();
            request.setBookSeriesId(series.getBookSeriesId());
        }
        return request;
    }

    @Override
    public void refreshVersion(List<Book> data) {
        // Sends the current list through model.checkedVersion and shows the returned list, or the
        // error state on failure.
        autoRequestHandleError(model.checkedVersion(ListUtils.safeNoNullList(data)),
                new Consumer<List<Book>>() {
                    @Override
                    public void accept(List<Book> books) throws Exception {
                        loadSuccess(books);
                    }
                }, new RxErrorHandle.BaseErrorHandlerAdapter<Throwable>() {
                    @Override
                    protected boolean handle(Throwable throwable) {
                        loadError();
                        return false;
                    }
                });
    }

    @Override
    public void checkedNeedReloadData(String bookId, boolean isShowTable, List<Book> data) {
        Log.d(TAG, "checkedNeedReloadData() called with: bookId = [" + bookId + "], " +
                "categoryId = [" + categoryId + "]");
        // bookId and data must be non-null, since the search calls data.size() and
        // bookId.equals().
        FindUtil.FindResult<Book> findResult = findBookIndexByBookId(bookId, data);
        // A book already on screen needs no list request: only its local version is reloaded and
        // that single row is updated.
        if (findResult.have()) {
            Log.d(TAG, "checkedNeedReloadData() categoryId = [" + categoryId + "]," +
                    "由于动作是更新或者删除  刷新本地版本号即可");
            //本地包含
            //直接只要更新本地版本号  然后刷新列表 无需网络请求参数了
            reloadLocalVersion(findResult.getIndex(), findResult.getValue(), data);
        } else {
            Log.d(TAG, "checkedNeedReloadData() categoryId = [" + categoryId + "]," +
                    "开始检查是否是此栏目下的");
            // For a book not on screen, BookRxHelper decides membership in categoryId; true
            // triggers a full refresh that rebuilds the request with the current filters.
            autoRequest(checkedNeedReload(bookId, categoryId),
                    aBoolean -> {
                        if (aBoolean) {
                            Log.d(TAG, "checkedNeedReloadData() categoryId = [" + categoryId + "],是本栏目下的 需要重新加载数据");
                            refresh();
                        } else {
                            Log.d(TAG, "checkedNeedReloadData() categoryId = [" + categoryId + "],不是本栏目下的 不需要刷新");
                        }
                    });
        }
    }

    /**
     * A choice made in this presenter wins over the persisted last selection.
     */
    public Grade getCurrentGrade() {
        return grade == null ? gradeModel.getLastSelectGrade() : grade;
    }

    public Series getCurrentSeries() {
        return series == null ? seriesModel.getLastSelectSeries() : series;
    }

    private boolean isSupportGradeSearch() {
        return category != null && category.isGradeSearch();
    }

    private boolean isSupportSeriesSearch() {
        return category != null && category.isSeriesSearch();
    }

    /**
     * Grade takes precedence over series when the category supports both; with no category or no
     * view nothing happens.
     */
    @Override
    public void initSearch() {
        Category category = this.category;
        BookShelfTabContract.View view = mView;
        if (category != null && view != null) {
            if (isSupportGradeSearch()) {
                view.initSearchGrade(getCurrentGrade());
            } else if (isSupportSeriesSearch()) {
                view.initSearchSeries(getCurrentSeries());
            } else {
                view.initSearchNot();
            }
        }
    }

    /**
     * Every path ends with updateCanChangeTab(true): immediately when there is no filter, or after
     * the option request succeeds or fails.
     */
    @Override
    public void showFilter(View clickView) {
        if (isSupportGradeSearch()) {
            onSearchGrade(clickView);
        } else if (isSupportSeriesSearch()) {
            onSearchSeries(clickView);
        } else {
            updateCanChangeTab(true);
        }
    }

    private void updateCanChangeTab(boolean can) {
        if (mView != null) mView.updateCanChangeTab(can);
    }

    /**
     * Persists the choice as well as keeping it in memory; it updates only the filter display and
     * does not reload the book list.
     */
    @Override
    public void changeGrade(Grade grade) {
        this.grade = grade;
        gradeModel.saveLastSelectGrade(grade);
        BookShelfTabContract.View view = mView;
        if (view != null) {
            view.initSearchGrade(grade);
        }
    }

    @Override
    public void changeSeries(Series series) {
        this.series = series;
        seriesModel.saveLastSelectSeries(series);
        BookShelfTabContract.View view = mView;
        if (view != null) {
            view.initSearchSeries(series);
        }
    }

    @Override
    public void openBookDetail(Book book) {
        Activity activity = AppUtils.getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            BookDetailActivity.openPage(activity, book.getBookId(), category);
        }
    }

    /**
     * The current grade is captured before the request so the view marks the selection as it was
     * at click time. The default grade is inserted at position 0 of the fetched list.
     */
    private void onSearchGrade(View view) {
        Grade grade = getCurrentGrade();
        autoRequestHandleError(UserOtherApi.getGrades(), list -> {
            BookShelfTabContract.View tView = mView;
            if (tView != null) {
                list.add(0, gradeModel.getDefGrade());
                tView.showSearchGrade(grade, list, view);
            }
            updateCanChangeTab(true);
        }, new RxErrorHandle.BaseErrorHandlerAdapter<Throwable>() {
            @Override
            protected boolean handle(Throwable throwable) {
                updateCanChangeTab(true);
                return false;
            }
        });
    }

    /**
     * Mirrors onSearchGrade for series: the default series is placed at position 0, and tab
     * changing is re-enabled on success or failure.
     */
    private void onSearchSeries(View view) {
        Series series = getCurrentSeries();
        autoRequestHandleError(UserOtherApi.getSeries(), list -> {
            BookShelfTabContract.View tView = mView;
            if (tView != null) {
                list.add(0, seriesModel.getDefSeries());
                tView.showSearchSeries(series, list, view);
            }
            updateCanChangeTab(true);
        }, new RxErrorHandle.BaseErrorHandlerAdapter<Throwable>() {
            @Override
            protected boolean handle(Throwable throwable) {
                updateCanChangeTab(true);
                return false;
            }
        });
    }

    /**
     * Linear search by book id; when nothing matches it returns index -1 with a null value.
     */
    private FindUtil.FindResult<Book> findBookIndexByBookId(String bookId, List<Book> data) {
        int count = data.size();
        for (int i = 0; i < count; i++) {
            Book book = data.get(i);
            if (bookId.equals(book.getBookId())) {
                return new FindUtil.FindResult<Book>(i, book);
            }
        }
        return new FindUtil.FindResult<>(-1, null);
    }

    /**
     * The index found earlier is passed back with the reloaded book and the same list, so the view
     * can replace that one row.
     */
    private void reloadLocalVersion(int index, Book book, List<Book> data) {
        autoRequest(BookRxHelper.reloadBookLocalVersion(book),
                book1 -> refreshBook(index, book1, data));
    }

    private Single<Boolean> checkedNeedReload(String bookId, int categoryId) {
        return BookRxHelper.checkedBookIsInCategory(bookId, categoryId);
    }

    /**
     * The view-null checks here and in refreshBook and loadError let asynchronous results arrive
     * after the view has detached.
     */
    private void loadSuccess(List<Book> books) {
        BookShelfTabContract.View view = mView;
        if (view != null) {
            view.loadSuccess(books);
        }
    }

    private void refreshBook(int index, Book book1, List<Book> data) {
        BookShelfTabContract.View view = mView;
        if (view != null) {
            view.refreshBook(index, book1, data);
        }
    }

    private void loadError() {
        BookShelfTabContract.View view = mView;
        if (view != null) {
            view.loadError();
        }
    }
}
