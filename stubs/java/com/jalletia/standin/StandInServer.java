// Stand-in for the remote services the app calls (Baidu OCR, token and translate; the maker's token,
// conversion, table-OCR and test-paper services; Volcengine visual API; PdfKit conversion; Aliyun and
// Tencent OCR), not reachable here: one HTTP server on 127.0.0.1 answering each call in the protocol the
// app's client code sends and parses, doing the work for real (tesseract OCR, Java image work, PDFBox/POI).
package com.jalletia.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    /** The one setting every service URL of the app is built from. */
    public static final String PROPERTY = "textscanner.server";

    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final ExecutorService pool;
    private final File filesDir;
    private final String base;
    private final Set<String> tokens = Collections.synchronizedSet(new HashSet<>());

    private StandInServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        filesDir = Files.createTempDirectory("standin-files").toFile();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts the server on the port (0 = any free port) and points the app's setting at it. */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(port);
        s.server.start();
        System.setProperty(PROPERTY, s.base);
        return s;
    }

    public String url() {
        return base;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        File[] files = filesDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        filesDir.delete();
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("stand-in server at " + s.base);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/bugly")) {
                // Bugly's crash and start reports: a packed binary body, taken and answered empty.
                read(ex.getRequestBody());
                send(ex, 200, "application/octet-stream", new byte[0]);
                return;
            }
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            byte[] body = read(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                q.putAll(form(new String(body, StandardCharsets.UTF_8)));
            }
            if (path.equals("/tool/bdtoken")) {
                JsonObject data = new JsonObject();
                data.addProperty("access_token", issue());
                data.addProperty("expires_in", 2592000);
                JsonObject o = new JsonObject();
                o.addProperty("code", 0);
                o.addProperty("data", data.toString());
                json(ex, 200, o);
            } else if (path.equals("/oauth/2.0/token")) {
                oauth(ex, q);
            } else if (path.startsWith("/rest/2.0/ocr/v1/")) {
                baiduOcr(ex, q);
            } else if (path.equals("/api/trans/vip/translate")) {
                translate(ex, q);
            } else if (path.equals("/") && q.containsKey("Action")) {
                volc(ex, q, body);
            } else if (path.equals("/pdfkit/convert")) {
                pdfkit(ex, type, body);
            } else if (path.startsWith("/mivetec/") || path.equals("/aliyun/ocr/advanced") || path.equals("/tencent/ocr/table")) {
                jsonService(ex, path, GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class));
            } else if (path.startsWith("/files/")) {
                File f = new File(filesDir, new File(path.substring(7)).getName());
                if (!f.isFile()) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
                }
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject o = new JsonObject();
            o.addProperty("code", 1);
            o.addProperty("msg", String.valueOf(e.getMessage()));
            json(ex, 500, o);
        } finally {
            ex.close();
        }
    }

    private String issue() {
        String t = "24." + UUID.randomUUID().toString().replace("-", "");
        tokens.add(t);
        return t;
    }

    private void oauth(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject o = new JsonObject();
        // Any non-empty client_id and client_secret get a token in this stub, whereas Baidu's
        // token endpoint issues one only for the id and secret of a registered application.
        if (!"client_credentials".equals(q.get("grant_type")) || empty(q.get("client_id")) || empty(q.get("client_secret"))) {
            o.addProperty("error", "invalid_client");
            o.addProperty("error_description", "unknown client id");
            json(ex, 401, o);
            return;
        }
        o.addProperty("access_token", issue());
        o.addProperty("expires_in", 2592000);
        o.addProperty("scope", "public brain_all_scope");
        json(ex, 200, o);
    }

    /** Baidu general/accurate OCR: form field image (base64), optional paragraph=true. */
    private void baiduOcr(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("log_id", System.nanoTime());
        // A token issued by issue() passes this check for the life of the server, since the set is
        // never pruned; Baidu rejects a token once its expires_in period has run out.
        if (!tokens.contains(q.get("access_token"))) {
            o.addProperty("error_code", 110);
            o.addProperty("error_msg", "Access token invalid or no longer valid");
            json(ex, 200, o);
            return;
        }
        if (empty(q.get("image"))) {
            o.addProperty("error_code", 216101);
            o.addProperty("error_msg", "param image not exist");
            json(ex, 200, o);
            return;
        }
        List<Tesseract.Box> lines = Tesseract.lines(b64(q.get("image")));
        JsonArray words = new JsonArray();
        for (Tesseract.Box l : lines) {
            JsonObject w = new JsonObject();
            w.addProperty("words", l.text);
            JsonObject loc = new JsonObject();
            loc.addProperty("top", l.top);
            loc.addProperty("left", l.left);
            loc.addProperty("width", l.width);
            loc.addProperty("height", l.height);
            w.add("location", loc);
            words.add(w);
        }
        o.addProperty("words_result_num", lines.size());
        o.add("words_result", words);
        if ("true".equals(q.get("paragraph"))) {
            JsonArray paras = new JsonArray();
            JsonArray idx = null;
            for (int i = 0; i < lines.size(); i++) {
                if (i == 0 || lines.get(i).paragraph != lines.get(i - 1).paragraph) {
                    JsonObject p = new JsonObject();
                    idx = new JsonArray();
                    p.add("words_result_idx", idx);
                    paras.add(p);
                }
                idx.add(i);
            }
            o.addProperty("paragraphs_result_num", paras.size());
            o.add("paragraphs_result", paras);
        }
        json(ex, 200, o);
    }

    /** Baidu translate protocol; nothing here translates, so each line comes back as itself. */
    private void translate(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject o = new JsonObject();
        // Only presence is checked in this stub: sign is never verified and appid is never looked
        // up, whereas Baidu's translate API rejects a request whose sign is not the MD5 of appid,
        // q, salt and the account's secret key.
        for (String k : new String[]{"q", "from", "to", "appid", "salt", "sign"}) {
            if (empty(q.get(k))) {
                o.addProperty("error_code", "54000");
                o.addProperty("error_msg", "PARAM_FROM_TO_OR_Q_EMPTY");
                json(ex, 200, o);
                return;
            }
        }
        String from = q.get("from");
        if ("auto".equals(from)) {
            // "auto" resolves to zh when any code point falls in the CJK ideograph block U+4E00 to
            // U+9FFF, and to en otherwise, so "你好 world" gives zh; Baidu detects many more source
            // languages.
            from = q.get("q").codePoints().anyMatch(c -> c >= 0x4E00 && c <= 0x9FFF) ? "zh" : "en";
        }
        o.addProperty("from", from);
        o.addProperty("to", q.get("to"));
        JsonArray res = new JsonArray();
        for (String line : q.get("q").split("\n")) {
            JsonObject r = new JsonObject();
            r.addProperty("src", line);
            r.addProperty("dst", line);
            res.add(r);
        }
        o.add("trans_result", res);
        json(ex, 200, o);
    }

    /** Volcengine visual API: ?Action=...; JSON body with binary_data_base64, or form image_base64 for OCRNormal. */
    private void volc(HttpExchange ex, Map<String, String> q, byte[] body) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        // Only the header's prefix is checked in this stub and the signature is never verified,
        // whereas Volcengine computes the HMAC-SHA256 signature itself and rejects a request whose
        // signature does not match.
        if (auth == null || !auth.startsWith("HMAC-SHA256 Credential=")) {
            json(ex, 401, GSON.fromJson("{\"ResponseMetadata\":{\"Error\":{\"Code\":\"MissingAuthenticationHeader\"}}}", JsonObject.class));
            return;
        }
        String action = q.get("Action");
        JsonObject o = new JsonObject();
        o.addProperty("request_id", UUID.randomUUID().toString());
        JsonObject data = new JsonObject();
        if (action.equals("OCRNormal")) {
            List<Tesseract.Box> lines = Tesseract.lines(b64(q.get("image_base64")));
            JsonArray texts = new JsonArray(), rects = new JsonArray(), probs = new JsonArray();
            for (Tesseract.Box l : lines) {
                texts.add(l.text);
                JsonObject r = new JsonObject();
                r.addProperty("x", l.left);
                r.addProperty("y", l.top);
                r.addProperty("width", l.width);
                r.addProperty("height", l.height);
                rects.add(r);
                // Every line gets the same probability in this stub, whereas Volcengine reports a
                // recognition score for each line.
                probs.add(0.9);
            }
            data.add("line_texts", texts);
            data.add("line_rects", rects);
            data.add("line_probs", probs);
        } else {
            JsonObject req = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
            BufferedImage img = ImageWork.read(b64(req.getAsJsonArray("binary_data_base64").get(0).getAsString()));
            BufferedImage out;
            switch (action) {
                case "OverResolutionV2":
                    out = ImageWork.upscale(img, 2);
                    break;
                case "EnhancePhotoV2":
                    out = ImageWork.enhance(img);
                    break;
                case "ConvertPhotoV2":
                    out = ImageWork.convert(img, req.has("if_color") ? req.get("if_color").getAsInt() : 0);
                    break;
                default:
                    o.addProperty("code", 50400);
                    o.addProperty("message", "Invalid Action");
                    json(ex, 400, o);
                    return;
            }
            JsonArray imgs = new JsonArray();
            imgs.add(Base64.getEncoder().encodeToString(ImageWork.jpeg(out, 0.92f)));
            data.add("binary_data_base64", imgs);
        }
        o.addProperty("code", 10000);
        o.addProperty("status", 10000);
        o.addProperty("message", "Success");
        o.add("data", data);
        json(ex, 200, o);
    }

    /** PdfKitHelper.convert: multipart fields code and file; answers the download URL of the result. */
    private void pdfkit(HttpExchange ex, String type, byte[] body) throws IOException {
        Map<String, byte[]> parts = multipart(type, body);
        JsonObject o = new JsonObject();
        if (!parts.containsKey("code") || !parts.containsKey("file")) {
            o.addProperty("code", 1);
            o.addProperty("msg", "code and file are required");
            json(ex, 200, o);
            return;
        }
        Object[] res;
        try {
            res = OfficeWork.convert(new String(parts.get("code"), StandardCharsets.UTF_8).trim(), parts.get("file"));
        } catch (Exception e) {
            o.addProperty("code", 1);
            o.addProperty("msg", "conversion failed: " + e.getMessage());
            json(ex, 200, o);
            return;
        }
        o.addProperty("code", 0);
        o.addProperty("url", save((String) res[0], (byte[]) res[1]));
        json(ex, 200, o);
    }

    private void jsonService(HttpExchange ex, String path, JsonObject req) throws IOException {
        JsonObject o = new JsonObject();
        String key = path.equals("/mivetec/pdf2docx") ? "file" : "image";
        if (req == null || !req.has(key)) {
            o.addProperty("code", 1);
            o.addProperty("msg", key + " is required");
            json(ex, 200, o);
            return;
        }
        byte[] in = b64(req.get(key).getAsString());
        switch (path) {
            case "/mivetec/ocrExcel":
            case "/tencent/ocr/table": {
                List<List<Tesseract.Box>> table = Tesseract.table(in);
                o.addProperty("code", 0);
                o.addProperty("data", Base64.getEncoder().encodeToString(OfficeWork.xlsx(table, Tesseract.columns(table))));
                break;
            }
            case "/mivetec/removeTestPaper":
                o.addProperty("code", 0);
                o.addProperty("data", Base64.getEncoder().encodeToString(
                        ImageWork.jpeg(ImageWork.removeInk(ImageWork.read(in)), 0.92f)));
                break;
            case "/mivetec/pdf2docx":
                o.addProperty("code", 0);
                o.addProperty("url", save("docx", OfficeWork.pdfToWord(in)));
                break;
            case "/aliyun/ocr/advanced":
                o.addProperty("data", aliyun(in).toString());
                break;
            default:
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
        }
        json(ex, 200, o);
    }

    /** Aliyun RecognizeAdvanced data: content, width, height and prism_wordsInfo with 4-corner pos. */
    private static JsonObject aliyun(byte[] image) throws IOException {
        BufferedImage img = ImageWork.read(image);
        List<Tesseract.Box> lines = Tesseract.lines(image);
        JsonObject d = new JsonObject();
        JsonArray info = new JsonArray();
        StringBuilder content = new StringBuilder();
        for (Tesseract.Box l : lines) {
            JsonObject w = new JsonObject();
            w.addProperty("word", l.text);
            JsonArray pos = new JsonArray();
            int[][] corners = {{l.left, l.top}, {l.right(), l.top}, {l.right(), l.bottom()}, {l.left, l.bottom()}};
            for (int[] c : corners) {
                JsonObject p = new JsonObject();
                p.addProperty("x", c[0]);
                p.addProperty("y", c[1]);
                pos.add(p);
            }
            w.add("pos", pos);
            w.addProperty("x", l.left);
            w.addProperty("y", l.top);
            w.addProperty("width", l.width);
            w.addProperty("height", l.height);
            // The angle and prob values are fixed in this stub, whereas Aliyun's advanced OCR
            // reports each word's measured tilt and recognition confidence.
            w.addProperty("angle", 0);
            w.addProperty("prob", 90);
            info.add(w);
            content.append(content.length() > 0 ? " " : "").append(l.text);
        }
        d.addProperty("content", content.toString());
        d.addProperty("width", img.getWidth());
        d.addProperty("height", img.getHeight());
        d.addProperty("orgWidth", img.getWidth());
        d.addProperty("orgHeight", img.getHeight());
        d.addProperty("prism_wnum", lines.size());
        d.add("prism_wordsInfo", info);
        return d;
    }

    private String save(String ext, byte[] bytes) throws IOException {
        String name = UUID.randomUUID().toString().replace("-", "") + "." + ext;
        Files.write(new File(filesDir, name).toPath(), bytes);
        return base + "/files/" + name;
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    /** The named parts of a multipart/form-data body. */
    private static Map<String, byte[]> multipart(String type, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        byte[] delim = ("--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> at = new ArrayList<>();
        for (int i = indexOf(body, delim, 0); i >= 0; i = indexOf(body, delim, i + delim.length)) {
            at.add(i);
        }
        for (int k = 0; k + 1 < at.size(); k++) {
            int start = at.get(k) + delim.length + 2, end = at.get(k + 1) - 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > end) {
                continue;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int n = head.indexOf("name=\"");
            if (n < 0) {
                continue;
            }
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            byte[] data = new byte[Math.max(0, end - headEnd - 4)];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            parts.put(name, data);
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Base64 as the clients send it: with line breaks, and '+' possibly read back as ' ' from a form. */
    private static byte[] b64(String s) {
        return Base64.getMimeDecoder().decode(s.replace(' ', '+'));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void json(HttpExchange ex, int status, JsonObject o) throws IOException {
        send(ex, status, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
