package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The train tab's run courses and what the tab asks for on opening:
 *   service runmode_runmodelist  all courses (item) and the user's joined ones (joinitem), each
 *                                with joined, joinnum and the user's runs of it (times);
 *                                returnValue 1 unknown user
 *   service runmode_joinmode     joins course courseid: {returnValue 0} | 1 unknown user or course |
 *                                2 already joined
 *   service runmode_quitmode     quits it: {returnValue 0} | 1 unknown user or course | 2 not joined
 *   record.php?last              LiveDataBean list: the newest runs of all runners (at most 10),
 *                                {datetime, distance (m), nickname, runtime (s)}
 *   service Home_homenew         RunHomeInfoBean {distance: the user's km this week (since Monday),
 *                                rank: the user's place by that distance among this week's runners
 *                                ("0" without a run), runmode: the first joined course of the
 *                                treadmill model, else its first course (null when none), with
 *                                joined, joinnum and times as in runmode_runmodelist, course:
 *                                the top strategy tags (jumptype "1": their course lists),
 *                                homeactivity: the group web
 *                                activities running now}
 *   service Course_planarticle   PlanCourseBean {courseid, title}: the first strategy course of the
 *                                first tag (the article shown when there is no plan)
 *   service activity_getactivityresult  the group web activity running now in which the user ran
 *                                (a run since its start) and that notifies completion
 *                                (needcompletenotify "1"); returnValue 1 when none
 */
public final class TrainTabRoutes {
    private TrainTabRoutes() {
    }

    public static void register(Backend b) {
        b.route("service:runmode_runmodelist", r -> runModeList(b.store(), r));
        b.route("service:runmode_joinmode", r -> joinOrQuit(b.store(), r, true));
        b.route("service:runmode_quitmode", r -> joinOrQuit(b.store(), r, false));
        b.route("/app/api/record.php?last", r -> lastRuns(b.store()));
        b.route("service:Home_homenew", r -> homeInfo(b.store(), r));
        b.route("service:Course_planarticle", r -> planArticle(b.store(), r));
        b.route("service:activity_getactivityresult", r -> webActivityResult(b.store(), r));
    }

    static Answer joinOrQuit(Store store, Request r, boolean join) {
        String uid = r.param("uid");
        Map<String, Object> course = course(store, r.param("courseid"));
        if (store.user(uid) == null || course == null) {
            return Answer.svc(1, "课程不存在", null);
        }
        String key = uid + "|" + course.get("id");
        if (store.joinedCourses.contains(key) == join) {
            return Answer.svc(2, join ? "已参加该课程" : "未参加该课程", null);
        }
        if (join) {
            store.joinedCourses.add(key);
        } else {
            store.joinedCourses.remove(key);
        }
        return Answer.svc(0, "success", null);
    }

    /** The user's runs of a course (runmode_runmodetimes). */
    static int courseRuns(Store store, String uid, Object id) {
        int n = 0;
        for (String run : store.courseRuns) {
            if (run.startsWith(uid + "|" + id + "|")) n++;
        }
        return n;
    }

    /** How many users joined a course. */
    static int joinNum(Store store, Object id) {
        int n = 0;
        for (String j : store.joinedCourses) {
            if (j.endsWith("|" + id)) n++;
        }
        return n;
    }

    static Map<String, Object> course(Store store, String id) {
        for (Map<String, Object> c : store.runCourses) {
            if (String.valueOf(c.get("id")).equals(id)) {
                return c;
            }
        }
        return null;
    }

    static Answer lastRuns(Store store) {
        List<RecordRoutes.Run> runs = new ArrayList<>(RecordRoutes.data(store).runs);
        runs.sort((a, c) -> c.datetime.compareTo(a.datetime));
        List<Map<String, Object>> list = new ArrayList<>();
        for (RecordRoutes.Run run : runs.subList(0, Math.min(10, runs.size()))) {
            Store.User u = store.user(String.valueOf(run.uid));
            list.add(Answer.map("datetime", run.datetime, "distance", String.valueOf(run.distance),
                    "nickname", u == null ? "" : u.nickname, "runtime", String.valueOf(run.runtime)));
        }
        return Answer.json(list);
    }

    static Answer homeInfo(Store store, Request r) {
        String uid = r.param("uid");
        if (store.user(uid) == null) {
            return Answer.svc(1, "用户不存在", null);
        }
        Calendar monday = Calendar.getInstance();
        monday.add(Calendar.DAY_OF_MONTH, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        String since = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(monday.getTime());
        Map<String, Integer> week = new LinkedHashMap<>();
        for (RecordRoutes.Run run : RecordRoutes.data(store).runs) {
            if (run.datetime.compareTo(since) >= 0) {
                week.merge(String.valueOf(run.uid), run.distance, Integer::sum);
            }
        }
        Integer mine = week.get(uid);
        int rank = 0;
        if (mine != null) {
            rank = 1;
            for (int d : week.values()) {
                if (d > mine) rank++;
            }
        }
        String model = r.param("model");
        Map<String, Object> runmode = null;
        for (Map<String, Object> c : store.runCourses) {
            if (String.valueOf(c.get("model")).equals(model)) {
                if (store.joinedCourses.contains(uid + "|" + c.get("id"))) {
                    runmode = c;
                    break;
                }
                if (runmode == null) runmode = c;
            }
        }
        List<Map<String, Object>> courses = new ArrayList<>();
        for (DiscoverData.Tag t : store.discover.tags) {
            if (!t.parentid.isEmpty()) continue;
            String banner = "";
            for (DiscoverData.Course c : store.discover.courses) {
                if (c.tagid.equals(t.id) && banner.isEmpty()) banner = c.image;
            }
            courses.add(Answer.map("courseid", "", "tagid", t.id, "tagname", t.tagname,
                    "banner", banner, "jumplink", "", "jumptype", "1"));
        }
        String now = MainRoutes.time(System.currentTimeMillis());
        List<Map<String, Object>> activities = new ArrayList<>();
        for (MainRoutes.WebActivity w : store.main.webActivities) {
            if (w.starttime.compareTo(now) <= 0 && now.compareTo(w.endtime) <= 0) {
                activities.add(Answer.map("title", w.name, "banner", w.banner, "url", w.indexurl, "type", "1"));
            }
        }
        if (runmode != null) {
            runmode = new LinkedHashMap<>(runmode);
            runmode.put("joined", store.joinedCourses.contains(uid + "|" + runmode.get("id")) ? "1" : "0");
            runmode.put("joinnum", String.valueOf(joinNum(store, runmode.get("id"))));
            runmode.put("times", String.valueOf(courseRuns(store, uid, runmode.get("id"))));
        }
        return Answer.svc(0, "success", Answer.map("distance", String.format(Locale.US, "%.2f", (mine == null ? 0 : mine) / 1000f),
                "rank", String.valueOf(rank), "uid", uid, "runmode", runmode, "course", courses, "homeactivity", activities));
    }

    static Answer planArticle(Store store, Request r) {
        if (store.user(r.param("uid")) == null || store.discover.courses.isEmpty()) {
            return Answer.svc(1, "暂无文章", null);
        }
        DiscoverData.Course c = store.discover.courses.get(0);
        return Answer.svc(0, "success", Answer.map("courseid", c.id, "title", c.title));
    }

    static Answer webActivityResult(Store store, Request r) {
        String uid = r.param("uid");
        String now = MainRoutes.time(System.currentTimeMillis());
        for (MainRoutes.WebActivity w : store.main.webActivities) {
            if (!"1".equals(w.needcompletenotify) || w.starttime.compareTo(now) > 0 || now.compareTo(w.endtime) > 0) {
                continue;
            }
            for (RecordRoutes.Run run : RecordRoutes.data(store).runs) {
                if (String.valueOf(run.uid).equals(uid) && run.datetime.compareTo(w.starttime) >= 0) {
                    return Answer.svc(0, "success", w);
                }
            }
        }
        return Answer.svc(1, "暂无结果", null);
    }

    static Answer runModeList(Store store, Request r) {
        String uid = r.param("uid");
        if (store.user(uid) == null) {
            return Answer.svc(1, "用户不存在", null);
        }
        List<Map<String, Object>> all = new ArrayList<>();
        List<Map<String, Object>> joined = new ArrayList<>();
        for (Map<String, Object> c : store.runCourses) {
            boolean in = store.joinedCourses.contains(uid + "|" + c.get("id"));
            Map<String, Object> item = new LinkedHashMap<>(c);
            item.put("joined", in ? "1" : "0");
            item.put("joinnum", String.valueOf(joinNum(store, c.get("id"))));
            item.put("times", String.valueOf(courseRuns(store, uid, c.get("id"))));
            all.add(item);
            if (in) joined.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("item", all);
        data.put("joinitem", joined);
        return Answer.svc(0, "success", data);
    }
}
