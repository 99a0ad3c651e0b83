package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Locale;
import java.util.UUID;

/**
 * Sign-up area of the backend stand-in (development and tests only).
 * POST api/Registration (ActivityRegistration): form FirstName, Lastname, EmailId, Password;
 * stores a new member and answers CustID "0", or answers the CustID of the member who already
 * holds the e-mail address.
 * POST api/ForgotPassword/&lt;e-mail&gt; (ActivityForgotPassword), form EmailId: 200 for a member's
 * address, 404 for any other.
 * GET api/GetMyPromosDetails?custId=&amp;promoPackageId= (ActivityReferFriend): the member's
 * referral code and the number of friends who joined with it, from the promos section.
 */
public class SignupEndpoints {

    public static void register(BackendServer server) {
        server.route("POST", "api/Registration", SignupEndpoints::registration);
        server.route("POST", "api/ForgotPassword/", SignupEndpoints::forgotPassword);
        server.route("GET", "api/GetMyPromosDetails?", SignupEndpoints::promoDetails);
    }

    /**
     * A new member can sign in at once with the e-mail address and password given. A sign-up
     * without a password (LinkedIn) gets a random one, which the member would replace through
     * the verification e-mail.
     */
    static void registration(Request request) throws IOException {
        String first = trimmed(request.form("FirstName"));
        String last = trimmed(request.form("Lastname"));
        String email = trimmed(request.form("EmailId"));
        if (first.isEmpty() || last.isEmpty() || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw request.fail(400, "First name, last name and a valid e-mail address are required");
        }
        Data data = request.server.data;
        JsonObject member = data.memberByEmail(email);
        String custId = "0";
        if (member != null) {
            custId = member.get("CustId").getAsString();
        } else {
            int next = 0;
            for (JsonElement e : data.array("members")) {
                next = Math.max(next, e.getAsJsonObject().get("CustId").getAsInt());
            }
            String password = request.form("Password");
            member = new JsonObject();
            member.addProperty("CustId", next + 1);
            member.addProperty("FirstName", first);
            member.addProperty("LastName", last);
            member.addProperty("Email", email);
            member.addProperty("Password", password == null || password.trim().isEmpty() ? UUID.randomUUID().toString() : password);
            member.addProperty("ChangePassword", false);
            member.addProperty("BrandingType", 0);
            member.add("Packages", new JsonArray());
            data.array("members").add(member);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("CustID", custId);
        answer.addProperty("EmailID", email);
        answer.addProperty("Password", "");
        request.json(200, answer);
    }

    static void forgotPassword(Request request) throws IOException {
        String email = request.form("EmailId") == null ? request.suffix() : request.form("EmailId");
        if (request.server.data.memberByEmail(email) == null) {
            throw request.fail(404, "No member is registered with this e-mail address");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("Message", "Password reset instructions were sent to " + email.trim());
        request.json(200, answer);
    }

    /**
     * promoPackageId 0 (the app stores none) means the first promotion. A member who has no
     * referral code for the promotion yet gets one, kept in memory.
     */
    static void promoDetails(Request request) throws IOException {
        JsonObject member = request.member();
        int custId = member.get("CustId").getAsInt();
        if (request.queryInt("custId", 0) != custId) {
            throw request.fail(401, "The session is not this member's");
        }
        JsonObject promos = request.server.data.object("promos");
        int packageId = request.queryInt("promoPackageId", 0);
        JsonObject pack = null;
        for (JsonElement e : promos.getAsJsonArray("packages")) {
            if (pack == null && (packageId == 0 || e.getAsJsonObject().get("PromoPackageId").getAsInt() == packageId)) {
                pack = e.getAsJsonObject();
            }
        }
        if (pack == null) {
            throw request.fail(404, "No such promotion");
        }
        JsonArray customerPromos = promos.getAsJsonArray("customerPromos");
        JsonObject promo = null;
        int lastId = 0;
        for (JsonElement e : customerPromos) {
            JsonObject p = e.getAsJsonObject();
            lastId = Math.max(lastId, p.get("CustomerPromoId").getAsInt());
            if (p.get("CustId").getAsInt() == custId && p.get("PromoPackageId").equals(pack.get("PromoPackageId"))) {
                promo = p;
            }
        }
        if (promo == null) {
            String name = member.get("FirstName").getAsString().toUpperCase(Locale.ROOT).replaceAll("[^A-Z]", "");
            promo = new JsonObject();
            promo.addProperty("CustomerPromoId", lastId + 1);
            promo.addProperty("CustId", custId);
            promo.add("PromoPackageId", pack.get("PromoPackageId"));
            promo.addProperty("ReferralCode", name.substring(0, Math.min(6, name.length())) + custId);
            promo.add("Referrals", new JsonArray());
            customerPromos.add(promo);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("CustId", custId);
        answer.add("CustomerPromoId", promo.get("CustomerPromoId"));
        answer.addProperty("NoOfJoins", promo.getAsJsonArray("Referrals").size());
        answer.add("ReferralCode", promo.get("ReferralCode"));
        answer.addProperty("ErrorMessage", "");
        request.json(200, answer);
    }

    private static String trimmed(String value) {
        return value == null ? "" : value.trim();
    }
}
