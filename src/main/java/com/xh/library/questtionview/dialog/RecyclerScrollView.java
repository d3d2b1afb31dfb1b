/*
 * ScrollView that takes over a touch gesture once the finger has moved vertically more than the
 * system touch slop from where it went down, so nested scrolling children keep taps and small
 * moves. The down position is stored in touch and compared on each move event; the down event
 * itself always reaches the base class.
 */
package com.xh.library.questtionview.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 类描述：解决scrollview和recyclerview嵌套问题实体
 * activity事件回调顺序：dispatchTouchEvent -> onInterceptTouchEvent->onTouchEvent ScrollView本身不拦截down事件
 * <p>
 */
public class RecyclerScrollView extends ScrollView {
    private int slop;
    private int touch;

    public RecyclerScrollView(Context context) {
        super(context);
        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSlop(context);
    }

    // 纵向移动超过触摸阈值时由ScrollView拦截
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touch = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y keeps the distance independent of child offsets. Example: slop 16,
                // down at 500 and a move to 520 gives 20 > 16, so the ScrollView intercepts; a
                // move to 510 goes on to the base class decision.
                if (Math.abs((int) ev.getRawY() - touch) > slop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Reads the density-scaled touch slop once per instance; every constructor calls it.
     */
    private void setSlop(Context context) {
        ViewConfiguration vc = ViewConfiguration.get(context);
        slop = vc.getScaledTouchSlop();
    }

}
