package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One request to the backend stand-in (development and tests only): what the app sent (query,
 * url-encoded form, JSON body, path suffix, session) and the helpers that answer it.
 */
public class Request {

    /** Thrown to answer with a status and {"Message": ...}; the server catches it. */
    public static class Failure extends RuntimeException {
        public final int status;

        public Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final Gson GSON = new Gson();

    public final BackendServer server;
    public final HttpExchange exchange;
    private final String prefix;
    private byte[] body;
    private Map<String, String> query;
    private Map<String, String> form;
    private int status;

    Request(BackendServer server, HttpExchange exchange, String prefix) {
        this.server = server;
        this.exchange = exchange;
        this.prefix = prefix;
    }

    // ---- what was sent ----

    /** A query parameter (decoded), or null. */
    public String query(String name) {
        if (query == null) {
            query = decode(exchange.getRequestURI().getRawQuery(), "UTF-8");
        }
        return query.get(name);
    }

    /** A query parameter as an int, or the default when it is absent or not a number. */
    public int queryInt(String name, int otherwise) {
        return toInt(query(name), otherwise);
    }

    /** A field of the url-encoded form body, or null. */
    public String form(String name) {
        if (form == null) {
            String type = header("Content-Type");
            String charset = "UTF-8";
            if (type != null && type.toLowerCase(Locale.ROOT).contains("charset=")) {
                charset = type.substring(type.toLowerCase(Locale.ROOT).indexOf("charset=") + 8).split(";")[0].trim();
            }
            try {
                form = decode(new String(body(), charset), charset);
            } catch (UnsupportedEncodingException e) {
                throw new Failure(400, "Unknown charset " + charset);
            }
        }
        return form.get(name);
    }

    /** A form field as an int, or the default when it is absent or not a number. */
    public int formInt(String name, int otherwise) {
        return toInt(form(name), otherwise);
    }

    /** The body parsed as JSON (an object, an array or a value); 400 when it is not JSON. */
    public JsonElement json() {
        try {
            return JsonParser.parseString(new String(body(), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            throw new Failure(400, "The body is not JSON");
        }
    }

    /** The raw body. */
    public byte[] body() {
        if (body == null) {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                body = out.toByteArray();
            } catch (IOException e) {
                throw new Failure(400, "Unreadable body");
            }
        }
        return body;
    }

    /** For a route registered with a path ending in '/': the decoded rest of the path. */
    public String suffix() {
        if (prefix == null) {
            return "";
        }
        String raw = exchange.getRequestURI().getRawPath().substring(1);
        if (raw.endsWith("?")) {
            raw = raw.substring(0, raw.length() - 1);
        }
        return decodePart(raw.substring(prefix.length()), "UTF-8");
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /**
     * The member (live object from the data) whose session the Authorization header carries;
     * answers 401 for a session the login did not give, 409 for one a later login replaced.
     */
    public JsonObject member() {
        return server.member(header("Authorization"));
    }

    /** The session id the Authorization header carries (its last ':' part), or null. */
    public String sessionId() {
        String auth = header("Authorization");
        return auth == null || auth.indexOf(':') < 0 ? null : auth.substring(auth.lastIndexOf(':') + 1).trim();
    }

    /** Stops the handler and answers with this status and {"Message": message}. */
    public Failure fail(int status, String message) {
        throw new Failure(status, message);
    }

    // ---- answers ----

    /** Answers with JSON: a JsonElement as it is, anything else through Gson. */
    public void json(int status, Object value) throws IOException {
        String text = value instanceof JsonElement ? value.toString() : GSON.toJson(value);
        bytes(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public void text(int status, String text) throws IOException {
        bytes(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public void bytes(int status, String contentType, byte[] content) throws IOException {
        this.status = status;
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, content.length == 0 ? -1 : content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content);
        }
    }

    boolean answered() {
        return status != 0;
    }

    int status() {
        return status;
    }

    // ---- helpers ----

    private static int toInt(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static Map<String, String> decode(String text, String charset) {
        Map<String, String> values = new LinkedHashMap<>();
        if (text != null) {
            for (String pair : text.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    String name = decodePart(eq < 0 ? pair : pair.substring(0, eq), charset);
                    values.put(name, eq < 0 ? "" : decodePart(pair.substring(eq + 1), charset));
                }
            }
        }
        return values;
    }

    private static String decodePart(String text, String charset) {
        try {
            return URLDecoder.decode(text, charset);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
