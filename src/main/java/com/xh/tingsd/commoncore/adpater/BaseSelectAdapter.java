/*
 * Extends BaseQuickAdapter with a selection list kept beside the shown data, in single or multi
 * mode. Each bound row gets a click listener that toggles selection unless onClickItem consumes
 * the click. select, unSelect and togger update the list and redraw, and select reports changes
 * through SingleChangeCallBack with the item and its index. Items match through hasSame, which
 * uses equals unless a subclass overrides it.
 */
package com.xh.tingsd.commoncore.adpater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.tingsd.commoncore.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSelectAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /**
     * Single mode is the default: select() clears earlier picks, and neither togger nor unSelect
     * deselects.
     */
    private boolean isSingle = true;

    public void setSingle(boolean single) {
        isSingle = single;
    }

    private List<T> selectData = new ArrayList<>();

    /**
     * Copies the items into the adapter's own list, so later adds or removes on the caller's list
     * leave the selection alone; null clears it. No change callback fires.
     */
    public void setSelectData(List<T> selectData) {
        this.selectData.clear();
        if (selectData != null) {
            this.selectData.addAll(selectData);
        }
        notifyDataSetChanged();
    }

    public BaseSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Empty or null data clears the list and the selection. Otherwise the first item becomes the
     * selection.
     */
    @Override
    public void setNewData(List<T> data) {
        List<T> safeList = ListUtil.safeList(data);
        setData(data, safeList.isEmpty() ? null : safeList.get(0));
    }

    public int indexItem(T t) {
        List<T> data = getData();
        for (int i = 0, size = data.size(); i < size; i++) {
            if (hasSame(data.get(i), t)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 设置新数据
     *
     * @param selectItem 选择的一项
     */
    public void setData(List<T> data, T selectItem) {
        // The selection is replaced before the data, so the callback's indexItem runs against the
        // old list. A null selectItem leaves the selection empty, so getSingleData returns null.
        this.selectData.clear();
        if (selectItem != null) {
            this.selectData.add(selectItem);
            notifChange(selectItem);
        }
        super.setNewData(data);
    }

    private void notifChange(T item) {
        if (changeCallBack != null) {
            changeCallBack.change(item, indexItem(item));
        }
    }

    private SingleChangeCallBack<T> changeCallBack;

    public interface SingleChangeCallBack<T> {
        void change(T selectItem, int pos);
    }

    /**
     * Selection state is read once at bind time, so only a redraw after each change refreshes a
     * row's look.
     */
    @Override
    protected void convert(K helper, T item) {
        boolean select = isSelect(item);
        helper.itemView.setOnClickListener(v -> {
            if (!onClickItem(helper, item)) {
                togger(item);
            }
        });
        convert(helper, item, select);
    }

    protected boolean onClickItem(K helper, T item) {
        return false;
    }

    /**
     * Returns the first entry of the selection list, or null when nothing is selected.
     */
    public T getSingleData() {
        if (this.selectData.isEmpty()) {
            return null;
        }
        return this.selectData.get(0);
    }

    public List<T> getSelectData() {
        return this.selectData;
    }

    /**
     * 获取选择的子item情况
     */
    public List<T> getSelectDataOrder() {
        List<T> selects = new ArrayList<>();
        List<T> selectData = getSelectData();
        if (selectData.isEmpty()) {
            return selects;
        }
        List<T> allData = getData();
        for (T t : allData) {
            for (T s : selectData) {
                if (hasSame(t, s)) {
                    selects.add(s);
                }
            }
        }
        return selects;
    }

    protected boolean hasSame(T item1, T item2) {
        return item1.equals(item2);
    }

    public void setChangeCallBack(SingleChangeCallBack<T> changeCallBack) {
        this.changeCallBack = changeCallBack;
    }


    /**
     * When true, select() on an already-selected item still fires the change callback;
     * selectAndCallback sets it for one call only and then restores the old value.
     */
    private boolean selectAllCallback;

    /**
     * 选择一个，同时触发回掉函数
     */
    public void selectAndCallback(T t) {
        boolean old = selectAllCallback;
        selectAllCallback = true;
        select(t);
        selectAllCallback = old;
    }


    /**
     * Null is ignored. Reselecting an item only redraws, and reports only if selectAllCallback is
     * set. A new item replaces the selection in single mode or is appended in multi mode, and then
     * the callback fires.
     */
    public void select(T t) {
        if (t == null) {
            return;
        }
        if (isSelect(t)) {
            notifyDataSetChanged();
            if (!selectAllCallback) {
                return;
            }
        } else {
            if (isSingle) {
                this.selectData.clear();
            }
            this.selectData.add(t);
            notifyDataSetChanged();
        }
        notifChange(t);
    }

    public void select(int position) {
        T item = getItem(position);
        select(item);
    }

    public void unSelect(T t) {
        if (t == null) {
            return;
        }
        if (!isSingle && isSelect(t)) {
            // Removes through hasSame(), the same match that isSelect uses.
            for (int i = this.selectData.size() - 1; i >= 0; i--) {
                if (hasSame(this.selectData.get(i), t)) {
                    this.selectData.remove(i);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void unSelect(int position) {
        unSelect(getItem(position));
    }

    protected abstract void convert(K helper, T item, boolean select);

    public boolean isSelect(T t) {
        for (T selectData : selectData) {
            if (hasSame(selectData, t)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Flips an item. An unselected item becomes selected; a selected one is removed only in multi
     * mode, so in single mode a click on the chosen item leaves it chosen.
     */
    public void togger(T t) {
        if (t == null) {
            return;
        }
        if (isSelect(t)) {
            if (!isSingle) {
                unSelect(t);
            }
        } else {
            select(t);
        }
    }
}
