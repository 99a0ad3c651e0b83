package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Chapter-test area of the backend stand-in (development and tests only). Data: the section
 * chapterTests, {banks: [{ChapterId, ObjectId, Questions}], progress: [{CustomerCourseId,
 * ChapterId, ObjectTypeId, ObjectId, Completed, Ranges: [[start, end]]}]}; progress changes in
 * memory.
 * GET api/GetChapterTestDataV2?customerCourseId=&ChapterId=: {ObjectCount, Completed,
 * ObjectData: [{start, end}] or null}, the member's answered ranges, read by ActivityChapterTestHome.
 * GET api/chapterTest?startQuestionNo=&noOfQuestions=&courseId=&chapterId=: {ObjectId, Questions},
 * the questions numbered start to start+n-1, read by LongRunningOperationChapterTest.
 * POST api/Scorm_postUpdateProgress with ObjectTypeId 4 (StudyEndpoints hands it on), form
 * CustomerCourseId, ChapterId, ObjectId, Completed, ObjectData ("version,downloaded,start,end,..."):
 * stores the ranges, merged, and the percentage; answers {ObjectData, ObjectCompleted}. The
 * chapter's content summary (StudyEndpoints) reads the percentage from here.
 */
public class ChapterTestEndpoints {

    public static void register(BackendServer server) {
        server.route("GET", "api/GetChapterTestDataV2?", ChapterTestEndpoints::testData);
        server.route("GET", "api/chapterTest?", ChapterTestEndpoints::questions);
    }

    static void testData(Request request) throws IOException {
        int enrolment = enrolment(request, request.queryInt("customerCourseId", 0));
        JsonObject chapter = chapter(request, request.queryInt("ChapterId", 0), 0);
        JsonObject progress = progress(request, enrolment, chapter, 4);
        JsonObject answer = new JsonObject();
        answer.add("ObjectCount", chapter.get("Questions"));
        answer.addProperty("Completed", progress == null ? 0 : progress.get("Completed").getAsInt());
        if (progress == null || progress.getAsJsonArray("Ranges").size() == 0) {
            answer.add("ObjectData", JsonNull.INSTANCE);
        } else {
            JsonArray ranges = new JsonArray();
            for (JsonElement e : progress.getAsJsonArray("Ranges")) {
                JsonObject range = new JsonObject();
                range.add("start", e.getAsJsonArray().get(0));
                range.add("end", e.getAsJsonArray().get(1));
                ranges.add(range);
            }
            answer.add("ObjectData", ranges);
        }
        request.json(200, answer);
    }

    /** 404 for a chapter that is not in courseId (when given); an empty list past the last question. */
    static void questions(Request request) throws IOException {
        request.member();
        JsonObject chapter = chapter(request, request.queryInt("chapterId", 0), request.queryInt("courseId", 0));
        int first = request.queryInt("startQuestionNo", 1);
        int last = first + request.queryInt("noOfQuestions", 0) - 1;
        JsonObject bank = bank(request, chapter.get("ChapterId").getAsInt());
        JsonArray slice = new JsonArray();
        for (JsonElement e : bank.getAsJsonArray("Questions")) {
            int number = e.getAsJsonObject().get("QuestionNo").getAsInt();
            if (number >= first && number <= last) {
                slice.add(e);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("ObjectId", bank.get("ObjectId"));
        answer.add("Questions", slice);
        request.json(200, answer);
    }

    /** The app sends its whole state each time: the ranges posted replace those stored, merged. */
    static void postProgress(Request request) throws IOException {
        int enrolment = enrolment(request, request.formInt("CustomerCourseId", 0));
        JsonObject chapter = chapter(request, request.formInt("ChapterId", 0), 0);
        int type = request.formInt("ObjectTypeId", 0);
        String[] parts = request.form("ObjectData") == null ? new String[0] : request.form("ObjectData").split(",");
        if (parts.length < 2 || parts.length % 2 != 0) {
            throw request.fail(400, "ObjectData needs the version, the download flag and start,end pairs");
        }
        List<int[]> ranges = new ArrayList<>();
        try {
            for (int i = 2; i + 1 < parts.length; i += 2) {
                ranges.add(new int[]{Integer.parseInt(parts[i].trim()), Integer.parseInt(parts[i + 1].trim())});
            }
        } catch (NumberFormatException e) {
            throw request.fail(400, "ObjectData is not a list of numbers");
        }
        ranges.sort((a, b) -> a[0] - b[0]);
        JsonArray merged = new JsonArray();
        int[] open = null;
        StringBuilder data = new StringBuilder(parts[0] + "," + parts[1]);
        for (int[] r : ranges) {
            if (open != null && r[0] <= open[1] + 1) {
                open[1] = Math.max(open[1], r[1]);
                continue;
            }
            if (open != null) {
                add(merged, data, open);
            }
            open = r;
        }
        if (open != null) {
            add(merged, data, open);
        }
        JsonObject progress = progress(request, enrolment, chapter, type);
        if (progress == null) {
            progress = new JsonObject();
            progress.addProperty("CustomerCourseId", enrolment);
            progress.add("ChapterId", chapter.get("ChapterId"));
            progress.addProperty("ObjectTypeId", type);
            request.server.data.object("chapterTests").getAsJsonArray("progress").add(progress);
        }
        int completed = Math.max(0, Math.min(100, request.formInt("Completed", 0)));
        progress.addProperty("ObjectId", request.formInt("ObjectId", 0));
        progress.addProperty("Completed", completed);
        progress.add("Ranges", merged);
        JsonObject answer = new JsonObject();
        answer.addProperty("ObjectData", data.toString());
        answer.addProperty("ObjectCompleted", completed);
        request.json(200, answer);
    }

    private static void add(JsonArray merged, StringBuilder data, int[] range) {
        JsonArray pair = new JsonArray();
        pair.add(range[0]);
        pair.add(range[1]);
        merged.add(pair);
        data.append(',').append(range[0]).append(',').append(range[1]);
    }

    /** The member's (401/409) enrolment with this CustomerCourseId; 404 when it is not theirs. */
    private static int enrolment(Request request, int customerCourseId) {
        int custId = request.member().get("CustId").getAsInt();
        JsonObject row = Data.find(request.server.data.array("enrolments"), "CustomerCourseId", customerCourseId);
        if (row == null || row.get("CustId").getAsInt() != custId) {
            throw request.fail(404, "No such enrolment");
        }
        return customerCourseId;
    }

    private static JsonObject chapter(Request request, int chapterId, int courseId) {
        for (JsonElement e : request.server.data.array("chapters")) {
            JsonObject chapter = e.getAsJsonObject();
            if (chapter.get("ChapterId").getAsInt() == chapterId
                    && (courseId == 0 || chapter.get("CourseId").getAsInt() == courseId)) {
                return chapter;
            }
        }
        throw request.fail(404, "No such chapter");
    }

    private static JsonObject bank(Request request, int chapterId) {
        for (JsonElement e : request.server.data.object("chapterTests").getAsJsonArray("banks")) {
            if (e.getAsJsonObject().get("ChapterId").getAsInt() == chapterId) {
                return e.getAsJsonObject();
            }
        }
        throw request.fail(404, "The chapter has no test");
    }

    private static JsonObject progress(Request request, int enrolment, JsonObject chapter, int type) {
        return progress(request.server.data, enrolment, chapter.get("ChapterId").getAsInt(), type);
    }

    /** The enrolment's stored progress of one object type in the chapter; null when none. */
    static JsonObject progress(Data data, int enrolment, int chapterId, int type) {
        for (JsonElement e : data.object("chapterTests").getAsJsonArray("progress")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("CustomerCourseId").getAsInt() == enrolment && row.get("ObjectTypeId").getAsInt() == type
                    && row.get("ChapterId").getAsInt() == chapterId) {
                return row;
            }
        }
        return null;
    }
}
