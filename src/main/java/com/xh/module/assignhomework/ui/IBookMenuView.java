/*
 * Marker view contract for the book menu, adding nothing to the base view.
 */
package com.xh.module.assignhomework.ui;

import com.xh.xhcore.common.base.IBaseView;

public interface IBookMenuView extends IBaseView{}
