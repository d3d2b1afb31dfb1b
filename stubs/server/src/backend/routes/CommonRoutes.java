// Backend replacement (stand-in for the app's backend REST API): startup and common endpoints:
// the micro-service registry, init info, notices, book-mall categories, self-practice settings, the
// teacher's school stage, question error reports, and the static files under stubs/server/files.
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
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class CommonRoutes implements Routes {

    @Override
    public void register(Router r, State s) {
        r.get("/registry/v1/services", req -> services(s, req));
        r.get("/api/v3/user/{id}/subjects/{subject}", req -> initInfo(s, req));
        r.get("/api/v2/notice/newest", req -> notices(s, req));
        r.get("/api/v1/book/bookMallCategories", req -> bookMallCategories(s, req));
        r.post("/api/v1/user/practice/settings", req -> savePracticeSettings(s, req));
        r.post("/api/v1/user/{id}/grade/{grade}", req -> chooseGrade(s, req));
        r.get("/api/v1/errorType", req -> s.table("errorTypes"));
        r.post("/api/v1/question/{id}/error", req -> reportQuestionError(s, req));
        r.get("/files/{*path}", req -> file(s, req));
    }

    /** Address list of the micro-services: this server for the app API (SA105005), "" for the rest. */
    private Object services(State s, Req req) {
        req.required("appId");
        JsonArray list = new JsonArray();
        for (JsonObject svc : s.rows("services")) {
            String url = Json.bool(svc, "self", false) ? req.baseUrl : Json.str(svc, "url");
            list.add(Json.obj("serverCode", Json.str(svc, "serverCode"), "url", url == null ? "" : url));
        }
        return list;
    }

    /** The teacher's start data (WelcomeModel.initInfoSuccessOld reads it). */
    private Object initInfo(State s, Req req) {
        long userId = req.varLong("id");
        long subject = req.varLong("subject");
        JsonObject teacher = s.require("teachers", "userId", userId, "user");
        JsonObject school = s.require("schools", "schoolId", teacher.get("schoolId"), "school");
        JsonObject settings = settings(s, userId);
        int stage = Json.integer(settings, "chooseGrade", Json.integer(teacher, "grade", 0));

        JsonArray categoryAll = new JsonArray();
        JsonArray categories = new JsonArray();
        for (JsonObject c : s.where("categories", "subjectId", subject)) {
            JsonObject dto = Json.pick(c, "categoryId", "categoryName", "isArrange", "open", "searchType", "stageType", "subjectId");
            categoryAll.add(dto);
            if (Json.integer(c, "stageType", -1) == stage) {
                categories.add(dto.deepCopy());
            }
        }
        JsonArray templates = new JsonArray();
        for (JsonObject t : s.where("templates", "subject", subject)) {
            if (Json.same(t.get("schoolId"), teacher.get("schoolId").getAsLong()) || Json.same(t.get("schoolId"), 0)) {
                templates.add(t.deepCopy());
            }
        }

        JsonObject info = new JsonObject();
        info.add("categories", categories);
        info.add("categoryAll", categoryAll);
        if (Json.has(settings, "chooseGrade")) {
            info.addProperty("chooseGrade", stage);
        }
        info.add("scaleConfigs", Json.has(settings, "scaleConfigs") ? settings.get("scaleConfigs").deepCopy() : new JsonObject());
        info.addProperty("controlPlatform", Json.bool(settings, "controlPlatform", false));
        info.addProperty("catalogDefault", Json.integer(settings, "catalogDefault", 0));
        info.addProperty("divisionCode", Json.str(school, "divisionCode"));
        info.add("questionConfigOutputDTOS", templates);
        info.addProperty("helpCenter", req.url(Json.str(settings, "helpCenter")));
        info.add("userInfoOutputDTO", userInfo(s, teacher, school, stage));
        info.addProperty("sdk", Json.integer(settings, "sdk", 0));
        return info;
    }

    private static JsonObject userInfo(State s, JsonObject teacher, JsonObject school, int stage) {
        long userId = teacher.get("userId").getAsLong();
        JsonArray abilities = new JsonArray();
        for (JsonElement subject : Json.arr(teacher, "subjects")) {
            abilities.add(Json.obj("subject", subject.getAsString()));
        }
        JsonArray clazzList = new JsonArray();
        for (JsonObject clazz : teacherClasses(s, userId)) {
            clazzList.add(classInfo(s, clazz));
        }
        return Json.obj("id", userId, "name", Json.str(teacher, "name"), "username", Json.str(teacher, "username"),
                "phone", Json.str(teacher, "phone"), "schoolId", teacher.get("schoolId"),
                "schoolName", Json.str(school, "schoolName"), "grade", stage, "roles", Json.arr(teacher, "roles"),
                "teacherAbilities", abilities, "teacherClazzList", clazzList);
    }

    /** The classes the teacher teaches (seed "classes" rows whose teacherIds hold userId). */
    public static List<JsonObject> teacherClasses(State s, long userId) {
        return s.rows("classes").stream()
                .filter(c -> Json.contains(Json.arr(c, "teacherIds"), userId))
                .collect(Collectors.toList());
    }

    /** A class as the app's ClassInfo: clazzId, clazzName, grade, schoolId, schoolName, clazzType, members. */
    public static JsonObject classInfo(State s, JsonObject clazz) {
        JsonObject school = s.find("schools", "schoolId", clazz.get("schoolId"));
        JsonArray members = new JsonArray();
        for (JsonObject st : s.where("students", "clazzId", clazz.get("clazzId").getAsLong())) {
            members.add(Json.pick(st, "userId", "userName", "studentNo"));
        }
        return Json.obj("clazzId", clazz.get("clazzId"), "clazzName", Json.str(clazz, "clazzName"),
                "grade", clazz.get("grade"), "schoolId", clazz.get("schoolId"),
                "schoolName", school == null ? null : Json.str(school, "schoolName"),
                "clazzType", clazz.get("clazzType"), "members", members);
    }

    /** The teacher's settings row (created when absent). */
    public static JsonObject settings(State s, long userId) {
        JsonObject row = s.find("settings", "userId", userId);
        return row != null ? row : s.insert("settings", Json.obj("userId", userId));
    }

    /** Notices opened after timeVersion and not later than now, newest first. */
    private Object notices(State s, Req req) {
        long since = req.paramLong("timeVersion", 0);
        long now = System.currentTimeMillis();
        List<JsonObject> list = s.rows("notices").stream()
                .filter(n -> Json.lng(n, "openTime", 0) > since && Json.lng(n, "openTime", 0) <= now)
                .sorted(Comparator.comparingLong((JsonObject n) -> Json.lng(n, "openTime", 0)).reversed())
                .collect(Collectors.toList());
        JsonArray out = new JsonArray();
        for (JsonObject n : list) {
            out.add(Json.obj("id", Json.str(n, "id"), "noticeTitle", Json.str(n, "noticeTitle"),
                    "noticeUrl", req.url(Json.str(n, "noticeUrl")), "openTime", n.get("openTime")));
        }
        return out;
    }

    /** Book-mall labels (the app's Label) of a stage and subject, in sort order. */
    private Object bookMallCategories(State s, Req req) {
        String stage = req.param("stageType");
        String subject = req.param("subjectId");
        long stageType = req.paramLong("stageType", 0);
        long subjectId = req.paramLong("subjectId", 0);
        JsonArray out = new JsonArray();
        s.rows("categories").stream()
                .filter(c -> stage == null || stage.isEmpty() || Json.same(c.get("stageType"), stageType))
                .filter(c -> subject == null || subject.isEmpty() || Json.same(c.get("subjectId"), subjectId))
                .sorted(Comparator.comparingInt(c -> Json.integer(c, "sortNumber", 0)))
                .forEach(c -> out.add(Json.pick(c, "categoryId", "packageName", "categoryName", "layoutType",
                        "parentCategoryId", "sortNumber", "stageType", "subjectId")));
        return out;
    }

    /**
     * Stores the self-practice settings of a teacher's classes (SelfPracticesSettingRequest), one row
     * per teacher and subject. A null practice means "reset to the defaults". Answers the stored row.
     */
    private Object savePracticeSettings(State s, Req req) {
        JsonObject body = req.json();
        long userId = req.field(body, "userId").getAsLong();
        s.require("teachers", "userId", userId, "user");
        long subjects = req.field(body, "subjects").getAsLong();
        JsonArray clazzIds = Json.arr(body, "clazzId");
        for (JsonElement id : clazzIds) {
            s.require("classes", "clazzId", id.getAsLong(), "class");
        }
        JsonObject practice = Json.has(body, "practice") ? body.getAsJsonObject("practice") : defaultPractice(s);
        s.table("practiceSettings").remove(s.rows("practiceSettings").stream()
                .filter(p -> Json.same(p.get("userId"), userId) && Json.same(p.get("subjects"), subjects))
                .findFirst().orElse(null));
        JsonObject row = Json.obj("userId", userId, "schoolId", body.get("schoolId"), "subjects", subjects,
                "clazzId", clazzIds, "isInitialize", body.get("isInitialize"), "practice", practice,
                "updateTime", System.currentTimeMillis());
        s.insert("practiceSettings", row);
        return row;
    }

    private static JsonObject defaultPractice(State s) {
        return s.object("defaults").getAsJsonObject("practice").deepCopy();
    }

    /** The teacher's chosen school stage (1 primary, 2 junior, 3 senior), sent back in init info as chooseGrade. */
    private Object chooseGrade(State s, Req req) {
        long userId = req.varLong("id");
        long grade = req.varLong("grade");
        s.require("teachers", "userId", userId, "user");
        if (grade < 1 || grade > 3) {
            throw ApiError.badRequest("grade must be 1, 2 or 3");
        }
        settings(s, userId).addProperty("chooseGrade", grade);
        return Json.obj("userId", userId, "grade", grade);
    }

    /** A question error report (ReportErrorDialog): an error type from GET /api/v1/errorType and a note. */
    private Object reportQuestionError(State s, Req req) {
        JsonObject body = req.json();
        long type = req.field(body, "errorType").getAsLong();
        s.require("errorTypes", "id", type, "error type");
        return s.insert("questionErrors", Json.obj("questionId", req.var("id"), "errorType", type,
                "content", Json.str(body, "content"), "time", System.currentTimeMillis()));
    }

    /** A file under stubs/server/files. */
    private Object file(State s, Req req) throws IOException {
        Path base = s.filesDir.toAbsolutePath().normalize();
        Path f = base.resolve(req.var("path")).normalize();
        if (!f.startsWith(base) || !Files.isRegularFile(f)) {
            throw ApiError.notFound("no such file: " + req.var("path"));
        }
        return new Resp(Files.readAllBytes(f), contentType(f.getFileName().toString()));
    }

    public static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        if (n.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        if (n.endsWith(".zip")) {
            return "application/zip";
        }
        return "application/octet-stream";
    }
}
