/*
 * View contract for in-class assignment: receives the loaded desk list, then a separate signal
 * that loading ended.
 */
package com.xh.module.assignhomework.ui;

import com.xh.module.assignhomework.vo.MyDeskVo;
import com.xh.xhcore.common.base.IBaseView;

import java.util.List;

public interface IInClassView extends IBaseView{
    void loadSuccess(List<MyDeskVo> desks);
    void loadFinish();
}
