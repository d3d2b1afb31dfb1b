package com.xh.xhcore.common.http.strategy.xh.request;

import com.xh.xhcore.common.http.strategy.xh.XHBaseRequestProxy;

/**
 * A JSON request; createOkHttp() gives the one sent over OkHttp.
 */
public abstract class XHRequestProxy extends XHBaseRequestProxy {

    /**
     * Returns the OkHttp request as the base type; XHRequestOkHttpProxy.createOkHttp returns the
     * concrete type.
     */
    public static XHRequestProxy createOkHttp() {
        return new XHRequestOkHttpProxy();
    }
}
