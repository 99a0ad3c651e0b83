package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Video area of the backend stand-in (development and tests only), read by
 * com.oblario.ActivityStudyMaterials, ActivityVideoList and ActivityVideoPlayer.
 * <ul>
 * <li>POST api/AddCustomerCourses (CustId, CourseId, ...): the course grant asked for before a
 * video plays. Granted (200, the enrolment) only to the signed-in member for a course he holds an
 * enrolment in that is in force today (Course_ValidFrom to Course_ValidTill); otherwise 403. The
 * grant never extends or creates an enrolment, so the months and the date the app sends change
 * nothing.</li>
 * <li>GET api/Video?custId&amp;courseId&amp;chapterId&amp;videoId&amp;videoResolution: {TempUrl}, the
 * media address of the video, for the member's enrolment in force and a chapter of that course
 * within the enrolment's level (403), holding that video (404). The address is made from the
 * request's host and the video's MediaFile, whether the media is in the store or not.</li>
 * <li>GET media/videos/&lt;MediaFile&gt; (no session, as a media link is): the media of the
 * videos whose row says Uploaded, a mono 8 kHz 8-bit PCM WAV as long as the row's Duration (a
 * quiet 440 Hz tone). Media not in the store answers 404.</li>
 * </ul>
 */
public class VideoEndpoints {

    private static final int SAMPLE_RATE = 8000;
    private final Map<String, byte[]> store = new HashMap<>();

    public static void register(BackendServer s) {
        VideoEndpoints v = new VideoEndpoints();
        s.route("POST", "api/AddCustomerCourses", VideoEndpoints::grant);
        s.route("GET", "api/Video?", VideoEndpoints::address);
        s.route("GET", "media/videos/", v::media);
    }

    static void grant(Request r) throws IOException {
        int custId = r.member().get("CustId").getAsInt();
        if (r.formInt("CustId", -1) != custId) {
            throw r.fail(403, "Not the signed-in member");
        }
        JsonObject enrolment = enrolmentInForce(r, custId, r.formInt("CourseId", 0));
        JsonObject answer = new JsonObject();
        for (String field : Arrays.asList("CustomerCourseId", "CustId", "CourseId", "CourseLevel", "Course_ValidTill")) {
            answer.add(field, enrolment.get(field));
        }
        r.json(200, answer);
    }

    static void address(Request r) throws IOException {
        int custId = r.member().get("CustId").getAsInt();
        if (r.queryInt("custId", -1) != custId) {
            throw r.fail(403, "Not the signed-in member");
        }
        int courseId = r.queryInt("courseId", 0);
        JsonObject enrolment = enrolmentInForce(r, custId, courseId);
        JsonObject chapter = Data.find(r.server.data.array("chapters"), "ChapterId", r.queryInt("chapterId", 0));
        if (chapter == null || chapter.get("CourseId").getAsInt() != courseId) {
            throw r.fail(404, "No such chapter in this course");
        }
        if (chapter.get("CourseLevel").getAsInt() > enrolment.get("CourseLevel").getAsInt()) {
            throw r.fail(403, "The chapter is above the member's course level");
        }
        JsonObject video = Data.find(r.server.data.array("videos"), "VideoId", r.queryInt("videoId", 0));
        if (video == null || !video.get("ChapterId").equals(chapter.get("ChapterId"))) {
            throw r.fail(404, "No such video in this chapter");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("TempUrl", "http://" + r.header("Host") + "/media/videos/" + video.get("MediaFile").getAsString());
        r.json(200, answer);
    }

    private void media(Request r) throws IOException {
        byte[] content = media(r.server.data, r.suffix());
        if (content == null) {
            throw r.fail(404, "No such media");
        }
        r.bytes(200, "audio/wav", content);
    }

    /** The stored media under this name, made on first use; null when no uploaded video has it. */
    private byte[] media(Data data, String name) {
        if (!store.containsKey(name)) {
            for (JsonElement e : data.array("videos")) {
                JsonObject video = e.getAsJsonObject();
                if (video.get("MediaFile").getAsString().equals(name) && video.get("Uploaded").getAsBoolean()) {
                    String[] duration = video.get("Duration").getAsString().split(":");
                    store.put(name, wav(Integer.parseInt(duration[0]) * 60 + Integer.parseInt(duration[1])));
                }
            }
        }
        return store.get(name);
    }

    /** A mono 8-bit PCM WAV file of this many seconds. */
    static byte[] wav(int seconds) {
        int samples = seconds * SAMPLE_RATE;
        byte[] wav = new byte[44 + samples];
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(samples);
        for (int i = 0; i < samples; i++) {
            wav[44 + i] = (byte) (128 + 16 * Math.sin(2 * Math.PI * 440 * i / SAMPLE_RATE));
        }
        return wav;
    }

    /**
     * The member's enrolment in the course, 403 when there is none or it is not in force today.
     */
    private static JsonObject enrolmentInForce(Request r, int custId, int courseId) {
        JsonObject enrolment = r.server.data.enrolment(custId, courseId);
        if (enrolment == null) {
            throw r.fail(403, "The member is not enrolled in this course");
        }
        LocalDateTime now = LocalDateTime.now();
        if (now.isBefore(LocalDateTime.parse(enrolment.get("Course_ValidFrom").getAsString()))
                || now.isAfter(LocalDateTime.parse(enrolment.get("Course_ValidTill").getAsString()))) {
            throw r.fail(403, "The member's enrolment in this course is not in force");
        }
        return enrolment;
    }
}
