/*
 * Default RecyclerView item animator whose one change is that item-change animations are turned
 * off.
 */
package com.xh.module_base.util;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * 刷新单项时不做透明度渐变，避免闪烁
 */
public class NoAlphaItemAnimator extends DefaultItemAnimator {

    public NoAlphaItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
