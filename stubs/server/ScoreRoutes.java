/*
 * Stand-in for the app's backend: each user's points ledger and the score endpoints of the service
 * API ({returnValue, returnMsg, returnData}), answered in the shapes the app's score beans read.
 * The ledger of a user is computed from the stored data:
 *   the new-user praise     NEW_USER_PRAISE points at the user's regdate
 *   each run (records)      ONE_KILO_SCORE points per whole km, at most RUN_MAX, at the run's datetime
 *   each scored share       SHARE_SCORE points, when Score_sharerecord gave them
 *   each daily sign-in      1 point per day of the sign-in streak (today included), at most CHECKIN_MAX
 * Points of a double day (Data.doubleDays, none unless a test adds one) count twice. Points stay valid
 * to the end of the year after the one they were earned in: score is the sum of the valid ones,
 * willvalidscore the part earned last year (it lapses at the end of this year).
 *   Score_checkin          SignInScoreBean {advise, getscore, score, scoredouble, willvalidscore};
 *                          160500 signed in today already, 160501 unknown uid. advise is the text of
 *                          today's run points, "" when there was no run today
 *   Score_scorehome        ScoreBean {curmonth yyyy-MM, detailurl, headicon, nickname, score,
 *                          willvalidscore, scoredetail: this month's first PAGE entries}
 *   score_scoredetail      [{remark, score, updatetime}] of year-month, newest first, `length` from
 *                          `start`; 1 when that page is empty
 *   score_earnscoremethod  ScoreEarnBean (all strings); showshare "1" when the user has a run to share,
 *                          shownewuserpraise "1" within NEW_USER_DAYS of the regdate
 *   score_queryrecordscore RunScoreBean {score, scoredouble, winscore}: the run's points
 *   Score_sharerecord      RunScoreBean: SHARE_SCORE points, once per record
 *   score.php?rules        the rules page (HTML) that detailurl names
 */
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/** 积分接口. */
public final class ScoreRoutes {

    static final int CHECKIN_MAX = 10;
    static final int ONE_KILO_SCORE = 1;
    static final int RUN_MAX = 10;
    static final int SHARE_SCORE = 2;
    static final int NEW_USER_PRAISE = 20;
    static final int NEW_USER_DAYS = 30;
    static final int PAGE = 20;
    static final String RULES_URL = Store.APP_API + "score.php?method=rules";

    /** One entry of a user's ledger. */
    public static class Entry {
        public final String uid;
        /** yyyy-MM-dd HH:mm:ss */
        public final String time;
        public final int score;
        public final String remark;

        public Entry(String uid, String time, int score, String remark) {
            this.uid = uid;
            this.time = time;
            this.score = score;
            this.remark = remark;
        }
    }

    /** The points data of one Store: the sign-ins and scored shares (runs are the records'). */
    public static class Data {
        public final List<Entry> entries = new ArrayList<>();
        /** Days (yyyy-MM-dd) whose points count twice. */
        public final Set<String> doubleDays = new HashSet<>();
    }

    private static final Map<Store, Data> DATA = Collections.synchronizedMap(new WeakHashMap<Store, Data>());

    private ScoreRoutes() {
    }

    static void register(final Backend b) {
        String svc = RecordRoutes.SVC;
        b.route(svc + "Score_checkin", r -> checkin(b.store(), r));
        b.route(svc + "Score_scorehome", r -> home(b.store(), r));
        b.route(svc + "score_scoredetail", r -> detail(b.store(), r));
        b.route(svc + "score_earnscoremethod", r -> earn(b.store(), r));
        b.route(svc + "score_queryrecordscore", r -> runScore(b.store(), r));
        b.route(svc + "Score_sharerecord", r -> shareScore(b.store(), r));
        b.route("/app/api/score.php?rules", r -> rules());
    }

    public static Data data(Store store) {
        synchronized (DATA) {
            Data d = DATA.get(store);
            if (d == null) {
                d = new Data();
                DATA.put(store, d);
            }
            return d;
        }
    }

    static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    static boolean isDouble(Store store, String time) {
        return time.length() >= 10 && data(store).doubleDays.contains(time.substring(0, 10));
    }

    /** The points a run earns: ONE_KILO_SCORE per whole km, at most RUN_MAX, twice on a double day. */
    public static int runPoints(Store store, RecordRoutes.Run run) {
        int points = Math.min(RUN_MAX, run.distance / 1000 * ONE_KILO_SCORE);
        return isDouble(store, run.datetime) ? points * 2 : points;
    }

    /** The user's ledger, newest first. */
    public static List<Entry> ledger(Store store, String uid) {
        List<Entry> list = new ArrayList<>();
        Store.User u = store.user(uid);
        if (u == null) {
            return list;
        }
        if (!u.regdate.isEmpty()) {
            list.add(new Entry(uid, u.regdate, NEW_USER_PRAISE, "新用户奖励"));
        }
        for (RecordRoutes.Run run : RecordRoutes.runsOf(RecordRoutes.data(store), uid)) {
            int points = runPoints(store, run);
            if (points > 0) {
                list.add(new Entry(uid, run.datetime, points,
                        String.format(Locale.US, "跑步%.2f公里", run.distance / 1000f)));
            }
        }
        for (Entry e : data(store).entries) {
            if (e.uid.equals(uid)) {
                list.add(e);
            }
        }
        Collections.sort(list, (a, b) -> b.time.compareTo(a.time));
        return list;
    }

    /** {score, willvalidscore}: the valid points (earned this year or last) and last year's part. */
    static int[] totals(Store store, String uid) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int[] t = new int[2];
        for (Entry e : ledger(store, uid)) {
            int y = Integer.parseInt(e.time.substring(0, 4));
            if (y >= year - 1) {
                t[0] += e.score;
            }
            if (y == year - 1) {
                t[1] += e.score;
            }
        }
        return t;
    }

    /** Days in a row, up to yesterday, on which the user signed in. */
    static int streakBefore(Store store, String uid, Date today) {
        Set<String> days = new HashSet<>();
        for (Entry e : data(store).entries) {
            if (e.uid.equals(uid) && e.remark.equals("每日签到")) {
                days.add(e.time.substring(0, 10));
            }
        }
        Calendar c = Calendar.getInstance();
        c.setTime(today);
        int n = 0;
        while (true) {
            c.add(Calendar.DAY_OF_MONTH, -1);
            if (!days.contains(day(c.getTime()))) {
                return n;
            }
            n++;
        }
    }

    static Answer checkin(Store store, Request r) {
        String uid = r.param("uid");
        if (store.user(uid) == null) {
            return Answer.svc(160501, "签到失败", null);
        }
        Date now = new Date();
        String today = day(now);
        for (Entry e : data(store).entries) {
            if (e.uid.equals(uid) && e.remark.equals("每日签到") && e.time.startsWith(today)) {
                return Answer.svc(160500, "今日已签到", null);
            }
        }
        int points = Math.min(CHECKIN_MAX, streakBefore(store, uid, now) + 1);
        boolean twice = data(store).doubleDays.contains(today);
        if (twice) {
            points *= 2;
        }
        data(store).entries.add(new Entry(uid, Store.now(), points, "每日签到"));
        int ranToday = 0;
        for (RecordRoutes.Run run : RecordRoutes.runsOf(RecordRoutes.data(store), uid)) {
            if (run.datetime.startsWith(today)) {
                ranToday += runPoints(store, run);
            }
        }
        String advise = ranToday > 0 ? "今日跑步已获得" + ranToday + "积分" : "";
        int[] t = totals(store, uid);
        return Answer.svc(0, "success", Answer.map("advise", advise, "getscore", String.valueOf(points),
                "score", String.valueOf(t[0]), "scoredouble", twice ? "1" : "0", "willvalidscore", String.valueOf(t[1])));
    }

    /** The entries of year-month (month 1-12), newest first. */
    static List<Map<String, Object>> month(Store store, String uid, int year, int month) {
        String prefix = String.format(Locale.US, "%04d-%02d", year, month);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Entry e : ledger(store, uid)) {
            if (e.time.startsWith(prefix)) {
                list.add(Answer.map("remark", e.remark, "score", (e.score > 0 ? "+" : "") + e.score,
                        "updatetime", e.time));
            }
        }
        return list;
    }

    static Answer home(Store store, Request r) {
        String uid = r.param("uid");
        Store.User u = store.user(uid);
        if (u == null) {
            return Answer.svc(1, "用户不存在", null);
        }
        Calendar c = Calendar.getInstance();
        List<Map<String, Object>> list = month(store, uid, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
        int[] t = totals(store, uid);
        return Answer.svc(0, "success", Answer.map("curmonth", new SimpleDateFormat("yyyy-MM", Locale.US).format(c.getTime()),
                "detailurl", RULES_URL, "headicon", u.image.isEmpty() ? "" : Store.APP_API + "user.php?method=loadimage&image=" + u.image,
                "nickname", u.nickname, "score", String.valueOf(t[0]), "willvalidscore", String.valueOf(t[1]),
                "scoredetail", list.subList(0, Math.min(PAGE, list.size()))));
    }

    static Answer detail(Store store, Request r) {
        String uid = r.param("uid");
        int year;
        int month;
        try {
            year = Integer.parseInt(r.param("year", ""));
            month = Integer.parseInt(r.param("month", ""));
        } catch (NumberFormatException e) {
            return Answer.svc(1, "日期无效", null);
        }
        List<Map<String, Object>> list = store.user(uid) == null ? new ArrayList<Map<String, Object>>()
                : month(store, uid, year, month);
        int start = Math.max(0, RecordRoutes.intParam(r, "start", 0));
        int end = Math.min(list.size(), start + Math.max(0, RecordRoutes.intParam(r, "length", PAGE)));
        if (start >= end) {
            return Answer.svc(1, "暂无积分明细", null);
        }
        return Answer.svc(0, "success", list.subList(start, end));
    }

    static boolean isNewUser(Store.User u) {
        try {
            Date reg = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(u.regdate);
            return System.currentTimeMillis() - reg.getTime() < NEW_USER_DAYS * 24L * 3600 * 1000;
        } catch (ParseException e) {
            return false;
        }
    }

    static Answer earn(Store store, Request r) {
        String uid = r.param("uid");
        Store.User u = store.user(uid);
        if (u == null) {
            return Answer.svc(1, "用户不存在", null);
        }
        int[] t = totals(store, uid);
        boolean hasRun = !RecordRoutes.runsOf(RecordRoutes.data(store), uid).isEmpty();
        return Answer.svc(0, "success", Answer.map("checkinmaxscore", String.valueOf(CHECKIN_MAX), "detailurl", RULES_URL,
                "newuserpraisescore", String.valueOf(NEW_USER_PRAISE), "onekiloscore", String.valueOf(ONE_KILO_SCORE),
                "score", String.valueOf(t[0]), "sharerate", String.valueOf(SHARE_SCORE),
                "shownewuserpraise", isNewUser(u) ? "1" : "0", "showshare", hasRun ? "1" : "0",
                "willvalidscore", String.valueOf(t[1])));
    }

    static Answer runScore(Store store, Request r) {
        RecordRoutes.Run run = RecordRoutes.runOf(store, r);
        if (run == null) {
            return Answer.svc(1, "记录不存在", null);
        }
        int points = runPoints(store, run);
        return Answer.svc(0, "success", Answer.map("score", String.valueOf(points),
                "scoredouble", isDouble(store, run.datetime) ? "1" : "0", "winscore", points));
    }

    static Answer shareScore(Store store, Request r) {
        RecordRoutes.Run run = RecordRoutes.runOf(store, r);
        if (run == null) {
            return Answer.svc(1, "记录不存在", null);
        }
        List<String> scored = RecordRoutes.data(store).sharesScored;
        if (scored.contains(run.rid)) {
            return Answer.svc(1, "该记录已获得分享积分", null);
        }
        scored.add(run.rid);
        String now = Store.now();
        int points = isDouble(store, now) ? SHARE_SCORE * 2 : SHARE_SCORE;
        data(store).entries.add(new Entry(r.param("uid"), now, points, "分享跑步记录"));
        return Answer.svc(0, "success", Answer.map("score", String.valueOf(points),
                "scoredouble", isDouble(store, now) ? "1" : "0", "winscore", points));
    }

    static Answer rules() {
        String html = "<html><head><meta charset=\"utf-8\"><title>积分规则</title></head><body><h3>积分规则</h3><ul>"
                + "<li>每日签到：连续签到第N天得N积分，最多" + CHECKIN_MAX + "积分</li>"
                + "<li>跑步：每公里" + ONE_KILO_SCORE + "积分，每次最多" + RUN_MAX + "积分</li>"
                + "<li>分享跑步记录：每条记录" + SHARE_SCORE + "积分</li>"
                + "<li>新用户奖励：" + NEW_USER_PRAISE + "积分</li>"
                + "<li>积分有效期至获得次年年底</li></ul></body></html>";
        return Answer.bytes("text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
