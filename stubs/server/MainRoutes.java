/*
 * Stand-in for the app's backend: what the main screen asks for on opening, answered from the data
 * kept in Store.main:
 *   notice.php?getnotice        NoticeAndConfigBean {code 0 | 12 unknown uid, result:{notice, config,
 *                               activity, grouprelation, grouptag, apptheme}}; the notice part is
 *                               {code 0, result:{id, title, content, datetime, block}} the first time
 *                               a user asks after the notice is posted, {code 1} after that
 *   service activity_getactivity GroupWebActivityBean {returnValue 0 | 12, returnData: the group web
 *                               activities running now whose popup is on (needopenappnotify "1")}
 *   /bracelet/bracelet_version  BraceletUpdateBean {result 1, param:[{type, url, newVersion}]} with
 *                               the firmware newer than the bracelet's ("mcu" against softversion,
 *                               "ble" against blueversion), {result 0, param:[]} when none is
 *   /bracelet/firmware?file=    the firmware file's bytes (404 when unknown)
 */
package server;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** 主页面接口. */
final class MainRoutes {

    static final String BRACELET = "http://bracelet.vendor.example:8089/bracelet/";

    private MainRoutes() {
    }

    static void register(final Backend b) {
        b.route("/app/api/notice.php?getnotice", r -> notice(b.store(), r));
        b.route("service:activity_getactivity", r -> webActivities(b.store(), r));
        b.route("/bracelet/bracelet_version", r -> braceletVersion(b.store(), r));
        b.route("/bracelet/firmware", r -> firmware(b.store(), r));
    }

    /** A notice posted to every user; each user is given it once. */
    public static class Notice {
        public String id = "";
        public String title = "";
        public String content = "";
        public String datetime = "";
        public String block = "0";
        public final Set<String> shownTo = new HashSet<>();
    }

    /** 主题: the pictures of the train tab's head and body. */
    public static class Theme {
        public String id = "";
        public String name = "";
        public String head_url = "";
        public String body_url = "";
        public String status = "1";
        public String starttime = "";
        public String endtime = "";
        public String updatetime = "";
    }

    /** A group web activity (GroupWebActivityBean.ReturnDataBean); times are yyyy-MM-dd HH:mm:ss. */
    public static class WebActivity {
        public String activityid = "";
        public String name = "";
        public String descript = "";
        public String banner = "";
        public String indexad = "";
        public String indexurl = "";
        public String comletead = "";
        public String completeurl = "";
        public String completeaction = "";
        public String starttime = "";
        public String endtime = "";
        public String updatetime = "";
        public String operator = "";
        public String showflash = "0";
        public String needopenappnotify = "1";
        public String needcompletenotify = "0";
    }

    /** A bracelet firmware file: type "mcu" or "ble", its version and bytes. */
    public static class Firmware {
        public String type;
        public String version;
        public String file;
        public byte[] bytes;

        public String url() {
            return BRACELET + "firmware?file=" + file;
        }
    }

    /** The main screen's data, seeded with one notice, the config, a theme, one web activity and one firmware. */
    public static class Data {
        public final List<Notice> notices = new ArrayList<>();
        /** barragecount, barrageinteval, adjusts, adjusti, rtmode, rttime */
        public final Map<String, String> config = new LinkedHashMap<>();
        /** title, url, type of the activity the train tab links to; empty for none */
        public final Map<String, String> activity = new LinkedHashMap<>();
        /** 跑团标签 101-105 and 跑团关系 201-204 */
        public final Map<String, String> groupTags = new LinkedHashMap<>();
        public final Map<String, String> groupRelations = new LinkedHashMap<>();
        public Theme theme;
        public final List<WebActivity> webActivities = new ArrayList<>();
        public final List<Firmware> firmwares = new ArrayList<>();

        Data(Map<String, byte[]> images) {
            Notice n = new Notice();
            n.id = "1";
            n.title = "系统公告";
            n.content = "新版本上线了，跑团活动每周更新，快来参加吧！";
            n.datetime = "2018-03-01 09:00:00";
            notices.add(n);

            config.put("barragecount", "20");
            config.put("barrageinteval", "5");
            config.put("adjusts", "0.5");
            config.put("adjusti", "1");
            config.put("rtmode", "1");
            config.put("rttime", "30");

            activity.put("title", "春季跑步季");
            activity.put("url", Store.APP_API + "activity.php?id=1");
            activity.put("type", "1");

            String[] tags = {"健身", "减肥", "马拉松", "夜跑", "晨跑"};
            for (int i = 0; i < tags.length; i++) {
                groupTags.put(String.valueOf(101 + i), tags[i]);
            }
            String[] relations = {"同事", "同学", "朋友", "家人"};
            for (int i = 0; i < relations.length; i++) {
                groupRelations.put(String.valueOf(201 + i), relations[i]);
            }

            theme = new Theme();
            theme.id = "1";
            theme.name = "春季主题";
            theme.head_url = image(images, "theme_head_1.png", 750, 300, 0x4CAF50);
            theme.body_url = image(images, "theme_body_1.png", 750, 900, 0xE8F5E9);
            theme.starttime = "2018-03-01 00:00:00";
            theme.endtime = "2099-12-31 23:59:59";
            theme.updatetime = "2018-03-01 00:00:00";

            long day = 24 * 3600 * 1000L;
            WebActivity w = new WebActivity();
            w.activityid = "1";
            w.name = "春季跑团挑战赛";
            w.descript = "一个月内跑满100公里，赢取奖牌";
            w.indexad = image(images, "web_activity_1.png", 600, 800, 0xE94B3C);
            w.banner = w.indexad;
            w.indexurl = Store.APP_API + "activity.php?id=1";
            w.comletead = image(images, "web_activity_1_done.png", 480, 480, 0xF2A541);
            w.completeurl = Store.APP_API + "activity.php?id=1&complete=1";
            w.starttime = time(System.currentTimeMillis() - day);
            w.endtime = time(System.currentTimeMillis() + 30 * day);
            w.updatetime = w.starttime;
            w.operator = "官方";
            webActivities.add(w);

            Firmware f = new Firmware();
            f.type = "mcu";
            f.version = "1.6";
            f.file = "K18S_mcu_1.6.bin";
            f.bytes = ("K18S firmware " + f.version).getBytes(StandardCharsets.US_ASCII);
            firmwares.add(f);
        }

        private static String image(Map<String, byte[]> images, String name, int w, int h, int rgb) {
            images.put(name, Png.solid(w, h, rgb));
            return Store.APP_API + "user.php?method=loadimage&image=" + name;
        }
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    static Answer notice(Store store, Request r) {
        String uid = r.param("uid");
        if (store.user(uid) == null) {
            return Answer.of("code", 12, "msg", "用户不存在");
        }
        Data d = store.main;
        Map<String, Object> notice;
        Notice latest = d.notices.isEmpty() ? null : d.notices.get(d.notices.size() - 1);
        if (latest != null && latest.shownTo.add(uid)) {
            notice = Answer.map("code", 0, "msg", "success", "result", Answer.map("id", latest.id,
                    "title", latest.title, "content", latest.content, "datetime", latest.datetime, "block", latest.block));
        } else {
            notice = Answer.map("code", 1, "msg", "暂无公告");
        }
        Map<String, Object> result = Answer.map("notice", notice, "config", d.config,
                "activity", d.activity.isEmpty() ? null : d.activity,
                "grouprelation", d.groupRelations, "grouptag", d.groupTags, "apptheme", d.theme);
        return Answer.of("code", 0, "msg", "success", "result", result);
    }

    static Answer webActivities(Store store, Request r) {
        if (store.user(r.param("uid")) == null) {
            return Answer.svc(12, "用户不存在", null);
        }
        String now = time(System.currentTimeMillis());
        List<WebActivity> list = new ArrayList<>();
        for (WebActivity w : store.main.webActivities) {
            if ("1".equals(w.needopenappnotify) && w.starttime.compareTo(now) <= 0 && now.compareTo(w.endtime) <= 0) {
                list.add(w);
            }
        }
        return Answer.svc(0, "success", list);
    }

    static Answer braceletVersion(Store store, Request r) {
        List<Map<String, Object>> param = new ArrayList<>();
        for (Firmware f : store.main.firmwares) {
            String current = "mcu".equals(f.type) ? r.param("softversion") : r.param("blueversion");
            if (newer(f.version, current)) {
                param.add(Answer.map("type", f.type, "url", f.url(), "newVersion", f.version));
            }
        }
        return Answer.of("result", param.isEmpty() ? 0 : 1, "param", param);
    }

    static Answer firmware(Store store, Request r) {
        for (Firmware f : store.main.firmwares) {
            if (f.file.equals(r.param("file"))) {
                return Answer.bytes("application/octet-stream", f.bytes);
            }
        }
        return Answer.notFound(String.valueOf(r.param("file")));
    }

    /** Dotted versions compared part by part as numbers; an empty or unreadable current one is older. */
    static boolean newer(String version, String current) {
        if (current == null || current.isEmpty()) {
            return true;
        }
        String[] a = version.split("\\.");
        String[] b = current.split("\\.");
        try {
            for (int i = 0; i < Math.max(a.length, b.length); i++) {
                int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
                int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
                if (x != y) {
                    return x > y;
                }
            }
        } catch (NumberFormatException e) {
            return true;
        }
        return false;
    }
}
