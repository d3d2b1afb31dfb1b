// Backend replacement (stand-in for the app's backend REST API): the "mine" area: the teacher's classes,
// self-built groups (create, rename, add or remove members, delete) with their members' details, and the
// settings centre (self-practice and task settings read back; saving practice settings is in CommonRoutes).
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

import java.util.LinkedHashSet;
import java.util.Set;

public class MineRoutes implements Routes {

    @Override
    public void register(Router r, State s) {
        r.get("/api/v2/user/{id}/classes/teaching", req -> teachingClasses(s, req));
        r.get("/api/v1/users/classes/details", req -> classDetails(s, req));
        r.get("/api/v1/user/{id}/customclazz", req -> groups(s, req));
        r.post("/api/v1/user/{id}/customclazz", req -> createGroup(s, req));
        r.delete("/api/v1/user/{id}/customclazz/{groupId}", req -> deleteGroup(s, req));
        r.patch("/api/v1/users/{id}/custom_classes/{groupId}", req -> renameGroup(s, req));
        r.post("/api/v1/user/{id}/customclazz/{groupId}/members", req -> addMembers(s, req));
        r.delete("/api/v1/user/{id}/customclazz/{groupId}/members", req -> removeMembers(s, req));
        r.get("/api/v1/users/{id}/custom_classes/members", req -> allGroupMembers(s, req));
        r.post("/api/v1/users/customClasses/details", req -> groupDetails(s, req));
        r.get("/api/v1/user/{id}/center/subjects/{subject}/settings", req -> settingCenter(s, req));
        r.post("/api/v1/user/task/settings", req -> saveTaskSettings(s, req));
    }

    /** The teacher's classes as the app's ClassInfo list, each with its members and teacherId. */
    private Object teachingClasses(State s, Req req) {
        long userId = teacher(s, req.varLong("id"));
        JsonArray out = new JsonArray();
        for (JsonObject clazz : CommonRoutes.teacherClasses(s, userId)) {
            JsonObject info = CommonRoutes.classInfo(s, clazz);
            info.addProperty("teacherId", userId);
            out.add(info);
        }
        return out;
    }

    /** Students of a class (StudentInfoRequest: userIds "1,2,3", classId) with their groups and scores. */
    private Object classDetails(State s, Req req) {
        JsonObject clazz = s.require("classes", "clazzId", req.paramLong("classId", -1), "class");
        long clazzId = clazz.get("clazzId").getAsLong();
        JsonArray out = new JsonArray();
        for (long userId : ids(req.required("userIds"))) {
            JsonObject st = s.find("students", "userId", userId);
            if (st == null || !Json.same(st.get("clazzId"), clazzId)) {
                continue;
            }
            JsonObject dto = Json.pick(st, "userId", "userName", "studentNo");
            dto.addProperty("fromClazzId", clazzId);
            dto.addProperty("fromClazzName", Json.str(clazz, "clazzName"));
            dto.add("clazzType", clazz.get("clazzType"));
            addScores(s, dto, userId);
            out.add(dto);
        }
        return out;
    }

    /** The teacher's self-built groups as the app's SelfBuiltClassGroup list. */
    private Object groups(State s, Req req) {
        long userId = teacher(s, req.varLong("id"));
        JsonArray out = new JsonArray();
        for (JsonObject g : s.where("groups", "ownerId", userId)) {
            out.add(groupDto(g));
        }
        return out;
    }

    /** Creates a group from CreateGroupRequest (name required; members are known students). */
    private Object createGroup(State s, Req req) {
        long userId = teacher(s, req.varLong("id"));
        JsonObject body = req.json();
        String name = req.field(body, "name").getAsString().trim();
        Set<Long> memberIds = new LinkedHashSet<>();
        for (JsonObject m : Json.objects(Json.arr(body, "members"))) {
            memberIds.add(student(s, req.field(m, "userId").getAsLong()));
        }
        JsonObject owner = s.require("teachers", "userId", userId, "user");
        long schoolId = Json.lng(body, "schoolId", 0) > 0 ? body.get("schoolId").getAsLong() : owner.get("schoolId").getAsLong();
        JsonObject school = s.find("schools", "schoolId", schoolId);
        JsonObject g = Json.obj("id", s.nextId("groups", "id", 50001), "name", name,
                "abbr", nz(Json.str(body, "abbr")), "ownerId", userId, "ownerName", Json.str(owner, "name"),
                "schoolId", schoolId, "schoolName", school == null ? "" : Json.str(school, "schoolName"),
                "description", nz(Json.str(body, "description")), "locked", false, "archived", false, "example", false,
                "applicationId", nz(Json.str(body, "appId")), "memberIds", Json.array(memberIds));
        s.insert("groups", g);
        return groupDto(g);
    }

    private Object deleteGroup(State s, Req req) {
        JsonObject g = ownGroup(s, req);
        s.table("groups").remove(g);
        return null;
    }

    /** Renames a group (EditClazzNameRequest: name required, description). */
    private Object renameGroup(State s, Req req) {
        JsonObject g = ownGroup(s, req);
        JsonObject body = req.json();
        g.addProperty("name", req.field(body, "name").getAsString().trim());
        if (Json.has(body, "description")) {
            g.addProperty("description", Json.str(body, "description"));
        }
        return groupDto(g);
    }

    /** Adds the students of the body (a list of the app's StudentDto) to a group; answers the added ids. */
    private Object addMembers(State s, Req req) {
        JsonObject g = ownGroup(s, req);
        JsonElement body = req.jsonElement();
        if (!body.isJsonArray() || body.getAsJsonArray().size() == 0) {
            throw ApiError.badRequest("members is required");
        }
        JsonArray memberIds = Json.arr(g, "memberIds");
        JsonArray added = new JsonArray();
        for (JsonObject m : Json.objects(body.getAsJsonArray())) {
            long userId = student(s, req.field(m, "userId").getAsLong());
            if (!Json.contains(memberIds, userId)) {
                memberIds.add(userId);
                added.add(String.valueOf(userId));
            }
        }
        g.add("memberIds", memberIds);
        return Json.obj("msg", "success", "data", added);
    }

    /** Removes the members named in memberIds ("1,2,3") from a group; answers the removed ids. */
    private Object removeMembers(State s, Req req) {
        JsonObject g = ownGroup(s, req);
        Set<Long> ids = ids(req.required("memberIds"));
        JsonArray kept = new JsonArray();
        JsonArray removed = new JsonArray();
        for (JsonElement id : Json.arr(g, "memberIds")) {
            if (ids.contains(id.getAsLong())) {
                removed.add(id.getAsString());
            } else {
                kept.add(id);
            }
        }
        g.add("memberIds", kept);
        return Json.obj("msg", "success", "data", removed);
    }

    /** Every member of every group of the teacher, tagged with the group (classId, className). */
    private Object allGroupMembers(State s, Req req) {
        long userId = teacher(s, req.varLong("id"));
        JsonArray out = new JsonArray();
        for (JsonObject g : s.where("groups", "ownerId", userId)) {
            for (JsonElement id : Json.arr(g, "memberIds")) {
                JsonObject m = member(s, id.getAsLong());
                m.add("classId", g.get("id"));
                m.addProperty("className", Json.str(g, "name"));
                out.add(m);
            }
        }
        return out;
    }

    /** Members of a group (CustomGroupInfo: userId, customClassId, classIds) from the given classes. */
    private Object groupDetails(State s, Req req) {
        JsonObject body = req.json();
        long userId = req.field(body, "userId").getAsLong();
        JsonObject g = s.require("groups", "id", req.field(body, "customClassId").getAsLong(), "group");
        if (!Json.same(g.get("ownerId"), userId)) {
            throw ApiError.notFound("group " + g.get("id") + " not found");
        }
        JsonArray classIds = req.field(body, "classIds").getAsJsonArray();
        JsonArray out = new JsonArray();
        for (JsonElement id : Json.arr(g, "memberIds")) {
            JsonObject st = s.find("students", "userId", id.getAsLong());
            if (st != null && Json.contains(classIds, st.get("clazzId").getAsLong())) {
                out.add(member(s, id.getAsLong()));
            }
        }
        return out;
    }

    /** The settings centre (SettingCenterDTO): self-practice settings and task settings of a subject. */
    private Object settingCenter(State s, Req req) {
        long userId = teacher(s, req.varLong("id"));
        long subject = req.varLong("subject");
        JsonObject practice = null;
        for (JsonObject p : s.where("practiceSettings", "userId", userId)) {
            if (Json.same(p.get("subjects"), subject) && Json.has(p, "practice")) {
                practice = p.getAsJsonObject("practice");
            }
        }
        JsonObject defaults = s.object("defaults");
        JsonObject task = taskRow(s, userId, subject);
        return Json.obj("practiceDTO", (practice != null ? practice : defaults.getAsJsonObject("practice")).deepCopy(),
                "taskSettingsDTO", (task != null ? task.getAsJsonObject("taskSettings") : defaults.getAsJsonObject("taskSettings")).deepCopy());
    }

    /** Stores the task settings (taskSettings.rateTime) of a teacher and subject; answers the stored row. */
    private Object saveTaskSettings(State s, Req req) {
        JsonObject body = req.json();
        long userId = teacher(s, req.field(body, "userId").getAsLong());
        long subject = req.field(body, "subjects").getAsLong();
        JsonObject settings = req.field(body, "taskSettings").getAsJsonObject();
        if (!Json.has(settings, "rateTime") || settings.get("rateTime").getAsDouble() <= 0) {
            throw ApiError.badRequest("taskSettings.rateTime must be greater than 0");
        }
        JsonObject row = taskRow(s, userId, subject);
        if (row == null) {
            row = s.insert("taskSettings", Json.obj("userId", userId, "subjects", subject));
        }
        row.add("taskSettings", settings.deepCopy());
        row.add("clazzId", Json.arr(body, "clazzId"));
        row.addProperty("updateTime", System.currentTimeMillis());
        return row;
    }

    private static JsonObject taskRow(State s, long userId, long subject) {
        for (JsonObject t : s.where("taskSettings", "userId", userId)) {
            if (Json.same(t.get("subjects"), subject)) {
                return t;
            }
        }
        return null;
    }

    /** A group member as the app's CustomClazzMemberDTO (its class, groups, average and late count). */
    private static JsonObject member(State s, long userId) {
        JsonObject st = s.require("students", "userId", userId, "student");
        JsonObject clazz = s.find("classes", "clazzId", st.get("clazzId"));
        JsonObject school = clazz == null ? null : s.find("schools", "schoolId", clazz.get("schoolId"));
        JsonObject m = Json.obj("userId", userId, "userName", Json.str(st, "userName"), "name", Json.str(st, "userName"),
                "fromClazzId", st.get("clazzId"), "fromClazzName", clazz == null ? null : Json.str(clazz, "clazzName"),
                "fromClazzType", clazz == null ? 0 : clazz.get("clazzType").getAsInt(),
                "fromSchoolId", clazz == null ? 0 : clazz.get("schoolId").getAsLong(),
                "fromSchoolName", school == null ? null : Json.str(school, "schoolName"));
        addScores(s, m, userId);
        return m;
    }

    /**
     * Adds clazzes (the groups the student is in, as CustomClazzSummaryDTO), average (mean submitted
     * homework score in percent of its total, one decimal) and lateDelivery (homework handed in after the
     * task's end).
     */
    private static void addScores(State s, JsonObject dto, long userId) {
        JsonArray clazzes = new JsonArray();
        for (JsonObject g : s.rows("groups")) {
            if (Json.contains(Json.arr(g, "memberIds"), userId)) {
                clazzes.add(Json.obj("studentId", userId, "customClazzName", Json.str(g, "name")));
            }
        }
        double sum = 0;
        int count = 0;
        int late = 0;
        for (JsonObject d : s.where("homeworkDetails", "userId", userId)) {
            if (Json.integer(d, "submitState", 0) != 1 || Json.lng(d, "totalScore", 0) <= 0) {
                continue;
            }
            sum += d.get("score").getAsDouble() * 100 / d.get("totalScore").getAsDouble();
            count++;
            JsonObject task = s.find("tasks", "taskId", d.get("taskId").getAsString());
            long end = task == null ? 0 : Json.lng(task, "endTime", 0);
            if (end > 0 && end < 100_000_000_000L) {
                end *= 1000; // end time given in seconds
            }
            if (end > 0 && Json.lng(d, "handedInTime", 0) > end) {
                late++;
            }
        }
        dto.add("clazzes", clazzes);
        dto.addProperty("average", count == 0 ? 0 : Math.round(sum / count * 10) / 10.0);
        dto.addProperty("lateDelivery", late);
    }

    private static JsonObject groupDto(JsonObject g) {
        JsonObject dto = Json.pick(g, "id", "name", "abbr", "ownerId", "ownerName", "schoolId", "schoolName",
                "description", "locked", "archived", "example", "applicationId");
        dto.addProperty("membersCount", Json.arr(g, "memberIds").size());
        return dto;
    }

    /** The group {groupId} of the teacher {id}; 404 when it does not exist or belongs to someone else. */
    private static JsonObject ownGroup(State s, Req req) {
        long userId = teacher(s, req.varLong("id"));
        long groupId = req.varLong("groupId");
        JsonObject g = s.find("groups", "id", groupId);
        if (g == null || !Json.same(g.get("ownerId"), userId)) {
            throw ApiError.notFound("group " + groupId + " not found");
        }
        return g;
    }

    private static long teacher(State s, long userId) {
        s.require("teachers", "userId", userId, "user");
        return userId;
    }

    private static long student(State s, long userId) {
        s.require("students", "userId", userId, "student");
        return userId;
    }

    /** Ids from a comma-separated list ("5,8,13"); 400 for a part that is not a number. */
    private static Set<Long> ids(String list) {
        Set<Long> ids = new LinkedHashSet<>();
        for (String part : list.split(",")) {
            if (part.trim().isEmpty()) {
                continue;
            }
            try {
                ids.add(Long.parseLong(part.trim()));
            } catch (NumberFormatException e) {
                throw ApiError.badRequest("not an id: " + part);
            }
        }
        return ids;
    }

    private static String nz(String v) {
        return v == null ? "" : v;
    }
}
