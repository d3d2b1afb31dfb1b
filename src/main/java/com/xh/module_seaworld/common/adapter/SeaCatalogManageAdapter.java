/*
 * Editable form of the catalog list. Chapter headers, sections and footers use types 1 to 3, and
 * tapping a header toggles its expansion. Each section carries a switch whose checked state comes
 * from whether SeaDBUtil holds that section's id. Taps on the switch and on a header's switch
 * label go to the adapter's child-click listener.
 */
package com.xh.module_seaworld.common.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.kyleduo.switchbutton.SwitchButton;
import com.xh.module_seaworld.R;
import com.xh.module_seaworld.common.bean.XHCatalogEntity;
import com.xh.module_seaworld.common.db.SeaDBUtil;

import java.util.List;

public class SeaCatalogManageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public SeaCatalogManageAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.sw_item_chater_top_editable);
        addItemType(2, R.layout.sw_item_section_editable);
        addItemType(3, R.layout.sw_item_chater_bottom_editable);
    }

    /**
     * 如果有添加HeaderView，点击的时候需要处理一下position
     */
    private int getClickPosition(BaseViewHolder holder) {
        // Layout positions count header views and data indices do not: with one header, layout
        // position 3 maps to data index 2.
        return holder.getLayoutPosition() - getHeaderLayoutCount();
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {

        switch (item.getItemType()) {

            case 1:
                final XHCatalogEntity chater = (XHCatalogEntity) item;
                holder.setText(R.id.sw_tv_chater_title, chater.getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at tap time, so it follows items that moved after
                        // binding.
                        final int pos = holder.getAdapterPosition();
                        if (chater.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                holder.addOnClickListener(R.id.sw_tv_chater_switch);
                break;
            case 2:
                XHCatalogEntity section = (XHCatalogEntity) item;
                holder.setText(R.id.sw_tv_section_title, section.getName());

                SwitchButton sb = (SwitchButton) holder.getView(R.id.sb_section);
                // The status is looked up in the database on each bind. It is set without
                // animation so that a recycled switch does not visibly flip.
                boolean isSelect = SeaDBUtil.getCatalogStatusById(section.getId());//章节是否有选中，选中的是数据库存储有的章节
                sb.setCheckedImmediately(isSelect);
                holder.addOnClickListener(R.id.sb_section);
                break;
        }
    }
}
