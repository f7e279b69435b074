/*
 * Stand-in for the app's backend: training plans of the old API (plan.php), answered in the shapes
 * the app's beans read:
 *   plan.php?create  CreatePlanBean {code 0, data = new pid | 1 a current plan is unfinished |
 *                    2 unknown user or a posted number that is no number}; the plan is made from
 *                    the posted name (level and kind), vom (fitness), weight, bfr (body fat),
 *                    isup ("1": slow treadmill, speeds up to 8 km/h on an incline) and junior
 *   plan.php?sync    PlanSynchronizationlBean {count, pids:[{pid, uid, name, state, complete, sum,
 *                    undone}]}, newest first; state "1" while the plan runs, "0" once ended
 *   plan.php?info    PlanDetailBean {err 0, pid, uid, name, createtime, state, details: weeks of
 *                    days {uid, pid, name, s (km), v (15 speeds, km/h), p (15 inclines), t (date),
 *                    state "0"/"1", time (s)}} | {err 102} no such plan
 *   plan.php?finish  TrainRoutes' answer and record of the run's finished day (registered after it,
 *                    this route calls it), and the day datetime of plan pid marked done
 *   plan.php?revoke  {code 0} deletes plan pid | {code 1} no such plan
 * Plans start on the day they are created; the data lives beside the Store of the backend, so
 * reset() empties it.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/** 训练计划接口. */
public final class PlanRoutes {

    static final String PLAN = "/app/api/plan.php?";

    /** Segments of one training day (the app sends at most 15 to the treadmill). */
    public static final int SEGMENTS = 15;
    public static final int WEEKS = 4;

    /** One day of a plan. */
    public static class Day {
        public String name;
        /** yyyy-MM-dd */
        public String t;
        public String state = "0";
        /** seconds */
        public int time;
        public final List<Float> v = new ArrayList<>();
        public final List<Float> p = new ArrayList<>();

        /** km, the sum of speed times segment time. */
        public float km() {
            float km = 0;
            for (float speed : v) {
                km += speed * time / SEGMENTS / 3600f;
            }
            return km;
        }
    }

    /** A plan with its training days in order. */
    public static class Plan {
        public int pid;
        public String uid;
        public String name;
        public String createtime;
        public final List<Day> days = new ArrayList<>();
    }

    /** The plans kept for one Store. */
    public static class Plans {
        public final List<Plan> list = new ArrayList<>();
        public int nextPid = 101;
    }

    private static final Map<Store, Plans> DATA = new WeakHashMap<>();

    private PlanRoutes() {
    }

    static void register(final Backend b) {
        b.route(PLAN + "create", r -> create(b.store(), r));
        b.route(PLAN + "sync", r -> sync(b.store(), r));
        b.route(PLAN + "info", r -> info(b.store(), r));
        b.route(PLAN + "finish", r -> finish(b.store(), r));
        b.route(PLAN + "revoke", r -> revoke(b.store(), r));
    }

    /** The plans of that store. */
    public static Plans plans(Store store) {
        synchronized (DATA) {
            Plans p = DATA.get(store);
            if (p == null) {
                p = new Plans();
                DATA.put(store, p);
            }
            return p;
        }
    }

    public static Plan plan(Store store, String pid) {
        for (Plan p : plans(store).list) {
            if (String.valueOf(p.pid).equals(pid)) {
                return p;
            }
        }
        return null;
    }

    static String today() {
        return day(new Date());
    }

    static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /** "1" while the last day is today or later and a day is still open, else "0". */
    public static String state(Plan p) {
        if (p.days.isEmpty()) {
            return "0";
        }
        boolean open = false;
        for (Day d : p.days) {
            open |= "0".equals(d.state);
        }
        return open && p.days.get(p.days.size() - 1).t.compareTo(today()) >= 0 ? "1" : "0";
    }

    static Answer create(Store store, Request r) {
        Store.User u = store.user(r.param("uid"));
        double fitness;
        double weight;
        double fat;
        try {
            fitness = Double.parseDouble(r.param("vom"));
            weight = Double.parseDouble(r.param("weight"));
            fat = Double.parseDouble(r.param("bfr"));
        } catch (NullPointerException | NumberFormatException e) {
            u = null;
            fitness = weight = fat = 0;
        }
        if (u == null || Double.isNaN(fitness)) {
            return Answer.of("code", 2, "msg", "参数错误");
        }
        for (Plan p : plans(store).list) {
            if (p.uid.equals(u.uid) && "1".equals(state(p))) {
                return Answer.of("code", 1, "msg", "存在未完成计划", "data", p.pid);
            }
        }
        Plan p = make(u.uid, r.param("name", "训练计划"), fitness, weight, fat,
                "1".equals(r.param("isup")), "1".equals(r.param("junior")), new Date());
        p.pid = plans(store).nextPid++;
        plans(store).list.add(p);
        return Answer.of("code", 0, "msg", "计划创建成功", "data", p.pid);
    }

    /**
     * The plan's days from the posted numbers: the name gives the level (初级/入门 1, 进阶/强化 2,
     * 高效/疯狂 3) and the kind (燃脂: steady runs, else intervals); fitness (vom, about 20-60) sets
     * the speed, body fat above 30% makes fat-burning days longer, a junior plan is one level
     * gentler with three days a week, and a slow treadmill caps speeds at 8 km/h and climbs.
     */
    public static Plan make(String uid, String name, double fitness, double weight, double fat,
                            boolean slow, boolean junior, Date start) {
        int level = name.contains("进阶") || name.contains("强化") ? 2
                : name.contains("高效") || name.contains("疯狂") ? 3 : 1;
        if (junior && level > 1) {
            level--;
        }
        boolean burn = name.contains("燃脂") || name.contains("健步");
        int[][] weekDays = {{0, 2, 4}, {0, 2, 4, 5}, {0, 1, 3, 4, 6}};
        int[] offsets = junior ? weekDays[0] : weekDays[level - 1];
        double base = Math.max(4.5, Math.min(10, 4.5 + level + (fitness - 40) / 20 - (weight > 90 ? 0.5 : 0)));
        double cap = slow ? 8 : 16;

        Plan p = new Plan();
        p.uid = uid;
        p.name = name;
        p.createtime = Store.now();
        Calendar c = Calendar.getInstance();
        for (int week = 0; week < WEEKS; week++) {
            for (int offset : offsets) {
                c.setTime(start);
                c.add(Calendar.DAY_OF_MONTH, week * 7 + offset);
                Day d = new Day();
                d.t = day(c.getTime());
                int minutes = 20 + 5 * level + 3 * week + (burn && fat > 30 ? 5 : 0);
                d.time = minutes * 60;
                for (int i = 0; i < SEGMENTS; i++) {
                    double speed;
                    if (i < 2) {
                        speed = base - 1.5;
                    } else if (i >= SEGMENTS - 2) {
                        speed = base - 2;
                    } else if (burn) {
                        speed = base + 0.2 * week;
                    } else {
                        speed = i % 2 == 0 ? base + 1.5 + 0.2 * week : base - 0.5;
                    }
                    d.v.add(round(Math.max(1, Math.min(cap, speed))));
                    d.p.add((float) (slow ? (burn ? 4 : 2 + i % 3) : (burn && i >= 2 && i < SEGMENTS - 2 ? 1 : 0)));
                }
                d.name = (burn ? "有氧燃脂跑" : "间歇跑") + minutes + "分钟";
                p.days.add(d);
            }
        }
        return p;
    }

    private static float round(double v) {
        return Math.round(v * 10) / 10f;
    }

    static Answer sync(Store store, Request r) {
        String uid = r.param("uid", "");
        List<Plan> mine = new ArrayList<>();
        for (Plan p : plans(store).list) {
            if (p.uid.equals(uid)) {
                mine.add(p);
            }
        }
        Collections.reverse(mine);
        List<Object> pids = new ArrayList<>();
        String today = today();
        for (Plan p : mine) {
            int done = 0;
            int missed = 0;
            for (Day d : p.days) {
                if ("1".equals(d.state)) {
                    done++;
                } else if (d.t.compareTo(today) < 0) {
                    missed++;
                }
            }
            pids.add(Answer.map("pid", String.valueOf(p.pid), "uid", p.uid, "name", p.name, "state", state(p),
                    "complete", done, "sum", p.days.size(), "undone", missed));
        }
        return Answer.of("count", pids.size(), "pids", pids);
    }

    static Answer info(Store store, Request r) {
        Plan p = plan(store, r.param("pid"));
        if (p == null || !p.uid.equals(r.param("uid", p.uid))) {
            return Answer.of("err", 102, "msg", "暂无计划");
        }
        List<List<Object>> weeks = new ArrayList<>();
        String pid = String.valueOf(p.pid);
        for (int i = 0; i < p.days.size(); i++) {
            Day d = p.days.get(i);
            int week = weekIndex(p.days.get(0).t, d.t);
            while (weeks.size() <= week) {
                weeks.add(new ArrayList<>());
            }
            weeks.get(week).add(Answer.map("uid", p.uid, "pid", pid, "name", d.name,
                    "s", String.format(Locale.US, "%.2f", d.km()), "v", d.v, "p", d.p, "t", d.t,
                    "state", d.state, "time", d.time));
        }
        return Answer.of("err", 0, "pid", pid, "uid", p.uid, "name", p.name, "createtime", p.createtime,
                "state", state(p), "details", weeks);
    }

    private static int weekIndex(String first, String t) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            long days = (f.parse(t).getTime() - f.parse(first).getTime() + 43_200_000L) / 86_400_000L;
            return (int) (days / 7);
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    static Answer finish(Store store, Request r) throws Exception {
        Answer answer = TrainRoutes.finishPlan(store, r);
        Plan p = plan(store, r.param("pid"));
        if (p != null && p.uid.equals(r.param("uid")) && store.user(p.uid) != null) {
            for (Day d : p.days) {
                if (d.t.equals(r.param("datetime"))) {
                    d.state = "1";
                }
            }
        }
        return answer;
    }

    static Answer revoke(Store store, Request r) {
        Plan p = plan(store, r.param("pid"));
        if (p == null) {
            return Answer.of("code", 1, "msg", "计划不存在");
        }
        plans(store).list.remove(p);
        return Answer.of("code", 0, "msg", "计划已撤销");
    }
}
