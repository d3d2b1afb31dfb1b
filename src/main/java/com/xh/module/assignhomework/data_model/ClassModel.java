/*
 * Wraps calls to the "modulemine" CC component as RxJava Singles that fetch classes and self-built
 * groups, and supplies a mapping function that sets each class's pass mark. Each call starts only
 * when its Single is subscribed. The async callback emits the list payload on success, or a
 * CheckException carrying the error message on failure. Disposing the subscriber cancels the
 * pending call by its id.
 */
package com.xh.module.assignhomework.data_model;

import com.billy.cc.core.component.CC;
import com.xh.library.data.DBFactory;
import com.xh.library.data.bean.BaseClass;
import com.xh.library.data.daoservices.ClassSettingService;
import com.xh.library.data.entity.ClassInfo;
import com.xh.library.data.entity.SelfBuiltClassGroup;
import com.xh.tingsd.commoncore.exception.CheckException;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassModel {
    /**
     * 加载班级和分层
     */
    public static Single<List<ClassInfo>> loadClassInfo() {
        // The no-argument form always sends classType -1; callers who want another filter pass
        // their own map.
        HashMap<String, Object> params = new HashMap<>(1);
        params.put("classType", -1);
        return loadClassInfo(params);
    }

    /**
     * 加载班级和分层
     */
    public static Single<List<ClassInfo>> loadClassInfo(final Map<String, Object> params) {
        return Single.create(emitter -> {
            String callId = CC.obtainBuilder("modulemine")
                    .setActionName("getClassInfo")
                    .addParams(params)
                    .build().callAsync((cc, result) -> {
                        // A null result emits neither a value nor an error.
                        if (result != null) {
                            if (result.isSuccess()) {
                                // The payload is taken as the declared list type without any
                                // check.
                                emitter.onSuccess(result.getDataItemWithNoKey());
                            } else {
                                emitter.onError(new CheckException(result.getErrorMessage()));
                            }
                        }
                    });

            // Registered after callAsync returns, so callId already exists; disposing the
            // subscription cancels that CC call.
            emitter.setCancellable(() -> {
                CC.cancel(callId);
            });
        });
    }

    /**
     * 加载自定义组
     */
    public static Single<List<SelfBuiltClassGroup>> loadSelfBuiltClass() {
        // Sends null params to the same getCustomGroup action.
        return loadSelfBuiltClass(null);
    }

    /**
     * 加载自定义组
     */
    public static Single<List<SelfBuiltClassGroup>> loadSelfBuiltClass(final Map<String, Object> params) {
        return Single.create(emitter -> {
            String callId = CC.obtainBuilder("modulemine")
                    .setActionName("getCustomGroup")
                    .addParams(params)
                    .build().callAsync((cc, result) -> {
                        if (result != null) {
                            if (result.isSuccess()) {
                                emitter.onSuccess(result.getDataItemWithNoKey());
                            } else {
                                emitter.onError(new CheckException(result.getErrorMessage()));
                            }
                        }
                    });

            emitter.setCancellable(() -> {
                CC.cancel(callId);
            });
        });
    }



    /**
     * 初始化班级数据
     *
     * @param isExamMode 是否考试模式，决定取哪种及格分
     */
    public static Function<BaseClass, BaseClass> initBaseClass(boolean isExamMode) {
        // The service is looked up once, when the function is built, and is shared by every item
        // the function maps.
        ClassSettingService classSettingService = DBFactory.getClassSettingService();

        return baseClass -> {
            // initData runs first. The pass mark is then read from the class setting stored under
            // the item's temp id, and isExamMode picks the exam or the normal value.
            baseClass.initData();
            //查询班级及格分
            baseClass.setFraction(classSettingService.getOrDef(baseClass.getTempId()).getFraction(isExamMode));
            return baseClass;
        };
    }

}
