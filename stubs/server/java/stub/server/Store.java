package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the backend stand-in ({@link StubServer}). The stand-in's memory: named tables of fastjson rows, gone when the server stops.
 *
 * <p>A row carries exactly the field names of the app's entity class it stands for (so it serialises
 * straight into what the client parses); dates are stored as epoch milliseconds ({@code
 * System.currentTimeMillis()}), which fastjson reads into a {@code Date} as well as into a {@code long}. The
 * area that creates a kind of row owns its shape; other areas read the same fields. Shapes owned by
 * {@link AccountApi}: see its javadoc ({@code users}, {@code accounts}, {@code follows}, {@code visits},
 * {@code messages}, {@code appVersion}).
 *
 * <p>Every route handler runs while holding this store's lock, so handlers need no locking of their own.
 */
public class Store {

    private final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();
    private final AtomicLong ids = new AtomicLong(1000);

    /** The rows of the table {@code name}, an empty list created on first use. Add, change and remove freely. */
    public synchronized List<JSONObject> table(String name) {
        List<JSONObject> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<JSONObject>();
            tables.put(name, t);
        }
        return t;
    }

    /** A new id, unique across all tables of this server: a number as text ("1001", "1002", ...). */
    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** The first row of {@code table} whose {@code field}, as text, equals {@code value} as text; or null. */
    public synchronized JSONObject find(String table, String field, Object value) {
        for (JSONObject row : table(table)) {
            if (same(row.get(field), value)) {
                return row;
            }
        }
        return null;
    }

    /** Every row of {@code table} whose {@code field}, as text, equals {@code value} as text, in table order. */
    public synchronized List<JSONObject> where(String table, String field, Object value) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject row : table(table)) {
            if (same(row.get(field), value)) {
                found.add(row);
            }
        }
        return found;
    }

    /** A new row from name/value pairs: {@code Store.row("id", id, "nickname", "A")}. */
    public static JSONObject row(Object... namesAndValues) {
        JSONObject row = new JSONObject(true);
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            row.put(String.valueOf(namesAndValues[i]), namesAndValues[i + 1]);
        }
        return row;
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }
}
