/*
 * Marker view contract that adds nothing to IBaseView.
 */
package com.xh.module_seaworld.mvp.ui

import com.xh.xhcore.common.base.IBaseView

interface ISeaWorldView : IBaseView
