/*
 * Holds the views of one book-menu group row (the group name, its unit count, an expand icon and a
 * nested list for the group's units), all looked up once from the row's root view.
 */
package com.xh.module.assignhomework.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.module.assignhomework.R;
import com.xh.module_base.http.bean.BookMenuItem;

public class BookMenuViewHolder extends RecyclerView.ViewHolder {

    /**
     * 分组名称
     */
    public final TextView itemNameTv;

    /**
     * 分组对应的单元个数
     **/
    public final TextView unitTotalTv;

    /**
     * 展开分组的图标
     */
    public final ImageView openItemImg;

    /**
     * 单元名称
     */
    public final RecyclerView sectionsRV;

    /**
     * The row's root view, kept beside the ViewHolder's own itemView.
     */
    public final View mRootView;

    public BookMenuViewHolder(View rootView) {
        super(rootView);
        this.mRootView = rootView;
        itemNameTv = (TextView) rootView.findViewById(R.id.item_name_Tv);
        unitTotalTv = (TextView) rootView.findViewById(R.id.unit_total_tv);
        openItemImg = (ImageView) rootView.findViewById(R.id.open_item_img);
        sectionsRV = (RecyclerView) rootView.findViewById(R.id.section_rv);
    }


    /**
     * Leaves every view unchanged and does not read the item.
     */
    public void update(BookMenuItem item) {
    }
}
