// Backend replacement (stand-in for the app's backend REST API): the assign-homework endpoints: the
// teacher's desk (books with how often each was assigned), which books are still online, how often each
// catalog of a book was assigned, publishing a homework task, the school's exam-push switch, publishing a
// mock exam and changing an exam's settings before it opens. Published tasks and exams are rows of the
// shared "tasks" table (the shape of seed/homework.json), which the check-homework endpoints list.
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

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class AssignRoutes implements Routes {

    /** Task type of a mock exam (the app's HomeWork.isExamTask). */
    static final int EXAM = 2;
    /** An exam's settings other than answer and transcript are fixed from this long before it opens. */
    static final long EXAM_LOCK_MS = TimeUnit.MINUTES.toMillis(20);

    @Override
    public void register(Router r, State s) {
        r.post("/api/v1/user/{id}/mydesk", req -> desk(s, req));
        r.post("/api/v1/book/online/types", req -> onlineTypes(s, req));
        r.get("/api/v1/catalogTch/user/{id}/book/{bookId}", req -> catalogAssignCount(s, req));
        r.post("/api/v4/user/{id}/task", req -> publishTask(s, req));
        r.get("/api/v1/exam/config", req -> examConfig(s, req));
        r.post("/api/v1/task/exam", req -> publishExam(s, req));
        r.patch("/api/v1/exam/setting", req -> changeExamSetting(s, req));
    }

    /** The desk entries (Desk) of the asked books: how often the teacher assigned each, package version and size. */
    private Object desk(State s, Req req) throws Exception {
        long userId = req.varLong("id");
        s.require("teachers", "userId", userId, "user");
        JsonArray ids = req.field(req.json(), "bookIdSet").getAsJsonArray();
        JsonArray data = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject book = s.find("books", "bookId", id.getAsString());
            if (book == null) {
                continue;
            }
            String bookId = Json.str(book, "bookId");
            int arranged = 0;
            for (JsonObject task : teacherTasks(s, userId)) {
                if (!catalogsOf(task, bookId).isEmpty()) {
                    arranged++;
                }
            }
            long version = PackageRoutes.bookVersion(book);
            Path zip = s.workDir.resolve("packages").resolve(bookId + "-v0-" + version + ".zip");
            if (!Files.isRegularFile(zip)) {
                PackageRoutes.build(s, book, 0, version, zip);
            }
            int totalScore = 0;
            for (JsonObject q : Json.objects(Json.arr(book, "questions"))) {
                totalScore += Json.integer(q, "score", 0);
            }
            data.add(Json.obj("bookId", bookId, "arrangeNum", arranged, "packageMaxVersion", version,
                    "size", Files.size(zip) / (1024.0 * 1000), "totalScore", totalScore));
        }
        return Json.obj("data", data);
    }

    /** BookInfoOnlineDTO of each known book of bookIdList (onlineType 1 = on sale); unknown ids are left out. */
    private Object onlineTypes(State s, Req req) {
        JsonArray ids = req.field(req.json(), "bookIdList").getAsJsonArray();
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject book = s.find("books", "bookId", id.getAsString());
            if (book != null) {
                JsonObject category = s.find("categories", "categoryId", book.get("categoryId"));
                out.add(Json.obj("bookId", Json.str(book, "bookId"), "onlineType", Json.integer(book, "onlineType", 1),
                        "packageName", category == null ? null : Json.str(category, "packageName")));
            }
        }
        return out;
    }

    /** For each catalog of the book: how many of the teacher's tasks assigned it (CatalogCountOutputDTO). */
    private Object catalogAssignCount(State s, Req req) {
        long userId = req.varLong("id");
        s.require("teachers", "userId", userId, "user");
        JsonObject book = s.require("books", "bookId", req.var("bookId"), "book");
        String bookId = Json.str(book, "bookId");
        List<Set<String>> assigned = new ArrayList<>();
        for (JsonObject task : teacherTasks(s, userId)) {
            assigned.add(catalogsOf(task, bookId));
        }
        JsonArray data = new JsonArray();
        for (JsonObject c : Json.objects(Json.arr(book, "catalogs"))) {
            String catalogId = Json.str(c, "id");
            int count = 0;
            for (Set<String> set : assigned) {
                if (set.contains(catalogId)) {
                    count++;
                }
            }
            data.add(Json.obj("userId", userId, "bookId", bookId, "catalogId", catalogId, "count", count));
        }
        return Json.obj("data", data);
    }

    /**
     * Publishes a homework task (TaskReleaseInputDTO). endTime arrives as a day count and is stored as the
     * end of that day (ms); an absent openTime opens the task now.
     */
    private Object publishTask(State s, Req req) {
        long userId = req.varLong("id");
        JsonObject teacher = s.require("teachers", "userId", userId, "user");
        JsonObject body = req.json();
        checkContent(s, req, body);
        if (Json.integer(body, "bookType", 0) == 0) {
            throw ApiError.badRequest("bookType is required");
        }
        long days = Json.lng(body, "endTime", 0);
        if (days < 0) {
            throw ApiError.badRequest("endTime must not be before today");
        }
        long now = System.currentTimeMillis();
        long endTime = LocalDate.now().plusDays(days).plusDays(1).atStartOfDay(ZoneId.systemDefault())
                .toInstant().toEpochMilli() - 1000;
        long openTime = Json.lng(body, "openTime", now);
        if (openTime > endTime) {
            throw ApiError.badRequest("openTime must not be later than endTime");
        }
        if (Json.integer(body, "testRequire", 0) == 1) {
            int testScore = Json.integer(body, "testScore", 60);
            if (testScore < 0 || testScore > 100) {
                throw ApiError.badRequest("testScore must be between 0 and 100");
            }
        }
        JsonObject task = store(s, body, teacher, now);
        task.addProperty("openTime", openTime);
        task.addProperty("endTime", endTime);
        if (!Json.has(task, "difficult")) {
            task.addProperty("difficult", 2);
        }
        return Json.obj("msg", "published", "data", Json.array(List.of(Json.obj("taskId", task.get("taskId")))));
    }

    /** "1" when the school may push mock exams, else "0". */
    private Object examConfig(State s, Req req) {
        return examEnabled(s, req.paramLong("schoolId", 0)) ? "1" : "0";
    }

    /** Publishes a mock exam (ExamPushParam); it ends duration minutes after it opens. Answers the task id. */
    private Object publishExam(State s, Req req) {
        JsonObject body = req.json();
        long userId = req.field(body, "createUserId").getAsLong();
        JsonObject teacher = s.require("teachers", "userId", userId, "user");
        req.field(body, "title");
        checkContent(s, req, body);
        if (!examEnabled(s, teacher.get("schoolId").getAsLong())) {
            throw new ApiError(403, 403, "exam push is not enabled for this school");
        }
        long now = System.currentTimeMillis();
        long openTime = req.field(body, "openTime").getAsLong();
        if (openTime < now) {
            throw ApiError.badRequest("openTime must not be in the past");
        }
        int duration = Json.integer(body, "duration", -1);
        if (duration < 0) {
            throw ApiError.badRequest("duration is required");
        }
        JsonObject task = store(s, body, teacher, now);
        task.remove("duration");
        task.addProperty("taskType", EXAM);
        task.addProperty("examDuration", duration);
        task.addProperty("endTime", openTime + TimeUnit.MINUTES.toMillis(duration));
        task.addProperty("difficult", 2);
        return task.get("taskId").getAsString();
    }

    /**
     * Changes an exam's settings (ExamUpdateParam) while it is more than 20 minutes from opening; only
     * the fields sent (non-null) change, and at least one must.
     */
    private Object changeExamSetting(State s, Req req) {
        JsonObject body = req.json();
        long taskId = req.field(body, "taskId").getAsLong();
        JsonObject task = s.require("tasks", "taskId", taskId, "task");
        if (Json.integer(task, "taskType", 0) != EXAM) {
            throw ApiError.badRequest("task " + taskId + " is no exam");
        }
        if (!Json.same(task.get("createUserId"), Json.lng(body, "modifyUserId", -1))) {
            throw new ApiError(403, 403, "only the teacher who published the exam can change it");
        }
        long now = System.currentTimeMillis();
        if (Json.lng(task, "openTime", 0) - now <= EXAM_LOCK_MS) {
            throw ApiError.conflict("the exam opens within 20 minutes: only answer and transcript can change");
        }
        String[] fields = {"title", "openTime", "duration", "showTranscript", "showAnswer", "audioTest", "skipDesc"};
        boolean changed = false;
        for (String f : fields) {
            changed |= Json.has(body, f) && !(f.equals("title") && Json.str(body, f).trim().isEmpty());
        }
        if (!changed) {
            throw ApiError.badRequest("nothing to change");
        }
        if (Json.has(body, "openTime") && body.get("openTime").getAsLong() < now) {
            throw ApiError.badRequest("openTime must not be in the past");
        }
        if (Json.has(body, "duration") && body.get("duration").getAsInt() < 0) {
            throw ApiError.badRequest("duration must not be negative");
        }
        for (String f : fields) {
            if (Json.has(body, f) && !(f.equals("title") && Json.str(body, f).trim().isEmpty())) {
                task.add(f.equals("duration") ? "examDuration" : f, body.get(f).deepCopy());
            }
        }
        task.addProperty("endTime", Json.lng(task, "openTime", now)
                + TimeUnit.MINUTES.toMillis(Json.lng(task, "examDuration", 0)));
        task.addProperty("modifyTime", now);
        return String.valueOf(taskId);
    }

    /** What every task needs: questions of existing books and catalogs, existing classes or groups, students. */
    private static void checkContent(State s, Req req, JsonObject body) {
        JsonArray volumes = req.field(body, "jobVolume").getAsJsonArray();
        for (JsonObject v : Json.objects(volumes)) {
            JsonObject book = s.require("books", "bookId", Json.str(v, "bookId"), "book");
            Set<String> catalogs = new HashSet<>();
            for (JsonObject c : Json.objects(Json.arr(book, "catalogs"))) {
                catalogs.add(Json.str(c, "id"));
            }
            if (!catalogs.contains(Json.str(v, "catalogId"))) {
                throw ApiError.notFound("catalog " + Json.str(v, "catalogId") + " not found");
            }
            Set<String> questions = questionIds(book);
            for (JsonElement q : req.field(v, "questionId").getAsJsonArray()) {
                if (!questions.contains(q.getAsString())) {
                    throw ApiError.badRequest("question " + q.getAsString() + " is not in book " + Json.str(book, "bookId"));
                }
            }
        }
        for (JsonObject o : Json.objects(req.field(body, "taskObject").getAsJsonArray())) {
            long groupId = Json.lng(o, "groupId", 0);
            if (s.find("classes", "clazzId", groupId) == null && s.find("groups", "id", groupId) == null) {
                throw ApiError.notFound("class or group " + groupId + " not found");
            }
        }
        req.field(body, "students");
    }

    /** Stores the body as a new "tasks" row of the teacher, with taskId, createTime, creator and school. */
    private static JsonObject store(State s, JsonObject body, JsonObject teacher, long now) {
        JsonObject school = s.find("schools", "schoolId", teacher.get("schoolId"));
        JsonObject task = body.deepCopy();
        task.addProperty("taskId", s.nextId("tasks", "taskId", 70001));
        task.add("createUserId", teacher.get("userId"));
        task.addProperty("createUserName", Json.str(teacher, "name"));
        task.add("schoolId", teacher.get("schoolId"));
        task.addProperty("schoolName", school == null ? null : Json.str(school, "schoolName"));
        task.addProperty("createTime", now);
        if (!Json.has(task, "subjects") || Json.integer(task, "subjects", 0) == 0) {
            task.addProperty("subjects", 3);
        }
        JsonObject first = Json.objects(Json.arr(task, "jobVolume")).get(0);
        task.addProperty("bookId", Json.str(first, "bookId"));
        if (!Json.has(task, "title") || Json.str(task, "title").trim().isEmpty()) {
            Set<String> names = new LinkedHashSet<>();
            for (JsonObject v : Json.objects(Json.arr(task, "jobVolume"))) {
                names.add(Json.str(v, "content"));
            }
            task.addProperty("title", String.join(",", names));
        }
        return s.insert("tasks", task);
    }

    private static boolean examEnabled(State s, long schoolId) {
        JsonObject config = s.find("examConfigs", "schoolId", schoolId);
        return config != null && Json.integer(config, "pushExam", 0) == 1;
    }

    private static List<JsonObject> teacherTasks(State s, long userId) {
        return s.where("tasks", "createUserId", userId);
    }

    /** The catalogs of bookId that a task assigned. */
    private static Set<String> catalogsOf(JsonObject task, String bookId) {
        Set<String> set = new HashSet<>();
        for (JsonObject v : Json.objects(Json.arr(task, "jobVolume"))) {
            if (bookId.equals(Json.str(v, "bookId"))) {
                set.add(Json.str(v, "catalogId"));
            }
        }
        return set;
    }

    private static Set<String> questionIds(JsonObject book) {
        Set<String> ids = new HashSet<>();
        for (JsonObject q : Json.objects(Json.arr(book, "questions"))) {
            ids.add(Json.str(q, "id"));
            for (JsonObject c : Json.objects(Json.arr(q, "children"))) {
                ids.add(Json.str(c, "id"));
            }
        }
        return ids;
    }
}
