/*
 * Saves self-practice settings given by a component caller, then records locally that this user no
 * longer needs the defaults applied. The six settings are read from the call parameters and passed
 * in order to savePractices without a loading indicator. On success the caller is answered first,
 * then the FirstInto row is upserted with isSetPractices false, which makes the first-entry check
 * skip its defaults. On failure only an error is sent and the row is left untouched.
 */
package com.xh.module.mine.expose.interceptor;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.library.data.DBFactory;
import com.xh.library.data.entity.FirstInto;
import com.xh.library.gen.FirstIntoDao;
import com.xh.module.mine.model.impl.SelfPracticeSettingModel;
import com.xh.module_base.component.interceptor.Interceptor;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.module_base.util.Utils;

import java.util.List;
import java.util.Map;

public class SavePracticeInterceptor implements Interceptor {
    @Override
    public boolean handle(final CC cc) throws Exception {
        final long userId = UserInfoUtil.getId();
        Map<String, Object> data = cc.getParams();
        // Each of these six parameters must be present: a missing key makes unboxing throw
        // NullPointerException.
        boolean isInit = (boolean) data.get("isInit");
        int practiceNum = (int) data.get("practiceNum");
        int outsideClass = (int) data.get("outsideClass");
        // oralEnglish must arrive boxed as a Float; an Integer or Double here throws
        // ClassCastException.
        float oralEnglish = (float) data.get("oralEnglish");
        int isTextDisplay = (int) data.get("isTextDisplay");
        int isTranslate = (int) data.get("isTranslate");
        SelfPracticeSettingModel practiceSettingModel = new SelfPracticeSettingModel();
        practiceSettingModel.savePractices(isInit, practiceNum, outsideClass, oralEnglish, isTextDisplay, isTranslate, new HttpCallBack<String>() {
            @Override
            public void netSuccess(String data) {
                // The caller is answered before the local row is written, so the database write
                // can still be running after the caller continues.
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                List<FirstInto> list = DBFactory.getFirstIntoService().queryBuilder()
                        .where(FirstIntoDao.Properties.UserId.eq(userId))
                        .list();
                FirstInto firstInto;
                // A new row is created when none exists for the user; otherwise the first match is
                // reused, so insertOrUpdate updates it instead of adding a duplicate.
                if (Utils.isListEmpty(list)) {
                    firstInto = new FirstInto();
                } else {
                    firstInto = list.get(0);
                }
                firstInto.setUserId(userId);
                firstInto.setIsSetPractices(false);
                DBFactory.getFirstIntoService().insertOrUpdate(firstInto);
            }

            @Override
            public void netFailure(int errorType, String msg, Object code, String response) {
                CC.sendCCResult(cc.getCallId(), CCResult.error(msg));
            }
        }, false);
        return true;
    }

    @Override
    public String getActionName() {
        return "savePractices";
    }
}
