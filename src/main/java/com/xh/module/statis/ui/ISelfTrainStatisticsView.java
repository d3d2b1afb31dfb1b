/*
 * Contract for a screen that receives a class list together with fragments through initSttlCVP.
 */
package com.xh.module.statis.ui;

import androidx.fragment.app.Fragment;

import com.xh.library.data.entity.ClassInfo;
import com.xh.xhcore.common.base.IBaseView;

import java.util.List;

public interface ISelfTrainStatisticsView extends IBaseView {

    void initSttlCVP(List<ClassInfo> classInfos, List<Fragment> fragments);
}
