package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in of the app's REST backend, for development and tests (not the real service).
 * It serves the paths under /api/ that the app's URL strings name, computes every answer from
 * the data file (see {@link Data}) and the request, and keeps the login sessions in memory.
 * Endpoint classes register their routes through {@link #route}; they are listed in
 * {@link #registerEndpoints}.
 */
public class BackendServer {

    public static final int DEFAULT_PORT = 18089;

    /** Handles one request; it answers through the request's json/text/bytes helpers. */
    public interface Handler {
        void handle(Request request) throws IOException;
    }

    private static BackendServer shared;

    public final Data data;
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<String[]> prefixes = new ArrayList<>();
    private final List<Handler> prefixHandlers = new ArrayList<>();
    private final Map<String, Integer> sessions = new HashMap<>();   // every session given: id -> CustId
    private final Map<Integer, String> current = new HashMap<>();    // CustId -> the member's live session
    private HttpServer http;

    public BackendServer(Data data) {
        this.data = data;
        registerEndpoints();
    }

    /** The one list of endpoint areas; each area adds its own line. */
    private void registerEndpoints() {
        LoginEndpoints.register(this);
        GlossaryEndpoints.register(this);
        CertificateEndpoints.register(this);
        CaseStudyEndpoints.register(this);
        SupportEndpoints.register(this);
        AccountEndpoints.register(this);
        StudyEndpoints.register(this);
        ChapterTestEndpoints.register(this);
        SignupEndpoints.register(this);
        CatalogueEndpoints.register(this);
        VideoEndpoints.register(this);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new BackendServer(Data.load()).start(port);
        System.out.println("Backend stand-in listening on http://localhost:" + port + "/api/");
    }

    /** Starts one in-JVM server on the default port for the whole test run; later calls return it. */
    public static synchronized BackendServer startOnce() throws IOException {
        if (shared == null) {
            BackendServer server = new BackendServer(Data.load());
            server.start(DEFAULT_PORT);
            shared = server;
        }
        return shared;
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::dispatch);
        http.start();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        synchronized (BackendServer.class) {
            if (shared == this) {
                shared = null;
            }
        }
    }

    /**
     * Registers a handler for a method and a path as the URL strings write it ("api/Login",
     * "api/getTerms?"); a trailing '?' is dropped, and a path ending in '/' matches every path
     * below it, whose rest {@link Request#suffix()} gives. Paths match without regard to case.
     */
    public void route(String method, String path, Handler handler) {
        String p = normalise(path);
        if (p.endsWith("/")) {
            prefixes.add(new String[]{method.toUpperCase(Locale.ROOT), p});
            prefixHandlers.add(handler);
        } else {
            routes.put(method.toUpperCase(Locale.ROOT) + " " + p, handler);
        }
    }

    private static String normalise(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        if (p.endsWith("?")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.toLowerCase(Locale.ROOT);
    }

    private synchronized void dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        String rawPath = exchange.getRequestURI().getRawPath();
        String path = normalise(rawPath);
        Handler handler = routes.get(method + " " + path);
        String prefix = null;
        for (int i = 0; handler == null && i < prefixes.size(); i++) {
            if (prefixes.get(i)[0].equals(method) && path.startsWith(prefixes.get(i)[1])) {
                handler = prefixHandlers.get(i);
                prefix = prefixes.get(i)[1];
            }
        }
        Request request = new Request(this, exchange, prefix);
        try {
            if (handler == null) {
                request.fail(404, "No such path: " + rawPath);
            }
            handler.handle(request);
            if (!request.answered()) {
                request.fail(500, "The handler gave no answer");
            }
        } catch (Request.Failure f) {
            if (!request.answered()) {
                JsonObject body = new JsonObject();
                body.addProperty("Message", f.getMessage());
                request.json(f.status, body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            if (!request.answered()) {
                request.text(500, "Error: " + e);
            }
        } finally {
            exchange.close();
        }
        String line = method + " " + exchange.getRequestURI();
        System.out.println((line.length() > 120 ? line.substring(0, 117) + "..." : line) + " -> " + request.status());
    }

    // ---- sessions ----

    /** Gives the member a new session, which replaces the one the member held. */
    public synchronized String newSession(int custId) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, custId);
        current.put(custId, id);
        return id;
    }

    /** The session the member holds now, or null. */
    public synchronized String currentSession(int custId) {
        return current.get(custId);
    }

    /** Ends a session (a logout); the member then holds none. */
    public synchronized void endSession(String sessionId) {
        Integer custId = sessions.remove(sessionId);
        if (custId != null && sessionId.equals(current.get(custId))) {
            current.remove(custId);
        }
    }

    /**
     * The member whose session the Authorization header carries: "VMEdu <UserName>:<SessionId>"
     * or "VMEduAuth <UserId>:2:<SessionId>". A session the login did not give, or one given to
     * someone else, answers 401; a session that a later login of the same member replaced
     * answers 409 (the app's duplicate-session answer).
     */
    synchronized JsonObject member(String authorization) {
        if (authorization == null) {
            throw new Request.Failure(401, "Authorization required");
        }
        String[] scheme = authorization.trim().split("\\s+", 2);
        String[] parts = scheme.length == 2 ? scheme[1].split(":") : new String[0];
        Integer custId = parts.length < 2 ? null : sessions.get(parts[parts.length - 1]);
        if (custId == null) {
            throw new Request.Failure(401, "Unknown session");
        }
        JsonObject member = data.member(custId);
        boolean owner;
        if (member == null) {
            owner = false;
        } else if (scheme[0].equals("VMEdu")) {
            owner = member.get("Email").getAsString().equalsIgnoreCase(parts[0]);
        } else {
            owner = scheme[0].equals("VMEduAuth") && parts[0].equals(String.valueOf(custId));
        }
        if (!owner) {
            throw new Request.Failure(401, "The session is not this user's");
        }
        if (!parts[parts.length - 1].equals(current.get(custId))) {
            throw new Request.Failure(409, "The session was replaced by a later login");
        }
        return member;
    }
}
