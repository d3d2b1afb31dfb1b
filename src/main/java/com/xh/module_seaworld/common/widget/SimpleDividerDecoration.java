/*
 * Adds a fixed-height gap below each RecyclerView item and fills that gap between neighbouring
 * visible items with a solid rectangle. The three constructors differ only in where the colour and
 * height come from: default resources, caller-given resources, or a raw pixel height with a fixed
 * colour.
 */
package com.xh.module_seaworld.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.module_seaworld.R;

/**
 * RecyclerView分割线样式
 */
public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {

    private Paint dividerPaint = new Paint();
    private int dividerHeight;

    public SimpleDividerDecoration(Context context) {
        dividerPaint.setColor(context.getResources().getColor(R.color.gray_5));
        dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.divider_height);
    }

    public SimpleDividerDecoration(Context context, @DimenRes int dimensRes, @ColorRes int colorRes) {
        dividerPaint.setColor(context.getResources().getColor(colorRes));
        dividerHeight = context.getResources().getDimensionPixelSize(dimensRes);
    }

    public SimpleDividerDecoration(Context context, int dividerPadding) {
        dividerPaint.setColor(context.getResources().getColor(R.color.gray_c8c8c8));
        // Used as pixels as given, whereas the other two constructors convert a dimension
        // resource.
        dividerHeight = dividerPadding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Reserves the gap below every item, the last one included, so the list ends with an empty
        // strip of the same height.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Stops one short of childCount, so the last attached child gets no painted divider, and 0
        // or 1 children draw nothing; for example, a height of 2 and a child bottom of 100 fill y
        // 100 to 102 across the padded width.
        for (int i = 0; i < childCount - 1; i++) {
            View childAt = parent.getChildAt(i);
            int top = childAt.getBottom();
            int bottom = top + dividerHeight;
            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }
}
