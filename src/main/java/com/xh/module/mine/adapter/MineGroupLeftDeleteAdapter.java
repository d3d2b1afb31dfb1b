/*
 * Shows user-built class groups as swipeable rows with edit and delete buttons behind the content.
 * Edit and delete taps go to a nested DeleteItemListener, and tapping the row opens
 * ClassDetailActivity with type 2 and the list set through setClassInfos. The one open menu is
 * tracked in mMenu and closed on touches elsewhere, after delete, on every bind and on
 * refreshData. The constructor's list is kept and refilled in place by refreshData.
 */
package com.xh.module.mine.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xh.library.data.entity.ClassInfo;
import com.xh.library.data.entity.SelfBuiltClassGroup;
import com.xh.module.mine.R;
import com.xh.module.mine.holder.MineClassViewHolder;
import com.xh.module.mine.ui.impl.ClassDetailActivity;
import com.xh.module_base.util.IntentUtils;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_base.widget.SlidingButtonView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MineGroupLeftDeleteAdapter extends BaseQuickAdapter<SelfBuiltClassGroup, MineClassViewHolder> implements SlidingButtonView.IonSlidingButtonListener {

    /**
     * This is the list passed to the constructor. It must be mutable because refreshData clears
     * and refills it.
     */
    List<SelfBuiltClassGroup> data = null;
    private SlidingButtonView mMenu = null;
    boolean isCanLeft;
    boolean isCollect;
    /**
     * This is optional. When it is null, edit and delete taps do nothing apart from closing the
     * menu after delete.
     */
    DeleteItemListener deleteItemListener;
    /**
     * The list is forwarded to ClassDetailActivity. It stays null until setClassInfos is called.
     */
    List<ClassInfo> classInfoList;

    /**
     * delete receives the group and its current adapter position, while edit receives only the
     * group.
     */
    public interface DeleteItemListener {
        void delete(SelfBuiltClassGroup item, int position);

        void edit(SelfBuiltClassGroup item);
    }

    public MineGroupLeftDeleteAdapter(List<SelfBuiltClassGroup> data) {

        super(R.layout.item_mine_custom_group, data);
        this.data = data;
    }

    @Override
    protected void convert(final MineClassViewHolder helper, final SelfBuiltClassGroup item) {
        ((SlidingButtonView) helper.itemView).setSlidingButtonListener(this);

        ((SlidingButtonView) helper.itemView).setCanLeft(isCanLeft);

        helper.clazzNameTv.setText(item.getName());
        // The count comes from getMembersCount, so the member list itself is not needed. For
        // example, 5 shows "5人".
        helper.clazzStudentNumberTv.setText(item.getMembersCount() + "人");
        final RelativeLayout leftLayout = (RelativeLayout) helper.itemView.findViewById(R.id.layout_left);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) leftLayout.getLayoutParams();
        // mContext must be an Activity. The screen-width content pushes the edit and delete
        // buttons off-screen until swiped.
        int screenWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        param.width = screenWidth;
        leftLayout.setLayoutParams(param);
        final TextView deleteTextView = (TextView) helper.itemView.findViewById(R.id.tv_delete);
        // The edit tap is guarded against fast repeats but does not close the open menu.
        helper.itemView.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!OnClickHelper.isFastDoubleClick(500)) {
                    if (deleteItemListener != null) {
                        deleteItemListener.edit(item);
                    }
                }
            }
        });
        // The delete button is matched to the row height after layout, and this happens once per
        // bind.
        ViewTreeObserver observer = leftLayout.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                leftLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                ViewGroup.LayoutParams params = deleteTextView.getLayoutParams();
                params.height = leftLayout.getHeight();
                deleteTextView.setLayoutParams(params);
            }
        });
        deleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!OnClickHelper.isFastDoubleClick(500)) {
                    if (deleteItemListener != null) {
                        deleteItemListener.delete(item, helper.getAdapterPosition());
                    }
                }
                // The menu closes even when the click is rejected as a fast repeat.
                closeMenu();
            }
        });
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!OnClickHelper.isFastDoubleClick(500)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CLASS_INFO", item);
                    // The type is always 2 for these groups, unlike the class list adapter, which
                    // passes the item's own type.
                    bundle.putSerializable("CLASS_TYPE", 2);
                    // If setClassInfos was never called, null is put under this key.
                    bundle.putSerializable("classInfoList", (Serializable) classInfoList);
                    IntentUtils.skipActivity(ClassDetailActivity.class, bundle);
                }
            }
        });
        // Any open menu is closed whenever a row is bound.
        if (menuIsOpen()) {
            closeMenu();
        }
    }

    /**
     * This is safe when no menu is open because of the null check.
     */
    public void closeMenu() {
        Log.i("TAG", "关闭菜单");
        if (mMenu != null) {
            mMenu.closeMenu();
            mMenu = null;
        }
    }

    public Boolean menuIsOpen() {
        if (mMenu != null) {
            Log.i("asd", "删除菜单处于打开状态");
            return true;
        }
        Log.i("asd", "删除菜单处于关闭状态");
        return false;
    }

    @Override
    public void onMenuIsOpen(View view) {
        mMenu = (SlidingButtonView) view;
    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        // A touch on a row other than the open one closes the open menu.
        Log.i("TAG", "onDownOrMove    22");
        if (menuIsOpen()) {
            if (mMenu != slidingButtonView) {
                Log.i("TAG", "关闭删除菜单111");
                closeMenu();
            }
        }
    }

    public void setCanLeft(boolean canLeft) {
        this.isCanLeft = canLeft;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    /**
     * The kept list is refilled in place, and any open menu is closed before the redraw.
     */
    public void refreshData(List<SelfBuiltClassGroup> data) {
        this.data.clear();

        this.data.addAll(data);
        if (menuIsOpen()) {
            closeMenu();
        }
        this.notifyDataSetChanged();
    }

    public void setDeleteItemListener(DeleteItemListener deleteItemListener) {
        this.deleteItemListener = deleteItemListener;
    }

    /**
     * A null argument is stored as an empty list, so the extra is never null after this call.
     */
    public void setClassInfos(List<ClassInfo> classInfoList) {
        if (classInfoList == null) classInfoList = new ArrayList<>();
        this.classInfoList = classInfoList;
    }
}
