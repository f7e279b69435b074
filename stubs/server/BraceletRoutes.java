/*
 * Stand-in for the bracelet endpoints of the app's backend (bracelet.php), answered in the shape
 * BraceletBean reads:
 *   bracelet.php?binding    {code 0 | 4 the user already has a bracelet | 5 the bracelet is bound to
 *                           another user | 6 no bracelet id, result:{macid, uid}}
 *   bracelet.php?unbinding  {code 0 | 1 not bound to this user}
 *   bracelet.php?upload     keeps the posted alldata (records {uid,d,s,c,di,at,atc,st,stc}) by day and
 *                           heartrate ({d,h,uid}) by time; {code 0, result:{alldaytime, heartratetime}}
 *                           the latest of each kept | 3 the bracelet is not bound to this user | 4 bad data
 *   bracelet.php?getdata    {code 0, result:{allday:[...], heartrate:[...]}} in the beans' field names,
 *                           those later than the alldata / heartrate times sent (all without them) | 3
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** 手环绑定接口. */
final class BraceletRoutes {

    static final String BRACELET = "/app/api/bracelet.php?";

    private BraceletRoutes() {
    }

    static void register(final Backend b) {
        b.route(BRACELET + "binding", r -> bind(b.store(), r));
        b.route(BRACELET + "unbinding", r -> unbind(b.store(), r));
        b.route(BRACELET + "upload", r -> upload(b.store(), r));
        b.route(BRACELET + "getdata", r -> getData(b.store(), r));
    }

    static Answer bind(Store s, Request r) {
        String id = r.param("braceletid", "");
        String uid = r.param("uid", "");
        synchronized (s) {
            if (id.isEmpty()) {
                return Answer.of("code", 6);
            }
            String owner = s.braceletOwners.get(id);
            if (owner != null && !owner.equals(uid)) {
                return Answer.of("code", 5);
            }
            for (Map.Entry<String, String> e : s.braceletOwners.entrySet()) {
                if (e.getValue().equals(uid) && !e.getKey().equals(id)) {
                    return Answer.of("code", 4);
                }
            }
            s.braceletOwners.put(id, uid);
            return Answer.of("code", 0, "result", Answer.map("macid", id, "uid", uid));
        }
    }

    static Answer unbind(Store s, Request r) {
        String id = r.param("braceletid", "");
        synchronized (s) {
            if (!r.param("uid", "").equals(s.braceletOwners.get(id))) {
                return Answer.of("code", 1);
            }
            s.braceletOwners.remove(id);
            return Answer.of("code", 0);
        }
    }

    static Answer upload(Store s, Request r) {
        String id = r.param("braceletid", "");
        synchronized (s) {
            if (!r.param("uid", "").equals(s.braceletOwners.get(id))) {
                return Answer.of("code", 3);
            }
            TreeMap<String, Map<String, Object>> days = s.braceletDays.computeIfAbsent(id, k -> new TreeMap<>());
            TreeMap<String, Map<String, Object>> hearts = s.braceletHearts.computeIfAbsent(id, k -> new TreeMap<>());
            try {
                for (JsonElement e : array(r.param("alldata", "[]"))) {
                    JsonObject o = e.getAsJsonObject();
                    String d = o.get("d").getAsString();
                    days.put(d, Answer.map("uid", r.param("uid"), "datetime", d, "step", o.get("s").getAsLong(),
                            "cal", o.get("c").getAsLong(), "distance", o.get("di").getAsLong(),
                            "activetime", o.get("at").getAsLong(), "activecal", o.get("atc").getAsLong(),
                            "silencetime", o.get("st").getAsLong(), "silencecal", o.get("stc").getAsLong()));
                }
                for (JsonElement e : array(r.param("heartrate", "[]"))) {
                    JsonObject o = e.getAsJsonObject();
                    String d = o.get("d").getAsString();
                    hearts.put(d, Answer.map("uid", r.param("uid"), "datetime", d, "heartrate", o.get("h").getAsInt()));
                }
            } catch (RuntimeException e) {
                return Answer.of("code", 4);
            }
            return Answer.of("code", 0, "result", Answer.map("alldaytime", days.isEmpty() ? "" : days.lastKey(),
                    "heartratetime", hearts.isEmpty() ? "" : hearts.lastKey(), "uid", r.param("uid")));
        }
    }

    static Answer getData(Store s, Request r) {
        String id = r.param("braceletid", "");
        synchronized (s) {
            if (!r.param("uid", "").equals(s.braceletOwners.get(id))) {
                return Answer.of("code", 3);
            }
            return Answer.of("code", 0, "result", Answer.map("uid", r.param("uid"),
                    "allday", after(s.braceletDays.get(id), r.param("alldata", "")),
                    "heartrate", after(s.braceletHearts.get(id), r.param("heartrate", ""))));
        }
    }

    private static JsonArray array(String text) {
        return JsonParser.parseString(text.isEmpty() ? "[]" : text).getAsJsonArray();
    }

    private static List<Map<String, Object>> after(TreeMap<String, Map<String, Object>> kept, String since) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (kept != null) {
            out.addAll((since.isEmpty() ? kept : kept.tailMap(since, false)).values());
        }
        return out;
    }
}
