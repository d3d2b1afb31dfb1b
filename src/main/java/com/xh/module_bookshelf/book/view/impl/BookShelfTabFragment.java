/*
 * Shows one tab of the bookshelf as a pull-to-refresh grid of books, with a download or update
 * button per book and a total count above the list. newInstance packs the category, a column count
 * and the tab index into arguments; getBundleData hands the bundle to the presenter and keeps the
 * column count, which then drives the layout manager, the spacing decoration and the cover style.
 * Loading runs through the refresh layout: autoRefresh fires the refresh listener, the presenter
 * loads, and loadSuccess or loadError stop the spinner. Search filter defaults go to the host
 * activity tagged with this tab's index, and download or delete events ask the presenter whether
 * the shown list needs reloading.
 */
package com.xh.module_bookshelf.book.view.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xh.book.entity.Book;
import com.xh.library.data.bean.Category;
import com.xh.library.data.entity.Grade;
import com.xh.library.data.entity.Series;
import com.xh.module_base.base.BaseFragment;
import com.xh.module_base.base.BaseStateAdapter;
import com.xh.module_base.eventbus.event.BookHandleActionEvent;
import com.xh.module_base.eventbus.event.DownBean;
import com.xh.module_base.util.NumberUtil;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_bookshelf.R;
import com.xh.module_bookshelf.book.contract.BookShelfTabContract;
import com.xh.module_bookshelf.book.presenter.BookShelfTabPresenter;
import com.xh.module_bookshelf.utils.VToast;
import com.xh.module_bookshelf.widget.BookTypeDialogNew;
import com.xh.module_bookshelf.widget.BookUniDialogNew;
import com.xh.module_bookshelf.widget.DownLoadDialogPlus;
import com.xh.xhcore.common.util.DensityUtil;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * RecycleView列表页(分组导航的其中一种列表Item UI样式)
 */
public class BookShelfTabFragment extends BaseFragment<BookShelfTabContract.View, BookShelfTabPresenter>
                        implements BookShelfTabContract.View, BookShelfTabContract.TabController {

    /**
     * 当前tab 所在分组的索引
     */
    private int tabPosition;
    /**
     * Column count; getBundleData replaces it with the value newInstance stored, so the default of
     * 3 only holds when the arguments or that key are missing.
     */
    private int spanCount = 3;

    /**
     * 实例化{@link BookShelfTabFragment}
     * @param category 分组
     * @param tabPosition 分组索引
     * @return Fragment
     */
    public static BookShelfTabFragment newInstance(Category category, int tabPosition) {
        BookShelfTabFragment fragment = new BookShelfTabFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        // Arrangeable categories get 3 columns and others 2; a value of 2 later switches covers to
        // the vertical placeholder, fixes the row height and widens the side padding.
        bundle.putInt("Grid:spanCount", category.isArrangeable() ? 3 : 2);
        bundle.putInt("tab:position", tabPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_demo_books;
    }

    @Override
    protected void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The presenter is given the whole bundle, including the category; this fragment keeps
            // only the column count and tab index from it.
            presenter.init(bundle);
            this.spanCount = bundle.getInt("Grid:spanCount", this.spanCount);
            this.tabPosition = bundle.getInt("tab:position", this.tabPosition);
        }
    }

    RecyclerView rcv;
    SmartRefreshLayout srl;
    private TextView totalTv;
    private View emptyView;

    @Override
    protected void initView() {
        rcv = findViewById(R.id.rcv);
        srl = findViewById(R.id.srl);
        totalTv = findViewById(R.id.total);
        emptyView = findViewById(R.id.empty_ll);
        // Views are found first because initContentView wires them up and the adapter's state
        // listener writes to emptyView.
        initContentView();
    }

    private void initContentView() {
        initAdapter();
        // The grid, its decoration and the adapter's cover choice all read spanCount, so they
        // agree on the column count.
        this.rcv.setLayoutManager(new GridLayoutManager(getContext(), this.spanCount));
        this.rcv.addItemDecoration(new ItemDecoration(this.spanCount));
        this.rcv.setAdapter(adapter);

        // Paging is off; each load replaces the whole list through setNewData.
        this.srl.setEnableLoadMore(false);
        // Both a manual pull and the autoRefresh in refresh() end up here, so both routes load
        // through presenter.refresh.
        this.srl.setOnRefreshListener(layout -> presenter.refresh());
    }

    private BaseStateAdapter<Book, BaseViewHolder> adapter;

    @SuppressWarnings("all")
    private void initAdapter() {
        (adapter = new BaseStateAdapter<Book, BaseViewHolder>(getContext(), R.layout.item_book) {

            @Override
            protected void convert(@NonNull BaseViewHolder holder, Book item) {

                View parent = holder.getView(R.id.parent);
                // Three-column grids use the horizontal cover placeholder; two-column grids switch
                // to the vertical one and pin the row height to dp_184.
                int defCover = R.mipmap.book_hor;
                if (spanCount == 2) {
                    defCover = R.mipmap.book_ver;

                    ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getResources().getDimensionPixelSize(R.dimen.dp_184));
                    parent.setLayoutParams(params);
                }
                holder.setText(R.id.book_name, item.getBookName());
                ImageView cover = holder.getView(R.id.cover);
                Glide.with(BookShelfTabFragment.this.getContext()).load(item.getBookCoverUrl()).fitCenter().placeholder(defCover).into(cover);

                holder.setGone(R.id.lable, !item.stuUsable());
                float size = NumberUtil.div(item.getSize(), 1.0, 3);
                holder.setText(R.id.size, size + "M");

                TextView operateBtn = holder.getView(R.id.operation);
                operateBtn.setBackgroundResource(R.drawable.state_operate);
                final int DOWNLOADED = 2;
                final int UPDATE = 1;
                // The book state picks the button: 2 shows 已下载 and disables it, 1 shows 更新, and 0
                // or any other value falls through the default label into the 下载 case, so an
                // unknown state still offers a download.
                int state = item.getBookStateUi();
                switch (state) {
                    case DOWNLOADED:
                        operateBtn.setEnabled(false);
                        operateBtn.setText("已下载");
                        break;
                    case UPDATE:
                        operateBtn.setEnabled(true);
                        operateBtn.setText("更新");
                        break;
                        default:
                    case 0:
                        operateBtn.setEnabled(true);
                        operateBtn.setText("下载");
                        break;
                }

                // Registering both child ids is what routes taps to the item-child listener set
                // below; without it neither the button nor the card reacts.
                holder.addOnClickListener(R.id.operation);
                holder.addOnClickListener(R.id.parent);
            }
        }).setNoMoreView(null);

        // The empty placeholder shows when the adapter's new state is 0 or 2 and hides for every
        // other state.
        this.adapter.addStateChangeListener((stateAdapter, oldState, newState) -> {
            int curState = newState;
            emptyView.setVisibility(curState == 0 || curState == 2 ? View.VISIBLE : View.GONE);
        });
        // Taps on a missing item or inside the fast-double-click window are dropped, so quick
        // repeated taps do not start duplicate downloads or detail pages.
        this.adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            Book item = (Book) adapter1.getItem(position);
            if (item == null) return;
            if (OnClickHelper.isFastDoubleClick())
                return;
            int id = view.getId();
            if (id == R.id.operation) {
                down(item);
            } else if (id == R.id.parent) {
                presenter.openBookDetail(item);
            }
        });
    }


    @NonNull
    @Override
    public BookShelfTabPresenter initPresenter() {
        return new BookShelfTabPresenter();
    }

    @SuppressLint("SetTextI18n")
    private void changeBookSize(int size) {
        // Formats with the default locale; for example, a list of 12 books renders as 共有12本书.
        totalTv.setText(String.format(Locale.getDefault(), "共有%d本书", size));
    }

    private void down(Book book) {
        Context context = getContext();
        if (context == null)
            return;

        // No dialog opens when VToast.neterro returns true.
        if (VToast.neterro(context))
            return;

        new DownLoadDialogPlus(context).show(book.getBookId());
    }

    /**
     * 根据bookId 刷新adapter中的数据
     * @param event 下载状态改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownBean event) {
        String bookId = event.getBookId();
        // Events without a book id are ignored, and a download update is never treated as a
        // delete.
        if (!TextUtils.isEmpty(bookId))
            checkedNeedReloadData(bookId, false);
    }

    /**
     * 课本删除事件
     * @param event 书本更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookHandleActionEvent(BookHandleActionEvent event) {
        // Unlike onEvent, the book id is passed on without a check and the delete flag comes from
        // the event.
        checkedNeedReloadData(event.getBookId(), event.isDelete());
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();

        // initSearch runs before the first load is started; loading goes through autoRefresh so
        // the spinner shows and the refresh listener calls presenter.refresh.
        presenter.initSearch();
        refresh();
    }

    @Override
    public void loadSuccess(List<Book> books) {
        // Scrolls first so a new result set starts at the top instead of keeping the previous
        // scroll offset.
        scrollToTop();
        if (this.adapter != null) {
            this.adapter.setNewData(books);
        }
        // The count shown is the size of the list just loaded; finishing the refresh stops the
        // spinner started by autoRefresh or a pull.
        changeBookSize(books.size());
        srl.finishRefresh();
    }

    @Override
    public void refreshBook(int position, Book book, List<Book> bookList) {
        if (this.adapter != null) {
            // The position, book and list arguments are not read; the whole adapter is redrawn
            // from the data it already holds.
            this.adapter.notifyDataSetChanged();
        }
        srl.finishRefresh();
    }

    private void refresh() {
        if (srl != null) {
            srl.autoRefresh();
        }
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // Later visits only re-run initSearch; unlike the first visit, no reload is started.
        this.presenter.initSearch();
    }

    @Override
    public void loadError() {
        // Only the spinner stops; the previous list and count stay on screen.
        this.srl.finishRefresh();
    }

    @Override
    public void initSearchGrade(Grade defGrade) {
        // The default grade, series or no-filter state goes to the host together with this tab's
        // index so the host can tell which tab it belongs to; nothing happens if the host does not
        // implement TabCallBack.
        BookShelfTabContract.TabCallBack callBack = getTabCallBack();
        if (callBack != null)
            callBack.initSearchGrade(defGrade, this.tabPosition);
    }

    @Override
    public void initSearchSeries(Series defSeries) {
        BookShelfTabContract.TabCallBack callBack = getTabCallBack();
        if (callBack != null)
            callBack.initSearchSeries(defSeries, this.tabPosition);
    }

    @Override
    public void initSearchNot() {
        BookShelfTabContract.TabCallBack callBack = getTabCallBack();
        if (callBack != null)
            callBack.initSearchNot(this.tabPosition);
    }

    @Override
    public void showSearchGrade(Grade defGrade, List<Grade> gradeList, View anchor) {
        FragmentActivity activity = getActivity();
        if (activity == null)
            return;

        BookTypeDialogNew dialogNew = new BookTypeDialogNew(activity);
        // Confirming a grade updates the presenter and then starts a refresh so the list reloads
        // with it; cancelling keeps the current grade.
        dialogNew.setParams(defGrade, gradeList, new BookTypeDialogNew.OnSelect() {
            @Override
            public void confirm(Grade grade) {
                presenter.changeGrade(grade);
                refresh();
            }

            @Override
            public void cancel() {

            }
        });

        dialogNew.show();
    }

    @Override
    public void showSearchSeries(Series defSeries, List<Series> seriesList, View anchor) {
        FragmentActivity activity = getActivity();
        if (activity == null)
            return;

        BookUniDialogNew dialogNew = new BookUniDialogNew(activity);
        // Follows the grade dialog's flow, with series in place of grades.
        dialogNew.setParams(defSeries, seriesList, new BookUniDialogNew.OnSelect() {
            @Override
            public void confirm(Series series) {
                presenter.changeSeries(series);
                refresh();
            }

            @Override
            public void cancel() {

            }
        });
        dialogNew.show();
    }

    @Override
    public void updateCanChangeTab(boolean state) {
        // Forwarded without the tab index.
        BookShelfTabContract.TabCallBack callBack = getTabCallBack();
        if (callBack != null)
            callBack.updateCanChangeTab(state);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onFilter(View v) {
        // Filter requests from the host are handed to the presenter along with the tapped view.
        this.presenter.showFilter(v);
    }

    @Nullable
    private BookShelfTabContract.TabCallBack getTabCallBack() {
        Context context = getContext();
        // The host is reached through the fragment's context, which is its activity while
        // attached; before attach or after detach getContext returns null and the callback is
        // skipped.
        if (context instanceof BookShelfTabContract.TabCallBack)
            return (BookShelfTabContract.TabCallBack) context;
        return null;
    }

    /**
     * 检查刷新课本列表
     * @param bookId 课本id
     * @param delete 课本是否是删除
     */
    private void checkedNeedReloadData(String bookId, boolean delete) {
        // Events that arrive before the presenter or adapter exist are dropped.
        if (this.presenter == null || adapter == null)
            return;

        // The presenter gets the adapter's current data list to decide whether this book id
        // affects what is shown.
        this.presenter.checkedNeedReloadData(bookId, delete, adapter.getData());
    }

    private void scrollToTop() {
        try {

            // Returns early when the list cannot scroll up, meaning it is already at the top.
            if (rcv == null || !rcv.canScrollVertically(-1))
                return;

            RecyclerView.LayoutManager manager = rcv.getLayoutManager();
            if (manager == null)
                return;

            // GridLayoutManager extends LinearLayoutManager, so this grid takes the first branch,
            // which puts item 0 flush with the top instead of merely bringing it into view.
            if (manager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) manager).scrollToPositionWithOffset(0, 0);
            }else {
                manager.scrollToPosition(0);
            }
        } catch (Exception e) {
            // Scroll failures are only logged, so loadSuccess still sets the new data.
            e.printStackTrace();
        }
    }

    /**
     * Gives every item the same padding based on the column count: two columns get 64 dp on each
     * side and three columns get 32 dp, both with 40 dp top and 24 dp bottom; any other count
     * leaves the offsets at zero.
     */
    private static class ItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount = 1;

        ItemDecoration(int spanCount) {
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int childCount = parent.getChildCount();
            // The loop repeats the same set once per attached child, so the result never depends
            // on the item's position; with no children attached, no offsets are set.
            for (int pos = 0; pos < childCount; pos++) {
                if (spanCount == 2) {
                    outRect.set(DensityUtil.dp2px(64), DensityUtil.dp2px(40), DensityUtil.dp2px(64), DensityUtil.dp2px(24));
                } else if (spanCount == 3) {
                    outRect.set(DensityUtil.dp2px(32), DensityUtil.dp2px(40), DensityUtil.dp2px(32), DensityUtil.dp2px(24));
                }
            }
        }
    }
}
