/*
 * Static wrappers around HttpEngin.httpReq for the catalog, statistics and start-up requests. Each
 * method builds a URL, sends the request, and hands the result to the caller's callback through an
 * anonymous BaseRequestCallBack, which may first parse, log or cache it. A null caller callback is
 * skipped in every branch. Catalog status and statistic lists are written to local tables through
 * SeaDBUtil. getInitInfo fills process-wide state (the Constants.getUserInfo flag, the
 * BaseUserInfo singleton and XHSPUtil preferences), then rebuilds the student and class tables
 * through refreshClazzInfo.
 */
package com.xh.module_seaworld.mvp.model.service;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.xh.library.data.DBFactory;
import com.xh.library.data.bean.UserInfo;
import com.xh.library.data.entity.ClassInfo;
import com.xh.library.data.entity.StudentDto;
import com.xh.module_base.bean.ErrorInfo;
import com.xh.module_base.constants.Constants;
import com.xh.module_base.http.BaseRequestCallBack;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.http.HttpEngin;
import com.xh.module_base.util.BaseUserInfo;
import com.xh.module_base.util.GsonUtils;
import com.xh.module_base.util.JsonUtil;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.module_seaworld.common.bean.SeaBaseResponse;
import com.xh.module_seaworld.common.bean.SeaCatalogStatus;
import com.xh.module_seaworld.common.bean.XHStatisticEntity;
import com.xh.module_seaworld.common.constants.API;
import com.xh.module_seaworld.common.db.SeaDBUtil;
import com.xh.module_seaworld.common.util.SeaWorldUtils;
import com.xh.module_seaworld.mvp.model.service.dto.SeaCatalogStatusRequest;
import com.xh.module_seaworld.mvp.model.service.dto.SeaStatisticRequest;
import com.xh.module_seaworld.mvp.model.service.dto.SeaUploadStaticDataRequest;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHSPUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.DaoException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc 海洋世界业务业务
 */

public class SeaWorldService {
    private static final String TAG = "SeaWorldService";
    /**
     * 获取目录状态
     */
    @Deprecated
    public static void getCatalogStatus(String userId, String bookId, final BaseRequestCallBack<List<SeaCatalogStatus>> callBack) {
        // Example: userId "12" and bookId "7" give "/api/v1/user/12/book/7/catalog/status"; both
        // are %s, so the locale does not change them.
        String url = String.format(Locale.getDefault(), "/api/v1/user/%s/book/%s/catalog/status", userId, bookId);
        HttpEngin.httpReq(url, null, "GET", new BaseRequestCallBack<String>(url, null) {
            @Override
            public void success(String response) {
                XHLog.d(TAG, "response:" + response);
                List<SeaCatalogStatus> list = null;
                // An empty or null body reports success with a null list and caches nothing.
                if (TextUtils.isEmpty(response)) {
                    if (callBack != null) {
                        callBack.success(null);
                    }
                } else {
                    list = JsonUtil.listFromJson(response, new TypeToken<List<SeaCatalogStatus>>() {
                    }.getType());
                    // Only a non-empty parsed list is written, replacing rows with matching keys;
                    // the caller then receives the same list whether or not it was cached.
                    if (!SeaWorldUtils.isListEmpty(list)) {
                        SeaDBUtil.getCataLogStatusDao().insertOrReplaceInTx(list);
                    }

                    if (callBack != null) {
                        callBack.success(list);
                    }
                }
            }

            @Override
            public void failed(int errorCode, String errorInfo, boolean status, ErrorInfo mError) {
                // Failure is logged and forwarded unchanged, and the cache is not touched.
                XHLog.e(TAG, "code:" + errorCode + "====msg:" + errorInfo);
                if (callBack != null) {
                    callBack.failed(errorCode, errorInfo, status, mError);
                }
            }
        }, false);
    }


    /**
     * 提交目录状态
     */
    @Deprecated
    public static void setCatalogStatus(SeaCatalogStatusRequest request, final BaseRequestCallBack<String> httpCallBack) {
        // A null request fails at once with code -1 through the two-argument failed overload, and
        // nothing is sent.
        if (request == null) {
            if (httpCallBack != null) {
                httpCallBack.failed(-1, "request can not be null");
            }
            return;
        }

        String url = API.API_BOOK_CATALOG;
        // The raw response string is passed through unparsed, and nothing is cached.
        HttpEngin.httpReq(url, request, "POST", new BaseRequestCallBack<String>(url, null) {
            @Override
            public void success(String response) {
                if (httpCallBack != null) {
                    httpCallBack.success(response);
                }
            }

            @Override
            public void failed(int errorCode, String errorMsg, boolean status, ErrorInfo mError) {
                if (httpCallBack != null) {
                    httpCallBack.failed(errorCode, errorMsg, status, mError);
                }
            }
        }, false);
    }


    /**
     * 提交目录 统计数据
     */

    public static void uploadStaticData(final SeaUploadStaticDataRequest request, final BaseRequestCallBack<String> httpCallBack) {
        String url = API.API_SUBMIT_WORK;
        // request goes both into the POST body and into the inner callback's constructor; success
        // and failure are each logged and then forwarded as they are.
        HttpEngin.httpReq(url, request, "POST", new BaseRequestCallBack<String>(url, request) {
            @Override
            public void success(String response) {
                XHLog.d(TAG, "统计数据已上传:" + response);
                if (httpCallBack != null) {
                    httpCallBack.success(response);
                }
            }

            @Override
            public void failed(int errorCode, String errorMsg, boolean status, ErrorInfo mError) {
                XHLog.d(TAG, "统计数据上传失败:" + errorMsg + "=code=" + errorCode);
                if (httpCallBack != null) {
                    httpCallBack.failed(errorCode, errorMsg, status, mError);
                }
            }
        }, false);
    }


    /**
     * 获取统计数据项
     */
    public static void fetchStatisticDatas(final SeaStatisticRequest seaStatisticRequest, final BaseRequestCallBack<List<XHStatisticEntity>> baseRequestCallBack) {
        String url = API.API_BIGDATA_SITUATIONAL;

        HttpEngin.httpReq(url, seaStatisticRequest, "GET", new BaseRequestCallBack<SeaBaseResponse<List<XHStatisticEntity>>>(url, seaStatisticRequest) {
            @Override
            public void success(SeaBaseResponse<List<XHStatisticEntity>> statisticEntitySeaBaseResponse) {

                // The payload sits in the data field of the SeaBaseResponse wrapper.
                List<XHStatisticEntity> xhStatisticEntities = statisticEntitySeaBaseResponse.getData();
                if (xhStatisticEntities != null) {
                    // The category type is looked up once from the book id and applied to every
                    // entity: "海象音频" gives item type 4, while "场景对话" and any other value give 6.
                    // For example, three entities for a book whose type is "海象音频" all end up with
                    // item type 4.
                    String type = SeaWorldUtils.checkCategoryType(seaStatisticRequest.getBookId());
                    for (XHStatisticEntity st : xhStatisticEntities) {
                        switch (type) {
                            case "场景对话":
                                st.setItemType(6);
                                break;
                            case "海象音频":
                                st.setItemType(4);
                                break;
                            default:
                                st.setItemType(6);
                                break;
                        }
                    }
                }
                // The caller receives the list with item types already set, but the cache write
                // runs only after the callback returns, so a database read made inside the
                // callback does not see this batch.
                if (baseRequestCallBack != null) {
                    baseRequestCallBack.success(xhStatisticEntities);
                }
                SeaDBUtil.getXHStatisticEntityDao().insertOrReplaceInTx(xhStatisticEntities);
            }

            @Override
            public void failed(int errorCode, String errorMsg, boolean status, ErrorInfo mError) {
                if (baseRequestCallBack != null) {
                    baseRequestCallBack.failed(errorCode, errorMsg, status, mError);
                }

                // The caller is notified first; the log line then uses the base callback's
                // getBusinessErrorMsg().
                XHLog.d(TAG, getBusinessErrorMsg());
            }
        }, false);
    }

    /**
     * 初始化请求
     */

    public static void getInitInfo(final HttpCallBack<String> callBack) {
        // Example: a user id of 100 gives "/api/v3/user/100/subjects/3"; the subject segment is
        // fixed at 3.
        String url = String.format(Locale.getDefault(), "/api/v3/user/%s/subjects/%d", UserInfoUtil.getId(),
                3);
        // The only parameter, sdk=1, is serialised to a JSON string and passed along with the GET
        // request.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sdk", 1);
        } catch (JSONException e) {
            XHLog.e("Exception", e.toString());
        }
        // This inner callback uses the no-argument constructor, unlike the other methods here,
        // which pass the url and parameters.
        HttpEngin.httpReq(url, jsonObject.toString(), "GET", new BaseRequestCallBack<String>() {

            @Override
            public void success(String response) {
                // The flag is set before parsing, so it stays true even when the body cannot be
                // parsed.
                Constants.getUserInfo = true;
                JSONObject result = null;
                try {
                    // If the body is not JSON or lacks a "categories" array, a JSONException skips
                    // every later step in this block, so neither the user info nor the class
                    // tables are updated; the caller is still told the call succeeded.
                    result = new JSONObject(response);
                    /**
                     * 存教材目录
                     */
                    GsonUtils.getInstance().saveCategoryList(result.getJSONArray("categories").toString());
                    // optString gives an empty string when "userInfoOutputDTO" is missing; a null
                    // result is handled below.
                    UserInfo userInfo = JsonUtil.fromJson(result.optString("userInfoOutputDTO"), UserInfo.class);

                    // The singleton is handed userInfo even when it is null; only the preference
                    // writes and the class refresh are guarded.
                    BaseUserInfo.getInstance().setUserInfo(userInfo);

                    if (userInfo == null) {
                        XHLog.e("urlResponseNull", "服务端返回数据为空 url:" + url);
                    } else {
                        // The id is stored as a string, the whole object as JSON, and usertype is
                        // fixed at 1.
                        XHSPUtil.put("usid", userInfo.getId() + "");
                        XHSPUtil.put("USER_INFO_ALL", JsonUtil.toJson(userInfo));
                        XHSPUtil.put("school_id", userInfo.getSchoolId());
                        XHSPUtil.put("COURSE_GRADE", userInfo.getGrade());
                        XHSPUtil.put("usertype", 1);

                    }

                    // 更新班级信息数据库
                    if (userInfo!=null){refreshClazzInfo(userInfo.getTeacherClazzList());}

                } catch (JSONException e) {
                    XHLog.e("Exception", e.toString());
                }
                // netSuccess("success") runs whether or not parsing succeeded; the parsed data is
                // only stored, not passed on.
                if (callBack != null) {
                    callBack.netSuccess("success");
                }
            }

            @Override
            public void failed(int errorCode, String errorInfo, boolean status, ErrorInfo mError) {
                // The base class's failure handling runs before the caller is notified; the last
                // netFailure argument is always empty.
                super.failed(errorCode, errorInfo, status, mError);
                if (callBack != null) {
                    callBack.netFailure(errorCode, errorInfo, mError, "");
                }
            }
        }, false);


    }

    /**
     * 刷新班级数据库
     */
    private static void refreshClazzInfo(List<ClassInfo> teacherClazz) {
        // Because of this substitution, a null input still clears both tables and stores an empty
        // JSON list under "CLASS_INFO".
        if (teacherClazz == null) {
            teacherClazz = new ArrayList<>();
        }
        // The student and class tables are wiped and rebuilt from this list. A null list is
        // treated as empty; a class without a members list adds no students.
        XHSPUtil.put("CLASS_INFO", JsonUtil.toJson(teacherClazz));
        // Both tables are cleared before any insert, so the ids assigned below can restart from 0
        // on every refresh without clashing with old rows.
        DBFactory.getStudentService().deleteAll();
        DBFactory.getClassInfoService().deleteAll();
        // offset gives students consecutive ids across classes: a first class with 3 members gets
        // ids 0, 1 and 2, and a second class with 2 members gets 3 and 4.
        int offset = 0;
        for(int i=0;i<teacherClazz.size();i++){
            ClassInfo classInfo1 = teacherClazz.get(i);
            List<StudentDto> stus;
            // If reading the members throws DaoException, that class's students are skipped and
            // offset does not advance, but the class itself is still inserted at the end.
            try {
                stus = classInfo1.getMembers();
            } catch (DaoException e) {
                continue;
            }
            for (int j = 0; j < stus.size(); j++){
                StudentDto dto = stus.get(j);
                dto.setId(offset+j);  //独立主键
                dto.setGrade(classInfo1.getGrade());          //年级
                // The class id is cast to int to fit the student's foreign-key field.
                dto.setFromClazzId((int) classInfo1.getClazzId());   //班级，外键
                dto.setFromSchoolName(classInfo1.getSchoolName());
                dto.setFromClazzName(classInfo1.getClazzName());
                dto.setClazzType(classInfo1.getClazzType());  //班级类型
                dto.setFromSchoolId(classInfo1.getSchoolId());  //学校id
                // Students are inserted one call each, while the classes go in together in one
                // call after the loop.
                DBFactory.getStudentService().insert(dto);
            }
            offset = offset + stus.size();
        }
        // Every class is inserted after its students, including any whose members could not be
        // read.
        DBFactory.getClassInfoService().insert(teacherClazz);
    }
}
