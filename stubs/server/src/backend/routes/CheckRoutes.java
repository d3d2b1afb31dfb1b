// Backend replacement (stand-in for the app's backend REST API): the check-homework endpoints. Everything is
// computed from the shared "tasks" rows (published by the assign endpoints and seeded), the submitted
// "homeworkDetails" rows, the class/group/student rows and the books' questions: the task list, task
// details per class, report cards, score changes, redo/excellent flags, deleted recordings, oral analysis,
// difficult words and sentences, follow-up difficult tasks, exam details and the students to remind.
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
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CheckRoutes implements Routes {

    private static final int EXAM = 2;
    private static final int HEAR = 1200;
    private static final int WORD = 1300;

    @Override
    public void register(Router r, State s) {
        r.get("/api/v3/user/{id}/task/list", req -> taskList(s, req));
        r.post("/api/v1/books/user/{id}/info", req -> bookInfo(s, req));
        r.delete("/api/v1/task/{taskId}", req -> deleteTask(s, req));
        r.patch("/api/v1/task/{taskId}", req -> modifyTask(s, req));
        r.patch("/api/v1/task/{taskId}/afterOpened", req -> modifyAfterOpened(s, req));
        r.get("/api/v1/task/{taskId}/detail", req -> homeWork(s, task(s, req.var("taskId"))));
        r.post("/api/v2/task/detail", req -> taskDetails(s, req));
        r.get("/api/v1/task/exam/{taskId}/classSize", req -> classSize(s, req));
        r.get("/api/v3/homeworkDetail/{id}", req -> homeworkDetail(s, req));
        r.post("/api/v1/question/content", req -> questionContent(s, req));
        r.patch("/api/v1/homeWorkScore", req -> changeScore(s, req));
        r.patch("/api/v1/homeWork/redoAndExcellentShow", req -> changeState(s, req));
        r.delete("/api/v1/homeWorkAudio/{id}", req -> deleteAudio(s, req));
        r.get("/api/v1/task/exam/{taskId}/analysis", req -> analysis(s, req));
        r.post("/api/v1/task/exam/{taskId}/difficultWord", req -> difficultWords(s, req));
        r.post("/api/v1/task/exam/{taskId}/difficultSentence", req -> difficultSentences(s, req));
        r.post("/api/v1/task/exam/analysis/detail", req -> analysisDetail(s, req));
        r.post("/api/v1/task/difficult", req -> assignDifficult(s, req));
        r.get("/api/v2/task/{taskId}", req -> excellent(s, req));
        r.get("/api/v1/task/{taskId}/exam/set", req -> examSetting(s, req));
        r.get("/api/v1/task/exam/detail", req -> examDetail(s, req));
        r.get("/api/v1/submit/task/{taskId}", req -> notSubmitted(s, req));
    }

    // ----------------------------------------------------------------------------------- tasks

    static JsonObject task(State s, String taskId) {
        return s.require("tasks", "taskId", taskIdValue(taskId), "task");
    }

    private static Object taskIdValue(String taskId) {
        try {
            return Long.parseLong(taskId);
        } catch (NumberFormatException e) {
            return taskId;
        }
    }

    private static int taskType(JsonObject task) {
        return Json.integer(task, "taskType", 0);
    }

    /** Oral tasks score a detail as the average of its items (each out of 100), other tasks as their sum. */
    private static boolean isOral(JsonObject task) {
        int type = taskType(task);
        return type != EXAM && type != HEAR;
    }

    private static String bookId(JsonObject task) {
        if (Json.has(task, "bookId")) {
            return Json.str(task, "bookId");
        }
        for (JsonObject v : Json.objects(Json.arr(task, "jobVolume"))) {
            if (Json.has(v, "bookId")) {
                return Json.str(v, "bookId");
            }
        }
        return null;
    }

    /** Time of the task's end: a stored time, else (exams) open time + examDuration minutes. */
    private static long endTime(JsonObject task) {
        long end = Json.lng(task, "endTime", 0);
        if (end == 0 && Json.has(task, "examDuration")) {
            end = Json.lng(task, "openTime", Json.lng(task, "createTime", 0)) + Json.lng(task, "examDuration", 0) * 60_000L;
        }
        return end;
    }

    /** The app sends an end time as a day count from today: the end of that day. */
    static long endOfDay(long days) {
        ZoneId zone = ZoneId.systemDefault();
        return LocalDate.now(zone).plusDays(days + 1).atStartOfDay(zone).toInstant().toEpochMilli() - 1;
    }

    /**
     * The students a task was given to, one row per student and group: userId, userName, studentNo,
     * groupId, groupName, plus the questionIds/words of a follow-up (difficult) task. The task's own
     * students list wins; otherwise the members of its classes and self-built groups.
     */
    static List<JsonObject> taskStudents(State s, JsonObject task) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> objects = Json.objects(Json.arr(task, "taskObject"));
        JsonArray students = Json.arr(task, "students");
        if (students.size() > 0) {
            for (JsonObject st : Json.objects(students)) {
                long userId = st.get("userId").getAsLong();
                JsonObject row = s.find("students", "userId", userId);
                List<JsonObject> groups = Json.objects(Json.arr(st, "groupInfo"));
                if (groups.isEmpty()) {
                    JsonObject first = objects.isEmpty() ? new JsonObject() : objects.get(0);
                    groups.add(Json.obj("groupId", Json.lng(first, "groupId", 0), "groupName", Json.str(first, "groupName")));
                }
                for (JsonObject g : groups) {
                    JsonObject one = Json.obj("userId", userId, "userName", Json.str(st, "userName"),
                            "studentNo", row == null ? null : Json.str(row, "studentNo"),
                            "groupId", Json.lng(g, "groupId", 0), "groupName", Json.str(g, "groupName"),
                            "classId", Json.has(st, "classId") ? st.get("classId") : (row == null ? null : row.get("clazzId")),
                            "className", Json.has(st, "className") ? Json.str(st, "className") : Json.str(g, "groupName"));
                    if (Json.has(st, "questionIds")) {
                        one.add("questionIds", st.get("questionIds").deepCopy());
                    }
                    if (Json.has(st, "words")) {
                        one.add("words", st.get("words").deepCopy());
                    }
                    out.add(one);
                }
            }
            return out;
        }
        for (JsonObject g : objects) {
            long groupId = Json.lng(g, "groupId", 0);
            List<JsonObject> members = new ArrayList<>(s.where("students", "clazzId", groupId));
            JsonObject group = s.find("groups", "id", groupId);
            if (members.isEmpty() && group != null) {
                for (JsonElement id : Json.arr(group, "memberIds")) {
                    JsonObject st = s.find("students", "userId", id.getAsLong());
                    if (st != null) {
                        members.add(st);
                    }
                }
            }
            for (JsonObject st : members) {
                out.add(Json.obj("userId", st.get("userId"), "userName", Json.str(st, "userName"),
                        "studentNo", Json.str(st, "studentNo"), "groupId", groupId, "groupName", Json.str(g, "groupName"),
                        "classId", st.get("clazzId"), "className", className(s, st)));
            }
        }
        return out;
    }

    private static String className(State s, JsonObject student) {
        JsonObject clazz = s.find("classes", "clazzId", student.get("clazzId"));
        return clazz == null ? null : Json.str(clazz, "clazzName");
    }

    /** The task's students in group groupId (0 = every group, each student once). */
    private static List<JsonObject> groupStudents(State s, JsonObject task, long groupId) {
        List<JsonObject> out = new ArrayList<>();
        Set<Long> seen = new LinkedHashSet<>();
        for (JsonObject st : taskStudents(s, task)) {
            long userId = st.get("userId").getAsLong();
            if ((groupId == 0 || Json.lng(st, "groupId", 0) == groupId) && seen.add(userId)) {
                out.add(st);
            }
        }
        return out;
    }

    /** A student's homework detail for a task, or null (also read by StatisticsRoutes). */
    static JsonObject submission(State s, JsonObject task, long userId) {
        for (JsonObject d : s.where("homeworkDetails", "taskId", Json.str(task, "taskId"))) {
            if (Json.lng(d, "userId", -1) == userId) {
                return d;
            }
        }
        return null;
    }

    static boolean submitted(JsonObject detail) {
        return detail != null && Json.integer(detail, "submitState", 0) == 1;
    }

    /** A task as the app's HomeWork (task list, task detail). */
    static JsonObject homeWork(State s, JsonObject task) {
        JsonObject o = task.deepCopy();
        o.remove("students");
        o.addProperty("taskId", Json.str(task, "taskId"));
        o.addProperty("bookId", bookId(task));
        o.addProperty("endTime", endTime(task));
        o.addProperty("nowTime", System.currentTimeMillis());
        // Every setting may still change (1) until the task opens; afterwards only the after-open ones (2).
        o.addProperty("whetherModify", Json.lng(task, "openTime", 0) > System.currentTimeMillis() ? 1 : 2);
        JsonObject book = bookId(task) == null ? null : s.find("books", "bookId", bookId(task));
        o.addProperty("bookName", book == null ? null : Json.str(book, "bookName"));
        List<JsonObject> students = groupStudents(s, task, 0);
        int handedIn = 0;
        for (JsonObject st : students) {
            if (submitted(submission(s, task, st.get("userId").getAsLong()))) {
                handedIn++;
            }
        }
        o.addProperty("handedIn", handedIn);
        o.addProperty("total", students.size());
        if (!o.has("difficult")) {
            o.addProperty("difficult", 2);
        }
        return o;
    }

    /** GET /api/v3/user/{id}/task/list?bookType&page&size: the teacher's tasks, newest first, one page. */
    private Object taskList(State s, Req req) {
        long userId = req.varLong("id");
        s.require("teachers", "userId", userId, "user");
        long bookType = req.paramLong("bookType", 0);
        long page = req.paramLong("page", 0);
        long size = req.paramLong("size", 10);
        if (page < 0 || size <= 0) {
            throw ApiError.badRequest("page must be >= 0 and size > 0");
        }
        List<JsonObject> tasks = new ArrayList<>();
        for (JsonObject t : s.where("tasks", "createUserId", userId)) {
            if (bookType == 0 || Json.lng(t, "bookType", -1) == bookType) {
                tasks.add(t);
            }
        }
        tasks.sort(Comparator.comparingLong((JsonObject t) -> Json.lng(t, "createTime", 0)).reversed());
        JsonArray data = new JsonArray();
        for (long i = page * size; i < tasks.size() && i < (page + 1) * size; i++) {
            data.add(homeWork(s, tasks.get((int) i)));
        }
        return Json.obj("data", data);
    }

    /** POST /api/v1/books/user/{id}/info {bookIdList}: the books as the app's Book. */
    private Object bookInfo(State s, Req req) {
        s.require("teachers", "userId", req.varLong("id"), "user");
        JsonArray out = new JsonArray();
        for (JsonElement id : Json.arr(req.json(), "bookIdList")) {
            JsonObject b = s.find("books", "bookId", id.getAsString());
            if (b == null) {
                continue;
            }
            JsonObject book = Json.pick(b, "bookId", "categoryId", "bookName", "bookCoverUrl", "bookIntroduction",
                    "remark", "subjectId", "stuUsable", "arrangeMode");
            book.addProperty("bookCoverUrl", req.url(Json.str(b, "bookCoverUrl")));
            book.addProperty("packageMaxVersion", PackageRoutes.bookVersion(b));
            out.add(book);
        }
        return out;
    }

    /** DELETE /api/v1/task/{taskId}?userId: only its creator deletes a task; its homework goes with it. */
    private Object deleteTask(State s, Req req) {
        JsonObject task = task(s, req.var("taskId"));
        String userId = req.param("userId");
        if (userId != null && !Json.same(task.get("createUserId"), Long.parseLong(userId))) {
            throw new ApiError(403, 403, "只能删除自己布置的作业");
        }
        s.remove("tasks", "taskId", task.get("taskId"));
        int removed = s.remove("homeworkDetails", "taskId", Json.str(task, "taskId"));
        return Json.obj("taskId", Json.str(task, "taskId"), "removedHomework", removed);
    }

    /** PATCH /api/v1/task/{taskId} (BaseWorkSetting): any setting before the task opens. */
    private Object modifyTask(State s, Req req) {
        JsonObject task = task(s, req.var("taskId"));
        JsonObject body = req.json();
        long now = System.currentTimeMillis();
        if (Json.lng(task, "openTime", Json.lng(task, "createTime", 0)) <= now) {
            throw ApiError.conflict("作业已开启，只能修改答案设置");
        }
        if (Json.has(body, "title") && Json.str(body, "title").trim().isEmpty()) {
            throw ApiError.badRequest("title is required");
        }
        if (Json.has(body, "endTime")) {
            long days = body.get("endTime").getAsLong();
            if (days < 0) {
                throw ApiError.badRequest("上交时间不能小于今天");
            }
            body.addProperty("endTime", endOfDay(days));
        }
        if (Json.has(body, "openTime") && Json.has(body, "endTime")
                && body.get("openTime").getAsLong() > body.get("endTime").getAsLong()) {
            throw ApiError.badRequest("作业开启时间不能晚于上交时间");
        }
        if (!Json.has(body, "openTime")) {
            body.add("openTime", com.google.gson.JsonNull.INSTANCE);
        }
        for (String key : new String[]{"endTime", "excellentScore", "autoExcellent", "openTime", "reciteSet", "rolePlay",
                "showAnswer", "subjects", "testPass", "testScore", "title", "testRequire", "translation", "increaseScore",
                "rateTime"}) {
            if (body.has(key)) {
                task.add(key, body.get(key).deepCopy());
            }
        }
        if (task.get("openTime").isJsonNull()) {
            task.addProperty("openTime", now);
        }
        return homeWork(s, task);
    }

    /** PATCH /api/v1/task/{taskId}/afterOpened: the answer and report-card switches of an open task or exam. */
    private Object modifyAfterOpened(State s, Req req) {
        JsonObject task = task(s, req.var("taskId"));
        JsonObject body = req.json();
        boolean changed = false;
        for (String key : new String[]{"showAnswer", "showTranscript"}) {
            if (Json.has(body, key)) {
                // exams switch with 1/0, homework settings with 1 (open) / 2 (closed)
                int v = body.get(key).getAsInt();
                if (v < 0 || v > 2) {
                    throw ApiError.badRequest(key + " must be 0, 1 or 2");
                }
                task.addProperty(key, v);
                changed = true;
            }
        }
        if (!changed) {
            throw ApiError.badRequest("showAnswer or showTranscript is required");
        }
        return Json.pick(task, "taskId", "showAnswer", "showTranscript");
    }

    /** GET /api/v1/task/exam/{taskId}/classSize: the number of students of each target group. */
    private Object classSize(State s, Req req) {
        JsonObject task = task(s, req.var("taskId"));
        JsonArray out = new JsonArray();
        List<JsonObject> students = taskStudents(s, task);
        for (JsonObject g : Json.objects(Json.arr(task, "taskObject"))) {
            long groupId = Json.lng(g, "groupId", 0);
            int n = 0;
            for (JsonObject st : students) {
                if (Json.lng(st, "groupId", 0) == groupId) {
                    n++;
                }
            }
            out.add(Json.obj("classSize", n, "groupId", groupId, "groupName", Json.str(g, "groupName")));
        }
        return out;
    }

    // ---------------------------------------------------------------------------- details

    /** One student's homework as the app's Detail (a student without a row gets an empty, unsubmitted one). */
    private static JsonObject detail(JsonObject task, JsonObject student, JsonObject row, Req req) {
        JsonObject d;
        if (row != null) {
            d = row.deepCopy();
            d.add("homework", items(Json.arr(row, "homework"), req));
            d.add("sentence", items(Json.arr(row, "sentence"), req));
        } else {
            d = Json.obj("id", Json.str(task, "taskId") + "-" + Json.str(student, "userId"), "taskId", Json.str(task, "taskId"),
                    "subjects", Json.str(task, "subjects"), "bookId", bookId(task), "userId", student.get("userId"),
                    "userName", Json.str(student, "userName"), "score", null, "answerTimes", 0, "duration", 0,
                    "excellentStatus", 0, "redoStatus", 0, "submitState", 0, "handedInTime", 0,
                    "homework", new JsonArray(), "sentence", new JsonArray());
        }
        d.addProperty("studentNo", Json.str(student, "studentNo"));
        // Stored in seconds; the task detail tabs read the time spent in milliseconds.
        d.addProperty("duration", Json.lng(d, "duration", 0) * 1000);
        if (!d.has("questionIds") && student.has("questionIds")) {
            d.add("questionIds", student.get("questionIds").deepCopy());
        }
        if (!d.has("words") && student.has("words")) {
            d.add("words", student.get("words").deepCopy());
        }
        d.add("groupInfo", Json.array(List.of(Json.obj("groupId", student.get("groupId"), "groupName", Json.str(student, "groupName")))));
        return d;
    }

    /** Result items as the app reads them: a top-level question has parentId "0"; recordings as URLs. */
    private static JsonArray items(JsonArray list, Req req) {
        JsonArray out = new JsonArray();
        for (JsonObject w : Json.objects(list)) {
            JsonObject c = w.deepCopy();
            String audio = Json.str(w, "audioFile");
            if (req != null && audio != null && audio.startsWith("/")) {
                c.addProperty("audioFile", req.url(audio));
            }
            String parent = Json.str(w, "parentId");
            if (parent == null || parent.isEmpty() || parent.equals(Json.str(w, "questionId"))) {
                c.addProperty("parentId", "0");
            }
            out.add(c);
        }
        return out;
    }

    /**
     * POST /api/v2/task/detail {taskId, groupId, catchType, sort, asc}: the students of a group (0 = all) with
     * their homework. catchType 1 = submitted, 2 = not submitted, 3 = not practised at all.
     */
    private Object taskDetails(State s, Req req) {
        JsonObject body = req.json();
        JsonObject task = task(s, req.field(body, "taskId").getAsString());
        long groupId = Json.lng(body, "groupId", 0);
        Integer catchType = Json.has(body, "catchType") ? body.get("catchType").getAsInt() : null;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : groupStudents(s, task, groupId)) {
            JsonObject row = submission(s, task, st.get("userId").getAsLong());
            boolean submitted = submitted(row);
            if (catchType != null && ((catchType == 1 && !submitted) || (catchType == 2 && submitted)
                    || (catchType == 3 && (submitted || (row != null && Json.integer(row, "answerTimes", 0) > 0))))) {
                continue;
            }
            out.add(detail(task, st, row, req));
        }
        String sort = Json.str(body, "sort");
        if (sort != null && !sort.isEmpty()) {
            Comparator<JsonObject> c = Comparator.comparingDouble(d -> d.has(sort) && !d.get(sort).isJsonNull()
                    && d.get(sort).isJsonPrimitive() && d.get(sort).getAsJsonPrimitive().isNumber() ? d.get(sort).getAsDouble() : 0);
            out.sort(Json.bool(body, "asc", false) ? c : c.reversed());
        }
        return Json.array(out);
    }

    private static JsonObject detailRow(State s, String id) {
        return s.require("homeworkDetails", "id", id, "homework detail");
    }

    /** GET /api/v3/homeworkDetail/{id}: one student's results (HomeWorkDetailEntity). */
    private Object homeworkDetail(State s, Req req) {
        String id = req.var("id");
        JsonObject row = s.find("homeworkDetails", "id", id);
        if (row == null) {
            int dash = id.lastIndexOf('-');
            JsonObject task = dash > 0 ? s.find("tasks", "taskId", taskIdValue(id.substring(0, dash))) : null;
            if (task == null) {
                throw ApiError.notFound("homework detail " + id + " not found");
            }
            return Json.obj("homework", new JsonArray(), "sentence", new JsonArray(), "score", 0, "totalScore", 0);
        }
        JsonObject o = Json.obj("homework", items(Json.arr(row, "homework"), req), "sentence", items(Json.arr(row, "sentence"), req),
                "score", row.get("score"), "totalScore", row.get("totalScore"));
        JsonObject task = s.find("tasks", "taskId", taskIdValue(Json.str(row, "taskId")));
        JsonObject settings = task == null ? null : s.find("settings", "userId", task.get("createUserId"));
        o.addProperty("sdk", settings == null ? 0 : Json.integer(settings, "sdk", 0));
        return o;
    }

    /** A book question's answer input: its own inputType, else a choice (1) when it offers options, else a spoken answer (4). */
    private static int inputType(JsonObject q) {
        return Json.has(q, "inputType") ? Json.integer(q, "inputType", 0) : Json.integer(q, "options", 0) > 0 ? 1 : 4;
    }

    /** PATCH /api/v1/homeWorkScore {homeWorkDetailId, questionId, questionScore}: a new item score, the detail's score follows. */
    private Object changeScore(State s, Req req) {
        JsonObject body = req.json();
        JsonObject row = detailRow(s, req.field(body, "homeWorkDetailId").getAsString());
        String questionId = req.field(body, "questionId").getAsString();
        double score = req.field(body, "questionScore").getAsDouble();
        JsonObject item = null;
        for (JsonObject w : Json.objects(Json.arr(row, "homework"))) {
            if (questionId.equals(Json.str(w, "questionId"))) {
                item = w;
            }
        }
        if (item == null) {
            throw ApiError.notFound("question " + questionId + " not found in homework " + Json.str(row, "id"));
        }
        double max = Json.has(item, "totalScore") ? item.get("totalScore").getAsDouble() : 100;
        if (score < 0 || score > max) {
            throw ApiError.badRequest(String.format(Locale.ROOT, "questionScore must be between 0 and %s", fmt(max)));
        }
        item.addProperty("score", score);
        double sum = 0;
        int n = 0;
        for (JsonObject w : Json.objects(Json.arr(row, "homework"))) {
            sum += Json.has(w, "score") ? w.get("score").getAsDouble() : 0;
            n++;
        }
        JsonObject task = s.find("tasks", "taskId", taskIdValue(Json.str(row, "taskId")));
        double total = task != null && isOral(task) ? (n == 0 ? 0 : sum / n) : sum;
        total = Math.round(total * 100) / 100.0;
        row.addProperty("score", total);
        row.addProperty("modifyTime", System.currentTimeMillis());
        return Json.obj("homeWorkDetailId", Json.str(row, "id"), "questionId", questionId, "questionScore", score, "score", total);
    }

    private static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    /** PATCH /api/v1/homeWork/redoAndExcellentShow/ {homeWorkDetailId, actionType}: 0 not excellent, 1 excellent, 2 redo. */
    private Object changeState(State s, Req req) {
        JsonObject body = req.json();
        JsonObject row = detailRow(s, req.field(body, "homeWorkDetailId").getAsString());
        int action = req.field(body, "actionType").getAsInt();
        switch (action) {
            case 0:
                row.addProperty("excellentStatus", 0);
                break;
            case 1:
                if (!submitted(row)) {
                    throw ApiError.conflict("作业未提交，不能优展");
                }
                row.addProperty("excellentStatus", 1);
                break;
            case 2:
                if (!submitted(row)) {
                    throw ApiError.conflict("作业未提交，不能打回重做");
                }
                row.addProperty("redoStatus", 1);
                row.addProperty("submitState", 2);
                row.addProperty("sentenceState", 0);
                row.addProperty("excellentStatus", 0);
                row.add("score", com.google.gson.JsonNull.INSTANCE);
                break;
            default:
                throw ApiError.badRequest("actionType must be 0, 1 or 2");
        }
        row.addProperty("modifyTime", System.currentTimeMillis());
        return Json.pick(row, "id", "excellentStatus", "redoStatus", "submitState");
    }

    /** DELETE /api/v1/homeWorkAudio/{id}: the recordings of one student's homework are removed. */
    private Object deleteAudio(State s, Req req) {
        JsonObject row = detailRow(s, req.var("id"));
        int n = 0;
        for (String list : new String[]{"homework", "sentence"}) {
            for (JsonObject w : Json.objects(Json.arr(row, list))) {
                String audio = Json.str(w, "audioFile");
                if (audio != null && !audio.isEmpty()) {
                    n++;
                }
                w.addProperty("audioFile", "");
            }
        }
        return Json.obj("id", Json.str(row, "id"), "deletedAudio", n);
    }

    /** GET /api/v2/task/{taskId}: the excellent works of a task (Detail list). */
    private Object excellent(State s, Req req) {
        JsonObject task = task(s, req.var("taskId"));
        JsonArray out = new JsonArray();
        for (JsonObject st : groupStudents(s, task, 0)) {
            JsonObject row = submission(s, task, st.get("userId").getAsLong());
            if (submitted(row) && Json.integer(row, "excellentStatus", 0) == 1) {
                out.add(detail(task, st, row, req));
            }
        }
        return out;
    }

    /** GET /api/v1/submit/task/{taskId}: the students who have not submitted (StudentDto, in "data"). */
    private Object notSubmitted(State s, Req req) {
        JsonObject task = task(s, req.var("taskId"));
        JsonArray out = new JsonArray();
        for (JsonObject st : groupStudents(s, task, 0)) {
            if (!submitted(submission(s, task, st.get("userId").getAsLong()))) {
                out.add(Json.obj("userId", st.get("userId"), "userName", Json.str(st, "userName"),
                        "studentNo", Json.str(st, "studentNo"), "fromClazzId", st.get("classId"),
                        "fromClazzName", Json.str(st, "className")));
            }
        }
        return Json.obj("data", out);
    }

    // ---------------------------------------------------------------------------- questions

    /** A book question (or sub-question) by id, with its root and parent, or null. */
    static JsonObject[] findQuestion(State s, String id) {
        for (JsonObject book : s.rows("books")) {
            for (JsonObject q : Json.objects(Json.arr(book, "questions"))) {
                JsonObject[] hit = findIn(q, q, null, id);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    private static JsonObject[] findIn(JsonObject q, JsonObject root, JsonObject parent, String id) {
        if (id.equals(Json.str(q, "id"))) {
            return new JsonObject[]{q, root, parent};
        }
        for (JsonObject child : Json.objects(Json.arr(q, "children"))) {
            JsonObject[] hit = findIn(child, root, q, id);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** POST /api/v1/question/content {questionIdList}: question contents (QuestionDetail); unknown ids are left out. */
    private Object questionContent(State s, Req req) {
        JsonArray ids = req.field(req.json(), "questionIdList").getAsJsonArray();
        JsonArray out = new JsonArray();
        Set<String> done = new LinkedHashSet<>();
        for (JsonElement e : ids) {
            String id = e.getAsString();
            JsonObject[] hit = done.add(id) ? findQuestion(s, id) : null;
            if (hit == null) {
                continue;
            }
            JsonObject q = hit[0];
            JsonObject root = hit[1];
            JsonObject parent = hit[2];
            List<String> sons = new ArrayList<>();
            int index = 1;
            for (JsonObject child : Json.objects(Json.arr(q, "children"))) {
                sons.add(Json.str(child, "id"));
            }
            if (parent != null) {
                index = 1 + Json.objects(Json.arr(parent, "children")).indexOf(q);
            }
            JsonArray answers = new JsonArray();
            JsonArray list = Json.arr(q, "answers");
            for (int i = 0; i < list.size(); i++) {
                JsonElement a = list.get(i);
                String content;
                if (a.isJsonArray()) {
                    JsonArray several = new JsonArray();
                    for (JsonElement one : a.getAsJsonArray()) {
                        several.add(Json.obj("answerAudioUrl", "", "answerContent", one.getAsString()));
                    }
                    content = several.toString();
                } else {
                    content = Json.obj("answerAudioUrl", "", "answerContent", a.getAsString()).toString();
                }
                answers.add(Json.obj("answerContent", URLEncoder.encode(content, StandardCharsets.UTF_8),
                        "answerContentType", a.isJsonArray() ? 5 : 3, "index", i + 1,
                        "inputType", inputType(q), "optionNum", Json.integer(q, "options", 0),
                        "questionId", Json.str(q, "id")));
            }
            out.add(Json.obj("questionId", Json.str(q, "id"), "sonQuestionIds", String.join(",", sons),
                    "stemContent", Json.str(q, "stem") == null ? "" : Json.str(q, "stem"), "stemContentType", 1,
                    "questionIndex", index, "parentQuestionId", parent == null ? "0" : Json.str(parent, "id"),
                    "role", Json.str(q, "role"), "listeningUrl", req.url(Json.str(q, "listeningUrl")), "listeningName", null,
                    "questionUserType", Json.integer(q, "userType", Json.integer(root, "userType", 0)),
                    "questionSystemType", Json.integer(q, "systemType", Json.integer(root, "systemType", 0)),
                    "explainContent", Json.str(q, "explain"), "answerFiles", answers));
        }
        return out;
    }

    // ---------------------------------------------------------------------------- oral analysis

    /**
     * The task's question ids in order (its job volumes, or the students' own lists of a follow-up task), without
     * the exercise each list starts with: only questions a student answers.
     */
    private static List<String> questionOrder(State s, JsonObject task) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject v : Json.objects(Json.arr(task, "jobVolume"))) {
            for (JsonElement q : Json.arr(v, "questionId")) {
                ids.add(q.getAsString());
            }
        }
        for (JsonObject st : taskStudents(s, task)) {
            for (JsonElement q : Json.arr(st, "questionIds")) {
                ids.add(q.getAsString());
            }
        }
        ids.removeIf(id -> {
            JsonObject[] q = findQuestion(s, id);
            return q == null || Json.arr(q[0], "children").size() > 0;
        });
        return new ArrayList<>(ids);
    }

    /** questionId -> result item of a submitted detail (homework list first, then sentence list). */
    private static Map<String, JsonObject> results(JsonObject row) {
        Map<String, JsonObject> map = new LinkedHashMap<>();
        for (String list : new String[]{"sentence", "homework"}) {
            for (JsonObject w : Json.objects(Json.arr(row, list))) {
                map.put(Json.str(w, "questionId"), w);
            }
        }
        return map;
    }

    private static double score(JsonObject item) {
        return Json.has(item, "score") ? item.get("score").getAsDouble() : 0;
    }

    /** The reference text of a result item: its word, else the question's stem without markup. */
    private static String reference(State s, JsonObject item) {
        String word = Json.str(item, "word");
        if (word != null && !word.isEmpty()) {
            return word;
        }
        JsonObject[] q = findQuestion(s, Json.str(item, "questionId"));
        return q == null || Json.str(q[0], "stem") == null ? "" : Json.str(q[0], "stem").replaceAll("<[^>]*>", " ").trim();
    }

    private static List<String> words(String text) {
        List<String> out = new ArrayList<>();
        for (String w : text.toLowerCase(Locale.ROOT).split("[^a-z']+")) {
            if (!w.isEmpty()) {
                out.add(w);
            }
        }
        return out;
    }

    /** Lower-cased word -> score of a spoken answer's voice-engine result (textContent, MeasureResult JSON). */
    private static Map<String, Integer> wordScores(JsonObject item) {
        Map<String, Integer> out = new LinkedHashMap<>();
        String text = Json.str(item, "textContent");
        if (text != null && text.trim().startsWith("{")) {
            for (JsonObject d : Json.objects(Json.arr(JsonParser.parseString(text).getAsJsonObject(), "details"))) {
                out.putIfAbsent(Json.str(d, "word").toLowerCase(Locale.ROOT), Json.integer(d, "score", 0));
            }
        }
        return out;
    }

    /** The submitted details of the task's students in a group: student row -> detail row. */
    private static List<JsonObject[]> submissions(State s, JsonObject task, long groupId) {
        List<JsonObject[]> out = new ArrayList<>();
        for (JsonObject st : groupStudents(s, task, groupId)) {
            JsonObject row = submission(s, task, st.get("userId").getAsLong());
            if (submitted(row)) {
                out.add(new JsonObject[]{st, row});
            }
        }
        return out;
    }

    private static long group(JsonObject body, Req req) {
        return body != null ? Json.lng(body, "groupId", 0) : req.paramLong("groupId", 0);
    }

    /**
     * GET /api/v1/task/exam/{taskId}/analysis?groupId: per question of the task, the group's average score,
     * who answered it and who stayed below the group's minimum score; only questions whose average is below it.
     */
    private Object analysis(State s, Req req) {
        JsonObject task = task(s, req.var("taskId"));
        long groupId = req.paramLong("groupId", 0);
        int min = 0;
        for (JsonObject g : Json.objects(Json.arr(task, "taskObject"))) {
            if (groupId == 0 || Json.lng(g, "groupId", 0) == groupId) {
                min = Math.max(min, Json.integer(g, "minScore", 0));
            }
        }
        List<JsonObject[]> subs = submissions(s, task, groupId);
        JsonArray out = new JsonArray();
        int index = 0;
        for (String qid : questionOrder(s, task)) {
            index++;
            double sum = 0;
            JsonArray all = new JsonArray();
            JsonArray below = new JsonArray();
            JsonObject any = null;
            for (JsonObject[] sub : subs) {
                JsonObject item = results(sub[1]).get(qid);
                if (item == null) {
                    continue;
                }
                any = item;
                sum += score(item);
                all.add(sub[0].get("userId"));
                if (score(item) < min) {
                    below.add(sub[0].get("userId"));
                }
            }
            if (any == null) {
                continue;
            }
            double avg = Math.round(sum / all.size() * 10) / 10.0;
            if (avg >= min) {
                continue;
            }
            out.add(Json.obj("averageScore", avg, "index", index, "questionId", qid,
                    "parentId", items(Json.array(List.of(any)), null).get(0).getAsJsonObject().get("parentId"),
                    "catalogId", Json.str(any, "catalogId"), "userIds", below, "allUserIds", all,
                    "word", taskType(task) == WORD ? Json.str(any, "word") : null));
        }
        return out;
    }

    /**
     * POST /api/v1/task/exam/{taskId}/difficultWord {groupId, minStandardScore, noStandardNum}: the words that at
     * least noStandardNum students missed. A student misses a word scored below minStandardScore in the voice
     * engine's result of his answer (the item's score where the result has no score for it). Only a word that is a
     * question of its own carries its questionId and parentId; a word found inside a sentence has none.
     */
    private Object difficultWords(State s, Req req) {
        JsonObject task = task(s, req.var("taskId"));
        JsonObject body = req.json();
        int min = Json.integer(body, "minStandardScore", 60);
        int need = Math.max(1, Json.integer(body, "noStandardNum", 1));
        Map<String, JsonObject> found = new LinkedHashMap<>();
        Map<String, Map<Long, JsonObject>> missed = new LinkedHashMap<>();
        for (JsonObject[] sub : submissions(s, task, group(body, req))) {
            for (JsonObject item : results(sub[1]).values()) {
                List<String> ref = words(reference(s, item));
                Map<String, Integer> scored = wordScores(item);
                for (String w : new LinkedHashSet<>(ref)) {
                    if (scored.getOrDefault(w, (int) score(item)) < min) {
                        found.putIfAbsent(w, item);
                        missed.computeIfAbsent(w, k -> new LinkedHashMap<>()).putIfAbsent(sub[0].get("userId").getAsLong(), sub[0]);
                    }
                }
            }
        }
        JsonArray out = new JsonArray();
        int index = 0;
        for (Map.Entry<String, Map<Long, JsonObject>> e : missed.entrySet()) {
            if (e.getValue().size() < need) {
                continue;
            }
            Map<Long, JsonArray> byGroup = new LinkedHashMap<>();
            Map<Long, String> names = new LinkedHashMap<>();
            for (JsonObject st : e.getValue().values()) {
                long g = Json.lng(st, "groupId", 0);
                names.put(g, Json.str(st, "groupName"));
                byGroup.computeIfAbsent(g, k -> new JsonArray())
                        .add(Json.obj("userId", st.get("userId"), "userName", Json.str(st, "userName")));
            }
            JsonArray classInfos = new JsonArray();
            for (Map.Entry<Long, JsonArray> g : byGroup.entrySet()) {
                classInfos.add(Json.obj("groupId", g.getKey(), "groupName", names.get(g.getKey()), "studentInfos", g.getValue()));
            }
            JsonObject item = items(Json.array(List.of(found.get(e.getKey()))), null).get(0).getAsJsonObject();
            boolean wordQuestion = words(reference(s, item)).size() == 1;
            out.add(Json.obj("difficultWord", e.getKey(), "index", ++index,
                    "questionId", wordQuestion ? Json.str(item, "questionId") : null,
                    "parentId", wordQuestion ? Json.str(item, "parentId") : null, "noStandardNum", e.getValue().size(),
                    "catalogId", Json.str(item, "catalogId"), "classInfos", classInfos));
        }
        return out;
    }

    /**
     * POST /api/v1/task/exam/{taskId}/difficultSentence {groupId, minStandardScore, noStandardNum}: the sentence
     * questions that at least noStandardNum students scored below minStandardScore, with the group average.
     */
    private Object difficultSentences(State s, Req req) {
        JsonObject task = task(s, req.var("taskId"));
        JsonObject body = req.json();
        int min = Json.integer(body, "minStandardScore", 60);
        int need = Math.max(1, Json.integer(body, "noStandardNum", 1));
        List<JsonObject[]> subs = submissions(s, task, group(body, req));
        JsonArray out = new JsonArray();
        int index = 0;
        for (String qid : questionOrder(s, task)) {
            index++;
            double sum = 0;
            int n = 0;
            JsonArray below = new JsonArray();
            JsonObject any = null;
            for (JsonObject[] sub : subs) {
                JsonObject item = results(sub[1]).get(qid);
                if (item == null || words(reference(s, item)).size() < 2) {
                    continue;
                }
                any = item;
                sum += score(item);
                n++;
                if (score(item) < min) {
                    below.add(sub[0].get("userId"));
                }
            }
            if (any == null || below.size() < need) {
                continue;
            }
            out.add(Json.obj("averageScore", (int) (sum / n), "index", index, "questionId", qid,
                    "parentId", items(Json.array(List.of(any)), null).get(0).getAsJsonObject().get("parentId"),
                    "noStandardNum", below.size(), "catalogId", Json.str(any, "catalogId"), "userIds", below));
        }
        return out;
    }

    /**
     * POST /api/v1/task/exam/analysis/detail {taskId, userIds, questionId | word}: what each of these students
     * said for the question (or the item holding the word), with score and recording.
     */
    private Object analysisDetail(State s, Req req) {
        JsonObject body = req.json();
        JsonObject task = task(s, req.field(body, "taskId").getAsString());
        String questionId = Json.str(body, "questionId");
        String word = Json.str(body, "word");
        if ((questionId == null || questionId.isEmpty()) && (word == null || word.isEmpty())) {
            throw ApiError.badRequest("questionId or word is required");
        }
        Set<Long> users = new LinkedHashSet<>();
        for (JsonElement u : Json.arr(body, "userIds")) {
            users.add(u.getAsLong());
        }
        JsonArray out = new JsonArray();
        for (JsonObject[] sub : submissions(s, task, 0)) {
            long userId = sub[0].get("userId").getAsLong();
            if (!users.isEmpty() && !users.contains(userId)) {
                continue;
            }
            JsonObject hit = null;
            for (JsonObject item : results(sub[1]).values()) {
                if (questionId != null && !questionId.isEmpty() ? questionId.equals(Json.str(item, "questionId"))
                        : words(reference(s, item)).contains(word.toLowerCase(Locale.ROOT))) {
                    hit = item;
                    break;
                }
            }
            if (hit != null) {
                out.add(Json.obj("userId", userId, "userName", Json.str(sub[0], "userName"), "classId", sub[0].get("classId"),
                        "className", Json.str(sub[0], "className"), "questionId", Json.str(hit, "questionId"),
                        "content", Json.str(hit, "textContent"), "score", score(hit),
                        "audioUrl", items(Json.array(List.of(hit)), req).get(0).getAsJsonObject().get("audioFile")));
            }
        }
        return out;
    }

    /**
     * POST /api/v1/task/difficult (TaskDifficultPushParam): publishes a follow-up task of difficult words or
     * sentences; each student gets his own questionIds/words.
     */
    private Object assignDifficult(State s, Req req) {
        JsonObject body = req.json();
        long userId = req.field(body, "createUserId").getAsLong();
        s.require("teachers", "userId", userId, "user");
        JsonObject source = task(s, req.field(body, "sourceTaskId").getAsString());
        JsonArray students = req.field(body, "students").getAsJsonArray();
        int type = req.field(body, "taskType").getAsInt();
        for (JsonObject st : Json.objects(students)) {
            s.require("students", "userId", Json.lng(st, "userId", 0), "student");
            if (Json.arr(st, type == WORD ? "words" : "questionIds").size() == 0) {
                throw ApiError.badRequest("student " + Json.str(st, "userName") + " has no " + (type == WORD ? "words" : "questions"));
            }
        }
        long now = System.currentTimeMillis();
        JsonObject task = body.deepCopy();
        task.addProperty("taskId", s.nextId("tasks", "taskId", 70001));
        task.addProperty("createTime", now);
        task.addProperty("openTime", now);
        task.addProperty("endTime", endOfDay(Json.lng(body, "endTime", 0)));
        if (!Json.has(task, "bookId")) {
            task.addProperty("bookId", bookId(source));
        }
        JsonArray objects = new JsonArray();
        for (JsonObject o : Json.objects(Json.arr(body, "taskObject"))) {
            objects.add(Json.obj("groupId", Json.lng(o, "groupId", 0), "groupName", Json.str(o, "groupName"),
                    "classType", 2, "minScore", Json.integer(o, "minScore", 0)));
        }
        task.add("taskObject", objects);
        s.insert("tasks", task);
        return Json.obj("taskId", task.get("taskId"));
    }

    // ---------------------------------------------------------------------------- exams

    /** GET /api/v1/task/{taskId}/exam/set: the exam's settings (ExamSettingEntity). */
    private Object examSetting(State s, Req req) {
        JsonObject task = task(s, req.var("taskId"));
        if (taskType(task) != EXAM) {
            throw ApiError.badRequest("task " + Json.str(task, "taskId") + " is no exam");
        }
        JsonObject o = Json.pick(task, "title", "audioTest", "examDuration", "openTime", "showTranscript", "showAnswer",
                "skipDesc", "jobVolume", "taskObject");
        o.addProperty("taskId", Json.str(task, "taskId"));
        return o;
    }

    /**
     * GET /api/v1/task/exam/detail?taskId&groupId&sort&asc: the exam's state (0 not open, 1 running, 2 over), the
     * group's averages over the submitted papers, and one row per student.
     */
    private Object examDetail(State s, Req req) {
        JsonObject task = task(s, req.required("taskId"));
        long now = System.currentTimeMillis();
        long open = Json.lng(task, "openTime", Json.lng(task, "createTime", 0));
        int status = now < open ? 0 : now <= endTime(task) ? 1 : 2;
        List<JsonObject> exams = new ArrayList<>();
        double sum = 0;
        long time = 0;
        int n = 0;
        for (JsonObject st : groupStudents(s, task, req.paramLong("groupId", 0))) {
            JsonObject row = submission(s, task, st.get("userId").getAsLong());
            boolean done = submitted(row);
            if (done) {
                sum += Json.has(row, "score") ? row.get("score").getAsDouble() : 0;
                time += Json.lng(row, "duration", 0);
                n++;
            }
            exams.add(Json.obj("taskId", Json.str(task, "taskId"),
                    "id", row != null ? Json.str(row, "id") : Json.str(task, "taskId") + "-" + Json.str(st, "userId"),
                    "userId", st.get("userId"), "userName", Json.str(st, "userName"),
                    "correctStatus", done ? Json.integer(row, "correctStatus", 2) : 0,
                    "duration", row == null ? 0 : Json.lng(row, "duration", 0),
                    "handedInTime", row == null ? 0 : Json.lng(row, "handedInTime", 0),
                    "score", done && Json.has(row, "score") ? row.get("score").getAsDouble() : 0,
                    "submitState", row == null ? 0 : Json.integer(row, "submitState", 0)));
        }
        String sort = req.param("sort");
        if (sort != null && !sort.isEmpty()) {
            Comparator<JsonObject> c = Comparator.comparingDouble(e -> e.has(sort) && e.get(sort).isJsonPrimitive()
                    && e.get(sort).getAsJsonPrimitive().isNumber() ? e.get(sort).getAsDouble() : 0);
            exams.sort("true".equals(req.param("asc")) ? c : c.reversed());
        }
        // Submitted papers first, absent students last, in either order.
        exams.sort(Comparator.comparingInt(e -> Json.integer(e, "submitState", 0) == 1 ? 0 : 1));
        return Json.obj("examStatus", status, "avgDuration", n == 0 ? 0 : time / n,
                "avgScore", n == 0 ? 0 : Math.round(sum / n * 10) / 10.0, "exams", Json.array(exams));
    }
}
