package com.xh.tingsd.commoncore.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

/**
 * PopupWindow 基类：createPopup 时依次回调 onPopupWindowCreated（可设宽高）、onPopupWindowViewCreated(contentView)，
 * 关闭时回调 onPopupWindowDismiss。showAtAnchorView 以锚点 View 定位：
 * yGravity 0 居中 / 1 在上方 / 2 在下方 / 3 顶部对齐 / 4 底部对齐；
 * xGravity 0 居中 / 1 在左侧 / 2 在右侧 / 3 左对齐 / 4 右对齐；x、y 为再叠加的偏移（像素）。
 */
public class BasePopupWindow {

    private final Context context;
    protected int layoutId;
    private View contentView;
    private PopupWindow popupWindow;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusAndOutsideEnable = true;

    public BasePopupWindow(Context context, @LayoutRes int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public Context getContext() {
        return context;
    }

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public int getWidth() {
        return width;
    }

    public BasePopupWindow setWidth(int width) {
        this.width = width;
        if (popupWindow != null) {
            popupWindow.setWidth(width);
        }
        return this;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
        if (popupWindow != null) {
            popupWindow.setHeight(height);
        }
    }

    /**
     * 可获取焦点且点击外部关闭
     */
    @SuppressWarnings("unchecked")
    public <T extends BasePopupWindow> T setFocusAndOutsideEnable(boolean enable) {
        this.focusAndOutsideEnable = enable;
        if (popupWindow != null) {
            popupWindow.setFocusable(enable);
            popupWindow.setOutsideTouchable(enable);
        }
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends BasePopupWindow> T createPopup() {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(context);
            onPopupWindowCreated();
            contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
            popupWindow.setContentView(contentView);
            onPopupWindowViewCreated(contentView);
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setFocusable(focusAndOutsideEnable);
            popupWindow.setOutsideTouchable(focusAndOutsideEnable);
            popupWindow.setOnDismissListener(this::onPopupWindowDismiss);
        }
        return (T) this;
    }

    protected void onPopupWindowCreated() {
    }

    protected void onPopupWindowViewCreated(View contentView) {
    }

    protected void onPopupWindowDismiss() {
    }

    public void showAtAnchorView(View anchor, int yGravity, int xGravity) {
        showAtAnchorView(anchor, yGravity, xGravity, 0, 0);
    }

    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        createPopup();
        if (anchor == null) {
            return;
        }
        int popupWidth = measureSize(width, true);
        int popupHeight = measureSize(height, false);
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();
        int xOff;
        switch (xGravity) {
            case 1:
                xOff = -popupWidth;
                break;
            case 2:
                xOff = anchorWidth;
                break;
            case 3:
                xOff = 0;
                break;
            case 4:
                xOff = anchorWidth - popupWidth;
                break;
            default:
                xOff = anchorWidth / 2 - popupWidth / 2;
                break;
        }
        int yOff;
        switch (yGravity) {
            case 1:
                yOff = -(anchorHeight + popupHeight);
                break;
            case 2:
                yOff = 0;
                break;
            case 3:
                yOff = -anchorHeight;
                break;
            case 4:
                yOff = -popupHeight;
                break;
            default:
                yOff = -(anchorHeight / 2 + popupHeight / 2);
                break;
        }
        popupWindow.showAsDropDown(anchor, xOff + x, yOff + y);
    }

    private int measureSize(int size, boolean isWidth) {
        if (size > 0) {
            return size;
        }
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return isWidth ? contentView.getMeasuredWidth() : contentView.getMeasuredHeight();
    }

    /**
     * 按内容测量出的宽高显示
     */
    public BasePopupWindow useMeasured() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public void dismiss() {
        onDismiss();
    }

    /**
     * 关闭弹窗
     */
    public void onDismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
