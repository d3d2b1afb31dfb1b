/*
 * Marker view contract for the listening and speaking test screen, adding nothing to the base
 * view.
 */
package com.xh.module.assignhomework.ui;

import com.xh.xhcore.common.base.IBaseView;

public interface IListeningSpeakingTestView extends IBaseView{}
