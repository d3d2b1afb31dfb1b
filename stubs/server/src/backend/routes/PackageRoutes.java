// Backend replacement (stand-in for the app's backend REST API and its question-package host): lists and
// serves a book's question packages. A package is a zip holding download.db, a SQLite database with the
// tables BookDownloadHelper merges (xh_question, xh_question_property, xh_answer, xh_catalog, xh_version,
// xh_lecture, xh_tag_relation, xh_catalog_tag), built from the book's seed rows; question stems are
// encoded like the xh_storage library's JNIEncrypt (Base64 of the bytes XORed with "xh_storage").
package backend.routes;

import backend.ApiError;
import backend.Json;
import backend.Req;
import backend.Resp;
import backend.Router;
import backend.Routes;
import backend.State;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class PackageRoutes implements Routes {

    /**
     * The question database schema of the data layer (the app's greenDAO entities), with unique keys so
     * that "insert or replace" of a later package replaces rows of an earlier one.
     */
    private static final String[] SCHEMA = {
            "CREATE TABLE xh_question (question_id TEXT, audio_file_list TEXT, check_type INTEGER NOT NULL,"
                    + " difficulty INTEGER NOT NULL, drawing_url TEXT, error_rate INTEGER NOT NULL, explain_content TEXT,"
                    + " explain_content_type INTEGER NOT NULL, listening_url TEXT, local_drawing_url TEXT,"
                    + " local_explain_content TEXT, local_listening_url TEXT, local_stem_content TEXT,"
                    + " lock_input_type INTEGER NOT NULL, parent_question_id TEXT, question_system_type INTEGER NOT NULL,"
                    + " question_user_type INTEGER NOT NULL, son_question_ids TEXT, stem_content TEXT,"
                    + " stem_content_type INTEGER NOT NULL, system_catalog_id TEXT, tag_codes TEXT,"
                    + " total_scores INTEGER NOT NULL, verify_status INTEGER NOT NULL, question_index INTEGER NOT NULL,"
                    + " role TEXT, UNIQUE (question_id))",
            "CREATE TABLE xh_question_property (catalog_id TEXT, question_id TEXT, delete_type INTEGER NOT NULL,"
                    + " difficulty INTEGER NOT NULL, error_rate INTEGER NOT NULL, question_index INTEGER NOT NULL,"
                    + " question_user_type INTEGER NOT NULL, UNIQUE (catalog_id, question_id))",
            "CREATE TABLE xh_answer (question_id TEXT, answer_index INTEGER NOT NULL, answer_content TEXT,"
                    + " answer_content_type INTEGER NOT NULL, input_type INTEGER NOT NULL, option_num INTEGER NOT NULL,"
                    + " score REAL NOT NULL, UNIQUE (question_id, answer_index))",
            "CREATE TABLE xh_catalog (catalog_id TEXT, book_id TEXT, catalog_index INTEGER NOT NULL, catalog_name TEXT,"
                    + " question_count INTEGER NOT NULL, delete_type INTEGER NOT NULL, parent_id TEXT, codes TEXT,"
                    + " total INTEGER NOT NULL, UNIQUE (catalog_id))",
            "CREATE TABLE xh_version (xh_version_id INTEGER NOT NULL, version INTEGER NOT NULL, UNIQUE (xh_version_id))",
            "CREATE TABLE xh_lecture (lecture_id TEXT, create_time INTEGER NOT NULL, create_user_id INTEGER NOT NULL,"
                    + " default_type INTEGER NOT NULL, delete_type INTEGER NOT NULL, lecture_length INTEGER NOT NULL,"
                    + " lecture_url TEXT, public_type INTEGER NOT NULL, question_id TEXT, UNIQUE (lecture_id))",
            "CREATE TABLE xh_tag_relation (question_id TEXT, tag_code TEXT, UNIQUE (question_id, tag_code))",
            "CREATE TABLE xh_catalog_tag (catalog_id TEXT, tag_code TEXT, UNIQUE (catalog_id, tag_code))",
    };

    private static final byte[] KEY = "xh_storage".getBytes(StandardCharsets.US_ASCII);
    /** Address of the request being served: a seed listeningUrl "/files/..." goes into the package as a URL on it. */
    private static String baseUrl = "";

    @Override
    public void register(Router r, State s) {
        r.get("/api/v1/books/{bookId}/packageVersions/{version}", req -> packageVersions(s, req));
        r.get("/packages/{name}", req -> download(s, req));
    }

    /**
     * Packages that bring a local copy at {version} up to the book's current version: one full package
     * (basePackageType 1) when nothing usable is local (version <= 0), else one incremental package per
     * newer version; an empty list when the local copy is current.
     */
    private Object packageVersions(State s, Req req) throws Exception {
        req.required("userId");
        long userId = req.paramLong("userId", 0);
        s.require("teachers", "userId", userId, "user");
        String bookId = req.var("bookId");
        JsonObject book = s.require("books", "bookId", bookId, "book");
        long local = req.varLong("version");
        long current = bookVersion(book);
        baseUrl = req.baseUrl;
        JsonArray out = new JsonArray();
        if (local >= current) {
            return out;
        }
        List<long[]> ranges = new ArrayList<>();
        if (local <= 0) {
            ranges.add(new long[]{0, current});
        } else {
            for (long v : versions(book)) {
                if (v > local) {
                    ranges.add(new long[]{v, v});
                }
            }
        }
        for (int i = 0; i < ranges.size(); i++) {
            long from = ranges.get(i)[0];
            long to = ranges.get(i)[1];
            String name = bookId + "-v" + from + "-" + to + ".zip";
            Path zip = build(s, book, from, to, s.workDir.resolve("packages").resolve(name));
            out.add(Json.obj("packageBookId", bookId, "packageIndex", i, "basePackageType", from == 0 ? 1 : 0,
                    "fileSize", Files.size(zip) / (1024.0 * 1000), "packageUrl", req.baseUrl + "/packages/" + name));
        }
        return out;
    }

    private Object download(State s, Req req) throws IOException {
        String name = req.var("name");
        Path zip = s.workDir.resolve("packages").resolve(name).normalize();
        if (!zip.startsWith(s.workDir.resolve("packages")) || !Files.isRegularFile(zip)) {
            throw ApiError.notFound("no such package: " + name);
        }
        return new Resp(Files.readAllBytes(zip), "application/zip");
    }

    /** The book's current version: the highest version of its rows (a row without one is version 1). */
    public static long bookVersion(JsonObject book) {
        TreeSet<Long> v = versions(book);
        return v.isEmpty() ? 1 : v.last();
    }

    private static TreeSet<Long> versions(JsonObject book) {
        TreeSet<Long> set = new TreeSet<>();
        for (JsonObject c : Json.objects(Json.arr(book, "catalogs"))) {
            set.add(Json.lng(c, "version", 1));
        }
        for (JsonObject q : Json.objects(Json.arr(book, "questions"))) {
            set.add(Json.lng(q, "version", 1));
        }
        return set;
    }

    /** JNIEncrypt of the xh_storage replacement: Base64 of the UTF-8 bytes XORed with "xh_storage". */
    public static String encrypt(String text) {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++) {
            b[i] ^= KEY[i % KEY.length];
        }
        return Base64.getEncoder().encodeToString(b);
    }

    /**
     * Writes the package with the rows of versions from..to (from 0 = everything up to to) and answers
     * its path. A catalog row also goes into an incremental package when questions of that version
     * change its counts.
     */
    static Path build(State s, JsonObject book, long from, long to, Path zip) throws Exception {
        Files.createDirectories(zip.getParent());
        Path db = Files.createTempFile(zip.getParent(), "download", ".db");
        Files.delete(db);
        String bookId = Json.str(book, "bookId");
        List<JsonObject> catalogs = Json.objects(Json.arr(book, "catalogs"));
        List<JsonObject> questions = new ArrayList<>();
        for (JsonObject q : Json.objects(Json.arr(book, "questions"))) {
            if (Json.lng(q, "version", 1) <= to) {
                questions.add(q);
            }
        }
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db)) {
            try (Statement st = c.createStatement()) {
                for (String sql : SCHEMA) {
                    st.execute(sql);
                }
                st.execute("PRAGMA user_version = 1");
            }
            c.setAutoCommit(false);
            int index = 0;
            for (JsonObject cat : catalogs) {
                index++;
                long v = Json.lng(cat, "version", 1);
                String id = Json.str(cat, "id");
                boolean changed = false;
                for (JsonObject q : questions) {
                    long qv = Json.lng(q, "version", 1);
                    if (qv >= from && inCatalog(catalogs, Json.str(q, "catalogId"), id)) {
                        changed = true;
                    }
                }
                if (v > to || (from > 0 && v < from && !changed)) {
                    continue;
                }
                int count = 0;
                int total = 0;
                for (JsonObject q : questions) {
                    if (id.equals(Json.str(q, "catalogId"))) {
                        count++;
                    }
                    if (inCatalog(catalogs, Json.str(q, "catalogId"), id)) {
                        total++;
                    }
                }
                exec(c, "INSERT INTO xh_catalog VALUES (?,?,?,?,?,?,?,?,?)", id, bookId, index, Json.str(cat, "name"),
                        count, 2, Json.str(cat, "parentId"), Json.str(cat, "codes"), total);
                for (JsonObject q : questions) {
                    if (id.equals(Json.str(q, "catalogId")) && Json.has(q, "tagCodes")) {
                        exec(c, "INSERT OR IGNORE INTO xh_catalog_tag VALUES (?,?)", id, Json.str(q, "tagCodes"));
                    }
                }
            }
            int qIndex = 0;
            for (JsonObject q : questions) {
                qIndex++;
                if (Json.lng(q, "version", 1) < from) {
                    continue;
                }
                String catalogId = Json.str(q, "catalogId");
                exec(c, "INSERT INTO xh_question_property VALUES (?,?,?,?,?,?,?)", catalogId, Json.str(q, "id"), 2,
                        Json.integer(q, "difficulty", 1), 0, qIndex, Json.integer(q, "userType", 0));
                writeQuestion(c, q, "0", q, catalogId, qIndex);
            }
            exec(c, "INSERT INTO xh_version VALUES (?,?)", 1, to);
            c.commit();
        }
        try (OutputStream os = Files.newOutputStream(zip); ZipOutputStream zos = new ZipOutputStream(os)) {
            zos.putNextEntry(new ZipEntry("download.db"));
            zos.write(Files.readAllBytes(db));
            zos.closeEntry();
        } finally {
            Files.deleteIfExists(db);
        }
        return zip;
    }

    /** Whether catalog id is catalogId or one of its ancestors. */
    private static boolean inCatalog(List<JsonObject> catalogs, String catalogId, String id) {
        String cur = catalogId;
        for (int guard = 0; cur != null && !"0".equals(cur) && guard < 100; guard++) {
            if (cur.equals(id)) {
                return true;
            }
            String next = null;
            for (JsonObject c : catalogs) {
                if (cur.equals(Json.str(c, "id"))) {
                    next = Json.str(c, "parentId");
                }
            }
            cur = next;
        }
        return false;
    }

    /** A question row, its answers and tags, then its sub-questions (which take the root's types). */
    private static void writeQuestion(Connection c, JsonObject q, String parentId, JsonObject root, String catalogId,
                                      int index) throws Exception {
        String id = Json.str(q, "id");
        List<String> sons = new ArrayList<>();
        for (JsonObject child : Json.objects(Json.arr(q, "children"))) {
            sons.add(Json.str(child, "id"));
        }
        int score = Json.integer(q, "score", 0);
        exec(c, "INSERT INTO xh_question VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                id, Json.str(q, "audioText"), 0, Json.integer(q, "difficulty", Json.integer(root, "difficulty", 1)),
                Json.str(q, "drawingUrl"), 0, Json.str(q, "explain"), Json.has(q, "explain") ? 1 : 0,
                absolute(Json.str(q, "listeningUrl")), null, null, null, null, 0, parentId,
                Json.integer(q, "systemType", Json.integer(root, "systemType", 0)),
                Json.integer(q, "userType", Json.integer(root, "userType", 0)), String.join(",", sons),
                encrypt(Json.str(q, "stem") == null ? "" : Json.str(q, "stem")), 1, catalogId,
                Json.str(q, "tagCodes"), score, 1, index, Json.str(q, "role"));
        JsonArray answers = Json.arr(q, "answers");
        for (int i = 0; i < answers.size(); i++) {
            JsonElement a = answers.get(i);
            String content;
            int type;
            if (a.isJsonArray()) {
                JsonArray list = new JsonArray();
                for (JsonElement one : a.getAsJsonArray()) {
                    list.add(Json.obj("answerAudioUrl", "", "answerContent", one.getAsString()));
                }
                content = list.toString();
                type = 5;
            } else {
                content = Json.obj("answerAudioUrl", "", "answerContent", a.getAsString()).toString();
                type = 3;
            }
            exec(c, "INSERT INTO xh_answer VALUES (?,?,?,?,?,?,?)", id, i + 1,
                    URLEncoder.encode(content, StandardCharsets.UTF_8), type, Json.integer(q, "inputType", 0),
                    Json.integer(q, "options", 0), answers.size() == 0 ? 0 : (float) score / answers.size());
        }
        if (Json.has(q, "tagCodes")) {
            exec(c, "INSERT OR IGNORE INTO xh_tag_relation VALUES (?,?)", id, Json.str(q, "tagCodes"));
        }
        int childIndex = 0;
        for (JsonObject child : Json.objects(Json.arr(q, "children"))) {
            writeQuestion(c, child, id, root, catalogId, ++childIndex);
        }
    }

    private static String absolute(String url) {
        return url != null && url.startsWith("/") ? baseUrl + url : url;
    }

    private static void exec(Connection c, String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            ps.executeUpdate();
        }
    }
}
