/*
 * Tracks which list items are selected, in single or multi-select mode, and redraws rows to match.
 * The selection is kept in selectData, and items are matched by hasSame(), which uses equals by
 * default and can be overridden. A row click first goes to onClickItem(); if that returns false,
 * togger() calls select() or unSelect(). When an item becomes selected, the optional
 * SingleChangeCallBack receives the item and its index from indexItem().
 */
package com.xh.module_base.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.library.data.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择类型的Adapter,
 * 默认单选没有取消功能
 */
public abstract class BaseSelectAdapter<T, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    /**
     * In single mode select() replaces the selection, and neither unSelect() nor togger() can
     * remove the last selected item.
     */
    private boolean isSingle = true;

    /**
     * Holds the selected items in the order they were selected. getSelectData() returns this same
     * list, so a caller that edits it changes the selection without a redraw.
     */
    private List<T> selectData = new ArrayList<>();
    private SingleChangeCallBack <T> changeCallBack;
    /**
     * When true, select() on an item that is already selected still fires the change callback.
     */
    private boolean selectAllCallback;

    public void setChangeCallBack(SingleChangeCallBack <T> changeCallBack) {
        this.changeCallBack = changeCallBack;
    }

    public void setSingle(boolean single) {
        isSingle = single;
    }

    /**
     * Copies the given items without applying single mode, so passing three items keeps all three
     * even when isSingle is true. It fires no callback.
     */
    public void setSelectData(List<T> value) {
        selectData.clear();
        if (value != null) {
            selectData.addAll(value);
        }
        notifyDataSetChanged();
    }

    public void setSelectAllCallback(boolean selectAllCallback) {
        this.selectAllCallback = selectAllCallback;
    }

    public BaseSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    // 选中第一个元素
    @Override
    public void setNewData(List <T> data) {
        // Null or empty data clears the list and the selection; a non-empty list replaces both,
        // with the first item selected.
        setData(data, ListUtils.safeList(data).isEmpty() ? null : data.get(0));
    }

    /**
     * Scans the current data with hasSame() and returns the first match, or -1 when nothing
     * matches.
     */
    public int indexItem(T obj) {
        List<T> list = getData();
        for (int i = 0, size = list.size(); i < size; i++) {
            T t = list.get(i);
            if (hasSame(t, obj)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Replaces the whole selection with this one item even in multi-select mode. A null item
     * leaves the selection empty.
     */
    public void setData(List <T> data, T item) {
        selectData.clear();
        if (item != null){
            selectData.add(item);
            notifChange(item);
        }
        super.setNewData(data);
    }

    private void notifChange(T item) {
        if (changeCallBack != null) {
            changeCallBack.change(item, indexItem(item));
        }
    }

    /**
     * @return 可以按底层数据的类型判断是不是同一项. 如id等
     */
    protected boolean hasSame(T t1, T t2) {
        return t1.equals(t2);
    }

    /**
     * 强制回调一次
     */
    public void selectAndCallback(T item) {
        // Saves the flag, forces it on for one select() call, then restores it, so the callback
        // fires even for an item already selected.
        boolean lastSelectAllCallback = selectAllCallback;
        selectAllCallback = true;
        select(item);
        selectAllCallback = lastSelectAllCallback;
    }

    public void select(T item) {
        // A null item, such as one from an unmatched position, is ignored.
        if (null == item) return;
        // Reselecting only redraws, and it fires the callback only when selectAllCallback is set.
        if (isSelect(item)) {
            notifyDataSetChanged();
            if (!selectAllCallback)
                return;
        } else {
            // In multi mode the new item is appended, so selecting B and then A gives [B, A].
            if (isSingle) selectData.clear();//单选时,只能保存一个
            selectData.add(item);
            notifyDataSetChanged();
        }
        notifChange(item);
    }

    /**
     * The position is resolved through getItem(), and a null result is dropped by select(item).
     */
    public void select(int position) {
        select(getItem(position));
    }

    public void unSelect(T item) {
        if (item != null) {
            if (!isSingle && isSelect(item)) {//单选不能取消选择
                // This removes through hasSame(), the same match that isSelect uses.
                for (int i = selectData.size() - 1; i >= 0; i--) {
                    if (hasSame(selectData.get(i), item)) selectData.remove(i);
                }
                notifyDataSetChanged();
            }
        }
    }

    public void unSelect(int position) {
        unSelect(getItem(position));
    }

    /**
     * Linear scan with hasSame(), so its cost grows with the selection size, and it is called once
     * for every bound row.
     */
    public boolean isSelect(T obj) {
        for (T t : selectData) {
            if (hasSame(t, obj))
                return true;
        }
        return false;
    }

    /**
     * In single mode, clicking the selected item does nothing: there is no redraw and no callback,
     * unlike select().
     */
    public void togger(T item) {
        if (item == null) return;
        if (isSelect(item)) {
            if (!isSingle)
                unSelect(item);
        } else {
            select(item);
        }
    }

    @Override
    protected void convert(K helper, T item) {
        // The selected state is read when the row is bound. A change made later shows only after a
        // notifyDataSetChanged, which select() and unSelect() perform.
        boolean select = isSelect(item);
        helper.itemView.setOnClickListener(v -> {
            if (!onClickItem(helper, item)) {
                togger(item);
            }
        });

        // Subclasses draw the row using the precomputed select flag.
        convert(helper, item, select);
    }

    abstract protected void convert(K helper, T item, boolean select);

    /**
     * @return 是否已自行处理点击, 返回true时不再切换选中状态
     */
    protected boolean onClickItem(K helper, T item) {
        return false;
    }

    /**
     * In multi mode this returns the earliest selected item that is still in the selection.
     */
    public T getSingleData() {
        return selectData.isEmpty() ? null : selectData.get(0);
    }

    public List <T> getSelectData() {
        return selectData;
    }

    /**
     * 按原来的顺序返回选择项
     */
    public List <T> getSelectDataOrder() {
        // Orders the result by position in the data list, not by selection order. For each data
        // item it adds every selected entry that matches, so duplicates repeat, and the selected
        // objects are returned rather than the list items.
        List <T> results = new ArrayList<>();
        List <T> selectData = getSelectData();
        if (selectData.isEmpty()) {
            return results;
        }
        for (T t : getData()) {
            for (T t2 : selectData) {
                if (hasSame(t, t2)) {
                    results.add(t2);
                }
            }
        }
        return results;
    }

    public interface SingleChangeCallBack<T> {
        void change(T t, int index);
    }
}
