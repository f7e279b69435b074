/*
 * Stand-in for the app's backend: its in-memory data (users, SMS codes sent, third-party bindings,
 * adverts, uploaded images), seeded with one complete user and one advert.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** 内存数据. Routes run one at a time while holding this object's lock. */
public class Store {

    /** The seeded user: phone 13800000001, password 123456, uid 10001, with a full profile. */
    public static final String SEED_UID = "10001";
    public static final String SEED_PHONE = "13800000001";
    public static final String SEED_PASSWORD = "123456";

    /** Host and script of the old API, as the app's URLs name them. */
    public static final String APP_API = "http://app.example/app/api/";

    /** A user; every String field is "" until set, as the app calls equals() on them. */
    public static class User {
        public String uid = "";
        /** The phone number. */
        public String username = "";
        public String password = "";
        public String nickname = "";
        /** Avatar image name, served by user.php?method=loadimage&image=NAME. */
        public String image = "";
        public String photo = "";
        /** "0" male, "1" female. */
        public String gender = "";
        /** yyyy-MM-dd */
        public String birthday = "";
        /** cm */
        public String height = "";
        /** kg */
        public String weight = "";
        public String signature = "";
        /** Index of the chosen interest. */
        public String interest = "";
        /** Target weight, kg. */
        public String target = "";
        public String score = "";
        /** yyyy-MM-dd HH:mm:ss */
        public String regdate = "";
    }

    /** One SMS code sent to a phone. */
    public static class SmsCode {
        public final String phone;
        public final String code;
        public final long time;
        public boolean used;

        public SmsCode(String phone, String code, long time) {
            this.phone = phone;
            this.code = code;
            this.time = time;
        }
    }

    /** A third-party account bound to a user: kind qq/wx/wb, platform "QQ:<id>", unionid may be "". */
    public static class Binding {
        public String uid;
        public String kind;
        public String platform;
        public String unionid;
    }

    /** The splash advert; its picture is the stored image named image. */
    public static class Advert {
        public int id;
        /** Seconds since the epoch. */
        public long ctime;
        public String defaultdes1;
        public String defaultdes2;
        public String image;

        public String url() {
            return APP_API + "user.php?method=loadimage&image=" + image;
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public int nextUid = 10002;
    /** Codes sent, per phone, oldest first. */
    public final Map<String, List<SmsCode>> smsCodes = new LinkedHashMap<>();
    public final List<Binding> bindings = new ArrayList<>();
    public final List<Advert> adverts = new ArrayList<>();
    /** Images by name (avatars, advert pictures). */
    public final Map<String, byte[]> images = new LinkedHashMap<>();
    /** The discover tab: live posts, praises, messages, strategy and old-tab courses (DiscoverData). */
    public final DiscoverData discover = new DiscoverData(this);

    public Store() {
        User u = new User();
        u.uid = SEED_UID;
        u.username = SEED_PHONE;
        u.password = SEED_PASSWORD;
        u.nickname = "小明";
        u.image = SEED_UID + "_1.png";
        u.photo = u.image;
        u.gender = "0";
        u.birthday = "1990-05-20";
        u.height = "175";
        u.weight = "70";
        u.signature = "每天跑五公里";
        u.interest = "1";
        u.target = "65";
        u.score = "80";
        u.regdate = "2018-01-01 08:00:00";
        users.put(u.uid, u);
        images.put(u.image, Png.solid(120, 120, 0x3F88C5));

        Advert a = new Advert();
        a.id = 1;
        a.ctime = 1514764800L;
        a.defaultdes1 = "春季跑步季";
        a.defaultdes2 = "每天五公里，健康每一天";
        a.image = "advert_1.png";
        adverts.add(a);
        images.put(a.image, Png.solid(750, 1334, 0xF2A541));
    }

    public synchronized User user(String uid) {
        return uid == null ? null : users.get(uid);
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.username.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** A new user with that phone as username, registered now, profile still empty. */
    public synchronized User addUser(String phone) {
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.username = phone;
        u.regdate = now();
        users.put(u.uid, u);
        return u;
    }

    public synchronized SmsCode addSmsCode(String phone, String code) {
        SmsCode c = new SmsCode(phone, code, System.currentTimeMillis());
        List<SmsCode> list = smsCodes.get(phone);
        if (list == null) {
            list = new ArrayList<>();
            smsCodes.put(phone, list);
        }
        list.add(c);
        return c;
    }

    /** The last code sent to the phone, or null. */
    public synchronized SmsCode lastSmsCode(String phone) {
        List<SmsCode> list = smsCodes.get(phone);
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** The last code text sent to the phone, or null (for tests that type it in). */
    public synchronized String smsCode(String phone) {
        SmsCode c = lastSmsCode(phone);
        return c == null ? null : c.code;
    }

    /** The binding of that third-party account: same platform id, or same non-empty unionid. */
    public synchronized Binding binding(String platform, String unionid) {
        for (Binding b : bindings) {
            if (b.platform.equals(platform) || (unionid != null && !unionid.isEmpty() && unionid.equals(b.unionid))) {
                return b;
            }
        }
        return null;
    }

    /** The binding of that kind (qq, wx, wb) held by the user, or null. */
    public synchronized Binding bindingOf(String uid, String kind) {
        for (Binding b : bindings) {
            if (b.uid.equals(uid) && b.kind.equals(kind)) {
                return b;
            }
        }
        return null;
    }

    public synchronized List<Binding> bindingsOf(String uid) {
        List<Binding> list = new ArrayList<>();
        for (Binding b : bindings) {
            if (b.uid.equals(uid)) {
                list.add(b);
            }
        }
        return list;
    }

    /** The latest advert, or null. */
    public synchronized Advert advert() {
        return adverts.isEmpty() ? null : adverts.get(adverts.size() - 1);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** The main screen's data: notice, remote config, theme, group web activities, bracelet firmware. */
    public final MainRoutes.Data main = new MainRoutes.Data(images);

    /**
     * One body measurement kept for a user (detect.php), in the fields the app sends and reads:
     * weight kg, bmi, fat %, muscle %, water %, protein %, v_fat level, bone kg, metabolism kcal,
     * age (body age), source, datetime "yyyy-MM-dd HH:mm:ss".
     */
    public static class Measurement {
        public int id;
        public String uid;
        public double weight;
        public double bmi;
        public double fat;
        public double muscle;
        public double water;
        public double protein;
        public double v_fat;
        public double bone;
        public double metabolism;
        public int age;
        public String source = "";
        public String datetime;
    }

    /** Measurements of all users, oldest first; the seeded user has two (8 and 1 days ago). */
    public final List<Measurement> measurements = seedMeasurements();
    public int nextMeasurementId = 103;

    private static List<Measurement> seedMeasurements() {
        List<Measurement> list = new ArrayList<>();
        double[][] values = {{101, 8, 71.2, 23.2, 19.5, 41.8, 58.1, 17.9, 6, 2.9, 1612},
                {102, 1, 70.4, 23.0, 18.9, 42.2, 58.6, 18.0, 6, 2.9, 1608}};
        for (double[] v : values) {
            Measurement m = new Measurement();
            m.id = (int) v[0];
            m.uid = SEED_UID;
            m.datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    .format(new Date(System.currentTimeMillis() - (long) v[1] * 24 * 3600 * 1000));
            m.weight = v[2];
            m.bmi = v[3];
            m.fat = v[4];
            m.muscle = v[5];
            m.water = v[6];
            m.protein = v[7];
            m.v_fat = v[8];
            m.bone = v[9];
            m.metabolism = v[10];
            m.age = 35;
            list.add(m);
        }
        return list;
    }

    /** The user's measurements, oldest first. */
    public synchronized List<Measurement> measurementsOf(String uid) {
        List<Measurement> list = new ArrayList<>();
        for (Measurement m : measurements) {
            if (m.uid.equals(uid)) {
                list.add(m);
            }
        }
        return list;
    }

    // ---- the me tab (MeRoutes): follows, feedback, reminder times, medals, treadmill refuels,
    // uploaded logs and the app version offered for update.

    /** uid follows fid, since time (ms). */
    public static class Follow {
        public String uid;
        public String fid;
        public long time;
    }

    /** One feedback message of a user's chat: direction "0" from the user, "1" the service's reply. */
    public static class Feedback {
        public String uid;
        public String content;
        public String direction;
        /** "1" when the reply links the shops. */
        public String type = "0";
        /** ms since the epoch. */
        public long addtime;
    }

    /** A medal of the catalog; category dist/height/time (achievements), act or spc. */
    public static class Medal {
        public String medalid;
        public String name;
        public String category;
        /** "0" achievement, "1" activity, "2" special. */
        public String type;
        public String des;
        public String score;
        /** Image name, served by user.php?method=loadimage. */
        public String image;

        public String icon() {
            return APP_API + "user.php?method=loadimage&image=" + image;
        }
    }

    /** A user's running totals, shown on the homepages. */
    public static class RunTotals {
        /** metres */
        public long distance;
        public int count;
        /** seconds */
        public long runtime;
    }

    /** The treadmill's mileage (km) when it was last refuelled; datetime yyyy-MM-dd HH:mm:ss. */
    public static class Refuel {
        public String uid;
        public String device;
        public String distance;
        public String datetime;
    }

    /** The version the update check offers. */
    public static class AppVersion {
        public String version = "1.0";
        public String update = "";
        public String date = "2018-01-01";
        public String forceupdate = "0";
        public String file = "http://app.example/app/download/garberen.apk";
    }

    public final List<Follow> follows = new ArrayList<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    /** Reminder time "HH:MM" by uid. */
    public final Map<String, String> clues = new LinkedHashMap<>();
    public final List<Medal> medals = new ArrayList<>();
    /** Obtained medals by uid: medalid -> seconds since the epoch. */
    public final Map<String, Map<String, Long>> medalsGot = new LinkedHashMap<>();
    public final List<Refuel> refuels = new ArrayList<>();
    /** Uploaded debug logs by uid. */
    public final Map<String, byte[]> debugLogs = new LinkedHashMap<>();
    /** Uids that logged out, in order. */
    public final List<String> logouts = new ArrayList<>();
    public AppVersion appVersion = new AppVersion();

    {
        MeRoutes.seed(this);
    }

    public synchronized Follow follow(String uid, String fid) {
        for (Follow f : follows) {
            if (f.uid.equals(uid) && f.fid.equals(fid)) {
                return f;
            }
        }
        return null;
    }

    // ---- Treadmill (TrainRoutes): run records, treadmill models, live runs, heart rates, scan logs ----


    /** A treadmill model as device.php?method=getdetail describes it, by model key. */
    public static class TreadmillModel {
        public String model = "";
        public String url = "";
        public String image = "";
        public String name = "";
        public String manufacturer = "";
        public String remark = "";
        public String params = "";
    }

    /** A user's run in progress, as the last Liverecord_upload gave it. */
    public static class LiveRun {
        public String uid = "";
        public String nickname = "";
        public String distance = "";
        public String runtime = "";
        public String step = "";
        public String calory = "";
        public String speed = "";
        public String incline = "";
        public String heartrate = "";
        public String time = "";
    }

    /** A handgrip heart-rate series (bodydata.php?method=heartrate). */
    public static class HeartRateSeries {
        public String uid = "";
        public String starttime = "";
        public String endtime = "";
        public String datafrom = "";
        /** "72,75,..." */
        public String heartrate = "";
    }

    public final Map<String, TreadmillModel> treadmillModels = new LinkedHashMap<>();
    public final Map<String, LiveRun> liveRuns = new LinkedHashMap<>();
    public final List<HeartRateSeries> heartRates = new ArrayList<>();
    /** Scan logs (user_bluescanlog): uid, type (0 not found, 1 connect timeout, 2 connected), scaninfo. */
    public final List<Map<String, String>> scanLogs = new ArrayList<>();
    /** Plan days finished by a run (plan.php?method=finish): uid|pid|datetime. */
    public final List<String> finishedPlanDays = new ArrayList<>();
    /** Course runs counted (runmode_runmodetimes): uid|courseid|rid. */
    public final List<String> courseRuns = new ArrayList<>();

    {
        TreadmillModel t = new TreadmillModel();
        t.model = "1501";
        t.url = "http://app.example/app/index.php/Index/show/id/1501";
        t.image = "treadmill_1501.png";
        t.name = "智能跑步机 T1";
        t.manufacturer = "跑客";
        t.remark = "家用折叠跑步机";
        t.params = "速度1-16km/h，坡度0-15";
        treadmillModels.put(t.model, t);
        images.put(t.image, Png.solid(360, 240, 0x2E86AB));
    }

    /**
     * Run courses (runmode_runmodelist): id, name, banner, time (s), s (km), model, 15 speeds v (km/h,
     * one per fifteenth of the time: their mean times the time is s) and 15 inclines p; joined as uid|id.
     */
    public final List<Map<String, Object>> runCourses = new ArrayList<>();
    public final List<String> joinedCourses = new ArrayList<>();

    {
        String[][] courses = {{"1", "燃脂慢跑", "1800", "3"}, {"2", "间歇冲刺", "1200", "2.5"}};
        Float[][] speeds = {{4f, 5f, 6f, 6f, 6f, 6.5f, 7f, 7f, 7f, 6.5f, 6f, 6f, 6f, 5.5f, 5.5f},
                {5f, 8f, 6f, 9f, 6f, 10f, 6f, 10f, 6f, 10f, 6f, 9f, 6f, 8f, 7.5f}};
        Float[][] inclines = {{0f, 0f, 1f, 1f, 2f, 2f, 2f, 2f, 2f, 1f, 1f, 1f, 0f, 0f, 0f},
                {0f, 0f, 0f, 1f, 0f, 1f, 0f, 1f, 0f, 1f, 0f, 1f, 0f, 0f, 0f}};
        for (int i = 0; i < courses.length; i++) {
            String[] c = courses[i];
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c[0]);
            m.put("name", c[1]);
            m.put("banner", "");
            m.put("time", c[2]);
            m.put("s", c[3]);
            m.put("model", "1");
            m.put("v", java.util.Arrays.asList(speeds[i]));
            m.put("p", java.util.Arrays.asList(inclines[i]));
            runCourses.add(m);
        }
    }

    // ---- Running groups (GroupRoutes): groups, their activities, invitations, runs, addresses ----

    /** A running group. An official group ("1") holds the official events and has no real owner. */
    public static class Group {
        public String groupid = "";
        public String name = "";
        /** Full image URL. */
        public String headpic = "";
        public String introduce = "";
        public String province = "";
        public String city = "";
        /** Code of the config_group_relation dictionary. */
        public String relation = "";
        /** Code of the config_group_tab dictionary. */
        public String tag = "";
        public String owneruid = "";
        /** The notice. */
        public String notify = "";
        /** "1": joining waits for a manager's approval; "0": an application joins at once. */
        public String needapprove = "1";
        public String official = "0";
        /** Seconds since the epoch. */
        public long createtime;
        /** Member uids in joining order, the owner first. */
        public final List<String> members = new ArrayList<>();
        /** Leaders (团长) besides the owner, at most two. */
        public final List<String> leaders = new ArrayList<>();
        /** Uids whose applications wait for approval. */
        public final List<String> applications = new ArrayList<>();

        public boolean isManager(String uid) {
            return owneruid.equals(uid) || leaders.contains(uid);
        }
    }

    /** A manager's invitation of a user into a group. */
    public static class GroupInvitation {
        public String groupid = "";
        public String manageruid = "";
        public String uid = "";
    }

    /**
     * An activity (race) of a group; the activities of an official group are the official events.
     * type: "0" 竞速 (least time over param metres), "1" 耐力 (distance), "2" 卡路里, "3" 步数.
     */
    public static class GroupActivity {
        public String activityid = "";
        public String groupid = "";
        public String name = "";
        public String type = "0";
        /** Metres (type 0). */
        public String param = "0";
        /** Seconds since the epoch. */
        public long starttime;
        public long endtime;
        public long enrollstarttime;
        public long enrollendtime;
        public String activitydes = "";
        public String awardsdes = "";
        /** Full image URL, or "". */
        public String banner = "";
        public String iswebactivity = "0";
        public String indexurl = "";
        /** "1": users sign up (official events); "0": every member takes part. */
        public String needapply = "0";
        public String creatoruid = "";
        public boolean cancelled;
        public String reason = "";
        /** Uids signed up (official events). */
        public final List<String> enrolled = new ArrayList<>();
    }

    /** A finished run. */
    public static class RunRecord {
        public String rid = "";
        public String uid = "";
        /** yyyy-MM-dd HH:mm:ss */
        public String datetime = "";
        /** Metres. */
        public int distance;
        /** Seconds. */
        public int runtime;
        /** Kilocalories. */
        public int calories;
        public int steps;
    }

    /** A user's prize receiver address. */
    public static class Address {
        public String uname = "";
        public String utelno = "";
        public String uprovince = "";
        public String ucity = "";
        public String udetail = "";
    }


    public final Map<String, Group> groups = new LinkedHashMap<>();
    public final List<GroupInvitation> groupInvitations = new ArrayList<>();
    public final Map<String, GroupActivity> groupActivities = new LinkedHashMap<>();
    public final List<RunRecord> runRecords = new ArrayList<>();
    /** By uid. */
    public final Map<String, Address> addresses = new LinkedHashMap<>();
    public int nextGroupId = 1001;
    public int nextActivityId = 2001;
    public int nextRid = 1;

    // Seeded: one official group with an official event whose sign-up is open.
    {
        long now = System.currentTimeMillis() / 1000;
        Group official = new Group();
        official.groupid = "1";
        official.name = "官方赛事";
        official.owneruid = "0";
        official.official = "1";
        official.needapprove = "0";
        official.introduce = "官方组织的线上跑步赛事";
        official.createtime = now - 30 * 86400L;
        groups.put(official.groupid, official);
        GroupActivity event = new GroupActivity();
        event.activityid = "1";
        event.groupid = official.groupid;
        event.name = "春季线上马拉松";
        event.type = "1";
        event.param = "42195";
        event.starttime = now + 86400L;
        event.endtime = now + 31 * 86400L;
        event.enrollstarttime = now - 7 * 86400L;
        event.enrollendtime = now + 20 * 86400L;
        event.activitydes = "活动期间累计跑满42.195公里即可完赛";
        event.awardsdes = "完赛即得电子奖牌";
        event.needapply = "1";
        event.banner = APP_API + "user.php?method=loadimage&image=official_banner_1.png";
        groupActivities.put(event.activityid, event);
        images.put("official_banner_1.png", Png.solid(750, 300, 0x2F9E75));
        // The message centre's seeded invitation and request (DiscoverData): 大力 (20003) asks to join
        // the seeded user's group 2, 小雨 (20002) invites the seeded user into her group 3.
        Group mine = new Group();
        mine.groupid = "2";
        mine.name = "晨光跑团";
        mine.owneruid = SEED_UID;
        mine.createtime = now - 20 * 86400L;
        mine.members.add(SEED_UID);
        mine.applications.add("20003");
        groups.put(mine.groupid, mine);
        Group hers = new Group();
        hers.groupid = "3";
        hers.name = "小雨跑团";
        hers.owneruid = "20002";
        hers.createtime = now - 15 * 86400L;
        hers.members.add("20002");
        groups.put(hers.groupid, hers);
        GroupInvitation invitation = new GroupInvitation();
        invitation.groupid = hers.groupid;
        invitation.manageruid = hers.owneruid;
        invitation.uid = SEED_UID;
        groupInvitations.add(invitation);
    }

    public synchronized Group group(String groupid) {
        return groupid == null ? null : groups.get(groupid);
    }

    /** A new group owned by uid, who is its first member, created now. */
    public synchronized Group addGroup(String owneruid, String name) {
        Group g = new Group();
        g.groupid = String.valueOf(nextGroupId++);
        g.owneruid = owneruid;
        g.name = name;
        g.createtime = System.currentTimeMillis() / 1000;
        g.members.add(owneruid);
        groups.put(g.groupid, g);
        return g;
    }

    /** A new activity of the group, of that type and goal, from start to end (seconds). */
    public synchronized GroupActivity addGroupActivity(String groupid, String type, String param, long start, long end) {
        GroupActivity a = new GroupActivity();
        a.activityid = String.valueOf(nextActivityId++);
        a.groupid = groupid;
        a.type = type;
        a.param = param;
        a.starttime = start;
        a.endtime = end;
        a.enrollstarttime = a.starttime;
        a.enrollendtime = a.endtime;
        groupActivities.put(a.activityid, a);
        return a;
    }

    public synchronized RunRecord addRunRecord(String uid, String datetime, int distance, int runtime, int calories, int steps) {
        RunRecord r = new RunRecord();
        r.rid = String.valueOf(nextRid++);
        r.uid = uid;
        r.datetime = datetime;
        r.distance = distance;
        r.runtime = runtime;
        r.calories = calories;
        r.steps = steps;
        runRecords.add(r);
        return r;
    }

    public synchronized RunRecord runRecord(String rid) {
        for (RunRecord r : runRecords) {
            if (r.rid.equals(rid)) {
                return r;
            }
        }
        return null;
    }

    public synchronized void addFollow(String uid, String fid) {
        Follow f = new Follow();
        f.uid = uid;
        f.fid = fid;
        f.time = System.currentTimeMillis();
        follows.add(f);
    }
    /** 手环绑定: bracelet id -> the uid it is bound to. */
    public final Map<String, String> braceletOwners = new LinkedHashMap<>();
    /** When set, images.example answers only once it opens (at most 5 s): a slow picture host. */
    public volatile java.util.concurrent.CountDownLatch pictureHold;
    /** 图片测试页的图: the picture the image test screen loads (images.example/book.png). */
    {
        images.put(ExtrasRoutes.BOOK, Png.solid(480, 320, 0x8E44AD));
    }
    /** 手环数据: bracelet id -> uploaded day records by date, and heart-rate readings by time. */
    public final Map<String, java.util.TreeMap<String, Map<String, Object>>> braceletDays = new LinkedHashMap<>();
    public final Map<String, java.util.TreeMap<String, Map<String, Object>>> braceletHearts = new LinkedHashMap<>();
}
