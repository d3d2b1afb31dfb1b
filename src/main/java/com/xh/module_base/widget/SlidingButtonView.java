/*
 * Horizontal scroll row whose single child holds the content and, laid out past the right edge,
 * the menu buttons. The menu width is how far that child overhangs this view, and it is the whole
 * scroll range. Dragging scrolls freely; on release the row settles fully open or closed around
 * the halfway mark, and open records the settled state for relayout. With openTranslationX,
 * onScrollChanged shifts the menu views so they seem to slide out from under the content.
 */
package com.xh.module_base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * 左滑显示菜单的列表项：唯一的子布局里放内容(宽度由列表设为整行宽)和右侧的菜单按钮，
 * 可滑动的距离就是菜单宽度；松手时滑过一半则展开菜单，否则收起
 */
public class SlidingButtonView extends HorizontalScrollView {

    private IonSlidingButtonListener listener;
    /**
     * When false, the row consumes drags without scrolling, and onInterceptTouchEvent returns
     * false so child views still get their touches.
     */
    private boolean canLeft = true;
    private boolean openTranslationX = true;
    /**
     * Set only by openMenu and closeMenu, not by dragging, so a partial drag keeps the last
     * settled state.
     */
    private boolean open;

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

    public boolean getCanLeft() {
        return canLeft;
    }

    public void setCanLeft(boolean canLeft) {
        this.canLeft = canLeft;
        if (!canLeft) {
            closeMenu();
        }
    }

    /**
     * 滑动时菜单是否同时平移，使其从内容下方露出(菜单需在内容之下绘制)；为 false 时菜单随内容一起滑入
     */
    public boolean getOpenTranslationX() {
        return openTranslationX;
    }

    public void setOpenTranslationX(boolean openTranslationX) {
        this.openTranslationX = openTranslationX;
    }

    /**
     * 菜单宽度：子布局超出本控件的部分
     */
    private int getMenuWidth() {
        // A 1320 px child in a 1080 px view gives a 240 px menu; with no child, or a narrower
        // child, it is 0.
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getWidth() - getWidth());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // A new layout can reset the scroll, so it is put back to the position matching open.
            scrollTo(open ? getMenuWidth() : 0, 0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (openTranslationX && getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            ViewGroup row = (ViewGroup) getChildAt(0);
            for (int i = 0; i < row.getChildCount(); i++) {
                View child = row.getChildAt(i);
                // 菜单是布局在可视区域右侧之外的子 View
                if (child.getLeft() >= getWidth()) {
                    // Translation is scroll minus menu width: at scroll 0 a 240 px menu is shifted
                    // -240 to sit under the content, and at scroll 240 it reaches its laid-out
                    // place.
                    child.setTranslationX(l - getMenuWidth());
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    // Reported on every down and move, even while sliding is off.
                    listener.onDownOrMove(this);
                }
                if (!canLeft) {
                    // Consumes the gesture without letting the base class scroll.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (canLeft) {
                    changeScrollX();
                }
                // Returning without calling the base class keeps its fling from moving the row
                // away from the settled position.
                return true;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // False leaves touches to child views such as the content and menu buttons.
        return canLeft && super.onInterceptTouchEvent(ev);
    }

    private void changeScrollX() {
        int menuWidth = getMenuWidth();
        // Half the menu width is the threshold: with a 240 px menu, release at 130 opens and at
        // 100 closes; a zero-width menu always closes.
        if (menuWidth > 0 && getScrollX() >= menuWidth / 2) {
            openMenu();
        } else {
            closeMenu();
        }
    }

    public void openMenu() {
        smoothScrollTo(getMenuWidth(), 0);
        // The listener hears only the closed-to-open change, not repeated opens.
        if (!open) {
            open = true;
            if (listener != null) {
                listener.onMenuIsOpen(this);
            }
        }
    }

    public void closeMenu() {
        // Closing sends no callback.
        smoothScrollTo(0, 0);
        open = false;
    }

    public interface IonSlidingButtonListener {
        void onMenuIsOpen(View view);

        void onDownOrMove(SlidingButtonView slidingButtonView);
    }
}
