/*
 * Turns two startup requests into Singles. initMicroService wraps the callback-based micro-service
 * address lookup: it marks the application as using micro services before emitting success, or
 * emits an InitException built from the error code and message. initInfo sends the same
 * user-subject GET that LsTecRequest uses and returns the raw response body.
 */
package com.xh.common.http;

import com.xh.common.http.exception.InitException;
import com.xh.module_base.base.XHApplication;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.tingsd.commoncore.http.base.HTTPRequest;
import com.xh.tingsd.commoncore.http.base.RxNetHelper;
import com.xh.xhcore.common.http.XHMicroServer;
import com.xh.xhcore.common.http.XHRequestCallBack;

import io.reactivex.Single;

public class WelcomeApi {

    /**
     * 加载微服务相关配置
     */
    public static Single<Object> initMicroService() {

        // Single.create starts a new lookup each time the result is subscribed to, so it is not
        // shared between subscribers.
        return Single.create(
                emitter ->
                        XHMicroServer.getInstance()
                                .getMicroServiceIPListWithRESTFul(
                                        new XHRequestCallBack.HttpCallBack() {
                                            @Override
                                            public void success(Object o) {
                                                // The flag is set before onSuccess, so anything
                                                // reacting to the success already sees micro
                                                // services enabled.
                                                XHApplication.getXHApplication().setUseMicroService(true);
                                                emitter.onSuccess(o);
                                            }

                                            @Override
                                            public void failed(int errorCode, String errorMsg) {
                                                // The error code and message are carried inside
                                                // InitException for subscribers to inspect.
                                                RxNetHelper.safeOnError(emitter, InitException.from(errorCode, errorMsg));
                                            }
                                        }));
    }

    /**
     * 加载信息
     */
    public static Single<String> initInfo() {
        // The path is filled with the current user id and the fixed subject id 3, for example
        // "/api/v3/user/42/subjects/3".
        return HTTPRequest.sendGet("/api/v3/user/%s/subjects/%d", UserInfoUtil.getId(), 3)
                        .send(String.class);
    }
}
