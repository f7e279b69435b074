/*
 * Drives plan creation from the profile screen to the generated plan, with each screen built from
 * the intent the one before it started. A saved body measurement supplies the profile's weight and
 * body fat. The gender is changed through the wheel picker, and the two questionnaire answers set
 * the score. At each step the backend's recorded requests and its store are checked against what
 * the screens show, and so are the local plan tables. The test ends by leaving the generated plan
 * for the main screen.
 */
package com.garberen.activity.plan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.garberen.R;
import com.garberen.activity.main.MainActivity;
import com.garberen.dialog2.ShareWindow;
import com.garberen.bean.MeasureDataBean;
import com.garberen.database.MeasureDataDao;
import com.garberen.database.PlanDetailChildDao;
import com.garberen.widght.wheel.views.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;
import server.PlanRoutes;
import server.Request;
import server.Store;

import static com.garberen.activity.plan.PlanTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Creating a plan, from my plans' 创建计划 through the questionnaire to the generated plan. */
@RunWith(RobolectricTestRunner.class)
public class MyPlanCreateActivityTest {

    private Backend backend;

    /**
     * Runs before each test: the backend is reset and the seeded user signed in, and the static
     * shareText is cleared so a value from an earlier test cannot carry over.
     */
    @Before
    public void setUp() {
        backend = startSignedIn();
        ShareWindow.shareText = null;
    }

    @Test
    public void profileQuestionnaireAndChoiceMakeThePlanShownAsGenerated() {
        // Weight 70 and body fat 24.5 are the values the profile shows and that later go out as
        // the create request's bfr.
        new MeasureDataDao(app()).saveMeasure(new MeasureDataBean(Store.SEED_UID, 1, 70, 22.9, 24.5, 42, 58, 18, 6,
                2.9, 1610, 35, System.currentTimeMillis(), "1"));
        Activity create = start(MyPlanCreateActivity.class, null);
        // Gender and height come from the person saved by startSignedIn, not from the measurement.
        assertEquals("男", text(create, R.id.text_gender));
        assertEquals("175cm", text(create, R.id.text_height));
        assertEquals("70kg", text(create, R.id.text_weight));
        assertEquals("24.5%", text(create, R.id.text_fat));
        assertEquals(View.VISIBLE, create.findViewById(R.id.layout_fat).getVisibility());

        // Gender through the single wheel picker: 女.
        create.findViewById(R.id.layout_gender).performClick();
        // The latest dialog is the wheel picker that the gender row's click just opened; item 1 is
        // the one shown as 女.
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView wheel = picker.findViewById(R.id.layt_time);
        wheel.setCurrentItem(1);
        picker.findViewById(R.id.btn_address_confirm).performClick();
        assertEquals("女", text(create, R.id.text_gender));

        create.findViewById(R.id.btn_plan_next).performClick();
        Activity far = show(next(MyPlanRunFarActivity.class));
        // next() waits until the questionnaire screen has started, so by then the profile save has
        // been recorded; gender "1" is the 女 picked above, and the store keeps it as well.
        Request saved = backend.lastRequest("/app/api/user.php?savedetail");
        assertEquals("1", saved.param("gender"));
        assertEquals("1", backend.store().user(Store.SEED_UID).gender);

        // 3公里左右 (3.5), then 1小时以内 (+2).
        far.findViewById(R.id.rl_plan_run_far_third_option).performClick();
        Activity longer = show(next(MyPlanRunLongActivity.class));
        longer.findViewById(R.id.rl_plan_run_long_second_option).performClick();
        Intent beginIntent = next(MyPlanBeginActivity.class);
        // The score travels as a float extra, so it is compared with a small tolerance.
        assertEquals(5.5f, beginIntent.getFloatExtra("score", 0), 0.001f);
        Activity begin = show(beginIntent);
        begin.findViewById(R.id.btn_enter_plan).performClick();

        // The generated screen's "data" extra must be the pid the backend gave the new plan, the
        // first in its plan list.
        Intent generated = next(GenerateCompletePlayActivity.class);
        Request created = backend.lastRequest("/app/api/plan.php?create");
        PlanRoutes.Plan plan = PlanRoutes.plans(backend.store()).list.get(0);
        assertEquals(String.valueOf(plan.pid), generated.getStringExtra("data"));
        assertEquals(plan.name, created.param("name"));
        // bfr is the measurement's body fat as sent, "24.5", not a value worked out from the
        // profile.
        assertEquals("24.5", created.param("bfr"));

        Activity shown = show(generated);
        // The day list gets its adapter only once the plan details have loaded; waitFor runs the
        // main looper for up to 5 s until then.
        waitFor(() -> ((ExpandableListView) shown.findViewById(R.id.generate_plan_details_list)).getExpandableListAdapter() != null);
        assertEquals(plan.name, text(shown, R.id.generate_plan_title));
        // The finish label wraps the date t of the plan's last day, for example "预计" + t + "完成".
        assertEquals("预计" + plan.days.get(plan.days.size() - 1).t + "完成", text(shown, R.id.generate_plan_time));
        assertEquals("28", text(shown, R.id.generate_plan_distance));
        ExpandableListView days = shown.findViewById(R.id.generate_plan_details_list);
        assertEquals(plan.days.size(), days.getExpandableListAdapter().getGroupCount());
        assertEquals(1, ((LinearLayout) shown.findViewById(R.id.generate_calendar_ll)).getChildCount());
        // The local detail table holds one row per plan day under the new pid.
        assertEquals(plan.days.size(), new PlanDetailChildDao(app()).queryPlanDetails(Store.SEED_UID, String.valueOf(plan.pid)).size());

        // The home button finishes the generated screen and starts the main screen.
        shown.findViewById(R.id.home_view).performClick();
        assertTrue(shown.isFinishing());
        next(MainActivity.class);
    }
}
