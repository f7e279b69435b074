/*
 * Stand-in for the app's backend: the discover tab's endpoints, answered from Store.discover, the
 * users, their follows and their runs (RecordRoutes' records, which are the live posts), in the
 * shapes the app's beans and callbacks read:
 *   record.php?live          JSON array of DiscoverLiveBean (newest first, 20 a page, after the rid
 *                            sent), or {code 1} when a first page is empty. myself=1: only uid's
 *                            runs; otherwise everyone's. state 1 when loginuid praised the run.
 *   praise.php?praise        CodeMsgBean {code 0 | 1 already praised | 2 no such run}; tells the
 *                            runner with a type-2 message. The run is a record's run or, failing
 *                            that, a group run record (Store.runRecords, the group feeds' runs)
 *   praise.php?cancel        {code 0 | 1 not praised}
 *   praise.php?show          DiscoverPraiserBean {code 0, result:[{uid, nickname, image, time}]} | {code 1}
 *   message.php?msglist      JSON array of the user's messages sent since the last look
 *   message.php?look         {code 0}; remembers the time sent as the last look
 *   message.php?jump         DiscoverLiveBean of the praised run with err 0, or {err 100} when the
 *                            message is not the user's, {err 101} when the praise was withdrawn
 *   course.php               {code 0, banner, gift, class} of the old course tab
 *   courseimage.php?loadbanner|loadcourse|loadclass   the stored picture named by image
 *   service Course_home      {banner, device, tag:[{id, tagname, course (first 3)}]}
 *   service Course_taglist / Course_subtaglist   courses of a tag / sub tag, 20 a page from start;
 *                            returnValue 1 for an unknown tag
 *   service search_user / search_groupinfo / search_course   keyword matches (users by nickname or
 *                            phone, other than the one searching; groups by name or introduction;
 *                            courses by title), returnValue 1 when nothing matches; users carry
 *                            state "1" when followed, else "0"
 * The group invitations and requests to join (message types 3 and 4) are answered by GroupRoutes.
 */
package server;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 发现页接口. */
final class DiscoverRoutes {

    static final String RECORD = "/app/api/record.php?";
    static final String PRAISE = "/app/api/praise.php?";
    static final String MESSAGE = "/app/api/message.php?";
    static final String COURSE_IMAGE = "/app/api/courseimage.php?";

    private DiscoverRoutes() {
    }

    static void register(final Backend b) {
        b.route(RECORD + "live", r -> live(b.store(), r));
        b.route(PRAISE + "praise", r -> praise(b.store(), r));
        b.route(PRAISE + "cancel", r -> cancelPraise(b.store(), r));
        b.route(PRAISE + "show", r -> showPraisers(b.store(), r));
        b.route(MESSAGE + "msglist", r -> messageList(b.store(), r));
        b.route(MESSAGE + "look", r -> look(b.store(), r));
        b.route(MESSAGE + "jump", r -> jump(b.store(), r));
        b.route("/app/api/course.php", r -> oldCourses(b.store(), r));
        b.route(COURSE_IMAGE + "loadbanner", r -> picture(b.store(), r));
        b.route(COURSE_IMAGE + "loadcourse", r -> picture(b.store(), r));
        b.route(COURSE_IMAGE + "loadclass", r -> picture(b.store(), r));
        b.route("service:Course_home", r -> strategyHome(b.store(), r));
        b.route("service:Course_taglist", r -> tagCourses(b.store(), r, false));
        b.route("service:Course_subtaglist", r -> tagCourses(b.store(), r, true));
        b.route("service:search_user", r -> searchUsers(b.store(), r));
        b.route("service:search_groupinfo", r -> searchGroups(b.store(), r));
        b.route("service:search_course", r -> searchCourses(b.store(), r));
    }

    static int intParam(Request r, String name, int fallback) {
        try {
            return Integer.parseInt(r.param(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static String userImageUrl(String image) {
        return Store.APP_API + "user.php?method=loadimage&image=" + image;
    }

    /** A run as the app's DiscoverLiveBean reads it, seen by viewer (state 1 when praised). */
    static Map<String, Object> liveBean(Store store, RecordRoutes.Run run, String viewer) {
        DiscoverData d = store.discover;
        Store.User u = store.user(String.valueOf(run.uid));
        List<Map<String, Object>> praisers = new ArrayList<>();
        for (DiscoverData.Praise p : d.praisesOf(run.rid)) {
            praisers.add(praiser(store, p));
        }
        int runs = 0;
        for (RecordRoutes.Run other : RecordRoutes.data(store).runs) {
            if (other.uid == run.uid) {
                runs++;
            }
        }
        String picture = d.routePictures.get(run.rid);
        return Answer.map("err", 0, "rid", Integer.parseInt(run.rid), "uid", run.uid,
                "nickname", u == null ? "" : u.nickname, "image", u == null ? "" : u.image,
                "gender", u == null || u.gender.isEmpty() ? 0 : Integer.parseInt(u.gender),
                "distance", run.distance, "runtime", run.runtime, "calories", String.valueOf(run.calories),
                "datetime", run.datetime, "url", picture == null ? "" : picture, "count", runs,
                "praise", praisers.size(), "state", d.praiseOf(run.rid, viewer) == null ? 0 : 1,
                "praiserList", praisers, "medal", new ArrayList<Object>());
    }

    /** The run with that rid, or null. */
    static RecordRoutes.Run run(Store store, String rid) {
        for (RecordRoutes.Run run : RecordRoutes.data(store).runs) {
            if (run.rid.equals(rid)) {
                return run;
            }
        }
        return null;
    }

    static Map<String, Object> praiser(Store store, DiscoverData.Praise p) {
        Store.User u = store.user(p.uid);
        return Answer.map("uid", p.uid, "nickname", u == null ? "" : u.nickname,
                "image", u == null ? "" : u.image, "time", p.time);
    }

    static Answer live(Store store, Request r) {
        String uid = r.param("uid");
        boolean myself = "1".equals(r.param("myself"));
        String after = r.param("rid");
        boolean first = after == null || "0".equals(after);
        int length = intParam(r, "length", 20);
        List<RecordRoutes.Run> runs = new ArrayList<>(RecordRoutes.data(store).runs);
        Collections.sort(runs, new Comparator<RecordRoutes.Run>() {
            @Override
            public int compare(RecordRoutes.Run a, RecordRoutes.Run b) {
                int byTime = b.datetime.compareTo(a.datetime);
                return byTime != 0 ? byTime : Integer.parseInt(b.rid) - Integer.parseInt(a.rid);
            }
        });
        List<Map<String, Object>> page = new ArrayList<>();
        boolean passed = first;
        for (RecordRoutes.Run run : runs) {
            if (!passed) {
                passed = run.rid.equals(after);
            } else if ((!myself || String.valueOf(run.uid).equals(uid)) && page.size() < length) {
                page.add(liveBean(store, run, r.param("loginuid")));
            }
        }
        if (page.isEmpty() && first) {
            return Answer.of("code", 1, "msg", "暂无直播");
        }
        return Answer.json(page);
    }

    static Answer praise(Store store, Request r) {
        DiscoverData d = store.discover;
        String uid = r.param("uid");
        String rid = r.param("rid");
        RecordRoutes.Run run = run(store, rid);
        Store.RunRecord groupRun = run == null ? store.runRecord(rid) : null;
        if (run == null && groupRun == null) {
            return Answer.of("code", 2, "msg", "记录不存在");
        }
        if (d.praiseOf(rid, uid) != null) {
            return Answer.of("code", 1, "msg", "已经赞过了");
        }
        d.praise(rid, uid, Store.now());
        Store.User u = store.user(uid);
        String runner = run != null ? String.valueOf(run.uid) : groupRun.uid;
        if (!runner.equals(uid)) {
            DiscoverData.Message m = d.message(runner, 2, "点赞", (u == null ? "" : u.nickname) + "赞了你的跑步", Store.now());
            m.rid = rid;
            m.pid = uid;
        }
        return Answer.of("code", 0, "msg", "点赞成功");
    }

    static Answer cancelPraise(Store store, Request r) {
        DiscoverData d = store.discover;
        DiscoverData.Praise p = d.praiseOf(r.param("rid"), r.param("uid"));
        if (p == null) {
            return Answer.of("code", 1, "msg", "尚未点赞");
        }
        d.praises.remove(p);
        return Answer.of("code", 0, "msg", "已取消点赞");
    }

    static Answer showPraisers(Store store, Request r) {
        List<DiscoverData.Praise> all = store.discover.praisesOf(r.param("rid"));
        int start = Math.min(intParam(r, "start", 0), all.size());
        int end = Math.min(start + intParam(r, "length", 500), all.size());
        if (start >= end) {
            return Answer.of("code", 1, "msg", "暂无点赞");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (DiscoverData.Praise p : all.subList(start, end)) {
            list.add(praiser(store, p));
        }
        return Answer.of("code", 0, "result", list);
    }

    static Answer messageList(Store store, Request r) {
        String uid = r.param("uid");
        String since = store.discover.lastLook.get(uid);
        List<DiscoverData.Message> list = new ArrayList<>();
        for (DiscoverData.Message m : store.discover.messages) {
            if (m.uid.equals(uid) && (since == null || m.send_time.compareTo(since) > 0)) {
                list.add(m);
            }
        }
        return Answer.json(list);
    }

    static Answer look(Store store, Request r) {
        store.discover.lastLook.put(r.param("uid"), r.param("datetime"));
        return Answer.of("code", 0, "msg", "ok");
    }

    static Answer jump(Store store, Request r) {
        String uid = r.param("uid");
        DiscoverData.Message m = store.discover.message(r.param("id"));
        if (m == null || !m.uid.equals(uid) || m.type != 2) {
            return Answer.of("err", 100, "msg", "非法用户");
        }
        RecordRoutes.Run run = run(store, m.rid);
        if (run == null || store.discover.praiseOf(m.rid, m.pid) == null) {
            return Answer.of("err", 101, "msg", "对方已取消点赞");
        }
        return Answer.json(liveBean(store, run, uid));
    }

    static Answer oldCourses(Store store, Request r) {
        Map<String, List<DiscoverData.OldCourse>> kinds = new LinkedHashMap<>();
        kinds.put("banner", new ArrayList<DiscoverData.OldCourse>());
        kinds.put("gift", new ArrayList<DiscoverData.OldCourse>());
        kinds.put("class", new ArrayList<DiscoverData.OldCourse>());
        for (DiscoverData.OldCourse c : store.discover.oldCourses) {
            kinds.get(c.kind).add(c);
        }
        return Answer.of("code", 0, "banner", kinds.get("banner"), "gift", kinds.get("gift"), "class", kinds.get("class"));
    }

    static Answer picture(Store store, Request r) {
        byte[] png = store.images.get(r.param("image"));
        return png == null ? Answer.notFound(r.param("image")) : Answer.bytes("image/png", png);
    }

    static Answer strategyHome(Store store, Request r) {
        DiscoverData d = store.discover;
        List<Map<String, Object>> tags = new ArrayList<>();
        for (DiscoverData.Tag t : d.tags) {
            if (!t.parentid.isEmpty()) {
                continue;
            }
            List<DiscoverData.Course> courses = new ArrayList<>();
            for (DiscoverData.Course c : d.courses) {
                if (c.tagid.equals(t.id) && courses.size() < 3) {
                    courses.add(c);
                }
            }
            tags.add(Answer.map("id", t.id, "tagname", t.tagname, "course", courses));
        }
        return Answer.svc(0, "success", Answer.map("banner", d.banners, "device", d.devices, "tag", tags));
    }

    static <T> List<T> page(List<T> all, Request r) {
        int start = Math.min(Math.max(intParam(r, "start", 0), 0), all.size());
        return new ArrayList<>(all.subList(start, Math.min(start + intParam(r, "length", 20), all.size())));
    }

    static Answer tagCourses(Store store, Request r, boolean sub) {
        String tagid = r.param("tagid");
        boolean known = false;
        for (DiscoverData.Tag t : store.discover.tags) {
            known |= t.id.equals(tagid);
        }
        if (!known) {
            return Answer.svc(1, "分类不存在", null);
        }
        List<DiscoverData.Course> list = new ArrayList<>();
        for (DiscoverData.Course c : store.discover.courses) {
            if ((sub ? c.subtagid : c.tagid).equals(tagid)) {
                list.add(c);
            }
        }
        return Answer.svc(0, "success", page(list, r));
    }

    static boolean matches(String text, String keyword) {
        return keyword != null && !keyword.isEmpty() && text != null && text.contains(keyword);
    }

    static boolean follows(Store store, String uid, String fid) {
        for (Store.Follow f : store.follows) {
            if (uid != null && uid.equals(f.uid) && fid.equals(f.fid)) {
                return true;
            }
        }
        return false;
    }

    static Answer searchUsers(Store store, Request r) {
        String keyword = r.param("keyword");
        List<Object> found = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            if (u.uid.equals(r.param("uid"))) {
                continue;
            }
            if (matches(u.nickname, keyword) || (keyword != null && keyword.equals(u.username))) {
                found.add(UserRoutes.person(u, "image", userImageUrl(u.image), "state", follows(store, r.param("uid"), u.uid) ? "1" : "0"));
            }
        }
        if (found.isEmpty()) {
            return Answer.svc(1, "没有找到相关用户", null);
        }
        return Answer.svc(0, "success", Answer.map("user", page(found, r)));
    }

    static Answer searchCourses(Store store, Request r) {
        List<DiscoverData.Course> found = new ArrayList<>();
        for (DiscoverData.Course c : store.discover.courses) {
            if (matches(c.title, r.param("keyword"))) {
                found.add(c);
            }
        }
        if (found.isEmpty()) {
            return Answer.svc(1, "没有找到相关攻略", null);
        }
        return Answer.svc(0, "success", page(found, r));
    }

    /**
     * The groups Store keeps (a field named groups, a collection or a map of group objects, which
     * the group routes add), each read as the app's GroupDataBean: groupid, name, headpic,
     * membercount (or the size of members), introduce, plus joined 1 when the user is among the
     * members. None when Store has no groups.
     */
    static List<Map<String, Object>> storeGroups(Store store, String uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        Object groups;
        try {
            Field f = Store.class.getField("groups");
            groups = f.get(store);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return list;
        }
        Collection<?> all = groups instanceof Map ? ((Map<?, ?>) groups).values()
                : groups instanceof Collection ? (Collection<?>) groups : Collections.emptyList();
        for (Object g : all) {
            Map<String, Object> bean = Answer.GSON.fromJson(Answer.GSON.toJson(g), LinkedHashMap.class);
            Object count = bean.get("membercount");
            if (count == null && bean.get("members") instanceof Collection) {
                count = ((Collection<?>) bean.get("members")).size();
            }
            Map<String, Object> row = Answer.map("groupid", text(bean.get("groupid")), "name", text(bean.get("name")),
                    "headpic", text(bean.get("headpic")), "membercount", text(count),
                    "introduce", text(bean.get("introduce")), "joined", isMember(store, bean, text(bean.get("groupid")), uid) ? 1 : 0);
            list.add(row);
        }
        return list;
    }

    static String text(Object o) {
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) {
            return String.valueOf(((Double) o).longValue());
        }
        return o == null ? "" : String.valueOf(o);
    }

    static boolean isMember(Store store, Map<String, Object> group, String groupid, String uid) {
        Object members = group.get("members");
        if (members instanceof Collection) {
            for (Object m : (Collection<?>) members) {
                if (uid.equals(text(m instanceof Map ? ((Map<?, ?>) m).get("uid") : m))) {
                    return true;
                }
            }
        }
        return false;
    }

    static Answer searchGroups(Store store, Request r) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> g : storeGroups(store, r.param("uid"))) {
            if (matches((String) g.get("name"), r.param("keyword")) || matches((String) g.get("introduce"), r.param("keyword"))) {
                found.add(g);
            }
        }
        if (found.isEmpty()) {
            return Answer.svc(1, "没有找到相关跑团", null);
        }
        return Answer.svc(0, "success", page(found, r));
    }
}
