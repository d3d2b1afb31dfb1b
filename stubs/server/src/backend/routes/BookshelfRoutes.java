// Backend replacement (stand-in for the app's backend REST API): the book mall and its filters (books of a
// category by stage, grade and textbook version; the textbooks a county uses; grade and textbook-version
// dictionaries; the division tree), word details, and what a teacher saves per book: catalog status
// (open/closed, answers shown) and the book's self-exercise switch.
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

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

public class BookshelfRoutes implements Routes {

    @Override
    public void register(Router r, State s) {
        r.get("/api/v1/book/mall/category/books", req -> mallBooks(s, req));
        r.get("/api/v1/book/group/books", req -> bookGroups(s, req));
        r.get("/api/v1/grades", req -> s.table("grades"));
        r.get("/api/v1/textbook/version", req -> s.table("textbookVersions"));
        r.get("/api/v1/division/divisions", req -> s.table("divisions"));
        r.post("/api/v1/word/content", req -> words(s, req));
        r.get("/words/{file}", req -> wordAudio(s, req));
        r.get("/api/v1/user/{id}/book/{bookId}/catalog/status", req -> catalogStatus(s, req));
        r.get("/api/v2/user/{id}/book/{bookId}/catalog/status", req -> exerciseStatus(s, req));
        r.post("/api/v1/book/catalog", req -> saveCatalog(s, req));
    }

    /**
     * Online books of the subject (and category, stage, grade, textbook version when given). A book
     * with no grade or textbook version of its own (test papers) is not held back by that filter.
     */
    private Object mallBooks(State s, Req req) throws Exception {
        s.require("teachers", "userId", req.paramLong("userId", 0), "user");
        JsonArray out = new JsonArray();
        for (JsonObject book : s.rows("books")) {
            JsonObject edition = edition(s, book);
            if (Json.integer(book, "onlineType", 1) != 1
                    || !matches(req, "subjectId", book.get("subjectId"))
                    || !matches(req, "categoryId", book.get("categoryId"))
                    || !matches(req, "stageType", book.get("stageType"))
                    || !matches(req, "gradeId", edition.get("gradeId"))
                    || !matches(req, "textBookVersion", edition.get("textBookVersion"))) {
                continue;
            }
            out.add(bookDto(s, book));
        }
        return out;
    }

    private static boolean matches(Req req, String param, JsonElement value) {
        String wanted = req.param(param);
        return wanted == null || wanted.isEmpty() || value == null || value.isJsonNull() || Json.same(value, wanted);
    }

    /** The mall grade and textbook version of a book: its own fields, else its bookEditions row. */
    private static JsonObject edition(State s, JsonObject book) {
        JsonObject row = s.find("bookEditions", "bookId", Json.str(book, "bookId"));
        JsonObject e = new JsonObject();
        for (String f : new String[]{"gradeId", "textBookVersion"}) {
            if (Json.has(book, f)) {
                e.add(f, book.get(f));
            } else if (row != null && Json.has(row, f)) {
                e.add(f, row.get(f));
            }
        }
        return e;
    }

    /** A book as the app's com.xh.book.entity.Book; size is its full package in MB. */
    public static JsonObject bookDto(State s, JsonObject book) throws Exception {
        String bookId = Json.str(book, "bookId");
        long version = PackageRoutes.bookVersion(book);
        Path zip = s.workDir.resolve("packages").resolve(bookId + "-v0-" + version + ".zip");
        if (!Files.isRegularFile(zip)) {
            PackageRoutes.build(s, book, 0, version, zip);
        }
        JsonObject dto = Json.pick(book, "bookId", "categoryId", "bookName", "bookCoverUrl", "bookIntroduction",
                "remark", "subjectId", "stuUsable", "arrangeMode");
        dto.addProperty("count", Json.arr(book, "questions").size());
        dto.addProperty("downloadCount", Json.integer(book, "downloadCount", 0));
        dto.addProperty("size", Files.size(zip) / (1024.0 * 1024.0));
        dto.addProperty("packageMaxVersion", version);
        return dto;
    }

    /**
     * The textbooks (grade, subject, version) used for a school stage in a county; with only a city
     * or a province given (the others "-1" or absent), in all its counties (division codes:
     * province PP0000, city PPCC00, county PPCCDD).
     */
    private Object bookGroups(State s, Req req) {
        String stage = req.required("stageType");
        String district = given(req.param("districtId"));
        String city = given(req.param("cityId"));
        String province = given(req.param("provinceId"));
        JsonArray out = new JsonArray();
        for (JsonObject g : s.rows("bookGroups")) {
            String code = Json.str(g, "divisionCode");
            boolean inArea = district != null ? code.equals(district)
                    : city != null ? code.startsWith(city.substring(0, Math.min(4, city.length())))
                    : province == null || code.startsWith(province.substring(0, Math.min(2, province.length())));
            if (inArea && Json.same(g.get("stageType"), stage)) {
                JsonObject dto = Json.pick(g, "gradeId", "subjectId", "textBookVersion");
                if (!out.contains(dto)) {
                    out.add(dto);
                }
            }
        }
        return out;
    }

    private static String given(String v) {
        return v == null || v.isEmpty() || "-1".equals(v) ? null : v;
    }

    /** Details of the words asked for that the dictionary knows (case-insensitive), in the order asked. */
    private Object words(State s, Req req) {
        JsonObject body = req.json();
        JsonArray out = new JsonArray();
        for (JsonElement w : req.field(body, "contentList").getAsJsonArray()) {
            String word = w.getAsString().trim();
            for (JsonObject row : s.rows("words")) {
                if (Json.str(row, "content").equalsIgnoreCase(word)) {
                    JsonObject dto = Json.pick(row, "content", "uk", "us", "definitionList", "photoUrl", "wordExampleList");
                    String file = Json.str(row, "content").toLowerCase(Locale.ROOT);
                    dto.addProperty("ukAudio", req.url("/words/" + file + "-uk.wav"));
                    dto.addProperty("usAudio", req.url("/words/" + file + "-us.wav"));
                    out.add(dto);
                    break;
                }
            }
        }
        return out;
    }

    /** The pronunciation file of a known word: a short silent WAV (8 kHz, 8-bit mono, 0.3 s). */
    private Object wordAudio(State s, Req req) {
        String file = req.var("file");
        String word = file.replaceAll("-(uk|us)\\.wav$", "");
        if (word.equals(file) || s.rows("words").stream().noneMatch(w -> Json.str(w, "content").equalsIgnoreCase(word))) {
            throw ApiError.notFound("no such file: " + file);
        }
        int samples = 2400;
        ByteBuffer b = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples).put("WAVE".getBytes()).put("fmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(samples);
        for (int i = 0; i < samples; i++) {
            b.put((byte) 0x80);
        }
        return new Resp(b.array(), "audio/wav");
    }

    /** The catalog rows of a book the teacher saved (CatalogStatusEntity / SeaCatalogStatus). */
    private Object catalogStatus(State s, Req req) {
        long userId = req.varLong("id");
        s.require("teachers", "userId", userId, "user");
        String bookId = req.var("bookId");
        s.require("books", "bookId", bookId, "book");
        JsonArray out = new JsonArray();
        for (JsonObject row : s.where("catalogStatus", "userId", userId)) {
            if (bookId.equals(Json.str(row, "bookId"))) {
                out.add(Json.pick(row, "catalogId", "parentId", "bookId", "showAnswer", "status"));
            }
        }
        return out;
    }

    /** The self-exercise switch of a book (openStatus 2 open, 1 closed; closed until saved). */
    private Object exerciseStatus(State s, Req req) {
        long userId = req.varLong("id");
        s.require("teachers", "userId", userId, "user");
        String bookId = req.var("bookId");
        s.require("books", "bookId", bookId, "book");
        JsonObject row = exercise(s, userId, bookId);
        return Json.obj("bookId", bookId, "openStatus", row == null ? 1 : Json.integer(row, "openStatus", 1));
    }

    private static JsonObject exercise(State s, long userId, String bookId) {
        for (JsonObject row : s.where("bookExercise", "userId", userId)) {
            if (bookId.equals(Json.str(row, "bookId"))) {
                return row;
            }
        }
        return null;
    }

    /**
     * With "catalogs": stores each catalog's status (and showAnswer when sent) for the teacher and
     * book. Without: stores "status" as the book's self-exercise switch. Answers what was stored.
     */
    private Object saveCatalog(State s, Req req) {
        JsonObject body = req.json();
        long userId = req.field(body, "userId").getAsLong();
        s.require("teachers", "userId", userId, "user");
        String bookId = req.field(body, "bookId").getAsString();
        JsonObject book = s.require("books", "bookId", bookId, "book");
        if (!body.has("catalogs")) {
            int status = req.field(body, "status").getAsInt();
            if (status != 1 && status != 2) {
                throw ApiError.badRequest("status must be 1 or 2");
            }
            JsonObject row = exercise(s, userId, bookId);
            if (row == null) {
                row = s.insert("bookExercise", Json.obj("userId", userId, "bookId", bookId));
            }
            row.addProperty("openStatus", status);
            return Json.GSON.toJson(Json.obj("bookId", bookId, "openStatus", status));
        }
        JsonArray saved = new JsonArray();
        for (JsonObject c : Json.objects(Json.arr(body, "catalogs"))) {
            String catalogId = req.field(c, "catalogId").getAsString();
            boolean known = false;
            for (JsonObject cat : Json.objects(Json.arr(book, "catalogs"))) {
                known |= catalogId.equals(Json.str(cat, "id"));
            }
            if (!known) {
                throw ApiError.badRequest("catalog " + catalogId + " is not in book " + bookId);
            }
            JsonObject row = null;
            for (JsonObject r : s.where("catalogStatus", "userId", userId)) {
                if (bookId.equals(Json.str(r, "bookId")) && catalogId.equals(Json.str(r, "catalogId"))) {
                    row = r;
                }
            }
            if (row == null) {
                row = s.insert("catalogStatus", Json.obj("userId", userId, "bookId", bookId, "catalogId", catalogId,
                        "showAnswer", 2));
            }
            row.addProperty("parentId", Json.str(c, "parentId"));
            row.addProperty("status", req.field(c, "status").getAsInt());
            if (Json.has(c, "showAnswer")) {
                row.addProperty("showAnswer", c.get("showAnswer").getAsInt());
            }
            saved.add(Json.pick(row, "catalogId", "parentId", "bookId", "showAnswer", "status"));
        }
        return saved.toString();
    }
}
