/*
 * Stand-in for the app's backend: the body measurements of the old API (detect.php), kept per user
 * in Store.measurements, answered in the shapes the measure tasks read:
 *   detect.php?load    uid[, range = comma list of ids] -> JSON array of
 *                      {id, weight, bmi, fat, muscle, water, protein, v_fat, bone, metabolism, datetime},
 *                      oldest first; {code 1, msg} for an unknown uid
 *   detect.php?sync    uid -> {count, ids: "comma list"} of the ids the server holds; {code 1} unknown uid
 *   detect.php?save    uid, weight, bmi, fat, muscle, water, protein, v_fat, bone, metabolism, age[, source]
 *                      -> {code 0, id} of the new record; {code 1} unknown uid; {code 2} no weight
 *   detect.php?delete  uid, range = comma list of ids -> {code 0} when one or more were the user's
 *                      and are gone; {code 1} unknown uid; {code 2} none of them was found
 * The target weight (user.php?target) is answered by UserRoutes.
 */
package server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** 体测数据接口. */
final class MeasureRoutes {

    static final String DETECT = "/app/api/detect.php?";

    private MeasureRoutes() {
    }

    static void register(final Backend b) {
        b.route(DETECT + "load", r -> load(b.store(), r));
        b.route(DETECT + "sync", r -> sync(b.store(), r));
        b.route(DETECT + "save", r -> save(b.store(), r));
        b.route(DETECT + "delete", r -> delete(b.store(), r));
    }

    /** "4, 7,x,9" -> {"4", "7", "9"}: the whole numbers of a comma list. */
    static Set<String> ids(String range) {
        Set<String> set = new HashSet<>();
        for (String part : range == null ? new String[0] : range.split(",")) {
            if (part.trim().matches("\\d+")) {
                set.add(String.valueOf(Integer.parseInt(part.trim())));
            }
        }
        return set;
    }

    static Answer load(Store store, Request r) {
        if (store.user(r.param("uid")) == null) {
            return Answer.of("code", 1, "msg", "用户不存在");
        }
        Set<String> wanted = r.has("range") ? ids(r.param("range")) : null;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Measurement m : store.measurementsOf(r.param("uid"))) {
            if (wanted == null || wanted.contains(String.valueOf(m.id))) {
                list.add(Answer.map("id", m.id, "weight", m.weight, "bmi", m.bmi, "fat", m.fat,
                        "muscle", m.muscle, "water", m.water, "protein", m.protein, "v_fat", m.v_fat,
                        "bone", m.bone, "metabolism", m.metabolism, "datetime", m.datetime));
            }
        }
        return Answer.json(list);
    }

    static Answer sync(Store store, Request r) {
        if (store.user(r.param("uid")) == null) {
            return Answer.of("code", 1, "msg", "用户不存在");
        }
        List<String> ids = new ArrayList<>();
        for (Store.Measurement m : store.measurementsOf(r.param("uid"))) {
            ids.add(String.valueOf(m.id));
        }
        return Answer.of("code", 0, "count", ids.size(), "ids", String.join(",", ids));
    }

    static Answer save(Store store, Request r) {
        if (store.user(r.param("uid")) == null) {
            return Answer.of("code", 1, "msg", "用户不存在");
        }
        Store.Measurement m = new Store.Measurement();
        try {
            m.weight = Double.parseDouble(r.param("weight", ""));
        } catch (NumberFormatException e) {
            return Answer.of("code", 2, "msg", "体重不能为空");
        }
        m.id = store.nextMeasurementId++;
        m.uid = r.param("uid");
        m.bmi = number(r, "bmi");
        m.fat = number(r, "fat");
        m.muscle = number(r, "muscle");
        m.water = number(r, "water");
        m.protein = number(r, "protein");
        m.v_fat = number(r, "v_fat");
        m.bone = number(r, "bone");
        m.metabolism = number(r, "metabolism");
        m.age = (int) number(r, "age");
        m.source = r.param("source", "");
        m.datetime = Store.now();
        store.measurements.add(m);
        return Answer.of("code", 0, "msg", "保存成功", "id", m.id);
    }

    static Answer delete(Store store, Request r) {
        String uid = r.param("uid");
        if (store.user(uid) == null) {
            return Answer.of("code", 1, "msg", "用户不存在");
        }
        Set<String> ids = ids(r.param("range"));
        int removed = 0;
        for (Iterator<Store.Measurement> it = store.measurements.iterator(); it.hasNext(); ) {
            Store.Measurement m = it.next();
            if (m.uid.equals(uid) && ids.contains(String.valueOf(m.id))) {
                it.remove();
                removed++;
            }
        }
        return removed > 0 ? Answer.of("code", 0, "msg", "删除成功") : Answer.of("code", 2, "msg", "记录不存在");
    }

    /** A number param, 0 when absent or not a number. */
    static double number(Request r, String name) {
        try {
            return Double.parseDouble(r.param(name, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
