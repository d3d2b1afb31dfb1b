/*
 * Shows the user's classes as swipeable rows, each with the class name and member count. Tapping a
 * row opens ClassDetailActivity with the ClassInfo. The row's content is widened to the screen so
 * a delete button is revealed by swiping. The adapter keeps one open menu in mMenu, closes it when
 * another row is touched, on every bind and on refreshData. The list given to the constructor is
 * kept so refreshData can replace its contents in place.
 */
package com.xh.module.mine.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xh.library.data.entity.ClassInfo;
import com.xh.module.mine.R;
import com.xh.module.mine.holder.MineClassViewHolder;
import com.xh.module.mine.ui.impl.ClassDetailActivity;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.widget.SlidingButtonView;

import java.util.List;

public class MineClassLeftDeleteAdapter extends BaseQuickAdapter<ClassInfo, MineClassViewHolder> implements SlidingButtonView.IonSlidingButtonListener {

    boolean isCanLeft;
    boolean isCollect;
    /**
     * This keeps the constructor's list, which must be mutable because refreshData clears and
     * refills it.
     */
    List<ClassInfo> data = null;
    /**
     * This holds the open row or null. closeMenu reads it without a null check, so callers check
     * menuIsOpen first.
     */
    private SlidingButtonView mMenu = null;

    public MineClassLeftDeleteAdapter(List<ClassInfo> data) {

        super(R.layout.item_mine_custom_group, data);
        this.data = data;
    }

    /**
     * The contents are replaced in place rather than swapping the list reference. Any open menu is
     * closed before the redraw.
     */
    public void refreshData(List<ClassInfo> data) {
        this.data.clear();

        this.data.addAll(data);
        if (menuIsOpen()) {
            closeMenu();
        }
        this.notifyDataSetChanged();
    }

    @Override
    protected void convert(final MineClassViewHolder helper, final ClassInfo item) {
        ((SlidingButtonView) helper.itemView).setSlidingButtonListener(this);

        ((SlidingButtonView) helper.itemView).setCanLeft(isCanLeft);
        helper.clazzNameTv.setText(item.getClazzName());
        // getMembers must not be null. Three members show "3人".
        helper.clazzStudentNumberTv.setText(item.getMembers().size() + "人");
        final RelativeLayout leftLayout = (RelativeLayout) helper.itemView.findViewById(R.id.layout_left);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) leftLayout.getLayoutParams();
        // mContext must be an Activity. The width is set to the screen width so the delete button
        // starts off-screen.
        int screenWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        param.width = screenWidth;
        leftLayout.setLayoutParams(param);
        final TextView deleteTextView = (TextView) helper.itemView.findViewById(R.id.tv_delete);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current Activity comes from AppUtils, not from mContext. The class and its
                // type are passed as serializable extras under CLASS_INFO and CLASS_TYPE.
                Activity currentActivity = AppUtils.getCurrentActivity();
                Bundle bundle = new Bundle();
                bundle.putSerializable("CLASS_INFO", item);
                bundle.putSerializable("CLASS_TYPE", item.getClazzType());
                Intent intent = new Intent();
                intent.setClass(currentActivity, ClassDetailActivity.class);
                intent.putExtras(bundle);
                currentActivity.startActivity(intent);
            }
        });
        // The delete button takes the row's height once layout finishes, and the listener then
        // removes itself.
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
            }
        });
        // Every bind closes any open menu, so scrolling that rebinds rows also closes it.
        if (menuIsOpen()) {
            closeMenu();
        }

    }

    /**
     * This must only be called when menuIsOpen() is true, because mMenu is used without a null
     * check.
     */
    public void closeMenu() {
        Log.i("TAG", "关闭菜单");
        mMenu.closeMenu();
        mMenu = null;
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
        // This records the row that opened, which must be a SlidingButtonView.
        mMenu = (SlidingButtonView) view;
    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        Log.i("TAG", "onDownOrMove    22");
        if (menuIsOpen()) {
            if (mMenu != slidingButtonView) {
                Log.i("TAG", "关闭删除菜单111");
                closeMenu();
            }
        }
    }

    /**
     * Rows pick up the new value when they are rebound.
     */
    public void setCanLeft(boolean canLeft) {
        this.isCanLeft = canLeft;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }
}
