/*
 * Tests the "my plans" screen using the PlanTesting helpers. plan() adds a plan to the backend,
 * start() launches the screen and waitFor pumps until a condition holds. next() checks which
 * activity was started and returns its intent. One test checks that a synced plan is written to
 * both SQLite DAOs and shown as a heading plus a card. The other checks the empty state and its
 * link to plan creation.
 */
package com.garberen.activity.plan;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garberen.R;
import com.garberen.bean.PlanDetailInfoBean;
import com.garberen.database.PlanDetailChildDao;
import com.garberen.database.PlanDetailListDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.Backend;
import server.PlanRoutes;
import server.Store;

import static com.garberen.activity.plan.PlanTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My plans, opened from the me tab's plan row. */
@RunWith(RobolectricTestRunner.class)
public class MyPlanActivityTest {

    /**
     * The backend is where plans are added, and it records the sync request.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = startSignedIn();
    }

    @Test
    public void syncsThePlansIntoSqliteShowsTheirProgressAndOpensOne() {
        PlanRoutes.Plan plan = plan(backend, "初级燃脂跑", 2);
        plan.days.get(0).state = "1";
        // The plan id is compared as a string, matching how the DAOs and the detail intent carry
        // it.
        String pid = String.valueOf(plan.pid);

        Activity screen = start(MyPlanActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.plan_recycleview);
        // It waits for both the adapter count and the laid-out children, because the card is read
        // with getChildAt.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);

        // Stored in SQLite: the plan and its days, the first one done.
        assertEquals("初级燃脂跑", new PlanDetailListDao(screen).queryPlanList(Store.SEED_UID, pid).getName());
        List<PlanDetailInfoBean> days = new PlanDetailChildDao(screen).queryPlanDetails(Store.SEED_UID, pid);
        assertEquals(plan.days.size(), days.size());
        assertEquals("1", days.get(0).getState());

        // The plan's heading and card: running, two days into the plan, nothing skipped.
        View card = list.getChildAt(1);
        assertEquals("进行中", text(list.getChildAt(0), R.id.tv_state));
        assertEquals("初级燃脂跑", text(card, R.id.tv_title));
        assertEquals("2", text(card, R.id.tv_number));
        String first = plan.days.get(0).t;
        String last = plan.days.get(plan.days.size() - 1).t;
        // Each day string loses its first five characters and has "-" turned into ".". For
        // example, 2018-05-16 becomes 05.16, and the range reads like 05.16-05.17.
        assertEquals(first.substring(5).replace('-', '.') + "-" + last.substring(5).replace('-', '.'), text(card, R.id.tv_time));
        assertTrue(text(card, R.id.tv_total).endsWith("(跳过0天)"));
        assertEquals(View.GONE, screen.findViewById(R.id.no_plan_container).getVisibility());

        card.performClick();
        // The card opens the plan's day detail. Its extras carry the id, the name and whether the
        // plan is current.
        Intent day = next(MyPlanDetailActivity.class);
        assertEquals(pid, day.getStringExtra("myplan_pid"));
        assertEquals("初级燃脂跑", day.getStringExtra("myplan_name"));
        assertTrue(day.getBooleanExtra("myplan_isCurrent", false));
    }

    @Test
    public void withoutPlansOffersToCreateOne() {
        Activity screen = start(MyPlanActivity.class, null);
        // The sync request alone can come in before the empty view is shown, so the test waits for
        // both.
        waitFor(() -> backend.lastRequest("/app/api/plan.php?sync") != null
                && screen.findViewById(R.id.no_plan_container).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_plan_container).getVisibility());
        // The list's refresh container is hidden while there is no plan.
        assertEquals(View.GONE, screen.findViewById(R.id.plan_refresh).getVisibility());

        screen.findViewById(R.id.content_plan).performClick();
        // The empty view's content_plan entry starts plan creation.
        next(MyPlanCreateActivity.class);
    }
}
