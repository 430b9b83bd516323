// Backend stand-in: stands for the Emotion log backend, the updater server and WeChat OAuth (details below).
package com.solnevik.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Emotion log backend, which can't be had here: the app API of
 * com.solnevik.emotionlog.net.ApiService (https://api.example/ in CoreStore), the updater's AutoUpgrade
 * endpoints (UpgradeApiConfig) and WeChat's two OAuth calls (WxConfig). It listens on 127.0.0.1
 * (port: system property backend.port, default 8321), keeps every account and record in memory, and
 * serves the placeholder files its config (resources backend/config.json) names. Answers use the
 * app's ApiResponse shape: {"returncode": SUCCESS | ERROR | LOGIN_ERROR, "errormsg", "data"}.
 *
 * Run it with `mvn -q -pl stubs/backend exec:java`, or in-process with start(port) / stop().
 */
public final class BackendServer {

    interface Handler {
        Object handle(Call call) throws IOException;
    }

    /** Bytes served as a file (placeholders, uploaded images, the update package). */
    record Blob(byte[] bytes, String type) {
    }

    private record Route(boolean auth, boolean raw, Handler handler) {
    }

    private static final String STATIC = "/static/";
    private static final String FILES = "/files/";
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    private static BackendServer running;

    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    final JsonObject config;
    final Map<String, Blob> uploads = new ConcurrentHashMap<>();
    private final Map<String, Blob> statics = new ConcurrentHashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final List<String> updateReports = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService pool;
    private final Accounts accounts;
    private int nextId = 1;

    private BackendServer(int port) throws IOException {
        try (InputStream in = resource("config.json")) {
            config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        accounts = new Accounts(this);
        new Moods(this);
        new Replies(this);
        api("/globalConfigApi/getAllConfig", false, this::allConfig);
        String upgrade = "/api/services/app/AutoUpgrade/";
        raw(upgrade + "GetUpgradeData", this::upgradeData);
        for (String report : List.of("ReportPrepareDownload", "ReportDownloadSuccessful", "ReportUpgradeFailure", "ReportUpgradeSuccess")) {
            raw(upgrade + report, call -> updateReport(report, call));
        }
        pool = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the stand-in on 127.0.0.1 with empty data (port 0: any free port); returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        if (running != null) throw new IllegalStateException("backend stand-in already runs on port " + running.port());
        running = new BackendServer(port);
        return running.port();
    }

    /** Stops the stand-in and forgets its data. */
    public static synchronized void stop() {
        if (running == null) return;
        running.http.stop(0);
        running.pool.shutdownNow();
        running = null;
    }

    public static void main(String[] args) throws IOException {
        int port = start(Integer.getInteger("backend.port", 8321));
        System.out.println("Emotion log backend stand-in on http://127.0.0.1:" + port + "/ (Ctrl+C stops it)");
    }

    int port() {
        return http.getAddress().getPort();
    }

    /** An app API call, answered in the ApiResponse envelope; `auth`: it needs a live usertoken. */
    void api(String path, boolean auth, Handler handler) {
        routes.put(path, new Route(auth, false, handler));
    }

    /** A call whose handler's answer goes out as it is (updater, WeChat). */
    void raw(String path, Handler handler) {
        routes.put(path, new Route(false, true, handler));
    }

    synchronized int nextId() {
        return nextId++;
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) {
        try {
            Call call = new Call(exchange);
            Object answer;
            if (call.path.startsWith(STATIC)) {
                answer = staticFile(call.path.substring(STATIC.length()));
            } else if (call.path.startsWith(FILES)) {
                answer = uploads.get(call.path.substring(FILES.length()));
            } else {
                answer = dispatch(call);
            }
            if (answer instanceof Blob blob) {
                sendBlob(exchange, blob);
            } else if (answer == null) {
                send(exchange, 404, "text/plain; charset=utf-8", ("not found: " + call.path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            exchange.close();
        }
    }

    private Object dispatch(Call call) throws IOException {
        Route route = null;
        // A base URL with a path puts "userApi/x" under it and "/userApi/x" at the root: both are served.
        for (String path = call.path; route == null && path.indexOf('/', 1) > 0; path = path.substring(path.indexOf('/', 1))) {
            route = routes.get(path);
        }
        if (route == null) return null;
        try {
            Object data;
            synchronized (this) {
                if (route.auth) call.account = accounts.session(call);
                data = route.handler.handle(call);
            }
            return route.raw ? data : envelope("SUCCESS", "", data);
        } catch (Call.Fail fail) {
            return envelope(fail.code, fail.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return envelope("ERROR", "服务器内部错误: " + e, null);
        }
    }

    private static Map<String, Object> envelope(String code, String message, Object data) {
        return map("returncode", code, "errormsg", message, "data", data);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean empty = bytes.length == 0 || exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(status, empty ? -1 : bytes.length);
        if (!empty) exchange.getResponseBody().write(bytes);
    }

    /** A file, or the single byte range a downloader asks for. */
    private static void sendBlob(HttpExchange exchange, Blob blob) throws IOException {
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m == null || !m.matches()) {
            send(exchange, 200, blob.type, blob.bytes);
            return;
        }
        int length = blob.bytes.length;
        long from = Long.parseLong(m.group(1));
        long to = m.group(2).isEmpty() ? length - 1 : Math.min(length - 1, Long.parseLong(m.group(2)));
        if (from >= length || from > to) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
            send(exchange, 416, blob.type, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        send(exchange, 206, blob.type, Arrays.copyOfRange(blob.bytes, (int) from, (int) to + 1));
    }

    // ---- files ----

    private static InputStream resource(String name) {
        InputStream in = BackendServer.class.getResourceAsStream("/backend/" + name);
        if (in == null) throw new IllegalStateException("missing resource backend/" + name);
        return in;
    }

    /** A placeholder file shipped in resources backend/static, or null. */
    Blob staticFile(String name) {
        if (name.isEmpty() || name.contains("/") || name.contains("..")) return null;
        return statics.computeIfAbsent(name, n -> {
            try (InputStream in = BackendServer.class.getResourceAsStream("/backend/static/" + n)) {
                return in == null ? null : new Blob(in.readAllBytes(), contentType(n));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Keeps an uploaded file; returns the name it is served under (base + /files/ + name). */
    String keepUpload(Call.Upload upload) {
        String fileName = upload.fileName();
        int dot = fileName.lastIndexOf('.');
        String name = "up" + nextId() + (dot >= 0 ? fileName.substring(dot).toLowerCase() : "");
        uploads.put(name, new Blob(upload.bytes(), contentType(name)));
        return name;
    }

    static String fileUrl(Call call, String name) {
        return call.base() + FILES + name;
    }

    /** The name under which an uploaded file's URL serves it, or null for another URL. */
    static String uploadName(String url) {
        int at = url.lastIndexOf(FILES);
        return at < 0 ? null : url.substring(at + FILES.length());
    }

    /** A placeholder's URL; a value that is already a URL (or empty) stays. */
    static String staticUrl(Call call, String name) {
        return name.isEmpty() || name.contains("://") ? name : call.base() + STATIC + name;
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        return switch (ext) {
            case "png" -> "image/png";
            case "jpg", "jpeg" -> "image/jpeg";
            case "gif" -> "image/gif";
            case "webp" -> "image/webp";
            case "wav" -> "audio/wav";
            case "mp3" -> "audio/mpeg";
            case "apk" -> "application/vnd.android.package-archive";
            default -> "application/octet-stream";
        };
    }

    static String md5(byte[] bytes) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- global config and the updater ----

    /** GlobalConfig from the config file, its file names turned into URLs on this server. */
    private Object allConfig(Call call) {
        JsonObject global = config.getAsJsonObject("globalConfig").deepCopy();
        linkFiles(call, global);
        return global;
    }

    private static void linkFiles(Call call, JsonElement element) {
        if (element.isJsonArray()) element.getAsJsonArray().forEach(e -> linkFiles(call, e));
        if (!element.isJsonObject()) return;
        JsonObject object = element.getAsJsonObject();
        for (String key : object.keySet()) {
            JsonElement value = object.get(key);
            if (List.of("picUrl", "contactUs", "backgroundMusicUrl", "iconUrl").contains(key) && value.isJsonPrimitive()) {
                object.addProperty(key, staticUrl(call, value.getAsString()));
            } else {
                linkFiles(call, value);
            }
        }
    }

    /** UpdateInfoBean: the configured version when it is newer than the caller's versionCode, else no result. */
    private Object upgradeData(Call call) {
        if (call.str("appKey") == null || call.str("appKey").isBlank()) {
            return map("success", false, "result", null, "error", map("code", 400, "message", "appKey is required"));
        }
        JsonObject update = config.getAsJsonObject("update");
        long current;
        try {
            current = Long.parseLong(call.str("versionCode"));
        } catch (RuntimeException e) {
            current = 0;
        }
        Object result = null;
        if (update.get("versionCode").getAsLong() > current) {
            String file = update.get("file").getAsString();
            Blob apk = staticFile(file);
            result = map("title", update.get("title").getAsString(),
                    "describe", update.get("describe").getAsString(),
                    "url", staticUrl(call, file),
                    "fileMd5", md5(apk.bytes),
                    "upType", update.get("upType").getAsInt(),
                    "fileType", update.get("fileType").getAsInt(),
                    "versionName", update.get("versionName").getAsString(),
                    "versionCode", update.get("versionCode").getAsString(),
                    "useCache", update.get("useCache").getAsInt());
        }
        return map("success", true, "result", result, "error", null);
    }

    private Object updateReport(String kind, Call call) {
        if (call.json() == null) {
            return map("success", false, "result", null, "error", map("code", 400, "message", "the body must be a JSON ReportBody"));
        }
        updateReports.add(kind + " " + call.json());
        System.out.println("[backend] updater " + kind + ": " + call.json());
        return map("success", true, "result", null, "error", null);
    }

    // ---- helpers ----

    /** An ordered JSON object from name, value pairs. */
    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    /** The yyyyMMdd day of a time, in this machine's zone. */
    static int day(long millis) {
        LocalDate date = Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
        return date.getYear() * 10000 + date.getMonthValue() * 100 + date.getDayOfMonth();
    }

    static LocalDate date(int day) {
        return LocalDate.of(day / 10000, day / 100 % 100, day % 100);
    }
}
