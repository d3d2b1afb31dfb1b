package com.xh.xhcore.common.http.strategy.xh;

import android.os.Handler;
import android.os.Looper;

import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.http.XHMicroServer;
import com.xh.xhcore.common.http.XHRequestCallBack;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * One request of the request layer, set up with chained setters and sent with request().
 * <p>
 * The url is a path relative to the base URL of the server type (see
 * {@link XHMicroServer#getBaseUrl(String)}), or an absolute http(s) URL. Every request carries the
 * headers Content-Type (application/json), X-Session (the app's session) and X-Client (the app's
 * client code) plus the headers set here.
 */
public abstract class XHBaseRequestProxy {

    /**
     * Shared by every request of the process and starting at 1, so an id of 0 can mean "not sent".
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    /**
     * One client for all requests, so connection pool and dispatcher threads are shared. It is
     * created lazily under the class lock in client().
     */
    private static OkHttpClient sClient;

    protected String serverType;
    protected String url;
    public String getUrl() { return url; }
    protected String method = "GET";
    protected Object bodyData;
    protected String requestJsonParams;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected boolean exchangeToMainThread = true;
    protected XHRequestCallBack callback;
    protected long timeout;

    private int id;
    /**
     * Both fields are volatile: cancel() may run on any thread while the network thread reads
     * them.
     */
    private volatile boolean canceled;
    private volatile Call call;

    public XHBaseRequestProxy setServerType(String serverType) {
        this.serverType = serverType;
        return this;
    }

    public XHBaseRequestProxy setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * GET, POST, PUT, DELETE or PATCH.
     */
    public XHBaseRequestProxy setMethod(String method) {
        this.method = method;
        return this;
    }

    /**
     * The body object: sent as JSON; for GET and DELETE its fields go as query parameters.
     */
    public XHBaseRequestProxy setBodyData(Object bodyData) {
        this.bodyData = bodyData;
        return this;
    }

    /**
     * A JSON text used as the body data when no body object is set.
     */
    public XHBaseRequestProxy setRequestJsonParams(String requestJsonParams) {
        this.requestJsonParams = requestJsonParams;
        return this;
    }

    public XHBaseRequestProxy setHeaders(Map<String, String> headers) {
        // Replaces every header set before, including those from addHeader; null just clears.
        this.headers.clear();
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return this;
    }

    public XHBaseRequestProxy addHeader(String name, Object value) {
        // A null value is sent as the text "null".
        headers.put(name, String.valueOf(value));
        return this;
    }

    /**
     * True (the default) delivers the callbacks on the main thread, false on the network thread.
     */
    public XHBaseRequestProxy setExchangeToMainThread(boolean exchangeToMainThread) {
        this.exchangeToMainThread = exchangeToMainThread;
        return this;
    }

    public XHBaseRequestProxy setCallback(XHRequestCallBack callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The time in milliseconds the whole call may take; 0 keeps the default.
     */
    public XHBaseRequestProxy setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    /**
     * Sends the request; the result comes to the callback.
     */
    public abstract XHBaseRequestProxy request();

    /**
     * The id of the sent request (above 0), 0 before request().
     */
    public int getId() {
        return id;
    }

    /**
     * Stops the request; no callback follows.
     */
    public void cancel() {
        // The flag is set before the call is canceled. Steps already queued through deliver check
        // it when they run and are dropped. Before newCall the call is null and only the flag
        // takes effect.
        canceled = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    protected int nextId() {
        id = NEXT_ID.getAndIncrement();
        return id;
    }

    protected Call newCall(Request request) {
        OkHttpClient client = client();
        // newBuilder shares the pool and dispatcher of the base client; callTimeout bounds the
        // whole call, not one read.
        if (timeout > 0) {
            client = client.newBuilder().callTimeout(timeout, TimeUnit.MILLISECONDS).build();
        }
        // Kept so cancel() can reach the running call.
        call = client.newCall(request);
        return call;
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    /**
     * The absolute URL of this request, or null when its server type has no address.
     */
    protected String fullUrl() {
        // An absolute URL ignores the server type.
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        String base = XHMicroServer.getInstance().getBaseUrl(serverType);
        if (base == null || base.isEmpty()) {
            return null;
        }
        String path = url == null ? "" : url;
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (!base.endsWith("/") && !path.isEmpty() && !path.startsWith("/")) {
            return base + "/" + path;
        }
        return base + path;
    }

    protected Request.Builder requestBuilder(String fullUrl) {
        Request.Builder builder = new Request.Builder().url(fullUrl)
                .header("Content-Type", "application/json");
        XhBaseApplication app = XhBaseApplication.getXhBaseApplication();
        if (app != null) {
            if (app.getS() != null) {
                builder.header("X-Session", app.getS());
            }
            if (app.getC() != null) {
                builder.header("X-Client", app.getC());
            }
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }

    /**
     * Runs a callback step on the thread chosen by setExchangeToMainThread, unless the request
     * was canceled.
     */
    protected void deliver(Runnable runnable) {
        Runnable guarded = () -> {
            // The cancel check is made when the step runs, not when it is queued.
            if (!canceled) {
                runnable.run();
            }
        };
        // When no switch is wanted, or the caller is already on the main thread, the step runs
        // synchronously inside the caller.
        if (exchangeToMainThread && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(guarded);
        } else {
            guarded.run();
        }
    }
}
