package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The train tab's run courses:
 *   service runmode_runmodelist  all courses (item) and the user's joined ones (joinitem);
 *                                returnValue 1 unknown user
 */
public final class TrainTabRoutes {
    private TrainTabRoutes() {
    }

    public static void register(Backend b) {
        b.route("service:runmode_runmodelist", r -> runModeList(b.store(), r));
    }

    static Answer runModeList(Store store, Request r) {
        String uid = r.param("uid");
        if (store.user(uid) == null) {
            return Answer.svc(1, "用户不存在", null);
        }
        List<Map<String, Object>> all = new ArrayList<>();
        List<Map<String, Object>> joined = new ArrayList<>();
        for (Map<String, Object> c : store.runCourses) {
            boolean in = store.joinedCourses.contains(uid + "|" + c.get("id"));
            int joinnum = 0;
            for (String j : store.joinedCourses) {
                if (j.endsWith("|" + c.get("id"))) joinnum++;
            }
            Map<String, Object> item = new LinkedHashMap<>(c);
            item.put("joined", in ? "1" : "0");
            item.put("joinnum", String.valueOf(joinnum));
            all.add(item);
            if (in) joined.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("item", all);
        data.put("joinitem", joined);
        return Answer.svc(0, "success", data);
    }
}
