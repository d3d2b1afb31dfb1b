package com.xh.module_base.base;

import android.content.Context;

import androidx.annotation.LayoutRes;

import com.xh.tingsd.commoncore.base.BasePopupWindow;

/**
 * PopupWindow 基类，见 {@link BasePopupWindow}
 */
public class BasePopup extends BasePopupWindow {

    public BasePopup(Context context) {
        super(context);
    }

    public BasePopup(Context context, @LayoutRes int layoutId) {
        super(context, layoutId);
    }
}
