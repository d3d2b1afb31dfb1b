/*
 * Runs startup work as RxJava sources that do nothing until subscribed. initInfo is the core step:
 * WelcomeApi returns a JSON string, and a success callback unpacks it into shared preferences, the
 * student and class tables, category and template stores, and the voice engine. That callback
 * throws CustomException when required parts are missing. Such an error, or a network failure
 * wrapped as InitException, reaches the subscriber as the Completable's error. initOther does
 * local cleanup, and syncAction turns the notice list into a MainPageParam.
 */
package com.xh.alstch.main.model.impl;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.xh.alstch.main.model.IWelcomeModel;
import com.xh.alstch.main.params.MainPageParam;
import com.xh.common.App;
import com.xh.common.http.WelcomeApi;
import com.xh.common.http.exception.InitException;
import com.xh.library.data.DBFactory;
import com.xh.library.data.bean.UserInfo;
import com.xh.library.data.entity.ClassInfo;
import com.xh.library.data.entity.StudentDto;
import com.xh.library.data.entity.Template;
import com.xh.library.voicesdk.utils.ScoreUtil;
import com.xh.module_base.base.XHApplication;
import com.xh.module_base.constants.Constants;
import com.xh.module_base.helper.AppStageTypeHelper;
import com.xh.module_base.helper.StatisticsHelper;
import com.xh.module_base.helper.book.BookHelper;
import com.xh.module_base.manager.AppModuleManager;
import com.xh.module_base.util.FileUtils;
import com.xh.module_base.util.GsonUtils;
import com.xh.module_base.util.JsonUtil;
import com.xh.module_base.util.UserEventUtil;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.tingsd.business.notice.help.NoticeHelper;
import com.xh.tingsd.business.notice.net.dto.NoticeDTO;
import com.xh.tingsd.commoncore.exception.CustomException;
import com.xh.tingsd.commoncore.exception.XHNetException;
import com.xh.tingsd.commoncore.help.JsonHelper;
import com.xh.tingsd.tings.bookshelf.helper.BookSelfDataHelper;
import com.xh.voicengine.VoiceEngine;
import com.xh.voicengine.VoiceInitConfig;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHSPUtil;
import com.zalnerex.service.box.BoxServer;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.DaoException;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeModel implements IWelcomeModel {

    private static final String TAG = "WelcomeModel";

    /**
     * Discards whatever value WelcomeApi emits, so only completion or error reaches the caller.
     */
    @Override
    public Completable initMicroService() {
        // 初始化所有的微组件
        return WelcomeApi.initMicroService().toCompletable();
    }

    /**
     * 获取用户信息
     */
    @Override
    public Completable initInfo() {
        // The parse callback sits before the error mapping, so exceptions it throws also pass
        // through throwableToInitError; toCompletable then drops the JSON string once it has been
        // processed.
        return WelcomeApi.initInfo()
                .doOnSuccess(initInfoSuccessOld())
                .onErrorResumeNext(throwableToInitError())
                .toCompletable();
    }

    /**
     * 其他服务
     */
    @Override
    public Completable initOther() {
        // fromAction defers the box status check and the temp cleanup until subscription, and an
        // exception from either becomes the Completable's error.
        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                BoxServer.getInstance().checkBoxStatus(null);
                // 删除可能存在的临时文件
                String tmpZipPath = FileUtils.getTmpZipPath();
                File file = new File(tmpZipPath);
                // deleteDir is only reached when something exists at the temp path.
                if (file.exists()) {
                    FileUtils.deleteDir(file);
                }
            }
        });
    }

    /**
     * Delegates to NoticeHelper; the list it emits is what syncAction maps.
     */
    private Single<List<NoticeDTO>> initNotice() {
        return NoticeHelper.INSTANCE.autoCheckNoticeList();
    }

    /**
     * 获取公告信息
     */
    @Override
    public Single<MainPageParam> syncAction() {
        return initNotice()
                .map(new Function<List<NoticeDTO>, MainPageParam>() {
                    @Override
                    public MainPageParam apply(List<NoticeDTO> list) throws Exception {
                        // Copies the emitted list into a new ArrayList to build MainPageParam; an
                        // empty list gives a MainPageParam with no notices.
                        ArrayList<NoticeDTO> noticeList = new ArrayList<>();
                        noticeList.addAll(list);
                        return new MainPageParam(noticeList);
                    }
                });
    }

    /**
     * Builds the doOnSuccess callback for initInfo. Its steps run in order and stop at the first
     * exception, so anything saved before a failure stays saved; for example, categories, stage,
     * score weights and book data are all stored before the null-user check.
     */
    private Consumer<String> initInfoSuccessOld() {
        return new Consumer<String>() {
            @Override
            public void accept(String t) throws Exception {
                // The flag is set before any parsing, so it stays true even when the callback then
                // throws.
                Constants.getUserInfo = true;//设置开关为true
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    // A missing key gives optString's empty string; whatever JsonUtil returns for
                    // it is null-checked further down.
                    String userInfoStr = jsonObject.optString("userInfoOutputDTO");
                    UserInfo userInfo = JsonUtil.fromJson(userInfoStr, UserInfo.class);
                    // initCategory and initBookData use getJSONArray and getString, so a missing
                    // key there throws JSONException, which the catch below rethrows as
                    // CustomException.
                    initCategory(jsonObject, userInfo);

                    String weights = jsonObject.optString("scaleConfigs");
                    ScoreUtil.setWeights(weights);
                    String helpCenter = jsonObject.optString("helpCenter");
                    boolean controlPlatform = jsonObject.optBoolean("controlPlatform");
                    AppModuleManager.get().setEnable(controlPlatform);
                    // 设置默认本地已预下载的教材
                    int defSeaBook = jsonObject.optInt("catalogDefault", UserInfoUtil.getSeaCatalogDefToInt());
                    UserInfoUtil.saveSeaCatalog(defSeaBook);
                    //初始化书籍数据
                    initBookData(jsonObject);
                    if (helpCenter != null) {
                        XHSPUtil.put("key_help_center", helpCenter);
                    }

                    if (userInfo == null) {
                        throw new CustomException("\u7528\u6237\u4fe1\u606f\u4e3a\u7a7a\uff0c\u8bf7\u9000\u51fa\u91cd\u8bd5");
                    }
                    // 初始化统计埋点
                    StatisticsHelper.initStatistics(App.getXHApplication(), userInfo.getId() + "", userInfo.getRoles());
                    XHSPUtil.put("usid", userInfo.getId() + "");

                    //保存用户信息
                    XHSPUtil.put("USER_INFO_ALL", JsonUtil.toJson(userInfo));//用户信息
                    XHSPUtil.put("school_id", userInfo.getSchoolId());
                    XHSPUtil.put("COURSE_GRADE", userInfo.getGrade());
                    //获取书籍标签
                    CC.obtainBuilder("module_bookshelf").setActionName("getBookLabels").build().callAsync();

                    XHSPUtil.put("usertype", 1);
                    // 刷新班级信息
                    refreshClazzInfo(userInfo.getTeacherClazzList());
                    // 获取sdk版本
                    int sdkVersion = jsonObject.optInt("sdk");
                    // optInt returns 0 for a missing or non-numeric sdk value; in that case the
                    // value is only logged and the voice engine is not initialized.
                    if (sdkVersion == 0) {
                        XHLog.e(TAG, "SDK \u4fe1\u606f\u6709\u8bef:" + sdkVersion);
                    } else {
                        // 保存相关信息
                        String sdkKey = String.format(Locale.getDefault(), "sdk%d", UserInfoUtil.getId());
                        // The key embeds the user id, so user 42 stores its engine type under
                        // sdk42 and each user keeps a separate entry.
                        XHSPUtil.put(sdkKey, sdkVersion);
                        // 开始初始化一下sdk
                        VoiceEngine.init(XHApplication.getXHApplication(), new VoiceInitConfig.Builder()
                                .userId(UserInfoUtil.getId() + "")
                                .engineType(sdkVersion)
                                .weights(new ArrayList<>())
                                .whiteList(new ArrayList<>())
                                .build());
                    }
                } catch (JSONException e) {
                    // Only JSONException is converted here; CustomException and any other
                    // exception thrown above leave the callback as they are.
                    XHLog.e("initInfoSuccessOld", e.toString());
                    throw new CustomException("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5");
                }
            }
        };
    }

    /**
     * Requires a non-empty divisionCode and a non-empty questionConfigOutputDTOS array. The area
     * code is saved before the templates are parsed, so an empty template list still leaves the
     * new area code stored.
     */
    private void initBookData(JSONObject jsonObject) throws CustomException, JSONException {
        String defaultAreaCode = jsonObject.getString("divisionCode");
        if (TextUtils.isEmpty(defaultAreaCode)) {
            throw new CustomException("\u9ed8\u8ba4\u533a\u57dfcode\u4e3a\u7a7a\uff0c\u65e0\u6cd5\u4f7f\u7528");
        }
        UserEventUtil.printEventLog("WelcomeModel", "\u9ed8\u8ba4\u533a\u57df\uff1a" + defaultAreaCode);
        BookSelfDataHelper.INSTANCE.saveAreaCode(defaultAreaCode);
        String jsonString = jsonObject.getJSONArray("questionConfigOutputDTOS").toString();
        List<Template> templateList = JsonHelper.fromJson(jsonString, JsonHelper.getListType(Template.class));
        if (templateList.isEmpty()) {
            throw new CustomException("\u914d\u7f6e\u8868\u4e3a\u7a7a\uff0c\u65e0\u6cd5\u4f7f\u7528");
        }
        BookHelper.saveLocalTemplate(templateList);
    }

    /**
     * Saves both category arrays as raw JSON text, then the stage: chooseGrade wins when present,
     * and otherwise the user's grade is used.
     */
    private void initCategory(JSONObject jsonObject, UserInfo userInfo) throws CustomException, JSONException {
        // 存储分类信息
        String categories = jsonObject.getJSONArray("categories").toString();
        GsonUtils.getInstance().saveCategoryList(categories);
        String categoryAll = jsonObject.getJSONArray("categoryAll").toString();
        GsonUtils.getInstance().saveCategoryListAll(categoryAll);

        if (jsonObject.has("chooseGrade")) {
            AppStageTypeHelper.saveStage(jsonObject.getInt("chooseGrade"));
        } else {
            AppStageTypeHelper.saveStage(userInfo.getGrade());
        }
    }

    /**
     * 刷新班级信息
     */
    private void refreshClazzInfo(List<ClassInfo> classInfoModels) {
        // A null list is treated as empty, so the preference gets an empty JSON array and both
        // tables are still cleared.
        if (classInfoModels == null) {
            classInfoModels = new ArrayList<>();
        }
        List<StudentDto> temp;
        // 存储班级信息到首选项
        XHSPUtil.put("CLASS_INFO", JsonUtil.toJson(classInfoModels));
        // 清空数据库数据
        DBFactory.getStudentService().deleteAll();
        // Both tables are wiped before inserting, so afterwards they hold only the classes and
        // students from this reply instead of merging with earlier data.
        DBFactory.getClassInfoService().deleteAll();
        // startId is the first id for the next class. With classes of 3 and 2 members, the first
        // class gets ids 0 to 2 and the second gets 3 to 4.
        int startId = 0;
        for (int i = 0; i < classInfoModels.size(); i++) {
            ClassInfo classInfoModel = classInfoModels.get(i);
            try {
                temp = classInfoModel.getMembers();
            } catch (DaoException e) {
                // A class from the reply without a members list has no students to store.
                continue;
            }
            // 学生id跨班级按顺序递增分配
            for (int j = 0; j < temp.size(); j++) {
                temp.get(j).setId(startId + j);
                temp.get(j).setGrade(classInfoModel.getGrade());
                temp.get(j).setFromClazzId((int) classInfoModel.getClazzId());
                temp.get(j).setFromSchoolName(classInfoModel.getSchoolName());
                temp.get(j).setFromClazzName(classInfoModel.getClazzName());
                temp.get(j).setClazzType(classInfoModel.getClazzType());
                temp.get(j).setFromSchoolId(classInfoModel.getSchoolId());
                DBFactory.getStudentService().insert(temp.get(j));
            }
            // A class skipped by the DaoException path never reaches this line, so it takes up no
            // ids.
            startId += temp.size();
        }
        // Every class in the list is inserted, including any whose members could not be read.
        DBFactory.getClassInfoService().insert(classInfoModels);
    }

    /**
     * Generic in T so the same mapper fits onErrorResumeNext on a Single of any type.
     * XHNetException is wrapped through InitException.from, and every other throwable is
     * re-emitted unchanged.
     */
    private <T> Function<Throwable, SingleSource<T>> throwableToInitError() {
        return new Function<Throwable, SingleSource<T>>() {
            @Override
            public SingleSource<T> apply(Throwable e) {
                if (e instanceof XHNetException) {
                    return Single.error(InitException.from((XHNetException) e));
                } else {
                    return Single.error(e);
                }
            }
        };
    }
}
