// Backend replacement (stand-in for the app's backend REST API): one request as the route handlers see
// it: path variables, query parameters (GET/DELETE bodies arrive there), JSON body, headers.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.Headers;

import java.util.Map;

public final class Req {
    public final String method;
    public final String path;
    public final Map<String, String> vars;
    public final Map<String, String> query;
    public final String body;
    public final Headers headers;
    /** This server's own address as the client reached it, e.g. http://127.0.0.1:18080. */
    public final String baseUrl;

    Req(String method, String path, Map<String, String> vars, Map<String, String> query, String body,
        Headers headers, String baseUrl) {
        this.method = method;
        this.path = path;
        this.vars = vars;
        this.query = query;
        this.body = body;
        this.headers = headers;
        this.baseUrl = baseUrl;
    }

    /** A path variable ({name} in the route pattern). */
    public String var(String name) {
        return vars.get(name);
    }

    public long varLong(String name) {
        return toLong(name, var(name));
    }

    /** A query parameter, or null when absent. */
    public String param(String name) {
        return query.get(name);
    }

    /** A query parameter that must be present and non-empty, else 400 "<name> is required". */
    public String required(String name) {
        String v = query.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw ApiError.badRequest(name + " is required");
        }
        return v;
    }

    public long paramLong(String name, long def) {
        String v = query.get(name);
        return v == null || v.isEmpty() ? def : toLong(name, v);
    }

    /** Absolute URL on this server for a path such as /files/x.png (absolute URLs are kept). */
    public String url(String pathOrUrl) {
        if (pathOrUrl == null || pathOrUrl.isEmpty() || pathOrUrl.startsWith("http")) {
            return pathOrUrl;
        }
        return baseUrl + pathOrUrl;
    }

    /** The JSON body as an object; 400 when it is missing or not a JSON object. */
    public JsonObject json() {
        JsonElement e = jsonElement();
        if (!e.isJsonObject()) {
            throw ApiError.badRequest("request body must be a JSON object");
        }
        return e.getAsJsonObject();
    }

    public JsonElement jsonElement() {
        if (body == null || body.trim().isEmpty()) {
            throw ApiError.badRequest("request body is required");
        }
        try {
            return JsonParser.parseString(body);
        } catch (JsonSyntaxException e) {
            throw ApiError.badRequest("malformed JSON body");
        }
    }

    /** A field of the JSON body that must be present and non-empty, else 400 "<name> is required". */
    public JsonElement field(JsonObject body, String name) {
        JsonElement v = body.get(name);
        if (v == null || v.isJsonNull() || (v.isJsonPrimitive() && v.getAsString().trim().isEmpty())
                || (v.isJsonArray() && v.getAsJsonArray().size() == 0)) {
            throw ApiError.badRequest(name + " is required");
        }
        return v;
    }

    private static long toLong(String name, String v) {
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException | NullPointerException e) {
            throw ApiError.badRequest(name + " must be a number: " + v);
        }
    }
}
