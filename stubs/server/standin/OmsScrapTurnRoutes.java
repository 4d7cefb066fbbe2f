package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

/**
 * Endpoints of OMS scrap reports (purchaseReturn.action); the turn-meal transfers share the
 * outstore-plan actions of {@link OmsRoomColdRoutes}.
 * State list "scrapReports": one employee's reports ("accountId"), keyed by orderNo, with the
 * fields of the list and detail replies (applyStatus / documentStatus "0"/"1": "0"+"0" 未审核,
 * "0"+"1" 审核通过, documentStatus "1" 审核不通过), goods lines purRetGoods and images prImages.
 * A new report (purRetAddApp, ScrapReq) starts unchecked; a refused one changes nothing.
 */
public class OmsScrapTurnRoutes implements Routes {

    private static final String RETURN = "/oms/oms/purchaseReturn.action?action=";

    @Override
    public void register(Server s) {
        s.route(RETURN + "purRetListApp", this::list);
        s.route(RETURN + "purRetDetil", this::detail);
        s.route(RETURN + "purRetAddApp", this::add);
    }

    /** The caller's reports, newest first. */
    private Object list(Req r) {
        List<JsonObject> mine = r.state().mine("scrapReports", r.account());
        Collections.reverse(mine);
        JsonArray out = new JsonArray();
        for (JsonObject o : mine) {
            out.add(State.pick(o, "id", "orderNo", "createTime", "remark", "applyStatus", "documentStatus",
                    "duty_date", "duty_date_stamp", "purRetGoods"));
        }
        return r.ok(out);
    }

    private Object detail(Req r) {
        JsonObject a = r.account();
        JsonObject o = r.state().find("scrapReports", "orderNo", State.str(r.dataObj(), "orderNo"));
        if (o == null || !State.str(a, "accountId").equals(State.str(o, "accountId"))) {
            return r.fail(0, "报损单不存在", null);
        }
        return r.ok(o);
    }

    private Object add(Req r) {
        JsonObject a = r.account();
        State st = r.state();
        JsonObject d = r.dataObj();
        JsonObject supplier = st.find("suppliers", "id", State.num(d, "supplierId"));
        String date = State.str(d, "dutyDate");
        if (date == null || date.isEmpty()) return r.fail(0, "请选择出乘日期", null);
        if (supplier == null) return r.fail(0, "请选择供应商", null);
        JsonArray in = d.has("purRetGoods") && d.get("purRetGoods").isJsonArray() ? d.getAsJsonArray("purRetGoods") : new JsonArray();
        if (in.size() == 0) return r.fail(0, "请选择报损商品", null);
        int id = st.nextId("scrapReports", "id");
        JsonArray goods = new JsonArray();
        int money = 0;
        for (JsonElement e : in) {
            JsonObject g = e.getAsJsonObject();
            JsonObject sku = st.find("skus", "id", State.num(g, "skuId"));
            if (sku == null) return r.fail(0, "商品不存在", null);
            int num = State.num(g, "returnNum");
            if (num <= 0) return r.fail(0, "报损数量须大于0", null);
            int price = State.num(sku, "settlementPrice");
            JsonObject line = new JsonObject();
            line.addProperty("id", id * 100 + goods.size() + 1);
            line.addProperty("purchaseReturnId", id);
            line.addProperty("skuId", State.num(sku, "id"));
            line.addProperty("goodsCode", State.str(sku, "code"));
            line.addProperty("goodsName", State.str(sku, "name"));
            line.addProperty("goodsSpecification", State.str(sku, "specification"));
            line.addProperty("goodsUnits", State.str(sku, "units"));
            line.addProperty("goodsBrand", State.str(sku, "brand"));
            line.addProperty("returnNum", num);
            line.addProperty("purchasePrice", price);
            line.addProperty("subtotalPrice", price * num);
            money += price * num;
            goods.add(line);
        }
        JsonArray images = new JsonArray();
        String paths = State.str(d, "images");
        for (String p : paths == null ? new String[0] : paths.split(",")) {
            if (p.trim().isEmpty()) continue;
            JsonObject image = new JsonObject();
            image.addProperty("id", id * 100 + images.size() + 1);
            image.addProperty("images", p.trim());
            images.add(image);
        }
        JsonObject o = new JsonObject();
        o.addProperty("accountId", State.str(a, "accountId"));
        o.addProperty("id", id);
        o.addProperty("orderNo", String.format("BS%04d", id));
        o.addProperty("createTime", State.now());
        o.addProperty("documentDate", State.str(d, "documentDate"));
        o.addProperty("documentType", State.num(d, "documentType"));
        o.addProperty("dutyDate", date);
        o.addProperty("duty_date", date);
        o.addProperty("remark", State.str(d, "remark"));
        o.addProperty("applyStatus", "0");
        o.addProperty("documentStatus", "0");
        o.addProperty("businessStatus", "0");
        o.addProperty("supplierId", State.num(supplier, "id"));
        o.addProperty("supplierName", State.str(supplier, "supplierName"));
        o.addProperty("mealsType", State.str(d, "mealsType"));
        o.addProperty("storeType", State.num(d, "storeType"));
        o.addProperty("teamManagerId", State.num(a, "empId"));
        o.addProperty("teamManagerName", State.str(a, "empName"));
        o.addProperty("teamManagerPhone", State.str(a, "mobile"));
        o.addProperty("totalMoney", money);
        o.add("purRetGoods", goods);
        o.add("prImages", images);
        st.list("scrapReports").add(o);
        return r.ok(null);
    }
}
