/*
 * Extends the network layer's HTTP callback so that each failure is turned into a parsed ErrorInfo
 * and offered to one process-wide error handler before the subclass sees it. When failed runs, the
 * business error body is parsed and stored in errorInfo. The shared handler, or the default from
 * DefHandelCallBack when none was set, then decides whether the error counts as handled. The
 * result reaches subclasses through the four-argument failed hook.
 */
package com.xh.tingsd.commoncore.http;

import android.text.TextUtils;

import com.xh.tingsd.commoncore.help.JsonHelper;
import com.xh.tingsd.commoncore.http.bean.ErrorInfo;
import com.xh.xhcore.common.http.XHRequestCallBack;

public abstract class BaseRequestCallBack<T extends Object> extends XHRequestCallBack.HttpCallBack<T> {

    private static final String TAG = "RequestCallBack";

    protected ErrorInfo errorInfo;


    private String mUrl;          //地址
    private Object mParams;       //请求参数

    public BaseRequestCallBack() {
    }

    public BaseRequestCallBack(String url, Object params) {
        this.mUrl = url;
        this.mParams = params;
    }

    /**
     * Static, so one handler serves every instance; it is read at each failure, so setting it
     * affects callbacks that already exist.
     */
    private static HandelCallBack handelCallBack;

    public static void setHandelCallBack(HandelCallBack handelCallBack) {
        BaseRequestCallBack.handelCallBack = handelCallBack;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    private HandelCallBack getHandelCallBack() {
        return handelCallBack != null ? handelCallBack : DefHandelCallBack.get();
    }

    @Override
    public void failed(int statusCode, String errorMsg) {
        // this status code is ignored and never reported to the subclass
        if (107001301 != statusCode) {
            ErrorInfo info = parse(getBusinessErrorMsg());
            boolean handled = false;
            // errorInfo always holds this failure's parsed body (null when there is none), whether
            // or not the handler reports the error as handled.
            errorInfo = info;
            // The handler is only asked when a body was parsed; with no ErrorInfo, handled stays
            // false.
            if (info != null && getHandelCallBack().handel(statusCode, errorMsg, info)) {
                handled = true;
            }
            failed(statusCode, errorMsg, handled, errorInfo);
        }
    }

    public ErrorInfo parse(String errorStr) {
        // A null or empty string returns null without parsing; otherwise the fromJsonSafe result
        // is returned as is.
        return TextUtils.isEmpty(errorStr) ? null : JsonHelper.fromJsonSafe(errorStr, ErrorInfo.class);
    }

    @Override
    public boolean businessFailed(int businesCode, String errorMsg) {

        return false;
    }

    /**
     * Empty by default; subclasses override this to receive failures together with the handled
     * flag and the parsed info.
     */
    public void failed(int statusCode, String errorMsg, boolean handled, ErrorInfo info) {
    }


    /**
     * 获取请求地址
     *
     * @return
     */
    private String getRequestUrl() {
        // A null or empty url is reported as "undefined".
        return TextUtils.isEmpty(mUrl) ? "undefined" : mUrl;
    }

    /**
     * 获取请求参数
     *
     * @return
     */
    private Object getRequestParams() {
        // The params are serialized to JSON for reporting; null params give "undefined".
        return mParams != null ? JsonHelper.toJson(mParams) : "undefined";
    }
}
