/*
 * Stand-in for the app's backend: the treadmill's endpoints, answered in the shapes the app reads:
 *   user.php?saveinfo          a run record (FocusApi.saveRecord / savePlanRecord) -> HistoryItemEntity
 *                              {err 0, rid, uid, username, datetime, ... [adjusts, adjusti for a plan run:
 *                              the mean of the sent speed and incline samples]}; err 21 when the user is
 *                              unknown or datetime/distance/runtime are missing or not numbers
 *   record.php?feel            how hard a run felt: {err 0} | {err 21} unknown record of that user
 *   record.php?barrage         the latest runs of other users as DiscoverLiveBean[] (at most "length")
 *   bodydata.php?heartrate     a handgrip heart-rate series: {err 0} | {err 12} unknown user
 *   plan.php?finish            (GET) a plan day finished by a run: {err 0} | {err 12}
 *   device.php?getdetail       a treadmill model by its key (form "model"): {model,url,image,name,
 *                              manufacturer,remark,params} | {err 1} unknown model
 *   device.php?loadimage       (app.vendor.example/api/) a treadmill picture, 404 when unknown
 *   service Liverecord_upload  the user's run in progress: returnValue 0 | 1 unknown user
 *   service user_bluescanlog   a scan log: returnValue 0
 *   service runmode_runmodetimes  a course run counted: returnValue 0 | 1 unknown user
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 跑步机接口. */
final class TrainRoutes {

    static final String API = "/app/api/";

    private TrainRoutes() {
    }

    static void register(final Backend b) {
        b.route(API + "record.php?feel", r -> feel(b.store(), r));
        b.route(API + "record.php?barrage", r -> barrage(b.store(), r));
        b.route(API + "bodydata.php?heartrate", r -> heartRate(b.store(), r));
        b.route(API + "plan.php?finish", r -> finishPlan(b.store(), r));
        b.route(API + "device.php?getdetail", r -> deviceDetail(b.store(), r));
        b.route("/api/device.php?loadimage", r -> deviceImage(b.store(), r));
        b.route("service:Liverecord_upload", r -> liveUpload(b.store(), r));
        b.route("service:user_bluescanlog", r -> scanLog(b.store(), r));
        b.route("service:runmode_runmodetimes", r -> courseRunTimes(b.store(), r));
    }

    private static Integer number(String s) {
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The mean of "1.0,2.5,..."; entries that are not numbers count as 0. */
    static double mean(String list) {
        String[] parts = list.split(",");
        double sum = 0;
        for (String p : parts) {
            try {
                sum += Double.parseDouble(p.trim());
            } catch (NumberFormatException e) {
                // counts as 0
            }
        }
        return parts.length == 0 ? 0 : sum / parts.length;
    }

    static Answer feel(Store store, Request r) {
        RecordRoutes.Run rec = RecordRoutes.find(RecordRoutes.data(store), r.param("rid", ""));
        if (rec == null || !String.valueOf(rec.uid).equals(r.param("uid"))) {
            return Answer.of("err", 21, "msg", "记录不存在");
        }
        rec.tired = r.param("tired", "");
        return Answer.of("err", 0, "msg", "success");
    }

    static Answer barrage(Store store, Request r) {
        Integer length = number(r.param("length"));
        int max = length == null ? 20 : length;
        List<Map<String, Object>> list = new ArrayList<>();
        List<RecordRoutes.Run> runs = RecordRoutes.data(store).runs;
        for (int i = runs.size() - 1; i >= 0 && list.size() < max; i--) {
            RecordRoutes.Run rec = runs.get(i);
            if (String.valueOf(rec.uid).equals(r.param("uid"))) {
                continue;
            }
            Store.User u = store.user(String.valueOf(rec.uid));
            list.add(Answer.map("rid", rec.rid, "uid", Integer.valueOf(rec.uid), "nickname", u == null ? "" : u.nickname,
                    "image", u == null ? "" : u.image, "gender", u == null || u.gender.isEmpty() ? 0 : Integer.valueOf(u.gender),
                    "datetime", rec.datetime, "distance", rec.distance, "runtime", rec.runtime,
                    "calories", String.valueOf(rec.calories), "state", 0, "praise", 0, "count", 0));
        }
        return Answer.json(list);
    }

    static Answer heartRate(Store store, Request r) {
        Store.User u = store.user(r.param("uid"));
        if (u == null) {
            return Answer.of("err", 12, "msg", "用户不存在");
        }
        Store.HeartRateSeries h = new Store.HeartRateSeries();
        h.uid = u.uid;
        h.starttime = r.param("starttime", "");
        h.endtime = r.param("endtime", "");
        h.datafrom = r.param("datafrom", "");
        h.heartrate = r.param("heartrate", "");
        store.heartRates.add(h);
        return Answer.of("err", 0, "msg", "success");
    }

    static Answer finishPlan(Store store, Request r) {
        if (store.user(r.param("uid")) == null) {
            return Answer.of("err", 12, "msg", "用户不存在");
        }
        store.finishedPlanDays.add(r.param("uid") + "|" + r.param("pid", "") + "|" + r.param("datetime", ""));
        return Answer.of("err", 0, "msg", "success");
    }

    static Answer deviceDetail(Store store, Request r) {
        // The URL ends in "&model=" (empty), the key comes in the form.
        String key = r.form.get("model");
        if (key == null || key.isEmpty()) {
            key = r.query.get("model");
        }
        Store.TreadmillModel t = key == null ? null : store.treadmillModels.get(key);
        if (t == null) {
            return Answer.of("err", 1, "msg", "未知型号");
        }
        return Answer.json(t);
    }

    static Answer deviceImage(Store store, Request r) {
        byte[] png = store.images.get(r.param("image", ""));
        return png == null ? Answer.notFound(r.param("image", "")) : Answer.bytes("image/png", png);
    }

    static Answer liveUpload(Store store, Request r) {
        Store.User u = store.user(r.param("uid"));
        if (u == null) {
            return Answer.svc(1, "用户不存在", null);
        }
        Store.LiveRun live = new Store.LiveRun();
        live.uid = u.uid;
        live.nickname = r.param("nickname", "");
        live.distance = r.param("distance", "");
        live.runtime = r.param("runtime", "");
        live.step = r.param("step", "");
        live.calory = r.param("calory", "");
        live.speed = r.param("speed", "");
        live.incline = r.param("incline", "");
        live.heartrate = r.param("heartrate", "");
        live.time = Store.now();
        store.liveRuns.put(u.uid, live);
        return Answer.svc(0, "success", null);
    }

    static Answer scanLog(Store store, Request r) {
        Map<String, String> log = new LinkedHashMap<>();
        log.put("uid", r.param("uid", ""));
        log.put("type", r.param("type", ""));
        log.put("phonemodel", r.param("phonemodel", ""));
        log.put("scaninfo", r.param("scaninfo", ""));
        store.scanLogs.add(log);
        return Answer.svc(0, "success", null);
    }

    static Answer courseRunTimes(Store store, Request r) {
        if (store.user(r.param("uid")) == null) {
            return Answer.svc(1, "用户不存在", null);
        }
        store.courseRuns.add(r.param("uid") + "|" + r.param("courseid", "") + "|" + r.param("rid", ""));
        return Answer.svc(0, "success", null);
    }
}
