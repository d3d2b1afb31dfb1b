/*
 * A PopupWindow that is built only through Builder, which collects the content, size, animation
 * and touch options and applies them in create. create inflates the layout with no parent when no
 * view was given, sets a transparent background, then hands the window and its content view to the
 * ViewInterface callback so the caller can wire the children before showing it.
 */
package com.xh.module_base.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

/**
 * 通用 PopupWindow，由 {@link Builder} 构建：布局、宽高、动画、外部点击消失，
 * 创建后通过 {@link ViewInterface} 交给调用方初始化内容
 */
public class CommonPopupWindow extends PopupWindow {

    /**
     * Private so every instance comes from Builder.create.
     */
    private CommonPopupWindow(Context context) {
        super(context);
    }

    public interface ViewInterface {
        void getChildView(PopupWindow popupWindow, View view);
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        private View view;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * -1 means the PopupWindow's default animation is kept.
         */
        private int animationStyle = -1;
        private boolean outsideTouchable = false;
        private ViewInterface listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(@LayoutRes int layoutResId) {
            // A layout id and a view exclude each other: the setter called last wins.
            this.layoutResId = layoutResId;
            this.view = null;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            this.layoutResId = 0;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAnimationStyle(@StyleRes int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public Builder setViewInitListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public CommonPopupWindow create() {
            CommonPopupWindow popupWindow = new CommonPopupWindow(context);
            // One of the setView methods must be called first; with neither, the layout id is 0
            // and there is no layout to inflate.
            View contentView = view != null ? view : LayoutInflater.from(context).inflate(layoutResId, null);
            popupWindow.setContentView(contentView);
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
            if (animationStyle != -1) {
                popupWindow.setAnimationStyle(animationStyle);
            }
            // Transparent, so only the content view's own background shows.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(outsideTouchable);
            // Focus follows the outside-touch flag: a window that closes on an outside touch also
            // takes focus and key input, one that does not leaves focus with the activity.
            popupWindow.setFocusable(outsideTouchable);
            if (listener != null) {
                // Runs last, after size and flags are set, with the same view that became the
                // content.
                listener.getChildView(popupWindow, contentView);
            }
            return popupWindow;
        }
    }
}
