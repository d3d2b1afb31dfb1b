/*
 * Fetches the user's initial subject data and spreads it across local state. It saves categories
 * and score weights, starts the voice engine for the returned SDK type, stores user fields in
 * XHSPUtil and asks the bookshelf component to load labels. It then rebuilds the local class and
 * student tables from the teacher's class list. The caller's callback gets success only after
 * those tables are rewritten, and a parse failure or missing user info reaches it as failure code
 * -2.
 */
package com.xh.common.http;

import com.billy.cc.core.component.CC;
import com.xh.library.data.DBFactory;
import com.xh.library.data.bean.UserInfo;
import com.xh.library.data.entity.ClassInfo;
import com.xh.library.data.entity.StudentDto;
import com.xh.library.voicesdk.utils.ScoreUtil;
import com.xh.module_base.base.XHApplication;
import com.xh.module_base.bean.ErrorInfo;
import com.xh.module_base.constants.Constants;
import com.xh.module_base.http.BaseRequestCallBack;
import com.xh.module_base.http.HttpEngin;
import com.xh.module_base.util.GsonUtils;
import com.xh.module_base.util.JsonUtil;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.voicengine.VoiceEngine;
import com.xh.voicengine.VoiceInitConfig;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHSPUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.DaoException;
import org.json.JSONException;
import org.json.JSONObject;

public class LsTecRequest {

    private static final String TAG = "LsTecRequest";

    /**
     * Replaces, rather than merges, the stored classes and students. The class list is saved as
     * JSON, both tables are emptied, each class's members are inserted with class details copied
     * onto them, and then the classes themselves are inserted.
     */
    private static void refreshClazzInfo(List<ClassInfo> clazzInfos, final XHRequestCallBack.HttpCallBack<String> ca) {
        // A null list is treated as empty, so the tables are still cleared and an empty list is
        // stored.
        if (clazzInfos == null) {
            clazzInfos = new ArrayList<>();
        }
        XHSPUtil.put("CLASS_INFO", JsonUtil.toJson(clazzInfos));
        DBFactory.getStudentService().deleteAll();
        DBFactory.getClassInfoService().deleteAll();
        // This is a running offset, so student ids are consecutive across classes. For example, a
        // first class with 3 members gets ids 0 to 2, and a second class with 2 members gets 3 and
        // 4.
        int id = 0;
        for (int i = 0; i < clazzInfos.size(); i++) {
            ClassInfo clazzInfo = clazzInfos.get(i);
            List<StudentDto> students;
            try {
                students = clazzInfo.getMembers();
            } catch (DaoException e) {
                // A class from the reply without a members list has no students to store.
                continue;
            }
            for (int j = 0; j < students.size(); j++) {
                StudentDto data = students.get(j);
                data.setId(id + j);
                data.setGrade(clazzInfo.getGrade());
                // The class id is cast to int for the student's stored class id.
                data.setFromClazzId((int) clazzInfo.getClazzId());
                data.setFromSchoolName(clazzInfo.getSchoolName());
                data.setFromClazzName(clazzInfo.getClazzName());
                data.setClazzType(clazzInfo.getClazzType());
                data.setFromSchoolId(clazzInfo.getSchoolId());
                DBFactory.getStudentService().insert(data);
            }
            id += students.size();
        }
        // Classes are inserted in one call after all their students.
        DBFactory.getClassInfoService().insert(clazzInfos);
        if (ca != null) {
            // Success is reported only after every delete and insert above has run.
            ca.success("success");
        }
    }


    //获取班级，年级
    public static void getInitInfo(final XHRequestCallBack.HttpCallBack<String> ca) {
        // The subject id is fixed at 3. For user id 42 the path is "/api/v3/user/42/subjects/3".
        final String url = String.format(Locale.getDefault(), "/api/v3/user/%s/subjects/%d", UserInfoUtil.getId(), 3);
        HttpEngin.httpReq(url, null, "GET", new BaseRequestCallBack<String>() {
            @Override
            public void success(String o) {
                // The flag is set as soon as any success body arrives, before parsing, so it stays
                // true even if parsing then fails.
                Constants.getUserInfo = true;
                try {
                    JSONObject result = new JSONObject(o);
                    // getJSONArray throws JSONException when "categories" is missing, which skips
                    // everything below and reports -2.
                    GsonUtils.getInstance().saveCategoryList(result.getJSONArray("categories")
                            .toString());
                    ScoreUtil.setWeights(result.optString("scaleConfigs"));
                    UserInfo info = JsonUtil.fromJson(result.optString("userInfoOutputDTO"),UserInfo.class);
                    // optInt yields 0 when "sdk" is missing or not numeric, and that case is
                    // treated as invalid.
                    int sdkType = result.optInt("sdk");
                    if (sdkType == 0) {//sdk异常
                        XHLog.e(TAG, "SDK 信息有误:" + sdkType);
                    } else {
                        // The SDK type is stored per user under a key such as "sdk42", and the
                        // engine is started with empty weight and white lists.
                        XHSPUtil.put(String.format(Locale.getDefault(), "sdk%d", UserInfoUtil.getId()), sdkType);
                        VoiceEngine.init(XHApplication.getXHApplication(), new VoiceInitConfig.Builder()
                                .userId(UserInfoUtil.getId() + "")
                                .engineType(sdkType)
                                .weights(new ArrayList<>())
                                .whiteList(new ArrayList<>())
                                .build());
                    }

                    if (result.optString("helpCenter") != null) {
                        XHSPUtil.put("key_help_center", result.optString("helpCenter"));
                    }

                    // With no user info the caller is told of a failure with code -2, as for an
                    // answer that cannot be parsed.
                    if (info == null) {//获取班级，年级响应成功 数据为空
                        XHLog.e("urlResponseNull", "服务端返回数据为空 url:" + url);
                        failed(-2, "服务端返回数据为空 url:" + url);
                    } else {
                        XHSPUtil.put("usid", info.getId() + "");
                        XHSPUtil.put("USER_INFO_ALL", JsonUtil.toJson(info));
                        XHSPUtil.put("school_id",info.getSchoolId());
                        XHSPUtil.put("COURSE_GRADE",info.getGrade());
                        // This bookshelf call is fired asynchronously and not awaited, so labels
                        // may load after the caller is notified.
                        CC.obtainBuilder("module_bookshelf")
                                .setActionName("getBookLabels")
                                .build().callAsync();
                        XHSPUtil.put("usertype", 1);
                        // The caller's success comes from refreshClazzInfo, after the teacher's
                        // classes are written locally.
                        refreshClazzInfo(info.getTeacherClazzList(), ca);
                    }

                } catch (JSONException e) {
                    XHLog.e("Exception", e.toString());
                    // A malformed body, or one missing "categories", is reported with code -2 and
                    // the exception text.
                    failed(-2, e.toString());
                }
            }

            // Failures are passed on in full when the caller is a BaseRequestCallBack, and as code
            // plus message otherwise. A null caller is skipped, since instanceof is false for
            // null.
            @Override
            public void failed(int errorCode, String errorMsg, boolean noNetWork,ErrorInfo errorInfo) {
                super.failed(errorCode, errorMsg, noNetWork,errorInfo);
                if (ca instanceof BaseRequestCallBack) {
                    ((BaseRequestCallBack) ca).failed(errorCode, errorMsg, noNetWork,errorInfo);
                } else {
                    if (ca != null) {
                        ca.failed(errorCode, errorMsg);
                    }
                }
            }
        }, false);
    }
}
