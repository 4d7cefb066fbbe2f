package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Endpoints of OMS room and cold: stock, goods, receipts, picking, mending, suppliers, stations;
 * plus the crew transfers (turn meal) that share the outstore-plan actions.
 * Lists of the state:
 * - outstorePlans: room picking plans (documentType 5, from the warehouse outstoreId to the
 *   caller's train; owner "accountId") and transfers between two crew managers (outManagerId ->
 *   inManagerId). An add with outstoreType 0 (the warehouse) is a room plan; any other add
 *   (turn meal sends outstoreType 1 = 转餐出库) is a transfer. Room plan: awaiting stock while
 *   applyStatus 0, awaiting goods once the warehouse ships it (applyStatus 1), received at
 *   businessStatus 1. documentStatus 1 = void.
 * - purchasePlans: cold picking (orderType 1) / mending (orderType 2) plans, awaiting stock while
 *   applyStatus "0"; the warehouse's approval turns one into a purchase order.
 * - purchaseOrders: awaiting goods while businessStatus "0" (room mending orders, mealsType 1, are
 *   made by the app; cold ones, mealsType 0, by approval); receipt makes a purchaseInstores record.
 * The warehouse side has no screen: {@link #ship} (route /stand-in/ship?no=...) does it.
 */
public class OmsRoomColdRoutes implements Routes {

    private static final String PLAN = "/oms/appropriation/outstoreplan.action?action=";
    private static final String PURCHASE_PLAN = "/oms/purchasePlan.action?action=";
    private static final String ORDER = "/oms/purchaseOrder.action?action=";
    private static final String INSTORE = "/oms/purchaseInstore.action?action=";
    private static final int ROOM = 5;
    private static final String COMPANY = "动车餐饮公司";

    @Override
    public void register(Server s) {
        s.route(PLAN + "addAppropriationOutstorePlan", this::addPlan);
        s.route(PLAN + "updateAppropriationOutstorePlan", this::updatePlan);
        s.route(PLAN + "getAppropriationOutstorePlanDetail", this::planDetail);
        s.route(PLAN + "updateAppropriationOutstorePlanDocumentStatus", this::voidPlan);
        s.route(PLAN + "getAppropriationPlanList", this::roomStock);
        s.route(PLAN + "getConfirmList", this::roomGoods);
        s.route(PLAN + "confirmAppropriationOutstorePlan", this::confirmPlan);
        s.route(PLAN + "getAppropriationOutstorePlanList", this::transfers);
        s.route("/oms/appropriation/instore.action?action=getAppropriationInstoreDetail", this::roomReceived);
        s.route(PURCHASE_PLAN + "purchasePlanAddOrEdit", this::savePurchasePlan);
        s.route(PURCHASE_PLAN + "purchasePlanDetail", r -> detail(r, "purchasePlans", "purchasePlanNo"));
        s.route(PURCHASE_PLAN + "purchasePlanAppList", this::purchasePlans);
        s.route(PURCHASE_PLAN + "purchasePlanDelete", this::deletePurchasePlan);
        s.route(ORDER + "purchaseOrderAddOrEdit", this::saveOrder);
        s.route(ORDER + "purchaseOrderQueryOrder", r -> detail(r, "purchaseOrders", "purchaseOrderNo"));
        s.route(ORDER + "purchaseOrderAppList", this::orders);
        s.route(INSTORE + "purchaseInstoreAppAddOrEdit", this::receive);
        s.route(INSTORE + "purchaseInstoreAppDetail", r -> detail(r, "purchaseInstores", "purchaseInstoreNo"));
        s.route(INSTORE + "purchaseInstoreAppList", this::instores);
        s.route("/oms/oms/common.action?action=getPartner", this::partner);
        s.route("/oms/base/supplier.action?action=queryList", this::suppliers);
        s.route("/stand-in/ship", r -> {
            String err = ship(r.state(), r.str("no"));
            return err == null ? "shipped" : err;
        });
    }

    /**
     * The warehouse's side: a pending room plan is shipped (awaiting goods), a pending cold plan is
     * approved into a purchase order. Returns null, or why it cannot.
     */
    public static String ship(State st, String no) {
        synchronized (st) {
            JsonObject p = st.find("outstorePlans", "documentNo", no);
            if (p != null && State.num(p, "documentType") == ROOM) {
                if (State.num(p, "documentStatus") != 0 || State.num(p, "applyStatus") != 0) return "not pending";
                p.addProperty("applyStatus", 1);
                return null;
            }
            p = st.find("purchasePlans", "purchasePlanNo", no);
            if (p == null) return "no such plan";
            if (!"0".equals(State.str(p, "applyStatus"))) return "not pending";
            p.addProperty("applyStatus", "1");
            JsonObject o = p.deepCopy();
            o.remove("purchasePlanNo");
            int id = st.nextId("purchaseOrders", "id");
            o.addProperty("id", id);
            o.addProperty("purchaseOrderNo", String.format("CG%04d", id));
            o.addProperty("originDocumentNo", no);
            o.addProperty("businessStatus", "0");
            o.addProperty("supplierId", 0);
            o.addProperty("supplierName", "冷链库");
            o.addProperty("createOperateTime", State.now());
            o.add("purchaseOrderGoods", orderGoods(o.getAsJsonArray("purchasePlanGoods"), id));
            o.remove("purchasePlanGoods");
            sums(o, o.getAsJsonArray("purchaseOrderGoods"));
            st.list("purchaseOrders").add(o);
            return null;
        }
    }

    // ---- outstore plans: room picking and crew transfers ----

    private Object addPlan(Req r) {
        JsonObject a = r.account();
        JsonObject p = r.dataObj().deepCopy();
        JsonArray goods = goods(p);
        if (goods.size() == 0) return r.fail(0, "请选择商品", null);
        int id = r.state().nextId("outstorePlans", "id");
        p.addProperty("id", id);
        p.addProperty("documentNo", String.format("DB%04d", id));
        p.addProperty("companyId", 1);
        p.addProperty("companyName", COMPANY);
        p.addProperty("documentStatus", 0);
        p.addProperty("applyStatus", 0);
        p.addProperty("businessStatus", 0);
        p.addProperty("createOperateTime", State.now());
        if (State.num(p, "totalNum") <= 0) p.addProperty("totalNum", total(goods, "skuNum"));
        if (State.num(p, "outstoreType") == 0) {
            if (State.num(p, "outstoreId") == 0) return r.fail(0, "请选择配货仓库", null);
            p.addProperty("documentType", ROOM);
            p.addProperty("accountId", State.str(a, "accountId"));
            p.addProperty("inManagerName", State.str(a, "empName"));
            p.addProperty("inManagerPhone", State.str(a, "mobile"));
        } else {
            if (State.num(p, "inManagerId") == 0) return r.fail(0, "请选择接收人", null);
            if (State.num(p, "inManagerId") == State.num(a, "empId")) return r.fail(0, "不能转餐给自己", null);
            p.addProperty("outManagerId", State.num(a, "empId"));
            p.addProperty("outManagerName", State.str(a, "empName"));
            p.addProperty("outManagerPhone", State.str(a, "mobile"));
            p.addProperty("outTrainName", State.str(a, "partnerName"));
        }
        r.state().list("outstorePlans").add(p);
        return r.ok(null);
    }

    private Object updatePlan(Req r) {
        JsonObject a = r.account();
        JsonObject d = r.dataObj();
        JsonObject p = r.state().find("outstorePlans", "documentNo", State.str(d, "appropriationOutstorePlanNo"));
        String why = p == null ? "单据不存在" : !concerns(p, a) ? "无权操作该单据" : pendingWhy(p);
        if (why != null) return r.fail(0, why, null);
        JsonArray goods = goods(d);
        if (goods.size() == 0) return r.fail(0, "请选择商品", null);
        p.add("goodsList", goods.deepCopy());
        p.addProperty("totalNum", State.num(d, "totalNum") > 0 ? State.num(d, "totalNum") : total(goods, "skuNum"));
        return r.ok(null);
    }

    private Object planDetail(Req r) {
        r.account();
        JsonObject p = r.state().find("outstorePlans", "documentNo", State.str(r.dataObj(), "documentNo"));
        if (p == null) return r.fail(0, "单据不存在", null);
        JsonObject out = p.deepCopy();
        out.addProperty("appropriationOutstorePlanNo", State.str(p, "documentNo"));
        return r.ok(out);
    }

    /** Void: a room plan by its owner while the warehouse has not shipped it (flag 0), a transfer by either side (flag 1). */
    private Object voidPlan(Req r) {
        JsonObject a = r.account();
        JsonObject p = r.state().find("outstorePlans", "documentNo", State.str(r.dataObj(), "documentNo"));
        String why = p == null ? "单据不存在" : !concerns(p, a) ? "无权操作该单据" : pendingWhy(p);
        if (why != null) return r.fail(0, why, null);
        p.addProperty("documentStatus", 1);
        return r.ok(null);
    }

    /** 待备货 of room: the caller's room plans matching the request's fields and ride date. */
    private Object roomStock(Req r) {
        JsonObject a = r.account();
        JsonObject d = r.dataObj();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : newest(r.state().mine("outstorePlans", a))) {
            boolean match = sameDay(d, "inDutyDate", p, "inDutyDate");
            for (String k : new String[]{"documentType", "outstoreType", "instoreType", "applyStatus", "documentStatus"}) {
                if (d.has(k) && State.num(d, k) != State.num(p, k)) match = false;
            }
            if (match) out.add(p);
        }
        return r.ok(paged(r, out));
    }

    /** 待收货 (flag "0") / 已收货 (flag "1") of room: shipped or received plans (orderType 1) and mending orders (orderType 2). */
    private Object roomGoods(Req r) {
        JsonObject a = r.account();
        JsonObject d = r.dataObj();
        boolean done = "1".equals(State.str(d, "flag"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : newest(r.state().mine("outstorePlans", a))) {
            if (State.num(p, "documentType") != ROOM || State.num(p, "documentStatus") != 0
                    || State.num(p, "applyStatus") != 1 || (State.num(p, "businessStatus") == 1) != done
                    || !sameDay(d, "inDutyDate", p, "inDutyDate")) continue;
            JsonObject row = p.deepCopy();
            row.addProperty("orderType", 1);
            out.add(row);
        }
        String list = done ? "purchaseInstores" : "purchaseOrders";
        for (JsonObject o : newest(r.state().mine(list, a))) {
            if (!"1".equals(State.str(o, "mealsType")) || !sameDay(d, "inDutyDate", o, "dutyDate")
                    || !done && !"0".equals(State.str(o, "businessStatus"))) continue;
            JsonObject row = State.pick(o, "companyId", "sendToStation", "departureTime", "departureDate",
                    "createOperateTime", "remark", "orderType");
            row.addProperty("documentNo", State.str(o, done ? "purchaseInstoreNo" : "purchaseOrderNo"));
            row.addProperty("inTrainName", State.str(o, "targetTrainName"));
            row.addProperty("inSplitTy", State.num(o, "splitTy"));
            row.addProperty("inDutyDate", State.str(o, "dutyDate"));
            row.addProperty("inManagerName", State.str(o, "managerName"));
            out.add(row);
        }
        return r.ok(paged(r, out));
    }

    /** Receipt of a shipped room plan by its owner, or of a transfer by its receiver. */
    private Object confirmPlan(Req r) {
        JsonObject a = r.account();
        JsonObject d = r.dataObj();
        JsonObject p = r.state().find("outstorePlans", "documentNo", State.str(d, "documentNo"));
        boolean room = p != null && State.num(p, "documentType") == ROOM;
        String why = p == null ? "单据不存在"
                : State.num(p, "documentStatus") == 1 ? "单据已作废"
                : State.num(p, "businessStatus") == 1 ? "已确认收货"
                : room && !State.str(a, "accountId").equals(State.str(p, "accountId")) ? "无权操作该单据"
                : room && State.num(p, "applyStatus") != 1 ? "仓库尚未发货"
                : !room && State.num(p, "inManagerId") != State.num(a, "empId") ? "只有接收人可以确认收货" : null;
        if (why != null) return r.fail(0, why, null);
        p.addProperty("businessStatus", 1);
        String date = State.str(d, "inDutyDate");
        if (date != null && !date.isEmpty()) p.addProperty("inDutyDate", date);
        p.addProperty("appropriationInstoreNo", "RK" + State.str(p, "documentNo"));
        JsonObject ok = r.ok(null);
        ok.addProperty("desc", "确认收货成功");
        return ok;
    }

    private Object roomReceived(Req r) {
        r.account();
        String no = State.str(r.dataObj(), "documentNo");
        JsonObject p = r.state().find("outstorePlans", "documentNo", no);
        if (p == null || State.num(p, "businessStatus") != 1) return r.fail(0, "入库单不存在", null);
        JsonObject out = p.deepCopy();
        out.addProperty("originDocumentNo", no);
        out.addProperty("originDocumentType", State.num(p, "documentType"));
        for (JsonElement g : out.getAsJsonArray("goodsList")) {
            g.getAsJsonObject().addProperty("primeCost", State.num(g.getAsJsonObject(), "sellingPrice"));
        }
        return r.ok(out);
    }

    /** Turn meal list: transfers sent (flag "0": the other side confirms) or received (flag "1") by the caller. */
    private Object transfers(Req r) {
        JsonObject a = r.account();
        String me = State.str(a, "empId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : newest(all(r.state(), "outstorePlans"))) {
            if (State.num(p, "documentType") == ROOM) continue;
            boolean sent = me.equals(State.str(p, "outManagerId"));
            if (!sent && !me.equals(State.str(p, "inManagerId"))) continue;
            JsonObject row = State.pick(p, "documentNo", "documentStatus", "applyStatus", "businessStatus", "totalNum",
                    "createOperateTime", "outManagerName", "inManagerName");
            row.addProperty("flag", sent ? "0" : "1");
            out.add(row);
        }
        return r.ok(paged(r, out));
    }

    // ---- cold purchase plans, purchase orders and receipts ----

    private Object savePurchasePlan(Req r) {
        JsonObject a = r.account();
        JsonObject d = r.dataObj();
        JsonArray goods = d.has("purchasePlanGoods") && d.get("purchasePlanGoods").isJsonArray()
                ? d.getAsJsonArray("purchasePlanGoods") : new JsonArray();
        if (goods.size() == 0) return r.fail(0, "请选择商品", null);
        JsonObject p;
        int id = State.num(d, "id");
        if (id > 0) {
            p = r.state().find("purchasePlans", "id", id);
            String why = p == null ? "计划不存在" : !State.str(a, "accountId").equals(State.str(p, "accountId")) ? "无权操作该计划"
                    : !"0".equals(State.str(p, "applyStatus")) ? "计划已审核，不能修改" : null;
            if (why != null) return r.fail(0, why, null);
        } else {
            id = r.state().nextId("purchasePlans", "id");
            p = new JsonObject();
            p.addProperty("id", id);
            p.addProperty("purchasePlanNo", String.format("JH%04d", id));
            p.addProperty("accountId", State.str(a, "accountId"));
            p.addProperty("companyId", 1);
            p.addProperty("companyName", COMPANY);
            p.addProperty("managerId", State.num(a, "empId"));
            p.addProperty("managerName", State.str(a, "empName"));
            p.addProperty("managerPhone", State.str(a, "mobile"));
            p.addProperty("applyStatus", "0");
            p.addProperty("documentStatus", "0");
            p.addProperty("createOperateTime", State.now());
            p.addProperty("createOperateName", State.str(a, "empName"));
            r.state().list("purchasePlans").add(p);
        }
        for (String k : new String[]{"orderType", "mealsType", "storeType", "documentType", "documentDate", "dutyDate",
                "departureDate", "departureTime", "sendToStation", "targetTrainName", "orderSource", "remark"}) {
            if (d.has(k)) p.add(k, d.get(k));
        }
        p.addProperty("splitTy", State.str(d, "splitTy"));
        JsonArray lines = goods.deepCopy();
        for (JsonElement g : lines) g.getAsJsonObject().addProperty("purchasePlanId", id);
        p.add("purchasePlanGoods", lines);
        p.addProperty("zongNum", total(lines, "skuNum"));
        return r.ok(null);
    }

    /** 待备货 of cold: the caller's plans not yet approved. */
    private Object purchasePlans(Req r) {
        JsonObject a = r.account();
        JsonObject d = r.dataObj();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : newest(r.state().mine("purchasePlans", a))) {
            if ("0".equals(State.str(p, "applyStatus")) && "0".equals(State.str(p, "documentStatus")) && sameKinds(d, p)) out.add(p);
        }
        return r.ok(paged(r, out));
    }

    private Object deletePurchasePlan(Req r) {
        JsonObject a = r.account();
        JsonObject p = r.state().find("purchasePlans", "id", State.num(r.dataObj(), "id"));
        String why = p == null ? "计划不存在" : !State.str(a, "accountId").equals(State.str(p, "accountId")) ? "无权操作该计划"
                : !"0".equals(State.str(p, "applyStatus")) ? "计划已审核，不能取消" : null;
        if (why != null) return r.fail(0, why, null);
        r.state().list("purchasePlans").remove(p);
        return r.ok(null);
    }

    /** Room mending: a purchase order to the chosen supplier, awaiting goods at once. */
    private Object saveOrder(Req r) {
        JsonObject a = r.account();
        JsonObject o = r.dataObj().deepCopy();
        JsonArray goods = o.has("purchaseOrderGoods") && o.get("purchaseOrderGoods").isJsonArray()
                ? o.getAsJsonArray("purchaseOrderGoods") : new JsonArray();
        if (goods.size() == 0) return r.fail(0, "请选择商品", null);
        if (State.num(o, "supplierId") == 0) return r.fail(0, "请选择供应商", null);
        int id = State.num(o, "id");
        JsonObject old = id > 0 ? r.state().find("purchaseOrders", "id", id) : null;
        if (id > 0 && (old == null || !"0".equals(State.str(old, "businessStatus")))) return r.fail(0, "采购单不能修改", null);
        if (old != null) r.state().list("purchaseOrders").remove(old);
        else id = r.state().nextId("purchaseOrders", "id");
        o.addProperty("id", id);
        o.addProperty("purchaseOrderNo", String.format("CG%04d", id));
        o.addProperty("accountId", State.str(a, "accountId"));
        o.addProperty("companyId", 1);
        o.addProperty("companyName", COMPANY);
        o.addProperty("managerId", State.num(a, "empId"));
        o.addProperty("managerName", State.str(a, "empName"));
        o.addProperty("managerPhone", State.str(a, "mobile"));
        o.addProperty("businessStatus", "0");
        o.addProperty("documentStatus", "0");
        o.addProperty("applyStatus", "1");
        o.addProperty("createOperateTime", State.now());
        o.add("purchaseOrderGoods", orderGoods(goods, id));
        sums(o, o.getAsJsonArray("purchaseOrderGoods"));
        r.state().list("purchaseOrders").add(o);
        return r.ok(null);
    }

    /** 待收货 of cold: the caller's purchase orders not yet received (a plain list). */
    private Object orders(Req r) {
        JsonObject a = r.account();
        JsonArray out = new JsonArray();
        for (JsonObject o : newest(r.state().mine("purchaseOrders", a))) {
            if ("0".equals(State.str(o, "businessStatus")) && sameKinds(r.dataObj(), o)) out.add(o);
        }
        return r.ok(out);
    }

    /** Receipt of a purchase order: the received count of each line (skuNum) against the ordered one. */
    private Object receive(Req r) {
        JsonObject a = r.account();
        JsonObject d = r.dataObj();
        JsonObject o = r.state().find("purchaseOrders", "purchaseOrderNo", State.str(d, "originDocumentNo"));
        String why = o == null ? "采购单不存在" : !State.str(a, "accountId").equals(State.str(o, "accountId")) ? "无权操作该单据"
                : !"0".equals(State.str(o, "businessStatus")) ? "该单已收货" : null;
        if (why != null) return r.fail(0, why, null);
        JsonArray lines = new JsonArray();
        JsonArray sent = d.has("purchaseInstoreGoods") && d.get("purchaseInstoreGoods").isJsonArray()
                ? d.getAsJsonArray("purchaseInstoreGoods") : new JsonArray();
        int id = r.state().nextId("purchaseInstores", "id");
        for (JsonElement e : o.getAsJsonArray("purchaseOrderGoods")) {
            JsonObject g = e.getAsJsonObject();
            int got = 0;
            for (JsonElement s : sent) {
                if (State.num(s.getAsJsonObject(), "skuId") == State.num(g, "skuId")) got = State.num(s.getAsJsonObject(), "skuNum");
            }
            if (got < 0 || got > State.num(g, "skuNum")) return r.fail(0, State.str(g, "skuName") + "实收数量不能大于订货数量", null);
            JsonObject l = State.pick(g, "skuId", "skuCode", "skuName", "skuSpecification", "skuUnits", "skuBrand",
                    "purchasePrice", "sellingPrice");
            l.addProperty("purchaseInstoreId", id);
            l.addProperty("orderGoodsNum", State.num(g, "skuNum"));
            l.addProperty("skuNum", got);
            lines.add(l);
        }
        if (total(lines, "skuNum") == 0) return r.fail(0, "请填写实收数量", null);
        JsonObject in = State.pick(o, "accountId", "companyId", "companyName", "orderType", "mealsType", "storeType",
                "supplierId", "supplierName", "dutyDate", "departureDate", "departureTime", "targetTrainName",
                "sendToStation", "splitTy", "managerId", "managerName", "managerPhone", "remark");
        in.addProperty("id", id);
        in.addProperty("purchaseInstoreNo", String.format("RK%04d", id));
        in.addProperty("originDocumentNo", State.str(o, "purchaseOrderNo"));
        in.addProperty("originDocumentType", "3");
        in.addProperty("documentType", "9");
        in.addProperty("documentStatus", "0");
        in.addProperty("applyStatus", "1");
        in.addProperty("documentDate", State.today());
        in.addProperty("createOperateTime", State.now());
        in.addProperty("instoreId", State.num(o, "storeId"));
        in.addProperty("instoreName", State.str(o, "storeName"));
        in.add("purchaseInstoreGoods", lines);
        int num = total(lines, "skuNum");
        int price = 0;
        for (JsonElement l : lines) price += State.num(l.getAsJsonObject(), "skuNum") * State.num(l.getAsJsonObject(), "purchasePrice");
        in.addProperty("num", num);
        in.addProperty("totalNum", num);
        in.addProperty("price", price);
        in.addProperty("totalPrice", price);
        r.state().list("purchaseInstores").add(in);
        o.addProperty("businessStatus", "1");
        JsonObject ok = r.ok(null);
        ok.addProperty("desc", "收货成功");
        return ok;
    }

    /** 已收货 of cold: the caller's receipts. */
    private Object instores(Req r) {
        JsonObject a = r.account();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : newest(r.state().mine("purchaseInstores", a))) if (sameKinds(r.dataObj(), o)) out.add(o);
        return r.ok(paged(r, out));
    }

    private Object detail(Req r, String list, String key) {
        r.account();
        JsonObject o = r.state().find(list, key, State.str(r.dataObj(), key));
        return o == null ? r.fail(0, "单据不存在", null) : r.ok(o);
    }

    // ---- stations and suppliers ----

    /** StationInforResp of a train; trainInfoNew holds its stations as a JSON string. */
    private Object partner(Req r) {
        r.account();
        String name = State.str(r.dataObj(), "partnerName");
        JsonObject t = name == null ? null : r.state().find("trains", "partnerName", name.trim().toUpperCase());
        if (t == null) return r.fail(0, "未查询到该车次信息", null);
        JsonObject info = State.pick(t, "startStationName", "trainCode", "endStationName", "trainLength", "items");
        JsonObject d = State.pick(t, "partnerId", "partnerName");
        d.addProperty("trainSmall", State.str(t, "trainCode"));
        d.addProperty("trainInfoNew", info.toString());
        return r.ok(d);
    }

    private Object suppliers(Req r) {
        r.account();
        String type = State.str(r.dataObj(), "supplierType");
        JsonArray out = new JsonArray();
        for (JsonElement e : r.state().list("suppliers")) {
            JsonObject s = e.getAsJsonObject();
            if (type == null || type.isEmpty() || type.equals(State.str(s, "supplierType"))) out.add(s);
        }
        return r.ok(out);
    }

    // ---- helpers ----

    /** An outstore plan the caller owns (room) or sends / receives (transfer). */
    private static boolean concerns(JsonObject p, JsonObject a) {
        if (State.num(p, "documentType") == ROOM) return State.str(a, "accountId").equals(State.str(p, "accountId"));
        return State.num(p, "outManagerId") == State.num(a, "empId") || State.num(p, "inManagerId") == State.num(a, "empId");
    }

    /** Why an outstore plan can no longer be changed or voided, or null. */
    private static String pendingWhy(JsonObject p) {
        if (State.num(p, "documentStatus") == 1) return "单据已作废";
        if (State.num(p, "businessStatus") == 1) return "单据已完成";
        if (State.num(p, "documentType") == ROOM && State.num(p, "applyStatus") != 0) return "仓库已确认配货，不能修改或取消";
        return null;
    }

    private static JsonArray goods(JsonObject d) {
        return d.has("goodsList") && d.get("goodsList").isJsonArray() ? d.getAsJsonArray("goodsList") : new JsonArray();
    }

    /** Order lines from plan or request lines; purchase prices in cents (a string in the room request). */
    private static JsonArray orderGoods(JsonArray lines, int orderId) {
        JsonArray out = new JsonArray();
        int n = 0;
        for (JsonElement e : lines) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            int price = State.num(g, "purchasePrice");
            g.addProperty("id", orderId * 100 + ++n);
            g.addProperty("purchaseOrderId", orderId);
            g.addProperty("purchasePrice", price);
            g.addProperty("subtotalPrice", price * State.num(g, "skuNum"));
            g.addProperty("tNumber", 0);
            out.add(g);
        }
        return out;
    }

    private static void sums(JsonObject o, JsonArray goods) {
        o.addProperty("num", total(goods, "skuNum"));
        o.addProperty("money", total(goods, "subtotalPrice"));
    }

    private static int total(JsonArray goods, String key) {
        int n = 0;
        for (JsonElement g : goods) n += State.num(g.getAsJsonObject(), key);
        return n;
    }

    /** mealsType / storeType of a list request against a record (absent in the request = any). */
    private static boolean sameKinds(JsonObject d, JsonObject o) {
        for (String k : new String[]{"mealsType", "storeType"}) {
            if (d.has(k) && State.num(d, k) != State.num(o, k)) return false;
        }
        return true;
    }

    /** The request's date (absent or empty = any) against the date part of the record's. */
    private static boolean sameDay(JsonObject d, String dk, JsonObject o, String ok) {
        String want = State.str(d, dk);
        String have = State.str(o, ok);
        return want == null || want.isEmpty() || have != null && have.startsWith(want);
    }

    private static List<JsonObject> all(State st, String list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.list(list)) out.add(e.getAsJsonObject());
        return out;
    }

    private static List<JsonObject> newest(List<JsonObject> l) {
        List<JsonObject> out = new ArrayList<>(l);
        java.util.Collections.reverse(out);
        return out;
    }

    private static JsonObject paged(Req r, List<JsonObject> all) {
        JsonObject p = new JsonObject();
        p.addProperty("totalCount", all.size());
        p.addProperty("pageIndex", r.pageIndex());
        p.addProperty("pageSize", r.pageSize());
        p.add("result", State.page(all, r.pageIndex(), r.pageSize()));
        return p;
    }
}
