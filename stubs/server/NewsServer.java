// Stand-in for the app's news server, which can't be had: a small working replacement on the JDK's HTTP
// server with Gson. Records live in memory, seeded from stubs/server/seed.json; the endpoints are in Routes.
// Start it alone with `server.NewsServer [port] [seed file]` (default port 8080), or in-process from tests.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class NewsServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String DEFAULT_SEED = "stubs/server/seed.json";

    private final String seedText;
    private HttpServer http;
    private ExecutorService pool;
    private Routes routes;
    private final java.util.concurrent.atomic.AtomicInteger open = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastReply = System.currentTimeMillis();

    /** Seeds from stubs/server/seed.json, looked up on the class path first, then under the working directory. */
    public NewsServer() {
        this(null);
    }

    /** Seeds from the given JSON file; null means the default seed. */
    public NewsServer(Path seed) {
        try (InputStream in = seed == null ? NewsServer.class.getResourceAsStream("/server/seed.json") : null) {
            seedText = in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    : Files.readString(seed != null ? seed : Paths.get(DEFAULT_SEED), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("news server: can't read the seed " + (seed != null ? seed : DEFAULT_SEED), e);
        }
    }

    /** Binds to the loopback address; port 0 takes a free port. Records are (re)seeded on each start. */
    public synchronized NewsServer start(int port) throws IOException {
        routes = new Routes(JsonParser.parseString(seedText).getAsJsonObject());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "news-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", x -> {
            open.incrementAndGet();
            try {
                handle(x);
            } finally {
                lastReply = System.currentTimeMillis();
                open.decrementAndGet();
            }
        });
        http.start();
        System.out.println("[news-server] listening on " + baseUrl());
        return this;
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The base URL with a trailing slash, as the app's API host setting takes it. */
    public String baseUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    /** Milliseconds since the last reply went out; 0 while a request is being answered. */
    public long quietFor() {
        return open.get() > 0 ? 0 : System.currentTimeMillis() - lastReply;
    }

    /** The last SMS code made for this phone and not yet used (it is printed in the log as well). */
    public String lastSmsCode(String phone) {
        synchronized (routes) {
            return routes.smsCodes.get(phone);
        }
    }

    /** A seeded single record (launch, release, about), live: what a test changes in it shows in the next replies. */
    public JsonObject record(String name) {
        synchronized (routes) {
            return routes.seed.getAsJsonObject(name);
        }
    }

    /** The ids of the devices the launch call has registered. */
    public java.util.Set<String> devices() {
        synchronized (routes) {
            return new java.util.HashSet<>(routes.devices.keySet());
        }
    }

    /** How often a record was read (read reports) and shared (share records). */
    public int views(String id) {
        synchronized (routes) {
            return routes.views.getOrDefault(id, 0);
        }
    }

    public int shares(String id) {
        synchronized (routes) {
            return routes.shares.getOrDefault(id, 0);
        }
    }

    /** Publishes a record of a seeded kind (news, hotpushes, notices...), as the newsroom would. */
    public void add(String kind, JsonObject record) {
        synchronized (routes) {
            routes.add(kind, record);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new NewsServer(args.length > 1 ? Paths.get(args[1]) : null).start(port);
    }

    // ---- one request ----

    /** A business error: HTTP 200 with {code, msg}. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A reply that isn't an envelope: a page or a file. */
    record Raw(String type, byte[] body) {
    }

    /** A feed reply: {code, msg, data, dataTwo[, dataThree]}. */
    record Feed(Object data, Object dataTwo, Object dataThree) {
    }

    static class Req {
        final String method, path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> parts = new HashMap<>();
        final HttpExchange x;

        Req(HttpExchange x) throws IOException {
            this.x = x;
            method = x.getRequestMethod();
            path = x.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            form(x.getRequestURI().getRawQuery());
            byte[] body = x.getRequestBody().readAllBytes();
            String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) multipart(body, type);
            else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8));
        }

        String header(String name) {
            String v = x.getRequestHeaders().getFirst(name);
            return v == null ? "" : v.trim();
        }

        /** A parameter, "" when absent. */
        String s(String k) {
            return params.getOrDefault(k, "");
        }

        /** A required parameter. */
        String need(String k) {
            String v = s(k);
            if (v.isEmpty()) throw new Fail(400, "缺少参数 " + k);
            return v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        private void form(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        /** multipart/form-data: file parts go to parts (by field name, with "name.filename" holding the file name), text parts to params. */
        private void multipart(byte[] body, String type) {
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
                int end = part.indexOf("\r\n\r\n");
                if (end < 0) continue;
                String head = part.substring(0, end), name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
                String content = part.substring(end + 4).replaceAll("\r\n$", "");
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) {
                    parts.put(name, bytes);
                    params.put(name + ".filename", head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
                } else params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private void handle(HttpExchange x) throws IOException {
        int status = 200;
        Object out;
        String base = "http://" + (x.getRequestHeaders().containsKey("Host") ? x.getRequestHeaders().getFirst("Host") : "localhost:" + getPort());
        try {
            Req r = new Req(x);
            synchronized (routes) {
                out = routes.handle(r);
            }
            if (out == null) {
                status = 404;
                out = new Raw("text/plain; charset=utf-8", ("no such path: /" + r.path).getBytes(StandardCharsets.UTF_8));
            } else if (!(out instanceof Raw)) out = envelope(0, "success", out);
        } catch (Fail f) {
            out = envelope(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = envelope(500, "服务器错误: " + e, null);
        }
        Raw raw = out instanceof Raw rw ? rw
                : new Raw("application/json; charset=utf-8", GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8));
        byte[] body = raw.body;
        if (raw.type.contains("json") || raw.type.contains("html"))
            body = new String(body, StandardCharsets.UTF_8).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", raw.type);
        x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = x.getResponseBody()) {
            os.write(body);
        }
    }

    private static JsonObject envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data instanceof Feed f) {
            o.add("data", Routes.el(f.data()));
            o.add("dataTwo", Routes.el(f.dataTwo()));
            if (f.dataThree() != null) o.add("dataThree", Routes.el(f.dataThree()));
        } else o.add("data", Routes.el(data));
        return o;
    }

    // ---- generated files ----

    /** A small solid PNG whose colour follows from the name, so different images look different. */
    static byte[] png(String name) {
        int w = 48, h = 32, rgb = name.hashCode() & 0xFFFFFF | 0x404040;
        byte[] rows = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            rows[i++] = 0;
            for (int px = 0; px < w; px++) {
                rows[i++] = (byte) (rgb >> 16);
                rows[i++] = (byte) (rgb >> 8);
                rows[i++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(rows);
        d.finish();
        byte[] buf = new byte[rows.length + 64];
        byte[] idat = java.util.Arrays.copyOf(buf, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** The bytes of a named attachment, download or video: a few generated lines. */
    static byte[] file(String name) {
        return ("File " + name + " from the news stand-in server.\n").repeat(8).getBytes(StandardCharsets.UTF_8);
    }

    static String mime(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        return switch (ext) {
            case "png" -> "image/png";
            case "jpg", "jpeg" -> "image/jpeg";
            case "pdf" -> "application/pdf";
            case "doc", "docx" -> "application/msword";
            case "xls", "xlsx" -> "application/vnd.ms-excel";
            case "apk" -> "application/vnd.android.package-archive";
            case "mp4" -> "video/mp4";
            case "txt" -> "text/plain; charset=utf-8";
            default -> "application/octet-stream";
        };
    }
}
