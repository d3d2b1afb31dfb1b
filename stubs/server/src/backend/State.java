// Backend replacement (stand-in for the app's backend REST API): the in-memory data, seeded from the
// JSON files in stubs/server/seed. Each seed file holds top-level "tables" (arrays of objects) or
// objects; files are read in name order and a key found in several files is joined (arrays
// concatenated, objects merged), so each area can keep and extend its own file.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class State {
    private final JsonObject root = new JsonObject();
    /** Folder for files the server builds (book packages); under stubs/server/target. */
    public final Path workDir;
    /** Folder of static files served under /files/ (stubs/server/files). */
    public final Path filesDir;

    private State(Path workDir, Path filesDir) {
        this.workDir = workDir;
        this.filesDir = filesDir;
    }

    public static State load(Path seedDir, Path workDir, Path filesDir) throws IOException {
        State state = new State(workDir, filesDir);
        List<Path> files;
        try (Stream<Path> s = Files.list(seedDir)) {
            files = s.filter(p -> p.toString().endsWith(".json")).sorted().collect(Collectors.toList());
        }
        for (Path file : files) {
            JsonObject part = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : part.entrySet()) {
                state.join(file.getFileName().toString(), e.getKey(), e.getValue());
            }
        }
        return state;
    }

    private void join(String file, String key, JsonElement value) {
        JsonElement old = root.get(key);
        if (old == null) {
            root.add(key, value);
        } else if (old.isJsonArray() && value.isJsonArray()) {
            old.getAsJsonArray().addAll(value.getAsJsonArray());
        } else if (old.isJsonObject() && value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : value.getAsJsonObject().entrySet()) {
                if (old.getAsJsonObject().has(e.getKey())) {
                    throw new IllegalStateException(file + ": seed key " + key + "." + e.getKey() + " defined twice");
                }
                old.getAsJsonObject().add(e.getKey(), e.getValue());
            }
        } else {
            throw new IllegalStateException(file + ": seed key " + key + " defined twice with different kinds");
        }
    }

    /** The array stored under name (created empty when absent). */
    public JsonArray table(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** The object stored under name (created empty when absent). */
    public JsonObject object(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonObject());
        }
        return root.getAsJsonObject(name);
    }

    public List<JsonObject> rows(String table) {
        return Json.objects(table(table));
    }

    /** Rows whose field equals value (compared by text, see {@link Json#same}). */
    public List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : rows(table)) {
            if (Json.same(o.get(field), value)) {
                list.add(o);
            }
        }
        return list;
    }

    /** The first row whose field equals value, or null. */
    public JsonObject find(String table, String field, Object value) {
        List<JsonObject> list = where(table, field, value);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Like find, but answers 404 {"code":404,"message":"<what> <value> not found"} when absent. */
    public JsonObject require(String table, String field, Object value, String what) {
        JsonObject o = find(table, field, value);
        if (o == null) {
            throw ApiError.notFound(what + " " + value + " not found");
        }
        return o;
    }

    public JsonObject insert(String table, JsonObject row) {
        table(table).add(row);
        return row;
    }

    /** Removes the rows whose field equals value; returns how many went. */
    public int remove(String table, String field, Object value) {
        JsonArray array = table(table);
        int removed = 0;
        for (int i = array.size() - 1; i >= 0; i--) {
            if (Json.same(array.get(i).getAsJsonObject().get(field), value)) {
                array.remove(i);
                removed++;
            }
        }
        return removed;
    }

    /** One more than the largest numeric value of field in table (or start when the table is empty). */
    public long nextId(String table, String field, long start) {
        long max = start - 1;
        for (JsonObject o : rows(table)) {
            if (Json.has(o, field)) {
                max = Math.max(max, o.get(field).getAsLong());
            }
        }
        return max + 1;
    }
}
