package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Endpoints of OMS billing and refund settlement, and the goods / warehouse lookups they share:
 * - skus: the OMS goods (cents; foodType 1 常温 / 0 冷链), as GoodListsResp; skuTemplates {skuId, num}
 *   is the company standard.
 * - businessTypes {id, businessTypeName, documentType}: the consume types of a bill (documentType 14).
 * - bills: the caller's "other outbound" bills {id, dutyDate, businessTypeId, othersOutstoreNo,
 *   documentStatus "0" / "1" void, totalMoney, outStoreGoodsList}; totals are computed here.
 * - warehouses {id, storeName, type "30" a train's store / other a warehouse, leader*}.
 * - settlementGoods {accountId, skuId, num}: goods left on board for the settlement.
 * - settlements {accountId, dutyDate, isAppSettlement 0 pending / 1 settled, xjje (cash before
 *   returns), xsje, goodsDatas_*}: confirming one takes the returned goods' value off the cash.
 */
public class OmsBillingRoutes implements Routes {

    private static final String OUT = "/oms/oms/othersOutstore.action?action=";
    private static final String SETTLE = "/oms/settlement.action?action=";

    @Override
    public void register(Server s) {
        s.route("/oms/base/businesstype.action?action=queryByDocument", this::businessTypes);
        s.route(OUT + "queryOtherOutStore", this::bills);
        s.route(OUT + "billOtherOutStore", this::bill);
        s.route(OUT + "delOtherOutStore", this::cancel);
        s.route("/oms/othersOutstore.action?action=getSkuList", r -> skus(r, null));
        s.route("/oms/base/basesku.action?action=getSkuList", r -> skus(r, r.dataObj()));
        s.route("/oms/base/template.action?action=queryTemplate", this::template);
        s.route("/oms/base/storehouse.action?action=getStoreHouses", this::storeHouses);
        s.route(SETTLE + "getGoodsForSettlement", this::settlementGoods);
        s.route(SETTLE + "refundForSettlementDetail", this::settlement);
        s.route(SETTLE + "offdutyForSettlement", this::settle);
    }

    private Object businessTypes(Req r) {
        r.account();
        JsonArray out = new JsonArray();
        for (JsonObject t : r.state().where("businessTypes", "documentType", State.str(r.dataObj(), "documentType"))) {
            out.add(State.pick(t, "id", "businessTypeName", "documentType", "priceType"));
        }
        return r.ok(out);
    }

    /** The caller's bills of a duty date, of one business type when businessTypeId is given, newest first. */
    private Object bills(Req r) {
        JsonObject d = r.dataObj();
        String type = State.str(d, "businessTypeId");
        JsonArray out = new JsonArray();
        for (JsonObject b : r.state().mine("bills", r.account())) {
            if (!String.valueOf(State.str(d, "dutyDate")).equals(State.str(b, "dutyDate"))) continue;
            if (type != null && !type.isEmpty() && !type.equals(State.str(b, "businessTypeId"))) continue;
            out.add(State.pick(b, "id", "businessTypeName", "storeType", "othersOutstoreNo", "documentStatus",
                    "documentDate", "totalMoney", "outStoreGoodsList"));
        }
        JsonArray newest = new JsonArray();
        for (int i = out.size() - 1; i >= 0; i--) newest.add(out.get(i));
        return r.ok(newest);
    }

    private Object bill(Req r) {
        JsonObject a = r.account();
        State st = r.state();
        JsonObject d = r.dataObj();
        String dutyDate = State.str(d, "dutyDate");
        JsonObject type = st.find("businessTypes", "id", State.str(d, "businessTypeId"));
        if (dutyDate == null || dutyDate.isEmpty()) return r.fail(0, "出乘日期不能为空", null);
        if (type == null) return r.fail(0, "消费类型不存在", null);
        int id = st.nextId("bills", "id");
        JsonArray lines = new JsonArray();
        int total = 0;
        for (JsonElement e : array(d, "outStoreGoodsList")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject sku = st.find("skus", "id", State.str(l, "skuId"));
            int num = State.num(l, "skuNum");
            if (sku == null || num <= 0) return r.fail(0, "商品数量有误", null);
            JsonObject g = new JsonObject();
            g.addProperty("id", id * 100 + lines.size() + 1);
            g.addProperty("othersOutstoreId", id);
            g.addProperty("skuId", State.num(sku, "id"));
            g.addProperty("skuNum", num);
            g.addProperty("settlementPrice", State.num(sku, "settlementPrice"));
            g.addProperty("skuCode", State.str(sku, "code"));
            g.addProperty("skuName", State.str(sku, "name"));
            g.addProperty("skuSpecification", State.str(sku, "specification"));
            g.addProperty("skuUnits", State.str(sku, "units"));
            g.addProperty("skuBrand", State.str(sku, "brand"));
            g.addProperty("subtotalPrice", num * State.num(sku, "settlementPrice"));
            total += num * State.num(sku, "settlementPrice");
            lines.add(g);
        }
        if (lines.size() == 0) return r.fail(0, "商品不能为空", null);
        JsonObject b = new JsonObject();
        b.addProperty("accountId", State.str(a, "accountId"));
        b.addProperty("id", id);
        b.addProperty("dutyDate", dutyDate);
        b.addProperty("businessTypeId", State.num(type, "id"));
        b.addProperty("businessTypeName", State.str(type, "businessTypeName"));
        b.addProperty("storeType", 1);
        b.addProperty("othersOutstoreNo", String.format("QT%s%04d", dutyDate.replace("-", ""), id));
        b.addProperty("documentStatus", "0");
        b.addProperty("documentDate", State.now());
        b.addProperty("totalMoney", total);
        b.add("outStoreGoodsList", lines);
        st.list("bills").add(b);
        return r.ok(null);
    }

    private Object cancel(Req r) {
        JsonObject b = null;
        for (JsonObject o : r.state().mine("bills", r.account())) {
            if (State.str(o, "id").equals(State.str(r.dataObj(), "id"))) b = o;
        }
        if (b == null) return r.fail(0, "单据不存在", null);
        if ("1".equals(State.str(b, "documentStatus"))) return r.fail(0, "单据已作废", null);
        b.addProperty("documentStatus", "1");
        return r.ok(null);
    }

    /** OMS goods as GoodListsResp; a filter may give foodType and supplierId. */
    private Object skus(Req r, JsonObject filter) {
        r.account();
        JsonArray out = new JsonArray();
        for (JsonElement e : r.state().list("skus")) {
            JsonObject s = e.getAsJsonObject();
            if (filter != null && filter.has("foodType") && State.num(filter, "foodType") != State.num(s, "foodType")) continue;
            if (filter != null && State.num(filter, "supplierId") > 0 && s.has("supplierId")
                    && State.num(filter, "supplierId") != State.num(s, "supplierId")) continue;
            out.add(goods(s, 0));
        }
        return r.ok(out);
    }

    private static JsonObject goods(JsonObject sku, int num) {
        JsonObject g = State.pick(sku, "id", "code", "name", "brand", "specification", "units", "classId", "className",
                "sellingPrice", "settlementPrice", "vatPrice");
        g.addProperty("goodsNumber", num);
        return g;
    }

    private Object template(Req r) {
        r.account();
        JsonArray out = new JsonArray();
        for (JsonElement e : r.state().list("skuTemplates")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject sku = r.state().find("skus", "id", State.str(t, "skuId"));
            if (sku == null) continue;
            JsonObject o = State.pick(sku, "code", "name", "brand", "specification", "units");
            o.addProperty("skuId", State.num(sku, "id"));
            o.addProperty("sellPrice", State.num(sku, "sellingPrice"));
            o.addProperty("num", State.num(t, "num"));
            out.add(o);
        }
        return r.ok(out);
    }

    /** type "0": warehouses by name; type "1": the trains' stores by name or by their leader (餐服长). */
    private Object storeHouses(Req r) {
        r.account();
        JsonObject d = r.dataObj();
        String key = State.str(d, "storeName") == null ? "" : State.str(d, "storeName");
        boolean manager = "1".equals(State.str(d, "type"));
        JsonArray out = new JsonArray();
        for (JsonElement e : r.state().list("warehouses")) {
            JsonObject w = e.getAsJsonObject();
            if (manager != "30".equals(State.str(w, "type"))) continue;
            String leader = String.valueOf(State.str(w, "leaderName"));
            if (State.str(w, "storeName").contains(key) || manager && leader.contains(key)) {
                out.add(State.pick(w, "id", "storeName", "leaderId", "leaderName", "leaderPhone"));
            }
        }
        return r.ok(out);
    }

    /** The settlement of the caller's duty date, or null. */
    private static JsonObject record(Req r, JsonObject account, String dutyDate) {
        for (JsonObject s : r.state().mine("settlements", account)) {
            if (String.valueOf(dutyDate).equals(State.str(s, "dutyDate"))) return s;
        }
        return null;
    }

    /** Goods left on board, of one foodType; none once the day is settled. */
    private Object settlementGoods(Req r) {
        JsonObject a = r.account();
        JsonObject d = r.dataObj();
        JsonObject rec = record(r, a, State.str(d, "dutyDate"));
        JsonArray out = new JsonArray();
        if (rec != null && State.num(rec, "isAppSettlement") == 1) return r.ok(out);
        for (JsonObject g : r.state().mine("settlementGoods", a)) {
            JsonObject sku = r.state().find("skus", "id", State.str(g, "skuId"));
            if (sku != null && String.valueOf(State.num(sku, "foodType")).equals(State.str(d, "foodType"))) {
                out.add(goods(sku, State.num(g, "num")));
            }
        }
        return r.ok(out);
    }

    private Object settlement(Req r) {
        JsonObject a = r.account();
        String dutyDate = State.str(r.dataObj(), "dutyDate");
        JsonObject rec = record(r, a, dutyDate);
        JsonObject out = rec == null ? new JsonObject() : rec.deepCopy();
        out.remove("accountId");
        out.addProperty("dutyDate", dutyDate);
        for (String k : new String[]{"goodsDatas_c", "goodsDatas_l", "goodsDatas_llbs", "goodsDatas_qt"}) {
            if (!out.has(k)) out.add(k, new JsonArray());
        }
        out.addProperty("totalMoney", State.num(out, "xjje") + State.num(out, "xsje"));
        return r.ok(out);
    }

    /** Confirms the settlement: cash = cash before returns - value of the returned room and scrapped cold goods. */
    private Object settle(Req r) {
        JsonObject a = r.account();
        State st = r.state();
        JsonObject d = r.dataObj();
        String dutyDate = State.str(d, "dutyDate");
        JsonObject rec = record(r, a, dutyDate);
        JsonObject store = st.find("warehouses", "id", State.str(d, "instoreId"));
        if (rec != null && State.num(rec, "isAppSettlement") == 1) return r.fail(0, "该出乘日期已结算", null);
        if (store == null) return r.fail(0, "退货仓库不能为空", null);
        if (rec == null) {
            rec = new JsonObject();
            rec.addProperty("accountId", State.str(a, "accountId"));
            rec.addProperty("dutyDate", dutyDate);
            st.list("settlements").add(rec);
        }
        int returned = 0;
        List<JsonArray> lists = new ArrayList<>();
        for (String k : new String[]{"goodsDatas_c", "goodsDatas_l"}) {
            JsonArray lines = new JsonArray();
            for (JsonElement e : array(d, k)) {
                JsonObject l = e.getAsJsonObject();
                JsonObject sku = st.find("skus", "id", State.str(l, "skuId"));
                if (sku == null) return r.fail(0, "商品不存在", null);
                int num = State.num(l, "num");
                JsonObject g = new JsonObject();
                g.addProperty("skuId", State.num(sku, "id"));
                g.addProperty("goodsName", State.str(sku, "name"));
                g.addProperty("unitPrice", State.num(sku, "settlementPrice"));
                g.addProperty("num", num);
                g.addProperty(k.endsWith("c") ? "tGoodsNum" : "fGoodsNum", num);
                returned += num * State.num(sku, "settlementPrice");
                lines.add(g);
            }
            lists.add(lines);
        }
        rec.add("goodsDatas_c", lists.get(0));
        rec.add("goodsDatas_l", lists.get(1));
        rec.addProperty("xjje", State.num(rec, "xjje") - returned);
        rec.addProperty("totalMoney", State.num(rec, "xjje") + State.num(rec, "xsje"));
        rec.addProperty("trainName", State.str(d, "trainName"));
        rec.addProperty("splitTy", State.num(d, "splitTy"));
        rec.addProperty("instoreId", State.num(store, "id"));
        rec.addProperty("instoreName", State.str(store, "storeName"));
        rec.addProperty("managerId", State.num(a, "empId"));
        rec.addProperty("managerName", State.str(a, "empName"));
        rec.addProperty("managerPhone", State.str(a, "mobile"));
        rec.addProperty("isAppSettlement", 1);
        rec.addProperty("isSettlement", 1);
        return r.ok(null);
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
