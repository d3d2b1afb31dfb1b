package com.xh.module_seaworld.common.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

import com.xh.tingsd.commoncore.base.BasePopupWindow;

/**
 * PopupWindow 基类，见 {@link BasePopupWindow}：设置项链式调用，布局在创建弹窗前用 {@link #setContentView(int)} 指定；
 * 显示时可把所在窗口调暗，可指定动画样式
 */
public class BasePopup extends BasePopupWindow {

    private static final float DIM_AMOUNT = 0.5f;

    private boolean backgroundDimEnable = true;
    private int animationStyle = -1;

    public BasePopup(Context context) {
        super(context, 0);
    }

    public BasePopup setContentView(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    @Override
    public BasePopup setFocusAndOutsideEnable(boolean enable) {
        return super.setFocusAndOutsideEnable(enable);
    }

    @Override
    public BasePopup setWidth(int width) {
        super.setWidth(width);
        return this;
    }

    /**
     * 显示时是否把所在窗口调暗
     */
    public BasePopup setBackgroundDimEnable(boolean enable) {
        this.backgroundDimEnable = enable;
        return this;
    }

    public BasePopup setAnimationStyle(@StyleRes int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    @Override
    protected void onPopupWindowCreated() {
        if (animationStyle != -1) {
            getPopupWindow().setAnimationStyle(animationStyle);
        }
    }

    @Override
    protected void onPopupWindowDismiss() {
        dim(1f);
    }

    @Override
    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        super.showAtAnchorView(anchor, yGravity, xGravity, x, y);
        if (backgroundDimEnable) {
            dim(DIM_AMOUNT);
        }
    }

    private void dim(float alpha) {
        if (getContext() instanceof Activity) {
            Window window = ((Activity) getContext()).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = alpha;
            window.setAttributes(params);
        }
    }
}
