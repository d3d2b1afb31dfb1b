/*
 * Draws a one-pixel-or-more line below each row of a RecyclerView. The line is drawn in a gap that
 * getItemOffsets reserves under every item, and its colour comes from bookshelf_divider. Instances
 * are made through Builder.
 */
package com.xh.module_bookshelf.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.module_bookshelf.R;

/**
 * A thin line under each row of a vertical list.
 */
public class HorizontalDividerItemDecorationBase extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;

    private HorizontalDividerItemDecorationBase(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.bookshelf_divider));
        // The height is the density rounded, and at least one pixel: 0.75 gives 1, 2.75 gives 3,
        // and a density under 0.5 would round to 0 but is raised to 1.
        height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Reserves the line's height below every item, so the line is drawn in that gap and never
        // over the next row.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            // Spans the parent's width inside its left and right padding, starting at the child's
            // laid-out bottom.
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height, paint);
        }
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public HorizontalDividerItemDecorationBase build() {
            return new HorizontalDividerItemDecorationBase(context);
        }
    }
}
