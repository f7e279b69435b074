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
}
