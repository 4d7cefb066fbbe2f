package standin;

import com.google.gson.JsonObject;

/** Login, home, badge counts and the ride date. */
public class EmpRoutes implements Routes {

    @Override
    public void register(Server s) {
        s.route("/emp/login", this::login);
        s.route("/emp/myHome", this::myHome);
        s.route("/order/orderrdcount", this::hintCount);
        s.route("/oms/settlement.action?action=getWorkTime", this::workTime);
        s.route("/oms/appropriation/outstoreplan.action?action=getAppropriationOutstorePlanListTotal", this::transferCount);
        s.route("/crew/order/scancode/getOrderTotal", this::crewCount);
    }

    private Object login(Req r) {
        State st = r.state();
        JsonObject a = st.account(r.str("accountId"));
        if (a == null || !State.str(a, "password").equals(r.str("password"))) {
            return r.fail("1", "账号或密码错误", null);
        }
        JsonObject d = State.pick(a, "empName", "mobile", "crewMeal", "scanQrMeal", "scanQrReceipt", "useOms", "pushId");
        d.addProperty("token", st.login(State.str(a, "accountId")));
        return r.ok(d);
    }

    private Object myHome(Req r) {
        JsonObject a = r.account();
        JsonObject d = State.pick(a, "bindStatus", "locomotiveCode", "partnerName", "isSupportSent", "carriage",
                "isFreeze", "empName", "mobile");
        int money = 0;
        for (JsonObject o : r.state().todayOrders(a)) money += State.num(o, "orderPay");
        d.addProperty("todayTotalOrder", r.state().todayOrders(a).size());
        d.addProperty("todayTotalMoney", money / 100.0);
        return r.ok(d);
    }

    private Object hintCount(Req r) {
        JsonObject a = r.account();
        State st = r.state();
        JsonObject d = new JsonObject();
        int refunds = 0;
        for (JsonObject f : st.mine("refunds", a)) if (State.num(f, "refIsAuth") == 0) refunds++;
        d.addProperty("refCount", refunds);
        d.addProperty("receiveCount", st.orders(a, 4).size());
        d.addProperty("deliveryCount", st.orders(a, 5).size());
        d.addProperty("stayCompleteCount", st.orders(a, 3).size());
        return r.ok(d);
    }

    private Object workTime(Req r) {
        JsonObject ride = r.state().rideDate(r.account());
        return ride == null ? r.fail(0, "暂无出乘信息", null)
                : r.ok(State.pick(ride, "splitty", "dutyDate", "dutyTrain", "isSettlement"));
    }

    private Object transferCount(Req r) {
        JsonObject a = r.account();
        int n = 0;
        for (JsonObject p : r.state().where("outstorePlans", "inManagerId", State.str(a, "empId"))) {
            if (State.num(p, "documentStatus") == 0 && State.num(p, "businessStatus") == 0) n++;
        }
        return r.ok(n);
    }

    private Object crewCount(Req r) {
        int n = 0;
        for (JsonObject o : r.state().mine("crewOrders", r.account())) if (State.num(o, "childOrderStep") == 5) n++;
        return r.ok(n);
    }
}
