/*
 * View contract for the student settings screen, adding nothing to IBaseView.
 */
package com.xh.module.mine.ui;

import com.xh.xhcore.common.base.IBaseView;

public interface IStudentSetView extends IBaseView {
}
