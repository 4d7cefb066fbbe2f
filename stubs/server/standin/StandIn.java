package standin;

import java.io.IOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

/**
 * JUnit helper: StandIn.start() runs the one stand-in server of this test JVM on
 * -Dstand-in.port (default 18099); StandIn.reset() (in @Before) puts the seed state back.
 */
public final class StandIn {

    private static Server server;

    private StandIn() {
    }

    public static synchronized Server start() {
        if (server == null) {
            int port = Integer.getInteger("stand-in.port", 18099);
            for (int i = 0; server == null; i++) {
                try {
                    server = new Server(port).start();
                } catch (BindException e) {
                    // a server of another class loader (another Robolectric sandbox) holds the port
                    if (i == 50) throw new IllegalStateException("stand-in port " + port + " busy", e);
                    stopOther(port);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return server;
    }

    public static void reset() {
        start().state().reset();
    }

    private static void stopOther(int port) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/stand-in/stop").openConnection(Proxy.NO_PROXY);
            c.getResponseCode();
            c.disconnect();
        } catch (IOException ignored) {
            // not up yet or already stopping
        }
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
