/*
 * Shows a course catalog as an expandable list of chapter headers, sections and chapter footers,
 * mapped to item types 1, 2 and 3. Tapping a header expands or collapses its children through the
 * library's expand and collapse, which are overridden here to log and return 0 instead of
 * throwing. Section rows show a lock unless the section is free, and they pass root clicks to the
 * adapter's child-click listener.
 */
package com.xh.module_seaworld.common.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_seaworld.R;
import com.xh.module_seaworld.common.bean.XHCatalogEntity;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.List;

public class SeaCatalogAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Position of the header most recently toggled; it stays -1 until the first toggle.
     */
    private int lastExpandPos = -1;

    public SeaCatalogAdapter(List<MultiItemEntity> data) {
        super(data);

        // Type 3 has no case in convert, so its layout is shown without bound data.
        addItemType(1, R.layout.sw_item_chater_top);
        addItemType(2, R.layout.sw_item_section);
        addItemType(3, R.layout.sw_item_chater_bottom);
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
                        // Taps within 500 ms of the previous one are ignored.
                        if (OnClickHelper.isFastDoubleClick(500)) {
                            return;
                        }

                        // The position is read at tap time, not at bind time. A value of -1 means
                        // the holder no longer maps to a list position, and the upper check
                        // rejects a position past the end of the list.
                        final int pos = holder.getAdapterPosition();
                        if (-1 == pos) {
                            return;
                        }
                        if (pos >= getItemCount()) {
                            return;
                        }

                        if (chater.isExpanded()) {
                            collapse(pos, true, true);
                        } else {
                            expand(pos, true, true);
                        }

                        lastExpandPos = pos;
                    }
                });
                break;
            case 2:
                final XHCatalogEntity section = (XHCatalogEntity) item;
                holder.setText(R.id.sw_tv_section_title, section.getName());

                View lock = holder.getView(R.id.sw_iv_section_lock);//锁图标
                // A true status marks a free section, and INVISIBLE hides its lock while keeping
                // the lock's space in the layout.
                boolean isFree = section.isStatus();//试学不显示
                lock.setVisibility(isFree ? View.INVISIBLE : View.VISIBLE);

                holder.addOnClickListener(R.id.sw_item_section_root);
                break;
        }
    }

    /**
     * 收起，出现异常时返回0
     */
    @Override
    public int collapse(int pos, boolean animate, boolean notify) {
        // The exception is logged through LogUtils, so it never propagates into the header's click
        // handler.
        try {
            return super.collapse(pos, animate, notify);
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return 0;
    }

    /**
     * 展开，出现异常时返回0
     */
    @Override
    public int expand(int pos, boolean animate, boolean notify) {
        try {
            return super.expand(pos, animate, notify);
        } catch (Exception e) {
            LogUtils.e(e);
        }

        return 0;
    }
}
