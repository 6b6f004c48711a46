/*
 * Stand-in for the app's back-end servers, which cannot be reached here: the passport host (accounts,
 * log-in), the community API ("mapi": feed, circles, posts, replies, likes, follows, search, profile),
 * the private-message API ("pms-mapi"), the feed API ("feed": user pages), the upload hosts, and the
 * ad / analytics / update hosts (answered with errors or empty replies). A small working server on
 * com.sun.net.httpserver (plain JDK): it keeps what it is sent in memory (Store), starting from the seed
 * data beside it (seed.json: circles, one user, a few posts), and answers in the JSON shapes the app's
 * beans and parsers read. It does not check request signatures (sign / token / JCC).
 *
 * How it starts (for the README):
 *  - In a test (in-process):  BackendServer server = BackendServer.start(0);   // free port on 127.0.0.1
 *                             System.setProperty("albevex.server", server.hostPort());
 *    before the app (and so cn.albevex.util.ApiUrls) first loads; server.stop() at the end. ApiUrls builds
 *    its URLs once per class loader, so start one server per test JVM and keep it.
 *  - On its own:  javac -d /tmp/backend stubs/backend/*.java
 *                 java -cp /tmp/backend backend.BackendServer [port] [seed.json]
 *    It prints host:port; pass -Dalbevex.server=host:port to the app's JVM.
 *  The setting cn.albevex.util.LocalBackend reads that property; with it set, every base URL of the app
 *  points here (ApiUrls env 4), and without it the release servers apply.
 *  Tests can read the SMS code "sent" to a phone with smsCode(cellphone).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** Answers one endpoint: returns a Map/List (sent as JSON) or a Raw. */
    interface Route {
        Object handle(Call c) throws Exception;
    }

    /** One request: method, path, the parameters from query and body, and an uploaded file if any. */
    static final class Call {
        String method, path, base;
        final Map<String, String> p = new LinkedHashMap<>();
        byte[] file;
        String fileName = "", fileType = "";

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int num(String k, int def) {
            try {
                return Integer.parseInt(get(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The signed-in caller as the app sends it ("uid"; "0" or empty when signed out). */
        String uid() {
            String u = get("uid");
            return u.isEmpty() || "0".equals(u) ? null : u;
        }
    }

    /** A response that is not JSON (files, plain errors). */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static Map<String, Object> ok(Object data) {
        return ok(data, "");
    }

    /** The app's success shape: status 1, code "0", and an errmsg with errno 0 whose msg it may toast. */
    static Map<String, Object> ok(Object data, String msg) {
        return Json.obj("status", 1, "code", "0", "msg", msg, "errmsg", Json.obj("errno", 0, "msg", msg), "data", data);
    }

    /** One page (`page`, `perpage`, by default perpage items) of all in data, with the list's total beside it. */
    static Map<String, Object> page(Call c, List<Object> all, int perpage) {
        Map<String, Object> res = ok(PostHandler.page(all, c.num("page", 1), Math.max(1, c.num("perpage", perpage))));
        res.put("total", String.valueOf(all.size()));
        return res;
    }

    static Map<String, Object> err(int errno, String msg) {
        return Json.obj("status", 0, "code", String.valueOf(errno), "msg", msg, "errmsg", Json.obj("errno", errno, "msg", msg));
    }

    private final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService executor;
    private boolean verbose;

    private BackendServer(int port, String seedJson) throws IOException {
        if (seedJson != null) store.seed(seedJson);
        new PassportHandler(store).register(routes);
        HealthHandler health = new HealthHandler(seedJson, store);
        new UserHandler(store, health).register(routes);
        new PostHandler(store).register(routes);
        new CircleHandler(store).register(routes);
        new SocialHandler(store).register(routes);
        new MessageHandler(store).register(routes);
        new SearchHandler(store).register(routes);
        new UploadHandler(store).register(routes);
        new AdHandler(seedJson).register(routes);
        new PushHandler().register(routes);
        health.register(routes);
        ShoppingHandler shopping = new ShoppingHandler(seedJson, store);
        shopping.register(routes);
        new ReadHandler(seedJson).register(routes);
        new ConsultHandler(seedJson).register(routes);
        new MustBuyHandler(seedJson, shopping).register(routes);
        new AppHandler(seedJson).register(routes);
        new FeedPagesHandler(store).register(routes);
        new PostExtrasHandler(store).register(routes);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts on 127.0.0.1 (port 0 = a free one) with the seed data beside this file. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port, readSeed(null));
    }

    /** Starts with the given seed JSON (null = start empty). */
    public static BackendServer start(int port, String seedJson) throws IOException {
        return new BackendServer(port, seedJson);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's setting (system property albevex.server): "127.0.0.1:port". */
    public String hostPort() {
        return http.getAddress().getAddress().getHostAddress() + ":" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last verification code the server "sent" by SMS to this phone number, or null. */
    public String smsCode(String cellphone) {
        synchronized (store) {
            return store.smsCodes.get(cellphone);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer s = new BackendServer(port, readSeed(args.length > 1 ? args[1] : null));
        s.verbose = true;
        System.out.println("backend stand-in listening on " + s.hostPort() + "  (app: -Dalbevex.server=" + s.hostPort() + ")");
    }

    /** seed.json: the given path, else the class path beside this class, else stubs/backend/ from here or a module below. */
    static String readSeed(String path) throws IOException {
        if (path != null) return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String p : new String[]{"stubs/backend/seed.json", "../stubs/backend/seed.json"}) {
            Path f = Paths.get(p);
            if (Files.isRegularFile(f)) return new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
        }
        System.err.println("backend stand-in: no seed.json found, starting empty");
        return null;
    }

    // ---- HTTP ------------------------------------------------------------------------------

    private void exchange(HttpExchange ex) throws IOException {
        Object answer;
        Call c = new Call();
        try {
            c.method = ex.getRequestMethod();
            c.path = ex.getRequestURI().getPath();
            c.base = "http://" + hostPort();
            parseForm(ex.getRequestURI().getRawQuery(), c.p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            readBody(body, type == null ? "" : type, c);
            Route r = route(c);
            synchronized (store) {
                answer = r == null ? err(404, "not served by the stand-in: " + c.path) : r.handle(c);
            }
        } catch (Exception e) {
            answer = err(500, "stand-in error: " + e);
        }
        if (verbose) {
            System.out.println(c.method + " " + c.path + " " + c.p.keySet());
            if (c.get("operation").endsWith("SmsVerifyCode")) System.out.println("  SMS code for " + c.get("cellphone") + ": " + smsCode(c.get("cellphone")));
        }
        Raw raw = answer instanceof Raw ? (Raw) answer
                : new Raw(200, "application/json; charset=utf-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.body);
        }
    }

    /** Passport paths by prefix, files by prefix, the rest by their last one or two path segments. */
    private Route route(Call c) {
        String path = c.path.replaceAll("/+", "/");
        if (path.startsWith("/passport/")) return routes.get("passport");
        if (path.startsWith("/files/")) return routes.get("files");
        String[] seg = path.split("/");
        String last = seg.length > 0 ? seg[seg.length - 1] : "";
        Route r = seg.length > 1 ? routes.get(seg[seg.length - 2] + "/" + last) : null;
        if (r == null) r = routes.get(last);
        if (r == null && c.file != null) r = routes.get("upload");
        return r;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i));
            if (!k.isEmpty()) into.putIfAbsent(k, i < 0 ? "" : decode(pair.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void readBody(byte[] body, String type, Call c) {
        if (body.length == 0) return;
        String lower = type.toLowerCase();
        if (lower.startsWith("multipart/")) {
            int b = lower.indexOf("boundary=");
            if (b >= 0) readMultipart(body, type.substring(b + 9).replace("\"", "").split(";")[0].trim(), c);
        } else if (lower.startsWith("application/x-www-form-urlencoded")) {
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(new String(body, StandardCharsets.UTF_8), form);
            form.forEach(c.p::put);
        } else if (lower.startsWith("image/") || lower.startsWith("application/octet-stream")) {
            c.file = body;
            c.fileType = type;
        } else {
            readLoose(new String(body, StandardCharsets.UTF_8), c.p, 0);
        }
    }

    /**
     * Bodies the app sends as text (the passport requests): JSON, a form, or either of them in Base64
     * (as the key request and the plain JCC stand-in leave them). Nested values are read the same way.
     */
    @SuppressWarnings("unchecked")
    static void readLoose(String s, Map<String, String> into, int depth) {
        s = s.trim();
        if (s.isEmpty() || depth > 3) return;
        if (s.startsWith("{")) {
            try {
                for (Map.Entry<String, Object> e : ((Map<String, Object>) Json.parse(s)).entrySet()) {
                    Object v = e.getValue();
                    if (v instanceof Map) readLoose(Json.write(v), into, depth + 1);
                    else if (v != null) {
                        into.putIfAbsent(e.getKey(), v.toString());
                        readLoose(v.toString(), into, depth + 1);
                    }
                }
                return;
            } catch (RuntimeException ignored) {
                // not JSON after all
            }
        }
        if (s.contains("=") && !s.contains(" ") && !s.endsWith("=")) {
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(s, form);
            for (Map.Entry<String, String> e : form.entrySet()) {
                into.putIfAbsent(e.getKey(), e.getValue());
                readLoose(e.getValue(), into, depth + 1);
            }
            return;
        }
        if (s.length() >= 8 && s.matches("[A-Za-z0-9+/=_\\-\\s]+")) {
            try {
                byte[] d = s.contains("-") || s.contains("_") ? Base64.getUrlDecoder().decode(s.replaceAll("\\s", ""))
                        : Base64.getMimeDecoder().decode(s);
                String text = new String(d, StandardCharsets.UTF_8);
                if (text.startsWith("{") || text.contains("=")) readLoose(text, into, depth + 1);
            } catch (IllegalArgumentException ignored) {
                // not Base64
            }
        }
    }

    private static void readMultipart(byte[] body, String boundary, Call c) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // the CRLF before the delimiter
            byte[] data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (fileName != null) {
                if (c.file == null) {
                    c.file = data;
                    c.fileName = fileName;
                    for (String line : head.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) c.fileType = line.substring(13).trim();
                    }
                }
            } else if (name != null) {
                c.p.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

}
