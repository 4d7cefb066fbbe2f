package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Endpoints of the mine area: 补餐 switch, bind / unbind (who holds which locomotive, train and
 * carriage lives in the account records), appeal, train suggestions, reconciliation, refunds,
 * scan-order inquiry (list "sweepOrders": QR receipts {accountId, order_no, pay, day}), crew meals.
 */
public class MineRoutes implements Routes {

    private static final String[] HALVES = {"前八节", "后八节"};

    @Override
    public void register(Server s) {
        s.route("/emp/setSupportSent", this::supportSent);
        s.route("/emp/bind", this::bind);
        s.route("/emp/unbind", this::unbind);
        s.route("/emp/complain", this::complain);
        s.route("/order/lenovoorderTrain", this::trains);
        s.route("/order/goodsClassList", r -> {
            r.account();
            JsonArray a = new JsonArray();
            for (JsonElement c : r.state().list("goodsClasses")) a.add(State.pick(c.getAsJsonObject(), "classId", "className"));
            return r.ok(a);
        });
        s.route("/order/queryChecking", this::checking);
        s.route("/order/refundList", this::refunds);
        s.route("/order/handleRefund", this::handleRefund);
        s.route("/order/queryOrderListByEmpId", this::sweepDays);
        s.route("/order/sweepCodeOrderList", this::sweepDay);
        s.route("/crew/order/scancode/getOrderList", this::crewOrders);
        s.route("/crew/order/scancode/distribute", this::distribute);
    }

    private Object supportSent(Req r) {
        JsonObject a = r.account();
        a.addProperty("isSupportSent", r.intv("isSent"));
        return r.ok(null);
    }

    private Object bind(Req r) {
        JsonObject a = r.account();
        String loco = r.str("locomotiveCode");
        String train = r.str("partnerName");
        String carriage = String.valueOf(r.intv("carriage"));
        if (State.num(a, "bindStatus") == 1) return r.fail("10003", "您已开店，请先关店", null);
        if (loco == null || loco.isEmpty() || train == null || train.isEmpty()) return r.fail("10003", "车体或车次为空", null);
        for (JsonElement e : r.state().list("accounts")) {
            JsonObject o = e.getAsJsonObject();
            if (o == a || State.num(o, "bindStatus") != 1) continue;
            if (loco.equals(State.str(o, "locomotiveCode"))) return r.fail("10001", "该车体已被绑定", holders(a, o));
            String c = State.str(o, "carriage");
            if (train.equals(State.str(o, "partnerName")) && (carriage.equals(c) || "3".equals(c) || "3".equals(carriage))) {
                return r.fail("10002", "该车次已被绑定", holders(a, o));
            }
        }
        a.addProperty("bindStatus", 1);
        a.addProperty("locomotiveCode", loco);
        a.addProperty("partnerName", train);
        a.addProperty("carriage", carriage);
        return r.ok(holders(a, a));
    }

    /** OpenShopResp: the caller and the employee holding the locomotive or train. */
    private static JsonObject holders(JsonObject self, JsonObject bound) {
        JsonObject d = new JsonObject();
        d.addProperty("selfEmpName", State.str(self, "empName"));
        d.addProperty("selfEmpPhone", State.str(self, "mobile"));
        d.addProperty("bindEmpName", State.str(bound, "empName"));
        d.addProperty("bindEmpPhone", State.str(bound, "mobile"));
        return d;
    }

    private Object unbind(Req r) {
        JsonObject a = r.account();
        if (State.num(a, "bindStatus") != 1) return r.fail("1", "当前未开店", null);
        a.addProperty("bindStatus", 2);
        a.addProperty("locomotiveCode", "");
        a.addProperty("partnerName", "");
        a.addProperty("carriage", "");
        return r.ok(null);
    }

    private Object complain(Req r) {
        JsonObject a = r.account();
        JsonObject c = new JsonObject();
        c.addProperty("accountId", State.str(a, "accountId"));
        c.addProperty("locomotiveCode", r.str("locomotiveCode"));
        c.addProperty("partnerName", r.str("partnerName"));
        c.addProperty("carriage", r.str("carriage"));
        c.addProperty("date", State.now());
        r.state().list("complaints").add(c);
        return r.ok(null);
    }

    /** Trains whose name starts with the typed text; each half of the train is one suggestion. */
    private Object trains(Req r) {
        r.account();
        String typed = r.str("partnerName") == null ? "" : r.str("partnerName").replace("大", "").replace("小", "").trim().toUpperCase();
        JsonArray a = new JsonArray();
        if (typed.isEmpty()) return r.ok(a);
        for (JsonElement e : r.state().list("trains")) {
            String name = State.str(e.getAsJsonObject(), "partnerName");
            if (!name.toUpperCase().startsWith(typed)) continue;
            for (int i = 0; i < HALVES.length; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("partnerName", name + " " + HALVES[i]);
                o.addProperty("shopName", String.valueOf(i + 1));
                a.add(o);
            }
        }
        return r.ok(a);
    }

    /** Goods sold in the caller's orders of the date range, per train and class (cents). */
    private Object checking(Req r) throws ParseException {
        JsonObject a = r.account();
        String beg = day(r.str("queryOrderDateBeg"));
        String end = day(r.str("queryOrderDateEnd"));
        String train = r.str("partnerName");
        int classId = r.intv("classId");
        Map<String, Map<Integer, JsonObject>> byTrain = new TreeMap<>();
        for (int step : new int[]{4, 5, 3, 6}) {
            for (JsonObject o : r.state().orders(a, step)) {
                String d = State.str(o, "orderCreateDate").substring(0, 10);
                String t = State.str(o, "orderPartnerName");
                if (d.compareTo(beg) < 0 || d.compareTo(end) > 0 || train != null && !train.isEmpty() && !train.equals(t)) continue;
                for (JsonElement g : o.getAsJsonArray("orderGoodsList")) {
                    JsonObject goods = g.getAsJsonObject();
                    int cls = State.num(goods, "ogComGoodsClassId");
                    if (classId != 0 && cls != classId) continue;
                    JsonObject line = byTrain.computeIfAbsent(t, k -> new TreeMap<>()).computeIfAbsent(cls, k -> {
                        JsonObject l = new JsonObject();
                        l.addProperty("classId", k);
                        l.addProperty("className", State.str(goods, "ogComGoodsClassName"));
                        l.addProperty("shopGoodsNum", 0);
                        l.addProperty("shopGoodsTotal", 0);
                        return l;
                    });
                    int num = State.num(goods, "ogShopGoodsNum");
                    line.addProperty("shopGoodsNum", State.num(line, "shopGoodsNum") + num);
                    line.addProperty("shopGoodsTotal", State.num(line, "shopGoodsTotal") + num * State.num(goods, "ogComGoodsPriceDiscount"));
                }
            }
        }
        JsonObject d = new JsonObject();
        int allNum = 0, allPrice = 0;
        for (Map.Entry<String, Map<Integer, JsonObject>> t : byTrain.entrySet()) {
            JsonArray result = new JsonArray();
            int price = 0;
            for (JsonObject line : t.getValue().values()) {
                result.add(line);
                price += State.num(line, "shopGoodsTotal");
                allNum += State.num(line, "shopGoodsNum");
            }
            allPrice += price;
            JsonObject v = new JsonObject();
            v.addProperty("totalPrice", price);
            v.add("result", result);
            d.add(t.getKey(), v);
        }
        d.addProperty("zongTotalNum", allNum);
        d.addProperty("zongTotalPrice", allPrice);
        return r.ok(d);
    }

    /** A date as the app sends it (yyyy-M-d or yyyy-MM-dd) in yyyy-MM-dd. */
    private static String day(String s) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyy-M-d").parse(s));
    }

    /** refIsAuth 0: pending; 1: handled (agreed 1 or refused 2). */
    private Object refunds(Req r) {
        JsonObject a = r.account();
        boolean handled = r.intv("refIsAuth") == 1;
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject f : r.state().mine("refunds", a)) if ((State.num(f, "refIsAuth") != 0) == handled) l.add(f);
        JsonObject d = new JsonObject();
        d.add("result", State.page(l, r.pageIndex(), r.pageSize()));
        return r.ok(d);
    }

    private Object handleRefund(Req r) {
        JsonObject a = r.account();
        int auth = r.intv("refIsAuth");
        JsonObject f = null;
        for (JsonObject o : r.state().mine("refunds", a)) if (State.num(o, "refId") == r.intv("refId")) f = o;
        if (f == null) return r.fail("1", "退款申请不存在", null);
        if (State.num(f, "refIsAuth") != 0) return r.fail("1", "该退款申请已处理", null);
        if (auth != 1 && auth != 2) return r.fail("1", "处理结果有误", null);
        f.addProperty("refIsAuth", auth);
        f.addProperty("refState", 1);
        return r.ok(null);
    }

    /** The caller's scan orders of the date range, per day (newest first). */
    private Object sweepDays(Req r) throws ParseException {
        JsonObject a = r.account();
        String beg = day(r.str("queryOrderDateBeg"));
        String end = day(r.str("queryOrderDateEnd"));
        if (beg.compareTo(end) > 0) return r.fail("1", "结束日期不能早于起始日期", null);
        Map<String, int[]> days = new TreeMap<>((x, y) -> y.compareTo(x));
        int count = 0, pay = 0;
        for (JsonObject o : r.state().mine("sweepOrders", a)) {
            String d = State.str(o, "day").substring(0, 10);
            if (d.compareTo(beg) < 0 || d.compareTo(end) > 0) continue;
            int[] v = days.computeIfAbsent(d, k -> new int[2]);
            v[0]++;
            v[1] += State.num(o, "pay");
            count++;
            pay += State.num(o, "pay");
        }
        JsonArray vo = new JsonArray();
        for (Map.Entry<String, int[]> e : days.entrySet()) {
            JsonObject v = new JsonObject();
            v.addProperty("day", e.getKey());
            v.addProperty("orderCount", e.getValue()[0]);
            v.addProperty("payCount", e.getValue()[1]);
            vo.add(v);
        }
        JsonObject d = new JsonObject();
        d.addProperty("empName", State.str(a, "empName"));
        d.addProperty("empPhone", State.str(a, "mobile"));
        d.addProperty("orderCount", count);
        d.addProperty("payCount", pay);
        d.add("empDayVo", vo);
        return r.ok(d);
    }

    private Object sweepDay(Req r) {
        JsonObject a = r.account();
        String day = r.str("queryOrderDay");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : r.state().mine("sweepOrders", a)) {
            if (day != null && State.str(o, "day").startsWith(day)) l.add(State.pick(o, "day", "order_no", "pay"));
        }
        JsonObject d = new JsonObject();
        d.addProperty("totalCount", l.size());
        d.add("result", State.page(l, r.pageIndex(), r.pageSize()));
        return r.ok(d);
    }

    /** status 1: to deliver (childOrderStep 5); 2: delivered (6). childOrderCreateTime (seed: yyyy-MM-dd HH:mm:ss) goes out in millis. */
    private Object crewOrders(Req r) throws ParseException {
        int step = r.intv("status") == 2 ? 6 : 5;
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : r.state().mine("crewOrders", r.account())) {
            if (State.num(o, "childOrderStep") != step) continue;
            JsonObject c = o.deepCopy();
            c.addProperty("childOrderCreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(State.str(o, "childOrderCreateTime")).getTime());
            l.add(c);
        }
        return r.ok(State.page(l, r.pageIndex(), r.intv("pageSize", 10)));
    }

    private Object distribute(Req r) {
        JsonObject a = r.account();
        for (JsonObject o : r.state().mine("crewOrders", a)) {
            if (State.num(o, "childId") == r.intv("childId") && State.num(o, "childOrderStep") == 5) {
                o.addProperty("childOrderStep", 6);
                o.addProperty("childOrderDeliveryTime", System.currentTimeMillis());
                o.addProperty("childOrderEmpName", State.str(a, "empName"));
                return r.ok(null);
            }
        }
        return r.fail(1, "订单不存在或已配送", null);
    }
}
