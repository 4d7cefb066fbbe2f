package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Endpoints of the legacy lvtu API (no token: the shop id names the shop; seed "shops" maps it to a
 * train and an account) and of the PHP pay service (JSON body, signed).
 * Seed lists: shops {shopId, partnerId, accountId, shopNo, shopName, shopDesc}; upTickets (ticketIs
 * "0" pending, "1" done); posOrders (orderStep 1 = uploaded, not confirmed: an exception order;
 * 6 = paid and confirmed; "paid" = what the payment provider says).
 */
public class LegacyRoutes implements Routes {

    private static final String LVTU = "/lvtu/api/v1";
    private static final String PHP = "/index.php/Home/Service/";

    @Override
    public void register(Server s) {
        s.route(LVTU + "/upticket/upTicketList", this::upTickets);
        s.route(LVTU + "/upticket/handleUpticket", this::handleUpticket);
        s.route(LVTU + "/shopgoods/refundlist", this::refunds);
        s.route(LVTU + "/bootorder/orderList", this::orders);
        s.route(LVTU + "/shop/shopIdList", r -> {
            JsonObject d = new JsonObject();
            d.add("shopList", State.page(r.state().where("shops", "partnerId", r.str("partnerId")), 1, 100));
            return r.ok(d);
        });
        s.route(PHP + "query_exception_order", this::exceptionOrders);
        s.route(PHP + "query_order", this::queryOrder);
        s.route(PHP + "pos_upload_order", this::upload);
        s.route(PHP + "pos_update_order_status", this::updateStatus);
    }

    private Object upTickets(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : r.state().where("upTickets", "ticketShopId", r.str("shopId"))) {
            if (State.num(t, "ticketIs") == r.intv("isTicket")) out.add(t);
        }
        JsonObject d = new JsonObject();
        d.add("upTicketList", State.page(out, r.pageIndex(), r.pageSize()));
        return r.ok(d);
    }

    private Object handleUpticket(Req r) {
        JsonObject t = r.state().find("upTickets", "ticketId", r.str("ticketId"));
        if (t == null) return r.fail(0, "补票不存在", null);
        if (State.num(t, "ticketIs") != 0) return r.fail(0, "该补票已处理", null);
        t.addProperty("ticketIs", "1");
        JsonObject d = new JsonObject();
        d.addProperty("msg", "补票成功");
        return r.ok(d);
    }

    /** The account whose shop the request names, or null. */
    private static JsonObject shopAccount(Req r) {
        JsonObject shop = r.state().find("shops", "shopId", r.str("shopId"));
        return shop == null ? null : r.state().account(State.str(shop, "accountId"));
    }

    /** isAuth 0 = pending refunds, otherwise handled ones; paged by "pageno"/"pagesize" as RefundApplyAPI sends them. */
    private Object refunds(Req r) {
        JsonObject a = shopAccount(r);
        if (a == null) return r.fail(0, "商铺不存在", null);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : r.state().mine("refunds", a)) {
            if ((State.num(o, "refIsAuth") == 0) == (r.intv("isAuth") == 0)) out.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("refundList", State.page(out, Math.max(1, r.intv("pageno", 1)), Math.max(1, r.intv("pagesize", 10))));
        return r.ok(d);
    }

    private Object orders(Req r) {
        JsonObject a = shopAccount(r);
        if (a == null) return r.fail(0, "商铺不存在", null);
        List<JsonObject> out = r.state().orders(a, r.intv("step"));
        JsonObject d = new JsonObject();
        d.add("result", State.page(out, r.pageIndex(), r.pageSize()));
        d.addProperty("totalCount", out.size());
        return r.ok(d);
    }

    private Object exceptionOrders(Req r) {
        if (!signed(r)) return r.fail(1, "签名错误", null);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : r.state().where("posOrders", "shopId", r.str("shopId"))) {
            if (State.num(o, "orderStep") == 1 && String.valueOf(r.str("partnerId")).equals(State.str(o, "partnerId"))) {
                out.add(State.pick(o, "id", "order_no", "gmt_createtimestamp", "total_fee"));
            }
        }
        JsonObject d = new JsonObject();
        d.add("data", State.page(out, r.pageIndex(), r.pageSize()));
        return r.ok(d);
    }

    /** Asks the provider about an exception order: paid ones become confirmed (step 6). */
    private Object queryOrder(Req r) {
        if (!signed(r)) return r.fail(1, "签名错误", null);
        JsonObject o = r.state().find("posOrders", "id", r.str("id"));
        if (o == null) return r.fail(1, "订单不存在", null);
        if (State.num(o, "orderStep") != 1) return r.fail(1, "订单已处理", null);
        if (!o.get("paid").getAsBoolean()) return r.fail(1, "订单未支付", null);
        o.addProperty("orderStep", 6);
        JsonObject d = new JsonObject();
        d.addProperty("returnCode", "SUCCESS");
        d.addProperty("msg", "支付成功");
        return r.ok(d);
    }

    private Object upload(Req r) {
        if (!signed(r)) return r.fail(1, "签名错误", null);
        String no = r.str("orderNo");
        if (no == null || no.isEmpty() || r.state().find("posOrders", "order_no", no) != null) {
            return r.fail(1, "订单号无效或已存在", null);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(r.state().nextId("posOrders", "id")));
        o.addProperty("order_no", no);
        for (String k : new String[]{"partnerId", "shopId", "total_fee", "shopName"}) o.addProperty(k, r.str(k));
        o.addProperty("orderStep", 1);
        o.addProperty("paid", false);
        o.addProperty("gmt_createtimestamp", State.now());
        r.state().list("posOrders").add(o);
        JsonObject d = new JsonObject();
        d.addProperty("desc", "上传成功");
        return r.ok(d);
    }

    /**
     * The POS terminal's result for an uploaded order (type: the terminal's pay type; total: the paid
     * amount in fen, as the terminal gives it): paid in full, the order is paid and confirmed.
     */
    private Object updateStatus(Req r) {
        if (!signed(r)) return r.fail(1, "签名错误", null);
        JsonObject o = r.state().find("posOrders", "order_no", r.str("orderNo"));
        if (o == null) return r.fail(1, "订单不存在", null);
        if (State.num(o, "orderStep") != 1) return r.fail(1, "订单已处理", null);
        String total = r.str("total");
        if (r.str("type") == null || total == null || !total.matches("\\d+")
                || new BigDecimal(total).movePointLeft(2).compareTo(new BigDecimal(State.str(o, "total_fee"))) != 0) {
            return r.fail(1, "支付信息不符", null);
        }
        o.addProperty("paid", true);
        o.addProperty("orderStep", 6);
        o.addProperty("type", r.str("type"));
        o.addProperty("total", r.str("total"));
        JsonObject d = new JsonObject();
        d.addProperty("desc", "更新成功");
        return r.ok(d);
    }

    /**
     * sign = MD5 of the other body fields sorted by key as k="v"& (the app sends it with or without
     * the last '&'), hex characters 8 to 16, compared ignoring case.
     */
    private static boolean signed(Req r) {
        JsonElement body = r.json();
        String sign = r.str("sign");
        if (!body.isJsonObject() || sign == null) return false;
        Map<String, String> fields = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
            if (!e.getKey().equals("sign")) fields.put(e.getKey(), r.str(e.getKey()));
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            sb.append(e.getKey()).append("=\"").append(e.getValue()).append("\"&");
        }
        String s = sb.toString();
        return sign.equalsIgnoreCase(md5(s).substring(8, 16))
                || !s.isEmpty() && sign.equalsIgnoreCase(md5(s.substring(0, s.length() - 1)).substring(8, 16));
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
