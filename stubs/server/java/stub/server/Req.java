package stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in ({@link StubServer}). One request to a route: its parameters from the query, a form-urlencoded body or a multipart body (the
 * app's {@code HttpParams}), and the files it uploaded, already stored by the server.
 */
public class Req {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");

    private final Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
    private final Map<String, List<String>> files = new LinkedHashMap<String, List<String>>();
    private final String path;
    private final String base;

    Req(StubServer server, HttpExchange ex, String path) throws IOException {
        this.path = path;
        String host = ex.getRequestHeaders().getFirst("Host");
        this.base = "http://" + (host != null ? host : "127.0.0.1:" + server.port());
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            form(query);
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(server, body, type.substring(type.indexOf("boundary=") + 9));
        } else if (body.length > 0) {
            form(new String(body, UTF8));
        }
    }

    /** The route's path, e.g. "app/system/login/login.do". */
    public String path() {
        return path;
    }

    /** The address the client reached this server at, e.g. "http://127.0.0.1:8899" (what HttpAPI.IMAGE is). */
    public String base() {
        return base;
    }

    /** The first value of parameter {@code name}, or null when it was not sent. */
    public String p(String name) {
        List<String> v = params.get(name);
        return v == null ? null : v.get(0);
    }

    /** The first value of {@code name}, or {@code def} when it was not sent or is empty. */
    public String p(String name, String def) {
        String v = p(name);
        return v == null || v.isEmpty() ? def : v;
    }

    /** Every value sent under {@code name}, in order (a key the app puts twice is sent twice). */
    public List<String> all(String name) {
        List<String> v = params.get(name);
        return v == null ? Collections.<String>emptyList() : v;
    }

    /** {@code name} as an int, or {@code def} when it was not sent or is not a whole number. */
    public int i(String name, int def) {
        try {
            return Integer.parseInt(p(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /**
     * The URL path of the first file uploaded under {@code name} (e.g. "/upload/1005/head.png", served
     * under HttpAPI.IMAGE, so store it as the row's image path), or null when none came.
     */
    public String file(String name) {
        List<String> v = files.get(name);
        return v == null ? null : v.get(0);
    }

    /** The URL paths of every file uploaded under {@code name}, in order. */
    public List<String> files(String name) {
        List<String> v = files.get(name);
        return v == null ? Collections.<String>emptyList() : v;
    }

    private void form(String text) throws UnsupportedEncodingException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            add(params, k, v);
        }
    }

    private void multipart(StubServer server, byte[] body, String boundary) {
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        // Latin-1 keeps one char per byte, so indexes in the text are indexes in the body.
        String text = new String(body, LATIN1);
        String delimiter = "--" + boundary;
        String folder = server.store.nextId();
        int at = text.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int next = text.indexOf("\r\n" + delimiter, start);
            if (next < 0) {
                break;
            }
            int headEnd = text.indexOf("\r\n\r\n", start);
            String head = new String(body, start, headEnd - start, UTF8);
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            int from = headEnd + 4;
            if (fileName == null) {
                add(params, name, new String(body, from, next - from, UTF8));
            } else if (!fileName.isEmpty()) {
                byte[] content = new byte[next - from];
                System.arraycopy(body, from, content, 0, content.length);
                add(files, name, server.saveUpload(folder, fileName, content));
            }
            at = next + 2;
        }
    }

    private static String attribute(String head, String name) {
        String key = "; " + name + "=\"";
        int i = head.indexOf(key);
        if (i < 0) {
            return null;
        }
        int from = i + key.length();
        return head.substring(from, head.indexOf('"', from));
    }

    private static void add(Map<String, List<String>> map, String k, String v) {
        List<String> list = map.get(k);
        if (list == null) {
            list = new ArrayList<String>();
            map.put(k, list);
        }
        list.add(v);
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
