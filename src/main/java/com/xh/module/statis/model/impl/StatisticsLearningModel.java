/*
 * Loads class info by calling the "getClassInfo" action of the "modulemine" component through the
 * CC component bus, and wraps that callback in an RxJava Single. loadClass uses the default
 * parameters, and the static overload accepts any parameter map. Disposing the subscription
 * cancels the pending component call.
 */
package com.xh.module.statis.model.impl;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.xh.library.data.entity.ClassInfo;
import com.xh.module.statis.model.IStatisticsLearningModel;
import com.xh.tingsd.commoncore.exception.CheckException;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Cancellable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticsLearningModel implements IStatisticsLearningModel {
    @Override
    public Single<List<ClassInfo>> loadClass() {
        //加载班级
        return loadClassInfo();
    }

    /**
     * 加载班级（classType 为 -1）
     */
    public static Single<List<ClassInfo>> loadClassInfo() {
        // The default query sends only classType -1 and no other parameters.
        Map<String, Object> map = new HashMap<>();
        map.put("classType", -1);
        return loadClassInfo(map);
    }

    /**
     * 加载班级
     */
    public static Single<List<ClassInfo>> loadClassInfo(Map<String, Object> params) {
        // Single.create runs nothing until a subscriber arrives, and each new subscription makes a
        // new component call.
        return Single.create(new SingleOnSubscribe<List<ClassInfo>>() {
            @Override
            public void subscribe(SingleEmitter<List<ClassInfo>> emitter) throws Exception {
                // callAsync returns a call id straight away; that id is what the cancellable below
                // uses to cancel the call.
                final String id = CC.obtainBuilder("modulemine")
                        .setActionName("getClassInfo")
                        .addParams(params)
                        .build()
                        .callAsync(new IComponentCallback() {
                            @Override
                            public void onResult(CC cc, CCResult result) {
                                // A null result calls neither onSuccess nor onError, so the Single
                                // does not complete until it is disposed.
                                if (result != null) {
                                    if (result.isSuccess()) {
                                        // The result data is read without a key and cast unchecked
                                        // to List<ClassInfo>; data of another type causes a
                                        // ClassCastException when the list elements are used.
                                        List<ClassInfo> listData = (List<ClassInfo>) result.getDataItemWithNoKey();
                                        emitter.onSuccess(listData);
                                    } else {
                                        // A failed component call is sent downstream as a
                                        // CheckException that carries the component's error
                                        // message.
                                        emitter.onError(new CheckException(result.getErrorMessage()));
                                    }
                                }
                            }
                        });
                //解绑
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        CC.cancel(id);
                    }
                });
            }
        });
    }
}
