package com.xh.module_base.http;

import com.xh.module_base.constants.Constants;
import com.xh.module_base.util.AppUtils;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestProxy;

public class HttpEngin {

    /**
     * 发起get请求
     *
     * @param url          请求地址
     * @param body         请求体
     * @param callback     回调
     * @param showProgress 是否展示加载动画
     * @param <E>
     */
    private static <E> int requestHttpGet(String url, E body, XHRequestCallBack.HttpCallBack callback, boolean showProgress) {
        // The progress indicator is shown before sending; hiding it is left to the callback side.
        if (showProgress) {
            AppUtils.showProgress();
        }

        return XHRequestProxy
                .createOkHttp()
                .setServerType(Constants.KEY_APPLY)//服务类型
                .setUrl(url)//设置url
                .setMethod("GET")//get请求
                .setBodyData(body)//设置参数
                .setExchangeToMainThread(true)
                .setHeaders(null)//设置请求头
                .setRequestJsonParams(null)
                .setCallback(callback)//设置回调
                .request()//发起网络请求
                .getId();
    }


    /**
     * 发起post 请求
     *
     * @param url          请求地址
     * @param body         请求体
     * @param callback     回调
     * @param showProgress 是否展示加载动画
     * @param <E>
     */
    private static <E> int requestHttpPost(String url, E body, XHRequestCallBack.HttpCallBack callback, boolean showProgress) {
        if (showProgress) {
            AppUtils.showProgress();
        }

        return XHRequestProxy.createOkHttp()
                .setServerType(Constants.KEY_APPLY)//服务类型
                .setUrl(url)//设置url
                .setMethod("POST")//post请求
                .setBodyData(body)//设置参数
                .setExchangeToMainThread(true)
                .setHeaders(null)//设置请求头
                .setRequestJsonParams(null)
                .setCallback(callback).request()
                .getId();
    }


    /**
     * 发起put 请求
     *
     * @param url          请求地址
     * @param body         请求体
     * @param callback     回调
     * @param showProgress 是否展示加载动画
     * @param <E>
     */
    private static <E> int requestHttpPut(String url, E body, XHRequestCallBack.HttpCallBack callback, boolean showProgress) {
        if (showProgress) {
            AppUtils.showProgress();
        }

        return XHRequestProxy.createOkHttp()
                .setServerType(Constants.KEY_APPLY)//服务类型
                .setUrl(url)//设置url
                .setMethod("PUT")//put请求
                .setBodyData(body)//设置参数
                .setExchangeToMainThread(true)
                .setHeaders(null)//设置请求头
                .setRequestJsonParams(null)
                .setCallback(callback).request()
                .getId();
    }

    /**
     * 发起delete 请求
     *
     * @param url          请求地址
     * @param body         请求体
     * @param callback     回调
     * @param showProgress 是否展示加载动画
     * @param <E>
     */
    private static <E> int requestHttpDelete(String url, E body, XHRequestCallBack.HttpCallBack callback, boolean showProgress) {
        if (showProgress) {
            AppUtils.showProgress();
        }

        return XHRequestProxy.createOkHttp()
                .setServerType(Constants.KEY_APPLY)//服务类型
                .setUrl(url)//设置url
                .setMethod("DELETE")//delete请求
                .setBodyData(body)//设置参数
                .setExchangeToMainThread(true)
                .setHeaders(null)//设置请求头
                .setRequestJsonParams(null)
                .setCallback(callback).request()
                .getId();
    }


    /**
     * 发起patch 请求
     *
     * @param url          请求地址
     * @param body         请求体
     * @param callback     回调
     * @param showProgress 是否展示加载动画
     * @param <E>
     */
    private static <E> int requestHttpPatch(String url, E body, XHRequestCallBack.HttpCallBack callback, boolean showProgress) {
        if (showProgress) {
            AppUtils.showProgress();
        }

        return XHRequestProxy.createOkHttp()
                .setServerType(Constants.KEY_APPLY)//服务类型
                .setUrl(url)//设置url
                .setMethod("PATCH")//patch请求
                .setBodyData(body)//设置参数
                .setExchangeToMainThread(true)
                .setHeaders(null)//设置请求头
                .setRequestJsonParams(null)
                .setCallback(callback).request().getId();
    }


    /**
     * Method names must be uppercase exact matches. Returns the request id, or -2 for an unknown
     * method.
     */
    public static <E> int httpReq(String url, E body, String method, XHRequestCallBack.HttpCallBack callback, boolean showProgress) {
        int result;
        switch (method) {
            case "GET":
                result = requestHttpGet(url, body, callback, showProgress);
                break;
            case "POST":
                result = requestHttpPost(url, body, callback, showProgress);
                break;
            case "PUT":
                result = requestHttpPut(url, body, callback, showProgress);
                break;
            case "DELETE":
                result = requestHttpDelete(url, body, callback, showProgress);
                break;

            case "PATCH":
                result = requestHttpPatch(url, body, callback, showProgress);
                break;
            default:
                result = -2;
                if (callback != null) {
                    // An unsupported method is reported through businessFailed with code -1, not
                    // through failed; a null callback gets no notice.
                    callback.businessFailed(-1, "RequestMethod is unsupported:" + method);
                }
        }
        return result;
    }
}
