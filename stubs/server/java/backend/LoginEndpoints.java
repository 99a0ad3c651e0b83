package backend;

import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Login area of the backend stand-in (development and tests only).
 * POST api/Login, url-encoded form Username, Password, ForceLogin, DeviceTypeID: read by
 * com.util.LongRunningTaskLogin and com.oblario.LongRunningTask_Login.
 */
public class LoginEndpoints {

    public static void register(BackendServer server) {
        server.route("POST", "api/Login", LoginEndpoints::login);
    }

    /**
     * A wrong e-mail or password answers 401. A member who holds a session on another device
     * (the request does not carry it) and sends ForceLogin=false gets 409, the app's
     * duplicate-session prompt, whose Terminate logs in again with ForceLogin=true; any other
     * login gives a new session that replaces the member's old one.
     */
    static void login(Request request) throws IOException {
        JsonObject member = request.server.data.memberByEmail(request.form("Username"));
        if (member == null || !member.get("Password").getAsString().equals(request.form("Password"))) {
            throw request.fail(401, "Invalid username/password");
        }
        int custId = member.get("CustId").getAsInt();
        String held = request.server.currentSession(custId);
        if (held != null && !"true".equalsIgnoreCase(request.form("ForceLogin")) && !held.equals(request.sessionId())) {
            throw request.fail(409, "The member is logged in on another device");
        }
        JsonObject app = request.server.data.object("app");
        JsonObject answer = new JsonObject();
        answer.add("FirstName", member.get("FirstName"));
        answer.add("Email", member.get("Email"));
        answer.add("LastName", member.get("LastName"));
        answer.addProperty("SessionId", request.server.newSession(custId));
        answer.add("ChangePassword", member.get("ChangePassword"));
        answer.addProperty("CustId", custId);
        answer.add("BrandingType", member.get("BrandingType"));
        answer.add("ServerlUrl", app.get("ServerlUrl"));
        answer.add("ClientUrl", app.get("ClientUrl"));
        answer.add("AndroidAppVersion", app.get("AndroidAppVersion"));
        request.json(200, answer);
    }
}
