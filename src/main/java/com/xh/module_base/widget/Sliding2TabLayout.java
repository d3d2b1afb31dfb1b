/*
 * Adds nothing to the library SlidingTabLayout; each constructor passes its arguments straight
 * through, so it behaves exactly like the library tab layout.
 */
package com.xh.module_base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.SlidingTabLayout;

/**
 * 标签栏，由 ViewPager 的页面标题生成标签，见 {@link SlidingTabLayout}
 */
public class Sliding2TabLayout extends SlidingTabLayout {

    public Sliding2TabLayout(Context context) {
        super(context);
    }

    public Sliding2TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Sliding2TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
