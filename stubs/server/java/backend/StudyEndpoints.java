/*
 * Routes chapter, study-guide, video and progress calls, all checked against the signed-in member.
 * Each read first resolves an enrolment, by the member's customerCourseId or by course, and then
 * openChapter refuses a chapter of another course or above the enrolment's level. Progress is one
 * object per member, object type and object id. It is created on first use under "studyProgress"
 * in the data root. Posted page ranges are merged into a sorted set clamped to 1..pages, where a
 * guide's pages are its "slide" elements. Percentages only rise, and integer division rounds down:
 * 3 of 8 pages gives 37. Chapter rows and summaries average these per object and per type, while
 * chapter-test progress comes from ChapterTestEndpoints.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Study area of the backend stand-in (development and tests only): a chapter's content summary,
 * its study guides (HTML whose elements of class "slide" are the pages), its video list, and the
 * members' study progress, which is held in memory under the section "studyProgress" (one entry
 * per member, object type and object: the pages viewed, Progressed and Completed; progress only
 * grows). Object types: 1 video, 3 study guide, 4 chapter test, 6 glossary; a video's object id is
 * its VideoId, a guide's its ObjectId, a chapter test's and a glossary's the ChapterId.
 * A member reads a chapter only of a course he is enrolled in (enrolments), and not above his
 * enrolment's CourseLevel (403).
 * <ul>
 * <li>GET api/GetChapterContentSummary?customerCourseId&amp;ChapterId&amp;courseId: the chapter's
 * object types with counts and progress (ActivityChapterDetails, ActivityChapterTestHome).</li>
 * <li>GET api/GetMyCourseStudyGuidesV2?customerCourseId&amp;chapterId&amp;courseId and
 * GET api/GetMyCourseStudyGuide?courseId&amp;chapterId&amp;studyGuideId (ActivityStudyGuides),
 * GET api/StudyGuide_List?customerCourseId&amp;chapterId&amp;courseId (ActivityAvailableStudyGuides).</li>
 * <li>POST api/Scorm_postUpdateProgress (ObjectTypeId, ObjectId, ObjectCount, ObjectData
 * "version,downloaded,start,end,...") answers the merged ranges and the percentage (a chapter
 * test's, ObjectTypeId 4, are kept by ChapterTestEndpoints);
 * POST api/Scorm_post (ObjectTypeId, ObjectId, Progressed, Completed) stores the percentages.</li>
 * <li>GET api/video_listV2?customerCourseId&amp;courseId&amp;chapterId (ActivityStudyMaterials).</li>
 * </ul>
 */
public class StudyEndpoints {

    static final int VIDEO = 1, STUDY_GUIDE = 3, CHAPTER_TEST = 4, GLOSSARY = 6;
    private static final Pattern SLIDE = Pattern.compile("class=\"slide\"");

    public static void register(BackendServer server) {
        server.route("GET", "api/GetChapterContentSummary?", StudyEndpoints::summary);
        server.route("GET", "api/GetMyCourseStudyGuidesV2?", r -> guides(r, false));
        server.route("GET", "api/GetMyCourseStudyGuide?", StudyEndpoints::guideContent);
        server.route("GET", "api/StudyGuide_List?", r -> guides(r, true));
        server.route("POST", "api/Scorm_postUpdateProgress", StudyEndpoints::postRanges);
        server.route("POST", "api/Scorm_post", StudyEndpoints::postProgress);
        server.route("GET", "api/video_listV2?", StudyEndpoints::videos);
    }

    /**
     * The course's chapters for this enrolment as the app's POJOChaptersList reads them (SeqNo
     * order): ids, name, level, thumbnail, IsEnabled (level within the enrolment's), the member's
     * progress and ObjectTypeData, the chapter's content summary.
     */
    public static JsonArray chapterRows(Data data, JsonObject enrolment) {
        List<JsonObject> chapters = new ArrayList<>();
        for (JsonElement e : data.array("chapters")) {
            if (e.getAsJsonObject().get("CourseId").getAsInt() == enrolment.get("CourseId").getAsInt()) {
                chapters.add(e.getAsJsonObject());
            }
        }
        chapters.sort((a, b) -> a.get("SeqNo").getAsInt() - b.get("SeqNo").getAsInt());
        JsonArray rows = new JsonArray();
        for (JsonObject chapter : chapters) {
            JsonArray types = contentSummary(data, enrolment, chapter);
            int progressed = 0, completed = 0;
            for (JsonElement t : types) {
                progressed += t.getAsJsonObject().get("Progressed").getAsInt();
                completed += t.getAsJsonObject().get("Completed").getAsInt();
            }
            JsonObject row = new JsonObject();
            row.add("ChapterId", chapter.get("ChapterId"));
            row.add("SeqNo", chapter.get("SeqNo"));
            row.add("ChapterName", chapter.get("ChapterName"));
            row.addProperty("IsEnabled", chapter.get("CourseLevel").getAsInt() <= enrolment.get("CourseLevel").getAsInt());
            row.add("CourseLevel", chapter.get("CourseLevel"));
            row.addProperty("Completed", types.size() == 0 ? 0 : completed / types.size());
            row.addProperty("Progressed", types.size() == 0 ? 0 : progressed / types.size());
            row.add("ChapterThumbnail", chapter.get("ChapterThumbnail"));
            row.add("ObjectTypeData", types);
            rows.add(row);
        }
        return rows;
    }

    /** One entry per object type the chapter holds: its count and the member's progress. */
    static JsonArray contentSummary(Data data, JsonObject enrolment, JsonObject chapter) {
        JsonArray types = new JsonArray();
        addType(data, types, enrolment, chapter, VIDEO, "Video", "Videos");
        addType(data, types, enrolment, chapter, STUDY_GUIDE, "Study Guide", "StudyGuides");
        addType(data, types, enrolment, chapter, CHAPTER_TEST, "Chapter Test", "Questions");
        addType(data, types, enrolment, chapter, GLOSSARY, "Glossary", "Terms");
        return types;
    }

    private static void addType(Data data, JsonArray types, JsonObject enrolment, JsonObject chapter,
                                int typeId, String name, String countField) {
        int count = chapter.get(countField).getAsInt();
        if (count == 0) {
            return;
        }
        int custId = enrolment.get("CustId").getAsInt();
        List<Integer> objects = new ArrayList<>();
        if (typeId == STUDY_GUIDE || typeId == VIDEO) {
            for (JsonObject o : inChapter(data, typeId == VIDEO ? "videos" : "studyGuides", chapter)) {
                objects.add(o.get(typeId == VIDEO ? "VideoId" : "ObjectId").getAsInt());
            }
        } else {
            objects.add(chapter.get("ChapterId").getAsInt());
        }
        int progressed = 0, completed = 0;
        if (typeId == CHAPTER_TEST) {
            JsonObject test = ChapterTestEndpoints.progress(data, enrolment.get("CustomerCourseId").getAsInt(),
                    chapter.get("ChapterId").getAsInt(), CHAPTER_TEST);
            progressed = completed = test == null ? 0 : test.get("Completed").getAsInt();
        } else {
            for (int objectId : objects) {
                JsonObject p = progress(data, custId, typeId, objectId);
                progressed += p.get("Progressed").getAsInt();
                completed += p.get("Completed").getAsInt();
            }
        }
        JsonObject entry = new JsonObject();
        entry.add("CustomerCourseId", enrolment.get("CustomerCourseId"));
        entry.addProperty("CustomerId", custId);
        entry.add("CourseId", chapter.get("CourseId"));
        entry.add("ChapterId", chapter.get("ChapterId"));
        entry.addProperty("ObjectTypeId", typeId);
        entry.addProperty("ObjectTypeName", name);
        entry.addProperty("ObjectCount", count);
        entry.addProperty("Completed", objects.isEmpty() ? 0 : completed / objects.size());
        entry.addProperty("Progressed", objects.isEmpty() ? 0 : progressed / objects.size());
        types.add(entry);
    }

    // ---- endpoints ----

    static void summary(Request r) throws IOException {
        JsonObject enrolment = enrolmentById(r, r.member());
        JsonObject chapter = openChapter(r, enrolment, r.queryInt("ChapterId", 0));
        r.json(200, contentSummary(r.server.data, enrolment, chapter));
    }

    /** The chapter's guides with the member's progress; the list screen also gets their content. */
    static void guides(Request r, boolean withContent) throws IOException {
        JsonObject enrolment = enrolmentById(r, r.member());
        JsonObject chapter = openChapter(r, enrolment, r.queryInt("chapterId", 0));
        JsonArray answer = new JsonArray();
        for (JsonObject guide : inChapter(r.server.data, "studyGuides", chapter)) {
            answer.add(guideRow(r.server.data, enrolment, guide, withContent));
        }
        r.json(200, answer);
    }

    static void guideContent(Request r) throws IOException {
        JsonObject member = r.member();
        JsonObject enrolment = enrolment(r, member.get("CustId").getAsInt(), r.queryInt("courseId", 0));
        JsonObject chapter = openChapter(r, enrolment, r.queryInt("chapterId", 0));
        for (JsonObject guide : inChapter(r.server.data, "studyGuides", chapter)) {
            if (guide.get("Id").getAsInt() == r.queryInt("studyGuideId", 0)) {
                JsonObject p = progress(r.server.data, member.get("CustId").getAsInt(), STUDY_GUIDE, guide.get("ObjectId").getAsInt());
                JsonObject answer = new JsonObject();
                answer.add("Id", guide.get("Id"));
                answer.add("Name", guide.get("Name"));
                answer.add("ObjectId", guide.get("ObjectId"));
                answer.add("Completed", p.get("Completed"));
                answer.add("Content", guide.get("Content"));
                r.json(200, answer);
                return;
            }
        }
        throw r.fail(404, "No such study guide in this chapter");
    }

    /** Adds the posted page ranges to the pages viewed and answers all of them merged. */
    static void postRanges(Request r) throws IOException {
        int custId = r.member().get("CustId").getAsInt();
        int typeId = r.formInt("ObjectTypeId", 0);
        if (typeId == CHAPTER_TEST) {
            ChapterTestEndpoints.postProgress(r);
            return;
        }
        int objectId = r.formInt("ObjectId", 0);
        int pages = typeId == STUDY_GUIDE ? slides(guideByObjectId(r, objectId)) : r.formInt("ObjectCount", 0);
        String[] values = r.form("ObjectData") == null ? new String[0] : r.form("ObjectData").split(",");
        if (pages <= 0 || values.length < 4 || values.length % 2 != 0) {
            throw r.fail(400, "ObjectData must be version,downloaded,start,end,...");
        }
        JsonObject p = progress(r.server.data, custId, typeId, objectId);
        TreeSet<Integer> viewed = new TreeSet<>();
        p.getAsJsonArray("Viewed").forEach(v -> viewed.add(v.getAsInt()));
        try {
            for (int i = 2; i < values.length; i += 2) {
                for (int page = Integer.parseInt(values[i].trim()); page <= Integer.parseInt(values[i + 1].trim()); page++) {
                    if (page >= 1 && page <= pages) {
                        viewed.add(page);
                    }
                }
            }
        } catch (NumberFormatException e) {
            throw r.fail(400, "ObjectData must be version,downloaded,start,end,...");
        }
        JsonArray stored = new JsonArray();
        viewed.forEach(stored::add);
        p.add("Viewed", stored);
        raise(p, viewed.size() * 100 / pages, viewed.size() * 100 / pages);
        StringBuilder ranges = new StringBuilder(values[0].trim() + "," + values[1].trim());
        for (int[] range : ranges(viewed)) {
            ranges.append(',').append(range[0]).append(',').append(range[1]);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("ObjectData", ranges.toString());
        answer.add("ObjectCompleted", p.get("Completed"));
        r.json(200, answer);
    }

    /** Stores percentages sent without page ranges (the progress kept while offline). */
    static void postProgress(Request r) throws IOException {
        int custId = r.member().get("CustId").getAsInt();
        int typeId = r.formInt("ObjectTypeId", 0);
        int objectId = r.formInt("ObjectId", 0);
        if (typeId == STUDY_GUIDE) {
            guideByObjectId(r, objectId);
        } else if (objectId <= 0) {
            throw r.fail(400, "ObjectId required");
        }
        JsonObject p = progress(r.server.data, custId, typeId, objectId);
        raise(p, Math.min(100, r.formInt("Progressed", 0)), Math.min(100, r.formInt("Completed", 0)));
        JsonObject answer = new JsonObject();
        answer.addProperty("ObjectId", objectId);
        answer.add("Progressed", p.get("Progressed"));
        answer.add("Completed", p.get("Completed"));
        r.json(200, answer);
    }

    static void videos(Request r) throws IOException {
        JsonObject enrolment = enrolmentById(r, r.member());
        JsonObject chapter = openChapter(r, enrolment, r.queryInt("chapterId", 0));
        JsonArray answer = new JsonArray();
        for (JsonObject video : inChapter(r.server.data, "videos", chapter)) {
            JsonObject p = progress(r.server.data, enrolment.get("CustId").getAsInt(), VIDEO, video.get("VideoId").getAsInt());
            JsonObject row = new JsonObject();
            row.add("VideoID", video.get("VideoId"));
            row.add("VideoName", video.get("Title"));
            row.add("VideoDuration", video.get("Duration"));
            row.addProperty("VideoResolution", "");
            row.add("VideoThumbnails", video.get("Thumbnail"));
            row.addProperty("DisplayOrder", answer.size() + 1);
            row.add("ObjectID", video.get("VideoId"));
            row.add("Completed", p.get("Completed"));
            row.addProperty("SRTFileName", "");
            row.addProperty("VTTFileName", "");
            row.addProperty("ObjectCount", 1);
            row.addProperty("Downloaded", 0);
            answer.add(row);
        }
        r.json(200, answer);
    }

    // ---- helpers ----

    private static JsonObject guideRow(Data data, JsonObject enrolment, JsonObject guide, boolean withContent) {
        JsonObject p = progress(data, enrolment.get("CustId").getAsInt(), STUDY_GUIDE, guide.get("ObjectId").getAsInt());
        TreeSet<Integer> viewed = new TreeSet<>();
        p.getAsJsonArray("Viewed").forEach(v -> viewed.add(v.getAsInt()));
        JsonArray ranges = new JsonArray();
        for (int[] range : ranges(viewed)) {
            JsonObject o = new JsonObject();
            o.addProperty("start", String.valueOf(range[0]));
            o.addProperty("end", String.valueOf(range[1]));
            ranges.add(o);
        }
        JsonObject row = new JsonObject();
        row.add("Id", guide.get("Id"));
        row.add("Name", guide.get("Name"));
        row.add("ObjectId", guide.get("ObjectId"));
        row.addProperty("ObjectCount", slides(guide));
        row.addProperty("ObjectData", ranges.size() == 0 ? "null" : ranges.toString());
        row.add("Completed", p.get("Completed"));
        if (withContent) {
            row.add("Progressed", p.get("Progressed"));
            row.add("Content", guide.get("Content"));
            row.add("PDFFileUrl", guide.get("PDFFileUrl"));
            row.add("FileUrl", guide.get("FileUrl"));
        }
        return row;
    }

    /** The enrolment that the query's customerCourseId names, if it is the member's. */
    private static JsonObject enrolmentById(Request r, JsonObject member) {
        JsonObject enrolment = Data.find(r.server.data.array("enrolments"), "CustomerCourseId", r.queryInt("customerCourseId", 0));
        if (enrolment == null || enrolment.get("CustId").getAsInt() != member.get("CustId").getAsInt()) {
            throw r.fail(403, "No such enrolment of this member");
        }
        return enrolment;
    }

    private static JsonObject enrolment(Request r, int custId, int courseId) {
        JsonObject enrolment = r.server.data.enrolment(custId, courseId);
        if (enrolment == null) {
            throw r.fail(403, "The member is not enrolled in this course");
        }
        return enrolment;
    }

    /** The chapter of the enrolment's course, which the enrolment's level must reach. */
    private static JsonObject openChapter(Request r, JsonObject enrolment, int chapterId) {
        for (JsonElement e : r.server.data.array("chapters")) {
            JsonObject chapter = e.getAsJsonObject();
            if (chapter.get("ChapterId").getAsInt() == chapterId) {
                if (chapter.get("CourseId").getAsInt() != enrolment.get("CourseId").getAsInt()
                        || r.queryInt("courseId", chapter.get("CourseId").getAsInt()) != chapter.get("CourseId").getAsInt()) {
                    break;
                }
                if (chapter.get("CourseLevel").getAsInt() > enrolment.get("CourseLevel").getAsInt()) {
                    throw r.fail(403, "The chapter is above the member's course level");
                }
                return chapter;
            }
        }
        throw r.fail(404, "No such chapter in this course");
    }

    private static List<JsonObject> inChapter(Data data, String section, JsonObject chapter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.array(section)) {
            if (e.getAsJsonObject().get("ChapterId").getAsInt() == chapter.get("ChapterId").getAsInt()) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private static JsonObject guideByObjectId(Request r, int objectId) {
        JsonObject guide = Data.find(r.server.data.array("studyGuides"), "ObjectId", objectId);
        if (guide == null) {
            throw r.fail(404, "No such study guide");
        }
        return guide;
    }

    private static int slides(JsonObject guide) {
        Matcher m = SLIDE.matcher(guide.get("Content").getAsString());
        int count = 0;
        while (m.find()) {
            count++;
        }
        return count;
    }

    /** The member's progress on one object, created empty on first use. */
    static synchronized JsonObject progress(Data data, int custId, int typeId, int objectId) {
        if (!data.root.has("studyProgress")) {
            data.root.add("studyProgress", new JsonObject());
        }
        JsonObject all = data.root.getAsJsonObject("studyProgress");
        String key = custId + ":" + typeId + ":" + objectId;
        if (!all.has(key)) {
            JsonObject p = new JsonObject();
            p.add("Viewed", new JsonArray());
            p.addProperty("Progressed", 0);
            p.addProperty("Completed", 0);
            all.add(key, p);
        }
        return all.getAsJsonObject(key);
    }

    private static void raise(JsonObject p, int progressed, int completed) {
        p.addProperty("Progressed", Math.max(p.get("Progressed").getAsInt(), progressed));
        p.addProperty("Completed", Math.max(p.get("Completed").getAsInt(), completed));
    }

    /** Consecutive pages joined: 1,2,3,5 gives [1,3] and [5,5]. */
    private static List<int[]> ranges(TreeSet<Integer> pages) {
        List<int[]> ranges = new ArrayList<>();
        for (int page : pages) {
            if (!ranges.isEmpty() && ranges.get(ranges.size() - 1)[1] == page - 1) {
                ranges.get(ranges.size() - 1)[1] = page;
            } else {
                ranges.add(new int[]{page, page});
            }
        }
        return ranges;
    }
}
