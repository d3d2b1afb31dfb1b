/*
 * Lists custom class members in rows that swipe left to reveal a delete button. Each row's content
 * is stretched to the screen width so the button sits off-screen until swiped. The adapter tracks
 * the one open row in mMenu: rows report an opening through onMenuIsOpen, and the menu closes when
 * another row is touched or delete is tapped. Deletion goes to an external DeleteItemListener.
 * Each member's group names are parsed from JSON and joined for display.
 */
package com.xh.module.mine.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.library.data.entity.CustomClazzMemberDTO;
import com.xh.library.data.entity.CustomClazzSummaryDTO;
import com.xh.module.mine.R;
import com.xh.module.mine.holder.StudentInfoViewHolder;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_base.widget.SlidingButtonView;
import com.xh.module_base.widget.interfaces.DeleteItemListener;

import java.util.Collections;
import java.util.List;

public class GroupStudentAdapter extends BaseQuickAdapter<CustomClazzMemberDTO, StudentInfoViewHolder> implements SlidingButtonView.IonSlidingButtonListener {

    /**
     * This holds the row whose delete menu is open, or null when none is open. It is set by
     * onMenuIsOpen and cleared by closeMenu.
     */
    private SlidingButtonView mMenu = null;
    /**
     * This flag is applied to every row during convert, so a change shows only after the rows are
     * rebound.
     */
    boolean isCanLeft;
    /**
     * The flag is only stored and returned here; nothing in this adapter reads it.
     */
    boolean isCollect;
    DeleteItemListener deleteItemListener;

    public GroupStudentAdapter(List<CustomClazzMemberDTO> data) {
        super(R.layout.item_student_info, data);
    }

    @Override
    protected void convert(final StudentInfoViewHolder helper, final CustomClazzMemberDTO item) {
        ((SlidingButtonView) helper.itemView).setSlidingButtonListener(this);

        ((SlidingButtonView) helper.itemView).setCanLeft(isCanLeft);
        // mContext must be an Activity for this cast. Setting the content width to the screen
        // width pushes the delete button past the right edge.
        final RelativeLayout leftLayout = (RelativeLayout) helper.itemView.findViewById(R.id.relative_layout_root);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) leftLayout.getLayoutParams();
        int screenWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        param.width = screenWidth;
        leftLayout.setLayoutParams(param);
        final TextView deleteTextView = (TextView) helper.itemView.findViewById(R.id.tv_delete);
        // The delete button height can only be matched after layout gives the row a height. The
        // listener removes itself, so the resize runs once per bind.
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
                // The menu is closed whether or not the click passes the double-click guard or a
                // listener is set.
                if (!OnClickHelper.isFastDoubleClick(500)) {
                    if (deleteItemListener != null) {
                        // The position is read at click time, so it reflects any moves since the
                        // row was bound.
                        deleteItemListener.delete(item, helper.getAdapterPosition());
                    }
                }
                closeMenu();
            }
        });
        // Parses the member's group list from JSON; missing or empty JSON counts as no groups.
        List<CustomClazzSummaryDTO> groupInfoDTOS = new Gson().fromJson(item.getGroupInfoJson(), new TypeToken<List<CustomClazzSummaryDTO>>() {
        }.getType());
        if (groupInfoDTOS == null) {
            groupInfoDTOS = Collections.emptyList();
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Names are joined with commas, so groups A and B show "A,B". An empty list leaves the
        // text empty and the placeholder is shown.
        for (CustomClazzSummaryDTO clazz : groupInfoDTOS) {
            if (stringBuilder.length() == 0) {
                stringBuilder.append(clazz.getCustomClazzName());
            } else {
                stringBuilder.append("," + clazz.getCustomClazzName());
            }
        }
        String stringBuilder2 = stringBuilder.toString();
        if (TextUtils.isEmpty(stringBuilder2)) {
            helper.setText(R.id.already_into_group_tv, "尚未加入");
        } else {
            helper.setText(R.id.already_into_group_tv, stringBuilder2);
        }
        helper.studyNameTv.setText(item.getUserName());
        helper.studyNumTv.setGravity(Gravity.CENTER);
        helper.studyNameTv.setGravity(Gravity.CENTER);
        helper.selectedImg.setVisibility(View.GONE);
        helper.noPositionTv.setVisibility(View.VISIBLE);
        // The row number is one-based, so position 0 shows "1".
        helper.noPositionTv.setText(helper.getAdapterPosition() + 1 + "");
        helper.studyFractionTv.setText(item.getAverage() + "");
        helper.laterSubmitHomeTv.setText(item.getLateDelivery() + "");
        // The student number is hidden in this list, although its gravity is still set above.
        helper.studyNumTv.setVisibility(View.GONE);

    }

    /**
     * This is safe to call when no menu is open. Clearing mMenu makes menuIsOpen return false
     * afterwards.
     */
    public void closeMenu() {
        Log.i("TAG", "关闭菜单");
        if (mMenu != null) {
            mMenu.closeMenu();
            mMenu = null;
        }
    }

    /**
     * The answer depends only on whether mMenu is null, and it is returned as a boxed Boolean.
     */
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
        // The view passed in must be a SlidingButtonView, or the cast throws.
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
     * Rows pick up the new value the next time they are bound.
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

    /**
     * Without a listener, tapping delete only closes the menu.
     */
    public void setDeleteItemListener(DeleteItemListener deleteItemListener) {
        this.deleteItemListener = deleteItemListener;
    }
}
