/*
 * View helpers: toggling a TextView's selected state, casting findViewById results, and caching
 * child lookups in the parent's tag.
 */
package com.xh.module_bookshelf.utils;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class ViewUtil {
    private static int select;
    private static int defa;

    /**
     * 设置文字的选中状态
     */
    public static void setView(TextView mysView, boolean select) {
        if (mysView == null)
            return;
        mysView.setSelected(select);
    }

    public static <T extends View> T getView(View view, int viewId) {
        return (T) view.findViewById(viewId);
    }

    public static <T extends View> T getViewHold(View parent, int viewId) {
        // The parent's tag must be unset or hold this SparseArray, else the cast fails; found
        // children are cached by id, so later calls skip findViewById.
        SparseArray<View> viewHolder = (SparseArray<View>) parent.getTag();
        View view = null;
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            parent.setTag(viewHolder);
        }
        view = viewHolder.get(viewId);
        if (view == null) {
            view = parent.findViewById(viewId);
            viewHolder.put(viewId, view);
        }

        return (T) view;
    }
}
