/*
 * View contract for the settings centre, given the class list parsed from stored preferences.
 */
package com.xh.module.mine.ui;

import com.xh.library.data.entity.ClassInfo;
import com.xh.xhcore.common.base.IBaseView;

import java.util.List;

public interface ISettingCenterView extends IBaseView {
    void showClassList(List<ClassInfo> list);
}
