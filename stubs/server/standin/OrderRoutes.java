package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Endpoints of the orders area: order lists by step and filter, accept (4 → 5), refuse (4 → 7, refunded,
 * counted nowhere), deliver (5 → 3), delivery counts by carriage and goods totals, order query by day,
 * train and shop carriage (1 前八节 = carriages 1-8, 2 后八节 = 9-16, 3 直连 = all) and its detail;
 * the legacy (lvtu, no token) basic info of one order.
 */
public class OrderRoutes implements Routes {

    private static final int REFUSED = 7;

    @Override
    public void register(Server s) {
        s.route("/order/queryOrderList", this::orderList);
        s.route("/order/receiveOrder", r -> move(r, 4, 5));
        s.route("/order/noReceiveOrderRefund", r -> move(r, 4, REFUSED));
        s.route("/order/deliveryOrder", r -> move(r, 5, 3));
        s.route("/order/deliveryOrderCount", this::deliveryCount);
        s.route("/order/deliveryOrderStat", this::deliveryStat);
        s.route("/order/orderListAll", this::queryAll);
        s.route("/order/OrderDeilNews", this::queryDetail);
        s.route("/lvtu/api/v1/bootorder/orderBasicInfo", this::basicInfo);
    }

    /** The account's orders in the steps 4, 5, 3, 6, newest first. */
    private static List<JsonObject> orders(Req r, JsonObject a) {
        List<JsonObject> out = new ArrayList<>();
        for (int step : new int[]{4, 5, 3, 6}) out.addAll(r.state().orders(a, step));
        out.sort(Comparator.comparing((JsonObject o) -> State.str(o, "orderCreateDate")).reversed());
        return out;
    }

    private static boolean has(Req r, String key, JsonObject o) {
        String v = r.str(key);
        return v == null || v.isEmpty() || String.valueOf(State.str(o, key)).contains(v);
    }

    private Object orderList(Req r) {
        JsonObject a = r.account();
        String beg = r.str("queryOrderDateBeg");
        String end = r.str("queryOrderDateEnd");
        String step = r.str("orderStep");
        String car = r.str("orderMemberCarriage");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders(r, a)) {
            String day = State.str(o, "orderCreateDate").substring(0, 10);
            if ((step == null || step.isEmpty() || State.num(o, "orderStep") == r.intv("orderStep"))
                    && (car == null || car.isEmpty() || State.num(o, "orderMemberCarriage") == r.intv("orderMemberCarriage"))
                    && (beg == null || beg.isEmpty() || day.compareTo(beg) >= 0)
                    && (end == null || end.isEmpty() || day.compareTo(end) <= 0)
                    && has(r, "orderNo", o) && has(r, "orderMemberName", o) && has(r, "orderMemberPhone", o)) {
                out.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.add("result", State.page(out, r.pageIndex(), r.pageSize()));
        d.addProperty("totalCount", out.size());
        return r.ok(d);
    }

    /** Moves one of the account's orders from step `from` to step `to`; refused when it is no longer in `from`. */
    private Object move(Req r, int from, int to) {
        JsonObject a = r.account();
        for (JsonObject o : r.state().orders(a, from)) {
            if (State.num(o, "orderId") == r.intv("orderId")) {
                o.addProperty("orderStep", to);
                return r.ok(null);
            }
        }
        return r.fail("20001", "订单状态已变更，请刷新后重试", null);
    }

    private Object deliveryCount(Req r) {
        List<JsonObject> todo = r.state().orders(r.account(), 5);
        Map<Integer, Integer> byCar = new TreeMap<>();
        for (JsonObject o : todo) byCar.merge(State.num(o, "orderMemberCarriage"), 1, Integer::sum);
        JsonArray out = new JsonArray();
        if (!todo.isEmpty()) out.add(count("全部", todo.size()));
        for (Map.Entry<Integer, Integer> e : byCar.entrySet()) out.add(count(String.valueOf(e.getKey()), e.getValue()));
        return r.ok(out);
    }

    private static JsonObject count(String car, int n) {
        JsonObject c = new JsonObject();
        c.addProperty("orderMemberCarriage", car);
        c.addProperty("orderNum", n);
        return c;
    }

    /** Goods of the orders to deliver, summed per goods. */
    private Object deliveryStat(Req r) {
        Map<Integer, JsonObject> sum = new LinkedHashMap<>();
        for (JsonObject o : r.state().orders(r.account(), 5)) {
            for (JsonElement e : o.getAsJsonArray("orderGoodsList")) {
                JsonObject g = e.getAsJsonObject();
                JsonObject s = sum.computeIfAbsent(State.num(g, "ogComGoodsId"), k -> State.pick(g, "ogComGoodsId",
                        "ogComGoodsName", "ogComGoodsClassId", "ogComGoodsClassName"));
                s.addProperty("ogShopGoodsNum", State.num(s, "ogShopGoodsNum") + State.num(g, "ogShopGoodsNum"));
            }
        }
        return r.ok(new ArrayList<>(sum.values()));
    }

    /** The account's orders of a day on a train (partnerId = train id or name) in a shop carriage. */
    private static List<JsonObject> queried(Req r, JsonObject a, String partnerId, String day, String carriage) {
        JsonObject train = r.state().find("trains", "partnerId", partnerId);
        String name = train == null ? partnerId : State.str(train, "partnerName");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders(r, a)) {
            int car = State.num(o, "orderMemberCarriage");
            if (State.str(o, "orderCreateDate").startsWith(String.valueOf(day)) && String.valueOf(name).equals(State.str(o, "orderPartnerName"))
                    && ("1".equals(carriage) ? car <= 8 : !"2".equals(carriage) || car > 8)) {
                out.add(o);
            }
        }
        return out;
    }

    private Object queryAll(Req r) {
        JsonObject a = r.account();
        String list = r.str("list");
        JsonArray rows = new JsonArray();
        int count = 0;
        int price = 0;
        for (JsonElement e : list == null ? new JsonArray() : new JsonParser().parse(list).getAsJsonArray()) {
            JsonObject q = e.getAsJsonObject();
            String partnerId = State.str(q, "partnerId");
            List<JsonObject> found = queried(r, a, partnerId, State.str(q, "queryOrderDay"), State.str(q, "carriage"));
            int total = 0;
            for (JsonObject o : found) total += State.num(o, "orderTotal");
            JsonObject row = new JsonObject();
            row.addProperty("orderDate", State.str(q, "queryOrderDay"));
            row.addProperty("partnerId", partnerId);
            row.addProperty("partnerName", partnerId);
            row.addProperty("orderMemberTrain", found.isEmpty() ? partnerId : State.str(found.get(0), "orderPartnerName"));
            row.addProperty("carriage", State.num(q, "carriage"));
            row.addProperty("orderCount", String.valueOf(found.size()));
            row.addProperty("total", String.valueOf(total));
            rows.add(row);
            count += found.size();
            price += total;
        }
        JsonObject d = new JsonObject();
        d.addProperty("orderTotalCount", count);
        d.addProperty("orderTotalPrice", price);
        d.add("orderNew", rows);
        return r.ok(d);
    }

    private Object queryDetail(Req r) {
        List<JsonObject> found = queried(r, r.account(), r.str("partnerId"), r.str("queryOrderDay"), r.str("carriage"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : found) {
            JsonObject row = State.pick(o, "orderId", "orderNo", "orderTotal", "orderDuePay");
            row.addProperty("orderDate", State.str(o, "orderCreateDate"));
            row.addProperty("orderName", State.str(o, "productAndNum"));
            row.addProperty("orderMemberTrain", State.str(o, "orderPartnerName"));
            row.addProperty("partnerId", r.str("partnerId"));
            row.addProperty("carriage", r.intv("carriage"));
            rows.add(row);
        }
        JsonObject d = new JsonObject();
        d.add("result", State.page(rows, r.pageIndex(), r.pageSize()));
        return r.ok(d);
    }

    private Object basicInfo(Req r) {
        JsonObject o = r.state().find("orders", "orderId", r.str("orderId"));
        if (o == null) return r.fail(0, "订单不存在", null);
        JsonObject detail = State.pick(o, "orderNo", "orderPay", "orderCreateDate", "orderMemberCarriage",
                "orderMemberSeatNo", "orderMemberIsSeat", "orderStep");
        detail.add("ordertotal", o.get("orderTotal"));
        detail.add("orderSelectDate", o.get("orderDeliveryDate"));
        JsonObject d = new JsonObject();
        d.add("orderDetail", detail);
        d.add("orderGoodsList", o.getAsJsonArray("orderGoodsList"));
        return r.ok(d);
    }
}
