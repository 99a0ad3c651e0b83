package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Glossary area of the backend stand-in (development and tests only).
 * GET api/getTerms?...&chapterId=&courseId=: the chapter's terms, read by ActivityGlossary,
 * Activity_Terms and ActivityFlashCard as a JSON array of {Term, Definition}.
 */
public class GlossaryEndpoints {

    public static void register(BackendServer server) {
        server.route("GET", "api/getTerms?", GlossaryEndpoints::terms);
    }

    /**
     * Needs a signed-in member (401/409). The terms of chapterId, in the data's order; an empty
     * array for a chapter that does not exist or, when courseId is given, is not in that course.
     * The brand, certification and language parameters do not narrow the answer.
     */
    static void terms(Request request) throws IOException {
        request.member();
        int chapterId = request.queryInt("chapterId", 0);
        int courseId = request.queryInt("courseId", 0);
        JsonArray answer = new JsonArray();
        if (inCourse(request.server.data, chapterId, courseId)) {
            for (JsonElement e : request.server.data.array("terms")) {
                JsonObject term = e.getAsJsonObject();
                if (term.get("ChapterId").getAsInt() == chapterId) {
                    JsonObject row = new JsonObject();
                    row.add("Term", term.get("Term"));
                    row.add("Definition", term.get("Definition"));
                    answer.add(row);
                }
            }
        }
        request.json(200, answer);
    }

    private static boolean inCourse(Data data, int chapterId, int courseId) {
        for (JsonElement e : data.array("chapters")) {
            JsonObject chapter = e.getAsJsonObject();
            if (chapter.get("ChapterId").getAsInt() == chapterId) {
                return courseId == 0 || chapter.get("CourseId").getAsInt() == courseId;
            }
        }
        return false;
    }
}
