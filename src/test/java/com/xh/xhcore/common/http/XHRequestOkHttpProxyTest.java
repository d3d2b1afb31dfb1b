/*
 * Sends requests through XHRequestOkHttpProxy to the local server and checks both sides: the
 * headers and query the server receives, and the parsed object or error that reaches the callback.
 * One handler echoes the X-Session, X-Client and AppType headers and the query into the name
 * field, so a single string assertion covers all four. The other handler answers 404 with an error
 * body. Each answer is awaited by idling the main looper, as in XHMicroServerTest.
 */
package com.xh.xhcore.common.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xh.xhcore.common.http.strategy.xh.request.XHRequestOkHttpProxy;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalServerApp.class)
public class XHRequestOkHttpProxyTest {

    /**
     * The field names match the echoed JSON keys id and name; the callback's type parameter
     * selects this class for parsing the body.
     */
    static class Subject {
        int id;
        String name;
    }

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServerApp.startServer();
        LocalServerApp.server.createContext("/api/v3/user/10001/subjects", exchange -> {
            // A missing header comes back from getFirst as null and shows as "null" in the echoed
            // string.
            String session = exchange.getRequestHeaders().getFirst("X-Session");
            String query = exchange.getRequestURI().getQuery();
            LocalServerApp.respond(exchange, 200,
                    "{\"id\":3,\"name\":\"" + session + "|" + exchange.getRequestHeaders().getFirst("X-Client")
                            + "|" + exchange.getRequestHeaders().getFirst("AppType") + "|" + query + "\"}");
        });
        // The body carries its own code and message; the error test expects these in the failed
        // callback, not the HTTP status 404.
        LocalServerApp.server.createContext("/api/v3/missing", exchange ->
                LocalServerApp.respond(exchange, 404, "{\"code\":107004040,\"message\":\"not found\"}"));
    }

    @AfterClass
    public static void stopServer() {
        LocalServerApp.server.stop(0);
    }

    /** Runs the main looper until the callback has answered. */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // This waits at most 10 s, and returns null if no answer has arrived by then.
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    @Test
    public void requestDeliversTheParsedBodyWithSessionHeadersAndQuery() throws Exception {
        AtomicReference<Subject> result = new AtomicReference<>();
        // For this GET, the JSON body {"grade":3} travels as the query and is echoed as grade=3.
        // AppType is given as the number 1 and arrives as the header text 1.
        XHRequestOkHttpProxy.createOkHttp()
                .setServerType("SA105005")
                .setUrl("/api/v3/user/10001/subjects")
                .setMethod("GET")
                .setBodyData("{\"grade\":3}")
                .addHeader("AppType", 1)
                .setCallback(new XHRequestCallBack.HttpCallBack<Subject>() {
                    @Override
                    public void success(Subject subject) {
                        result.set(subject);
                    }

                    @Override
                    public void failed(int code, String message) {
                        // A failure is put into a Subject so that the same reference type can
                        // carry it; the assertion below then fails with the code and message
                        // visible in name.
                        Subject failure = new Subject();
                        failure.name = "failed " + code + " " + message;
                        result.set(failure);
                    }
                })
                .request();

        Subject subject = await(result);
        // The string reads session|client|AppType|query: session-10001 and CA105005 come from
        // LocalServerApp's getS and getC.
        assertEquals("session-10001|CA105005|1|grade=3", subject.name);
        // An id of 3 shows that the whole JSON body was parsed into a Subject, not just the name
        // field.
        assertEquals(3, subject.id);
    }

    @Test
    public void errorAnswerGivesCodeMessageAndRawBody() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        XHRequestCallBack.HttpCallBack<String> callBack = new XHRequestCallBack.HttpCallBack<String>() {
            @Override
            public void success(String body) {
                result.set("success " + body);
            }

            @Override
            public void failed(int code, String message) {
                result.set(code + " " + message);
            }
        };
        // This is a POST with an empty Subject as its body; the handler ignores the body and
        // always answers 404.
        XHRequestOkHttpProxy.createOkHttp()
                .setServerType("SA105005")
                .setUrl("/api/v3/missing")
                .setMethod("POST")
                .setBodyData(new Subject())
                .setCallback(callBack)
                .request();

        // The code 107004040 and the message "not found" come from the JSON fields of the error
        // body.
        assertEquals("107004040 not found", await(result));
        // After the failure, the callback keeps the raw error body, which getBusinessErrorMsg
        // returns.
        assertEquals("{\"code\":107004040,\"message\":\"not found\"}", callBack.getBusinessErrorMsg());
    }
}
