/*
 * Marker view contract for the class-level learning statistics fragment; it adds no methods.
 */
package com.xh.module.statis.ui;

import com.xh.xhcore.common.base.IBaseView;

public interface ILearnStatisticsChildView extends IBaseView {

}
