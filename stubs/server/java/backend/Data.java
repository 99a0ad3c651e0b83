package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The data of the backend stand-in (development and tests only): stubs/server/data.json, loaded
 * once and held in memory, where the endpoints read and change it. Its top-level sections, one
 * per area: members, providers, catalogue, courses, chapters, studyGuides, chapterTests, terms,
 * videos, caseStudies, certificates, support, notifications, promos, and app (what the login
 * reports about the app).
 */
public class Data {

    public static final String DEFAULT_PATH = "stubs/server/data.json";

    public final JsonObject root;

    public Data(JsonObject root) {
        this.root = root;
    }

    /**
     * Loads the file named by the system property backend.data, else stubs/server/data.json
     * under the working directory, else data.json on the class path.
     */
    public static Data load() throws IOException {
        File file = new File(System.getProperty("backend.data", DEFAULT_PATH));
        InputStream in = file.isFile() ? new FileInputStream(file) : Data.class.getResourceAsStream("/data.json");
        if (in == null) {
            throw new IOException("No data file: " + file.getAbsolutePath());
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Data(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    /** A section that holds a list. */
    public JsonArray array(String section) {
        return root.getAsJsonArray(section);
    }

    /** A section that holds named parts. */
    public JsonObject object(String section) {
        return root.getAsJsonObject(section);
    }

    /** The row whose key holds this id, or null. */
    public static JsonObject find(JsonArray rows, String key, int id) {
        for (JsonElement e : rows) {
            if (e.getAsJsonObject().get(key).getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The member with this CustId, or null. */
    public JsonObject member(int custId) {
        return find(array("members"), "CustId", custId);
    }

    /** The member's enrolment in the course, or null. */
    public JsonObject enrolment(int custId, int courseId) {
        for (JsonElement e : array("enrolments")) {
            JsonObject enrolment = e.getAsJsonObject();
            if (enrolment.get("CustId").getAsInt() == custId && enrolment.get("CourseId").getAsInt() == courseId) {
                return enrolment;
            }
        }
        return null;
    }

    /** The member with this e-mail (any case), or null. */
    public JsonObject memberByEmail(String email) {
        for (JsonElement e : array("members")) {
            if (e.getAsJsonObject().get("Email").getAsString().equalsIgnoreCase(email == null ? "" : email.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
