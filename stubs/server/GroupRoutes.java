/*
 * Stand-in for the app's backend: the running groups. Service API actions (answers
 * {returnValue, returnMsg, returnData} in the shapes of bean/group):
 *   group_grouplist       {officialactivity, mycreategroup, myjoingroup, myrecgroup}
 *   group_applygroup      joins at once when needapprove "0", else waits for approval | 101700 no group
 *   group_approvegroup / group_disagreegroup, group_acceptinvite / group_rejectinvite
 *   group_upgroupicon     {fullname: image URL} (multipart field upfile)
 *   group_create          the new group | 101500 missing field
 *   group_groupdetail     {manager, ismember, groupinfo, activity, members, rankone, newlive} | 101800
 *   group_updategroup / group_updatenotice (managers), group_quitgroup (103200 103201 103203 103204),
 *   group_dismissgroup (103400 103401)
 *   group_groupmembers / group_searchmember   [{memberuid, nickname, image, manager 2 owner|1 leader|0}]
 *   group_setmanager (101901 101902 101905 101906), group_kickout (102002 102003 102005 102006)
 *   group_friendlist / group_searchfriend     the users one follows who are not members
 *   group_invitefriend    returnData = the uids this manager has invited into the group
 *   group_createactivity (102101 102102 102103 102104), group_activityinfo, group_activityrank,
 *   group_activityapply (102601 102602 102603 102604 102606 102607), group_activityquit
 *   (103100 103102 103103 103104), group_cancelactivity (102900 102903 102904),
 *   group_historicalactivity, group_historicalmatch, group_officialactivity
 *   user_getaddress / user_updateaddress   the prize receiver address
 * Old API (record.php):
 *   grouplive / groupactivitylive   bare array of runs; {code 1} when there are none, {code 2} past the end
 *   (groupranking: RecordRoutes, over both run stores)
 * Runs are praised through praise.php (DiscoverRoutes, which keeps the praises in Store.discover).
 * An invitation or a request to join also goes to the message centre (Store.discover messages of
 * type 3 / 4); answering it marks the message.
 * Ranks and live feeds are computed from the stored run records of the members or participants.
 */
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** 跑团接口. */
final class GroupRoutes {

    static final String RECORD = "/app/api/record.php?";

    private GroupRoutes() {
    }

    static void register(final Backend b) {
        b.route("service:group_grouplist", r -> groupList(b.store(), r));
        b.route("service:group_applygroup", r -> apply(b.store(), r));
        b.route("service:group_approvegroup", r -> approve(b.store(), r, true));
        b.route("service:group_disagreegroup", r -> approve(b.store(), r, false));
        b.route("service:group_acceptinvite", r -> answerInvite(b.store(), r, true));
        b.route("service:group_rejectinvite", r -> answerInvite(b.store(), r, false));
        b.route("service:group_upgroupicon", r -> uploadIcon(b.store(), r));
        b.route("service:group_create", r -> create(b.store(), r));
        b.route("service:group_groupdetail", r -> detail(b.store(), r));
        b.route("service:group_updategroup", r -> update(b.store(), r));
        b.route("service:group_updatenotice", r -> updateNotice(b.store(), r));
        b.route("service:group_quitgroup", r -> quit(b.store(), r));
        b.route("service:group_dismissgroup", r -> dismiss(b.store(), r));
        b.route("service:group_groupmembers", r -> members(b.store(), r, null));
        b.route("service:group_searchmember", r -> members(b.store(), r, r.param("search", "")));
        b.route("service:group_setmanager", r -> setManager(b.store(), r));
        b.route("service:group_kickout", r -> kick(b.store(), r));
        b.route("service:group_friendlist", r -> friends(b.store(), r, null));
        b.route("service:group_searchfriend", r -> friends(b.store(), r, r.param("search", "")));
        b.route("service:group_invitefriend", r -> invite(b.store(), r));
        b.route("service:group_createactivity", r -> createActivity(b.store(), r));
        b.route("service:group_activityinfo", r -> activityInfo(b.store(), r));
        b.route("service:group_activityrank", r -> activityRank(b.store(), r));
        b.route("service:group_activityapply", r -> activityApply(b.store(), r));
        b.route("service:group_activityquit", r -> activityQuit(b.store(), r));
        b.route("service:group_cancelactivity", r -> cancelActivity(b.store(), r));
        b.route("service:group_historicalactivity", r -> history(b.store(), r, false));
        b.route("service:group_historicalmatch", r -> history(b.store(), r, true));
        b.route("service:group_officialactivity", r -> officialActivity(b.store(), r));
        b.route("service:user_getaddress", r -> getAddress(b.store(), r));
        b.route("service:user_updateaddress", r -> updateAddress(b.store(), r));
        b.route(RECORD + "grouplive", r -> groupLive(b.store(), r));
        b.route(RECORD + "groupactivitylive", r -> activityLive(b.store(), r));
    }

    // ---- helpers ----

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String uid(Request r) {
        return r.param("uid", "");
    }

    static String imageUrl(String name) {
        return name == null || name.isEmpty() ? "" : Store.APP_API + "user.php?method=loadimage&image=" + name;
    }

    static String nickname(Store s, String uid) {
        Store.User u = s.user(uid);
        return u == null ? "" : u.nickname;
    }

    static String avatar(Store s, String uid) {
        Store.User u = s.user(uid);
        return u == null ? "" : imageUrl(u.image);
    }

    static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static long seconds(String datetime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(datetime).getTime() / 1000;
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }

    static <T> List<T> page(List<T> all, Request r, int defLength) {
        int start = Math.max(0, toInt(r.param("start", "0"), 0));
        int length = toInt(r.param("length", String.valueOf(defLength)), defLength);
        if (start >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(start, Math.min(all.size(), start + length)));
    }

    static List<String> list(String... values) {
        List<String> l = new ArrayList<>();
        Collections.addAll(l, values);
        return l;
    }

    static boolean isOfficial(Store.Group g) {
        return "1".equals(g.official);
    }

    /** "0" not started, "1" running, "2" over. */
    static String status(Store.GroupActivity a) {
        long now = now();
        return now < a.starttime ? "0" : now <= a.endtime ? "1" : "2";
    }

    /** The group's newest activity that is not cancelled and not over, or null. */
    static Store.GroupActivity currentActivity(Store s, Store.Group g) {
        Store.GroupActivity current = null;
        for (Store.GroupActivity a : s.groupActivities.values()) {
            if (a.groupid.equals(g.groupid) && !a.cancelled && a.endtime >= now()) {
                current = a;
            }
        }
        return current;
    }

    /** Those who take part: the signed-up users of an official event, else the group's members. */
    static List<String> participants(Store s, Store.GroupActivity a) {
        Store.Group g = s.group(a.groupid);
        if (g == null) {
            return new ArrayList<>();
        }
        return isOfficial(g) ? a.enrolled : g.members;
    }

    static boolean takesPart(Store s, Store.GroupActivity a, String uid) {
        return participants(s, a).contains(uid);
    }

    /** The runs of these users between from and to (seconds), newest first. */
    static List<Store.RunRecord> runs(Store s, List<String> uids, long from, long to) {
        List<Store.RunRecord> list = new ArrayList<>();
        for (Store.RunRecord rec : s.runRecords) {
            long t = seconds(rec.datetime);
            if (uids.contains(rec.uid) && t >= from && t <= to) {
                list.add(rec);
            }
        }
        Collections.sort(list, new Comparator<Store.RunRecord>() {
            @Override
            public int compare(Store.RunRecord a, Store.RunRecord b) {
                return Long.compare(seconds(b.datetime), seconds(a.datetime));
            }
        });
        return list;
    }

    /** One user's result in an activity. */
    static final class Score {
        String uid;
        long score;
        int rank;
    }

    /**
     * The ranking of an activity: type 0 the least time of a run of at least param metres
     * (ascending), the others the total distance, calories or steps (descending). Only participants
     * with a result are ranked.
     */
    static List<Score> ranking(Store s, Store.GroupActivity a) {
        List<Score> list = new ArrayList<>();
        final boolean race = "0".equals(a.type);
        int goal = toInt(a.param, 0);
        for (String uid : participants(s, a)) {
            long score = 0;
            for (Store.RunRecord rec : runs(s, list(uid), a.starttime, a.endtime)) {
                if (race) {
                    if (rec.distance >= goal && (score == 0 || rec.runtime < score)) {
                        score = rec.runtime;
                    }
                } else if ("1".equals(a.type)) {
                    score += rec.distance;
                } else if ("2".equals(a.type)) {
                    score += rec.calories;
                } else {
                    score += rec.steps;
                }
            }
            if (score > 0) {
                Score sc = new Score();
                sc.uid = uid;
                sc.score = score;
                list.add(sc);
            }
        }
        Collections.sort(list, new Comparator<Score>() {
            @Override
            public int compare(Score x, Score y) {
                return race ? Long.compare(x.score, y.score) : Long.compare(y.score, x.score);
            }
        });
        for (int i = 0; i < list.size(); i++) {
            list.get(i).rank = i + 1;
        }
        return list;
    }

    /** Members by their total distance since the group was created, longest first. */
    static List<Score> distanceRanking(Store s, Store.Group g) {
        List<Score> list = new ArrayList<>();
        for (String uid : g.members) {
            long total = 0;
            for (Store.RunRecord rec : runs(s, list(uid), g.createtime, Long.MAX_VALUE)) {
                total += rec.distance;
            }
            if (total > 0) {
                Score sc = new Score();
                sc.uid = uid;
                sc.score = total;
                list.add(sc);
            }
        }
        Collections.sort(list, new Comparator<Score>() {
            @Override
            public int compare(Score x, Score y) {
                return Long.compare(y.score, x.score);
            }
        });
        for (int i = 0; i < list.size(); i++) {
            list.get(i).rank = i + 1;
        }
        return list;
    }

    /** A group as GroupBean.GroupDataBean reads it. */
    static Map<String, Object> groupJson(Store s, Store.Group g, String uid) {
        Store.GroupActivity current = currentActivity(s, g);
        return Answer.map("groupid", g.groupid, "name", g.name, "headpic", g.headpic, "introduce", g.introduce,
                "membercount", String.valueOf(g.members.size()), "joined", g.members.contains(uid) ? 1 : 0,
                "needapprove", g.needapprove, "province", g.province, "city", g.city, "relation", g.relation,
                "tag", g.tag, "owneruid", g.owneruid, "notify", g.notify, "official", g.official,
                "createtime", String.valueOf(g.createtime), "activityid", current == null ? "" : current.activityid);
    }

    /** An official event as GroupBean.GroupDataBean reads it (banner, sign-up times, isenrolled). */
    static Map<String, Object> officialJson(Store s, Store.Group g, Store.GroupActivity a, String uid) {
        Map<String, Object> m = groupJson(s, g, uid);
        m.put("activityid", a.activityid);
        m.put("name", a.name);
        m.put("banner", a.banner);
        m.put("activitydes", a.activitydes);
        m.put("awardsdes", a.awardsdes);
        m.put("starttime", String.valueOf(a.starttime));
        m.put("endtime", String.valueOf(a.endtime));
        m.put("enrollstarttime", String.valueOf(a.enrollstarttime));
        m.put("enrollendtime", String.valueOf(a.enrollendtime));
        m.put("needapply", a.needapply);
        m.put("isenrolled", a.enrolled.contains(uid) ? "1" : "0");
        m.put("iswebactivity", a.iswebactivity);
        m.put("indexurl", a.indexurl);
        m.put("membercount", String.valueOf(a.enrolled.size()));
        return m;
    }

    /** An activity as GroupActivityBean reads it. */
    static Map<String, Object> activityJson(Store s, Store.GroupActivity a, String uid) {
        return Answer.map("activityid", a.activityid, "groupid", a.groupid, "name", a.name, "type", a.type,
                "param", a.param, "starttime", String.valueOf(a.starttime), "endtime", String.valueOf(a.endtime),
                "activitystatus", status(a), "enrolled", takesPart(s, a, uid) ? "1" : "0",
                "membercount", String.valueOf(participants(s, a).size()), "activitydes", a.activitydes,
                "awardsdes", a.awardsdes, "banner", a.banner, "iswebactivity", a.iswebactivity, "indexurl", a.indexurl);
    }

    /** A run as the live beans read it; image is the bare name (the feed adds the load URL). */
    static Map<String, Object> liveJson(Store s, Store.RunRecord rec, String uid, boolean fullImage, boolean intState) {
        Store.User u = s.user(rec.uid);
        String image = u == null ? "" : u.image;
        boolean praised = s.discover.praiseOf(rec.rid, uid) != null;
        return Answer.map("rid", rec.rid, "uid", rec.uid, "nickname", u == null ? "" : u.nickname,
                "image", fullImage ? imageUrl(image) : image, "gender", u == null ? "" : u.gender,
                "datetime", rec.datetime, "distance", String.valueOf(rec.distance),
                "runtime", String.valueOf(rec.runtime), "praise", String.valueOf(s.discover.praisesOf(rec.rid).size()),
                "state", intState ? (Object) (praised ? 1 : 0) : (praised ? "1" : "0"));
    }

    static Answer noGroup() {
        return Answer.svc(101800, "团信息不存在", null);
    }

    // ---- groups ----

    static Answer groupList(Store s, Request r) {
        String uid = uid(r);
        List<Object> official = new ArrayList<>();
        for (Store.GroupActivity a : s.groupActivities.values()) {
            Store.Group g = s.group(a.groupid);
            if (g != null && isOfficial(g) && !a.cancelled && a.endtime >= now()) {
                official.add(officialJson(s, g, a, uid));
            }
        }
        List<Object> created = new ArrayList<>();
        List<Object> joined = new ArrayList<>();
        List<Object> recommended = new ArrayList<>();
        for (Store.Group g : s.groups.values()) {
            if (isOfficial(g)) {
                continue;
            }
            if (g.owneruid.equals(uid)) {
                created.add(groupJson(s, g, uid));
            } else if (g.members.contains(uid)) {
                joined.add(groupJson(s, g, uid));
            } else if (recommended.size() < 10) {
                recommended.add(groupJson(s, g, uid));
            }
        }
        return Answer.svc(0, "成功", Answer.map("officialactivity", official, "mycreategroup", created,
                "myjoingroup", joined, "myrecgroup", recommended));
    }

    static Answer apply(Store s, Request r) {
        String uid = uid(r);
        Store.Group g = s.group(r.param("groupid"));
        if (g == null || s.user(uid) == null) {
            return Answer.svc(101700, "团信息不存在", list());
        }
        if (g.members.contains(uid)) {
            return Answer.svc(101701, "您已是团成员", list());
        }
        if (isOfficial(g)) {
            return Answer.svc(101702, "官方团无需加入", list());
        }
        if ("0".equals(g.needapprove)) {
            g.members.add(uid);
            g.applications.remove(uid);
        } else if (!g.applications.contains(uid)) {
            g.applications.add(uid);
            s.discover.message(g.owneruid, 4, "入团申请", nickname(s, uid) + "申请加入你的跑团", Store.now()).about(g.groupid, uid);
        }
        return Answer.svc(0, "申请成功", list(g.groupid));
    }

    /** A manager approves (or turns down) a waiting application of memberuid. */
    static Answer approve(Store s, Request r, boolean yes) {
        Store.Group g = s.group(r.param("groupid"));
        String member = r.param("memberuid", "");
        if (g == null) {
            return Answer.svc(101700, "团信息不存在", list());
        }
        if (!g.isManager(uid(r))) {
            return Answer.svc(101703, "您不是团长，无权审批", list());
        }
        if (!g.applications.remove(member)) {
            return Answer.svc(101704, "申请不存在", list());
        }
        s.discover.answered(4, g.groupid, member, yes);
        if (yes && !g.members.contains(member)) {
            g.members.add(member);
        }
        return Answer.svc(0, "操作成功", list(member));
    }

    /** The invited user (uid) accepts or rejects manageruid's invitation. */
    static Answer answerInvite(Store s, Request r, boolean yes) {
        String uid = uid(r);
        Store.Group g = s.group(r.param("groupid"));
        if (g == null) {
            return Answer.svc(101700, "团信息不存在", list());
        }
        Store.GroupInvitation found = null;
        for (Store.GroupInvitation inv : s.groupInvitations) {
            if (inv.groupid.equals(g.groupid) && inv.uid.equals(uid) && inv.manageruid.equals(r.param("manageruid", ""))) {
                found = inv;
            }
        }
        if (found == null) {
            return Answer.svc(102501, "邀请不存在", list());
        }
        s.groupInvitations.remove(found);
        s.discover.answered(3, g.groupid, found.manageruid, yes);
        if (yes && !g.members.contains(uid)) {
            g.members.add(uid);
            g.applications.remove(uid);
        }
        return Answer.svc(0, "操作成功", list(g.groupid));
    }

    static Answer uploadIcon(Store s, Request r) {
        Request.FilePart file = r.file("upfile") != null ? r.file("upfile") : r.file(null);
        if (file == null || file.bytes.length == 0) {
            return Answer.svc(101600, "没有上传图片", null);
        }
        String ext = "image/jpeg".equals(Png.contentType(file.bytes)) ? ".jpg" : ".png";
        int n = 1;
        while (s.images.containsKey("group_" + n + ext)) {
            n++;
        }
        String name = "group_" + n + ext;
        s.images.put(name, file.bytes);
        return Answer.svc(0, "上传成功", Answer.map("fullname", imageUrl(name)));
    }

    static Answer create(Store s, Request r) {
        String uid = uid(r);
        for (String key : new String[]{"headpic", "name", "introduce", "province", "city", "tag", "relation"}) {
            if (!r.has(key)) {
                return Answer.svc(101500, "请填写完整的跑团信息", null);
            }
        }
        if (s.user(uid) == null) {
            return Answer.svc(101501, "用户不存在", null);
        }
        Store.Group g = s.addGroup(uid, r.param("name").trim());
        g.headpic = r.param("headpic");
        g.introduce = r.param("introduce");
        g.province = r.param("province");
        g.city = r.param("city");
        g.tag = r.param("tag");
        g.relation = r.param("relation");
        return Answer.svc(0, "创建成功", groupJson(s, g, uid));
    }

    static Answer detail(Store s, Request r) {
        String uid = uid(r);
        Store.Group g = s.group(r.param("groupid"));
        if (g == null) {
            return noGroup();
        }
        List<String> managers = new ArrayList<>();
        managers.add(g.owneruid);
        managers.addAll(g.leaders);
        List<Object> members = new ArrayList<>();
        for (String m : g.members) {
            if (members.size() < 8) {
                members.add(Answer.map("image", avatar(s, m)));
            }
        }
        List<Object> rankone = new ArrayList<>();
        for (Score sc : distanceRanking(s, g)) {
            if (rankone.size() < 3) {
                rankone.add(Answer.map("rank", sc.rank, "uid", sc.uid, "nickname", nickname(s, sc.uid),
                        "image", avatar(s, sc.uid), "score", String.valueOf(sc.score), "distance", String.valueOf(sc.score)));
            }
        }
        List<Store.RunRecord> live = runs(s, g.members, g.createtime, Long.MAX_VALUE);
        Store.GroupActivity current = currentActivity(s, g);
        return Answer.svc(0, "成功", Answer.map("manager", managers, "ismember", g.members.contains(uid) ? "1" : "0",
                "groupinfo", groupJson(s, g, uid), "activity", current == null ? null : activityJson(s, current, uid),
                "members", members, "rankone", rankone,
                "newlive", live.isEmpty() ? null : liveJson(s, live.get(0), uid, true, true)));
    }

    static Answer update(Store s, Request r) {
        Store.Group g = s.group(r.param("groupid"));
        if (g == null) {
            return noGroup();
        }
        if (!g.isManager(uid(r))) {
            return Answer.svc(101401, "您不是团长，无权修改", null);
        }
        if (r.param("name") != null && !r.param("name").trim().isEmpty()) g.name = r.param("name").trim();
        if (r.param("headpic") != null && !r.param("headpic").isEmpty()) g.headpic = r.param("headpic");
        if (r.param("introduce") != null) g.introduce = r.param("introduce");
        if (r.param("province") != null) g.province = r.param("province");
        if (r.param("city") != null) g.city = r.param("city");
        if (r.param("relation") != null) g.relation = r.param("relation");
        if (r.param("tag") != null) g.tag = r.param("tag");
        if ("0".equals(r.param("needapprove")) || "1".equals(r.param("needapprove"))) {
            g.needapprove = r.param("needapprove");
        }
        return Answer.svc(0, "修改成功", groupJson(s, g, uid(r)));
    }

    static Answer updateNotice(Store s, Request r) {
        Store.Group g = s.group(r.param("groupid"));
        if (g == null) {
            return noGroup();
        }
        if (!g.isManager(uid(r))) {
            return Answer.svc(102200, "您不是团长，无权修改公告", null);
        }
        g.notify = r.param("notice", "");
        return Answer.svc(0, "修改成功", groupJson(s, g, uid(r)));
    }

    static Answer quit(Store s, Request r) {
        String uid = uid(r);
        Store.Group g = s.group(r.param("groupid"));
        if (g == null) {
            return Answer.svc(103200, "团信息不存在", list());
        }
        if (g.owneruid.equals(uid)) {
            return Answer.svc(103201, "团创建者不能退出团", list());
        }
        if (isOfficial(g)) {
            return Answer.svc(103203, "该跑团无法退出", list());
        }
        if (!g.members.remove(uid)) {
            return Answer.svc(103204, "您还不是团内成员", list());
        }
        g.leaders.remove(uid);
        return Answer.svc(0, "退团成功", list(g.groupid));
    }

    static Answer dismiss(Store s, Request r) {
        Store.Group g = s.group(r.param("groupid"));
        if (g == null) {
            return Answer.svc(103400, "团信息不存在", list());
        }
        if (!g.owneruid.equals(uid(r))) {
            return Answer.svc(103401, "您不是团创建者，无权解散跑团", list());
        }
        s.groups.remove(g.groupid);
        List<String> gone = new ArrayList<>();
        for (Store.GroupActivity a : s.groupActivities.values()) {
            if (a.groupid.equals(g.groupid)) {
                gone.add(a.activityid);
            }
        }
        for (String id : gone) {
            s.groupActivities.remove(id);
        }
        List<Store.GroupInvitation> invitations = new ArrayList<>();
        for (Store.GroupInvitation inv : s.groupInvitations) {
            if (inv.groupid.equals(g.groupid)) {
                invitations.add(inv);
            }
        }
        s.groupInvitations.removeAll(invitations);
        return Answer.svc(0, "解散成功", list(g.groupid));
    }

    /** Members, the owner first, then the leaders; search matches a nickname part or the uid. */
    static Answer members(Store s, Request r, String search) {
        Store.Group g = s.group(r.param("groupid"));
        if (g == null) {
            return Answer.svc(101800, "团信息不存在", list());
        }
        List<String> ordered = new ArrayList<>();
        ordered.add(g.owneruid);
        ordered.addAll(g.leaders);
        for (String m : g.members) {
            if (!ordered.contains(m)) {
                ordered.add(m);
            }
        }
        List<Object> all = new ArrayList<>();
        for (String m : ordered) {
            if (!g.members.contains(m)) {
                continue;
            }
            String nick = nickname(s, m);
            if (search != null && !nick.contains(search) && !m.equals(search)) {
                continue;
            }
            String role = m.equals(g.owneruid) ? "2" : g.leaders.contains(m) ? "1" : "0";
            all.add(Answer.map("memberuid", m, "nickname", nick, "image", avatar(s, m), "manager", role));
        }
        return Answer.svc(0, "成功", search != null ? all : page(all, r, 20));
    }

    static Answer setManager(Store s, Request r) {
        String uid = uid(r);
        Store.Group g = s.group(r.param("groupid"));
        String target = r.param("manageruid", "");
        if (g == null) {
            return Answer.svc(101900, "团信息不存在", list());
        }
        if (!g.owneruid.equals(uid)) {
            return Answer.svc(101901, "您不是团创建者，无权设置", list());
        }
        if (target.equals(uid)) {
            return Answer.svc(101905, "无权设置自已为团长", list());
        }
        if (!g.members.contains(target)) {
            return Answer.svc(101902, "该用户不是团成员", list());
        }
        if ("1".equals(r.param("ismanager"))) {
            if (!g.leaders.contains(target)) {
                if (g.leaders.size() >= 2) {
                    return Answer.svc(101906, "只能指定两个团长", list());
                }
                g.leaders.add(target);
            }
        } else {
            g.leaders.remove(target);
        }
        return Answer.svc(0, "设置成功", list(target));
    }

    static Answer kick(Store s, Request r) {
        String uid = uid(r);
        Store.Group g = s.group(r.param("groupid"));
        String target = r.param("memberuid", "");
        if (g == null) {
            return Answer.svc(102001, "团信息不存在", list());
        }
        if (target.equals(uid)) {
            return Answer.svc(102005, "不能将自已踢出团", list());
        }
        if (!g.members.contains(target)) {
            return Answer.svc(102002, "不是团内成员", list());
        }
        if (!g.isManager(uid)) {
            return Answer.svc(102003, "您不是团长，无法踢人", list());
        }
        if (target.equals(g.owneruid) || (g.leaders.contains(target) && !g.owneruid.equals(uid))) {
            return Answer.svc(102006, "权限不够，无法将团长踢出团", list());
        }
        g.members.remove(target);
        g.leaders.remove(target);
        return Answer.svc(0, "成功踢出", list(target));
    }

    /** The users uid follows who are not members of the group; search matches a nickname part or the uid. */
    static Answer friends(Store s, Request r, String search) {
        String uid = uid(r);
        Store.Group g = s.group(r.param("groupid"));
        if (g == null) {
            return Answer.svc(101800, "团信息不存在", list());
        }
        List<Object> all = new ArrayList<>();
        for (Store.Follow f : s.follows) {
            Store.User u = s.user(f.fid);
            if (!f.uid.equals(uid) || u == null || g.members.contains(f.fid)) {
                continue;
            }
            if (search != null && !u.nickname.contains(search) && !u.uid.equals(search)) {
                continue;
            }
            all.add(Answer.map("fid", u.uid, "nickname", u.nickname, "image", imageUrl(u.image)));
        }
        return Answer.svc(0, "成功", search != null ? all : page(all, r, 20));
    }

    static Answer invite(Store s, Request r) {
        String uid = uid(r);
        Store.Group g = s.group(r.param("groupid"));
        String target = r.param("inviteuid", "");
        if (g == null) {
            return Answer.svc(102400, "团信息不存在", list());
        }
        if (!g.isManager(uid)) {
            return Answer.svc(102402, "您不是团长，无法邀请", list());
        }
        if (s.user(target) == null) {
            return Answer.svc(102401, "用户不存在", list());
        }
        if (g.members.contains(target)) {
            return Answer.svc(102403, "该用户已是团成员", list());
        }
        List<String> invited = new ArrayList<>();
        boolean found = false;
        for (Store.GroupInvitation inv : s.groupInvitations) {
            if (inv.groupid.equals(g.groupid) && inv.manageruid.equals(uid)) {
                invited.add(inv.uid);
                found |= inv.uid.equals(target);
            }
        }
        if (!found) {
            Store.GroupInvitation inv = new Store.GroupInvitation();
            inv.groupid = g.groupid;
            inv.manageruid = uid;
            inv.uid = target;
            s.groupInvitations.add(inv);
            invited.add(target);
            s.discover.message(target, 3, "跑团邀请", nickname(s, uid) + "邀请你加入跑团", Store.now()).about(g.groupid, uid);
        }
        return Answer.svc(0, "邀请成功", invited);
    }

    // ---- activities ----

    static Answer createActivity(Store s, Request r) {
        String uid = uid(r);
        Store.Group g = s.group(r.param("groupid"));
        if (g == null) {
            return Answer.svc(102100, "团信息不存在", null);
        }
        if (!g.isManager(uid)) {
            return Answer.svc(102101, "您不是团长，无法创建活动", null);
        }
        long start = toInt(r.param("starttime", "0"), 0);
        long end = toInt(r.param("endtime", "0"), 0);
        String type = r.param("type", "");
        if (!type.matches("[0-3]")) {
            return Answer.svc(102105, "活动类型不正确", null);
        }
        if (start < now() - 600) {
            return Answer.svc(102103, "活动开始时间不能早于当前时间", null);
        }
        if (end <= start) {
            return Answer.svc(102102, "活动结束时间不能早于开始时间", null);
        }
        if (currentActivity(s, g) != null) {
            return Answer.svc(102104, "跑团已有未结束的活动", null);
        }
        Store.GroupActivity a = s.addGroupActivity(g.groupid, type, String.valueOf(toInt(r.param("param", "0"), 0)), start, end);
        a.activitydes = r.param("activitydes", "");
        a.creatoruid = uid;
        return Answer.svc(0, "创建成功", activityJson(s, a, uid));
    }

    /** The activity named, or the group's current one. */
    static Store.GroupActivity activity(Store s, Request r) {
        Store.GroupActivity a = s.groupActivities.get(r.param("activityid", ""));
        if (a == null && s.group(r.param("groupid")) != null) {
            a = currentActivity(s, s.group(r.param("groupid")));
        }
        return a == null || a.cancelled ? null : a;
    }

    static Answer activityInfo(Store s, Request r) {
        String uid = uid(r);
        Store.GroupActivity a = activity(s, r);
        Store.Group g = a == null ? null : s.group(a.groupid);
        if (g == null) {
            return Answer.svc(102602, "活动不存在", null);
        }
        List<Score> ranking = ranking(s, a);
        List<Object> rankone = new ArrayList<>();
        Score mine = null;
        for (Score sc : ranking) {
            if (rankone.size() < 3) {
                rankone.add(Answer.map("rank", sc.rank, "uid", sc.uid, "nickname", nickname(s, sc.uid),
                        "image", avatar(s, sc.uid), "score", String.valueOf(sc.score)));
            }
            if (sc.uid.equals(uid)) {
                mine = sc;
            }
        }
        List<String> managers = new ArrayList<>();
        managers.add(g.owneruid);
        managers.addAll(g.leaders);
        List<Store.RunRecord> live = runs(s, participants(s, a), a.starttime, a.endtime);
        long left = "0".equals(status(a)) ? a.starttime - now() : Math.max(0, a.endtime - now());
        Map<String, Object> myself = Answer.map("uid", uid, "image", avatar(s, uid), "nickname", nickname(s, uid),
                "rank", mine == null ? "未上榜" : String.valueOf(mine.rank), "score", mine == null ? "0" : String.valueOf(mine.score),
                "activitystatus", status(a), "timetoover", String.valueOf(left));
        return Answer.svc(0, "成功", Answer.map("activitydetail", activityJson(s, a, uid), "official", g.official,
                "newlive", live.isEmpty() ? null : liveJson(s, live.get(0), uid, true, true), "rankone", rankone,
                "myself", myself, "manager", managers, "activitytype", a.type, "activityname", a.name,
                "shareflag", g.official));
    }

    static Answer activityRank(Store s, Request r) {
        Store.GroupActivity a = activity(s, r);
        if (a == null) {
            return Answer.svc(102602, "活动不存在", list());
        }
        List<Object> all = new ArrayList<>();
        for (Score sc : ranking(s, a)) {
            all.add(Answer.map("rank", String.valueOf(sc.rank), "nickname", nickname(s, sc.uid),
                    "image", avatar(s, sc.uid), "score", String.valueOf(sc.score)));
        }
        return Answer.svc(0, "成功", page(all, r, 20));
    }

    static Answer activityApply(Store s, Request r) {
        String uid = uid(r);
        Store.GroupActivity a = s.groupActivities.get(r.param("activityid", ""));
        Store.Group g = a == null ? null : s.group(a.groupid);
        if (g == null || a.cancelled) {
            return Answer.svc(102602, "活动不存在", list());
        }
        if (!isOfficial(g)) {
            return g.members.contains(uid) ? Answer.svc(102603, "无需申请加入活动，你已默认参加活动", list())
                    : Answer.svc(102601, "您还不是团成员，请先加入团", list());
        }
        if (now() < a.enrollstarttime) {
            return Answer.svc(102606, "活动还未开始报名", list());
        }
        if (now() > a.enrollendtime) {
            return Answer.svc(102607, "活动报名时间已过", list());
        }
        if (a.enrolled.contains(uid)) {
            return Answer.svc(102604, "您已报名", list());
        }
        a.enrolled.add(uid);
        return Answer.svc(0, "报名成功", list(a.activityid));
    }

    static Answer activityQuit(Store s, Request r) {
        String uid = uid(r);
        Store.Group g = s.group(r.param("groupid"));
        Store.GroupActivity a = s.groupActivities.get(r.param("activityid", ""));
        if (g == null) {
            return Answer.svc(103100, "团信息不存在", list());
        }
        if (a == null || a.cancelled || !a.groupid.equals(g.groupid)) {
            return Answer.svc(103102, "活动不存在", list());
        }
        if (!isOfficial(g) || !a.enrolled.contains(uid)) {
            return Answer.svc(103103, "无法退出活动", list());
        }
        if (now() >= a.starttime) {
            return Answer.svc(103104, "活动开始前才能退出活动", list());
        }
        a.enrolled.remove(uid);
        return Answer.svc(0, "退出成功", list(a.activityid));
    }

    static Answer cancelActivity(Store s, Request r) {
        Store.Group g = s.group(r.param("groupid"));
        Store.GroupActivity a = s.groupActivities.get(r.param("activityid", ""));
        if (g == null) {
            return Answer.svc(102903, "团信息不存在", list());
        }
        if (!g.isManager(uid(r))) {
            return Answer.svc(102904, "您不是团长，无法删除活动", list());
        }
        if (a == null || a.cancelled || !a.groupid.equals(g.groupid)) {
            return Answer.svc(102905, "活动不存在", list());
        }
        if (now() >= a.starttime) {
            return Answer.svc(102900, "活动已开始，无法删除活动信息", list());
        }
        a.cancelled = true;
        a.reason = r.param("reason", "");
        return Answer.svc(0, "取消成功", list(a.activityid));
    }

    /** Ended activities, newest first: the group's (groupid), or the official events (match). */
    static Answer history(Store s, Request r, boolean match) {
        String uid = uid(r);
        List<Store.GroupActivity> ended = new ArrayList<>();
        for (Store.GroupActivity a : s.groupActivities.values()) {
            Store.Group g = s.group(a.groupid);
            boolean mine = match ? g != null && isOfficial(g) : a.groupid.equals(r.param("groupid", ""));
            if (mine && !a.cancelled && a.endtime < now()) {
                ended.add(0, a);
            }
        }
        List<Object> all = new ArrayList<>();
        for (Store.GroupActivity a : ended) {
            all.add(activityJson(s, a, uid));
        }
        return Answer.svc(0, "成功", page(all, r, 20));
    }

    static Answer officialActivity(Store s, Request r) {
        Store.GroupActivity a = s.groupActivities.get(r.param("activityid", ""));
        Store.Group g = a == null ? null : s.group(a.groupid);
        if (g == null || !isOfficial(g) || a.cancelled) {
            return Answer.svc(102602, "活动不存在", null);
        }
        return Answer.svc(0, "成功", officialJson(s, g, a, uid(r)));
    }

    // ---- prize address ----

    static Answer getAddress(Store s, Request r) {
        Store.Address a = s.addresses.get(uid(r));
        if (a == null) {
            a = new Store.Address();
        }
        return Answer.svc(0, "成功", a);
    }

    static Answer updateAddress(Store s, Request r) {
        if (s.user(uid(r)) == null) {
            return Answer.svc(104000, "用户不存在", null);
        }
        Store.Address a = new Store.Address();
        a.uname = r.param("uname", "").trim();
        a.utelno = r.param("utelno", "").trim();
        a.uprovince = r.param("uprovince", "").trim();
        a.ucity = r.param("ucity", "").trim();
        a.udetail = r.param("udetail", "").trim();
        if (a.uname.isEmpty() || a.utelno.isEmpty() || (a.uprovince.isEmpty() && a.ucity.isEmpty()) || a.udetail.isEmpty()) {
            return Answer.svc(104001, "请填写完整的收货地址", null);
        }
        s.addresses.put(uid(r), a);
        return Answer.svc(0, "保存成功", a);
    }

    // ---- old API: live feeds, ranking, praise ----

    static Answer feed(Store s, Request r, List<Store.RunRecord> all) {
        List<Object> page = new ArrayList<>();
        for (Store.RunRecord rec : page(all, r, 20)) {
            page.add(liveJson(s, rec, uid(r), false, false));
        }
        if (page.isEmpty()) {
            return toInt(r.param("start", "0"), 0) == 0 ? Answer.of("code", 1, "msg", "暂无动态")
                    : Answer.of("code", 2, "msg", "没有更多了");
        }
        return Answer.json(page);
    }

    static Answer groupLive(Store s, Request r) {
        Store.Group g = s.group(r.param("groupid"));
        if (g == null) {
            return Answer.of("code", 1, "msg", "暂无动态");
        }
        return feed(s, r, runs(s, g.members, g.createtime, Long.MAX_VALUE));
    }

    static Answer activityLive(Store s, Request r) {
        Store.GroupActivity a = s.groupActivities.get(r.param("activityid", ""));
        if (a == null) {
            return Answer.of("code", 1, "msg", "暂无动态");
        }
        long from = toInt(r.param("starttime", String.valueOf(a.starttime)), (int) a.starttime);
        long to = toInt(r.param("endtime", String.valueOf(a.endtime)), (int) a.endtime);
        return feed(s, r, runs(s, participants(s, a), from, to));
    }
}
