/*
 * Stand-in for the app's backend (REST, photos, chat) for local runs and tests.
 *
 * A small working replacement of the app's own server, keeping everything in memory: the REST
 * paths of the app's ep/api classes (form POSTs, device_id as the session token, JSON replies)
 * and the venue host's search that VenueApi asks (GET /v2/venues/search),
 * photo upload (/upload_photo, multipart part "qqfile"), photo reads (/read_photo by file name,
 * GET /photo/<key>[_WxH][.jpg] for the URLs it hands out, generated preset covers/backgrounds and
 * map thumbnails), the plain web pages the app opens (/notice.m, /promotion.m, /about.m) and the chat
 * TCP protocol (see Chat). It listens on 127.0.0.1 only. requests(path) lists what each path got.
 *
 *   StubServer s = StubServer.start(0, 0);   // 0 = any free port
 *   s.baseUrl();  s.chatPort();  s.lastSmsCode("01012345678");  s.stop();
 *
 * Command line: java -cp <classes>:<gson.jar> com.dorviro.stub.server.StubServer [httpPort [chatPort]]
 * (defaults 8080 and 8081).
 */
package com.dorviro.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

public final class StubServer {
    private static final Pattern SIZE_SUFFIX = Pattern.compile("(_\\d+x\\d+)?(\\.jpe?g|\\.png)?$");
    private final Data data = new Data();
    private final Api api = new Api(data);
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, byte[]> generated = new ConcurrentHashMap<>();
    private final long bootMillis = System.currentTimeMillis() / 1000 * 1000;
    private final HttpServer http;
    private final Chat chat;
    private final ExecutorService pool;

    private record Img(byte[] bytes, String type, long millis) { }

    /** The plain web pages that the app's WebView opens (GET or POST), by path, with their titles. */
    private static final Map<String, String> PAGES = Map.of("/notice.m", "Episode news",
            "/promotion.m", "Promotion", "/about.m", "About Episode");
    private final Map<String, List<Map<String, String>>> requests = new ConcurrentHashMap<>();

    private StubServer(int httpPort, int chatPort) throws IOException {
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        chat = new Chat(data, chatPort);
        try {
            http = HttpServer.create(new InetSocketAddress(lo, httpPort), 64);
        } catch (IOException e) {
            chat.close();
            throw e;
        }
        data.chat = chat;
        data.base = "http://127.0.0.1:" + http.getAddress().getPort();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-http");
            t.setDaemon(true);
            return t;
        });
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        chat.start();
    }

    /** Starts the HTTP side and the chat side on 127.0.0.1; a port of 0 picks a free one. */
    public static StubServer start(int httpPort, int chatPort) {
        try {
            return new StubServer(httpPort, chatPort);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int httpPort() { return http.getAddress().getPort(); }

    public int chatPort() { return chat.port(); }

    /** The REST base, e.g. http://127.0.0.1:8080 (paths such as /login go right after it). */
    public String baseUrl() { return data.base; }

    /** The chat host; the chat port is {@link #chatPort()}. */
    public String chatHost() { return "127.0.0.1"; }

    /** The last verification code issued for a phone number (by SMS or to a trusted request), or null. */
    public String lastSmsCode(String phone) {
        synchronized (data) { return data.smsCodes.get(Data.phoneDigits(phone)); }
    }

    /** Lets the code last issued for a phone number expire, as if its time had run out. */
    public void expireCode(String phone) {
        synchronized (data) {
            Data.Code c = data.codes.get(Data.phoneDigits(phone));
            if (c != null) data.codes.put(Data.phoneDigits(phone), new Data.Code(c.code(), 0));
        }
    }

    /** The text of the last SMS "sent" to a phone number (verification code or group invitation), or null. */
    public String lastSms(String phone) {
        synchronized (data) { return data.smsTexts.get(Data.phoneDigits(phone)); }
    }

    /** The requests the server got on a path (REST or page), oldest first: the first value of each parameter. */
    public List<Map<String, String>> requests(String path) {
        List<Map<String, String>> l = requests.getOrDefault(path, List.of());
        synchronized (l) { return new ArrayList<>(l); }
    }

    /** The push token the app last registered for a user (/update_device_token), or null. */
    public String deviceToken(String userId) {
        synchronized (data) { Data.User u = data.users.get(userId); return u == null ? null : u.deviceToken; }
    }

    /** The last mail "sent" to an address (password reset), or null. */
    public String lastMail(String email) {
        synchronized (data) { return email == null ? null : data.mails.get(email.toLowerCase()); }
    }

    /** The link of the last post a user shared to Facebook (/share_feed_to_fb), as the Facebook post carries it, or null. */
    public String lastFacebookPost(String userId) {
        synchronized (data) { return data.fbPosts.get(userId); }
    }

    /** Lets a test cut the network in the middle of a send: the next chat command is lost and its connection closed. */
    public void loseNextChatCommand() { chat.loseNextCommand(); }

    /** Closes a user's chat connections, as when the network drops between commands. */
    public void dropChat(String userId) { chat.drop(userId); }

    public void stop() {
        http.stop(0);
        chat.close();
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        int hp = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int cp = args.length > 1 ? Integer.parseInt(args[1]) : 8081;
        StubServer s = start(hp, cp);
        System.out.println("REST and photos: " + s.baseUrl());
        System.out.println("chat: " + s.chatHost() + ":" + s.chatPort());
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }

    // ---- HTTP -----------------------------------------------------------------------------------

    private void handle(HttpExchange ex) {
        String path = ex.getRequestURI().getPath();   // origin-form or absolute-form targets alike
        if (path == null || path.isEmpty()) path = "/";
        String route = path.substring(1);
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/photo/") || path.startsWith("/map/")) {
                Img img;
                synchronized (data) { img = path.startsWith("/map/") ? map(path.substring(5)) : image(path.substring(7)); }
                if (img == null) throw new ApiError(404, "filename", "1004", "no such photo");
                sendImage(ex, img);
                return;
            }
            Map<String, List<String>> p = new LinkedHashMap<>();
            Map<String, Api.Upload> files = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            String text = new String(body, StandardCharsets.UTF_8);
            if (ct.startsWith("multipart/")) parseMultipart(ex.getRequestHeaders().getFirst("Content-Type"), body, p, files);
            else if (ct.contains("json") || text.trim().startsWith("{")) parseJson(text, p);
            else parseForm(text, p);
            Map<String, String> logged = new LinkedHashMap<>();
            p.forEach((k, v) -> logged.put(k, v.isEmpty() ? "" : v.get(0)));
            List<Map<String, String>> log = requests.computeIfAbsent(path, k -> new ArrayList<>());
            synchronized (log) { log.add(logged); }
            if (PAGES.containsKey(path)) {
                sendPage(ex, PAGES.get(path));
                return;
            }
            Api.Req r = new Api.Req(p, files);
            if (path.equals("/read_photo")) {
                Img img;
                synchronized (data) { img = readPhoto(r); }
                sendImage(ex, img);
                return;
            }
            Object out;
            synchronized (data) { out = api.call(path, r); }
            sendJson(ex, 200, out);
        } catch (ApiError e) {
            if (e.status == 401) ex.getResponseHeaders().set("WWW-Authenticate", "Device realm=\"episode\"");
            sendJson(ex, e.status, e.body(route));
        } catch (Exception e) {
            sendJson(ex, 500, new ApiError(500, "server", "1500", String.valueOf(e)).body(route));
        } finally {
            ex.close();
        }
    }

    private void sendJson(HttpExchange ex, int status, Object body) {
        try {
            byte[] b = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, b.length);
            ex.getResponseBody().write(b);
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private void sendPage(HttpExchange ex, String title) throws IOException {
        byte[] b = ("<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>" + title
                + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
    }

    private void sendImage(HttpExchange ex, Img img) throws IOException {
        DateTimeFormatter rfc = DateTimeFormatter.RFC_1123_DATE_TIME;
        String since = ex.getRequestHeaders().getFirst("If-Modified-Since");
        ex.getResponseHeaders().set("Last-Modified", rfc.format(ZonedDateTime.ofInstant(
                java.time.Instant.ofEpochMilli(img.millis()), ZoneOffset.UTC)));
        if (since != null) {
            try {
                if (img.millis() / 1000 <= ZonedDateTime.parse(since.trim(), rfc).toEpochSecond()) {
                    ex.sendResponseHeaders(304, -1);
                    return;
                }
            } catch (RuntimeException ignored) {
                // unreadable date: send the image
            }
        }
        ex.getResponseHeaders().set("Content-Type", img.type());
        ex.sendResponseHeaders(200, img.bytes().length);
        ex.getResponseBody().write(img.bytes());
    }

    /** POST /read_photo: a group-private photo (or preset) by file name, for a signed-in member. */
    private Img readPhoto(Api.Req r) {
        Data.User u = data.bySession(r.opt("device_id"));
        if (u == null) throw ApiError.auth("device_id", "login required");
        String name = r.need("filename");
        Data.Photo p = data.photos.get(name);
        if (p != null && p.groupId != null) {
            Data.Group g = data.groups.get(p.groupId);
            if (g != null && !g.members.containsKey(u.id)) throw ApiError.forbidden("filename", "not a member of this group");
        }
        Img img = image(name);
        if (img == null) throw new ApiError(404, "filename", "1004", "no such photo");
        return img;
    }

    /** A stored photo or preset by key; size suffixes the app appends (_60x60.jpg, .jpg) are ignored. */
    private Img image(String name) {
        String key = SIZE_SUFFIX.matcher(name).replaceFirst("");
        Data.Photo p = data.photos.get(key);
        if (p != null) return new Img(p.bytes, contentType(p.bytes), p.millis);
        Matcher m = Pattern.compile("([a-z_]+)_(\\d{2,3})").matcher(key);
        if (!Api.PRESET.matcher(key).matches() || !m.matches()) return null;
        int n = Integer.parseInt(m.group(2));
        boolean cover = m.group(1).equals("cover");
        byte[] png = generated.computeIfAbsent(key, k -> png(cover ? 120 : 64, cover ? 50 : 96,
                Color.of(n * 47), Color.of(n * 47 + 20), false));
        return new Img(png, "image/png", bootMillis);
    }

    /** A map thumbnail for "lat,lng": a tinted tile with a marker in the middle. */
    private Img map(String where) {
        if (!where.matches("-?[\\d.]+,-?[\\d.]+")) return null;
        byte[] png = generated.computeIfAbsent("map:" + where, k -> png(96, 72, Color.of(where.hashCode() & 0xff), 0xe8e4d8, true));
        return new Img(png, "image/png", bootMillis);
    }

    private static String contentType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P') return "image/png";
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        return "application/octet-stream";
    }

    private static final class Color {
        static int of(int seed) {
            int h = seed * 0x9E3779B1;
            return ((0x60 + (h >>> 24 & 0x7f)) << 16) | ((0x60 + (h >>> 16 & 0x7f)) << 8) | (0x60 + (h >>> 8 & 0x7f));
        }
    }

    /** A small RGB PNG: diagonal stripes of two colours, or (marker) a plain tile with a red dot. */
    static byte[] png(int w, int h, int c1, int c2, boolean marker) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int dx = x - w / 2, dy = y - h / 2;
                int c = marker ? (dx * dx + dy * dy <= 25 ? 0xd03030 : (x % 16 == 0 || y % 16 == 0) ? c1 : c2)
                        : ((x + y) / 8 % 2 == 0 ? c1 : c2);
                raw.write(c >> 16 & 0xff);
                raw.write(c >> 8 & 0xff);
                raw.write(c & 0xff);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[] {8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", Chat.deflate(raw.toByteArray()));
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream o = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        o.writeInt(data.length);
        o.write(t);
        o.write(data);
        o.writeInt((int) crc.getValue());
    }

    // ---- request bodies ---------------------------------------------------------------------------

    private static void add(Map<String, List<String>> p, String k, String v) {
        p.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** application/x-www-form-urlencoded; a bare key (no "=") reads as "". */
    static void parseForm(String s, Map<String, List<String>> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            add(p, decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
        }
    }

    /** A JSON object of strings or string arrays, as a Gson-first converter would write the same map. */
    static void parseJson(String s, Map<String, List<String>> p) {
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(s).getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonArray()) for (JsonElement x : v.getAsJsonArray()) add(p, e.getKey(), x.isJsonNull() ? "" : x.getAsString());
            else add(p, e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
    }

    /** multipart/form-data: parts with a file name (or named qqfile) are files, the rest strings. */
    static void parseMultipart(String contentType, byte[] body, Map<String, List<String>> p, Map<String, Api.Upload> files) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!bm.find()) throw ApiError.bad("qqfile", "multipart without boundary");
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int hdrEnd = indexOf(body, blank, start);
            if (hdrEnd >= 0 && hdrEnd < next) {
                String headers = new String(body, start, hdrEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, hdrEnd + 4, Math.max(hdrEnd + 4, next - 2));
                String name = disposition(headers, "name"), filename = disposition(headers, "filename");
                if (name != null) {
                    if (filename != null || name.equals("qqfile")) files.put(name, new Api.Upload(filename, content));
                    else add(p, name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String disposition(String headers, String key) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
