/*
 * Coordinates a group of Sortable sort controls so that one is active. listSort holds the
 * controls, currentSortable is the one last clicked or found with a nonzero value, and callBack is
 * told of each change. Controls come from addSort or addAllSort, after which handle() wires clicks
 * on those that are Views, or from addSortView, which searches each view tree for a Sortable and
 * wires the outer view. A click toggles the clicked control between 1 and 2 and sets every other
 * control to 0 through changeValue.
 */
package com.xh.module_base.helper;

import android.view.View;
import android.view.ViewGroup;

import com.xh.module_base.widget.sort.Sortable;
import com.xh.tingsd.business.questions.utils.OnClickHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @描述 排序Item 帮助类
 */
public class SortControllerHelper {

    // 规则
    private List<Sortable> listSort = new ArrayList<>();
    // 当前值
    private Sortable currentSortable;
    // 回调
    private SortControllerCallBack callBack;


    public interface SortControllerCallBack {

        void onSortValueChange(Sortable sortable, int sortValue);
    }


    /**
     * 添加所有排序
     * @param sortables
     */
    public void addAllSort(List<Sortable> sortables) {
        this.listSort.clear();
        this.listSort.addAll(sortables);
    }

    /**
     * 添加所有排序
     * @param sortables
     */
    public void addSort(Sortable... sortables) {
        addAllSort(Arrays.asList(sortables));
    }

    /**
     * 添加所有view
     * @param sortViews
     */
    public void addSortView(View... sortViews) {
        // 排序
        this.listSort.clear();
        for (View view : sortViews) {
            Sortable sortable = findSortableByView(view);
            // Views with no Sortable inside are skipped; the click listener goes on the outer view
            // passed in, not on the Sortable found inside it.
            if (sortable != null) {
                listSort.add(sortable);

                // 点击切换
                handleItemWithView(sortable, view);
            }

        }

        // 初始化当前值
        handle(false);

    }

    /**
     * 找到可排序的View
     *
     * @param view
     * @return 不为null则说明找到了
     */
    private Sortable findSortableByView(View view) {
        // Depth-first search that returns the view itself if it is Sortable, otherwise the first
        // Sortable among its descendants in child order, or null.
        if (view instanceof Sortable) {
            return (Sortable) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                Sortable sortable = findSortableByView(child);
                if (sortable != null) {
                    return sortable;
                }
            }
        }
        return null;
    }

    /**
     * 清除排序
     */
    public void clearSort() {
        this.listSort.clear();
    }

    /**
     * 设置回调
     * @param callBack
     */
    public void setSortControllerCallBack(SortControllerCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 处理操作
     */
    public void handle() {
        handle(true);
    }

    /**
     * 处理操作
     *
     * @param isControllerView 是否为控制view
     */
    public void handle(boolean isControllerView) {

        // When several controls hold a nonzero value, the last one in list order becomes current;
        // if none does, currentSortable keeps its previous value.
        for (int i = 0, size = this.listSort.size(); i < size; i++) {
            Sortable sortable = this.listSort.get(i);

            if (isControllerView && sortable instanceof View) {
                // item点击
                handleItemWithView(sortable, (View) sortable);
            }

            if (sortable.getSortValue() != 0) {
                // 初始化当前项
                this.currentSortable = sortable;
            }
        }
    }

    private void handleItemWithView(Sortable sortable, View view) {
        view.setOnClickListener(v -> onItemClick(sortable));
    }

    /**
     * 获取当前Sortable
     *
     * @return
     */
    public Sortable getCurrentSortable() {
        return this.currentSortable;
    }

    private void onItemClick(Sortable sortable) {
        if (OnClickHelper.isFastDoubleClick()) {
            return;
        }
        int sortValue = sortable.getSortValue();
        // Example: 1 becomes 2, while 2, 0 or any other value becomes 1, so a fresh control at 0
        // goes to 1 on its first click.
        int valueChange = sortValue == 1 ? 2 : 1;
        this.changeValue(sortable, valueChange, 0);

    }

    /**
     * 变更值
     *
     * @param changeSortItem  被改变的项
     * @param changeItemValue 关联设定值
     * @param otherDefault    其他默认值
     */
    public void changeValue(Sortable changeSortItem, int changeItemValue, int otherDefault) {
        for (Sortable sortable : listSort) {
            // Matching is by property name through isSame, so every control that matches the
            // clicked one's name gets the new value, not only the clicked instance.
            if (sortable.isSame(changeSortItem.getPropertyName())) {
                sortable.setSortValue(changeItemValue);
            } else {
                sortable.setSortValue(otherDefault);
            }
        }
        // 记录当前点击的内容
        this.currentSortable = changeSortItem;
        // 回调
        if (this.callBack != null) {
            callBack.onSortValueChange(changeSortItem, changeItemValue);
        }
    }


}
