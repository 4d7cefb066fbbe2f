package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Endpoints of the goods area: classes, shop goods, shelves, stock, add goods, standards.
 * Each employee's shop goods are the "shopGoods" records of the account {id, goodsId, goodsName,
 * classId, goodsSort, num, isShelves 1 on / 0 off}; the standard is "standards" {goodsId, num};
 * the OMS stock of the employee's car is "omsStocks" {goodsId, num}. A refused request changes nothing.
 */
public class GoodsRoutes implements Routes {
    @Override
    public void register(Server s) {
        s.route("/goods/selectClass", this::classes);
        s.route("/goods/selectAllGoods", this::shopGoods);
        s.route("/goods/goodsShelves", this::shelves);
        s.route("/goods/delGoods", this::delete);
        s.route("/goods/updateGoodsStock", this::stock);
        s.route("/goods/allGoods", this::allGoods);
        s.route("/goods/selectTempGoods", this::allGoods);
        s.route("/goods/addGoods", this::add);
        s.route("/goods/synchroStandard", this::syncStandard);
        s.route("/goods/myStandard", this::myStandard);
        s.route("/goods/saveStandard", this::saveStandard);
        s.route("/oms/omsSku.action?action=synOmsSkuTimelyApp", this::syncStock);
    }

    private Object classes(Req r) {
        r.account();
        JsonArray out = new JsonArray();
        for (JsonElement e : r.state().list("goodsClasses")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("classId", State.str(c, "classId"));
            o.addProperty("className", State.str(c, "className"));
            out.add(o);
        }
        return r.ok(out);
    }

    /** The employee's goods, of one class when classId is given, by goodsSort. */
    private Object shopGoods(Req r) {
        String classId = r.str("classId");
        List<JsonObject> mine = r.state().mine("shopGoods", r.account());
        mine.sort(Comparator.comparingInt(o -> State.num(o, "goodsSort")));
        JsonArray out = new JsonArray();
        for (JsonObject g : mine) {
            if (classId == null || classId.isEmpty() || classId.equals(State.str(g, "classId"))) {
                out.add(State.pick(g, "id", "goodsId", "goodsName", "goodsSort", "num", "isShelves"));
            }
        }
        return r.ok(out);
    }

    private Object shelves(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : list(r)) {
            JsonObject g = own(r, State.num(e.getAsJsonObject(), "id"));
            if (g == null) return r.fail("1", "商品不存在", null);
            rows.add(e.getAsJsonObject());
            goods.add(g);
        }
        if (goods.isEmpty()) return r.fail("1", "请选择商品", null);
        for (int i = 0; i < goods.size(); i++) {
            goods.get(i).addProperty("isShelves", State.num(rows.get(i), "isShelves") == 1 ? 1 : 0);
        }
        return r.ok(null);
    }

    private Object delete(Req r) {
        JsonObject g = own(r, r.intv("id"));
        if (g == null) return r.fail("1", "商品不存在", null);
        if (State.num(g, "isShelves") == 1) return r.fail("1", "请先下架该商品", null);
        r.state().list("shopGoods").remove(g);
        return r.ok(null);
    }

    private Object stock(Req r) {
        List<JsonObject> goods = new ArrayList<>();
        List<Integer> nums = new ArrayList<>();
        for (JsonElement e : list(r)) {
            JsonObject g = own(r, State.num(e.getAsJsonObject(), "id"));
            int num = State.num(e.getAsJsonObject(), "num");
            if (g == null) return r.fail("1", "商品不存在", null);
            if (num < 0) return r.fail("1", "库存不能小于0", null);
            goods.add(g);
            nums.add(num);
        }
        for (int i = 0; i < goods.size(); i++) goods.get(i).addProperty("num", nums.get(i));
        return r.ok(null);
    }

    /** The company's goods (menu), for adding to the shop and for the standard editor. */
    private Object allGoods(Req r) {
        r.account();
        return r.ok(r.state().list("goods"));
    }

    /** Adds the picked goods (off the shelf, with the given stock); goods already in the shop stay as they are. */
    private Object add(Req r) {
        JsonObject a = r.account();
        List<JsonObject> picked = new ArrayList<>();
        List<Integer> nums = new ArrayList<>();
        for (JsonElement e : list(r)) {
            JsonObject g = r.state().find("goods", "comGoodsId", State.num(e.getAsJsonObject(), "goodsId"));
            if (g == null) return r.fail("1", "菜品不存在", null);
            picked.add(g);
            nums.add(State.num(e.getAsJsonObject(), "num"));
        }
        if (picked.isEmpty()) return r.fail("1", "请选择菜品", null);
        for (int i = 0; i < picked.size(); i++) put(r, a, picked.get(i), nums.get(i), false);
        return r.ok(null);
    }

    /** The shop goods take the standard counts; standard goods missing from the shop are added. */
    private Object syncStandard(Req r) {
        JsonObject a = r.account();
        List<JsonObject> std = r.state().mine("standards", a);
        if (std.isEmpty()) return r.fail("1", "您还没有标配，请先创建标配", null);
        for (JsonObject s : std) {
            put(r, a, r.state().find("goods", "comGoodsId", State.num(s, "goodsId")), State.num(s, "num"), true);
        }
        return r.ok(null);
    }

    private Object myStandard(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject s : r.state().mine("standards", r.account())) {
            JsonObject g = r.state().find("goods", "comGoodsId", State.num(s, "goodsId"));
            JsonObject o = new JsonObject();
            o.addProperty("goodsId", State.num(s, "goodsId"));
            o.addProperty("goodsName", State.str(g, "comGoodsName"));
            o.addProperty("goodsClassName", State.str(g, "comGoodsClassName"));
            o.addProperty("num", State.num(s, "num"));
            out.add(o);
        }
        return r.ok(out);
    }

    /** Replaces the employee's standard with the goods of count > 0. */
    private Object saveStandard(Req r) {
        JsonObject a = r.account();
        JsonArray std = new JsonArray();
        for (JsonElement e : list(r)) {
            JsonObject s = e.getAsJsonObject();
            if (r.state().find("goods", "comGoodsId", State.num(s, "goodsId")) == null) return r.fail("1", "菜品不存在", null);
            if (State.num(s, "num") <= 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("accountId", State.str(a, "accountId"));
            o.addProperty("goodsId", State.num(s, "goodsId"));
            o.addProperty("num", State.num(s, "num"));
            std.add(o);
        }
        if (std.size() == 0) return r.fail("1", "总数量不能为0", null);
        for (JsonObject old : r.state().mine("standards", a)) r.state().list("standards").remove(old);
        r.state().list("standards").addAll(std);
        return r.ok(null);
    }

    /** OMS: the shop goods take the stock that OMS holds for the employee's car; none → errDesc "" (app: 暂无配货). */
    private Object syncStock(Req r) {
        JsonObject a = r.account();
        List<JsonObject> stock = r.state().mine("omsStocks", a);
        if (stock.isEmpty()) return r.fail(0, "", null);
        for (JsonObject s : stock) {
            put(r, a, r.state().find("goods", "comGoodsId", State.num(s, "goodsId")), State.num(s, "num"), true);
        }
        return r.ok(null);
    }

    /** The account's shop goods record of that id, or null. */
    private static JsonObject own(Req r, int id) {
        for (JsonObject g : r.state().mine("shopGoods", r.account())) {
            if (State.num(g, "id") == id) return g;
        }
        return null;
    }

    /** Adds goods to the shop (off the shelf) with that stock, or when present sets its stock if setNum. */
    private static void put(Req r, JsonObject a, JsonObject goods, int num, boolean setNum) {
        State st = r.state();
        if (goods == null) return;
        int goodsId = State.num(goods, "comGoodsId");
        for (JsonObject g : st.mine("shopGoods", a)) {
            if (State.num(g, "goodsId") == goodsId) {
                if (setNum) g.addProperty("num", num);
                return;
            }
        }
        int sort = 0;
        for (JsonObject g : st.mine("shopGoods", a)) sort = Math.max(sort, State.num(g, "goodsSort"));
        JsonObject g = new JsonObject();
        g.addProperty("accountId", State.str(a, "accountId"));
        g.addProperty("id", st.nextId("shopGoods", "id"));
        g.addProperty("goodsId", goodsId);
        g.addProperty("goodsName", State.str(goods, "comGoodsName"));
        g.addProperty("classId", State.num(goods, "comGoodsClassId"));
        g.addProperty("goodsSort", sort + 1);
        g.addProperty("num", num);
        g.addProperty("isShelves", 0);
        st.list("shopGoods").add(g);
    }

    /** The form field "list" (a JSON array of requests). */
    private static JsonArray list(Req r) {
        String s = r.str("list");
        JsonElement e = s == null || s.trim().isEmpty() ? null : new JsonParser().parse(s);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
