/*
 * Starts a local HTTP server that answers two task paths with fixed JSON error bodies, sends a GET
 * through HTTPRequest's Rx chain to each path, and checks the XHNetException it ends in. The
 * server and its base URL are static and shared by all tests: created once before any test runs
 * and stopped after the last. Each test gets the application context first, then blocks until the
 * request terminates.
 */
package com.xh.tingsd.commoncore.http.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.xh.tingsd.commoncore.exception.XHNetException;
import com.xh.xhcore.common.base.XhBaseApplication;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;

/**
 * A failed request through HTTPRequest/RxNetHelper ends in an XHNetException carrying the server's
 * error; an error whose code carries a known business prefix (105005...) is marked handled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxNetHelperTest {

    private static HttpServer server;
    private static String base;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the OS choose a free port, so base must be read back from the bound address
        // after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Task 1 answers status 400 with a code starting 105005, the business-prefixed case.
        server.createContext("/api/v1/task/1", exchange ->
                respond(exchange, 400, "{\"code\":105005001,\"message\":\"作业已删除\"}"));
        // Task 2 answers status 500 with a code lacking that prefix.
        server.createContext("/api/v1/task/2", exchange ->
                respond(exchange, 500, "{\"code\":500001,\"message\":\"服务异常\"}"));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The app's context, which the request layer reads for the version header. */
    @Before
    public void setContext() {
        XhBaseApplication.mContext = RuntimeEnvironment.getApplication();
    }

    @AfterClass
    public static void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        // The byte length, not the character count, sets Content-Length, since the messages encode
        // to multi-byte UTF-8.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Fails if no terminal event comes within 10 seconds or any value is emitted; the first error
     * is cast, so a different exception type throws ClassCastException.
     */
    private static XHNetException requestError(String taskId) throws InterruptedException {
        // The %s is filled with taskId, so "1" requests /api/v1/task/1.
        TestObserver<String> observer = HTTPRequest.sendGet(base + "/api/v1/task/%s", taskId)
                .<String>send(String.class)
                .test();
        assertTrue(observer.awaitTerminalEvent(10, TimeUnit.SECONDS));
        observer.assertNoValues();
        return (XHNetException) observer.errors().get(0);
    }

    @Test
    public void businessErrorIsHandledAndShownWithTheServersCodeAndMessage() throws Exception {
        XHNetException e = requestError("1");

        assertTrue(e.getHandled());
        assertEquals(105005001, e.getErrorInfo().getCode());
        assertEquals(105005001, e.getShowCode());
        assertEquals("作业已删除", e.getShowMsg());
        // The first element of getRequestFailed holds the code as text.
        assertEquals("105005001", e.getRequestFailed()[0]);
        // getBusinessMsg returns the raw response body unchanged.
        assertEquals("{\"code\":105005001,\"message\":\"作业已删除\"}", e.getBusinessMsg());
    }

    @Test
    public void errorWithoutBusinessPrefixIsNotHandled() throws Exception {
        XHNetException e = requestError("2");

        assertFalse(e.getHandled());
        assertEquals(500001, e.getErrorInfo().getCode());
        assertEquals(500001, e.getShowCode());
        assertEquals("服务异常", e.getShowMsg());
    }
}
