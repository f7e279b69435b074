/*
 * Stand-in for the app's backend: the discover tab's data (Store.discover): praises of the users'
 * runs (the runs themselves, shown as live posts, are RecordRoutes' records), route pictures of
 * some runs, the users' messages, the strategy tab's banners, devices, tags and courses, and the
 * old course tab's courses. The praises are kept here for every run: the records' runs and the group
 * tests' run records (Store.runRecords). Seeded with praises of the seeded user's newest run by two of the me
 * tab's runners (MeRoutes: 20001 阿飞, 20002 小雨, 20003 大力) and messages to the seeded user.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** 发现页数据. */
public class DiscoverData {

    public static class Praise {
        public String rid;
        public String uid;
        public String time;
    }

    /**
     * A message to uid, in the app's DiscoverMessageBean fields. Type 2 praise (rid and the
     * praiser in pid), 3 invitation to groupid from the manager pid, 4 request of pid to join
     * groupid, 5 notice (redirecttype "0" address form, "1" web page redirecturl), 6 feedback reply.
     */
    public static class Message {
        public String id;
        public transient String uid;
        public String title;
        public String content;
        public int type;
        public String send_time;
        /** "0" waiting, "1" accepted, "2" rejected (types 3 and 4). */
        public String invitestatus = "0";
        public String groupid = "";
        public String pid = "";
        public String activityid = "";
        public String redirecttype = "";
        public String redirecturl = "";
        /** The praised run (type 2). */
        public transient String rid = "";

        /** Names the group and the other user (types 3 and 4). */
        public Message about(String groupid, String pid) {
            this.groupid = groupid;
            this.pid = pid;
            return this;
        }
    }

    /** A strategy tag; a sub tag names its tag in parentid. */
    public static class Tag {
        public String id;
        public String tagname;
        public String parentid = "";
    }

    public static class Course {
        public String id;
        public String title;
        public String image;
        public int pv;
        public String tagid;
        public String subtagid = "";
    }

    /** A banner or device picture of the strategy tab: jumptype "0" course, "1" tag, "2" link. */
    public static class Banner {
        public String name;
        public String banner;
        public String jumplink = "";
        public String jumptype;
        public String courseid = "";
        public String tagid = "";
    }

    /** A course of the old course tab; kind is banner, gift (featured) or class (recommended). */
    public static class OldCourse {
        public int id;
        public int pid;
        public int jump;
        public String name;
        public String title;
        public String image;
        public String content = "";
        public transient String kind;
    }

    /** Route pictures of runs, by rid. */
    public final Map<String, String> routePictures = new LinkedHashMap<>();
    public final List<Praise> praises = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public int nextMessageId = 1;
    /** The time each user last looked at the messages (message.php?method=look). */
    public final Map<String, String> lastLook = new LinkedHashMap<>();
    public final List<Banner> banners = new ArrayList<>();
    public final List<Banner> devices = new ArrayList<>();
    public final List<Tag> tags = new ArrayList<>();
    public final List<Course> courses = new ArrayList<>();
    public final List<OldCourse> oldCourses = new ArrayList<>();

    public DiscoverData(Store store) {
        long now = System.currentTimeMillis();
        long hour = 3600 * 1000L;
        // The seeded user's newest run, praised by two runners, has its route picture.
        List<RecordRoutes.Run> runs = RecordRoutes.data(store).runs;
        String mine = runs.get(runs.size() - 1).rid;
        routePicture(store, mine, 0x5C946E);
        praise(mine, "20001", "2018-06-02 08:10:00");
        praise(mine, "20002", "2018-06-02 09:30:00");

        Message m = message(Store.SEED_UID, 2, "点赞", "阿飞赞了你的跑步", "2018-06-02 08:10:00");
        m.rid = mine;
        m.pid = "20001";
        // Store's seeded invitation (group 3) and request to join (group 2).
        message(Store.SEED_UID, 3, "跑团邀请", "小雨邀请你加入跑团", time(now - 10 * hour)).about("3", "20002");
        message(Store.SEED_UID, 4, "入团申请", "大力申请加入你的跑团", time(now - 9 * hour)).about("2", "20003");
        m = message(Store.SEED_UID, 5, "活动通知", "春季跑步季开始报名", time(now - 8 * hour));
        m.redirecttype = "1";
        m.redirecturl = "http://app.example/app/index.php/Index/show/id/1";
        m = message(Store.SEED_UID, 5, "中奖通知", "请填写收货地址", time(now - 7 * hour));
        m.redirecttype = "0";
        message(Store.SEED_UID, 6, "意见反馈", "客服回复了你的反馈", time(now - 6 * hour));

        tag("1", "新手入门", "");
        tag("2", "跑步装备", "");
        tag("3", "跑鞋", "2");
        course(store, "1", "新手如何开始跑步", 1200, "1", "", 0xF6AE2D);
        course(store, "2", "跑前热身五分钟", 860, "1", "", 0xF26419);
        course(store, "3", "小步快跑入门", 640, "1", "", 0x86BBD8);
        course(store, "4", "怎样挑选一双跑鞋", 990, "2", "3", 0x33658A);
        course(store, "5", "跑步手表值得买吗", 300, "2", "", 0x2F4858);
        banner(banners, store, "春季跑步季", "2", "", "", "http://app.example/app/index.php/Index/show/id/1", 0x9BC53D);
        banner(banners, store, "新手入门", "1", "", "1", "", 0xE55934);
        banner(devices, store, "跑步机", "0", "5", "", "", 0x5BC0EB);

        oldCourse(store, "banner", 1, 0, 1, "春季跑步季", "春季跑步季", "", 0xFDE74C);
        oldCourse(store, "gift", 11, 1, 0, "燃脂跑", "燃脂跑", "", 0xC3423F);
        oldCourse(store, "gift", 12, 1, 0, "间歇跑", "间歇跑", "", 0x211A1E);
        oldCourse(store, "gift", 13, 1, 0, "长距离慢跑", "长距离慢跑", "", 0x5F0F40);
        oldCourse(store, "gift", 14, 1, 0, "坡度跑", "坡度跑", "", 0x9A031E);
        oldCourse(store, "class", 21, 0, 0, "新手入门", "新手入门", "", 0xFB8B24);
        oldCourse(store, "class", 22, 0, 0, "家庭健身", "家庭健身", "", 0xE36414);
        oldCourse(store, "class", 23, 0, 0, "核心强化", "核心强化", "", 0x0F4C5C);
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /** A route picture of that colour for the run. */
    public void routePicture(Store store, String rid, int colour) {
        String name = "route_" + Integer.toHexString(colour) + ".png";
        store.images.put(name, Png.solid(320, 160, colour));
        routePictures.put(rid, Store.APP_API + "user.php?method=loadimage&image=" + name);
    }

    public Praise praise(String rid, String uid, String time) {
        Praise p = new Praise();
        p.rid = rid;
        p.uid = uid;
        p.time = time;
        praises.add(p);
        return p;
    }

    /** The praise of that user on that run, or null. */
    public Praise praiseOf(String rid, String uid) {
        for (Praise p : praises) {
            if (p.rid.equals(rid) && p.uid.equals(uid)) {
                return p;
            }
        }
        return null;
    }

    public List<Praise> praisesOf(String rid) {
        List<Praise> list = new ArrayList<>();
        for (Praise p : praises) {
            if (p.rid.equals(rid)) {
                list.add(p);
            }
        }
        return list;
    }

    public Message message(String uid, int type, String title, String content, String time) {
        Message m = new Message();
        m.id = String.valueOf(nextMessageId++);
        m.uid = uid;
        m.type = type;
        m.title = title;
        m.content = content;
        m.send_time = time;
        messages.add(m);
        return m;
    }

    /** Marks the waiting type-3/4 messages about groupid from pid as accepted or rejected. */
    public void answered(int type, String groupid, String pid, boolean yes) {
        for (Message m : messages) {
            if (m.type == type && m.groupid.equals(groupid) && m.pid.equals(pid) && "0".equals(m.invitestatus)) {
                m.invitestatus = yes ? "1" : "2";
            }
        }
    }

    public Message message(String id) {
        for (Message m : messages) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        return null;
    }

    private void tag(String id, String name, String parentid) {
        Tag t = new Tag();
        t.id = id;
        t.tagname = name;
        t.parentid = parentid;
        tags.add(t);
    }

    private void course(Store store, String id, String title, int pv, String tagid, String subtagid, int colour) {
        Course c = new Course();
        c.id = id;
        c.title = title;
        c.pv = pv;
        c.tagid = tagid;
        c.subtagid = subtagid;
        String name = "course_" + id + ".png";
        store.images.put(name, Png.solid(224, 144, colour));
        c.image = Store.APP_API + "user.php?method=loadimage&image=" + name;
        courses.add(c);
    }

    private static void banner(List<Banner> list, Store store, String name, String jumptype, String courseid,
                               String tagid, String link, int colour) {
        Banner b = new Banner();
        b.name = name;
        b.jumptype = jumptype;
        b.courseid = courseid;
        b.tagid = tagid;
        b.jumplink = link;
        String image = "banner_" + Integer.toHexString(colour) + ".png";
        store.images.put(image, Png.solid(375, 160, colour));
        b.banner = Store.APP_API + "user.php?method=loadimage&image=" + image;
        list.add(b);
    }

    private void oldCourse(Store store, String kind, int id, int pid, int jump, String name, String title,
                           String content, int colour) {
        OldCourse c = new OldCourse();
        c.kind = kind;
        c.id = id;
        c.pid = pid;
        c.jump = jump;
        c.name = name;
        c.title = title;
        c.content = content;
        c.image = "course_old_" + id + ".png";
        store.images.put(c.image, Png.solid(200, 150, colour));
        oldCourses.add(c);
    }
}
