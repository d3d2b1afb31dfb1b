/*
 * Spaces grid cells by setting each child's offsets from its adapter position and the span count;
 * any layout manager other than a grid counts as one column.
 */
package com.xh.tingsd.tings.bookshelf.ui.widget

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格间距：相邻两列、相邻两行之间留 space 像素，最外圈不留
 */
class GridItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        val column = position % spanCount
        // each column gives up the same width, so all cells stay equally wide
        outRect.left = column * space / spanCount
        // For example, with space 30 and 3 columns, columns 0, 1 and 2 get left/right of 0/20,
        // 10/10 and 20/0, so each neighbouring pair adds up to 30.
        outRect.right = space - (column + 1) * space / spanCount
        outRect.top = if (position < spanCount) 0 else space
    }
}
