// Stand-in for the company's server (not the real one): a small HTTP server on 127.0.0.1 that
// answers the paths of com.obneBex.common.URL with the parameters the app sends, keeps its state
// in memory (Store, seeded from stubs/server/seed.json) and serves pictures under /myjd/.
// Point the app at it with -Dobnebex.server=<baseUrl()>, set before com.obneBex.common.URL loads.
package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** One endpoint: the request's parameters in, the text of `data` out. */
    private interface Action {
        String run(Request r) throws Store.Fail, IOException;
    }

    /** A parsed request: query, form and multipart fields (UTF-8), and uploaded files. */
    static final class Request {
        final Map<String, String> params = new LinkedHashMap<>();
        final List<Upload> files = new ArrayList<>();

        String get(String name) { return params.get(name); }
    }

    static final class Upload {
        final String name, fileName;
        final byte[] bytes;

        Upload(String name, String fileName, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    static final String API = "/zhlb/manager/";
    static final String FILES = "/myjd";

    private final HttpServer http;
    private final ExecutorService pool;
    private final String seedText;
    private volatile Store store;
    private final File filesDir;
    private final File uploadRoot;
    private final Map<String, Action> json = new HashMap<>();
    private final Map<String, Action> html = new HashMap<>();

    /**
     * Starts on 127.0.0.1:port (0 = a free port). The seed and the seed pictures are read from the
     * folder named by the system property obnebex.stub.dir, default "stubs/server" relative to the
     * working directory (the project root under Maven).
     */
    public static StubServer start(int port) throws IOException {
        return start(port, new File(System.getProperty("obnebex.stub.dir", "stubs/server")));
    }

    /** Starts with the seed.json and files/ of the given folder. */
    public static StubServer start(int port, File stubDir) throws IOException {
        File seed = new File(stubDir, "seed.json");
        if (!seed.isFile()) throw new FileNotFoundException("seed not found: " + seed.getAbsolutePath());
        return new StubServer(port, new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8),
                new File(stubDir, "files"));
    }

    private StubServer(int port, String seedText, File filesDir) throws IOException {
        this.seedText = seedText;
        this.store = new Store(seedText);
        this.filesDir = filesDir;
        this.uploadRoot = Files.createTempDirectory("stub-server-").toFile();
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }

    /** The value for the obnebex.server system property, e.g. http://127.0.0.1:8089. */
    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    /** The last SMS code sent to a number and not used yet (null if none): what the SMS would say. */
    public String lastSmsCode(String mobileNo) {
        synchronized (store) { return store.smsCodes.get(mobileNo); }
    }

    /** Back to the seed's state (the tests start from it). */
    public void reset() {
        store = new Store(seedText);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        deleteTree(uploadRoot);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer s = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("stub server for the app listening on " + s.baseUrl()
                + "  (run the app with -Dobnebex.server=" + s.baseUrl() + ")");
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        json.put("worker/work-and!login.html", r -> store.login(r.get("userName"), r.get("password")));
        json.put("other/sms-yan-zheng-ma!getYanZhengMa.html", r -> store.sendCode(r.get("mobileNo")));
        json.put("worker/worker-register-and!saveWorkerInfor.html", r -> store.register(r.params));
        json.put("worker/worker-register-and!modifyPsw.html",
                r -> store.changePassword(r.get("strMobileNo"), r.get("strPsw"), r.get("strYanZhengMa")));
        json.put("worker/work-and!robOrderList.html", r -> store.robList(r.get("workerId"), r.get("currentPage")));
        json.put("worker/work-todo-and!receiveOrder.html", r -> store.rob(r.get("workerId"), r.get("orderId")));
        json.put("worker/work-todo-and!selectTodoOrders.html", r -> store.todo(r.get("workerId"), r.get("currentPage")));
        json.put("order/order-select-and!getOrderById.html", r -> store.orderById(r.get("orderID")));
        json.put("worker/work-todo-exe-and!saveExeInfor.html", r -> store.saveExecute(r.params));
        json.put("worker/work-todo-exe-and!pay.html", r -> store.pay(r.get("orderId"), r.get("payWay"), r.get("payMoney")));
        json.put("worker/work-todo-and!backOrder.html",
                r -> store.giveBack(r.get("orderId"), r.get("workerId"), r.get("backReason")));
        json.put("worker/worker-complaints-and!save.html", r -> store.saveComplaint(r.params));
        json.put("worker/worker-complaints-and!getListByWorkerId.html", r -> store.complaintList(r.get("workerId"), r.get("currentPage")));
        json.put("worker/worker-complaints-and!getComplaintsById.html", r -> store.complaintById(r.get("complaintsId")));
        json.put("worker/worker-complaints-and!deleteById.html", r -> store.deleteComplaint(r.get("complaintsId")));
        json.put("sys/dictionarysx/tree-dictionary-and!selectChildNodesByNodeCode.html", r -> store.dictByCode(r.get("nodeCode")));
        json.put("sys/dictionarysx/tree-dictionary-and!selectChildNodesById.html", r -> store.dictById(r.get("id")));
        json.put("upload/upload-file-and!uploadFile.html", this::upload);

        html.put("android/history-record-view.html", r -> Pages.history(store, r.get("orderType"), r.get("workerId")));
        html.put("sys/message/manage-message-and.html", r -> Pages.messages(store, r.get("messageTypeId")));
        html.put("android/online-list.html", r -> Pages.online(store));
        html.put("android/fee-scale.html", r -> Pages.fees(store));
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(); // decoded: "!" may come as %21
            if (path.startsWith(FILES + "/")) {
                serveFile(ex, path.substring(FILES.length()));
                return;
            }
            String key = path.startsWith(API) ? path.substring(API.length()) : null;
            Action action = key == null ? null : json.get(key);
            Action page = key == null ? null : html.get(key);
            if (action == null && page == null) {
                send(ex, 404, "text/plain; charset=UTF-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Request r = parse(ex);
            System.out.println("[stub-server] " + ex.getRequestMethod() + " " + key + " " + r.params.keySet());
            if (page != null) {
                String text;
                try {
                    text = page.run(r);
                } catch (Store.Fail f) {
                    text = Pages.page("错误", "<p>" + Pages.esc(f.getMessage()) + "</p>");
                }
                send(ex, 200, "text/html; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject answer = new JSONObject(true);
            try {
                String data = action.run(r);
                answer.put("status", 1);
                answer.put("data", data);
            } catch (Store.Fail f) {
                answer.put("status", 0);
                answer.put("data", f.getMessage());
            }
            send(ex, 200, "application/json; charset=UTF-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    // ---------------------------------------------------------------- request parsing

    static Request parse(HttpExchange ex) throws IOException {
        Request r = new Request();
        form(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            multipart(body, boundary(type), r);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.ISO_8859_1), r.params);
        }
        return r;
    }

    private static void form(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static String boundary(String contentType) {
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = part.substring("boundary=".length());
                return b.startsWith("\"") && b.endsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        throw new IllegalArgumentException("multipart without boundary");
    }

    /** Splits the body at "--boundary"; each part has headers, an empty line, then its bytes. */
    private static void multipart(byte[] body, String boundary, Request r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next - 2; // CRLF before the next delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) { pos = next; continue; }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, end));
            String name = null, fileName = null;
            for (String line : headers.split("\r\n")) {
                if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) continue;
                name = attribute(line, "name");
                fileName = attribute(line, "filename");
            }
            if (name != null) {
                if (fileName != null) r.files.add(new Upload(name, fileName, content));
                else r.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attribute(String header, String attr) {
        for (String piece : header.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(attr + "=")) {
                String v = piece.substring(attr.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- files

    /**
     * Keeps the uploaded picture (the part named "file", else the first file part) as
     * /upload/<id>.<ext> and a smaller copy as /upload/<id>_small.<ext> (the app's thumbnail
     * name); answers the stored path, relative to IMG_BASE_URL.
     */
    private String upload(Request r) throws Store.Fail, IOException {
        Upload up = null;
        for (Upload u : r.files) if (up == null || ("file".equals(u.name) && !"file".equals(up.name))) up = u;
        if (up == null || up.bytes.length == 0) throw new Store.Fail("没有收到上传的文件！");
        String ext = "jpg";
        int dot = up.fileName.lastIndexOf('.');
        if (dot >= 0 && up.fileName.substring(dot + 1).matches("[A-Za-z0-9]{1,5}")) ext = up.fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
        String id = UUID.randomUUID().toString().replace("-", "");
        File dir = new File(uploadRoot, "upload");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        Files.write(new File(dir, id + "." + ext).toPath(), up.bytes);
        Files.write(new File(dir, id + "_small." + ext).toPath(), thumbnail(up.bytes, ext));
        System.out.println("[stub-server] stored upload " + up.fileName + " (" + up.bytes.length + " bytes) as /upload/" + id + "." + ext);
        return "/upload/" + id + "." + ext;
    }

    /** The picture scaled to at most 120 px wide; the same bytes if ImageIO cannot read or write it. */
    private static byte[] thumbnail(byte[] bytes, String ext) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
            if (img == null) return bytes;
            int w = Math.min(120, img.getWidth());
            int h = Math.max(1, img.getHeight() * w / img.getWidth());
            BufferedImage small = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = small.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(img, 0, 0, w, h, null);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            String format = ext.equals("jpeg") ? "jpg" : ext;
            return ImageIO.write(small, format, out) ? out.toByteArray() : bytes;
        } catch (Exception e) {
            return bytes;
        }
    }

    /** /myjd/upload/... from the upload folder, /myjd/files/... from the seed pictures. */
    private void serveFile(HttpExchange ex, String rel) throws IOException {
        File f = null;
        if (rel.startsWith("/upload/")) f = new File(uploadRoot, rel.substring(1));
        else if (rel.startsWith("/files/")) f = new File(filesDir, rel.substring("/files/".length()));
        boolean ok = f != null && !rel.contains("..") && f.isFile();
        System.out.println("[stub-server] GET " + FILES + rel + (ok ? "" : " (not found)"));
        if (!ok) {
            send(ex, 404, "text/plain; charset=UTF-8", ("no such file: " + rel).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String lower = rel.toLowerCase(Locale.ROOT);
        String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".gif") ? "image/gif"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) deleteTree(c);
        //noinspection ResultOfMethodCallIgnored
        f.delete();
    }
}
