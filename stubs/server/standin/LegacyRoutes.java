package standin;

/** Endpoints of the legacy lvtu API, the PHP service and images (filled by that area's work). */
public class LegacyRoutes implements Routes {
    @Override
    public void register(Server s) {
    }
}
