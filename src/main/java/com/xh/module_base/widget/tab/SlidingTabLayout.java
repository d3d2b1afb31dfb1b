/*
 * Adds nothing to the flyco SlidingTabLayout; each constructor passes its arguments straight
 * through, so it behaves exactly like the library tab layout.
 */
package com.xh.module_base.widget.tab;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 标签栏，由 ViewPager 的页面标题生成标签，见 {@link com.flyco.tablayout.SlidingTabLayout}
 */
public class SlidingTabLayout extends com.flyco.tablayout.SlidingTabLayout {

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
