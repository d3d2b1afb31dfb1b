// Backend replacement (stand-in for the app's backend REST API): matches METHOD + path against the
// registered patterns (/api/v3/user/{id}/subjects/{subject}; a last segment {*rest} takes the rest of
// the path), runs the handler under the state lock and writes its result: 200 + the result as JSON
// (a String is sent as it is, a Resp as bytes, null as an empty body), or for an ApiError its status
// + {"code","message"}. An app client (X-Client) calling /api/** needs the X-Session of a logged-in teacher (else 401).
package backend;

import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Router implements HttpHandler {

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final String pattern;
        final String[] parts;
        final Handler handler;
        final int literals;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.parts = split(pattern);
            this.handler = handler;
            int n = 0;
            for (String p : parts) {
                if (!p.startsWith("{")) {
                    n++;
                }
            }
            this.literals = n;
        }

        Map<String, String> match(String[] segs) {
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                String p = parts[i];
                if (p.startsWith("{*")) {
                    if (i >= segs.length) {
                        return null;
                    }
                    vars.put(p.substring(2, p.length() - 1), String.join("/", java.util.Arrays.copyOfRange(segs, i, segs.length)));
                    return vars;
                }
                if (i >= segs.length) {
                    return null;
                }
                if (p.startsWith("{")) {
                    vars.put(p.substring(1, p.length() - 1), segs[i]);
                } else if (!p.equals(segs[i])) {
                    return null;
                }
            }
            return parts.length == segs.length ? vars : null;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final State state;
    private final int port;

    public Router(State state, int port) {
        this.state = state;
        this.port = port;
    }

    public void get(String pattern, Handler h) {
        add("GET", pattern, h);
    }

    public void post(String pattern, Handler h) {
        add("POST", pattern, h);
    }

    public void put(String pattern, Handler h) {
        add("PUT", pattern, h);
    }

    public void patch(String pattern, Handler h) {
        add("PATCH", pattern, h);
    }

    public void delete(String pattern, Handler h) {
        add("DELETE", pattern, h);
    }

    /** Registers a route; the same method + pattern twice is refused at start. */
    public void add(String method, String pattern, Handler h) {
        for (Route r : routes) {
            if (r.method.equals(method) && r.pattern.equals(pattern)) {
                throw new IllegalStateException("route registered twice: " + method + " " + pattern);
            }
        }
        routes.add(new Route(method, pattern, h));
    }

    /** The API answers an app only with a session the platform handed out: a teacher's token, session-<userId>. */
    private boolean loggedIn(String session) {
        synchronized (state) {
            return session != null && state.rows("teachers").stream()
                    .anyMatch(t -> session.equals("session-" + t.get("userId").getAsString()));
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getRawPath();
        String[] segs = split(path);
        for (int i = 0; i < segs.length; i++) {
            segs[i] = URLDecoder.decode(segs[i].replace("+", "%2B"), StandardCharsets.UTF_8);
        }
        int status;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Route best = null;
            Map<String, String> vars = null;
            boolean pathKnown = false;
            for (Route r : routes) {
                Map<String, String> m = r.match(segs);
                if (m == null) {
                    continue;
                }
                pathKnown = true;
                if (r.method.equals(method) && (best == null || r.literals > best.literals)) {
                    best = r;
                    vars = m;
                }
            }
            if (best == null) {
                throw pathKnown ? new ApiError(405, 405, method + " not allowed on " + path)
                        : ApiError.notFound("no such endpoint: " + method + " " + path);
            }
            if (path.startsWith("/api/") && ex.getRequestHeaders().containsKey("X-Client")
                    && !loggedIn(ex.getRequestHeaders().getFirst("X-Session"))) {
                throw new ApiError(401, 401, "not logged in: no valid X-Session");
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            Req req = new Req(method, path, vars, query(ex.getRequestURI().getRawQuery()), readBody(ex.getRequestBody()),
                    ex.getRequestHeaders(), "http://" + (host != null ? host : "127.0.0.1:" + port));
            Object result;
            synchronized (state) {
                result = best.handler.handle(req);
            }
            status = 200;
            if (result == null) {
                out = new byte[0];
            } else if (result instanceof Resp) {
                out = ((Resp) result).bytes;
                type = ((Resp) result).contentType;
            } else if (result instanceof String) {
                out = ((String) result).getBytes(StandardCharsets.UTF_8);
            } else {
                out = Json.GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            out = error(e.code, e.getMessage());
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | ClassCastException e) {
            status = 400;
            out = error(400, "malformed request: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = error(500, e.toString());
        }
        System.out.println(method + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    private static byte[] error(int code, String message) {
        return Json.GSON.toJson(Json.obj("code", code, "message", message)).getBytes(StandardCharsets.UTF_8);
    }

    private static String[] split(String path) {
        String p = path.replaceAll("^/+|/+$", "");
        return p.isEmpty() ? new String[0] : p.split("/+");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        in.transferTo(b);
        return b.toString(StandardCharsets.UTF_8);
    }
}
