package standin;

/** Endpoints of OMS room and cold: stock, goods, receipts, picking, mending, warehouses, suppliers, stations (filled by that area's work). */
public class OmsRoomColdRoutes implements Routes {
    @Override
    public void register(Server s) {
    }
}
