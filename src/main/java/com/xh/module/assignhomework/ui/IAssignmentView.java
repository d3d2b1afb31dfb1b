/*
 * Marker view contract for the assignment screen with no methods beyond the base view.
 */
package com.xh.module.assignhomework.ui;

import com.xh.xhcore.common.base.IBaseView;

public interface IAssignmentView extends IBaseView{
}
