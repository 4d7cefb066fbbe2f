package standin;

import com.google.gson.JsonElement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Pictures: every image path the seed names, as a path under http://images.example/ (goods
 * "goods/1.png", scrap "scrap/3-1.jpg") or as a whole URL (comGoodsImgOss), answers GET with
 * image.png beside seed.json: one small plain PNG (a solid circle), so the app's own image loading
 * shows it.
 */
public class ImageRoutes implements Routes {

    @Override
    public void register(Server s) {
        byte[] png = png();
        Set<String> paths = new TreeSet<>();
        collect(s.state().all(), paths);
        for (String p : paths) {
            s.route(p, r -> png);
        }
    }

    /** Adds the path of each string value that names a picture. */
    private static void collect(JsonElement e, Set<String> paths) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) collect(f.getValue(), paths);
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) collect(x, paths);
        } else if (e.isJsonPrimitive() && e.getAsString().matches("(?i)\\S+\\.(png|jpe?g|gif)")) {
            String p = e.getAsString().replaceFirst("^\\w+://[^/]*", "");
            paths.add(p.startsWith("/") ? p : "/" + p);
        }
    }

    private static byte[] png() {
        try (InputStream in = ImageRoutes.class.getResourceAsStream("/standin/image.png")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException("stand-in image", e);
        }
    }
}
