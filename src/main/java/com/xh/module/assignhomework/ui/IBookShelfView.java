/*
 * Marker view contract for the bookshelf, adding nothing to the base view.
 */
package com.xh.module.assignhomework.ui;

import com.xh.xhcore.common.base.IBaseView;

public interface IBookShelfView extends IBaseView{}
