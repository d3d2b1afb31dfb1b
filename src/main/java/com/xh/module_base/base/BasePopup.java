/*
 * Thin PopupWindow base over BasePopupWindow whose layout id is given to the constructor (0 when
 * absent) or set later.
 */
package com.xh.module_base.base;

import android.content.Context;

import androidx.annotation.LayoutRes;

import com.xh.tingsd.commoncore.base.BasePopupWindow;

/**
 * PopupWindow 基类，见 {@link BasePopupWindow}；布局可在创建弹窗前用 {@link #setContentView(int)} 指定
 */
public class BasePopup extends BasePopupWindow {

    public BasePopup(Context context) {
        super(context, 0);
    }

    public BasePopup(Context context, @LayoutRes int layoutId) {
        super(context, layoutId);
    }

    /**
     * Writes the inherited layoutId field and returns this for chaining.
     */
    public BasePopup setContentView(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
        return this;
    }
}
