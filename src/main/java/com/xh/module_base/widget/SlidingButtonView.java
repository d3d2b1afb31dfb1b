package com.xh.module_base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * 左滑显示菜单的列表项：唯一的子布局是横向排列的 [内容, 菜单按钮...]，内容宽度撑满本控件，
 * 左滑超过菜单宽度一半时展开菜单，否则收起
 */
public class SlidingButtonView extends HorizontalScrollView {

    private IonSlidingButtonListener listener;
    private boolean canLeft = true;
    private boolean open;
    private int menuWidth;

    public SlidingButtonView(Context context) {
        this(context, null);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    public void setSlidingButtonListener(IonSlidingButtonListener listener) {
        this.listener = listener;
    }

    public void setCanLeft(boolean canLeft) {
        this.canLeft = canLeft;
        if (!canLeft) {
            closeMenu();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            ViewGroup row = (ViewGroup) getChildAt(0);
            if (row.getChildCount() > 0) {
                row.getChildAt(0).getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        menuWidth = 0;
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            ViewGroup row = (ViewGroup) getChildAt(0);
            for (int i = 1; i < row.getChildCount(); i++) {
                View menu = row.getChildAt(i);
                if (menu.getVisibility() != GONE) {
                    menuWidth += menu.getWidth();
                }
            }
        }
        if (changed && !open) {
            scrollTo(0, 0);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    listener.onDownOrMove(this);
                }
                if (!canLeft) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (canLeft) {
                    changeScrollX();
                }
                return true;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canLeft && super.onInterceptTouchEvent(ev);
    }

    private void changeScrollX() {
        if (getScrollX() >= menuWidth / 2 && menuWidth > 0) {
            openMenu();
        } else {
            closeMenu();
        }
    }

    public void openMenu() {
        if (open) return;
        smoothScrollTo(menuWidth, 0);
        open = true;
        if (listener != null) {
            listener.onMenuIsOpen(this);
        }
    }

    public void closeMenu() {
        smoothScrollTo(0, 0);
        open = false;
    }

    public interface IonSlidingButtonListener {
        void onMenuIsOpen(View view);

        void onDownOrMove(SlidingButtonView slidingButtonView);
    }
}
