package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * All data of the stand-in, in memory, loaded from seed.json (classpath /standin/seed.json, else
 * the file stubs/server/standin/seed.json or -Dstand-in.seed). The seed is a JSON object of named
 * lists whose records use the app's DTO field names as keys; "${today}" and "${yesterday}" in it
 * become dates (yyyy-MM-dd). Records of one employee carry "accountId".
 * Lists: accounts (login, flags, bind status/train/carriage/locomotive, empId = OMS manager id),
 * goodsClasses, goods (cents), shopGoods, standards, orders (orderStep 4 待接单, 5 待配送, 3 待完成,
 * 6 已完成; any other step counts nowhere), refunds (refIsAuth 0 pending, 1 handled), trains (with
 * carriages and station items), warehouses, suppliers, businessTypes, skus, rideDates,
 * outstorePlans (transfers; pending = documentStatus 0 and businessStatus 0), purchasePlans, bills,
 * crewOrders (childOrderStep 5 to deliver, 6 delivered).
 * Handlers run one at a time, holding this object's lock.
 */
public class State {

    private JsonObject db;
    /** token → accountId; kept across {@link #reset()} (the accounts stay the same). */
    private final Map<String, String> tokens = new HashMap<>();

    public State() {
        reset();
    }

    /** Reloads the seed. */
    public synchronized void reset() {
        String text = seed().replace("${today}", day(0)).replace("${yesterday}", day(-1));
        db = JsonParser.parseString(text).getAsJsonObject();
    }

    private static String seed() {
        try (InputStream in = open()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in seed", e);
        }
    }

    private static InputStream open() throws IOException {
        InputStream in = State.class.getResourceAsStream("/standin/seed.json");
        return in != null ? in : new FileInputStream(System.getProperty("stand-in.seed", "stubs/server/standin/seed.json"));
    }

    /** Today (offset 0) or another day as yyyy-MM-dd. */
    public static String day(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    public static String today() {
        return day(0);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The whole state: the JSON object of named lists. */
    public synchronized JsonObject all() {
        return db;
    }

    /** A named list of the state (created empty when the seed has none). */
    public synchronized JsonArray list(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    /** Records of a list whose key equals value (compared as strings). */
    public List<JsonObject> where(String list, String key, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (Objects.equals(str(o, key), value == null ? null : String.valueOf(value))) out.add(o);
        }
        return out;
    }

    /** The first record whose key equals value, or null. */
    public JsonObject find(String list, String key, Object value) {
        List<JsonObject> l = where(list, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** The records of a list that belong to an account. */
    public List<JsonObject> mine(String list, JsonObject account) {
        return where(list, "accountId", str(account, "accountId"));
    }

    /** One more than the largest int value of key in the list. */
    public int nextId(String list, String key) {
        int max = 0;
        for (JsonElement e : list(list)) max = Math.max(max, num(e.getAsJsonObject(), key));
        return max + 1;
    }

    public JsonObject account(String accountId) {
        return find("accounts", "accountId", accountId);
    }

    /** Issues a new token for the account. */
    public synchronized String login(String accountId) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, accountId);
        return t;
    }

    public synchronized JsonObject accountByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : account(id);
    }

    /** The account's ride (duty) date record {splitty, dutyDate, dutyTrain, isSettlement}, or null. */
    public JsonObject rideDate(JsonObject account) {
        List<JsonObject> l = mine("rideDates", account);
        return l.isEmpty() ? null : l.get(0);
    }

    /** The account's orders in one step (4 待接单, 5 待配送, 3 待完成, 6 已完成). */
    public List<JsonObject> orders(JsonObject account, int step) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : mine("orders", account)) if (num(o, "orderStep") == step) out.add(o);
        return out;
    }

    /** The account's orders created today, in any of the steps 4, 5, 3, 6. */
    public List<JsonObject> todayOrders(JsonObject account) {
        List<JsonObject> out = new ArrayList<>();
        for (int step : new int[]{4, 5, 3, 6}) {
            for (JsonObject o : orders(account, step)) {
                String d = str(o, "orderCreateDate");
                if (d != null && d.startsWith(today())) out.add(o);
            }
        }
        return out;
    }

    /** One page (from 1) of records. */
    public static JsonArray page(List<JsonObject> all, int pageIndex, int pageSize) {
        JsonArray a = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < all.size() && i < pageIndex * pageSize; i++) a.add(all.get(i));
        return a;
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static int num(JsonObject o, String key) {
        String s = str(o, key);
        return s == null || s.isEmpty() ? 0 : (int) Double.parseDouble(s);
    }

    /** Copies the named keys of a record (absent ones are left out). */
    public static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) if (o.has(k)) r.add(k, o.get(k));
        return r;
    }
}
