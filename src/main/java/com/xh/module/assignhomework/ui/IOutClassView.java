/*
 * Marker view contract for the out-of-class screen, adding nothing to the base view.
 */
package com.xh.module.assignhomework.ui;

import com.xh.xhcore.common.base.IBaseView;

public interface IOutClassView extends IBaseView{}
