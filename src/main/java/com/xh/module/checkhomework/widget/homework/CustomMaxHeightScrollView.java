/*
 * Provides a NestedScrollView whose height is capped at 52% of the screen height, or less when the
 * parent allows less. Content shorter than the cap wraps, and taller content scrolls.
 */
package com.xh.module.checkhomework.widget.homework;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.xh.xhcore.common.util.XHScreenUtil;

public class CustomMaxHeightScrollView extends NestedScrollView {

    private int realHeight = 0;

    public CustomMaxHeightScrollView(Context context) {
        super(context);
        init();
    }

    public CustomMaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomMaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Computed once per instance when it is constructed, from the screen height in pixels.
        realHeight = (int) (XHScreenUtil.getScreenHeight() * 0.52d);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The limit passed is realHeight in pixels, or the parent's limit where that is smaller.
        // For example, a 2000 px screen gives 1040.
        int cap = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED ? realHeight
                : Math.min(realHeight, View.MeasureSpec.getSize(heightMeasureSpec));
        // AT_MOST lets shorter content measure at its own height, while taller content is clipped
        // to the cap and scrolls.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(cap, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
