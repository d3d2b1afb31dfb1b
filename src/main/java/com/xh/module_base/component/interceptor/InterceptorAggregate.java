/*
 * Dispatches a call to the first registered interceptor whose action name equals the call's, and
 * falls back to DefaultInterceptor otherwise. Interceptors are kept in insertion order. handle
 * runs them through a synchronous RxJava chain and returns the chosen interceptor's result through
 * the shared handleResult field.
 */
package com.xh.module_base.component.interceptor;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

/**
 * 拦截器集合类
 */
public class InterceptorAggregate {
    //拦截器集合
    private List<Interceptor> interceptors;
    //处理结果
    private boolean handleResult = false;

    private InterceptorAggregate() {
        initDefaultInterceptor();
    }

    public static InterceptorAggregate newInstance() {
        return new InterceptorAggregate();
    }

    private void initDefaultInterceptor() {
        interceptors = new ArrayList<>();
    }

    /**
     * 添加拦截器
     *
     * @param interceptor
     * @return
     */
    public InterceptorAggregate addInterceptor(Interceptor interceptor) {
        // Nulls, and interceptors already present by equals, are skipped.
        if (interceptor != null && !interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
        return this;
    }


    /**
     * 寻找能处理cc的拦截器，如果有，则返回值，否则返回false
     *
     * @param cc
     * @return
     */
    public boolean handle(final CC cc) {
        final String actionName = cc.getActionName();
        // No scheduler is set, so the chain completes before the return below. An empty list or no
        // match ends at DefaultInterceptor: for example, a call for getQuestion with only an
        // ACTION_ENTER_PAGE interceptor gets the unsupported-action reply and false.
        Observable.fromIterable(interceptors)
                .defaultIfEmpty(DefaultInterceptor.getInstance())
                .filter(new Predicate<Interceptor>() {
                    @Override
                    public boolean test(Interceptor interceptor) throws Exception {
                        return TextUtils.equals(actionName, interceptor.getActionName());
                    }
                })
                .first(DefaultInterceptor.getInstance())
                .subscribe(new Consumer<Interceptor>() {
                    @Override
                    public void accept(Interceptor interceptor) throws Exception {
                        handleResult = interceptor.handle(cc);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // If the chosen interceptor throws, handleResult is not assigned and keeps
                        // its earlier value, which is false on a fresh aggregate.
                        throwable.printStackTrace();
                        CC.sendCCResult(cc.getCallId(), CCResult.error("Exception"));
                    }
                });
        return handleResult;
    }
}
