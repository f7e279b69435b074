/*
 * Checks the two uses of a plan's share window that are opened from its day screen. setUp gives
 * the seeded user a plan that starts today and opens it from my plans. It then taps the share
 * button, so each test begins with the popup showing. One test opens the day list and matches
 * every row against the backend's plan days. The other abandons the plan and checks the revoke
 * request, the backend store, both local tables and the toast.
 */
package com.garberen.activity.plan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.garberen.R;
import com.garberen.bean.PlanDetailInfoBean;
import com.garberen.database.PlanDetailChildDao;
import com.garberen.database.PlanDetailListDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import server.PlanRoutes;
import server.Store;

import static com.garberen.activity.plan.PlanTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A plan's share window on its day screen: the day list, and abandoning the plan. */
@RunWith(RobolectricTestRunner.class)
public class MyPlanDetailListActivityTest {

    private Backend backend;
    private PlanRoutes.Plan plan;
    /**
     * The plan id as a string, the form in which intents and requests carry it.
     */
    private String pid;
    /**
     * The day screen, kept so the abandon test can wait for it to finish.
     */
    private Activity day;

    @Before
    public void setUp() {
        backend = startSignedIn();
        plan = plan(backend, "初级燃脂跑", 0);
        pid = String.valueOf(plan.pid);
        Activity list = start(MyPlanActivity.class, null);
        RecyclerView cards = list.findViewById(R.id.plan_recycleview);
        // The list shows two cards once synced; this plan's card is the second child.
        waitFor(() -> cards.getChildCount() == 2);
        cards.getChildAt(1).performClick();
        day = show(next(MyPlanDetailActivity.class));
        day.findViewById(R.id.day_share).performClick();
    }

    /**
     * The share window is the latest popup the app showed, opened by the day_share click in setUp.
     */
    private View shareWindow() {
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void listsEveryDayOfThePlansWeeksWithItsRunOrRest() {
        shareWindow().findViewById(R.id.btn_share_open_his).performClick();
        Intent intent = next(MyPlanDetailListActivity.class);
        assertEquals(pid, intent.getStringExtra("pid"));
        Activity screen = show(intent);

        assertEquals("初级燃脂跑", text(screen, R.id.title_txt));
        ListView days = screen.findViewById(R.id.listView);
        int rows = days.getAdapter().getCount();
        // The row count must be positive and one short of a multiple of seven, such as 13 or 20.
        assertTrue(rows > 0 && rows % 7 == 6);
        int runs = 0;
        for (int i = 0; i < rows; i++) {
            PlanDetailInfoBean row = (PlanDetailInfoBean) days.getAdapter().getItem(i);
            PlanRoutes.Day planned = null;
            // Keeps the plan day whose date matches the row's; when none matches, planned stays
            // null and the row must be a rest day named 休息.
            for (PlanRoutes.Day d : plan.days) {
                planned = d.t.equals(row.getT()) ? d : planned;
            }
            assertEquals(planned == null ? "休息" : planned.name, row.getName());
            // Counts only rows that matched a plan day.
            runs += planned == null ? 0 : 1;
        }
        // Whole weeks from Monday on: only a first day on a Sunday falls before the list.
        assertEquals(plan.days.size() - (new java.util.GregorianCalendar().get(java.util.Calendar.DAY_OF_WEEK) == 1 ? 1 : 0), runs);
    }

    @Test
    public void abandoningThePlanRevokesItByIdAndDropsItsStoredDays() {
        // The copy button opens the confirm dialog, and confirming there is what abandons the
        // plan.
        shareWindow().findViewById(R.id.btn_share_copy).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.bt_plan_confirm).performClick();
        // The revoke answer arrives on the main looper, so the test waits for the day screen to
        // finish rather than checking at once.
        waitFor(() -> day.isFinishing());

        assertEquals(pid, backend.lastRequest("/app/api/plan.php?revoke").param("pid"));
        // Abandoning also removes the plan from the backend store and drops all its rows from both
        // local tables.
        assertNull(PlanRoutes.plan(backend.store(), pid));
        assertTrue(new PlanDetailChildDao(app()).queryPlanDetails(Store.SEED_UID, pid).isEmpty());
        assertNull(new PlanDetailListDao(app()).queryPlanList(Store.SEED_UID, pid));
        // The toast text is the cancel_plan_hint2 string resource.
        assertEquals(app().getString(R.string.cancel_plan_hint2), ShadowToast.getTextOfLatestToast());
    }
}
