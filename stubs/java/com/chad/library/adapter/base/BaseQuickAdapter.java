// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (com.chad.library.adapter.base), not served by any
// registry: a RecyclerView adapter over a list of items with one row layout, an optional header and
// footer block, an empty view, item and child click listeners, a first-show row animation and
// expand/collapse of IExpandable items. Rows are laid out as [header block] [items] [footer block];
// while the list is empty and the empty view is in use, the empty view is the only row.
package com.chad.library.adapter.base;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.animation.BaseAnimation;
import com.chad.library.adapter.base.entity.IExpandable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER_VIEW = Integer.MIN_VALUE + 1;
    private static final int FOOTER_VIEW = Integer.MIN_VALUE + 2;
    private static final int EMPTY_VIEW = Integer.MIN_VALUE + 3;
    private static final long ANIMATION_DURATION = 300L;

    protected Context mContext;
    protected List<T> mData;

    private final int layoutResId;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;
    private boolean useEmpty = true;
    private boolean loadMoreEnable = false;
    private BaseAnimation animation;
    private int lastAnimatedPosition = -1;
    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private Class<?> holderClass;
    private boolean holderClassResolved;

    public BaseQuickAdapter(@LayoutRes int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.layoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    /** Fills one row from its item. */
    protected abstract void convert(K helper, T item);

    // ---- data ----

    public List<T> getData() {
        return mData;
    }

    /** The item at a data position (header rows not counted), or null when out of range. */
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(int position, T data) {
        int before = mData.size();
        mData.add(position, data);
        notifyInserted(before, position, 1);
    }

    public void addData(T data) {
        int before = mData.size();
        mData.add(data);
        notifyInserted(before, before, 1);
    }

    public void addData(int position, Collection<? extends T> newData) {
        int before = mData.size();
        mData.addAll(position, newData);
        notifyInserted(before, position, newData.size());
    }

    public void addData(Collection<? extends T> newData) {
        int before = mData.size();
        mData.addAll(newData);
        notifyInserted(before, before, newData.size());
    }

    public void remove(int position) {
        int before = mData.size();
        mData.remove(position);
        if (emptyStateFlips(before)) {
            notifyDataSetChanged();
            return;
        }
        int row = position + getHeaderLayoutCount();
        notifyItemRemoved(row);
        notifyItemRangeChanged(row, mData.size() - position);
    }

    private void notifyInserted(int sizeBefore, int position, int count) {
        if (emptyStateFlips(sizeBefore)) {
            notifyDataSetChanged();
        } else if (count > 0) {
            notifyItemRangeInserted(position + getHeaderLayoutCount(), count);
        }
    }

    /** Whether a change of the item count from sizeBefore swaps the empty view in or out. */
    private boolean emptyStateFlips(int sizeBefore) {
        return hasEmptyView() && useEmpty && (sizeBefore == 0) != mData.isEmpty();
    }

    // ---- header, footer, empty view ----

    public int addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = newBlock(header.getContext());
        }
        return addToBlock(headerLayout, header);
    }

    public int addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = newBlock(footer.getContext());
        }
        return addToBlock(footerLayout, footer);
    }

    public void removeFooterView(View footer) {
        if (footerLayout == null || footerLayout.indexOfChild(footer) < 0) {
            return;
        }
        footerLayout.removeView(footer);
        if (footerLayout.getChildCount() == 0) {
            notifyDataSetChanged();
        }
    }

    public void removeAllFooterView() {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        footerLayout.removeAllViews();
        notifyDataSetChanged();
    }

    /** 1 while the header block holds any view, else 0. */
    public int getHeaderLayoutCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    /** 1 while the footer block holds any view, else 0. */
    public int getFooterLayoutCount() {
        return footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0;
    }

    public LinearLayout getFooterLayout() {
        return footerLayout;
    }

    /** The layout holding the empty view, null until one is set. */
    public View getEmptyView() {
        return emptyLayout;
    }

    /** Sets the view shown as the only row while there are no items; null removes it. */
    public void setEmptyView(View emptyView) {
        // In this stub, a null view clears the empty view and refreshes if one was showing. The
        // library has no null case and fails when given null.
        if (emptyView == null) {
            if (emptyLayout != null && emptyLayout.getChildCount() > 0) {
                emptyLayout.removeAllViews();
                notifyDataSetChanged();
            }
            return;
        }
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
        }
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup.LayoutParams given = emptyView.getLayoutParams();
        if (given != null) {
            params.width = given.width;
            params.height = given.height;
        }
        emptyLayout.setLayoutParams(params);
        detach(emptyView);
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        useEmpty = true;
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    /** Whether the empty view is shown while there are no items. */
    public void isUseEmpty(boolean isUseEmpty) {
        boolean shownBefore = isEmptyShown();
        useEmpty = isUseEmpty;
        // This stub refreshes the list when the switch changes whether the empty view shows. The
        // library's isUseEmpty only records the flag and notifies nothing.
        if (shownBefore != isEmptyShown()) {
            notifyDataSetChanged();
        }
    }

    private boolean hasEmptyView() {
        return emptyLayout != null && emptyLayout.getChildCount() > 0;
    }

    private boolean isEmptyShown() {
        return useEmpty && hasEmptyView() && mData.isEmpty();
    }

    private static LinearLayout newBlock(Context context) {
        LinearLayout block = new LinearLayout(context);
        block.setOrientation(LinearLayout.VERTICAL);
        block.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return block;
    }

    private int addToBlock(LinearLayout block, View view) {
        detach(view);
        block.addView(view);
        if (block.getChildCount() == 1) {
            notifyDataSetChanged();
        }
        return block.getChildCount() - 1;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    // ---- other settings ----

    /**
     * The load-more switch. Rows for loading more appear only with a load-more listener, and none
     * is set through this adapter, so the switch only records the choice.
     */
    public void setEnableLoadMore(boolean enable) {
        loadMoreEnable = enable;
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        // Binding a second time just rebinds in this stub. The library throws a RuntimeException
        // when the adapter is already bound to a RecyclerView.
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    /** Item rows play this animation the first time each position comes into view. */
    public void openLoadAnimation(BaseAnimation animation) {
        this.animation = animation;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    // ---- expand / collapse (positions are adapter positions, header block included) ----

    public int expand(int position) {
        return expand(position, true, true);
    }

    /** Shows the sub items of the IExpandable item at position; returns how many rows came in. */
    public int expand(int position, boolean animate) { return expand(position, animate, true); }

    public int expand(int position, boolean animate, boolean shouldNotify) {
        int dataPosition = position - getHeaderLayoutCount();
        IExpandable<?> expandable = expandableAt(dataPosition);
        if (expandable == null || expandable.isExpanded()) {
            return 0;
        }
        expandable.setExpanded(true);
        List<Object> rows = new ArrayList<>();
        collectVisible(expandable, rows);
        insertRows(dataPosition + 1, rows);
        if (shouldNotify) {
            if (animate) {
                notifyItemChanged(position);
                notifyItemRangeInserted(position + 1, rows.size());
            } else {
                notifyDataSetChanged();
            }
        }
        return rows.size();
    }

    public int collapse(int position) {
        return collapse(position, true, true);
    }

    /** Hides the shown sub items of the IExpandable item at position; returns how many rows left. */
    public int collapse(int position, boolean animate, boolean shouldNotify) {
        int dataPosition = position - getHeaderLayoutCount();
        IExpandable<?> expandable = expandableAt(dataPosition);
        if (expandable == null || !expandable.isExpanded()) {
            return 0;
        }
        List<Object> rows = new ArrayList<>();
        collectVisible(expandable, rows);
        int count = 0;
        // Only the rows that really follow the item are removed, in order.
        while (count < rows.size() && dataPosition + 1 + count < mData.size()
                && mData.get(dataPosition + 1 + count) == rows.get(count)) {
            count++;
        }
        mData.subList(dataPosition + 1, dataPosition + 1 + count).clear();
        expandable.setExpanded(false);
        if (shouldNotify) {
            if (animate) {
                notifyItemChanged(position);
                notifyItemRangeRemoved(position + 1, count);
            } else {
                notifyDataSetChanged();
            }
        }
        return count;
    }

    private IExpandable<?> expandableAt(int dataPosition) {
        T item = getItem(dataPosition);
        return item instanceof IExpandable ? (IExpandable<?>) item : null;
    }

    /** The rows below an expanded item: its sub items, each followed by its own if expanded. */
    private static void collectVisible(IExpandable<?> parent, List<Object> out) {
        List<?> subs = parent.getSubItems();
        if (subs == null) {
            return;
        }
        for (Object sub : subs) {
            out.add(sub);
            if (sub instanceof IExpandable && ((IExpandable<?>) sub).isExpanded()) {
                collectVisible((IExpandable<?>) sub, out);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void insertRows(int at, List<Object> rows) {
        mData.addAll(at, (List<T>) (List<?>) rows);
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        if (isEmptyShown()) {
            return 1;
        }
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyShown()) {
            return EMPTY_VIEW;
        }
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int dataPosition = position - headers;
        if (dataPosition < mData.size()) {
            return getDefItemViewType(dataPosition);
        }
        return FOOTER_VIEW;
    }

    /** The view type of the item at a data position. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        K holder;
        if (viewType == HEADER_VIEW) {
            detach(headerLayout);
            holder = createBaseViewHolder(headerLayout);
        } else if (viewType == FOOTER_VIEW) {
            detach(footerLayout);
            holder = createBaseViewHolder(footerLayout);
        } else if (viewType == EMPTY_VIEW) {
            detach(emptyLayout);
            holder = createBaseViewHolder(emptyLayout);
        } else {
            holder = onCreateDefViewHolder(parent, viewType);
        }
        holder.attachTo(this);
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    /**
     * Builds the holder class named by this adapter's type argument K (a Kotlin inner class gets
     * this adapter as its outer instance), or a plain BaseViewHolder when K is not known.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        Class<?> type = resolveHolderClass();
        if (type != null && type != BaseViewHolder.class) {
            try {
                Class<?> outer = type.getEnclosingClass();
                if (type.isMemberClass() && !Modifier.isStatic(type.getModifiers()) && outer != null) {
                    Constructor<?> constructor = type.getDeclaredConstructor(outer, View.class);
                    constructor.setAccessible(true);
                    return (K) constructor.newInstance(outerInstance(outer), view);
                }
                Constructor<?> constructor = type.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(view);
            } catch (ReflectiveOperationException e) {
                // In this stub, a holder class that cannot be built throws. The library logs the
                // failure and falls back to a plain BaseViewHolder.
                throw new IllegalStateException("cannot create " + type.getName() + " for " + getClass().getName(), e);
            }
        }
        return (K) new BaseViewHolder(view);
    }

    /** This adapter when it is an outer, else the enclosing instance of this adapter that is one. */
    private Object outerInstance(Class<?> outer) throws IllegalAccessException {
        Object candidate = this;
        while (candidate != null && !outer.isInstance(candidate)) {
            Object enclosing = null;
            for (Field field : candidate.getClass().getDeclaredFields()) {
                if (field.isSynthetic() && field.getName().startsWith("this$")) {
                    field.setAccessible(true);
                    enclosing = field.get(candidate);
                    break;
                }
            }
            candidate = enclosing;
        }
        return candidate;
    }

    private Class<?> resolveHolderClass() {
        if (!holderClassResolved) {
            holderClassResolved = true;
            for (Class<?> c = getClass(); c != null && holderClass == null; c = c.getSuperclass()) {
                Type superType = c.getGenericSuperclass();
                if (!(superType instanceof ParameterizedType)) {
                    continue;
                }
                for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                    Type raw = argument instanceof ParameterizedType ? ((ParameterizedType) argument).getRawType() : argument;
                    if (raw instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) raw)) {
                        holderClass = (Class<?>) raw;
                        break;
                    }
                }
            }
        }
        return holderClass;
    }

    @Override
    public void onBindViewHolder(@NonNull final K holder, int position) {
        holder.attachTo(this);
        int viewType = holder.getItemViewType();
        if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW) {
            return;
        }
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(BaseQuickAdapter.this, v, adapterPosition - getHeaderLayoutCount());
                    }
                }
            });
        }
        convert(holder, getItem(position - getHeaderLayoutCount()));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull K holder) {
        super.onViewAttachedToWindow(holder);
        int viewType = holder.getItemViewType();
        // Header, footer and empty rows get no full-span setting for StaggeredGridLayoutManager in
        // this stub. The library marks those rows full span when they attach.
        if (animation == null || viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW) {
            return;
        }
        int position = holder.getLayoutPosition();
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            for (Animator animator : animation.getAnimators(holder.itemView)) {
                // This stub sets no interpolator, so each animator keeps its default easing. The
                // library gives every load animator a LinearInterpolator.
                animator.setDuration(ANIMATION_DURATION);
                animator.start();
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // Header, footer and empty rows take the whole width of a grid.
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup itemLookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW) {
                        return grid.getSpanCount();
                    }
                    // In this stub, item rows keep the span size from whatever lookup the grid
                    // held when the adapter attached. The library ignores that lookup and gives
                    // item rows a span of 1, unless a span-size callback was set on the adapter
                    // itself.
                    return itemLookup.getSpanSize(position);
                }
            });
        }
    }

    public interface OnItemClickListener {
        /** position is the item's data position. */
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        /** position is the item's data position. */
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
