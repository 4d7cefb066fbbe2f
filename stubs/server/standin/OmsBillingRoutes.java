package standin;

/** Endpoints of OMS billing and refund settlement (filled by that area's work). */
public class OmsBillingRoutes implements Routes {
    @Override
    public void register(Server s) {
    }
}
