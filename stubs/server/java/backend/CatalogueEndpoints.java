package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Catalogue area of the backend stand-in (development and tests only). It answers, for the member
 * whose session the request carries: the member's courses and certifications and the recommended
 * certifications (read by the Home page), the programme (CLP) catalogue and one category of it,
 * the free and advanced certifications, the partner programmes (paged), the free bodies of
 * knowledge and their files, the course search, the about-course elements, the countries and the
 * instructor-led classes, and a course's chapters for the course overview. Every answer is built
 * from the data sections catalogue, courses, enrolments and chapters: a course row carries the
 * course's own fields under the names the app's models read, and the member's enrolment
 * (progress, level, dates) where the member holds one, else the course's preview level.
 */
public class CatalogueEndpoints {

    /** Object types of a chapter's content, as the chapter screens count them. */
    private static final String[][] CHAPTER_OBJECTS = {
            {"2", "Video", "Videos"}, {"3", "Study Guide", "StudyGuides"},
            {"4", "Chapter Test", "Questions"}, {"6", "Glossary", "Terms"}};

    public static void register(BackendServer s) {
        s.route("GET", "api/GetMyCourses?", r -> myCourses(r, false));
        s.route("GET", "api/GetMyCertifications?", r -> myCourses(r, true));
        s.route("GET", "api/GetRecommendedCertifications?", CatalogueEndpoints::recommended);
        s.route("GET", "api/GetCLP?", r -> programmes(r, r.queryInt("brandid", 0), 0,
                r.queryInt("langaugeid", r.queryInt("languageid", 1))));
        s.route("GET", "api/GetCLPByCategoryId?", r -> programmes(r, 0, r.queryInt("categoryId", 0),
                r.queryInt("languageId", 1)));
        s.route("GET", "api/getfreeCertificates?", r -> certifications(r, "free"));
        s.route("GET", "api/getadvanceCertificates?", r -> certifications(r, "advanced"));
        s.route("GET", "api/GetSmStudypartner?", CatalogueEndpoints::partnerProgrammes);
        s.route("GET", "api/GetFreeBodiesOfKnowledge?", CatalogueEndpoints::bodiesOfKnowledge);
        s.route("GET", "bok/", CatalogueEndpoints::bodyOfKnowledgeFile);
        s.route("GET", "api/SearchOblaRioCourses?", CatalogueEndpoints::search);
        s.route("GET", "api/GetAboutCourseInfo?", CatalogueEndpoints::aboutCourse);
        s.route("GET", "api/GetCountryList", r -> {
            r.member();
            r.json(200, catalogue(r).get("countries"));
        });
        s.route("GET", "api/GetSMClasses?", CatalogueEndpoints::classes);
        s.route("GET", "api/GetCourseChapters?", CatalogueEndpoints::courseChapters);
    }

    // ---- the member's lists (Home) ----

    /** The member's enrolments in courses (certifications false) or in certifications. */
    static void myCourses(Request r, boolean certifications) throws IOException {
        int custId = custId(r);
        JsonArray answer = new JsonArray();
        for (JsonElement e : r.server.data.array("enrolments")) {
            JsonObject enrolment = e.getAsJsonObject();
            JsonObject course = course(r, num(enrolment, "CourseId"));
            if (num(enrolment, "CustId") == custId && course != null
                    && (certification(r, num(course, "CourseId")) != null) == certifications) {
                answer.add(row(r, course, custId));
            }
        }
        r.json(200, answer);
    }

    /** The certifications, free and advanced, that the member holds no enrolment in. */
    static void recommended(Request r) throws IOException {
        int custId = custId(r);
        JsonArray answer = new JsonArray();
        for (JsonElement c : catalogue(r).getAsJsonArray("certifications")) {
            JsonObject course = course(r, num(c.getAsJsonObject(), "CourseId"));
            if (course != null && r.server.data.enrolment(custId, num(course, "CourseId")) == null) {
                answer.add(row(r, course, custId));
            }
        }
        r.json(200, answer);
    }

    // ---- catalogues ----

    /**
     * The programmes of a brand and/or a category (0: any) in one language, ordered by the
     * categories' display order, then the programmes' (the app groups consecutive rows of one
     * category); TotalPrograms counts the category's programmes in the answer.
     */
    static void programmes(Request r, int brandId, int categoryId, int languageId) throws IOException {
        int custId = custId(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement p : catalogue(r).getAsJsonArray("programmes")) {
            JsonObject programme = p.getAsJsonObject();
            JsonObject course = course(r, num(programme, "CourseId"));
            if (course != null && num(course, "LanguageId") == languageId
                    && (brandId == 0 || num(course, "BrandId") == brandId)
                    && (categoryId == 0 || num(course, "CategoryId") == categoryId)) {
                JsonObject row = row(r, course, custId);
                for (String key : programme.keySet()) {
                    row.add(key, programme.get(key));
                }
                row.addProperty("Status", 1);
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingInt((JsonObject o) -> num(category(r, num(o, "CategoryId")), "DisplayOrder"))
                .thenComparingInt(o -> num(o, "CategoryId")).thenComparingInt(o -> num(o, "DisplayOrder")));
        JsonArray answer = new JsonArray();
        for (JsonObject row : rows) {
            int total = 0;
            for (JsonObject other : rows) {
                total += num(other, "CategoryId") == num(row, "CategoryId") ? 1 : 0;
            }
            row.addProperty("TotalPrograms", total);
            answer.add(row);
        }
        r.json(200, answer);
    }

    /** The certifications of one level ("free" or "advanced") of a brand in one language. */
    static void certifications(Request r, String level) throws IOException {
        int custId = custId(r);
        JsonArray answer = new JsonArray();
        for (JsonElement c : catalogue(r).getAsJsonArray("certifications")) {
            JsonObject course = course(r, num(c.getAsJsonObject(), "CourseId"));
            if (course != null && level.equals(c.getAsJsonObject().get("Level").getAsString())
                    && num(course, "BrandId") == r.queryInt("brandId", 18)
                    && num(course, "LanguageId") == r.queryInt("languageId", 1)) {
                answer.add(row(r, course, custId));
            }
        }
        r.json(200, answer);
    }

    /** One page (pageId, displayrows) of the partner programmes of a category in one language. */
    static void partnerProgrammes(Request r) throws IOException {
        int custId = custId(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement id : catalogue(r).getAsJsonArray("partnerProgrammes")) {
            JsonObject course = course(r, id.getAsInt());
            if (course != null && num(course, "CategoryId") == r.queryInt("categoryId", 0)
                    && num(course, "LanguageId") == r.queryInt("languageId", 1)) {
                rows.add(row(r, course, custId));
            }
        }
        int size = Math.max(1, r.queryInt("displayrows", 10));
        int page = Math.max(1, r.queryInt("pageId", 1));
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            JsonObject row = rows.get(i);
            row.addProperty("TotalEntries", rows.size());
            row.addProperty("CurrentPage", page);
            row.addProperty("PageCount", (rows.size() + size - 1) / size);
            answer.add(row);
        }
        r.json(200, answer);
    }

    /** The free bodies of knowledge of a brand (and a course, 0: any) in one language. */
    static void bodiesOfKnowledge(Request r) throws IOException {
        r.member();
        JsonArray answer = new JsonArray();
        for (JsonElement b : catalogue(r).getAsJsonArray("bodiesOfKnowledge")) {
            JsonObject bok = b.getAsJsonObject();
            if (num(bok, "BrandId") == r.queryInt("brandid", 18) && num(bok, "LanguageId") == r.queryInt("languageid", 1)
                    && (r.queryInt("courseid", 0) == 0 || num(bok, "CourseId") == r.queryInt("courseid", 0))) {
                JsonObject row = bok.deepCopy();
                row.addProperty("DownloadLink", "http://" + r.header("Host") + "/bok/" + bok.get("File").getAsString());
                answer.add(row);
            }
        }
        r.json(200, answer);
    }

    /** The file of a body of knowledge: a one-page PDF with its name, chapters and pages. */
    static void bodyOfKnowledgeFile(Request r) throws IOException {
        for (JsonElement b : catalogue(r).getAsJsonArray("bodiesOfKnowledge")) {
            JsonObject bok = b.getAsJsonObject();
            if (bok.get("File").getAsString().equals(r.suffix())) {
                r.exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + r.suffix() + "\"");
                r.bytes(200, "application/pdf", pdf(bok.get("BOKName").getAsString(),
                        num(bok, "NoOfChapters") + " Chapters | " + num(bok, "NoOfPages") + " Pages"));
                return;
            }
        }
        throw r.fail(404, "No such file: " + r.suffix());
    }

    /** The courses whose name holds the keyword (any case); an empty keyword holds every name. */
    static void search(Request r) throws IOException {
        int custId = custId(r);
        String keyword = r.query("keyword") == null ? "" : r.query("keyword").trim().toLowerCase(Locale.ROOT);
        JsonArray answer = new JsonArray();
        for (JsonElement c : r.server.data.array("courses")) {
            if (c.getAsJsonObject().get("ItemName").getAsString().toLowerCase(Locale.ROOT).contains(keyword)) {
                answer.add(row(r, c.getAsJsonObject(), custId));
            }
        }
        r.json(200, answer);
    }

    // ---- one course ----

    /**
     * The elements of the About page: what the course includes (its chapters and content counts,
     * type 1), the benefits every course gives (type 2) and the certifications of its category
     * (type 3).
     */
    static void aboutCourse(Request r) throws IOException {
        r.member();
        JsonObject course = requireCourse(r, r.queryInt("courseId", 0));
        JsonArray answer = new JsonArray();
        int chapters = chapters(r, num(course, "CourseId")).size();
        String[][] includes = {{"Chapters", "" + chapters}, {"Videos", "" + num(course, "NoOfVideos")},
                {"Study Guides", "" + num(course, "NoOfStudyGuides")}, {"Questions", "" + num(course, "NoOfQuestions")},
                {"Glossary Terms", "" + num(course, "NoOfTerms")}};
        int id = 1;
        for (String[] item : includes) {
            if (!item[1].equals("0")) {
                answer.add(element(1, id++, Integer.parseInt(item[1]), item[1] + " " + item[0],
                        "This course includes " + item[1] + " " + item[0].toLowerCase(Locale.ROOT) + ".", r, item[0]));
            }
        }
        for (JsonElement b : catalogue(r).getAsJsonArray("courseBenefits")) {
            JsonObject benefit = b.getAsJsonObject().deepCopy();
            benefit.addProperty("CourseElementTypeId", 2);
            benefit.addProperty("CourseElementCount", 1);
            icons(benefit, r, "benefit");
            answer.add(benefit);
        }
        for (JsonElement c : catalogue(r).getAsJsonArray("certifications")) {
            JsonObject cert = course(r, num(c.getAsJsonObject(), "CourseId"));
            if (cert != null && num(cert, "CategoryId") == num(course, "CategoryId") && num(cert, "CourseId") != num(course, "CourseId")) {
                answer.add(element(3, 30 + id++, 1, cert.get("ItemName").getAsString(), cert.get("ShortDesc").getAsString(), r, "certification"));
            }
        }
        r.json(200, answer);
    }

    /** The instructor-led classes of a course (0: any) in a country (0: any), one page of them. */
    static void classes(Request r) throws IOException {
        r.member();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement c : catalogue(r).getAsJsonArray("classes")) {
            JsonObject row = c.getAsJsonObject();
            if ((r.queryInt("classCountryID", 0) == 0 || num(row, "CountryId") == r.queryInt("classCountryID", 0))
                    && (r.queryInt("classCourseID", 0) == 0 || num(row, "CourseId") == r.queryInt("classCourseID", 0))) {
                rows.add(row);
            }
        }
        int size = Math.max(1, r.queryInt("rowtoDisplay", 10));
        int page = Math.max(1, r.queryInt("pageID", 1));
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            answer.add(rows.get(i));
        }
        r.json(200, answer);
    }

    /**
     * A course for its overview: its brand, certification, footer and the member's enrolment, and
     * its chapters in order, each with the member's progress (the first chapters complete, in the
     * share the course's completion gives), whether the member's level opens it, and one entry
     * per kind of content it holds.
     */
    static void courseChapters(Request r) throws IOException {
        int custId = custId(r);
        JsonObject course = requireCourse(r, r.queryInt("courseId", 0));
        JsonObject row = row(r, course, custId);
        List<JsonObject> chapters = chapters(r, num(course, "CourseId"));
        int done = Math.round(num(row, "CourseCompleted") * chapters.size() / 100f);
        JsonArray list = new JsonArray();
        for (JsonObject chapter : chapters) {
            int progress = num(chapter, "SeqNo") <= done ? 100 : 0;
            JsonObject out = new JsonObject();
            for (String key : new String[]{"ChapterId", "SeqNo", "ChapterName", "ChapterThumbnail", "CourseLevel"}) {
                out.add(key, chapter.get(key));
            }
            out.addProperty("Completed", progress);
            out.addProperty("Progressed", progress);
            out.addProperty("IsEnabled", num(chapter, "CourseLevel") <= num(row, "CourseLevel"));
            JsonArray objects = new JsonArray();
            for (String[] kind : CHAPTER_OBJECTS) {
                if (num(chapter, kind[2]) > 0) {
                    JsonObject o = new JsonObject();
                    o.addProperty("CustomerCourseId", num(row, "CustomerCourseId"));
                    o.addProperty("CustomerId", custId);
                    o.add("CourseId", course.get("CourseId"));
                    o.add("ChapterId", chapter.get("ChapterId"));
                    o.addProperty("ObjectTypeId", Integer.parseInt(kind[0]));
                    o.addProperty("ObjectTypeName", kind[1]);
                    o.addProperty("ObjectCount", num(chapter, kind[2]));
                    o.addProperty("Completed", progress);
                    o.addProperty("Progressed", progress);
                    objects.add(o);
                }
            }
            out.add("ObjectTypeData", objects);
            list.add(out);
        }
        JsonObject answer = new JsonObject();
        for (String key : new String[]{"CourseId", "BrandId", "CertId", "CustomerCourseId", "CourseLevel"}) {
            answer.add(key, row.get(key));
        }
        answer.addProperty("Footer", course.has("Footer") ? course.get("Footer").getAsString() : "");
        answer.add("Chapters", list);
        r.json(200, answer);
    }

    // ---- helpers ----

    static JsonObject catalogue(Request r) {
        return r.server.data.object("catalogue");
    }

    /** The member the session names (401/409 otherwise). */
    static int custId(Request r) {
        return num(r.member(), "CustId");
    }

    static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    static JsonObject course(Request r, int courseId) {
        return Data.find(r.server.data.array("courses"), "CourseId", courseId);
    }

    static JsonObject requireCourse(Request r, int courseId) {
        JsonObject course = course(r, courseId);
        if (course == null) {
            throw r.fail(404, "No such course: " + courseId);
        }
        return course;
    }

    /** The catalogue's certification entry of the course, or null when it is no certification. */
    static JsonObject certification(Request r, int courseId) {
        return Data.find(catalogue(r).getAsJsonArray("certifications"), "CourseId", courseId);
    }

    /** The category with this id (an empty object when there is none). */
    static JsonObject category(Request r, int categoryId) {
        JsonObject category = Data.find(catalogue(r).getAsJsonArray("categories"), "CategoryId", categoryId);
        return category == null ? new JsonObject() : category;
    }

    /** The course's chapters in order. */
    static List<JsonObject> chapters(Request r, int courseId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement c : r.server.data.array("chapters")) {
            if (num(c.getAsJsonObject(), "CourseId") == courseId) {
                list.add(c.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparingInt(c -> num(c, "SeqNo")));
        return list;
    }

    /**
     * A course as the lists show it to the member: the course's fields, the same values under the
     * other names the app's models give them, its category, language and price, and the member's
     * enrolment (progress, level, dates) where there is one.
     */
    static JsonObject row(Request r, JsonObject course, int custId) {
        JsonObject row = course.deepCopy();
        JsonObject enrolment = r.server.data.enrolment(custId, num(course, "CourseId"));
        row.addProperty("CustId", custId);
        row.addProperty("CustomerCourseId", enrolment == null ? 0 : num(enrolment, "CustomerCourseId"));
        row.addProperty("CourseLevel", num(enrolment == null ? course : enrolment, "CourseLevel"));
        int completed = enrolment == null ? 0 : num(enrolment, "CourseCompleted");
        row.addProperty("CourseCompleted", completed);
        row.addProperty("Progressed", enrolment == null ? 0 : num(enrolment, "Progressed"));
        int chapters = chapters(r, num(course, "CourseId")).size();
        row.addProperty("ChaptersCompleted", chapters == 0 ? completed : Math.round(completed * chapters / 100f) * 100 / chapters);
        row.addProperty("CourseStatus", 1);
        row.addProperty("IsActive", true);
        if (enrolment != null) {
            for (String key : new String[]{"Course_ValidFrom", "Course_ValidTill", "LastModifiedDate"}) {
                row.add(key, enrolment.get(key));
            }
            row.add("ValidFrom", enrolment.get("Course_ValidFrom"));
            row.add("ValidTill", enrolment.get("Course_ValidTill"));
            row.add("CourseValidFrom", enrolment.get("Course_ValidFrom"));
            row.add("CourseValidTill", enrolment.get("Course_ValidTill"));
            row.add("lastModifiedDate", enrolment.get("LastModifiedDate"));
        }
        row.add("ProgramName", course.get("ItemName"));
        for (String key : new String[]{"BrandLogo", "BrandLogoURL", "LogoUrl"}) {
            row.add(key, course.get("BrandLogoUrl"));
        }
        row.addProperty("ProviderName", course.has("BrandName") ? course.get("BrandName").getAsString() : "");
        row.add("CategoryName", category(r, num(course, "CategoryId")).get("CategoryName"));
        for (JsonElement l : catalogue(r).getAsJsonArray("languages")) {
            if (num(l.getAsJsonObject(), "LanguageId") == num(course, "LanguageId")) {
                row.add("LanguageCode", l.getAsJsonObject().get("LanguageCode"));
                row.add("LanguageName", l.getAsJsonObject().get("LanguageName"));
                row.add("Language", l.getAsJsonObject().get("LanguageName"));
            }
        }
        JsonObject certification = certification(r, num(course, "CourseId"));
        row.addProperty("Amount", certification == null ? 0 : num(certification, "Amount"));
        row.addProperty("purchasecoursetype", certification != null && num(certification, "Amount") > 0);
        return row;
    }

    private static JsonObject element(int type, int id, int count, String name, String description, Request r, String icon) {
        JsonObject o = new JsonObject();
        o.addProperty("CourseElementTypeId", type);
        o.addProperty("CourseElementId", id);
        o.addProperty("CourseElementCount", count);
        o.addProperty("CourseElementName", name);
        o.addProperty("CourseElementSummary", description);
        o.addProperty("CourseElementDescription", description);
        icons(o, r, icon);
        return o;
    }

    private static void icons(JsonObject element, Request r, String name) {
        String icon = "http://" + r.header("Host") + "/files/about-" + name.toLowerCase(Locale.ROOT).replace(' ', '-');
        element.addProperty("CourseElementIconSmall", icon + "-small.png");
        element.addProperty("CourseElementIconLarge", icon + ".png");
    }

    /** A one-page PDF document that shows a title and one line under it. */
    static byte[] pdf(String title, String line) {
        String text = "BT /F1 20 Tf 72 740 Td (" + pdfText(title) + ") Tj 0 -32 Td /F1 12 Tf (" + pdfText(line) + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 5 0 R /Resources << /Font << /F1 4 0 R >> >> >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + text.getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + text + "\nendstream"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int start = out.size();
        write(out, xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static String pdfText(String text) {
        return text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }
}
