/*
 * Stand-in for the app's backend: the users' run records and what is computed from them, answered
 * in the shapes the app reads:
 *   user.php?saveinfo        the saved record flat, err 0 with its new rid; saving the same uid and
 *                            datetime again answers the stored one; err 21 for an unknown uid or a
 *                            record without datetime, runtime or distance
 *   record.php?loadrecord    with rid: that record flat, or else that group run of Store as a
 *                            treadmill run ({err 1} when unknown); otherwise the uid's
 *                            records newest first, `length` of them from `start`, as a bare array
 *                            ({err 1} when there are none)
 *   record.php?sync          {count, rids}: the uid's record count and its rids from minid up,
 *                            ascending and comma-separated (maxid is not a bound: newer records are
 *                            the ones a sync has to add)
 *   record.php?delete        a bare array, per rid of "rids": the rid deleted, or -1 when the uid
 *                            holds no such record
 *   record.php?ranking       {myself, ranking}: runners ranked by the sum of model (0 distance,
 *                            1 runtime, 2 steps) over their runs in the period type (3 today, 2 this
 *                            week, 1 this month, 4 all), 20 rows from start (1-based); state (the
 *                            screen's two tabs) does not change the ranking
 *   record.php?groupranking  the same over the runs of the group's members (the runs saved here and
 *                            the group runs in Store) since createtime (seconds or yyyy-MM-dd
 *                            HH:mm:ss; the group's own when absent); myself only with myself=1
 *                            (the default). RecordRankActivity opened from a group sends uid,
 *                            start, type, state, model, myself=1, groupid, createtime;
 *                            FocusApi.groupRanking sends uid, state, start, length, type, myself,
 *                            groupid. {code 1} for an unknown group
 *   device.php?getdetail     the treadmill model's {model, name, manufacturer, image, url, params,
 *                            remark}, {err 1} when unknown; the image name is served by the device
 *                            vendor's device.php?loadimage&image= (BleState.sn_url)
 *   friend.php?data&rid=     (partner host) {msg, sportdata:[{sportdata}]}, {msg:"no sportdata"}
 *   service API ({returnValue 0 | 1, returnMsg, returnData}):
 *     user_getxcxcode        {times: the run's number among the uid's runs, qcodeurl, shareimgs}
 *     user_refreshshareimg   {shareimgs}: the next cards of the pool
 *     user_sharecount        {count}: shares of the record so far
 *     (Score_sharerecord and score_queryrecordscore: ScoreRoutes, the points ledger)
 *     Log_logshareimgsave    {count}: the card ids saved
 * The seeded user holds three treadmill runs; the seeded treadmill model is GR-T1.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/** 跑步记录接口. */
public final class RecordRoutes {

    static final String RECORD = "/app/api/record.php?";
    static final String SVC = "service:";

    /** One run record, with the field names of the app's HistoryItemEntity. */
    public static class Run {
        public String rid = "";
        public int uid;
        /** yyyy-MM-dd HH:mm:ss */
        public String datetime = "";
        public String type = "0";
        public String model = "";
        public String serial = "";
        /** Seconds. */
        public int runtime;
        /** Metres. */
        public int distance;
        public int calories;
        public int steps;
        public String score = "0";
        public String datatype = "0";
        public String sportdata = "";
        public String state = "0";
        public int mid;
        public String gid = "0";
        public String device = "0";
        /** How hard the run felt (record.php?method=feel): "7" easy, "8" general, "9" hard; "" unrated. */
        public String tired = "";
    }

    /** The records data of one Store: runs, and the share and score state of each record. */
    public static class Data {
        public final List<Run> runs = new ArrayList<>();
        public int nextRid = 1001;
        final Map<String, Integer> shareCounts = new HashMap<>();
        final Map<String, Integer> cardBatches = new HashMap<>();
        final List<String> sharesScored = new ArrayList<>();
        public final List<String> savedCardIds = new ArrayList<>();
    }

    static final int CARD_POOL = 6;
    static final int CARDS = 3;

    private static final Map<Store, Data> DATA = Collections.synchronizedMap(new WeakHashMap<Store, Data>());

    private RecordRoutes() {
    }

    static void register(final Backend b) {
        b.route("/app/api/user.php?saveinfo", r -> save(b.store(), r));
        b.route(RECORD + "loadrecord", r -> load(b.store(), r));
        b.route(RECORD + "sync", r -> sync(b.store(), r));
        b.route(RECORD + "delete", r -> delete(b.store(), r));
        b.route(RECORD + "ranking", r -> ranking(b.store(), r));
        b.route(RECORD + "groupranking", r -> groupRanking(b.store(), r));
        b.route("/api/friend.php?data", r -> friendData(b.store(), r));
        b.route(SVC + "user_getxcxcode", r -> shareCards(b.store(), r));
        b.route(SVC + "user_refreshshareimg", r -> refreshCards(b.store(), r));
        b.route(SVC + "user_sharecount", r -> shareCount(b.store(), r));
        b.route(SVC + "Log_logshareimgsave", r -> saveLog(b.store(), r));
    }

    /** The records data of the store, seeded on first use. */
    public static Data data(Store store) {
        synchronized (DATA) {
            Data d = DATA.get(store);
            if (d == null) {
                d = new Data();
                DATA.put(store, d);
                seed(store, d);
            }
            return d;
        }
    }

    private static void seed(Store store, Data d) {
        int uid = Integer.parseInt(Store.SEED_UID);
        add(d, uid, "2018-05-20 07:30:00", 5200, 1800);
        add(d, uid, "2018-05-22 19:10:00", 10000, 3900);
        add(d, uid, "2018-06-02 06:45:00", 3000, 1080);
        int[] colors = {0x3F88C5, 0xF2A541, 0x44BBA4, 0xE94F37, 0x393E41, 0x8E6C8A};
        for (int i = 1; i <= CARD_POOL; i++) {
            store.images.put("share_card_" + i + ".png", Png.solid(600, 900, colors[i - 1]));
        }
    }

    /** Adds a treadmill run (type 0, the store's model 1501) with samples every 100 m; tests use it too. */
    public static Run add(Data d, int uid, String datetime, int distance, int runtime) {
        Run run = new Run();
        run.rid = String.valueOf(d.nextRid++);
        run.uid = uid;
        run.datetime = datetime;
        run.model = "1501";
        run.serial = "SN0001";
        run.runtime = runtime;
        run.distance = distance;
        run.calories = distance * 6 / 100;
        run.steps = distance * 13 / 10;
        run.sportdata = samples(distance, runtime);
        d.runs.add(run);
        return run;
    }

    /** Rows [speed km/h, incline, cadence, pulse, time s, distance m] of datatype "0". */
    static String samples(int distance, int runtime) {
        StringBuilder sb = new StringBuilder("[");
        for (int m = 100; m <= distance; m += 100) {
            int t = (int) ((long) runtime * m / distance);
            float speed = distance * 3.6f / runtime + (m / 100 % 3 - 1) * 0.2f;
            sb.append(sb.length() > 1 ? "," : "").append(String.format(Locale.US, "[%.1f,1,160,140,%d,%d]", speed, t, m));
        }
        return sb.append("]").toString();
    }

    static JsonObject json(Store store, Run run) {
        JsonObject o = Answer.GSON.toJsonTree(run).getAsJsonObject();
        Store.User u = store.user(String.valueOf(run.uid));
        o.addProperty("username", u == null ? "" : u.nickname);
        o.addProperty("userImage", u == null ? "" : u.image);
        return o;
    }

    static Run find(Data d, String rid) {
        for (Run run : d.runs) {
            if (run.rid.equals(rid)) {
                return run;
            }
        }
        return null;
    }

    /** The uid's runs, newest first. */
    static List<Run> runsOf(Data d, String uid) {
        List<Run> list = new ArrayList<>();
        for (Run run : d.runs) {
            if (String.valueOf(run.uid).equals(uid)) {
                list.add(run);
            }
        }
        Collections.sort(list, (a, b) -> b.datetime.compareTo(a.datetime));
        return list;
    }

    static int intParam(Request r, String name, int def) {
        try {
            return (int) Float.parseFloat(r.param(name));
        } catch (RuntimeException e) {
            return def;
        }
    }

    static Answer save(Store store, Request r) {
        Data d = data(store);
        String uid = r.param("uid");
        if (store.user(uid) == null || !r.has("datetime") || !r.has("runtime") || !r.has("distance")) {
            return Answer.of("err", 21, "msg", "记录无效");
        }
        for (Run run : d.runs) {
            if (String.valueOf(run.uid).equals(uid) && run.datetime.equals(r.param("datetime"))) {
                JsonObject o = json(store, run);
                o.addProperty("err", 0);
                return Answer.json(o);
            }
        }
        Run run = new Run();
        run.rid = String.valueOf(d.nextRid++);
        run.uid = Integer.parseInt(uid);
        run.datetime = r.param("datetime");
        run.type = r.param("type", "0");
        run.model = r.param("model", "");
        run.serial = r.param("serial", "");
        run.runtime = intParam(r, "runtime", 0);
        run.distance = intParam(r, "distance", 0);
        run.calories = intParam(r, "calories", 0);
        run.steps = intParam(r, "steps", 0);
        run.score = r.param("score", "0");
        run.datatype = r.param("datatype", "0");
        run.sportdata = r.param("sportdata", "");
        run.state = r.has("state") ? r.param("state") : "0";
        run.mid = intParam(r, "mid", 0);
        d.runs.add(run);
        JsonObject o = json(store, run);
        o.addProperty("err", 0);
        if (r.has("adjusts") && r.has("adjusti")) {
            // A plan run: the mean speed and incline it was run at.
            o.addProperty("adjusts", String.valueOf(Math.round(TrainRoutes.mean(r.param("adjusts")) * 10) / 10.0));
            o.addProperty("adjusti", String.valueOf(Math.round(TrainRoutes.mean(r.param("adjusti")))));
        }
        return Answer.json(o);
    }

    static Answer load(Store store, Request r) {
        Data d = data(store);
        if (r.has("rid")) {
            Run run = find(d, r.param("rid"));
            Store.RunRecord groupRun = run == null ? store.runRecord(r.param("rid")) : null;
            if (groupRun != null) {
                // A group feed's run, shaped as a treadmill run with its samples.
                run = add(new Data(), Integer.parseInt(groupRun.uid), groupRun.datetime, groupRun.distance, groupRun.runtime);
                run.rid = groupRun.rid;
                run.calories = groupRun.calories;
                run.steps = groupRun.steps;
            }
            return run == null ? Answer.of("err", 1, "msg", "记录不存在") : Answer.json(json(store, run));
        }
        List<Run> runs = runsOf(d, r.param("uid"));
        int start = Math.max(0, intParam(r, "start", 0));
        int end = Math.min(runs.size(), start + Math.max(0, intParam(r, "length", 20)));
        if (start >= end) {
            return Answer.json(new JsonArray());
        }
        JsonArray list = new JsonArray();
        for (Run run : runs.subList(start, end)) {
            list.add(json(store, run));
        }
        return Answer.json(list);
    }

    static Answer sync(Store store, Request r) {
        List<Run> runs = runsOf(data(store), r.param("uid"));
        int minid = intParam(r, "minid", 0);
        List<Integer> rids = new ArrayList<>();
        for (Run run : runs) {
            if (Integer.parseInt(run.rid) >= minid) {
                rids.add(Integer.parseInt(run.rid));
            }
        }
        Collections.sort(rids);
        StringBuilder sb = new StringBuilder();
        for (int rid : rids) {
            sb.append(sb.length() > 0 ? "," : "").append(rid);
        }
        return Answer.of("count", runs.size(), "rids", sb.toString());
    }

    static Answer delete(Store store, Request r) {
        Data d = data(store);
        JsonArray result = new JsonArray();
        for (String rid : r.param("rids", "").split(",")) {
            Run run = find(d, rid.trim());
            if (run != null && String.valueOf(run.uid).equals(r.param("uid"))) {
                d.runs.remove(run);
                result.add(Integer.parseInt(run.rid));
            } else {
                result.add(-1);
            }
        }
        return Answer.json(result);
    }

    /** Whether the run's datetime falls in the period type (3 today, 2 this week, 1 this month). */
    static boolean inPeriod(String datetime, int type) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        if (type == 3) {
            return datetime.startsWith(today);
        } else if (type == 1) {
            return datetime.startsWith(today.substring(0, 7));
        } else if (type == 2) {
            Calendar monday = Calendar.getInstance();
            monday.setFirstDayOfWeek(Calendar.MONDAY);
            monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            String start = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(monday.getTime());
            return datetime.compareTo(start) >= 0 && datetime.compareTo(today + " 99") < 0;
        }
        return true;
    }

    static Answer ranking(Store store, Request r) {
        int type = intParam(r, "type", 4);
        Map<Integer, int[]> sums = new LinkedHashMap<>();
        for (Run run : data(store).runs) {
            if (inPeriod(run.datetime, type)) {
                count(sums, run.uid, run.distance, run.runtime, run.steps);
            }
        }
        return rankAnswer(store, r, sums, true);
    }

    static Answer groupRanking(Store store, Request r) {
        Store.Group g = store.group(r.param("groupid", ""));
        if (g == null) {
            return Answer.of("code", 1, "msg", "团信息不存在");
        }
        String from = r.param("createtime", "");
        long since = from.isEmpty() ? g.createtime : from.matches("\\d+") ? Long.parseLong(from) : GroupRoutes.seconds(from);
        Map<Integer, int[]> sums = new LinkedHashMap<>();
        for (Run run : data(store).runs) {
            if (g.members.contains(String.valueOf(run.uid)) && GroupRoutes.seconds(run.datetime) >= since) {
                count(sums, run.uid, run.distance, run.runtime, run.steps);
            }
        }
        for (Store.RunRecord rec : GroupRoutes.runs(store, g.members, since, Long.MAX_VALUE)) {
            count(sums, Integer.parseInt(rec.uid), rec.distance, rec.runtime, rec.steps);
        }
        return rankAnswer(store, r, sums, "1".equals(r.param("myself", "1")));
    }

    private static void count(Map<Integer, int[]> sums, int uid, int distance, int runtime, int steps) {
        int[] s = sums.get(uid);
        if (s == null) {
            sums.put(uid, s = new int[3]);
        }
        s[0] += distance;
        s[1] += runtime;
        s[2] += steps;
    }

    /** {myself, ranking}: the runners by their sum of model (0 distance, 1 runtime, 2 steps), 20 from start. */
    private static Answer rankAnswer(Store store, Request r, Map<Integer, int[]> sums, boolean withMyself) {
        int model = Math.max(0, Math.min(2, intParam(r, "model", 0)));
        List<Integer> uids = new ArrayList<>(sums.keySet());
        Collections.sort(uids, (a, b) -> sums.get(a)[model] != sums.get(b)[model]
                ? Integer.compare(sums.get(b)[model], sums.get(a)[model]) : Integer.compare(a, b));
        JsonArray ranking = new JsonArray();
        int start = Math.max(1, intParam(r, "start", 1));
        for (int i = start - 1; i < uids.size() && i < start - 1 + 20; i++) {
            ranking.add(rankRow(store, uids.get(i), i + 1, sums.get(uids.get(i))));
        }
        JsonObject o = new JsonObject();
        if (withMyself) {
            int me = r.has("uid") ? Integer.parseInt(r.param("uid")) : 0;
            int[] mine = sums.get(me);
            o.add("myself", rankRow(store, me, mine == null ? 0 : uids.indexOf(me) + 1, mine == null ? new int[3] : mine));
        }
        o.add("ranking", ranking);
        return Answer.json(o);
    }

    static JsonObject rankRow(Store store, int uid, int rank, int[] sums) {
        Store.User u = store.user(String.valueOf(uid));
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("rank", rank);
        o.addProperty("distance", sums[0]);
        o.addProperty("runtime", sums[1]);
        o.addProperty("count", sums[2]);
        o.addProperty("nickname", u == null ? "" : u.nickname);
        o.addProperty("image", u == null ? "" : u.image);
        o.addProperty("gender", u == null || u.gender.isEmpty() ? 0 : Integer.parseInt(u.gender));
        o.addProperty("regdate", u == null ? "" : u.regdate);
        o.addProperty("signature", u == null ? "" : u.signature);
        return o;
    }

    static Answer friendData(Store store, Request r) {
        Run run = find(data(store), r.param("rid", ""));
        if (run == null || run.sportdata.length() < 10) {
            return Answer.of("msg", "no sportdata");
        }
        JsonArray list = new JsonArray();
        JsonObject o = new JsonObject();
        o.addProperty("sportdata", run.sportdata);
        list.add(o);
        return Answer.of("msg", "ok", "sportdata", list);
    }

    /** The uid's run with that rid, or null. */
    static Run runOf(Store store, Request r) {
        Run run = find(data(store), r.param("rid", ""));
        return run != null && String.valueOf(run.uid).equals(r.param("uid")) ? run : null;
    }

    /** CARDS card images of the pool, starting after batch * CARDS. */
    static JsonArray cards(int batch) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < CARDS; i++) {
            int n = (batch * CARDS + i) % CARD_POOL + 1;
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(n));
            o.addProperty("img", Store.APP_API + "user.php?method=loadimage&image=share_card_" + n + ".png");
            list.add(o);
        }
        return list;
    }

    static Answer shareCards(Store store, Request r) {
        if (!r.has("rid")) {
            // The me tab's mini-program code, for no record.
            return MeRoutes.miniCode(store, r);
        }
        Run run = runOf(store, r);
        if (run == null) {
            return Answer.svc(1, "记录不存在", null);
        }
        int times = 0;
        for (Run other : runsOf(data(store), r.param("uid"))) {
            if (other.datetime.compareTo(run.datetime) <= 0) {
                times++;
            }
        }
        String qrcode = "qrcode_" + run.uid + ".png";
        store.images.put(qrcode, Png.solid(180, 180, 0x222222));
        data(store).cardBatches.put(run.rid, 0);
        return Answer.svc(0, "success", Answer.map("times", times,
                "qcodeurl", Store.APP_API + "user.php?method=loadimage&image=" + qrcode, "shareimgs", cards(0)));
    }

    static Answer refreshCards(Store store, Request r) {
        Run run = runOf(store, r);
        if (run == null) {
            return Answer.svc(1, "记录不存在", null);
        }
        Map<String, Integer> batches = data(store).cardBatches;
        int batch = (batches.containsKey(run.rid) ? batches.get(run.rid) : 0) + 1;
        batches.put(run.rid, batch);
        return Answer.svc(0, "success", Answer.map("shareimgs", cards(batch)));
    }

    static Answer shareCount(Store store, Request r) {
        Run run = runOf(store, r);
        if (run == null) {
            return Answer.svc(1, "记录不存在", null);
        }
        Map<String, Integer> counts = data(store).shareCounts;
        int count = (counts.containsKey(run.rid) ? counts.get(run.rid) : 0) + 1;
        counts.put(run.rid, count);
        return Answer.svc(0, "success", Answer.map("count", count));
    }

    static Answer saveLog(Store store, Request r) {
        List<String> saved = data(store).savedCardIds;
        for (String id : r.param("imgids", "").split(",")) {
            if (!id.isEmpty()) {
                saved.add(id);
            }
        }
        return Answer.svc(0, "success", Answer.map("count", saved.size()));
    }
}
