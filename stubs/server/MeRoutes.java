/*
 * Stand-in for the app's backend: the me tab's endpoints, answered from Store in the shapes the
 * app's beans and callbacks read:
 *   user.php?clue          {clue "HH:MM"} (a clue param stores a new time) | {err 100} unknown user
 *   follow.php?follow      {code 0 | 1100 no such user | 1102 already followed}
 *   follow.php?cancel      {code 0 | 1100 no such user | 1103 not followed}
 *   follow.php?following   MeFollowBean {code 0 | 1100 none | 1101 no more, api_code 200, result:[{fid..}]}
 *   follow.php?followers   MeFansBean, the same with uid
 *   follow.php?hisfollow   GuestFollowBean {code, result:[{uid, fid, state..}]}  state: 0 I do not follow,
 *   follow.php?hisfans     GuestFansBean {code, result:[{uid, state..}]}         1 I follow, 2 myself
 *                          (start is the 1-based index of the first row, length the page size)
 *   person.php?homenew     PersonalHomepageBean {code 0 | 1 no such user, counts, totals, medals,
 *                          state "0" not followed | "1" followed | "2" own page}
 *   versionupdate.php?version  UpdateBean {code, result:{version, file, update, forceupdate..}}
 *   app/download/garberen.apk  the offered APK's bytes
 *   notice.php?logout      {code 0 | 1100}
 *   plus.php?info          {distance, datetime} of the treadmill's last refuel | {err 100}
 *   plus.php?plus          {code 0} stores a refuel | {err 100}
 *   service feedback_history  {returnValue, returnData:[{addtime, content, direction, type}]}, newest
 *                          first from the 0-based start
 *   service feedback_feed  {returnValue, returnData: the service's reply} (stores both messages)
 *   service medal_medallist     {returnValue, returnData:[obtained medals {medalid, name, type..}]}
 *   service medal_medallistnew  {returnValue, returnData:{haveget, headicon, achdistmedal..spcmedal}}
 *   service user_uploaddebug    {returnValue} keeps the uploaded log
 *   service user_getxcxcode     without a rid (RecordRoutes answers it): {returnValue, returnData:{qcodeurl, times, shareimgs}}
 */
package server;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/** 我的页面接口. */
final class MeRoutes {

    static final String API = "/app/api/";
    static final String SVC = "service:";

    private static final Pattern CLUE = Pattern.compile("([01]\\d|2[0-3]):[0-5]\\d");

    private MeRoutes() {
    }

    static void register(final Backend b) {
        b.route(API + "user.php?clue", r -> clue(b.store(), r));
        b.route(API + "follow.php?follow", r -> follow(b.store(), r));
        b.route(API + "follow.php?cancel", r -> cancel(b.store(), r));
        b.route(API + "follow.php?following", r -> following(b.store(), r));
        b.route(API + "follow.php?followers", r -> followers(b.store(), r));
        b.route(API + "follow.php?hisfollow", r -> hisFollow(b.store(), r));
        b.route(API + "follow.php?hisfans", r -> hisFans(b.store(), r));
        b.route(API + "person.php?homenew", r -> homeNew(b.store(), r));
        b.route(API + "versionupdate.php?version", r -> version(b.store(), r));
        b.route("/app/download/garberen.apk", r -> apk(b.store()));
        b.route(API + "notice.php?logout", r -> logout(b.store(), r));
        b.route(API + "plus.php?info", r -> plusInfo(b.store(), r));
        b.route(API + "plus.php?plus", r -> plus(b.store(), r));
        b.route(SVC + "feedback_history", r -> feedbackHistory(b.store(), r));
        b.route(SVC + "feedback_feed", r -> feedbackFeed(b.store(), r));
        b.route(SVC + "medal_medallist", r -> medalList(b.store(), r));
        b.route(SVC + "medal_medallistnew", r -> medalListNew(b.store(), r));
        b.route(SVC + "user_uploaddebug", r -> uploadDebug(b.store(), r));
    }

    /** Three more runners with follows between them and the seeded user, medals and a feedback reply. */
    static void seed(Store s) {
        addUser(s, "20001", "13800000002", "阿飞", "0", "跑过的路都算数", 0xE4572E);
        addUser(s, "20002", "13800000003", "小雨", "1", "", 0x76B041);
        addUser(s, "20003", "13800000004", "大力", "0", "坚持就是胜利", 0x17BEBB);
        addFollow(s, Store.SEED_UID, "20001");
        addFollow(s, Store.SEED_UID, "20002");
        addFollow(s, "20001", Store.SEED_UID);
        addFollow(s, "20003", Store.SEED_UID);
        addFollow(s, "20002", "20001");
        addFollow(s, "20002", "20003");

        addMedal(s, "1", "五公里", "dist", "0", "单次跑步距离达到5公里", "10", 0xC0C0C0);
        addMedal(s, "2", "十公里", "dist", "0", "单次跑步距离达到10公里", "20", 0xFFB400);
        addMedal(s, "3", "半程马拉松", "dist", "0", "单次跑步距离达到21.0975公里", "50", 0xF5773D);
        addMedal(s, "4", "全程马拉松", "dist", "0", "单次跑步距离达到42.195公里", "100", 0xE4572E);
        addMedal(s, "5", "百米爬升", "height", "0", "单次跑步累计爬升100米", "10", 0x76B041);
        addMedal(s, "6", "一小时", "time", "0", "单次跑步时长达到1小时", "20", 0x17BEBB);
        addMedal(s, "7", "春季跑步季", "act", "1", "参加春季跑步季活动", "30", 0x5ADE9D);
        addMedal(s, "8", "首跑", "spc", "2", "完成第一次跑步", "5", 0x48D9EA);
        got(s, Store.SEED_UID, "1", 1520000000L);
        got(s, Store.SEED_UID, "2", 1525000000L);
        got(s, Store.SEED_UID, "5", 1526000000L);
        got(s, Store.SEED_UID, "8", 1515000000L);
        got(s, "20001", "1", 1521000000L);
        got(s, "20001", "8", 1516000000L);

        s.clues.put(Store.SEED_UID, "07:30");

        Store.Feedback f = new Store.Feedback();
        f.uid = Store.SEED_UID;
        f.content = "您好，有什么可以帮您？";
        f.direction = "1";
        f.addtime = 1514764800000L;
        s.feedbacks.add(f);
    }

    private static void addUser(Store s, String uid, String phone, String nickname, String gender, String signature, int rgb) {
        Store.User u = new Store.User();
        u.uid = uid;
        u.username = phone;
        u.nickname = nickname;
        u.gender = gender;
        u.signature = signature;
        u.image = uid + "_1.png";
        u.photo = u.image;
        u.birthday = "1992-03-15";
        u.height = "170";
        u.weight = "60";
        u.interest = "0";
        u.regdate = "2018-02-01 08:00:00";
        s.users.put(uid, u);
        s.images.put(u.image, Png.solid(120, 120, rgb));
    }

    private static void addFollow(Store s, String uid, String fid) {
        Store.Follow f = new Store.Follow();
        f.uid = uid;
        f.fid = fid;
        f.time = System.currentTimeMillis() + s.follows.size();
        s.follows.add(f);
    }

    private static void addMedal(Store s, String id, String name, String category, String type, String des, String score, int rgb) {
        Store.Medal m = new Store.Medal();
        m.medalid = id;
        m.name = name;
        m.category = category;
        m.type = type;
        m.des = des;
        m.score = score;
        m.image = "medal_" + id + ".png";
        s.medals.add(m);
        s.images.put(m.image, Png.solid(96, 96, rgb));
    }

    private static void got(Store s, String uid, String medalid, long seconds) {
        Map<String, Long> m = s.medalsGot.get(uid);
        if (m == null) {
            m = new LinkedHashMap<>();
            s.medalsGot.put(uid, m);
        }
        m.put(medalid, seconds);
    }

    /** A user's totals, summed over the runs the records routes hold for him. */
    private static Store.RunTotals totalsOf(Store s, String uid) {
        Store.RunTotals t = new Store.RunTotals();
        for (RecordRoutes.Run run : RecordRoutes.data(s).runs) {
            if (String.valueOf(run.uid).equals(uid)) {
                t.distance += run.distance;
                t.count++;
                t.runtime += run.runtime;
            }
        }
        return t;
    }

    private static Map<String, Long> gotOf(Store s, String uid) {
        Map<String, Long> m = s.medalsGot.get(uid);
        return m != null ? m : Collections.<String, Long>emptyMap();
    }

    private static String imageUrl(String image) {
        return Store.APP_API + "user.php?method=loadimage&image=" + image;
    }

    // ---- reminder time

    static Answer clue(Store s, Request r) {
        Store.User u = s.user(r.param("uid"));
        if (u == null) {
            return Answer.of("err", 100, "msg", "非法用户");
        }
        String clue = r.param("clue");
        if (clue != null) {
            if (!CLUE.matcher(clue).matches()) {
                return Answer.of("err", 12, "msg", "时间格式不正确");
            }
            s.clues.put(u.uid, clue);
        }
        String stored = s.clues.get(u.uid);
        return Answer.of("clue", stored != null ? stored : "20:00");
    }

    // ---- follows

    static Answer follow(Store s, Request r) {
        Store.User u = s.user(r.param("uid"));
        Store.User f = s.user(r.param("fid"));
        if (u == null || f == null || u == f) {
            return Answer.of("code", 1100, "msg", "该用户不存在");
        }
        if (s.follow(u.uid, f.uid) != null) {
            return Answer.of("code", 1102, "msg", "您已经关注TA了");
        }
        addFollow(s, u.uid, f.uid);
        return Answer.of("code", 0, "msg", "关注成功");
    }

    static Answer cancel(Store s, Request r) {
        Store.User u = s.user(r.param("uid"));
        Store.User f = s.user(r.param("fid"));
        if (u == null || f == null) {
            return Answer.of("code", 1100, "msg", "该用户不存在");
        }
        Store.Follow old = s.follow(u.uid, f.uid);
        if (old == null) {
            return Answer.of("code", 1103, "msg", "您还没有关注TA");
        }
        s.follows.remove(old);
        return Answer.of("code", 0, "msg", "取消关注成功");
    }

    /** The users uid follows (or who follow uid), newest follow first. */
    static List<Store.User> related(Store s, String uid, boolean following) {
        List<Store.User> list = new ArrayList<>();
        for (int i = s.follows.size() - 1; i >= 0; i--) {
            Store.Follow f = s.follows.get(i);
            String other = following ? (f.uid.equals(uid) ? f.fid : null) : (f.fid.equals(uid) ? f.uid : null);
            Store.User o = s.user(other);
            if (o != null) {
                list.add(o);
            }
        }
        return list;
    }

    /** Rows start..start+length-1 (start 1-based), or null when start is past the end. */
    static <T> List<T> page(List<T> all, Request r) {
        int start = number(r.param("start"), 1);
        int length = number(r.param("length"), 20);
        if (start < 1) {
            start = 1;
        }
        if (start > all.size()) {
            return null;
        }
        return new ArrayList<>(all.subList(start - 1, Math.min(all.size(), start - 1 + Math.max(1, length))));
    }

    /** Answer for a page: code 1100 when there is nothing at all, 1101 past the end. */
    static Answer listAnswer(List<?> all, List<?> rows) {
        if (all.isEmpty()) {
            return Answer.of("code", 1100, "api_code", 200, "msg", "暂无数据", "result", new ArrayList<>());
        }
        if (rows == null) {
            return Answer.of("code", 1101, "api_code", 200, "msg", "没有更多了", "result", new ArrayList<>());
        }
        return Answer.of("code", 0, "api_code", 200, "msg", "success", "result", rows);
    }

    static Map<String, Object> row(Store.User o, Object... extra) {
        Map<String, Object> m = Answer.map("uid", o.uid, "fid", o.uid, "image", o.image,
                "nickname", o.nickname, "gender", o.gender);
        m.putAll(Answer.map(extra));
        return m;
    }

    static int state(Store s, String me, String other) {
        if (other.equals(me)) {
            return 2;
        }
        return s.follow(me, other) != null ? 1 : 0;
    }

    static Answer following(Store s, Request r) {
        return ownList(s, r, true);
    }

    static Answer followers(Store s, Request r) {
        return ownList(s, r, false);
    }

    static Answer ownList(Store s, Request r, boolean following) {
        Store.User u = s.user(r.param("uid"));
        if (u == null) {
            return Answer.of("code", 1100, "api_code", 200, "msg", "用户不存在", "result", new ArrayList<>());
        }
        List<Store.User> all = related(s, u.uid, following);
        List<Store.User> rows = page(all, r);
        List<Map<String, Object>> result = new ArrayList<>();
        if (rows != null) {
            for (Store.User o : rows) {
                result.add(row(o));
            }
        }
        return listAnswer(all, rows == null ? null : result);
    }

    static Answer hisFollow(Store s, Request r) {
        return guestList(s, r, true);
    }

    static Answer hisFans(Store s, Request r) {
        return guestList(s, r, false);
    }

    static Answer guestList(Store s, Request r, boolean following) {
        Store.User me = s.user(r.param("uid"));
        Store.User him = s.user(r.param("fid"));
        if (me == null || him == null) {
            return Answer.of("code", 1100, "msg", "用户不存在", "result", new ArrayList<>());
        }
        List<Store.User> all = related(s, him.uid, following);
        List<Store.User> rows = page(all, r);
        List<Map<String, Object>> result = new ArrayList<>();
        if (rows != null) {
            for (Store.User o : rows) {
                result.add(row(o, "state", state(s, me.uid, o.uid)));
            }
        }
        return listAnswer(all, rows == null ? null : result);
    }

    // ---- homepage

    static Answer homeNew(Store s, Request r) {
        Store.User me = s.user(r.param("uid"));
        Store.User him = s.user(r.param("fid"));
        if (him == null) {
            return Answer.of("code", 1, "msg", "uid不存在");
        }
        Store.RunTotals t = totalsOf(s, him.uid);
        List<Map<String, Object>> medals = obtained(s, him.uid);
        String state = me == null ? "0" : String.valueOf(state(s, me.uid, him.uid));
        Map<String, Object> m = Answer.map("code", 0, "uid", him.uid, "gender", him.gender,
                "nickname", him.nickname, "city", "", "image", him.image, "signature", him.signature,
                "follow", String.valueOf(related(s, him.uid, true).size()),
                "fans", String.valueOf(related(s, him.uid, false).size()),
                "records", String.valueOf(t.count),
                "medalcount", String.valueOf(medals.size()), "medal", medals,
                "distance", String.valueOf(t.distance), "count", String.valueOf(t.count),
                "runtime", String.valueOf(t.runtime), "state", state,
                "pid", "", "plan", "", "complete", "", "jump", "", "type", "");
        return Answer.json(m);
    }

    /** The user's obtained medals as MedalBean.ReturnDataBean rows, in catalog order. */
    static List<Map<String, Object>> obtained(Store s, String uid) {
        Map<String, Long> got = gotOf(s, uid);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Medal m : s.medals) {
            Long time = got.get(m.medalid);
            if (time != null) {
                list.add(Answer.map("medalid", m.medalid, "name", m.name, "type", m.type,
                        "icon", m.icon(), "gettime", String.valueOf(time), "des", m.des));
            }
        }
        return list;
    }

    // ---- update, logout

    static Answer version(Store s, Request r) {
        if (!"garberen".equals(r.param("name"))) {
            return Answer.of("code", 1, "msg", "未知应用");
        }
        Store.AppVersion v = s.appVersion;
        return Answer.of("code", 0, "msg", "success", "result", Answer.map("version", v.version,
                "file", v.file, "update", v.update, "date", v.date, "visible", "1",
                "forceupdate", v.forceupdate));
    }

    static Answer apk(Store s) {
        // The body is only the text "APK " plus the version number, not a real Android package, so
        // the download can be fetched and counted but an Android installer given it will refuse to
        // install it.
        byte[] body = ("APK " + s.appVersion.version).getBytes(StandardCharsets.UTF_8);
        return Answer.bytes("application/vnd.android.package-archive", body);
    }

    static Answer logout(Store s, Request r) {
        Store.User u = s.user(r.param("uid"));
        if (u == null) {
            return Answer.of("code", 1100, "msg", "用户不存在");
        }
        s.logouts.add(u.uid);
        return Answer.of("code", 0, "msg", "已退出登录");
    }

    // ---- treadmill refuels

    static Store.Refuel lastRefuel(Store s, String device) {
        for (int i = s.refuels.size() - 1; i >= 0; i--) {
            if (s.refuels.get(i).device.equals(device)) {
                return s.refuels.get(i);
            }
        }
        return null;
    }

    static Answer plusInfo(Store s, Request r) {
        Store.User u = s.user(r.param("uid"));
        String device = r.param("device");
        if (u == null || device == null || device.isEmpty()) {
            return Answer.of("err", 100, "msg", "非法用户");
        }
        Store.Refuel f = lastRefuel(s, device);
        if (f == null) {
            // first seen now: counted as refuelled at mileage 0
            f = new Store.Refuel();
            f.uid = u.uid;
            f.device = device;
            f.distance = "0";
            f.datetime = Store.now();
            s.refuels.add(f);
        }
        return Answer.of("distance", f.distance, "datetime", f.datetime);
    }

    static Answer plus(Store s, Request r) {
        Store.User u = s.user(r.param("uid"));
        String device = r.param("device");
        String datetime = r.param("datetime");
        if (u == null || device == null || device.isEmpty()) {
            return Answer.of("err", 100, "msg", "非法用户");
        }
        try {
            Double.parseDouble(r.param("distance", ""));
            new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(datetime == null ? "" : datetime);
        } catch (NumberFormatException | ParseException e) {
            return Answer.of("code", 1, "msg", "参数错误");
        }
        Store.Refuel f = new Store.Refuel();
        f.uid = u.uid;
        f.device = device;
        f.distance = r.param("distance");
        f.datetime = datetime;
        s.refuels.add(f);
        return Answer.of("code", 0, "msg", "加油成功");
    }

    // ---- feedback

    static Map<String, Object> message(Store.Feedback f) {
        return Answer.map("addtime", String.valueOf(f.addtime), "content", f.content,
                "direction", f.direction, "type", f.type);
    }

    static Answer feedbackHistory(Store s, Request r) {
        Store.User u = s.user(r.param("uid"));
        if (u == null) {
            return Answer.svc(1, "用户不存在", null);
        }
        List<Store.Feedback> mine = new ArrayList<>();
        for (int i = s.feedbacks.size() - 1; i >= 0; i--) {
            if (s.feedbacks.get(i).uid.equals(u.uid)) {
                mine.add(s.feedbacks.get(i));
            }
        }
        int start = Math.max(0, number(r.param("start"), 0));
        int length = Math.max(1, number(r.param("length"), 20));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = start; i < Math.min(mine.size(), start + length); i++) {
            rows.add(message(mine.get(i)));
        }
        return Answer.svc(0, "success", rows);
    }

    static Answer feedbackFeed(Store s, Request r) {
        Store.User u = s.user(r.param("uid"));
        String content = r.param("content");
        if (u == null) {
            return Answer.svc(1, "用户不存在", null);
        }
        if (content == null || content.trim().isEmpty()) {
            return Answer.svc(2, "内容不能为空", null);
        }
        long now = System.currentTimeMillis();
        Store.Feedback sent = new Store.Feedback();
        sent.uid = u.uid;
        sent.content = content;
        sent.direction = "0";
        sent.addtime = now;
        s.feedbacks.add(sent);
        Store.Feedback reply = new Store.Feedback();
        reply.uid = u.uid;
        reply.direction = "1";
        reply.addtime = now + 1;
        if (content.contains("买") || content.contains("购")) {
            reply.content = "您可以在我们的官方店铺购买：";
            reply.type = "1";
        } else {
            reply.content = "感谢您的反馈，我们会尽快处理。";
        }
        s.feedbacks.add(reply);
        return Answer.svc(0, "success", message(reply));
    }

    // ---- medals

    static Answer medalList(Store s, Request r) {
        Store.User u = s.user(r.param("uid"));
        if (u == null) {
            return Answer.svc(1, "用户不存在", null);
        }
        return Answer.svc(0, "success", obtained(s, u.uid));
    }

    static Answer medalListNew(Store s, Request r) {
        Store.User him = s.user(r.has("pid") ? r.param("pid") : r.param("uid"));
        if (him == null) {
            return Answer.svc(1, "用户不存在", null);
        }
        Map<String, Long> got = gotOf(s, him.uid);
        Map<String, List<Map<String, Object>>> byCategory = new LinkedHashMap<>();
        for (String c : new String[]{"dist", "height", "time", "act", "spc"}) {
            byCategory.put(c, new ArrayList<Map<String, Object>>());
        }
        for (Store.Medal m : s.medals) {
            int number = 0;
            for (Map<String, Long> g : s.medalsGot.values()) {
                if (g.containsKey(m.medalid)) {
                    number++;
                }
            }
            Long time = got.get(m.medalid);
            byCategory.get(m.category).add(Answer.map("medalid", m.medalid, "name", m.name,
                    "type", m.type, "icon", m.icon(), "get", time != null ? "1" : "0",
                    "gettime", String.valueOf(time != null ? time : 0L), "number", String.valueOf(number),
                    "score", m.score, "des", m.des));
        }
        return Answer.svc(0, "success", Answer.map("haveget", String.valueOf(got.size()),
                "headicon", imageUrl(him.image),
                "achdistmedal", byCategory.get("dist"), "achheightmedal", byCategory.get("height"),
                "achtimemedal", byCategory.get("time"), "actmedal", byCategory.get("act"),
                "spcmedal", byCategory.get("spc")));
    }

    // ---- log upload, mini-program code

    static Answer uploadDebug(Store s, Request r) {
        Store.User u = s.user(r.param("uid"));
        Request.FilePart file = r.file("upfile");
        if (u == null) {
            return Answer.svc(1, "用户不存在", null);
        }
        if (file == null) {
            return Answer.svc(2, "没有上传文件", null);
        }
        s.debugLogs.put(u.uid, file.bytes);
        return Answer.svc(0, "success", null);
    }

    static Answer miniCode(Store s, Request r) {
        Store.User u = s.user(r.param("uid"));
        if (u == null) {
            return Answer.svc(1, "用户不存在", null);
        }
        String image = "xcx_" + u.uid + ".png";
        if (!s.images.containsKey(image)) {
            s.images.put(image, Png.solid(200, 200, 0x2F2F2F));
        }
        return Answer.svc(0, "success", Answer.map("qcodeurl", imageUrl(image),
                "times", totalsOf(s, u.uid).count, "shareimgs", new ArrayList<>()));
    }

    static int number(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
