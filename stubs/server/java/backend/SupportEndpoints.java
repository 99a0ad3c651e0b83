/*
 * Routes support-centre and notification calls over the "support" and "notifications" data
 * sections. Most calls go through own or sameEmail, which answer 403 unless the id or e-mail given
 * is the signed-in member's. ofMember then keeps only that member's rows. Tickets are numbered
 * from 5001, or one above the highest QueryNo. Uploads are checked as Base64 and kept under the
 * name "QueryNo-replyNumber-file". The attachment route serves them by that name and sends the
 * part after the second hyphen as the download file name. Ticket details come back as one row per
 * reply, each repeating the ticket's fields. The notification page route escapes the campaign text
 * into a small HTML page.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Support-centre area of the backend stand-in (development and tests only), on the data sections
 * "support" (brands with their categories, the members' tickets with their replies, stored
 * attachments, e-mail communications, device tokens) and "notifications" (campaign messages per
 * member with their read count). Every call is the signed-in member's own: ids in the query or
 * form that name another member answer 403. Read by FragmentSupportCentreHomePage, the
 * ActivitySupportCentre* screens and com.util.Alert; a notification's page by the WebView of
 * ActivitySupportCentreNotificationDetails.
 */
public class SupportEndpoints {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);

    public static void register(BackendServer s) {
        s.route("POST", "api/AddUserNotificationToken", SupportEndpoints::addToken);
        s.route("GET", "api/GetSupportCenterCountByUserIdAndTypeOfAccount?", SupportEndpoints::counts);
        s.route("GET", "api/GetCampaignsDetailsByUserIdAndTypeOfAccount?", SupportEndpoints::notifications);
        s.route("GET", "api/GetCampaignsDetailsByUserId?", SupportEndpoints::notifications);
        s.route("POST", "api/TrackSwipeNotification", SupportEndpoints::markRead);
        s.route("GET", "api/GetAllBrandsByBrandingType?", SupportEndpoints::brands);
        s.route("GET", "api/GetCoursesByCustIdAndBrandId?", SupportEndpoints::courses);
        s.route("GET", "api/GetAllSupportCenterCategoriesByBrandId?", SupportEndpoints::categories);
        s.route("POST", "api/SubmitTicket", SupportEndpoints::submit);
        s.route("GET", "api/GetAllSupportTickets", SupportEndpoints::tickets);
        s.route("GET", "api/GetAllEmailCommunicationsByCustId", SupportEndpoints::communications);
        s.route("GET", "api/GetSupportTicketDetailsByQueryNo", SupportEndpoints::details);
        s.route("POST", "api/ReplyToTicket", SupportEndpoints::reply);
        s.route("POST", "api/UpdateStatus", SupportEndpoints::status);
        s.route("POST", "api/UpdateRating?", SupportEndpoints::rating);
        s.route("POST", "api/UpdateReadStatus?", SupportEndpoints::readStatus);
        s.route("GET", "api/SupportAttachments/", SupportEndpoints::attachment);
        s.route("GET", "TrackCampaign.asp?", SupportEndpoints::campaign);
    }

    /** Form CustId, EmailId, DeviceToken, DeviceTypeId, TypeofAccount: keeps one entry per device token. */
    static void addToken(Request r) throws IOException {
        JsonObject member = own(r, r.form("CustId"));
        String token = r.form("DeviceToken");
        if (token == null || token.trim().isEmpty()) {
            throw r.fail(400, "DeviceToken is required");
        }
        JsonArray tokens = support(r).getAsJsonArray("deviceTokens");
        for (int i = tokens.size() - 1; i >= 0; i--) {
            if (tokens.get(i).getAsJsonObject().get("DeviceToken").getAsString().equals(token)) {
                tokens.remove(i);
            }
        }
        JsonObject entry = new JsonObject();
        entry.add("CustId", member.get("CustId"));
        entry.addProperty("DeviceToken", token);
        entry.addProperty("DeviceTypeId", r.formInt("DeviceTypeId", 0));
        entry.addProperty("TypeofAccount", r.formInt("TypeofAccount", 0));
        tokens.add(entry);
        r.json(200, entry);
    }

    /** Query userId, emailId, typeofaccount: {PastTicketCount, CommunicationCount}. */
    static void counts(Request r) throws IOException {
        JsonObject member = own(r, r.query("userId"));
        sameEmail(r, member, r.query("emailId"));
        JsonObject answer = new JsonObject();
        answer.addProperty("PastTicketCount", ofMember(support(r).getAsJsonArray("tickets"), member).size());
        answer.addProperty("CommunicationCount", ofMember(support(r).getAsJsonArray("communications"), member).size());
        r.json(200, answer);
    }

    /** Query userId (and typeofaccount): the member's notifications, newest first. */
    static void notifications(Request r) throws IOException {
        JsonObject member = own(r, r.query("userId"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : ofMember(r.server.data.array("notifications"), member)) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            n.remove("CustId");
            rows.add(n);
        }
        rows.sort(Comparator.comparing((JsonObject n) -> n.get("AddedDate").getAsString()).reversed());
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        r.json(200, list);
    }

    /**
     * Form CCIdSet, one id or several separated by commas (a field sent more than once counts with
     * all its values, as the service reads a repeated form field): each of the member's is read
     * once more.
     */
    static void markRead(Request r) throws IOException {
        JsonObject member = r.member();
        String set = all(r, "CCIdSet");
        if (set.isEmpty()) {
            throw r.fail(400, "CCIdSet is required");
        }
        int updated = 0;
        for (String id : set.split(",")) {
            for (JsonElement e : ofMember(r.server.data.array("notifications"), member)) {
                JsonObject n = e.getAsJsonObject();
                if (String.valueOf(n.get("CCId").getAsInt()).equals(id.trim())) {
                    n.addProperty("CCReadCount", n.get("CCReadCount").getAsInt() + 1);
                    updated++;
                }
            }
        }
        if (updated == 0) {
            throw r.fail(404, "No such notification");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("Updated", updated);
        r.json(200, answer);
    }

    /** Query brandingType, custId: [{BrandId, BrandName}] of that branding type. */
    static void brands(Request r) throws IOException {
        own(r, r.query("custId"));
        int type = r.queryInt("brandingType", 0);
        JsonArray list = new JsonArray();
        for (JsonElement e : support(r).getAsJsonArray("brands")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("BrandingType").getAsInt() == type) {
                JsonObject row = new JsonObject();
                row.add("BrandId", b.get("BrandId"));
                row.add("BrandName", b.get("BrandName"));
                list.add(row);
            }
        }
        r.json(200, list);
    }

    /** Query custId, brandingType, BrandId ("null": every brand): the member's enrolled courses. */
    static void courses(Request r) throws IOException {
        JsonObject member = own(r, r.query("custId"));
        int brand = r.queryInt("BrandId", -1);
        JsonArray list = new JsonArray();
        for (JsonElement e : ofMember(r.server.data.array("enrolments"), member)) {
            JsonObject course = CatalogueEndpoints.course(r, e.getAsJsonObject().get("CourseId").getAsInt());
            if (course != null && (brand < 0 || course.get("BrandId").getAsInt() == brand)) {
                JsonObject row = new JsonObject();
                row.add("CourseId", course.get("CourseId"));
                row.add("BrandId", course.get("BrandId"));
                row.add("ItemName", course.get("ItemName"));
                list.add(row);
            }
        }
        r.json(200, list);
    }

    /** Query BrandId: [{CategoryId, CategoryName}] that the brand takes tickets in. */
    static void categories(Request r) throws IOException {
        r.member();
        JsonObject brand = brand(r, r.queryInt("BrandId", 0));
        JsonArray list = new JsonArray();
        if (brand != null) {
            for (JsonElement id : brand.getAsJsonArray("Categories")) {
                list.add(category(r, id.getAsInt()));
            }
        }
        r.json(200, list);
    }

    /**
     * Form Subject, Query, Email, Source, BrandId, CategoryId, CourseId (-1: none), CreatedBy,
     * QAttachment (Base64 or ""), UserId, FileType: stores an open ticket, answers {QueryNo}.
     */
    static void submit(Request r) throws IOException {
        JsonObject member = own(r, r.form("UserId"));
        sameEmail(r, member, r.form("Email"));
        String subject = required(r, "Subject");
        String query = required(r, "Query");
        JsonObject brand = brand(r, r.formInt("BrandId", 0));
        int categoryId = r.formInt("CategoryId", 0);
        if (brand == null || !brand.getAsJsonArray("Categories").contains(new JsonPrimitive(categoryId))) {
            throw r.fail(400, "Unknown brand or category");
        }
        int courseId = r.formInt("CourseId", 0);
        if (courseId != -1 && !enrolled(r, member, courseId, brand.get("BrandId").getAsInt())) {
            throw r.fail(400, "The course is not one of the member's courses of this brand");
        }
        JsonArray tickets = support(r).getAsJsonArray("tickets");
        int queryNo = 5001;
        for (JsonElement e : tickets) {
            queryNo = Math.max(queryNo, e.getAsJsonObject().get("QueryNo").getAsInt() + 1);
        }
        JsonObject t = new JsonObject();
        t.addProperty("QueryNo", queryNo);
        t.add("CustId", member.get("CustId"));
        t.add("Email", member.get("Email"));
        t.add("BrandId", brand.get("BrandId"));
        t.addProperty("CategoryId", categoryId);
        t.addProperty("CourseId", courseId);
        t.addProperty("Subject", subject);
        t.addProperty("Query", query);
        t.addProperty("QueryStatus", 1);
        t.addProperty("CreatedBy", r.form("CreatedBy"));
        t.addProperty("CreatedOn", now());
        t.add("QAttachment", store(r, queryNo + "-0-", r.form("FileType"), r.form("QAttachment")));
        t.addProperty("QReadStatus", 0);
        t.addProperty("QAReadStatus", 1);
        t.addProperty("Rating", 0);
        t.add("Replies", new JsonArray());
        tickets.add(t);
        JsonObject answer = new JsonObject();
        answer.addProperty("QueryNo", queryNo);
        r.json(200, answer);
    }

    /** Query emailId: the member's tickets, newest first. */
    static void tickets(Request r) throws IOException {
        JsonObject member = r.member();
        sameEmail(r, member, r.query("emailId"));
        JsonArray list = new JsonArray();
        JsonArray own = ofMember(support(r).getAsJsonArray("tickets"), member);
        for (int i = own.size() - 1; i >= 0; i--) {
            JsonObject t = own.get(i).getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("QueryNo", t.get("QueryNo"));
            row.add("Subject", t.get("Subject"));
            row.add("BrandLogo", brand(r, t.get("BrandId").getAsInt()).get("BrandLogo"));
            row.add("CategoryName", category(r, t.get("CategoryId").getAsInt()).get("CategoryName"));
            row.add("QueryStatus", t.get("QueryStatus"));
            row.add("CreatedBy", t.get("CreatedBy"));
            row.add("CreatedOn", t.get("CreatedOn"));
            row.addProperty("ReplyCount", t.getAsJsonArray("Replies").size());
            row.add("QReadStatus", t.get("QReadStatus"));
            row.add("QAReadStatus", t.get("QAReadStatus"));
            list.add(row);
        }
        r.json(200, list);
    }

    /** Query custId: the member's e-mail communications, newest first. */
    static void communications(Request r) throws IOException {
        JsonObject member = own(r, r.query("custId"));
        JsonArray list = new JsonArray();
        JsonArray own = ofMember(support(r).getAsJsonArray("communications"), member);
        for (int i = own.size() - 1; i >= 0; i--) {
            JsonObject c = own.get(i).getAsJsonObject();
            JsonObject brand = brand(r, c.get("BrandId").getAsInt());
            JsonObject row = new JsonObject();
            row.add("EcommID", c.get("EcommID"));
            row.add("EmailSubject", c.get("EmailSubject"));
            row.add("EmailBody", c.get("EmailBody"));
            row.add("AddedDate", c.get("AddedDate"));
            row.add("BrandName", brand.get("BrandName"));
            row.add("BrandLogo", brand.get("BrandLogo"));
            list.add(row);
        }
        r.json(200, list);
    }

    /**
     * Query queryNo: one row per reply (one row with Answer null when there is none), each with
     * the ticket's own fields, the way a join of the ticket and its replies reads.
     */
    static void details(Request r) throws IOException {
        JsonObject member = r.member();
        JsonObject t = ticket(r, member, r.query("queryNo"));
        JsonObject brand = brand(r, t.get("BrandId").getAsInt());
        JsonArray replies = t.getAsJsonArray("Replies");
        JsonObject head = new JsonObject();
        for (String key : new String[]{"QueryNo", "Subject", "Query", "Email", "BrandId", "CategoryId", "QueryStatus",
                "CreatedBy", "CreatedOn", "QReadStatus", "QAReadStatus"}) {
            head.add(key, t.get(key));
        }
        head.add("BrandName", brand.get("BrandName"));
        head.add("BrandLogo", brand.get("BrandLogo"));
        head.add("CategoryName", category(r, t.get("CategoryId").getAsInt()).get("CategoryName"));
        head.addProperty("QueryType", "Student");
        head.addProperty("OtherBrand", "");
        head.addProperty("OtherSection", "");
        String last = replies.size() == 0 ? null
                : replies.get(replies.size() - 1).getAsJsonObject().get("RepliedOn").getAsString();
        head.addProperty("LastUpdateOn", last == null ? t.get("CreatedOn").getAsString() : last);
        head.addProperty("LastRepliedOn", last);
        head.add("QAttachment", url(r, t.get("QAttachment")));
        head.addProperty("ReplyCount", replies.size());
        head.addProperty("PastTicketCount", ofMember(support(r).getAsJsonArray("tickets"), member).size());
        head.addProperty("Count", Math.max(1, replies.size()));
        JsonArray rows = new JsonArray();
        for (int i = 0; i < Math.max(1, replies.size()); i++) {
            JsonObject row = head.deepCopy();
            JsonObject reply = i < replies.size() ? replies.get(i).getAsJsonObject() : null;
            row.add("UserType", reply == null ? JsonNull.INSTANCE : reply.get("UserType"));
            row.add("Answer", reply == null ? JsonNull.INSTANCE : reply.get("Answer"));
            row.add("RepliedBy", reply == null ? JsonNull.INSTANCE : reply.get("RepliedBy"));
            row.add("RepliedOn", reply == null ? JsonNull.INSTANCE : reply.get("RepliedOn"));
            row.add("AnsAttachment", reply == null ? JsonNull.INSTANCE : url(r, reply.get("AnsAttachment")));
            rows.add(row);
        }
        r.json(200, rows);
    }

    /** Form UserId, FileType, Answer, CreatedBy, QueryNo, AnsAttachment: adds the member's reply. */
    static void reply(Request r) throws IOException {
        JsonObject member = own(r, r.form("UserId"));
        JsonObject t = ticket(r, member, r.form("QueryNo"));
        String answer = required(r, "Answer");
        JsonArray replies = t.getAsJsonArray("Replies");
        JsonObject reply = new JsonObject();
        reply.addProperty("UserType", "User");
        reply.addProperty("Answer", answer);
        reply.addProperty("RepliedBy", r.form("CreatedBy"));
        reply.addProperty("RepliedOn", now());
        reply.add("AnsAttachment", store(r, t.get("QueryNo").getAsInt() + "-" + (replies.size() + 1) + "-",
                r.form("FileType"), r.form("AnsAttachment")));
        replies.add(reply);
        JsonObject result = new JsonObject();
        result.add("AnsAttachment", url(r, reply.get("AnsAttachment")));
        r.json(200, result);
    }

    /** Form QueryNo, QueryStatus (1 open, 3 closed): the member opens or closes the ticket. */
    static void status(Request r) throws IOException {
        JsonObject t = ticket(r, r.member(), r.form("QueryNo"));
        int status = r.formInt("QueryStatus", 0);
        if (status != 1 && status != 3) {
            throw r.fail(400, "QueryStatus must be 1 or 3");
        }
        t.addProperty("QueryStatus", status);
        r.json(200, answer(t, "QueryStatus"));
    }

    /** Query queryNo, rating (1 poor, 2 average, 3 excellent): rates a closed ticket. */
    static void rating(Request r) throws IOException {
        JsonObject t = ticket(r, r.member(), r.query("queryNo"));
        int rating = r.queryInt("rating", 0);
        if (rating < 1 || rating > 3) {
            throw r.fail(400, "rating must be 1, 2 or 3");
        }
        if (t.get("QueryStatus").getAsInt() != 3) {
            throw r.fail(409, "Only a closed ticket is rated");
        }
        t.addProperty("Rating", rating);
        r.json(200, answer(t, "Rating"));
    }

    /** Query queryNo: the member has read the ticket and every answer in it. */
    static void readStatus(Request r) throws IOException {
        JsonObject t = ticket(r, r.member(), r.query("queryNo"));
        t.addProperty("QReadStatus", 1);
        t.addProperty("QAReadStatus", 1);
        r.json(200, answer(t, "QAReadStatus"));
    }

    /** A stored attachment by its name (open to anyone holding the link, as a download link is). */
    static void attachment(Request r) throws IOException {
        String name = r.suffix();
        JsonElement data = support(r).getAsJsonObject("attachments").get(name);
        if (data == null) {
            throw r.fail(404, "No such attachment");
        }
        String lower = name.toLowerCase(Locale.ROOT);
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        r.exchange.getResponseHeaders().set("Content-Disposition",
                "attachment; filename=\"" + name.substring(name.indexOf('-', name.indexOf('-') + 1) + 1) + "\"");
        r.bytes(200, type, Base64.getMimeDecoder().decode(data.getAsString()));
    }

    /**
     * Query CCId: the notification's page, its date and text (open to anyone holding the link, as
     * a campaign link is).
     */
    static void campaign(Request r) throws IOException {
        JsonObject n = Data.find(r.server.data.array("notifications"), "CCId", r.queryInt("CCId", 0));
        if (n == null) {
            throw r.fail(404, "No such notification");
        }
        String page = "<html><body><p>" + LocalDateTime.parse(n.get("AddedDate").getAsString()).format(DAY) + "</p><p>"
                + n.get("CampaignText").getAsString().replace("&", "&amp;").replace("<", "&lt;") + "</p></body></html>";
        r.bytes(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers ----

    private static JsonObject support(Request r) {
        return r.server.data.object("support");
    }

    /** The signed-in member, who must be the one the id names (403 otherwise). */
    private static JsonObject own(Request r, String id) {
        JsonObject member = r.member();
        if (id == null || !id.trim().equals(member.get("CustId").getAsString())) {
            throw r.fail(403, "Not this member's");
        }
        return member;
    }

    private static void sameEmail(Request r, JsonObject member, String email) {
        if (email == null || !email.trim().equalsIgnoreCase(member.get("Email").getAsString())) {
            throw r.fail(403, "Not this member's e-mail");
        }
    }

    /** Every value of a form field sent once or more, joined with commas; "" when absent. */
    private static String all(Request r, String name) {
        StringBuilder out = new StringBuilder();
        for (String pair : new String(r.body(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && decode(kv[0]).equals(name) && !decode(kv[1]).trim().isEmpty()) {
                out.append(out.length() == 0 ? "" : ",").append(decode(kv[1]).trim());
            }
        }
        return out.toString();
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    private static String required(Request r, String name) {
        String value = r.form(name);
        if (value == null || value.trim().isEmpty()) {
            throw r.fail(400, name + " is required");
        }
        return value;
    }

    private static JsonArray ofMember(JsonArray rows, JsonObject member) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            if (e.getAsJsonObject().get("CustId").getAsInt() == member.get("CustId").getAsInt()) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonObject ticket(Request r, JsonObject member, String queryNo) {
        for (JsonElement e : ofMember(support(r).getAsJsonArray("tickets"), member)) {
            if (e.getAsJsonObject().get("QueryNo").getAsString().equals(queryNo == null ? "" : queryNo.trim())) {
                return e.getAsJsonObject();
            }
        }
        throw r.fail(404, "No such ticket of this member");
    }

    private static JsonObject brand(Request r, int id) {
        return Data.find(support(r).getAsJsonArray("brands"), "BrandId", id);
    }

    private static JsonObject category(Request r, int id) {
        return Data.find(support(r).getAsJsonArray("categories"), "CategoryId", id);
    }

    private static boolean enrolled(Request r, JsonObject member, int courseId, int brandId) {
        JsonObject course = CatalogueEndpoints.course(r, courseId);
        return course != null && course.get("BrandId").getAsInt() == brandId
                && r.server.data.enrolment(member.get("CustId").getAsInt(), courseId) != null;
    }

    /** Keeps an uploaded Base64 file under prefix + its name; JSON null when nothing was sent. */
    private static JsonElement store(Request r, String prefix, String fileName, String base64) {
        if (base64 == null || base64.trim().isEmpty()) {
            return JsonNull.INSTANCE;
        }
        try {
            Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            throw r.fail(400, "The attachment is not Base64");
        }
        String name = prefix + (fileName == null || fileName.trim().isEmpty() ? "attachment" : fileName.trim())
                .replaceAll("[^A-Za-z0-9._-]", "_");
        support(r).getAsJsonObject("attachments").addProperty(name, base64);
        return new JsonPrimitive(name);
    }

    /** The download link of a stored attachment, on the host the app called; null stays null. */
    private static JsonElement url(Request r, JsonElement name) {
        if (name == null || name.isJsonNull()) {
            return JsonNull.INSTANCE;
        }
        return new JsonPrimitive("http://" + r.header("Host") + "/api/SupportAttachments/" + name.getAsString());
    }

    private static JsonObject answer(JsonObject t, String key) {
        JsonObject answer = new JsonObject();
        answer.add("QueryNo", t.get("QueryNo"));
        answer.add(key, t.get(key));
        return answer;
    }

    private static String now() {
        return LocalDateTime.now().withNano(0).format(STAMP);
    }
}
