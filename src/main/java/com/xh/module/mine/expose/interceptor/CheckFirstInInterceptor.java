/*
 * Answers component calls for the current user's first-entry check, writing default self-practice
 * settings when they are still needed. handle reads the user's FirstInto rows and acts only for
 * user type 4. It calls setDefaultSetting when no row exists yet or the first row's isSetPractices
 * flag is true. After a successful save, the row is upserted with the flag cleared so later calls
 * skip the defaults. The caller gets success at once without waiting for the network save.
 */
package com.xh.module.mine.expose.interceptor;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.library.data.DBFactory;
import com.xh.library.data.entity.FirstInto;
import com.xh.library.gen.FirstIntoDao;
import com.xh.module.mine.model.impl.SelfPracticeSettingModel;
import com.xh.module_base.base.XHApplication;
import com.xh.module_base.component.interceptor.Interceptor;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.module_base.util.Utils;
import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.provider.core.db.CPVDUserData;

import java.util.List;

public class CheckFirstInInterceptor implements Interceptor {

    @Override
    public boolean handle(CC cc) throws Exception {
        List<FirstInto> list = DBFactory.getFirstIntoService().queryBuilder()
                .where(FirstIntoDao.Properties.UserId.eq(UserInfoUtil.getId()))
                .list();
        // For any other user type, handle returns before sending a result and before any settings
        // are written.
        if (CPVDUserData.getUser(XHApplication.mContext).getUserType() != 4) {
            return false;
        }
        if (!Utils.isListEmpty(list)) {
            // Only the first row is checked, so extra rows for the same user are ignored.
            if (list.get(0).getIsSetPractices()) {
                setDefaultSetting();
                XHLog.e("settings","调用初始化自练22");
            }
        } else {
            XHLog.e("settings","调用初始化自练11");
            setDefaultSetting();
        }
        // Sent right after the save request is started, so success here does not mean the settings
        // were stored.
        CC.sendCCResult(cc.getCallId(),CCResult.success());
        return false;
    }

    /**
     * The defaults passed to savePractices are isInit true, practiceNum 1, outsideClass 60,
     * oralEnglish 0.6, isTextDisplay 1 and isTranslate 1, with no loading indicator.
     */
    public void setDefaultSetting() {
        // The id is read now, so the row written in the callback belongs to the user who made the
        // call, even if the logged-in user changes first.
        long userId = UserInfoUtil.getId();
        SelfPracticeSettingModel practiceSettingModel = new SelfPracticeSettingModel();
        practiceSettingModel.savePractices(true,1,60,0.6f,1,1,new HttpCallBack<String>() {
            @Override
            public void netSuccess(String data) {
                List<FirstInto> list = DBFactory.getFirstIntoService().queryBuilder()
                        .where(FirstIntoDao.Properties.UserId.eq(userId))
                        .list();
                FirstInto firstInto;
                if (Utils.isListEmpty(list)) {
                    firstInto = new FirstInto();
                } else {
                    firstInto = list.get(0);
                }
                firstInto.setUserId(userId);
                firstInto.setIsSetPractices(false);
                DBFactory.getFirstIntoService().insertOrUpdate(firstInto);
            }

            // On failure nothing is written, so the flag stays as it was and the next check tries
            // the defaults again.
            @Override
            public void netFailure(int errorType, String msg, Object code, String response) {

            }
        },false);
    }

    @Override
    public String getActionName() {
        return "checkFirstIn";
    }
}
