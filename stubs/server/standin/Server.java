package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in backend for tests and local runs: one HTTP server on 127.0.0.1 that the app reaches as
 * its HTTP proxy (-Dhttp.proxyHost/-Dhttp.proxyPort), so whatever host a URL names, the request
 * arrives here and is answered by path. Replies are computed from {@link State}.
 * Each area adds its endpoints in its own {@link Routes} class, listed in {@link #ROUTES}.
 */
public class Server {

    /** One endpoint; the returned object is sent as JSON (a String or byte[] goes out as is). */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final Gson GSON = new Gson();

    private static final Routes[] ROUTES = {
            new EmpRoutes(), new OrderRoutes(), new GoodsRoutes(), new MineRoutes(),
            new OmsBillingRoutes(), new OmsRoomColdRoutes(), new OmsScrapTurnRoutes(), new LegacyRoutes(),
            new ImageRoutes()
    };

    private final Map<String, Handler> routes = new HashMap<>();
    private final State state = new State();
    private final int port;
    private HttpServer http;

    public Server(int port) {
        this.port = port;
        for (Routes r : ROUTES) {
            r.register(this);
        }
        // lets a server of another class loader (another Robolectric sandbox) free the port
        route("/stand-in/stop", r -> {
            new Thread(this::stop).start();
            return "";
        });
    }

    /**
     * Adds an endpoint. Key = path as the app sends it, e.g. "/emp/login"; for OMS paths with an
     * action query parameter: "/oms/settlement.action?action=getWorkTime".
     */
    public void route(String key, Handler h) {
        if (routes.put(key, h) != null) {
            throw new IllegalStateException("route twice: " + key);
        }
    }

    public State state() {
        return state;
    }

    public int port() {
        return port;
    }

    public Server start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(this, ex);
            Handler h = r.action() == null ? null : routes.get(r.path() + "?action=" + r.action());
            if (h == null) {
                h = routes.get(r.path());
            }
            if (h == null) {
                System.err.println("stand-in: no route for " + ex.getRequestMethod() + " " + ex.getRequestURI());
                send(ex, 404, "text/plain", ("no route " + r.path()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object out;
            try {
                synchronized (state) {
                    out = h.handle(r);
                }
            } catch (Req.Refused e) {
                out = r.env().refuse();
            }
            if (out instanceof byte[]) {
                send(ex, 200, "application/octet-stream", (byte[]) out);
            } else {
                String s = out == null ? "" : out instanceof String ? (String) out : GSON.toJson(out);
                send(ex, 200, "application/json;charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            System.err.println("stand-in: " + ex.getRequestURI());
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Runs the stand-in alone: java standin.Server [port] (default 18099). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18099;
        new Server(port).start();
        System.out.println("stand-in backend on 127.0.0.1:" + port + " (use it as HTTP proxy)");
    }
}
