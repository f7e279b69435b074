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
        /** Uids that praised the run. */
        public final List<String> praisedBy = new ArrayList<>();
    }

    /** A user's prize receiver address. */
    public static class Address {
        public String uname = "";
        public String utelno = "";
        public String uprovince = "";
        public String ucity = "";
        public String udetail = "";
    }

    /** uid follows fid; the users one follows are one's friends when inviting. */
    public static class Follow {
        public String uid = "";
        public String fid = "";
    }

    public final Map<String, Group> groups = new LinkedHashMap<>();
    public final List<GroupInvitation> groupInvitations = new ArrayList<>();
    public final Map<String, GroupActivity> groupActivities = new LinkedHashMap<>();
    public final List<RunRecord> runRecords = new ArrayList<>();
    /** By uid. */
    public final Map<String, Address> addresses = new LinkedHashMap<>();
    public final List<Follow> follows = new ArrayList<>();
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

    public synchronized void follow(String uid, String fid) {
        Follow f = new Follow();
        f.uid = uid;
        f.fid = fid;
        follows.add(f);
    }
}
