package com.xh.module_seaworld.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

/**
 * PopupWindow 基类：设置项链式调用，createPopup 时加载布局并回调 onPopupWindowViewCreated；
 * showAtAnchorView 以锚点 View 定位：yGravity 0 居中 / 1 在上方 / 2 在下方 / 3 顶部对齐 / 4 底部对齐，
 * xGravity 0 居中 / 1 在左侧 / 2 在右侧 / 3 左对齐 / 4 右对齐，x、y 为再叠加的偏移（像素）
 */
public class BasePopup {

    private static final float DIM_AMOUNT = 0.5f;

    private final Context context;
    private int layoutId;
    private PopupWindow popupWindow;
    private View contentView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusAndOutsideEnable = true;
    private boolean backgroundDimEnable = true;
    private int animationStyle = -1;

    public BasePopup(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public BasePopup setContentView(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public BasePopup setFocusAndOutsideEnable(boolean enable) {
        this.focusAndOutsideEnable = enable;
        return this;
    }

    public BasePopup setWidth(int width) {
        this.width = width;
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

    public BasePopup createPopup() {
        if (popupWindow == null) {
            contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
            popupWindow = new PopupWindow(contentView, width, height);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setFocusable(focusAndOutsideEnable);
            popupWindow.setOutsideTouchable(focusAndOutsideEnable);
            if (animationStyle != -1) {
                popupWindow.setAnimationStyle(animationStyle);
            }
            popupWindow.setOnDismissListener(() -> dim(1f));
            onPopupWindowViewCreated(contentView);
        }
        return this;
    }

    protected void onPopupWindowViewCreated(View view) {
    }

    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        createPopup();
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = width > 0 ? width : contentView.getMeasuredWidth();
        int popupHeight = height > 0 ? height : contentView.getMeasuredHeight();
        int xOff;
        switch (xGravity) {
            case 1:
                xOff = -popupWidth;
                break;
            case 2:
                xOff = anchor.getWidth();
                break;
            case 3:
                xOff = 0;
                break;
            case 4:
                xOff = anchor.getWidth() - popupWidth;
                break;
            default:
                xOff = (anchor.getWidth() - popupWidth) / 2;
                break;
        }
        int yOff;
        switch (yGravity) {
            case 1:
                yOff = -(anchor.getHeight() + popupHeight);
                break;
            case 2:
                yOff = 0;
                break;
            case 3:
                yOff = -anchor.getHeight();
                break;
            case 4:
                yOff = -popupHeight;
                break;
            default:
                yOff = -(anchor.getHeight() + popupHeight) / 2;
                break;
        }
        popupWindow.showAsDropDown(anchor, xOff + x, yOff + y);
        if (backgroundDimEnable) {
            dim(DIM_AMOUNT);
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void dim(float alpha) {
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = alpha;
            window.setAttributes(params);
        }
    }
}
