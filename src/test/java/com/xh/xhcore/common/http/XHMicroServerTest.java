/*
 * Runs the service registry lookup against the local server. It checks that the address returned
 * for a server type is the one that XHMicroServer and XHMicroServerV2 then resolve. The registry
 * handler echoes the appId query into the SB103013 address, so the test also shows which app id
 * the lookup sends. The answer is awaited by idling the main looper in a loop.
 */
package com.xh.xhcore.common.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalServerApp.class)
public class XHMicroServerTest {

    @BeforeClass
    public static void startRegistry() throws Exception {
        LocalServerApp.startServer();
        LocalServerApp.server.createContext("/registry/v1/services", exchange -> {
            // The query is taken to be exactly appId=<id>; removing the key leaves CA105005, the
            // app id from LocalServerApp's config.
            String appId = exchange.getRequestURI().getQuery().replace("appId=", "");
            LocalServerApp.respond(exchange, 200, "[{\"serverCode\":\"SA105005\",\"url\":\"" + LocalServerApp.serverUrl
                    + "\"},{\"serverCode\":\"SB103013\",\"url\":\"http://box.local:8080/" + appId + "\"}]");
        });
    }

    @AfterClass
    public static void stopRegistry() {
        // stop(0) shuts the server at once, without waiting for open exchanges.
        LocalServerApp.server.stop(0);
    }

    @Test
    public void registryAnswerResolvesServerTypes() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        XHMicroServer.getInstance().getMicroServiceIPListWithRESTFul(new XHRequestCallBack.HttpCallBack() {
            @Override
            public void success(Object services) {
                result.set(services);
            }

            @Override
            public void failed(int code, String message) {
                result.set(code + " " + message);
            }
        });
        // The test polls for up to 10 s. Each pass runs the queued main-thread work, then sleeps
        // 10 ms so the background request can finish.
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("http://box.local:8080/CA105005", ((Map<?, ?>) result.get()).get("SB103013"));
        assertEquals("http://box.local:8080/CA105005", XHMicroServer.getInstance().getActualIp("SB103013"));
        assertEquals("box.local:8080", XHMicroServerV2.getInstance().getServerUrl("SB103013").getDomainOrIp());
    }
}
