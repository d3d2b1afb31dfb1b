/*
 * Gives every RecyclerView item half the spacing on all four sides, so neighbouring items end up a
 * full space apart and the outer edges get half.
 */
package com.xh.module_bookshelf.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int count;

    public GridSpacingItemDecoration(int space) {
        this.space = space;
        count = 3;
    }

    public GridSpacingItemDecoration(int space, int count) {
        this.space = space;
        this.count = count;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Integer division drops an odd remainder: space 5 gives 2 per side and a gap of 4 between
        // items.
        outRect.left = space/2;
        outRect.bottom = space/2;
        outRect.top = space/2;
        outRect.right = space/2;
    }
}
