/*
 * Static network calls that hand each request to HttpEngin and pass the outcome to a
 * caller-supplied HttpCallBack. getInitInfo fetches the user profile and categories and caches
 * them in preferences and BaseUserInfo. Through refreshClazzInfo, it then rebuilds the local
 * student and class tables from the teacher's class list. getStudentLearnStaticsList posts a
 * request bean after stamping the current user type, and getStatisticChartData sends a map of
 * query values; both pass results straight through. The methods keep no state of their own, and
 * only getInitInfo writes persistent data.
 */
package com.xh.module.statis.common.http;

import com.xh.library.data.DBFactory;
import com.xh.library.data.bean.UserInfo;
import com.xh.library.data.entity.ClassInfo;
import com.xh.library.data.entity.StudentDto;
import com.xh.module.statis.bean.HearRankDTO;
import com.xh.module.statis.bean.StatisticChart;
import com.xh.module.statis.common.http.request.LearnStaticsDetailsRequestBean;
import com.xh.module_base.bean.ErrorInfo;
import com.xh.module_base.constants.Constants;
import com.xh.module_base.http.BaseRequestCallBack;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.http.HttpEngin;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.BaseUserInfo;
import com.xh.module_base.util.GsonUtils;
import com.xh.module_base.util.JsonUtil;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHSPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.DaoException;
import org.json.JSONException;
import org.json.JSONObject;

public class LsTecRequest {


    /**
     * 获取个人信息数据
     */
    public static void getInitInfo(final HttpCallBack<String> callBack) {
        // The two placeholders get the current user id and the fixed 3; the locale only affects
        // how the integer is formatted.
        String url = String.format(Locale.getDefault(), API.API_SPLASH, UserInfoUtil.getId(), 3);
        JSONObject jsonObject = new JSONObject();
        try {
            // The body carries only the sdk entry; a failed put is just logged and the request
            // still goes out.
            jsonObject.put("sdk", 1);
        } catch (JSONException e) {
            XHLog.e("Exception", e.toString());
        }

        HttpEngin.httpReq(url, jsonObject.toString(), "GET", new BaseRequestCallBack<String>() {
            @Override
            public void success(String result) {
                // The flag is set as soon as a reply arrives, before parsing, so it stays true
                // even when the JSON cannot be read.
                Constants.getUserInfo = true;
                try {
                    JSONObject json = new JSONObject(result);
                    // getJSONArray throws when categories is missing, which jumps to the catch and
                    // skips the user info and class tables, yet the caller is still told success.
                    GsonUtils.getInstance().saveCategoryList(json.getJSONArray("categories").toString());
                    UserInfo userInfo = JsonUtil.fromJson(json.optString("userInfoOutputDTO"), UserInfo.class);
                    /*BaseUserInfo  信息设置*/

                    BaseUserInfo.getInstance().setUserInfo(userInfo);

                    // BaseUserInfo has already received the result even when it is null; only the
                    // preference writes and the table refresh are guarded.
                    if (userInfo == null) {
                        XHLog.e("urlResponseNull", "服务端返回数据为空 url:" + url);
                    } else {
                        // The id is stored as a string and the user type as the fixed value 1,
                        // while school id and grade keep their own types.
                        XHSPUtil.put("usid", userInfo.getId() + "");
                        XHSPUtil.put("USER_INFO_ALL", JsonUtil.toJson(userInfo));
                        XHSPUtil.put("school_id", userInfo.getSchoolId());
                        XHSPUtil.put("COURSE_GRADE", userInfo.getGrade());
                        XHSPUtil.put("usertype", 1);
                    }
                    if (userInfo != null) {
                        // Runs only for a non-null user; a null class list leaves the tables empty.
                        refreshClazzInfo(userInfo.getTeacherClazzList());
                    }
                } catch (JSONException e) {
                    XHLog.e("Exception", e.toString());
                }
                // Reached after both a parsed and an unparseable reply, so success here only means
                // the request returned.
                if (callBack != null) {
                    callBack.netSuccess("success");
                }
            }

            @Override
            public void failed(int code, String mag, boolean isError, ErrorInfo errorInfo) {
                super.failed(code, mag, isError, errorInfo);
                if (callBack != null) {
                    callBack.netFailure(code, mag, errorInfo, "");
                }
            }
        }
                , false);
    }

    /**
     * Replaces every stored class and student with the given list, and also saves the list as JSON
     * under CLASS_INFO before touching the tables.
     */
    private static void refreshClazzInfo(List<ClassInfo> classInfos) {
        if (classInfos == null) {
            classInfos = new ArrayList<>();
        }
        XHSPUtil.put("CLASS_INFO", JsonUtil.toJson(classInfos));
        // Both tables are cleared up front; students are then inserted one at a time and classes
        // in a single call at the end.
        DBFactory.getStudentService().deleteAll();
        DBFactory.getClassInfoService().deleteAll();
        // Student ids run on across classes: with member lists of sizes 3 and 2, the first class
        // gets 0, 1, 2 and the second 3, 4.
        int startId = 0;
        for (int i = 0; i < classInfos.size(); i++) {
            ClassInfo classInfo = classInfos.get(i);
            List<StudentDto> list;
            try {
                list = classInfo.getMembers();
            } catch (DaoException e) {
                // A class from the reply without a members list has no students to store.
                continue;
            }
            for (int j = 0; j < list.size(); j++) {
                StudentDto studentDto = list.get(j);
                // Each student is stamped with its class's grade, school and class fields, so
                // every stored student carries its class context.
                studentDto.setId(j + startId);
                studentDto.setGrade(classInfo.getGrade());
                studentDto.setFromClazzId((int) classInfo.getClazzId());
                studentDto.setFromSchoolName(classInfo.getSchoolName());
                studentDto.setFromClazzName(classInfo.getClazzName());
                studentDto.setClazzType(classInfo.getClazzType());
                studentDto.setFromSchoolId(classInfo.getSchoolId());
                DBFactory.getStudentService().insert(studentDto);
            }
            // Advancing by the class size keeps ids unique across classes.
            startId = startId + list.size();
        }
        // Every class in the list is inserted, including ones skipped above for having no member
        // list.
        DBFactory.getClassInfoService().insert(classInfos);
    }

    public static void getStudentLearnStaticsList(LearnStaticsDetailsRequestBean bean, final HttpCallBack<BaseResponse<HearRankDTO>> httpCallBack) {

        // Overwrites the user type on the caller's bean, so any value the caller set there is
        // lost.
        bean.setUserType(UserInfoUtil.getUserType());
        HttpEngin.httpReq(API.LEARNING_STATICS_INFORMATION, bean, "POST",
                new BaseRequestCallBack<BaseResponse<HearRankDTO>>() {
                    @Override
                    public void success(BaseResponse<HearRankDTO> result) {
                        // The progress indicator is hidden on both outcomes, whether or not a
                        // callback was given.
                        AppUtils.hideProgress();
                        if (httpCallBack != null) {
                            httpCallBack.netSuccess(result);
                        }
                    }

                    @Override
                    public void failed(int requestType, String errorMsg, boolean isWebCode, ErrorInfo errorInfo) {
                        super.failed(requestType, errorMsg, isWebCode, errorInfo);
                        AppUtils.hideProgress();
                        if (httpCallBack != null) {
                            // Server-side errors take their message from errorInfo and others from
                            // errorMsg; the error-info argument passed on is null in both cases.
                            if (isWebCode) {
                                httpCallBack.netFailure(requestType, errorInfo.getMsg(), null, getHttpMsg());
                            } else {
                                httpCallBack.netFailure(requestType, errorMsg, null, getHttpMsg());
                            }
                        }
                    }
                }, true);
    }

    public static void getStatisticChartData(HashMap<String, String> hashMap, final HttpCallBack<List<StatisticChart>> callBack) {
        HttpEngin.httpReq(API.STATISTIC_CHART, hashMap, "GET", new BaseRequestCallBack<List<StatisticChart>>() {
            @Override
            public void success(List<StatisticChart> result) {
                // Unlike the other two methods, callBack is not null-checked here, so a caller
                // must supply one.
                callBack.netSuccess(result);
            }

            @Override
            public void failed(int requestType, String errorMsg, boolean isWebCode, ErrorInfo errorInfo) {
                // Server-side errors and other failures both reach the caller.
                if (isWebCode) {
                    callBack.netFailure(requestType, errorMsg, null, null);
                } else {
                    callBack.netFailure(requestType, errorMsg, null, null);
                }
            }
        }, false);
    }

}
