/*
 * Presenter contract for self-practice settings: read its inputs from an Intent, fetch the saved
 * settings, and save five values. It takes no resetDefault flag.
 */
package com.xh.module.mine.presenter;

import android.content.Intent;

import com.xh.xhcore.common.base.IBasePresenter;

public interface ISelfPracticeSettingPresenter extends IBasePresenter {
    /**
     * 获取自主练习设置信息
     */
    void getPracticesSetting();

    /**
     * 获取页面数据
     *
     * @param intent
     */
    void initData(Intent intent);

    /**
     * 设置自主练习配置
     */
    void savePractices(int practiceNum, int outsideClass, float chinesePinyin, int textAlways, int translateAlways);
}
