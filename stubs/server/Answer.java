/*
 * Stand-in for the app's backend: one answer of a route (HTTP status, content type, body bytes).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** 一个应答: JSON text or bytes with their content type. */
public class Answer {

    /** Gson without HTML escaping, so URLs keep their '=' and '&'. */
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final int status;
    public final String contentType;
    public final byte[] body;

    public Answer(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** JSON answer: a String is sent as is, anything else (Map, JsonElement, bean) through Gson. */
    public static Answer json(Object value) {
        return json(200, value);
    }

    public static Answer json(int status, Object value) {
        String text = value instanceof String ? (String) value : GSON.toJson(value);
        return new Answer(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** JSON object from key/value pairs: of("code", 0, "msg", "ok"). */
    public static Answer of(Object... keyValues) {
        return json(map(keyValues));
    }

    /** Ordered map from key/value pairs; null values are left out. */
    public static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                m.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
            }
        }
        return m;
    }

    /** Service API envelope {returnValue, returnMsg, returnData}. */
    public static Answer svc(int returnValue, String returnMsg, Object returnData) {
        return of("returnValue", returnValue, "returnMsg", returnMsg, "returnData", returnData);
    }

    public static Answer bytes(String contentType, byte[] body) {
        return new Answer(200, contentType, body);
    }

    /** HTTP 404 with a JSON body. */
    public static Answer notFound(String what) {
        return json(404, map("code", 404, "msg", "not found: " + what));
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }
}
