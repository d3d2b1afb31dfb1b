/*
 * Spaces grid items, but only when the adapter is a SeaWorldAdapter and the manager is a
 * GridLayoutManager. Every item gets leftRightSpace at the bottom. Column 0 gets the full gap on
 * the left and half on the right, and column 1 the reverse. Positions 0 and 1 also get topSpace.
 * The position equal to the data size, one past the data, gets zero left, right and top.
 */
package com.xh.module_seaworld.common.widget

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.module_seaworld.common.adapter.SeaWorldAdapter

class RecyclerItemDecoration(
    private val topSpace: Int,
    private val leftRightSpace: Int) : RecyclerView.ItemDecoration() {


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapter = parent.adapter
        val manager = parent.layoutManager
        //仅当Adapter是SeaWorldAdapter且使用GridLayoutManager时才生效
        if (adapter != null && adapter is SeaWorldAdapter && manager != null && manager is GridLayoutManager) {
            //获取每个item的position
            val itemPosition = parent.getChildAdapterPosition(view)
            //获取这个GridLayoutManager的列数
            val spanCount = manager.spanCount
            val datas = adapter.getData()

            //设置bottom间距，每一行都一样
            outRect.bottom = leftRightSpace

            // For example, with 5 data items, position 5 is that extra item.
            if( itemPosition == datas.size){//数据之后的那一项左、右、上间距全部为0
                outRect.left = 0
                outRect.right = 0
                outRect.top = 0
                outRect.bottom = leftRightSpace
            }else{
                //设置第一列和第二列的左右间距
                when (itemPosition % spanCount) {
                    0 ->                         //第一列
                    {
                        outRect.left = leftRightSpace
                        outRect.right = leftRightSpace / 2
                    }
                    1 ->                         //第二列
                    {
                        outRect.left = leftRightSpace / 2
                        outRect.right = leftRightSpace
                    }
                }

                when {
                    // Positions 0 and 1 are exactly the first row only when spanCount is 2.
                    itemPosition <= 1 ->                         //前两项设置顶部间距
                        outRect.top = topSpace

                    else ->
                        outRect.top = 0
                }

            }

            }
    }

}
