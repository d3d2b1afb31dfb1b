package com.xh.module_base.http;

public interface HttpCallBack<T> {
    /**
     * 网络请求成功
     * @param result 请求结果
     */
    void netSuccess(T result);

    /**
     * 网络请求失败
     * @param code 错误码
     * @param msg 错误信息
     * @param context Activity 或者 Fragment
     * @param act_frg_classStr 类名
     */
    void netFailure(int code, String msg, Object context, String act_frg_classStr);
}
