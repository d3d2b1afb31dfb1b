// Backend replacement (stand-in for the app's backend REST API): JSON helpers over Gson trees.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class Json {
    /** Serializes nulls too, so a DTO field the app reads is present even when empty. */
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Json() {
    }

    /** Builds an object from key/value pairs: obj("a", 1, "b", "x"). */
    public static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.add((String) keyValues[i], tree(keyValues[i + 1]));
        }
        return o;
    }

    public static JsonElement tree(Object value) {
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        return GSON.toJsonTree(value);
    }

    public static JsonArray array(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(tree(item));
        }
        return a;
    }

    public static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** A copy holding only the named fields (absent ones are left out). */
    public static JsonObject pick(JsonObject source, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (source.has(f)) {
                o.add(f, source.get(f).deepCopy());
            }
        }
        return o;
    }

    public static boolean has(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull();
    }

    public static String str(JsonObject o, String field) {
        return has(o, field) ? o.get(field).getAsString() : null;
    }

    public static long lng(JsonObject o, String field, long def) {
        return has(o, field) ? o.get(field).getAsLong() : def;
    }

    public static int integer(JsonObject o, String field, int def) {
        return has(o, field) ? o.get(field).getAsInt() : def;
    }

    public static boolean bool(JsonObject o, String field, boolean def) {
        return has(o, field) ? o.get(field).getAsBoolean() : def;
    }

    public static JsonArray arr(JsonObject o, String field) {
        return has(o, field) ? o.getAsJsonArray(field) : new JsonArray();
    }

    /** Compares a JSON value with a Java value by their text (so 10001, 10001L and "10001" match). */
    public static boolean same(JsonElement e, Object value) {
        if (e == null || e.isJsonNull()) {
            return value == null;
        }
        if (value == null || !e.isJsonPrimitive()) {
            return false;
        }
        if (e.getAsJsonPrimitive().isNumber() && value instanceof Number) {
            return e.getAsBigDecimal().compareTo(new java.math.BigDecimal(value.toString())) == 0;
        }
        return e.getAsString().equals(String.valueOf(value));
    }

    public static boolean contains(JsonArray array, Object value) {
        for (JsonElement e : array) {
            if (same(e, value)) {
                return true;
            }
        }
        return false;
    }
}
