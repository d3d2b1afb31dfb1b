package com.xh.module.mine.model;

import com.xh.module.mine.common.http.response.PracticeDTO;
import com.xh.module_base.http.HttpCallBack;

/**
 * 自主练习设置 model
 */
public interface ISelfPracticeSettingModel {

    // 获取自主练习设置信息
    void getStudentPractices(HttpCallBack<PracticeDTO> callBack);

    // 自主练习设置
    void savePractices(boolean isInit, int practiceNum, int outsideClass,
                       float oralEnglish, int isTextDisplay, int isTranslate, HttpCallBack<String> callBack, boolean showLoading);

}
