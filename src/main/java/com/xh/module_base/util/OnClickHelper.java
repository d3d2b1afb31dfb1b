/*
 * Extends the questions OnClickHelper and adds a per-view throttled click setter; LIMIT_500 comes
 * from that parent class.
 */
package com.xh.module_base.util;

import android.view.View;

/**
 * 防连点工具，isFastDoubleClick 见 {@link com.xh.tingsd.business.questions.utils.OnClickHelper}
 */
public class OnClickHelper extends com.xh.tingsd.business.questions.utils.OnClickHelper {

    /**
     * 设置点击事件，同一个 View 在 500ms 内的重复点击被忽略（单独计时，不影响 isFastDoubleClick）
     */
    public static void setOnClickListener(View view, final View.OnClickListener listener) {
        if (view == null) return;
        if (listener == null) {
            view.setOnClickListener(null);
            return;
        }
        // Each view gets its own wrapper with its own lastTime, so throttling one view never
        // blocks another.
        view.setOnClickListener(new View.OnClickListener() {
            private long lastTime;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                // lastTime starts at 0, so the first click passes; Math.abs also drops a click
                // when the clock has moved back by less than the limit.
                if (Math.abs(now - lastTime) < LIMIT_500) {
                    return;
                }
                lastTime = now;
                listener.onClick(v);
            }
        });
    }
}
