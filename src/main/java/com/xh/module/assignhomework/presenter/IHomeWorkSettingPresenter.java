package com.xh.module.assignhomework.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * Validates open and end times for homework settings; each check returns an error message, or null
 * when the time is valid.
 */
public interface IHomeWorkSettingPresenter extends IBasePresenter {
    /**
     * 检索开始时间
     *
     * @param time 需要检验的时间
     * @return null 代表不需要提示错误
     */
    String checkedOpenTime(long time);

    /**
     * 检测结束时间
     *
     * @param openTime 开始时间 单位:毫秒
     * @param duration 签到时长 单位:分钟
     * @return null 代表不需要提示错误
     */
    String checkedEndTime(long openTime, int duration);


}
