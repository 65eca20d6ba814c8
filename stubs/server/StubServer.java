// Stand-in for the app's HTTP backend (api.php, index.php pages, pictures and the activities host).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONObject;

/**
 * Serves the app's calls on 127.0.0.1 from the state an {@link Api} holds. Started by the tests
 * and the start command; main runs it alone on the port of the nyfavor.baseUrl setting.
 */
public final class StubServer {

    private final HttpServer http;
    private final Api api;

    private StubServer(HttpServer http, Api api) {
        this.http = http;
        this.api = api;
    }

    /** Binds 127.0.0.1:port (0 picks a free port) and starts answering. */
    public static StubServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            StubServer server = new StubServer(http, new Api());
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server failed to start on port " + port, e);
        }
    }

    /** The port of the system property nyfavor.baseUrl, 18080 when it is unset. */
    public static int portFromSetting() {
        String url = System.getProperty("nyfavor.baseUrl");
        if (url == null || url.isEmpty()) {
            return 18080;
        }
        int port = URI.create(url).getPort();
        return port == -1 ? 80 : port;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code made for this phone, null when none was sent. */
    public String lastCode(String phone) {
        synchronized (api) {
            return api.sent.get(phone);
        }
    }

    /** The version app&update offers; an app with a lower versionCode is told to update. */
    public void setLatestVersion(int vcode, String vname, String url, String description, String size) {
        synchronized (api) {
            api.latest = Api.o("new_vcode", vcode, "new_vname", vname, "url", url, "description", description, "size", size);
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(portFromSetting());
        System.out.println("stand-in server on http://127.0.0.1:" + server.port() + "/");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req req = new Req(ex);
            String path = ex.getRequestURI().getPath();
            synchronized (api) {
                api.host = "http://" + req.host;
                if (path.equals("/api.php") && "pic".equals(req.field("mod")) && "thumb".equals(req.field("code"))) {
                    String url = req.field("url") == null ? "" : req.field("url");
                    String pic = url.startsWith("http") ? URI.create(url).getPath() : url;
                    int size = Math.max(16, Math.min(800, req.intField("size", 200)));
                    byte[] upload = api.upload(pic);
                    if (upload != null) {
                        send(ex, 200, "image/jpeg", scale(upload, size));
                    } else {
                        send(ex, 200, "image/png", png(pic, size, size));
                    }
                } else if (path.equals("/api.php")) {
                    sendJson(ex, api.call(req.field("mod") + "&" + req.field("code") + (req.field("op") == null ? "" : "&" + req.field("op")), req));
                } else if (path.equals("/plugin.php") && "site_activity:api".equals(req.field("id"))) {
                    sendJson(ex, api.call("activity", req));
                } else if (path.equals("/plugin.php") || path.equals("/index.php")) {
                    String html = api.page(req);
                    send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                            (html == null ? "<html><body>404</body></html>" : html).getBytes(StandardCharsets.UTF_8));
                } else if (api.upload(path) != null) {
                    send(ex, 200, "image/jpeg", api.upload(path));
                } else if (path.startsWith("/static/")) {
                    send(ex, 200, "image/png", png(path, 320, 240));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void sendJson(HttpExchange ex, JSONObject reply) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A solid picture whose colour follows the name, so different pictures look different. */
    static byte[] png(String name, int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int hue = name.hashCode() & 0xffffff;
        int[] px = new int[w * h];
        Arrays.fill(px, 0x808080 | hue);
        img.setRGB(0, 0, w, h, px, 0, w);
        return encode(img, "png");
    }

    /** Shrinks an uploaded picture to fit size x size (nearest pixel); bytes it cannot read pass through. */
    static byte[] scale(byte[] data, int size) throws IOException {
        BufferedImage src = ImageIO.read(new ByteArrayInputStream(data));
        if (src == null) {
            return data;
        }
        double k = Math.min(1.0, size / (double) Math.max(src.getWidth(), src.getHeight()));
        int w = Math.max(1, (int) (src.getWidth() * k)), h = Math.max(1, (int) (src.getHeight() * k));
        BufferedImage dst = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                dst.setRGB(x, y, src.getRGB(Math.min(src.getWidth() - 1, (int) (x / k)), Math.min(src.getHeight() - 1, (int) (y / k))));
            }
        }
        return encode(dst, "jpg");
    }

    private static byte[] encode(BufferedImage img, String format) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    /** One request: the query, form or multipart fields in one map, and the multipart files. */
    static final class Req {
        final Map<String, String> fields = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final String host;

        Req(HttpExchange ex) throws IOException {
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h != null ? h : "127.0.0.1:" + ex.getLocalAddress().getPort();
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                multipart(body, type);
            } else if (body.length > 0) {
                form(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void form(String text) {
            if (text == null) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (pair.isEmpty()) {
                    continue;
                }
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
        private static final Pattern FILE = Pattern.compile("\\bfilename=\"([^\"]*)\"");

        /** Parts are cut on the boundary in ISO-8859-1, which keeps every byte as one char. */
        private void multipart(byte[] body, String type) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split), value = part.substring(split + 4);
                if (value.endsWith("\r\n")) {
                    value = value.substring(0, value.length() - 2);
                }
                Matcher name = NAME.matcher(head);
                if (!name.find()) {
                    continue;
                }
                byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                if (FILE.matcher(head).find()) {
                    files.put(name.group(1), bytes);
                } else {
                    fields.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        String field(String k) {
            return fields.get(k);
        }

        int intField(String k, int def) {
            String v = fields.get(k);
            try {
                return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        long longField(String k) {
            try {
                return Long.parseLong(fields.getOrDefault(k, "0").trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        double doubleField(String k) {
            try {
                return Double.parseDouble(fields.getOrDefault(k, "0").trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
