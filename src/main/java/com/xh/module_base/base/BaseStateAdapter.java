/*
 * Extends BaseQuickAdapter with a list state (INIT, NORMAL, EMPTY, NO_MORE) worked out from how
 * many items each load brings in. The data-changing overrides call checkedState before the list
 * itself changes. checkedState picks a state from the old count, the new count and pageCount.
 * setState stores that state and, when asked, runs handle. handle shows or hides the empty view
 * and the no-more footer, then alerts the single StateChangeListener, refreshes the list and, once
 * bindRefresh has been called, switches load-more on the SmartRefreshLayout on or off. The static
 * initializer runs from the constructor, so set it before any adapter is built.
 */
package com.xh.module_base.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;
import java.util.List;

public abstract class BaseStateAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    /**
     * 默认
     */
    public static final int DEFAULT_TYPE = 0;

    /**
     * <p>适配器状态</p>
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdapterState {
    }

    /**
     * The states are plain int constants. The AdapterState annotation only marks fields and
     * parameters that hold one of them, and with source retention the compiler discards it.
     */
    public static final class State {
        public static final int INIT = 0;
        public static final int NORMAL = 1;
        public static final int EMPTY = 2;
        public static final int NO_MORE = 3;
    }

    /**
     * Hook for setup shared by every adapter. It is called from the constructor, so it sees the
     * adapter after BaseStateAdapter's own field initializers have run but before any subclass
     * fields or constructor body have.
     */
    public interface DefaultInitializer {
        /**
         * <p>初始化adapter,用于初始化一些一致性的基本操作</p>
         *
         * @param adapter {@link BaseStateAdapter}
         * @param context 上下文
         * @param type    初始化类型,用于根据不同类型进行不同操作,可不使用
         */
        void initialize(BaseStateAdapter adapter, Context context, int type);
    }

    /**
     * 默认的初始化操作
     */
    protected static DefaultInitializer mInitializer;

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
     * Footer used only in the NO_MORE state. While it is null, updateNoMoreView adds and removes
     * nothing.
     */
    private View noMoreView;

    /**
     * When false, isNoMoreState always returns false, so checkedState never reaches NO_MORE and
     * short pages end up NORMAL.
     */
    private boolean enableNoMore = true;
    /**
     * Set by bindRefresh. While it is non-null, each handle call syncs the layout's load-more
     * switch with the new state.
     */
    private SmartRefreshLayout mSmartRefreshLayout;


    public BaseStateAdapter(Context context, int layoutResId, List<T> data, int type) {
        super(layoutResId, data);
        init(context, type);
    }

    @Deprecated
    public BaseStateAdapter(int layoutResId, List<T> data) {
        this(null, layoutResId, data, DEFAULT_TYPE);
    }

    public BaseStateAdapter(List<T> data) {
        this(null, DEFAULT_TYPE, data, DEFAULT_TYPE);
    }

    public BaseStateAdapter(int layoutResId) {
        this(null, layoutResId, null, DEFAULT_TYPE);
    }

    public BaseStateAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null, DEFAULT_TYPE);
    }

    public BaseStateAdapter(Context context, int layoutResId, int type) {
        this(context, layoutResId, null, type);
    }

    /**
     * <p>调用mInitializer进行初始化</p>
     *
     * @param context 上下文
     * @param type    初始化类型
     */
    private void init(Context context, int type) {
        // With no initializer set, construction does no shared setup.
        if (mInitializer != null) {
            mInitializer.initialize(this, context, type);
        }
    }

    /**
     * <p>赋值mInitializer</p>
     *
     * @param initializer {@link #mInitializer}
     */
    public static void setInitializer(DefaultInitializer initializer) {
        // The field is static, so the initializer applies to every adapter of every subclass
        // constructed afterwards. Adapters that already exist are not initialized again.
        mInitializer = initializer;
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
        // Turns the adapter's own load-more on when a footer view is given and off when null is
        // passed.
        this.setEnableLoadMore(noMoreView != null);
    }

    /**
     * 设置无更多数据
     *
     * @param enableNoMore
     */
    public void setEnableNoMore(boolean enableNoMore) {
        this.enableNoMore = enableNoMore;
    }


    public void setNoMoreView(Context context, int layoutResId) {
        setNoMoreView(LayoutInflater.from(context).inflate(layoutResId, null));
    }

    /**
     * <p>配置每页的数量,用于判断{@link #isNoMoreState(int)}</p>
     *
     * @param pageCount pageCount
     */
    public void setPageCount(int pageCount) {
        // Page size used by isNoMoreState: a load with fewer items than this counts as the last
        // page.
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
     * oldState is overwritten on every call, even when the state does not change, so a listener
     * can receive equal old and new values. With autoUpdate false nothing on screen changes: the
     * state is only recorded and, if alertListener is set, reported.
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
            // The old count is forced to 0 because the new list replaces everything, and
            // notifyData is false, so no extra refresh is issued here. Example with pageCount 10:
            // 0 items gives EMPTY, 4 gives NO_MORE and 10 gives NORMAL.
            checkedState(0, (data == null) ? 0 : data.size(), false);
        }
        super.setNewData(data);
    }

    @Override
    public void addData(T data) {
        if (isEnableAutoState()) {
            // The state is decided before the item is inserted, so getItemCount() does not yet
            // include it. One item is below the default pageCount of 10, so with enableNoMore set
            // this leads to NO_MORE.
            checkedState(1, false);
        }
        super.addData(data);
    }

    @Override
    public void addData(Collection<? extends T> newData) {
        if (isEnableAutoState()) {
            // The size of the whole batch counts as the newly loaded page.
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
            // The empty view stays hidden right after it is set. Only handle, on reaching EMPTY,
            // turns it back on.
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
        // getItemCount() at call time serves as the count before the new items arrive. The
        // listener flag is always true on this path.
        checkedState(getItemCount(), newItemCount, autoUpdate, true);
    }

    public void checkedState(int oldItemCount, int newItemCount, boolean autoUpdate) {
        checkedState(oldItemCount, newItemCount, autoUpdate, true);
    }

    @Override
    public void remove(int position) {
        // When the last item (or none) is about to go, EMPTY is applied first, with the listener
        // alerted but no full refresh, and then the removal runs.
        if (getData().size() <=1) {
            setState( State.EMPTY, true,false, true);
        }
        super.remove(position);
    }

    /**
     * handle always runs from here, and the autoUpdate argument reaches setState as notifyData.
     * Trace with pageCount 10: old 0 and new 0 gives EMPTY; old 0 and new 12 gives NORMAL; old 20
     * and new 0 gives NO_MORE, not EMPTY, because the list already holds items.
     */
    public void checkedState(int oldItemCount, int newItemCount, boolean autoUpdate, boolean alertListener) {
        boolean isEmpty = oldItemCount == 0;
        if ((oldItemCount + newItemCount) == 0) {
            setState(State.EMPTY, true, autoUpdate, alertListener);
        } else if (isEmpty) {
            if (newItemCount == 0) {
                setState(State.EMPTY, true, autoUpdate, alertListener);
            } else if (isNoMoreState(newItemCount)) {
                setState(State.NO_MORE, true, autoUpdate, alertListener);
            } else {
                setState(State.NORMAL, true, autoUpdate, alertListener);
            }
        } else {
            if (isNoMoreState(newItemCount)) {
                setState(State.NO_MORE, true, autoUpdate, alertListener);
            } else {
                setState(State.NORMAL, true, autoUpdate, alertListener);
            }
        }
    }

    /**
     * 是否没有更多了
     *
     * @param newItemCount
     * @return true：没有更多了
     */
    public boolean isNoMoreState(int newItemCount) {
        // Returns true only when no-more checks are enabled and the page came up short. With
        // pageCount 10, 9 new items returns true and 10 returns false.
        return this.enableNoMore && newItemCount < pageCount;
    }

    private void handle(@AdapterState int state, boolean notifyData, boolean alertListener) {
        // Each state sets the empty view and the footer first, so the listener, the list refresh
        // and the bound refresh layout all act after the layout has changed.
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
        // Reached only from handle after the isBindRefresh check, so mSmartRefreshLayout is
        // non-null here. Overrides receive both the old and the new state.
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
        void onStateChange(BaseStateAdapter adapter, @BaseStateAdapter.AdapterState int oldState, @BaseStateAdapter.AdapterState int newState);
    }



    private boolean isAddNoMoreView() {
        // The footer count is checked before getFooterLayout() is read. The view counts as added
        // only if it is a direct child of the footer layout.
        return noMoreView != null && getFooterLayoutCount() > 0 && getFooterLayout().indexOfChild(noMoreView) >= 0;
    }

    public static abstract class BaseStateChangeAdapterListener implements StateChangeListener {

        @Override
        public void onStateChange(BaseStateAdapter adapter, int oldState, int newState) {
            // INIT has no hook of its own, but canLoadMore is still called for every state, with
            // true for INIT and NORMAL.
            switch (newState) {
                case State.NORMAL:
                    normal(adapter);
                    break;
                case State.NO_MORE:
                    noMore(adapter);
                    break;
                case State.EMPTY:
                    empty(adapter);
                    break;
                default:
                    break;
            }
            canLoadMore(adapter, adapter.isCanLoadMore(newState));
        }

        public void normal(BaseStateAdapter adapter) { }

        public void noMore(BaseStateAdapter adapter) { }

        public void empty(BaseStateAdapter adapter) { }

        public void canLoadMore(BaseStateAdapter adapter, boolean canLoadMore) { }
    }

}
