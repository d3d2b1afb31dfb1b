/*
 * Builds one HTTP request fluently and turns it into an RxJava Single. The static sendX factories
 * fix the method and set the url, formatting it when arguments are given. setData and setTimeout
 * add the body and timeout. send and sendList build an XHRequestOkHttpProxy that carries the
 * shared server type and two app headers. They pass it to RxNetHelper with the type to parse the
 * response into. SERVER_TYPE is read in create, so initServerType has to run before the first
 * send.
 */
package com.xh.tingsd.commoncore.http.base;

import com.xh.networkclient.HttpRequest.RequestMethod;
import com.xh.tingsd.commoncore.CommonCoreManager;
import com.xh.tingsd.commoncore.help.JsonHelper;
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestOkHttpProxy;
import com.xh.xhcore.common.util.XHAppUtil;

import io.reactivex.Single;

import java.lang.reflect.Type;
import java.util.Locale;

public class HTTPRequest {

    /**
     * Static and mutable, so it applies to every request; a change affects any request sent
     * afterwards.
     */
    public static String SERVER_TYPE = "";

    private String url;
    private RequestMethod requestMethod;
    private Object data;
    /**
     * Boxed so that null can mean no timeout was set, which leaves the proxy's own default in
     * place.
     */
    private Long timeout;

    public static void initServerType(String serverType) {
        SERVER_TYPE = serverType;
    }

    public static HTTPRequest sendGet(String url, Object... args) {
        return new HTTPRequest(RequestMethod.GET).autoUrl(url, args);
    }

    public static HTTPRequest sendPost(String url, Object... args) {
        return new HTTPRequest(RequestMethod.POST).autoUrl(url, args);
    }

    public static HTTPRequest sendPut(String url, Object... args) {
        return new HTTPRequest(RequestMethod.PUT).autoUrl(url, args);
    }

    public static HTTPRequest sendDelete(String url, Object... args) {
        return new HTTPRequest(RequestMethod.DELETE).autoUrl(url, args);
    }

    public static HTTPRequest sendPatch(String url, Object... args) {
        return new HTTPRequest(RequestMethod.PATCH).autoUrl(url, args);
    }

    private HTTPRequest(RequestMethod requestMethod) {
        this.requestMethod = requestMethod;
    }

    public HTTPRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public HTTPRequest setTimeout(Long timeOut) {
        this.timeout = timeOut;
        return this;
    }

    public HTTPRequest setFormatUrl(String urlFormat, Object... args) {
        // Formats with the device's default locale, so %d or %f arguments follow its number
        // format; for example, "user/%d" with 5 gives "user/5".
        return setUrl(String.format(Locale.getDefault(), urlFormat, args));
    }

    public HTTPRequest autoUrl(String urlFormat, Object... args) {
        // A null or empty varargs array skips formatting, so a url containing '%' can be sent
        // unformatted.
        return args == null || args.length == 0 ? setUrl(urlFormat) : setFormatUrl(urlFormat, args);
    }

    public HTTPRequest setData(Object data) {
        this.data = data;
        return this;
    }

    private XHRequestOkHttpProxy create() {
        XHRequestOkHttpProxy requestOkHttpProxy = (XHRequestOkHttpProxy) XHRequestOkHttpProxy.createOkHttp()
                .setServerType(SERVER_TYPE)		//服务器类型
                .setUrl(url)
                .setMethod(requestMethod.name())
                .addHeader("AppVersionCode", XHAppUtil.getVersionCode())
                .addHeader("AppType", CommonCoreManager.get().getAppClientType().getTypeId());
        // setBodyData returns the base builder type, so the result is cast back to reach
        // setTimeout.
        XHRequestOkHttpProxy xhRequestOkHttpProxy = (XHRequestOkHttpProxy) requestOkHttpProxy.setBodyData(data);
        // Only applied when setTimeout was given a non-null value.
        if (timeout != null) xhRequestOkHttpProxy.setTimeout(timeout);
        return xhRequestOkHttpProxy;
    }

    /**
     * The proxy is built at this call, but the request is only issued when the returned Single is
     * subscribed.
     */
    public <T> Single<T> send(Type typeFlag) {
        return RxNetHelper.createRequest(this.create(), typeFlag);
    }

    public <T> Single<T> sendList(Type typeFlag) {
        // Wraps typeFlag in a list type, so a User type makes the body parse as List<User>.
        return RxNetHelper.createRequest(this.create(), JsonHelper.getListType(typeFlag));
    }

}
