/*
 * View contract for the student time setting screen, with nothing beyond IBaseView.
 */
package com.xh.module.mine.ui;

import com.xh.xhcore.common.base.IBaseView;

public interface IStudentSetTimeView extends IBaseView {
}
