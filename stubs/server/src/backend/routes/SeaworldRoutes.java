// Backend replacement (stand-in for the app's backend REST API): the under-water world. The reading books of a
// sea-world category, a teacher's open-time control (the time switch, the default-catalog switch and the weekly
// open-time windows), dialogue results the app submits and the class statistics of a dialogue chapter built from
// them. Catalog status (GET .../catalog/status, POST /api/v1/book/catalog) is BookshelfRoutes'.
package backend.routes;

import backend.ApiError;
import backend.Json;
import backend.Req;
import backend.Router;
import backend.Routes;
import backend.State;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SeaworldRoutes implements Routes {

    /** Switch values as the app writes them (DtoHelper): 1 on, 2 off. */
    static final int ON = 1;
    static final int OFF = 2;
    /** A dialogue result of at least this score earns the "expert" title (SeaReportActivity: score < 80 = novice). */
    static final int EXPERT_SCORE = 80;
    /** Sort keys of the chapter statistics (SortEnum values). */
    static final List<String> SORT_KEYS = Arrays.asList("totalScore", "dialogueDuration", "selfPracticeNum", "superiorNum");

    @Override
    public void register(Router r, State s) {
        r.get("/api/v2/bookOnlineTypes/shelfBook", req -> shelfBooks(s, req));
        r.get("/api/v1/time/control", req -> timeControl(s, req));
        r.post("/api/v1/time/control/all", req -> switchControl(s, req));
        r.post("/api/v1/time/control/openTime", req -> addOpenTime(s, req));
        r.patch("/api/v1/time/control/openTime", req -> enableOpenTime(s, req));
        r.delete("/api/v1/time/control/openTime", req -> deleteOpenTime(s, req));
        r.post("/api/v1/task/submit/homework", req -> submit(s, req));
        r.get("/api/v1/pri/bigdata/xhhear/scene/search", req -> sceneStatistics(s, req));
    }

    /** The online books of a category (and stage, subject when given), as com.xh.book.entity.Book. */
    private Object shelfBooks(State s, Req req) throws Exception {
        s.require("teachers", "userId", number(req, "userId"), "user");
        long categoryId = number(req, "categoryId");
        JsonObject category = s.require("categories", "categoryId", categoryId, "category");
        JsonArray out = new JsonArray();
        for (JsonObject book : s.where("books", "categoryId", categoryId)) {
            if (Json.integer(book, "onlineType", 1) != 1
                    || !given(req, "stageType", book.get("stageType"))
                    || !given(req, "subjectId", book.get("subjectId") != null ? book.get("subjectId") : category.get("subjectId"))) {
                continue;
            }
            out.add(BookshelfRoutes.bookDto(s, book));
        }
        return out;
    }

    /** A query parameter that must be present and a number. */
    private static long number(Req req, String name) {
        req.required(name);
        return req.paramLong(name, 0);
    }

    private static boolean given(Req req, String param, JsonElement value) {
        String wanted = req.param(param);
        return wanted == null || wanted.isEmpty() || Json.same(value, wanted);
    }

    private static JsonObject teacher(State s, long userId) {
        return s.require("teachers", "userId", userId, "user");
    }

    /** The teacher's control row (time switch off, chapters open by default until saved). */
    private static JsonObject control(State s, long userId) {
        JsonObject row = s.find("timeControls", "userId", userId);
        return row != null ? row : s.insert("timeControls", Json.obj("userId", userId, "enableTimeControl", OFF,
                "catalogDefault", ON));
    }

    /** ControlTimeDto: the switches, the server time and the teacher's open-time windows. */
    private Object timeControl(State s, Req req) {
        long userId = number(req, "userId");
        teacher(s, userId);
        JsonObject row = control(s, userId);
        JsonArray openTimes = new JsonArray();
        for (JsonObject t : s.where("openTimes", "userId", userId)) {
            openTimes.add(Json.pick(t, "openTimeId", "enable", "startTime", "endTime", "weekDays"));
        }
        return Json.obj("sign", Json.str(row, "sign"), "currentTime", System.currentTimeMillis(),
                "catalogDefault", row.get("catalogDefault"), "enableTimeControl", row.get("enableTimeControl"),
                "openTimes", openTimes);
    }

    /**
     * The time switch (enableTimeControl) and/or the default-catalog switch (catalogDefault), 1 on or 2 off, for
     * the teacher's classes named in clazzId.
     */
    private Object switchControl(State s, Req req) {
        JsonObject body = req.json();
        long userId = req.field(body, "userId").getAsLong();
        teacher(s, userId);
        JsonArray classes = Json.arr(body, "clazzId");
        for (JsonElement id : classes) {
            if (CommonRoutes.teacherClasses(s, userId).stream().noneMatch(c -> Json.same(c.get("clazzId"), id.getAsLong()))) {
                throw ApiError.badRequest("class " + id.getAsString() + " is not taught by user " + userId);
            }
        }
        if (!Json.has(body, "enableTimeControl") && !Json.has(body, "catalogDefault")) {
            throw ApiError.badRequest("enableTimeControl or catalogDefault is required");
        }
        JsonObject row = control(s, userId);
        for (String f : new String[]{"enableTimeControl", "catalogDefault"}) {
            if (Json.has(body, f)) {
                row.addProperty(f, flag(body, f));
            }
        }
        row.add("clazzIds", classes.deepCopy());
        return "";
    }

    private static int flag(JsonObject body, String field) {
        int v = body.get(field).getAsInt();
        if (v != ON && v != OFF) {
            throw ApiError.badRequest(field + " must be 1 (on) or 2 (off)");
        }
        return v;
    }

    /** Adds a window {startTime, endTime (ms, end after start), weekDays (1..7), enable}; answers its id. */
    private Object addOpenTime(State s, Req req) {
        JsonObject body = req.json();
        long userId = req.field(body, "userId").getAsLong();
        teacher(s, userId);
        JsonObject open = req.field(body, "openTime").getAsJsonObject();
        long start = Json.lng(open, "startTime", -1);
        long end = Json.lng(open, "endTime", -1);
        if (start < 0 || end < 0) {
            throw ApiError.badRequest("startTime and endTime are required");
        }
        if (end <= start) {
            throw ApiError.badRequest("endTime must be after startTime");
        }
        JsonArray days = req.field(open, "weekDays").getAsJsonArray();
        for (JsonElement d : days) {
            if (d.getAsInt() < 1 || d.getAsInt() > 7) {
                throw ApiError.badRequest("weekDays must be 1..7");
            }
        }
        long id = s.nextId("openTimes", "openTimeId", 1);
        s.insert("openTimes", Json.obj("openTimeId", id, "userId", userId,
                "enable", Json.has(open, "enable") ? flag(open, "enable") : ON,
                "startTime", start, "endTime", end, "weekDays", days.deepCopy()));
        return String.valueOf(id);
    }

    private static JsonObject openTime(State s, long userId, long openTimeId) {
        JsonObject t = s.require("openTimes", "openTimeId", openTimeId, "open time");
        if (!Json.same(t.get("userId"), userId)) {
            throw ApiError.notFound("open time " + openTimeId + " not found");
        }
        return t;
    }

    /** Turns one window on (enable 1) or off (2). */
    private Object enableOpenTime(State s, Req req) {
        JsonObject body = req.json();
        long userId = req.field(body, "userId").getAsLong();
        teacher(s, userId);
        JsonObject t = openTime(s, userId, req.field(body, "openTimeId").getAsLong());
        t.addProperty("enable", flag(body, "enable"));
        return "";
    }

    /** Removes one window (openTimeId, userId as query parameters). */
    private Object deleteOpenTime(State s, Req req) {
        long userId = number(req, "userId");
        teacher(s, userId);
        long id = number(req, "openTimeId");
        openTime(s, userId, id);
        s.remove("openTimes", "openTimeId", id);
        return "";
    }

    /** A finished dialogue (SeaUploadStaticDataRequest): stored per user, class, book and chapter. */
    private Object submit(State s, Req req) {
        JsonObject body = req.json();
        long userId = req.field(body, "userId").getAsLong();
        String bookId = req.field(body, "bookId").getAsString();
        JsonObject book = s.require("books", "bookId", bookId, "book");
        JsonArray list = req.field(body, "homeworkList").getAsJsonArray();
        String catalogId = null;
        for (JsonObject item : Json.objects(list)) {
            String c = req.field(item, "catalogId").getAsString();
            req.field(item, "questionId");
            if (Json.objects(Json.arr(book, "catalogs")).stream().noneMatch(cat -> c.equals(Json.str(cat, "id")))) {
                throw ApiError.badRequest("catalog " + c + " is not in book " + bookId);
            }
            if (catalogId != null && !catalogId.equals(c)) {
                throw ApiError.badRequest("homeworkList holds more than one catalog");
            }
            catalogId = c;
        }
        int score = req.field(body, "score").getAsInt();
        if (score < 0 || score > 100) {
            throw ApiError.badRequest("score must be 0..100");
        }
        long id = s.nextId("seaResults", "id", 1);
        s.insert("seaResults", Json.obj("id", id, "userId", userId, "userName", Json.str(body, "userName"),
                "classId", Json.has(body, "classId") ? body.get("classId").getAsLong() : null, "bookId", bookId,
                "catalogId", catalogId, "title", Json.str(body, "title"), "score", score,
                "duration", Json.lng(body, "duration", 0), "time", System.currentTimeMillis()));
        return Json.obj("id", id).toString();
    }

    /**
     * The class's rows for one chapter (SeaBaseResponse of XHStatisticEntity): every student of the class and
     * everyone else who submitted for the class; option 1 = only those who talked, 2 = only those who did not;
     * sorted by sort (DESC unless direction ASC).
     */
    private Object sceneStatistics(State s, Req req) {
        String bookId = req.required("bookId");
        JsonObject book = s.require("books", "bookId", bookId, "book");
        String catalogId = req.required("catalogId");
        if (Json.objects(Json.arr(book, "catalogs")).stream().noneMatch(c -> catalogId.equals(Json.str(c, "id")))) {
            throw ApiError.badRequest("catalog " + catalogId + " is not in book " + bookId);
        }
        long classId = number(req, "classId");
        s.require("classes", "clazzId", classId, "class");
        long option = req.paramLong("option", 0);
        if (option < 0 || option > 2) {
            throw ApiError.badRequest("option must be 0, 1 or 2");
        }
        String sort = req.param("sort") == null ? "totalScore" : req.param("sort");
        if (!SORT_KEYS.contains(sort)) {
            throw ApiError.badRequest("sort must be one of " + SORT_KEYS);
        }
        Map<Long, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject st : s.where("students", "clazzId", classId)) {
            rows.put(st.get("userId").getAsLong(), row(bookId, catalogId, classId, st.get("userId").getAsLong(),
                    Json.str(st, "userName")));
        }
        for (JsonObject r : s.where("seaResults", "classId", classId)) {
            if (!bookId.equals(Json.str(r, "bookId")) || !catalogId.equals(Json.str(r, "catalogId"))) {
                continue;
            }
            long userId = r.get("userId").getAsLong();
            JsonObject row = rows.computeIfAbsent(userId, u -> row(bookId, catalogId, classId, u, Json.str(r, "userName")));
            int score = r.get("score").getAsInt();
            row.addProperty("selfPracticeNum", row.get("selfPracticeNum").getAsInt() + 1);
            row.addProperty("totalScore", row.get("totalScore").getAsFloat() + score);
            row.addProperty("dialogueDuration", row.get("dialogueDuration").getAsLong() + Json.lng(r, "duration", 0));
            if (score >= EXPERT_SCORE) {
                row.addProperty("superiorNum", row.get("superiorNum").getAsInt() + 1);
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows.values()) {
            int n = row.get("selfPracticeNum").getAsInt();
            if (n > 0) {
                row.addProperty("avgScore", Math.round(row.get("totalScore").getAsFloat() * 10f / n) / 10f);
            }
            if (option == 0 || (option == 1) == (n > 0)) {
                out.add(row);
            }
        }
        Comparator<JsonObject> bySort = Comparator.comparingDouble(o -> o.get(sort).getAsDouble());
        out.sort("ASC".equalsIgnoreCase(req.param("direction")) ? bySort : bySort.reversed());
        return Json.obj("data", Json.array(out));
    }

    private static JsonObject row(String bookId, String catalogId, long classId, long userId, String name) {
        return Json.obj("bookId", bookId, "catalogId", catalogId, "classId", classId, "studentId", userId,
                "studentName", name, "avgScore", 0f, "totalScore", 0f, "selfPracticeNum", 0, "superiorNum", 0,
                "dialogueDuration", 0L);
    }
}
