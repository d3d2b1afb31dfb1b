/*
 * Bridges the callback-based XHRequestOkHttpProxy into RxJava Singles. createRequest attaches a
 * BaseRequestCallBack that either passes the raw body through or parses it with Gson, then emits
 * the value or an exception. It also cancels the proxy when the Single is disposed. The two static
 * setters forward global error settings to DefHandelCallBack and BaseRequestCallBack. The
 * transformers move results to the main thread and fire NetLoadingCallback hooks around a request.
 */
package com.xh.tingsd.commoncore.http.base;

import com.google.gson.Gson;
import com.xh.tingsd.commoncore.exception.CustomException;
import com.xh.tingsd.commoncore.exception.XHNetException;
import com.xh.tingsd.commoncore.help.JsonHelper;
import com.xh.tingsd.commoncore.http.BaseRequestCallBack;
import com.xh.tingsd.commoncore.http.DefHandelCallBack;
import com.xh.tingsd.commoncore.http.HandelCallBack;
import com.xh.tingsd.commoncore.http.bean.ErrorInfo;
import com.xh.tingsd.commoncore.rx.RxFunctions;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestOkHttpProxy;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Type;

public class RxNetHelper {

    public static void addBusinesCode(String businesCode) {
        DefHandelCallBack.addBusinesCode(businesCode);
    }

    public static void setHandelCallBack(HandelCallBack callBack) {
        BaseRequestCallBack.setHandelCallBack(callBack);
    }

    public static <T> Single<T> createRequest(XHRequestOkHttpProxy proxy, Type type) {
        return createRequest(proxy, JsonHelper.getGson(), type);
    }

    public static <T> Single<T> createRequest(final XHRequestOkHttpProxy proxy, final Gson gson, final Type type) {
        // Each subscription sets a new callback on the same proxy and calls request() again.
        return Single.create(emitter -> {
            // Callbacks stay on the proxy's own thread, so emissions arrive off the main thread
            // unless main() is composed.
            proxy.setExchangeToMainThread(false);
            ((XHRequestOkHttpProxy) proxy.setCallback(new BaseRequestCallBack<String>() {
                @Override
                public void success(String result) {
                    try {
                        // A String target receives the raw body unparsed.
                        if (isTypeString(type)) {
                            emitter.onSuccess((T) result);
                        } else {
                            final T t = gson.fromJson(result, type);
                            // Gson yields null for an empty body, which would otherwise emit a
                            // null value; it becomes an error instead.
                            if (t == null) {
                                safeOnError(emitter, new CustomException("服务器数据异常，请稍候再试"));
                            } else {
                                emitter.onSuccess(t);
                            }
                        }
                    } catch (Exception e) {
                        // Any parse failure is logged and reported with the same message as a null
                        // result.
                        LogUtils.e(e);
                        safeOnError(emitter, new CustomException("服务器数据异常，请稍候再试"));
                    }
                }

                @Override
                public void failed(int statusCode, String errorMsg, boolean handled, ErrorInfo info) {
                    // The exception carries the status, message, raw business error body, parsed
                    // info and handled flag, so subscribers can tell whether the global handler
                    // already dealt with it.
                    final XHNetException exception = new XHNetException(statusCode, errorMsg, getBusinessErrorMsg(), info, handled);
                    safeOnError(emitter, exception);
                }
            })).request();
            // Disposing the Single cancels the in-flight request unless it was already canceled.
            emitter.setCancellable(() -> {
                if (!proxy.isCanceled()) {
                    proxy.cancel();
                }
            });
        });
    }

    public static void safeOnError(SingleEmitter emitter, Throwable e) {
        // An emitter that is already disposed would pass the error on to RxJavaPlugins.onError; it
        // is dropped here instead.
        if (!emitter.isDisposed()) {
            emitter.onError(e);
        }
    }

    public static <T> SingleTransformer<T, T> main() {
        return new SingleTransformer<T, T>() {
            @Override
            public SingleSource<T> apply(Single<T> upstream) {
                return upstream.observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> SingleTransformer<T, T> composeLoading(Object object) {
        // Null, or any object that is not a NetLoadingCallback, gets a pass-through transformer.
        if (object instanceof NetLoadingCallback) {
            return loading((NetLoadingCallback) object);
        } else {
            return new SingleTransformer<T, T>() {
                @Override
                public SingleSource<T> apply(Single<T> upstream) {
                    return upstream;
                }
            };
        }
    }

    public static boolean isTypeString(Type type) {
        // Only the String class itself matches; generic or other CharSequence types are parsed
        // with Gson.
        return type instanceof Class && "java.lang.String".equals(((Class) type).getCanonicalName());
    }

    public static <T> SingleTransformer<T, T> loading(final NetLoadingCallback callback) {
        return upstream -> upstream
                .doOnSubscribe(disposable -> RxFunctions.runMainThread(callback::startRequest))
                .doFinally(() -> RxFunctions.runMainThread(callback::finishRequest));
    }


}
