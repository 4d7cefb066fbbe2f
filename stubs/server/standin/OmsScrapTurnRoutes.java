package standin;

/** Endpoints of OMS scrap and turn meal, and the shared goods picker (filled by that area's work). */
public class OmsScrapTurnRoutes implements Routes {
    @Override
    public void register(Server s) {
    }
}
