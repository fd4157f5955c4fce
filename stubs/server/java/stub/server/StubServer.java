package stub.server;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server (the JDK's
 * {@code com.sun.net.httpserver}, fastjson) that keeps in memory what the app creates and answers in the
 * shapes the app's callers parse. No Android class is needed: it runs in a plain JVM ({@link #main}) and inside
 * the Robolectric JVM of the tests ({@code StubBackend}).
 *
 * <ul>
 * <li>{@code /lkapp/...}: the API. Point the app at it with {@code -Dlvka.http=http://127.0.0.1:PORT/lkapp/}.</li>
 * <li>{@code /...}: files. Point the app at them with {@code -Dlvka.image=http://127.0.0.1:PORT}. Uploaded files
 * are stored in a temporary folder and served under {@code /upload/<id>/<name>}; every other path is looked
 * up under the data folder ({@code stubs/server/data/}, or {@code -Dstub.data=DIR}), so the backend's own
 * files sit there at their URL path (e.g. {@code stubs/server/data/upload/system/...}).</li>
 * </ul>
 *
 * <h3>Adding routes (one class per area)</h3>
 * Each area has one class with a constructor {@code public XxxApi(StubServer s)} that registers its routes;
 * the server constructs all seven ({@link AccountApi}, HomeApi, PeopleApi, PlaceApi, RouteApi, NoteApi,
 * CpGoodsApi). A route is the path as it stands after {@code HttpAPI.HTTP}:
 * <pre>
 * public PlaceApi(final StubServer s) {
 *     s.route("app/poi/poiSign/listPageSignInfoV31.do", req -&gt; {
 *         List&lt;JSONObject&gt; rows = s.store.where("signs", "userid", req.p("userid"));
 *         return Api.ok(Api.page(rows, req));
 *     });
 * }
 * </pre>
 * The handler gets a {@link Req} (parameters, uploaded files) and returns the reply: {@link Api#ok},
 * {@link Api#fail}, or any object sent as JSON as it is. Handlers run one at a time, holding the {@link Store}'s
 * lock. A thrown exception answers HTTP 500 (the client's {@code onFailure}); a path with no route answers
 * 404 and is logged on stderr as "stub server: no route for ...". Leading and doubled slashes are ignored
 * ({@code HttpAPI} writes a few paths as {@code HTTP + "/app/..."}).
 *
 * <h3>Data</h3>
 * {@link #store} holds the tables ({@link Store}); {@link #data(String)} reads a JSON file of the data folder
 * (the backend's own lists: banners, dict items, templates, goods, ...).
 */
public class StubServer {

    /** A route's handler: returns the reply (see {@link Api}). */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** The in-memory tables. */
    public final Store store = new Store();

    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final File dataDir = new File(System.getProperty("stub.data", "stubs/server/data"));
    private final File uploadDir;
    private HttpServer http;
    private ExecutorService pool;

    private StubServer() throws IOException {
        uploadDir = Files.createTempDirectory("lvka-stub-upload").toFile();
        new AccountApi(this);
        new HomeApi(this);
        new PeopleApi(this);
        new PlaceApi(this);
        new RouteApi(this);
        new NoteApi(this);
        new CpGoodsApi(this);
    }

    /** Starts a server on 127.0.0.1:{@code port} (0 = any free port). */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer();
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.pool = Executors.newFixedThreadPool(4, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }
            });
            s.http.setExecutor(s.pool);
            final StubServer server = s;
            s.http.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    server.serve(ex);
                }
            });
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The port it listens on. */
    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT": the value for {@code lvka.image}; {@code base() + "/lkapp/"} is {@code lvka.http}. */
    public String base() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Registers {@code handler} for {@code path} ("app/x/y.do", as it stands after HttpAPI.HTTP). */
    public void route(String path, Route handler) {
        if (routes.put(clean(path), handler) != null) {
            System.err.println("stub server: route registered twice: " + path);
        }
    }

    /** Puts {@code handler} in place of the one registered for {@code path} and gives that one back. */
    public Route replace(String path, Route handler) {
        return routes.put(clean(path), handler);
    }

    /** The data folder's JSON file {@code name} (e.g. "appVersion.json"), parsed: a JSONObject or JSONArray. */
    public Object data(String name) {
        try {
            return JSON.parse(new String(Files.readAllBytes(new File(dataDir, name).toPath()), UTF8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Stores an uploaded file and gives its URL path, "/upload/ID/NAME". The files of one request share their
     * folder ID (so a video's image, named after it, sits beside it); a name already there gets a new folder.
     */
    String saveUpload(String folder, String fileName, byte[] content) {
        String name = new File(fileName.replace('\\', '/')).getName();
        String path = "/upload/" + folder + "/" + name;
        File file = new File(uploadDir, path);
        if (file.exists()) {
            return saveUpload(store.nextId(), fileName, content);
        }
        file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(content);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return path;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/lkapp/")) {
                api(ex, clean(path.substring("/lkapp/".length())));
            } else {
                file(ex, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(UTF8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws Exception {
        Route route = routes.get(path);
        if (route == null) {
            Req.readAll(ex.getRequestBody());
            System.err.println("stub server: no route for " + path);
            send(ex, 404, "text/plain; charset=UTF-8", ("no route for " + path).getBytes(UTF8));
            return;
        }
        Req req = new Req(this, ex, path);
        Object reply;
        synchronized (store) {
            reply = route.handle(req);
        }
        String text = reply instanceof String ? (String) reply : JSON.toJSONString(reply);
        send(ex, 200, "application/json; charset=UTF-8", text.getBytes(UTF8));
    }

    private void file(HttpExchange ex, String path) throws IOException {
        File file = new File(uploadDir, path);
        if (!file.isFile()) {
            file = new File(dataDir, path);
        }
        if (path.contains("..") || !file.isFile()) {
            send(ex, 404, "text/plain; charset=UTF-8", ("no file " + path).getBytes(UTF8));
            return;
        }
        String type = Files.probeContentType(file.toPath());
        send(ex, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static String clean(String path) {
        return path.replaceAll("/{2,}", "/").replaceAll("^/", "");
    }

    /**
     * Runs the stand-in on its own: port from the first argument, else {@code -Dport}, else 8899. Start it from
     * the project folder (the data folder is {@code stubs/server/data} relative to it).
     */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 8899);
        StubServer s = start(port);
        System.out.println("stub server: API at " + s.base() + "/lkapp/, files at " + s.base());
        System.out.println("start the app with -Dlvka.http=" + s.base() + "/lkapp/ -Dlvka.image=" + s.base());
        Thread.currentThread().join();
    }
}
