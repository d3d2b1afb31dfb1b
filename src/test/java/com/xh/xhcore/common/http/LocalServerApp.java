/*
 * Application for the HTTP tests, holding a static local server and the address it listens on. The
 * tests call startServer from @BeforeClass, add their own handlers to that server and answer with
 * respond. The config sends server type SA105005 to the server's address. The fixed values from
 * getS and getC are the session and client the requests carry.
 */
package com.xh.xhcore.common.http;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.config.BaseXHAppConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Test application: its config points the app's server type at a local HTTP server started by the
 * test; the server's handlers are the test's.
 */
public class LocalServerApp extends XhBaseApplication {

    static HttpServer server;
    static String serverUrl;

    static void startServer() throws IOException {
        // Port 0 asks the system for any free port, and backlog 0 leaves the queue length to the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        // The length is counted in UTF-8 bytes rather than characters, so a body with non-ASCII
        // text still matches its Content-Length.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    protected BaseXHAppConfig getAppConfig() {
        return new BaseXHAppConfig() {
            @Override
            public Map<String, String> getMicroServerDefaultMap() {
                Map<String, String> map = new HashMap<>();
                map.put("SA105005", serverUrl);
                // SB103013 starts with an empty address; XHMicroServerTest expects the registry's
                // answer to fill it in.
                map.put("SB103013", "");
                return map;
            }

            @Override
            public String getAppId() {
                return "CA105005";
            }
        };
    }

    /**
     * XHRequestOkHttpProxyTest finds the values of getS and getC in the X-Session and X-Client
     * headers of each request.
     */
    @Override
    public String getS() {
        return "session-10001";
    }

    @Override
    public String getC() {
        return "CA105005";
    }

    @Override
    public String getM() {
        return "";
    }
}
