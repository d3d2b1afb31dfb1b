/*
 * Loads the startup payload for the current user and spreads it across app state: the category
 * list, score weights, the user info singleton, shared preferences, a label refresh, and the class
 * and student tables. success sets Constants.getUserInfo before parsing, and calls the callback's
 * success after the try block even when a JSONException stopped parsing partway or the user info
 * was missing. refreshClazzInfo clears both tables, then numbers students across all classes so
 * their ids do not repeat.
 */
package com.xh.module_bookshelf.net;

import com.xh.library.data.DBFactory;
import com.xh.library.data.bean.UserInfo;
import com.xh.library.data.entity.ClassInfo;
import com.xh.library.data.entity.StudentDto;
import com.xh.library.voicesdk.utils.ScoreUtil;
import com.xh.module_base.bean.ErrorInfo;
import com.xh.module_base.constants.Constants;
import com.xh.module_base.http.BaseRequestCallBack;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.http.HttpEngin;
import com.xh.module_base.util.BaseUserInfo;
import com.xh.module_base.util.GsonUtils;
import com.xh.module_base.util.JsonUtil;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHSPUtil;

import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.DaoException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取个人信息(仅限老师)
 */
public class GetInitInfo {


    /**
     * 获取 个人用户信息
     */
    public static void getInitInfo(final HttpCallBack<String> callBack) {

        // The subject segment is fixed at 3; for user id 7 the url is /api/v3/user/7/subjects/3.
        final String url = String.format(Locale.getDefault(), API.API_SPLASH, UserInfoUtil.getId(),
                3);
        HttpEngin.httpReq(url, null, "GET", new BaseRequestCallBack<String>() {

            @Override
            public void success(String response) {
                // Set before parsing, so it stays true even when the body turns out to be invalid.
                Constants.getUserInfo = true;
                try {
                    // A body that is not a JSON object, or one without a categories array, throws
                    // here and skips every later step, including the user info.
                    JSONObject object = new JSONObject(response);

                    //分类
                    String categories = object.getJSONArray("categories").toString();
                    GsonUtils.getInstance().saveCategoryList(categories);

                    //评分权重
                    String scaleOptions = object.optString("scaleConfigs");
                    // optString gives an empty string when scaleConfigs is absent, and that is
                    // what gets passed on.
                    ScoreUtil.setWeights(scaleOptions);

                    //用户信息
                    UserInfo info = JsonUtil.fromJson(object.optString("userInfoOutputDTO"),
                            UserInfo.class);
                    // Set even when parsing produced null.
                    BaseUserInfo.getInstance().setUserInfo(info);

                    if (info == null) {
                        XHLog.e("urlResponseNull", "服务端返回数据为空 url:" + url);
                    } else {
                        // The id is stored as a string and read back by GetCatalogs to build its
                        // url.
                        XHSPUtil.put("usid", "" + info.getId());
                        XHSPUtil.put("USER_INFO_ALL", JsonUtil.toJson(info));
                        XHSPUtil.put("school_id", info.getSchoolId());
                        // This must be saved before the label refresh below, which reads
                        // COURSE_GRADE for its stage parameter.
                        XHSPUtil.put("COURSE_GRADE", info.getGrade());
                        XHSPUtil.put("usertype", 1);

                        // 获取 bn 学科信息
                        GetBookLabels.getBookLabels(null);
                    }

                    //班级学生等信息
                    if (info != null) {
                        List<ClassInfo> clazzs = info.getTeacherClazzList();
                        // Only the teacher class list of the parsed user is stored.
                        refreshClazzInfo(clazzs);
                    }

                } catch (JSONException e) {
                    XHLog.e("Exception", e.toString());
                }

                if (callBack != null) {
                    callBack.netSuccess("success");
                }

            }

            @Override
            public void failed(int code, String msg, boolean canRetry, ErrorInfo errorInfo) {
                // The base class handles the failure first; the callback then gets an empty
                // business message.
                super.failed(code, msg, canRetry, errorInfo);

                if (callBack != null) {
                    callBack.netFailure(code, msg, errorInfo, "");
                }

            }
        }, false);
    }

    /**
     * 刷新班级接口
     */
    private static void refreshClazzInfo(List<ClassInfo> clazzs) {
        //将班级信息存入 sp
        XHSPUtil.put("CLASS_INFO", JsonUtil.toJson(clazzs));

        //将学生和班级信息入库保存
        DBFactory.getStudentService().deleteAll();//保存学生信息之前 先把之前的信息删除

        // Both tables are emptied before any insert, so the stored rows come only from this
        // response.
        DBFactory.getClassInfoService().deleteAll();//保存班级信息之前 先把之前的信息删除

        // Example: for classes of 3 and 2 students, the first class gets ids 0 to 2 and the second
        // gets ids 3 to 4.
        int lastClazzSize = 0; //之前所有班级的累计人数
        // A null list, or a class with null members, adds no rows after the old rows are
        // deleted.
        for (int j = 0; clazzs != null && j < clazzs.size(); j++) {
            ClassInfo c = clazzs.get(j);
            List<StudentDto> stuList;
            try {
                // A DaoException skips this class's students without growing the offset, but the
                // class itself is still inserted at the end.
                stuList = c.getMembers();
            } catch (DaoException e) {
                continue;
            }
            for (int i = 0; i < stuList.size(); i++) {
                StudentDto stu = stuList.get(i);
                // The id is overwritten with the running index, so ids stay unique across classes.
                stu.setId(lastClazzSize + i);
                stu.setGrade(c.getGrade());
                // The cast keeps only the low 32 bits of the class id.
                stu.setFromClazzId((int) c.getClazzId());
                stu.setFromSchoolName(c.getSchoolName());
                stu.setFromClazzName(c.getClazzName());
                stu.setClazzType(c.getClazzType());
                stu.setFromSchoolId(c.getSchoolId());
                // Each student carries copies of its class's grade, school and class fields.
                DBFactory.getStudentService().insert(stu);
            }
            lastClazzSize += stuList.size();
        }
        // The classes go in as one batch after all their students.
        if (clazzs != null) DBFactory.getClassInfoService().insert(clazzs);
    }
}
