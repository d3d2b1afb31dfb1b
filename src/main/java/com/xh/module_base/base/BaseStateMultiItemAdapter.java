/*
 * Gives BaseMultiItemQuickAdapter list states (INIT, NORMAL, EMPTY, NO_MORE) derived from page
 * sizes. The data-changing overrides call checkedState before the list changes, and checkedState
 * chooses a state by comparing the new item count with pageCount. setState records that state and,
 * when asked, runs handle, which updates the empty view and the no-more footer, alerts the
 * listener, refreshes the list and syncs a bound SmartRefreshLayout's load-more switch. A short
 * page always ends in NO_MORE here, because there is no switch that turns that check off.
 */
package com.xh.module_base.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;
import java.util.List;

public abstract class BaseStateMultiItemAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {

    /**
     * <p>适配器状态</p>
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdapterState {
    }

    public static final class State {
        public static final int INIT = 0;
        public static final int NORMAL = 1;
        public static final int EMPTY = 2;
        public static final int NO_MORE = 3;
    }

    /**
     * 是否启动自动更新状态
     */
    private boolean mEnableAutoState = true;
    /**
     * <p>当前状态</p>
     */
    @AdapterState
    private int state = State.INIT;

    /**
     * <p>旧状态</p>
     */
    @AdapterState
    private int oldState = State.INIT;

    /**
     * 状态改变监听器
     */
    private StateChangeListener mStateChangeListener;

    /**
     * 每页的数量
     */
    private int pageCount = 10;

    /**
     * Footer added in NO_MORE and removed in NORMAL and EMPTY. Setting it does not change the
     * adapter's load-more setting.
     */
    private View noMoreView;

    /**
     * Set by bindRefresh. While it is non-null, each handle call syncs the layout's load-more
     * switch with the new state.
     */
    private SmartRefreshLayout mSmartRefreshLayout;


    public BaseStateMultiItemAdapter(List<T> data) {
       // This is the only constructor, and it runs no shared setup of its own.
       super(data);
    }


    /**
     * <p>设置空布局</p>
     *
     * @param context  上下文
     * @param layoutId 空布局id
     */
    public void setEmptyView(Context context, int layoutId) {
        // The layout is inflated with a null parent, so the root's layout attributes are not
        // resolved against any parent.
        setEmptyView(LayoutInflater.from(context).inflate(layoutId, null));
    }


    public void setNoMoreView(View view) {
        noMoreView = view;
    }

    public void setNoMoreView(Context context, int layoutResId) {
        setNoMoreView(LayoutInflater.from(context).inflate(layoutResId, null));
    }


    public void setPageCount(int pageCount) {
        // A load with fewer items than this counts as the last page. The default is 10.
        this.pageCount = pageCount;
    }

    public void addStateChangeListener(StateChangeListener listener) {
        mStateChangeListener = listener;
    }

    public void bindRefresh(SmartRefreshLayout refreshLayout) {
        mSmartRefreshLayout = refreshLayout;
    }

    public void setState(@AdapterState int state) {
        setState(state, true);
    }

    public void setState(@AdapterState int state, boolean autoUpdate) {
        setState(state, autoUpdate, true);
    }

    public void setState(@AdapterState int state, boolean autoUpdate, boolean notifyData) {
        setState(state, autoUpdate, notifyData, true);
    }

    /**
     * oldState is overwritten even when the state does not change. With autoUpdate false the state
     * is only recorded and, if alertListener is set, reported, and the screen is left as it is.
     */
    public void setState(@AdapterState int state, boolean autoUpdate, boolean notifyData, boolean alertListener) {
        oldState = this.state;
        this.state = state;
        if (autoUpdate) {
            handle(state, notifyData, alertListener);
        } else if (alertListener) {
            notifyListener(oldState, state);
        }
    }

    @Override
    public void setNewData(List<T> data) {
        if (isEnableAutoState()) {
            // The old count is forced to 0 because the new list replaces everything, and no
            // separate refresh is issued here. With pageCount 10: 0 items gives EMPTY, 4 gives
            // NO_MORE and 10 gives NORMAL.
            checkedState(0, (data == null) ? 0 : data.size(), false);
        }
        super.setNewData(data);
    }

    @Override
    public void addData(T data) {
        if (isEnableAutoState()) {
            // Decided before insertion, so getItemCount() does not yet include the item. A single
            // item is below the default pageCount, so this leads to NO_MORE.
            checkedState(1, false);
        }
        super.addData(data);
    }

    @Override
    public void addData(Collection<? extends T> newData) {
        if (isEnableAutoState()) {
            checkedState(newData.size(), false);
        }
        super.addData(newData);
    }

    @Override
    public void addData(int position, T data) {
        if (isEnableAutoState()) {
            checkedState(1, false);
        }
        super.addData(position, data);
    }

    @Override
    public void addData(int position, Collection<? extends T> newData) {
        if (isEnableAutoState()) {
            checkedState(newData.size(), false);
        }
        super.addData(position, newData);
    }

    @Override
    public void setEmptyView(View emptyView) {
        super.setEmptyView(emptyView);
        if (isEnableAutoState()) {
            // The empty view stays hidden right after it is set until handle reaches EMPTY.
            isUseEmpty(false);
        }
    }

    public void setEnableAutoState(boolean enableAutoState) {
        mEnableAutoState = enableAutoState;
    }

    public boolean isEnableAutoState() {
        return mEnableAutoState;
    }

    public boolean isBindRefresh() {
        return mSmartRefreshLayout != null;
    }

    public void checkedState(int newItemCount) {
        checkedState(newItemCount, true);
    }

    public void checkedState(int newItemCount, boolean autoUpdate) {
        // getItemCount() at call time serves as the count before the new items arrive.
        checkedState(getItemCount(), newItemCount, autoUpdate, true);
    }

    public void checkedState(int oldItemCount, int newItemCount, boolean autoUpdate) {
        checkedState(oldItemCount, newItemCount, autoUpdate, true);
    }


    /**
     * handle always runs from here, and the autoUpdate argument reaches setState as notifyData.
     * Trace with pageCount 10: old 0 and new 0 gives EMPTY; old 0 and new 12 gives NORMAL; old 20
     * and new 0 gives NO_MORE, because the list already holds items.
     */
    public void checkedState(int oldItemCount, int newItemCount, boolean autoUpdate, boolean alertListener) {
        boolean isEmpty = oldItemCount == 0;
        if ((oldItemCount + newItemCount) == 0) {
            setState(State.EMPTY, true, autoUpdate, alertListener);
        } else if (isEmpty) {
            if (newItemCount == 0) {
                setState(State.EMPTY, true, autoUpdate, alertListener);
            } else if (newItemCount < pageCount) {
                setState(State.NO_MORE, true, autoUpdate, alertListener);
            } else {
                setState(State.NORMAL, true, autoUpdate, alertListener);
            }
        } else {
            if (newItemCount < pageCount) {
                setState(State.NO_MORE, true, autoUpdate, alertListener);
            } else {
                setState(State.NORMAL, true, autoUpdate, alertListener);
            }
        }
    }

    private void handle(@AdapterState int state, boolean notifyData, boolean alertListener) {
        // The empty view and the footer change first, then the listener runs, then the list
        // refreshes, then the bound refresh layout is updated.
        switch (state) {
            case State.INIT:
                isUseEmpty(false);
                break;
            case State.NORMAL:
                updateNoMoreView(false);
                break;
            case State.NO_MORE:
                updateNoMoreView(true);
                break;
            case State.EMPTY:
                isUseEmpty(true);
                updateNoMoreView(false);
                break;
            default:
                break;
        }
        if (alertListener) {
            notifyListener(oldState, state);
        }
        if (notifyData) {
            notifyDataSetChanged();
        }
        if (isBindRefresh()) {
            updateBindRefresh(oldState, state);
        }
    }

    /**
     * 当前State是否能够加载更多数据
     *
     * @return
     */
    public boolean isCanLoadMore() {
        return isCanLoadMore(state);
    }

    public boolean isCanLoadMore(@AdapterState int state) {
        // INIT, NORMAL and any unknown value allow loading more; only EMPTY and NO_MORE stop it.
        return !(State.EMPTY == state || State.NO_MORE == state);
    }

    protected void updateBindRefresh(@AdapterState int oldState, @AdapterState int newState) {
        // Reached only after the isBindRefresh check, so mSmartRefreshLayout is non-null here.
        mSmartRefreshLayout.setEnableLoadMore(isCanLoadMore(newState));
    }

    private void updateNoMoreView(boolean noMore) {
        if (noMoreView == null) {
            return;
        }
        if (noMore) {
            // Checking membership first keeps repeated NO_MORE states from adding the footer
            // twice.
            if (!isAddNoMoreView()) {
                addFooterView(noMoreView);
            }
        } else {
            if (isAddNoMoreView()) {
                removeFooterView(noMoreView);
            }
        }
    }

    private void notifyListener(@AdapterState int oldState, @AdapterState int newState) {
        if (mStateChangeListener != null) {
            mStateChangeListener.onStateChange(this, oldState, newState);
        }
    }


    /**
     * <p>列表自动判断更多数据的状态配置回调</p>
     *
     */
    public interface StateChangeListener {
        /**
         * @param adapter  adapter
         * @param oldState 旧状态,上一状态
         * @param newState 新状态,当前状态
         */
        void onStateChange(BaseStateMultiItemAdapter adapter, @AdapterState int oldState, @AdapterState int newState);
    }

    private boolean isAddNoMoreView() {
        // The footer count is checked before getFooterLayout() is read. The view counts as added
        // only as a direct child of the footer layout.
        return noMoreView != null && getFooterLayoutCount() > 0 && getFooterLayout().indexOfChild(noMoreView) >= 0;
    }

    public static abstract class BaseStateChangeAdapterListener implements StateChangeListener {

        @Override
        public void onStateChange(BaseStateMultiItemAdapter adapter, @AdapterState int oldState, @AdapterState int newState) {
            // These hooks take no adapter argument. INIT calls none of them, yet canLoadMore is
            // still called for it, with true.
            switch (newState) {
                case State.NORMAL:
                    normal();
                    break;
                case State.NO_MORE:
                    noMore();
                    break;
                case State.EMPTY:
                    empty();
                    break;
                default:
                    break;
            }
            canLoadMore(adapter.isCanLoadMore(newState));
        }

        public void normal() { }

        public void noMore() { }

        public void empty() { }

        public void canLoadMore(boolean canLoadMore) { }
    }


}
