/*
 * Sends one JSON request. request() resolves the URL, builds an OkHttp request from the method and
 * body data, and enqueues it on the shared client. The network thread reads the whole answer into
 * a string and hands it to succeed or failWithBody through deliver, so parsing and callbacks run
 * on the thread setExchangeToMainThread chose and are skipped after cancel. Every failure goes
 * through fail, which records the error body and lets businessFailed claim only errors that came
 * with an answer.
 */
package com.xh.xhcore.common.http.strategy.xh.request;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A JSON request over OkHttp.
 * <p>
 * Success: HTTP 2xx; an {@link XHRequestCallBack.HttpCallBack} gets the body parsed into its
 * result type (String: the raw body). Failure: on an HTTP error the body
 * {"code":int,"message":text} gives code and message (else the HTTP status), the raw body is kept
 * as the business error message, businessFailed is asked first and then failed is called; network
 * errors give code -1, an answer that cannot be parsed code -2.
 */
public class XHRequestOkHttpProxy extends XHRequestProxy {

    private static final String TAG = "XHRequestOkHttpProxy";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    public static XHRequestOkHttpProxy createOkHttp() {
        return new XHRequestOkHttpProxy();
    }

    @Override
    public XHRequestOkHttpProxy request() {
        nextId();
        String fullUrl = fullUrl();
        if (fullUrl == null) {
            // A server type without a base URL fails at once with -1 and no error body, so
            // businessFailed is not asked.
            deliver(() -> fail(-1, "no address for server type " + serverType, null));
            return this;
        }
        Request httpRequest;
        try {
            httpRequest = buildRequest(fullUrl);
        } catch (RuntimeException e) {
            deliver(() -> fail(-1, "bad request " + fullUrl + ": " + e.getMessage(), null));
            return this;
        }
        newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(TAG, method + " " + fullUrl + " failed: " + e);
                deliver(() -> fail(-1, String.valueOf(e.getMessage()), null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try (ResponseBody responseBody = response.body()) {
                    // The body is read fully here, off the main thread. A missing body counts as
                    // an empty string.
                    body = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    deliver(() -> fail(-1, String.valueOf(e.getMessage()), null));
                    return;
                }
                if (response.isSuccessful()) {
                    deliver(() -> succeed(body));
                } else {
                    int status = response.code();
                    deliver(() -> failWithBody(status, body));
                }
            }
        });
        return this;
    }

    private Request buildRequest(String fullUrl) {
        // A null method means GET, and the name is upper-cased, so "post" works. bodyData wins
        // over requestJsonParams.
        String upper = method == null ? "GET" : method.toUpperCase();
        Object data = bodyData != null ? bodyData : requestJsonParams;
        if ("GET".equals(upper) || "DELETE".equals(upper)) {
            HttpUrl.Builder urlBuilder = HttpUrl.get(fullUrl).newBuilder();
            addQuery(urlBuilder, data);
            return requestBuilder(urlBuilder.build().toString()).method(upper, null).build();
        }
        // GET and DELETE send their data only as query parameters. Other methods send text data as
        // it is and objects through Gson; no data at all sends {}.
        String json = data == null ? "{}" : data instanceof String ? (String) data : GSON.toJson(data);
        return requestBuilder(fullUrl).method(upper, RequestBody.create(JSON, json)).build();
    }

    /**
     * The fields of the body object as query parameters: a JSON object (as object or text) gives
     * one parameter per field, other text is taken as a query string.
     */
    private static void addQuery(HttpUrl.Builder builder, Object data) {
        if (data == null) {
            return;
        }
        if (data instanceof String) {
            String text = ((String) data).trim();
            if (text.isEmpty()) {
                return;
            }
            if (!text.startsWith("{")) {
                // The text is split into query pairs taken as already encoded: "a=1&b=x%20y&=z"
                // adds a=1 and b=x%20y. Pairs without '=' or with an empty name are skipped.
                for (String pair : text.split("&")) {
                    int index = pair.indexOf('=');
                    if (index > 0) {
                        builder.addEncodedQueryParameter(pair.substring(0, index), pair.substring(index + 1));
                    }
                }
                return;
            }
            data = JsonParser.parseString(text);
        }
        JsonElement tree = data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data);
        if (!tree.isJsonObject()) {
            return;
        }
        for (Map.Entry<String, JsonElement> entry : tree.getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            if (value == null || value.isJsonNull()) {
                continue;
            }
            // Primitives become their text, nested objects and arrays their JSON text, and null
            // fields are left out: {"id":3,"tags":[1,2],"x":null} gives id=3 and tags=[1,2].
            builder.addQueryParameter(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
    }

    @SuppressWarnings("unchecked")
    private void succeed(String body) {
        if (!(callback instanceof XHRequestCallBack.HttpCallBack)) {
            return;
        }
        XHRequestCallBack.HttpCallBack<Object> httpCallBack = (XHRequestCallBack.HttpCallBack<Object>) callback;
        Type type = httpCallBack.getResultType();
        Object result;
        // A callback without a concrete type argument resolves to Object and gets the raw body,
        // like a String callback.
        if (type == String.class || type == Object.class) {
            result = body;
        } else {
            try {
                result = GSON.fromJson(body, type);
            } catch (RuntimeException e) {
                LogUtils.e(TAG, "cannot parse the answer of " + url + " as " + type + ": " + e);
                // A parse failure becomes -2 with no error body, so businessFailed is not asked
                // even though the status was 2xx.
                fail(-2, "cannot parse the answer: " + e.getMessage(), null);
                return;
            }
        }
        httpCallBack.success(result);
    }

    private void failWithBody(int status, String body) {
        int code = status;
        String message = "HTTP " + status;
        try {
            JsonElement element = JsonParser.parseString(body);
            if (element.isJsonObject()) {
                JsonObject object = element.getAsJsonObject();
                // Status 401 with {"code":40101,"message":"expired"} reports 40101 and "expired".
                // A body that is not a JSON object keeps 401 and "HTTP 401". A code that is not a
                // number throws into the catch before the message is read.
                if (object.has("code") && object.get("code").isJsonPrimitive()) {
                    code = object.get("code").getAsInt();
                }
                if (object.has("message") && object.get("message").isJsonPrimitive()) {
                    message = object.get("message").getAsString();
                }
            }
        } catch (RuntimeException e) {
            // Not JSON: the HTTP status stands.
        }
        fail(code, message, body);
    }

    private void fail(int code, String message, String errorBody) {
        if (callback == null) {
            return;
        }
        if (callback instanceof XHRequestCallBack.HttpCallBack) {
            XHRequestCallBack.HttpCallBack<?> httpCallBack = (XHRequestCallBack.HttpCallBack<?>) callback;
            // The error body is set on every failure, and it is null when no answer came. A value
            // left from an earlier failure of the same callback is therefore replaced.
            httpCallBack.setBusinessErrorMsg(errorBody);
            // Only failures that came with an answer body, even an empty one, are offered to
            // businessFailed. If it returns true, failed is not called.
            if (errorBody != null && httpCallBack.businessFailed(code, message)) {
                return;
            }
        }
        callback.failed(code, message);
    }
}
