/*
 * Base HTTP callback that filters failures before handing them to subclasses. failed(int, String)
 * ignores error code 107001301. For any other code it looks up a configured ErrorInfo for the
 * business error and passes both to the four-argument failed hook, which does nothing unless
 * overridden. The optional url and params feed getHttpMsg, which describes the request.
 */
package com.xh.module_base.http;

import android.text.TextUtils;

import com.xh.module_base.bean.ErrorInfo;
import com.xh.module_base.util.ErrorInfoUtil;
import com.xh.module_base.util.JsonUtil;
import com.xh.xhcore.common.http.XHRequestCallBack;

public abstract class BaseRequestCallBack<T> extends XHRequestCallBack.HttpCallBack<T> {
    private static final String TAG = "RequestCallBack";
    protected ErrorInfo errorInfo;//返回的错误实体
    private String mUrl;//请求的路由
    private Object mParams;//请求的参数

    public BaseRequestCallBack() {
    }

    public BaseRequestCallBack(String url, Object params) {
        mUrl = url;
        mParams = params;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    /**
     * 忽略登录错误码107001301
     *
     * @param errorCode
     * @param errorMsg
     */
    @Override
    public void failed(int errorCode, String errorMsg) {
        if (107001301 != errorCode) {//处理其他的错误
            // The return value says whether a configured entry matched, and the lambda stores the
            // matched entry in the errorInfo field, which getErrorInfo also exposes.
            boolean isConfigInfo = ErrorInfoUtil.handleErrorInfo(getBusinessErrorMsg(), info -> errorInfo = info);
            failed(errorCode, errorMsg, isConfigInfo, errorInfo);
        }
    }

    /**
     * 获取请求url
     *
     * @return
     */
    private String getRequestUrl() {
        return TextUtils.isEmpty(mUrl) ? "undefined" : mUrl;
    }

    /**
     * 获取请求参数
     *
     * @return
     */
    private Object getRequestParams() {
        // Params are serialized to JSON; with no url and null params getHttpMsg gives
        // url:undefined params:undefined.
        return mParams != null ? JsonUtil.toJson(mParams) : "undefined";
    }

    /**
     * 请求信息(路由和参数)，随错误一起交给回调
     */
    public String getHttpMsg() {
        return "url:" + getRequestUrl() + " params:" + getRequestParams();
    }

    /**
     * 处理业务错误信息
     *
     * @return true 不交给基类统一处理。false 交给基类统一处理
     */
    @Override
    public boolean businessFailed(int errorCode, String errorMsg) {
        return false;
    }

    /**
     * 处理自定义错误配置信息
     *
     * @param isConfigInfo 服务端返回的信息是否在配置错误信息内
     * @param errCode      服务端返回的错误码
     * @param errMsg       服务端返回的错误信息
     * @param errorInfo    系统配置的自定义错误实体
     */
    public void failed(int errCode, String errMsg, boolean isConfigInfo, ErrorInfo errorInfo) {

    }
}
