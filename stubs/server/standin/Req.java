package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One parsed request: query string, form body (application/x-www-form-urlencoded), JSON body
 * (crew upJson, NoHttp), headers; plus the envelope of its family and the caller's account.
 */
public class Req {

    /** Thrown by {@link #account()} when the token is missing or unknown; the server refuses. */
    public static class Refused extends RuntimeException {
    }

    public final HttpExchange exchange;
    public final String body;
    private final Server server;
    private final String path;
    private final Env env;
    private final Map<String, String> query;
    private final Map<String, String> form = new HashMap<>();
    private JsonElement json = JsonNull.INSTANCE;

    Req(Server server, HttpExchange ex) throws IOException {
        this.server = server;
        this.exchange = ex;
        this.path = ex.getRequestURI().getPath();
        this.env = Env.of(path);
        this.query = decode(ex.getRequestURI().getRawQuery());
        this.body = read(ex.getRequestBody());
        String b = body.trim();
        if (b.startsWith("{") || b.startsWith("[")) {
            json = JsonParser.parseString(b);
        } else {
            form.putAll(decode(b));
        }
    }

    public String path() {
        return path;
    }

    /** The OMS "action" query parameter, or null. */
    public String action() {
        return query.get("action");
    }

    public Env env() {
        return env;
    }

    public State state() {
        return server.state();
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A field from the form body, else the query string, else the JSON body's top level; null if absent. */
    public String str(String name) {
        if (form.containsKey(name)) return form.get(name);
        if (query.containsKey(name)) return query.get(name);
        if (json.isJsonObject() && json.getAsJsonObject().has(name)) {
            JsonElement e = json.getAsJsonObject().get(name);
            return e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return null;
    }

    public int intv(String name) {
        return intv(name, 0);
    }

    public int intv(String name, int def) {
        String s = str(name);
        if (s == null || s.trim().isEmpty()) return def;
        return (int) Double.parseDouble(s.trim());
    }

    /** The JSON body (JsonNull when the body is not JSON). */
    public JsonElement json() {
        return json;
    }

    /** The OMS "data" form field parsed as JSON (JsonNull when absent or empty). */
    public JsonElement data() {
        String d = str("data");
        return d == null || d.trim().isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(d);
    }

    /** {@link #data()} as an object; empty when it is not one. */
    public JsonObject dataObj() {
        JsonElement d = data();
        return d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
    }

    /** pageIndex (OMS) or pageNo (service), from 1. */
    public int pageIndex() {
        return Math.max(1, str("pageIndex") != null ? intv("pageIndex", 1) : intv("pageNo", 1));
    }

    public int pageSize() {
        return Math.max(1, intv("pageSize", 20));
    }

    /** From the form / query / JSON body field "token", else the "token" header. */
    public String token() {
        String t = str("token");
        return t == null || t.isEmpty() ? header("token") : t;
    }

    /** The logged-in account of this request; throws {@link Refused} (a refusal reply) when none. */
    public JsonObject account() {
        JsonObject a = state().accountByToken(token());
        if (a == null) throw new Refused();
        return a;
    }

    public JsonObject ok(Object data) {
        return env.ok(data);
    }

    public JsonObject fail(Object code, String msg, Object data) {
        return env.fail(code, msg, data);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> decode(String s) throws UnsupportedEncodingException {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            m.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }
}
