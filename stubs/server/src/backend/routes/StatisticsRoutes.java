// Backend replacement (stand-in for the app's backend REST API): the learning-statistics ("big data")
// endpoints, computed from the stored homework ("tasks" + the submitted "homeworkDetails") and the
// students' self-training results ("selfPractices", seed/statistics.json): a class's statistics (a
// summary row, then one row per student, ranked by the asked figure), one student's figures, and a
// student's daily average score for the chart. Scores count in percent of their total (one decimal).
// Time ranges (dimGroupId): 1 this week, 2 last week, 3 this month, 4 last month, 5 this semester,
// 6 last semester (semesters run from 1 September and from 1 February; weeks start on Monday). A
// homework belongs to the range its opening time falls in, a self-training to the range of its time.
package backend.routes;

import backend.ApiError;
import backend.Json;
import backend.Req;
import backend.Router;
import backend.Routes;
import backend.State;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class StatisticsRoutes implements Routes {

    /** The figures a list can be ordered by (HearRankDTO fields). */
    private static final List<String> SORTS = Arrays.asList("avgScore", "homeworkAvgScore", "selfAvgScore",
            "homeworkTotalScore", "selfTotalScore", "totalScore", "avgAnswerQstNum", "isDisplayNum", "homeworkNum",
            "selfPracticeNum", "lateUploadNum", "notHandInNum", "studentNumber");

    @Override
    public void register(Router r, State s) {
        r.post("/api/v1/pri/bigdata/xhhear/search", req -> search(s, req));
        r.get("/api/v1/pri/bigdata/xhhear/avgPointsDaily", req -> avgPointsDaily(s, req));
    }

    /**
     * POST {classId, userId, bookTypeId, dimGroupId, searchType, sort, direction, isLimit, ...}
     * (LearnStaticsDetailsRequestBean): {"data":[HearRankDTO...]}. searchType 1: the class summary, then
     * its students ordered by sort (direction DESC or ASC, ties by student number); searchType 3: the row
     * of the student userId. isLimit caps the number of rows (0 = no cap). bookTypeId 0 = every category.
     * Every row carries all the figures (the fields list is not applied).
     */
    private Object search(State s, Req req) {
        JsonObject body = req.json();
        int searchType = Json.integer(body, "searchType", 0);
        long bookType = Json.lng(body, "bookTypeId", 0);
        long[] range = range(Json.integer(body, "dimGroupId", 0));
        String sort = Json.str(body, "sort");
        if (sort != null && !sort.isEmpty() && !SORTS.contains(sort)) {
            throw ApiError.badRequest("sort must be one of " + SORTS);
        }
        boolean asc = "ASC".equalsIgnoreCase(Json.str(body, "direction"));
        int limit = Json.integer(body, "isLimit", 0);

        List<JsonObject> rows = new ArrayList<>();
        if (searchType == 1) {
            long classId = req.field(body, "classId").getAsLong();
            JsonObject clazz = s.require("classes", "clazzId", classId, "class");
            List<JsonObject> students = new ArrayList<>();
            Figures all = new Figures();
            for (JsonObject st : s.where("students", "clazzId", classId)) {
                Figures f = figures(s, st.get("userId").getAsLong(), bookType, range);
                all.add(f);
                students.add(dto(clazz, st, f, bookType));
            }
            rows.add(dto(clazz, null, all, bookType));
            if (sort != null && !sort.isEmpty()) {
                Comparator<JsonObject> bySort = Comparator.comparingDouble(o -> o.get(sort).getAsDouble());
                students.sort((asc ? bySort : bySort.reversed())
                        .thenComparingLong(o -> o.get("studentNumber").getAsLong()));
            }
            for (int i = 0; i < students.size(); i++) {
                students.get(i).addProperty("rank", i + 1);
            }
            rows.addAll(students);
        } else if (searchType == 3) {
            long userId = req.field(body, "userId").getAsLong();
            JsonObject st = s.require("students", "userId", userId, "student");
            JsonObject clazz = s.require("classes", "clazzId", st.get("clazzId").getAsLong(), "class");
            rows.add(dto(clazz, st, figures(s, userId, bookType, range), bookType));
        } else {
            throw ApiError.badRequest("searchType must be 1 (class) or 3 (student)");
        }
        JsonArray data = new JsonArray();
        for (int i = 0; i < rows.size() && (limit <= 0 || i < limit); i++) {
            data.add(rows.get(i));
        }
        return Json.obj("msg", "success", "data", data);
    }

    /**
     * GET ?schoolId&studentId&bookTypeId&startTime&endTime: [StatisticChart{date, point}], one per day
     * (date = the day's start) on which the student has homework handed in or self-training in the
     * category, point = that day's average score; oldest first.
     */
    private Object avgPointsDaily(State s, Req req) {
        req.required("studentId");
        req.required("startTime");
        req.required("endTime");
        long studentId = req.paramLong("studentId", 0);
        long bookType = req.paramLong("bookTypeId", 0);
        long from = req.paramLong("startTime", 0);
        long to = req.paramLong("endTime", 0);
        if (from > to) {
            throw ApiError.badRequest("startTime must not be later than endTime");
        }
        JsonObject st = s.require("students", "userId", studentId, "student");
        JsonObject clazz = s.find("classes", "clazzId", st.get("clazzId").getAsLong());
        long school = req.paramLong("schoolId", 0);
        if (school != 0 && clazz != null && !Json.same(clazz.get("schoolId"), school)) {
            throw ApiError.notFound("student " + studentId + " not found in school " + school);
        }
        Map<Long, double[]> days = new TreeMap<>();
        for (JsonObject d : s.where("homeworkDetails", "userId", studentId)) {
            JsonObject task = s.find("tasks", "taskId", Json.str(d, "taskId"));
            long time = Json.lng(d, "handedInTime", 0);
            if (CheckRoutes.submitted(d) && task != null && inCategory(task, bookType) && time >= from && time <= to) {
                add(days, dayStart(time), percent(d));
            }
        }
        for (JsonObject p : s.where("selfPractices", "userId", studentId)) {
            long time = Json.lng(p, "practiceTime", 0);
            if (inCategory(p, bookType) && time >= from && time <= to) {
                add(days, dayStart(time), percent(p));
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<Long, double[]> e : days.entrySet()) {
            out.add(Json.obj("date", e.getKey(), "point", round(e.getValue()[0] / e.getValue()[1])));
        }
        return out;
    }

    private static void add(Map<Long, double[]> days, long day, double score) {
        double[] sumCount = days.computeIfAbsent(day, k -> new double[2]);
        sumCount[0] += score;
        sumCount[1]++;
    }

    /** What a student's (or a class's) work in the category and range adds up to. */
    private static final class Figures {
        final Set<String> tasks = new LinkedHashSet<>();
        int homework, notHandedIn, late, excellent, practices, questions;
        double homeworkTotal, selfTotal;

        void add(Figures o) {
            tasks.addAll(o.tasks);
            homework += o.homework;
            notHandedIn += o.notHandedIn;
            late += o.late;
            excellent += o.excellent;
            practices += o.practices;
            questions += o.questions;
            homeworkTotal += o.homeworkTotal;
            selfTotal += o.selfTotal;
        }
    }

    private static Figures figures(State s, long userId, long bookType, long[] range) {
        long now = System.currentTimeMillis();
        Figures f = new Figures();
        for (JsonObject task : tasksOf(s, userId, bookType, range, now)) {
            f.tasks.add(Json.str(task, "taskId"));
            JsonObject d = CheckRoutes.submission(s, task, userId);
            if (!CheckRoutes.submitted(d)) {
                f.notHandedIn++;
                continue;
            }
            f.homework++;
            f.homeworkTotal += percent(d);
            f.questions += Json.arr(d, "homework").size();
            long end = endTime(task);
            if (end > 0 && Json.lng(d, "handedInTime", 0) > end) {
                f.late++;
            }
            if (Json.integer(d, "excellentStatus", 0) == 1) {
                f.excellent++;
            }
        }
        for (JsonObject p : s.where("selfPractices", "userId", userId)) {
            long time = Json.lng(p, "practiceTime", 0);
            if (inCategory(p, bookType) && time >= range[0] && time < range[1] && time <= now) {
                f.practices++;
                f.selfTotal += percent(p);
                f.questions += Json.integer(p, "questionNum", 0);
            }
        }
        return f;
    }

    /**
     * A row as the app's HearRankDTO. A student's homeworkNum counts the homework handed in; the class
     * row's counts the tasks given to the class, and its other figures add up its students' work.
     */
    private static JsonObject dto(JsonObject clazz, JsonObject st, Figures f, long bookType) {
        int works = f.homework + f.practices;
        String number = st == null ? null : Json.str(st, "studentNo");
        return Json.obj("studentId", st == null ? 0 : st.get("userId"), "studentName", st == null ? null : Json.str(st, "userName"),
                "studentNumber", number == null || number.isEmpty() ? 0 : Long.parseLong(number),
                "classId", clazz.get("clazzId"), "className", Json.str(clazz, "clazzName"), "subjectId", 3,
                "bookTypeId", bookType, "rank", 0,
                "homeworkNum", st == null ? f.tasks.size() : f.homework, "notHandInNum", f.notHandedIn,
                "lateUploadNum", f.late, "isDisplayNum", f.excellent,
                "homeworkTotalScore", round(f.homeworkTotal), "homeworkAvgScore", f.homework == 0 ? 0 : round(f.homeworkTotal / f.homework),
                "selfPracticeNum", f.practices, "selfTotalScore", round(f.selfTotal),
                "selfAvgScore", f.practices == 0 ? 0 : round(f.selfTotal / f.practices),
                "totalScore", round(f.homeworkTotal + f.selfTotal),
                "avgScore", works == 0 ? 0 : round((f.homeworkTotal + f.selfTotal) / works),
                "avgAnswerQstNum", works == 0 ? 0 : Math.round((float) f.questions / works));
    }

    /** The tasks given to the student in the category whose opening time lies in the range and has come. */
    private static List<JsonObject> tasksOf(State s, long userId, long bookType, long[] range, long now) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject task : s.rows("tasks")) {
            long open = Json.lng(task, "openTime", Json.lng(task, "createTime", 0));
            if (!inCategory(task, bookType) || open < range[0] || open >= range[1] || open > now) {
                continue;
            }
            for (JsonObject st : CheckRoutes.taskStudents(s, task)) {
                if (Json.lng(st, "userId", -1) == userId) {
                    out.add(task);
                    break;
                }
            }
        }
        return out;
    }

    private static boolean inCategory(JsonObject row, long bookType) {
        return bookType == 0 || Json.lng(row, "bookType", -1) == bookType;
    }

    /** A result's score in percent of its total (a total of 0 or none counts as 100). */
    private static double percent(JsonObject result) {
        double total = Json.has(result, "totalScore") ? result.get("totalScore").getAsDouble() : 100;
        double score = Json.has(result, "score") ? result.get("score").getAsDouble() : 0;
        return total <= 0 ? score : score * 100 / total;
    }

    /** A task's end: its end time, else (exams) opening time + examDuration minutes; 0 = none. */
    private static long endTime(JsonObject task) {
        long end = Json.lng(task, "endTime", 0);
        if (end == 0 && Json.has(task, "examDuration")) {
            end = Json.lng(task, "openTime", Json.lng(task, "createTime", 0)) + Json.lng(task, "examDuration", 0) * 60_000L;
        }
        return end;
    }

    private static double round(double v) {
        return Math.round(v * 10) / 10.0;
    }

    private static long dayStart(long time) {
        ZoneId zone = ZoneId.systemDefault();
        return java.time.Instant.ofEpochMilli(time).atZone(zone).toLocalDate().atStartOfDay(zone).toInstant().toEpochMilli();
    }

    /** [from, to) in epoch milliseconds of a dimGroupId, relative to today. */
    static long[] range(int dimGroupId) {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = LocalDate.now(zone);
        LocalDate from;
        LocalDate to;
        switch (dimGroupId) {
            case 1:
            case 2:
                from = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusWeeks(dimGroupId - 1);
                to = from.plusWeeks(1);
                break;
            case 3:
            case 4:
                from = today.withDayOfMonth(1).minusMonths(dimGroupId - 3);
                to = from.plusMonths(1);
                break;
            case 5:
            case 6:
                from = semesterStart(today);
                if (dimGroupId == 6) {
                    from = semesterStart(from.minusDays(1));
                }
                to = from.getMonthValue() == 9 ? from.plusMonths(5) : from.plusMonths(7);
                break;
            default:
                throw ApiError.badRequest("dimGroupId must be 1 to 6");
        }
        return new long[]{from.atStartOfDay(zone).toInstant().toEpochMilli(), to.atStartOfDay(zone).toInstant().toEpochMilli()};
    }

    /** The first day of the semester holding day: 1 September (autumn) or 1 February (spring). */
    private static LocalDate semesterStart(LocalDate day) {
        int month = day.getMonthValue();
        if (month >= 9) {
            return LocalDate.of(day.getYear(), 9, 1);
        }
        if (month >= 2) {
            return LocalDate.of(day.getYear(), 2, 1);
        }
        return LocalDate.of(day.getYear() - 1, 9, 1);
    }
}
