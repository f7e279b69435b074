package com.garberen.activity.plan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garberen.R;
import com.garberen.base.BaseApplication;
import com.garberen.bean.PersonBean;
import com.garberen.dialog2.ShareWindow;
import com.garberen.bean.MeasureDataBean;
import com.garberen.database.MeasureDataDao;
import com.garberen.database.PlanDetailChildDao;
import com.garberen.database.PlanDetailListDao;
import com.garberen.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Backend;
import server.PlanRoutes;
import server.Request;
import server.Store;

import static com.garberen.activity.plan.PlanTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The last step of creating a plan: its level, kind and name, and an unfinished plan in the way. */
@RunWith(RobolectricTestRunner.class)
public class MyPlanBeginActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = startSignedIn();
        ShareWindow.shareText = null;
    }

    private Activity begin(float score) {
        Intent extras = new Intent();
        extras.putExtra("score", score);
        extras.putExtra("junior", false);
        return start(MyPlanBeginActivity.class, extras);
    }

    private Request enter(Activity begin) {
        backend.clearRequests();
        begin.findViewById(R.id.btn_enter_plan).performClick();
        waitFor(() -> backend.lastRequest("/app/api/plan.php?create") != null);
        return backend.lastRequest("/app/api/plan.php?create");
    }

    /**
     * A man of 35, 175 cm and 70 kg: fitness 1.921 × score + 56.363 − 0.381 × age − 0.754 × BMI +
     * 10.987 gives the level by his age's table (47..51 is level 4, 39..47 level 3); on the body-fat
     * scale's treadmill (config 1) a body fat above 26% makes it a fat-burning plan, else cardio.
     */
    @Test
    public void levelKindAndNameFollowAgeGenderBmiAndBodyFat() {
        AppPrefs.setTreadmillConfig(app(), 1);
        MeasureDataDao measures = new MeasureDataDao(app());
        measures.saveMeasure(new MeasureDataBean(Store.SEED_UID, 1, 71, 23.2, 27, 42, 58, 18, 6, 2.9, 1610, 35,
                System.currentTimeMillis(), "1"));

        Activity begin = begin(5.5f);
        Request full = enter(begin);
        assertEquals("高效燃脂跑", full.param("name"));
        assertEquals(47.35, Double.parseDouble(full.param("vom")), 0.01);
        assertEquals("71.0", full.param("weight"));
        assertEquals("27.0", full.param("bfr"));
        assertNull(full.param("junior"));

        // Two conditions lower the score by 2.5: level 3, and the plan counts as a junior one.
        begin.findViewById(R.id.layout_option1).performClick();
        begin.findViewById(R.id.layout_option2).performClick();
        assertEquals(View.GONE, begin.findViewById(R.id.img_full_plan).getVisibility());
        Request gentler = enter(begin);
        assertEquals("进阶燃脂跑", gentler.param("name"));
        assertEquals("1", gentler.param("junior"));

        // Without a measurement the BMI (22.9, not above 26.3) decides: cardio.
        measures.deleteMeasure("1");
        PlanRoutes.plans(backend.store()).list.clear();
        Request cardio = enter(begin(5.5f));
        assertEquals("疯狂健身跑", cardio.param("name"));
        assertEquals("70", cardio.param("weight"));
        assertEquals("30", cardio.param("bfr"));
    }

    /** A profile without a birthday (that sign-up step skipped) counts as age 0: the plan is still made. */
    @Test
    public void aProfileWithoutBirthdayStillMakesAPlan() {
        PersonBean person = BaseApplication.getInstance().getPerson();
        person.setBirthday("");
        BaseApplication.getInstance().saveLocalPerson(person);
        assertEquals("疯狂健身跑", enter(begin(5.5f)).param("name"));
    }

    @Test
    public void anUnfinishedPlanBlocksANewOneUntilTheShareWindowRevokesIt() {
        PlanRoutes.Plan old = plan(backend, "初级燃脂跑", 2);
        String oldPid = String.valueOf(old.pid);
        start(MyPlanActivity.class, null);
        PlanDetailChildDao stored = new PlanDetailChildDao(app());
        waitFor(() -> stored.queryPlanDetails(Store.SEED_UID, oldPid).size() == old.days.size());

        // Straight from the questionnaire: refused, the old plan stays.
        enter(begin(5.5f));
        waitFor(() -> "创建失败，存在未完成计划".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("创建失败，存在未完成计划", ShadowToast.getTextOfLatestToast());
        assertEquals(1, PlanRoutes.plans(backend.store()).list.size());

        // From the plan's share window: 重新制定计划 marks the plan, which is revoked first.
        Intent day = new Intent();
        day.putExtra("myplan_pid", oldPid);
        day.putExtra("myplan_name", old.name);
        day.putExtra("myplan_state", "1");
        day.putExtra("myplan_isCurrent", true);
        Activity detail = start(MyPlanDetailActivity.class, day);
        detail.findViewById(R.id.day_share).performClick();
        View window = shadowOf(app()).getLatestPopupWindow().getContentView();
        window.findViewById(R.id.btn_share_create_plan).performClick();
        next(MyPlanCreateActivity.class);

        enter(begin(5.5f));
        Intent generated = next(GenerateCompletePlayActivity.class);
        List<Request> revokes = backend.requests("/app/api/plan.php?revoke");
        assertEquals(1, revokes.size());
        assertEquals(oldPid, revokes.get(0).param("pid"));
        assertNull(PlanRoutes.plan(backend.store(), oldPid));
        PlanRoutes.Plan created = PlanRoutes.plans(backend.store()).list.get(0);
        assertEquals(String.valueOf(created.pid), generated.getStringExtra("data"));
        assertTrue(stored.queryPlanDetails(Store.SEED_UID, oldPid).isEmpty());
        assertNull(new PlanDetailListDao(app()).queryPlanList(Store.SEED_UID, oldPid));
    }
}
