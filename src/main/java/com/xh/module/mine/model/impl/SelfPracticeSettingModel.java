/*
 * Reads and saves self-practice settings through LsTecRequest. savePractices packs its five values
 * into a PracticeDTO and adds the current user's id, school id and class ids from UserInfoUtil. It
 * tags the request with the English subject and passes needShowToast on to the request layer.
 */
package com.xh.module.mine.model.impl;

import com.xh.module.mine.common.http.LsTecRequest;
import com.xh.module.mine.common.http.request.SelfPracticesSettingRequest;
import com.xh.module.mine.common.http.response.PracticeDTO;
import com.xh.module.mine.model.ISelfPracticeSettingModel;
import com.xh.module_base.constants.SubjectEnum;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.util.UserInfoUtil;

public class SelfPracticeSettingModel implements ISelfPracticeSettingModel {

    @Override
    public void getStudentPractices(HttpCallBack<PracticeDTO> callBack) {
        LsTecRequest.getStudentPractices(callBack);
    }

    @Override
    public void savePractices(boolean resetDefault, int practiceNum, int outsideClass, float chinesePinyin, int textAlways, int translateAlways,
                              HttpCallBack<String> callBack, boolean needShowToast) {
        SelfPracticesSettingRequest request = new SelfPracticesSettingRequest();
        PracticeDTO practiceDTO = new PracticeDTO();
        practiceDTO.setPracticeNum(practiceNum);
        practiceDTO.setOutsideClass(outsideClass);
        // The chinesePinyin argument is stored through setOralEnglish.
        practiceDTO.setOralEnglish(chinesePinyin);
        practiceDTO.setIsTextDisplay(textAlways);
        practiceDTO.setIsTranslate(translateAlways);
        // When resetDefault is true, the practice payload is sent as null and the PracticeDTO
        // built above goes unused. The request then carries only the user, school, class and
        // subject.
        if (resetDefault) {
            request.setPractice(null);
        } else {
            request.setPractice(practiceDTO);
        }
        // The class ids come from the current user.
        request.setUserId(UserInfoUtil.getId());
        request.setSchoolId(UserInfoUtil.getSchoolId());
        request.setClazzId(UserInfoUtil.getClazzIds());
        // The subject is always SubjectEnum.ENGLISH, whatever the arguments.
        request.setSubjects(SubjectEnum.ENGLISH.value);
        LsTecRequest.savePracticesSetting(request, callBack, needShowToast);
    }
}
