/*
 * Text view that wraps every touch listener, null included, in SpanClickTouchListener.
 * SpanClickHelper therefore sees each touch first, and the caller's listener gets only the events
 * the helper does not consume.
 */
package com.xh.tingsd.commonui.span;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView 控件
 */
public class SpanTextView extends AppCompatTextView {

    public SpanTextView(Context context) {
        this(context, null);
    }

    public SpanTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing null still installs the wrapper, so span clicks work even when no listener is
        // ever set.
        setOnTouchListener(null);
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // The listener that is stored is always the wrapper, never l itself.
        super.setOnTouchListener(new SpanClickTouchListener(l));
    }

    public static class SpanClickTouchListener implements OnTouchListener {

        private OnTouchListener other;

        public SpanClickTouchListener() {
            // 默认无方法实现
        }

        public SpanClickTouchListener(OnTouchListener other) {
            this.other = other;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean results = false;
            if (v instanceof TextView) {
                // A true result from the helper consumes the event, and the wrapped listener never
                // sees it.
                results = SpanClickHelper.onTouchEvent((TextView)v, event);
            }
            if (results) {
                return true;
            } else {
                // With no wrapped listener this returns false, so the view's own touch handling
                // still runs.
                return other != null && other.onTouch(v, event);
            }
        }
    }

}
