/*
 * Sets up and adjusts common widgets: RecyclerView layout and scrolling, compound drawables,
 * visibility, a rotation toggle, footer spacers and NumberPicker dividers. Each method is a static
 * helper acting only on the views passed in. Drawables and resources are loaded through the
 * application context, not the caller's.
 */
package com.xh.module_base.util;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.module_base.base.XHApplication;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.util.DensityUtil;
import com.xh.xhcore.common.util.XHLog;

import java.lang.reflect.Field;

public class ViewUitls {


    public static void initRv(Activity activity, RecyclerView recyclerView) {
        // Both overloads make a vertical LinearLayoutManager and mark the view fixed-size, which
        // suits lists whose item changes do not alter the RecyclerView's own size.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    public static void initRv(Context context, RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    public static void initShowWithRcv(View mShaowView, RecyclerView mRecyclerView) {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(-1) is true once the list has moved down from its top, so
                // the shadow shows only while content is hidden above it. Visibility is changed
                // only from a scroll callback.
                if (recyclerView.canScrollVertically(-1)) {
                    mShaowView.setVisibility(View.VISIBLE);
                } else {
                    mShaowView.setVisibility(View.GONE);
                }
            }
        });
    }

    public static void setDrawableRight(TextView textView, int drawableId) {
        Drawable drawableRight = XHApplication.getXHApplication().getResources().getDrawable(drawableId);
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
        // minimum width and height first.
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawableRight, null);
    }

    /**
     * RecyclerView 定位
     *
     * @param recyclerView
     */
    public static void scrollToTop(RecyclerView recyclerView) {
        try {
            // Does nothing when the list is already at its top or has no layout manager;
            // exceptions are printed and swallowed.
            if (null != recyclerView && recyclerView.canScrollVertically(-1)) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (null != layoutManager) {
                    // With offset 0, LinearLayoutManager puts item 0 flush with the top edge,
                    // while the generic scrollToPosition only makes the item visible.
                    if (layoutManager instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
                    } else {
                        layoutManager.scrollToPosition(0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void scrollToTopWithPosition(RecyclerView recyclerView, int position) {
        // Same as scrollToTop, but for any position and without checking whether the list can
        // scroll.
        if (null == recyclerView) return;
        try {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (null != layoutManager) {
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
                } else {
                    layoutManager.scrollToPosition(position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getText(TextView tv) {
        return tv.getText().toString().trim();
    }

    public static void setDrawableLeft(TextView textView, int drawableId) {
        // A drawable id of 0 leaves any existing compound drawables untouched.
        if (0 != drawableId) {
            Drawable drawableRight = XHApplication.getXHApplication().getResources().getDrawable(drawableId);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            textView.setCompoundDrawables(drawableRight, null, null, null);
        }
    }

    public static void setSwOpen(View pouchSw, boolean isOpen, boolean isAnim) {
        if (isAnim) {
            // Open means 180 degrees and closed means 0; the animation starts from the current
            // rotation, so a toggle pressed mid-turn continues smoothly over 100 ms.
            ObjectAnimator.ofFloat(pouchSw, "rotation", pouchSw.getRotation(), !isOpen ? 0 : 180).setDuration(100).start();
        } else {
            pouchSw.setRotation(!isOpen ? 0 : 180);
        }
    }

    public static void setVisibility(View view, boolean isShow) {
        if (isShow) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static View createFooterView(Context context, int dp) {
        // The height is converted from dp to pixels and handed to createFooterViewPx.
        int px = DensityUtil.dp2px(context, dp);
        return createFooterViewPx(context, px);
    }

    /**
     * 生成脚部ui
     */
    public static View createFooterViewPx(Context context, int px) {
        LinearLayout linearLayout = new LinearLayout(context);
        // An empty full-width LinearLayout whose only job is to take up the given height in
        // pixels, for example as bottom padding in a list.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px);
        linearLayout.setLayoutParams(layoutParams);
        return linearLayout;
    }

    public static void configHRecycleView(RecyclerView mRecyclerView, int mType) {
        // mType is passed as the LinearLayoutManager orientation, and the layout is not reversed.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(XhBaseApplication.getXhBaseApplication(), mType, false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 修改NumberPiker分隔线颜色
     */
    public static void setNumberPickerDividerColor(NumberPicker numberPicker) {
        NumberPicker picker = numberPicker;
        // Private NumberPicker fields are found by name through reflection; if a field is not
        // found or setting it fails, the error is logged and the picker keeps its default.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if ("mSelectionDividerHeight".equals(pf.getName())) {
                pf.setAccessible(true);
                try {
                    // The divider height field is set to 1.
                    pf.set(picker, 1);
                } catch (Exception e) {
                    XHLog.e("Exception", e.toString());
                }
                break;
            }
        }

        pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if ("mSelectionDivider".equals(pf.getName())) {
                pf.setAccessible(true);
                try {
                    // The divider drawable is replaced with a transparent color, so the divider
                    // line is not visible.
                    pf.set(picker, new ColorDrawable(XHApplication.mContext.getResources().getColor(android.R.color.transparent)));
                } catch (IllegalArgumentException e) {
                    XHLog.e("Exception", e.toString());
                } catch (Resources.NotFoundException e) {
                    XHLog.e("Exception", e.toString());
                } catch (IllegalAccessException e) {
                    XHLog.e("Exception", e.toString());
                }
                break;
            }
        }
    }

}
