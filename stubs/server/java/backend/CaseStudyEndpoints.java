package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.Iterator;

/**
 * Case-study area of the backend stand-in (development and tests only). Its data is the
 * caseStudies section of data.json: the categories, the sample case studies of each course (type
 * 1, with their phases, chapters, questions, hints and recommended answers), the question set of
 * each course that the members' own case studies (type 2) are worked through, the members' own
 * case studies (per CustomerCourseId) and their saved answers. Adds, edits, deletes and answers
 * change it in memory.
 * GET api/CaseStudyList, api/CaseStudyPhase, api/Casestudiescategories (query strings);
 * POST api/CaseStudy/AddMyCaseStudy, api/CaseStudy/UpdateMyCaseStudy, api/DeleteCaseStudy (JSON
 * com.util.CustomerCaseStudyInputModel), api/UpdateCaseStudyAnswer (JSON
 * com.util.CaseStudyAnswerInputModel).
 */
public class CaseStudyEndpoints {

    static final int SAMPLE = 1;
    static final int OWN = 2;

    public static void register(BackendServer server) {
        server.route("GET", "api/CaseStudyList?", CaseStudyEndpoints::list);
        server.route("GET", "api/CaseStudyPhase?", CaseStudyEndpoints::phases);
        server.route("GET", "api/Casestudiescategories?", CaseStudyEndpoints::categories);
        server.route("POST", "api/CaseStudy/AddMyCaseStudy", CaseStudyEndpoints::add);
        server.route("POST", "api/CaseStudy/UpdateMyCaseStudy", CaseStudyEndpoints::update);
        server.route("POST", "api/DeleteCaseStudy", CaseStudyEndpoints::delete);
        server.route("POST", "api/UpdateCaseStudyAnswer", CaseStudyEndpoints::answer);
    }

    /**
     * The samples of the enrolment's course in the language asked for, then the member's own case
     * studies of that enrolment; each with its number of questions and the share answered.
     */
    static void list(Request r) throws IOException {
        JsonObject enrolment = enrolment(r, r.queryInt("customerCourseId", 0));
        int courseId = enrolment.get("CourseId").getAsInt();
        if (r.queryInt("courseId", courseId) != courseId) {
            throw r.fail(400, "The course is not the enrolment's course");
        }
        int languageId = r.queryInt("languageId", 1);
        JsonArray out = new JsonArray();
        for (JsonElement e : section(r).getAsJsonArray("samples")) {
            JsonObject sample = e.getAsJsonObject();
            if (sample.get("CourseId").getAsInt() == courseId && sample.get("LanguageId").getAsInt() == languageId) {
                out.add(summary(r, sample, SAMPLE, sample.getAsJsonArray("PhasesList"), enrolment));
            }
        }
        for (JsonElement e : section(r).getAsJsonArray("own")) {
            if (e.getAsJsonObject().get("CustomerCourseId").getAsInt() == enrolment.get("CustomerCourseId").getAsInt()) {
                out.add(summary(r, e.getAsJsonObject(), OWN, questionSet(r, courseId), enrolment));
            }
        }
        r.json(200, out);
    }

    /** The phases of one case study, each question with the member's saved answer or "". */
    static void phases(Request r) throws IOException {
        JsonObject enrolment = enrolment(r, r.queryInt("customerCourseId", 0));
        int type = r.queryInt("caseStudyTypeId", SAMPLE);
        int caseStudyId = r.queryInt("caseStudyId", 0);
        JsonArray phases = phasesOf(r, enrolment, caseStudyId, type).deepCopy();
        for (JsonElement phase : phases) {
            defaults(phase.getAsJsonObject(), "PhaseVideo", "PhaseIOSVideo");
            for (JsonElement chapter : phase.getAsJsonObject().getAsJsonArray("ChaptersList")) {
                defaults(chapter.getAsJsonObject(), "ChapterVideo", "ChapterIOSVideo");
                for (JsonElement question : chapter.getAsJsonObject().getAsJsonArray("QuestionsList")) {
                    JsonObject saved = savedAnswer(r, enrolment, caseStudyId, type, question.getAsJsonObject().get("QuestionId").getAsInt());
                    question.getAsJsonObject().add("CustomerAnswer", saved == null ? new JsonPrimitive("") : saved.get("CustomerAnswer"));
                }
            }
        }
        r.json(200, phases);
    }

    /** The categories a member's own case study can be filed under (the same for every brand). */
    static void categories(Request r) throws IOException {
        r.member();
        r.json(200, section(r).getAsJsonArray("categories"));
    }

    static void add(Request r) throws IOException {
        JsonObject body = body(r);
        JsonObject enrolment = enrolment(r, intOf(body, "CustomerCourseId"));
        int id = 0;
        for (String part : new String[]{"samples", "own"}) {
            for (JsonElement e : section(r).getAsJsonArray(part)) {
                id = Math.max(id, e.getAsJsonObject().get("CaseStudyId").getAsInt());
            }
        }
        JsonObject created = new JsonObject();
        created.addProperty("CaseStudyId", id + 1);
        created.add("CustomerCourseId", enrolment.get("CustomerCourseId"));
        fill(r, created, body);
        section(r).getAsJsonArray("own").add(created);
        r.json(200, created);
    }

    static void update(Request r) throws IOException {
        JsonObject body = body(r);
        JsonObject own = own(r, intOf(body, "CaseStudyId"));
        fill(r, own, body);
        r.json(200, own);
    }

    /** Deletes one of the member's own case studies and the answers given on it. */
    static void delete(Request r) throws IOException {
        JsonObject own = own(r, intOf(body(r), "CaseStudyId"));
        section(r).getAsJsonArray("own").remove(own);
        for (Iterator<JsonElement> it = section(r).getAsJsonArray("answers").iterator(); it.hasNext(); ) {
            JsonObject a = it.next().getAsJsonObject();
            if (a.get("CaseStudyTypeId").getAsInt() == OWN && a.get("CaseStudyId").equals(own.get("CaseStudyId"))) {
                it.remove();
            }
        }
        r.json(200, own);
    }

    /** Stores (or replaces) the member's answer to one question of a case study. */
    static void answer(Request r) throws IOException {
        JsonObject body = body(r);
        JsonObject enrolment = enrolment(r, intOf(body, "CustomerCourseId"));
        int caseStudyId = intOf(body, "CaseStudyId");
        int type = intOf(body, "CaseStudyTypeId");
        int questionId = intOf(body, "QuestionId");
        if (question(phasesOf(r, enrolment, caseStudyId, type), questionId) == null) {
            throw r.fail(404, "No such question in the case study");
        }
        JsonObject saved = savedAnswer(r, enrolment, caseStudyId, type, questionId);
        if (saved == null) {
            saved = new JsonObject();
            saved.add("CustomerCourseId", enrolment.get("CustomerCourseId"));
            saved.addProperty("CaseStudyId", caseStudyId);
            saved.addProperty("CaseStudyTypeId", type);
            saved.addProperty("QuestionId", questionId);
            section(r).getAsJsonArray("answers").add(saved);
        }
        saved.add("CustomerAnswer", body.has("CustomerAnswer") ? body.get("CustomerAnswer") : JsonNull.INSTANCE);
        r.json(200, saved);
    }

    // ---- helpers ----

    static JsonObject section(Request r) {
        return r.server.data.object("caseStudies");
    }

    /** The signed-in member's enrolment with this CustomerCourseId; 403 for anyone else's. */
    static JsonObject enrolment(Request r, int customerCourseId) {
        int custId = r.member().get("CustId").getAsInt();
        JsonObject enrolment = Data.find(r.server.data.array("enrolments"), "CustomerCourseId", customerCourseId);
        if (enrolment == null) {
            throw r.fail(404, "No such enrolment");
        }
        if (enrolment.get("CustId").getAsInt() != custId) {
            throw r.fail(403, "Not this member's course");
        }
        return enrolment;
    }

    /** One of the signed-in member's own case studies (any of the member's courses); else 404. */
    static JsonObject own(Request r, int caseStudyId) {
        r.member();
        for (JsonElement e : section(r).getAsJsonArray("own")) {
            JsonObject own = e.getAsJsonObject();
            if (own.get("CaseStudyId").getAsInt() == caseStudyId) {
                try {
                    enrolment(r, own.get("CustomerCourseId").getAsInt());
                    return own;
                } catch (Request.Failure notTheMembers) {
                    break;
                }
            }
        }
        throw r.fail(404, "No such case study of this member");
    }

    /** The phases a case study of the enrolment's course is worked through. */
    static JsonArray phasesOf(Request r, JsonObject enrolment, int caseStudyId, int type) {
        int courseId = enrolment.get("CourseId").getAsInt();
        if (type == OWN) {
            JsonObject own = own(r, caseStudyId);
            if (own.get("CustomerCourseId").equals(enrolment.get("CustomerCourseId"))) {
                return questionSet(r, courseId);
            }
        } else {
            for (JsonElement e : section(r).getAsJsonArray("samples")) {
                JsonObject sample = e.getAsJsonObject();
                if (sample.get("CaseStudyId").getAsInt() == caseStudyId && sample.get("CourseId").getAsInt() == courseId) {
                    return sample.getAsJsonArray("PhasesList");
                }
            }
        }
        throw r.fail(404, "No such case study in this course");
    }

    static JsonArray questionSet(Request r, int courseId) {
        for (JsonElement e : section(r).getAsJsonArray("ownQuestionSets")) {
            if (e.getAsJsonObject().get("CourseId").getAsInt() == courseId) {
                return e.getAsJsonObject().getAsJsonArray("PhasesList");
            }
        }
        return new JsonArray();
    }

    static JsonObject question(JsonArray phases, int questionId) {
        for (JsonElement phase : phases) {
            for (JsonElement chapter : phase.getAsJsonObject().getAsJsonArray("ChaptersList")) {
                for (JsonElement question : chapter.getAsJsonObject().getAsJsonArray("QuestionsList")) {
                    if (question.getAsJsonObject().get("QuestionId").getAsInt() == questionId) {
                        return question.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    static JsonObject savedAnswer(Request r, JsonObject enrolment, int caseStudyId, int type, int questionId) {
        for (JsonElement e : section(r).getAsJsonArray("answers")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("CustomerCourseId").equals(enrolment.get("CustomerCourseId")) && a.get("CaseStudyId").getAsInt() == caseStudyId
                    && a.get("CaseStudyTypeId").getAsInt() == type && a.get("QuestionId").getAsInt() == questionId) {
                return a;
            }
        }
        return null;
    }

    /** A case study as the list reads it: the stored fields, its type, category name and progress. */
    static JsonObject summary(Request r, JsonObject stored, int type, JsonArray phases, JsonObject enrolment) {
        JsonObject out = new JsonObject();
        int questions = 0;
        int answered = 0;
        for (JsonElement phase : phases) {
            for (JsonElement chapter : phase.getAsJsonObject().getAsJsonArray("ChaptersList")) {
                for (JsonElement question : chapter.getAsJsonObject().getAsJsonArray("QuestionsList")) {
                    questions++;
                    JsonObject saved = savedAnswer(r, enrolment, stored.get("CaseStudyId").getAsInt(), type,
                            question.getAsJsonObject().get("QuestionId").getAsInt());
                    if (saved != null && !saved.get("CustomerAnswer").isJsonNull() && !saved.get("CustomerAnswer").getAsString().trim().isEmpty()) {
                        answered++;
                    }
                }
            }
        }
        for (String key : new String[]{"CaseStudyId", "LanguageId", "CaseStudyName", "CaseStudyScenario", "CaseStudyVideo"}) {
            if (stored.has(key)) {
                out.add(key, stored.get(key));
            }
        }
        out.addProperty("CaseStudyTypeId", type);
        out.addProperty("CaseStudyCategoryName", category(r, stored.get("CaseStudyCategoryId").getAsInt()).get("CSCategoryName").getAsString());
        out.addProperty("NoOfQuestions", questions);
        out.addProperty("Completed", questions == 0 ? 0 : answered * 100 / questions);
        return out;
    }

    static JsonObject category(Request r, int categoryId) {
        JsonObject category = Data.find(section(r).getAsJsonArray("categories"), "CSCategoryId", categoryId);
        if (category == null) {
            throw r.fail(400, "No such category");
        }
        return category;
    }

    /** Name and scenario (both required) and the category (one of the list) from an add or edit. */
    static void fill(Request r, JsonObject own, JsonObject body) {
        String name = body.has("CaseStudyName") ? body.get("CaseStudyName").getAsString().trim() : "";
        String scenario = body.has("CaseStudyScenario") ? body.get("CaseStudyScenario").getAsString().trim() : "";
        if (name.isEmpty() || scenario.isEmpty()) {
            throw r.fail(400, "The name and the scenario are required");
        }
        own.add("CaseStudyCategoryId", category(r, intOf(body, "CaseStudyCategoryId")).get("CSCategoryId"));
        own.addProperty("CaseStudyName", name);
        own.addProperty("CaseStudyScenario", scenario);
    }

    static JsonObject body(Request r) {
        JsonElement body = r.json();
        if (!body.isJsonObject()) {
            throw r.fail(400, "A JSON object is expected");
        }
        return body.getAsJsonObject();
    }

    static int intOf(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsInt() : 0;
    }

    static void defaults(JsonObject o, String... keys) {
        for (String key : keys) {
            if (!o.has(key)) {
                o.addProperty(key, "");
            }
        }
    }
}
