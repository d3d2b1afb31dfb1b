/*
 * Callback that spans implement to handle a click, given the TextView.
 */
package com.xh.tingsd.commonui.span;

import android.widget.TextView;

public interface SpanOnClickListener {

    /**
     * 监听span点击
     */
    void onClick(TextView view);
}
