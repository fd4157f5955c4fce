package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in ({@link StubServer}). What a route answers: build the reply with these, or return any other object (a {@code JSONObject}, a
 * {@code Map}, a bean) to have it sent as JSON as it is, for the callers that read other shapes (e.g.
 * {@code BaseEntity}, {@code PoiAddressEntity} or {@code IndexTopEntity} with an int {@code code}: return
 * {@code Store.row("code", 100, "msg", "成功", "data", list)}). A returned {@code String} is sent as it stands.
 */
public class Api {

    /** The success code the {@code ResultBean} readers check. */
    public static final String OK = "100";

    /**
     * {@code {"code":"100","msg":"成功","data":<data as JSON text>}}: {@code data} is a string holding the
     * JSON of {@code data} (what {@code ResultBean.getData()} hands to {@code JSON.parseObject/parseArray});
     * a {@code String} data goes in as it is ("1" stays 1, not "\"1\""); null data leaves {@code data} out.
     */
    public static JSONObject ok(Object data) {
        return ok(data, "成功");
    }

    /** As {@link #ok(Object)} with another {@code msg} (for the callers that toast the success message). */
    public static JSONObject ok(Object data, String msg) {
        JSONObject r = Store.row("code", OK, "msg", msg);
        if (data != null) {
            r.put("data", data instanceof String ? data : JSON.toJSONString(data));
        }
        return r;
    }

    /**
     * {@code {"code":code,"msg":msg}}. The callers toast {@code msg} on "101" (the usual refusal, e.g. a wrong
     * password); some check other codes of their own (e.g. "102").
     */
    public static JSONObject fail(String code, String msg) {
        return Store.row("code", code, "msg", msg);
    }

    /**
     * One page of {@code list}: page {@code currentPage} (the first is 1, default 1) of {@code showcount} rows
     * (default 10). A page past the end is empty.
     */
    public static <T> List<T> page(List<T> list, Req req) {
        int page = Math.max(1, req.i("currentPage", 1));
        int size = Math.max(1, req.i("showcount", 10));
        int from = Math.min(list.size(), (page - 1) * size);
        return new ArrayList<T>(list.subList(from, Math.min(list.size(), from + size)));
    }
}
