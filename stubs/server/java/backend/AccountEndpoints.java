package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Account area of the backend stand-in (development and tests only).
 * GET api/ATP_List?custId= (ActivityIntroScreen): the member's provider packages, each with the
 * provider's details, the package's ValidFrom/ValidTill (null when open-ended; the app drops the
 * expired ones) and the providers below it as ProviderChildren.
 * POST api/Changepassword (ActivityChangePassword): form CustId, Password, NewPassword,
 * ConfirmNewPassword; stores the new password, which the next login then needs.
 * POST api/Logout (AdapterDrawerLayout): ends the session that the Authorization header carries.
 */
public class AccountEndpoints {

    public static void register(BackendServer server) {
        server.route("GET", "api/ATP_List?", AccountEndpoints::providers);
        server.route("POST", "api/Changepassword", AccountEndpoints::changePassword);
        server.route("POST", "api/Logout", AccountEndpoints::logout);
    }

    static void providers(Request request) throws IOException {
        JsonObject member = request.member();
        if (request.queryInt("custId", 0) != member.get("CustId").getAsInt()) {
            throw request.fail(401, "The session is not this member's");
        }
        Data data = request.server.data;
        JsonArray answer = new JsonArray();
        for (JsonElement p : member.getAsJsonArray("Packages")) {
            JsonObject pack = p.getAsJsonObject();
            int providerId = pack.get("ProviderId").getAsInt();
            JsonObject provider = null;
            JsonArray children = new JsonArray();
            for (JsonElement e : data.array("providers")) {
                JsonObject other = e.getAsJsonObject();
                if (other.get("ProviderId").getAsInt() == providerId) {
                    provider = other.deepCopy();
                } else if (other.get("ParentProviderId").getAsInt() == providerId) {
                    JsonObject child = new JsonObject();
                    child.add("ProviderChildId", other.get("ProviderId"));
                    children.add(child);
                }
            }
            if (provider == null) {
                continue;
            }
            provider.remove("ParentProviderId");
            int courses = 0;
            for (JsonElement c : data.array("courses")) {
                if (c.getAsJsonObject().get("BrandId").equals(provider.get("BrandId"))) {
                    courses++;
                }
            }
            provider.addProperty("CourseCount", courses);
            provider.add("ValidFrom", pack.get("ValidFrom"));
            provider.add("ValidTill", pack.get("ValidTill"));
            provider.add("ProviderChildren", children);
            answer.add(provider);
        }
        request.json(200, answer);
    }

    static void changePassword(Request request) throws IOException {
        JsonObject member = request.member();
        if (request.formInt("CustId", 0) != member.get("CustId").getAsInt()) {
            throw request.fail(401, "The session is not this member's");
        }
        if (!member.get("Password").getAsString().equals(request.form("Password"))) {
            throw request.fail(401, "The old password does not match");
        }
        String password = request.form("NewPassword");
        if (password == null || password.trim().isEmpty()) {
            throw request.fail(400, "A new password is required");
        }
        if (!password.equals(request.form("ConfirmNewPassword"))) {
            throw request.fail(400, "The new password and its confirmation differ");
        }
        member.addProperty("Password", password);
        member.addProperty("ChangePassword", false);
        JsonObject answer = new JsonObject();
        answer.addProperty("Message", "The password was changed");
        request.json(200, answer);
    }

    static void logout(Request request) throws IOException {
        request.member();
        request.server.endSession(request.sessionId());
        JsonObject answer = new JsonObject();
        answer.addProperty("Message", "Logged out");
        request.json(200, answer);
    }
}
