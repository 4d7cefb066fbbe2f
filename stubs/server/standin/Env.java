package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Reply envelopes of the backend families; the family of a request follows from its path.
 * SVC: emp/order/goods service {success,errorcode,errormsg,data}; OMS {resultCode,returnCode,errDesc,desc,data};
 * CREW {success:boolean,code,msg,data}; LVTU {flag,msg,...fields}; PHP {errcode,...fields}.
 */
public enum Env {
    SVC, OMS, CREW, LVTU, PHP;

    public static Env of(String path) {
        if (path.startsWith("/oms/")) return OMS;
        if (path.startsWith("/crew/")) return CREW;
        if (path.startsWith("/lvtu/")) return LVTU;
        if (path.startsWith("/index.php")) return PHP;
        return SVC;
    }

    public JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        switch (this) {
            case SVC:
                o.addProperty("success", 1);
                o.addProperty("errorcode", "0");
                o.addProperty("errormsg", "");
                break;
            case OMS:
                o.addProperty("resultCode", 1);
                o.addProperty("returnCode", 1);
                o.addProperty("errcode", 0);
                o.addProperty("errDesc", "");
                o.addProperty("desc", "成功");
                break;
            case CREW:
                o.addProperty("success", true);
                o.addProperty("code", 0);
                o.addProperty("msg", "成功");
                break;
            case LVTU:
                o.addProperty("flag", 1);
                o.addProperty("msg", "成功");
                return merge(o, data);
            default:
                o.addProperty("errcode", 0);
                o.addProperty("errmsg", "");
                return merge(o, data);
        }
        o.add("data", tree(data));
        return o;
    }

    public JsonObject fail(Object code, String msg, Object data) {
        JsonObject o = new JsonObject();
        switch (this) {
            case SVC:
                o.addProperty("success", 0);
                o.addProperty("errorcode", String.valueOf(code));
                o.addProperty("errormsg", msg);
                break;
            case OMS:
                o.addProperty("resultCode", 0);
                o.addProperty("returnCode", 0);
                o.addProperty("errcode", num(code));
                o.addProperty("errDesc", msg);
                o.addProperty("desc", msg);
                break;
            case CREW:
                o.addProperty("success", false);
                o.addProperty("code", num(code));
                o.addProperty("msg", msg);
                break;
            case LVTU:
                o.addProperty("flag", 0);
                o.addProperty("msg", msg);
                return merge(o, data);
            default:
                o.addProperty("errcode", num(code));
                o.addProperty("errmsg", msg);
                return merge(o, data);
        }
        o.add("data", tree(data));
        return o;
    }

    /** The answer to a request without a valid token. */
    public JsonObject refuse() {
        return fail(this == SVC ? "401" : this == CREW ? 401 : this == OMS ? 0 : 1, "请重新登录", null);
    }

    private static int num(Object code) {
        return code instanceof Number ? ((Number) code).intValue() : Integer.parseInt(String.valueOf(code));
    }

    static JsonElement tree(Object data) {
        return data instanceof JsonElement ? (JsonElement) data : Server.GSON.toJsonTree(data);
    }

    /** LVTU / PHP replies carry their fields at the top level; a non-object goes under "data". */
    private static JsonObject merge(JsonObject o, Object data) {
        JsonElement t = tree(data);
        if (t.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : t.getAsJsonObject().entrySet()) {
                o.add(e.getKey(), e.getValue());
            }
        } else if (!t.isJsonNull()) {
            o.add("data", t);
        }
        return o;
    }
}
