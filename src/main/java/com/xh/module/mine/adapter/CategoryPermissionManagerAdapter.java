/*
 * Binds each Category to a permission row that shows its name, an open or closed label and a
 * switch icon. Tapping the switch flips the category's open flag in memory and redraws the whole
 * list, so convert paints the new state. A custom ViewHolder looks up the four views once and
 * keeps them in fields.
 */
package com.xh.module.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.library.data.bean.Category;
import com.xh.module.mine.R;

import java.util.List;

public class CategoryPermissionManagerAdapter extends BaseQuickAdapter<Category, CategoryPermissionManagerAdapter.ViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    public CategoryPermissionManagerAdapter(List<Category> data) {
        super(R.layout.item_permission_manager, data);
    }

    @Override
    protected void convert(final ViewHolder helper, final Category category) {
        // The same name fills two views, and the second gets a fixed suffix appended.
        helper.category.setText(category.getCategoryName());
        helper.categoryName.setText(category.getCategoryName()  + "所有书本");
        // Only the value 1 counts as open; any other value, including 2, renders as closed.
        if(category.getOpen() == 1){
            helper.categoryStatus.setText(R.string.open);
            helper.categoryControl.setImageResource(R.mipmap.switch_on);
        }else {
            helper.categoryStatus.setText(R.string.close);
            helper.categoryControl.setImageResource(R.mipmap.switch_off);
        }
        // The listener is set again on every bind, so a recycled row always acts on the category
        // it currently shows.
        helper.categoryControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // toggle between open (1) and closed (2)
                category.setOpen(category.getOpen() == 1 ? 2 : 1);
                // The model changes only in memory. For example, open=1 becomes 2, and the rebind
                // then shows the close text and switch_off.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * The holder is built from the item view and caches its child views by id, so convert never
     * searches the view tree.
     */
    static class ViewHolder extends BaseViewHolder {
        public TextView category;
        public TextView categoryName;
        public TextView categoryStatus;
        public ImageView categoryControl;

        public ViewHolder(View view) {
            super(view);

            category = view.findViewById(R.id.category);
            categoryName = view.findViewById(R.id.category_name);
            categoryStatus = view.findViewById(R.id.category_status);
            categoryControl = view.findViewById(R.id.category_control);
        }
    }
}
