/*
 * Tests the points screen against the backend's score entries. Runs are first recorded through
 * ScoreTests.run, then the screen is opened and the test waits until the total shows. The first
 * test pages through the month's 22 entries: 20 load first, dragging up at the end asks for
 * start=20, and dragging down at the top reloads from start=0. The second picks other months on
 * the wheel, checks the year and month sent, and checks which of the list and the empty view
 * shows. The third checks that the rules, earn and mall buttons each open a page or show a toast.
 */
package com.garberen.activity.score;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.base.BaseApplication;
import com.garberen.widght.wheel.views.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import server.Backend;

import static com.garberen.activity.score.ScoreTests.text;
import static com.garberen.activity.score.ScoreTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My points: the totals and this month's entries, refresh and load more, the month picker, the buttons. */
@RunWith(RobolectricTestRunner.class)
public class MyScoreActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        // Each test gets the backend from ScoreTests and signs in before recording any runs.
        backend = ScoreTests.backend();
        ScoreTests.signIn();
    }

    /**
     * Waits until the total points text is non-empty, meaning the first answer has been applied to
     * the screen.
     */
    private Activity open() throws Exception {
        final Activity activity = ScoreTests.openMyScore(BaseApplication.getInstance());
        waitFor(() -> !text(activity, R.id.tv_my_score).isEmpty());
        return activity;
    }

    /**
     * Counts the adapter's items, not the rows laid out on screen.
     */
    private static int rows(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recycler_score)).getAdapter().getItemCount();
    }

    @Test
    public void showsThePointsAndPagesThroughThisMonth() throws Exception {
        // 22 runs of 3 km this month, and 5.2 km last year (valid until this year's end).
        for (int i = 0; i < 22; i++) {
            ScoreTests.run(backend, ScoreTests.month(0) + String.format("-01 06:%02d:00", i), 3000);
        }
        // The total is 22 × 3 + 5 = 71, with each 3000 m run worth 3 points and last year's 5.2 km
        // shown as 5 lapsing points.
        ScoreTests.run(backend, (Calendar.getInstance().get(Calendar.YEAR) - 1) + "-06-01 07:00:00", 5200);
        final Activity activity = open();
        assertEquals("71", text(activity, R.id.tv_my_score));
        assertEquals("5", text(activity, R.id.tv_lapse_score));
        assertEquals(ScoreTests.month(0), text(activity, R.id.tv_year_month));
        // Only the first 20 of the 22 entries load with the first page.
        assertEquals(20, rows(activity));

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_score);
        // Lets layout run so the list has child views to read.
        ScoreTests.idle();
        View first = list.getChildAt(0);
        assertEquals("跑步3.00公里", ((TextView) first.findViewById(R.id.score_item_remark)).getText().toString());
        assertEquals("+3", ((TextView) first.findViewById(R.id.score_item_score)).getText().toString());
        // Scrolls to the last loaded row, 19, and drags upward from y 600 to 20; this loads more
        // and sends start=20, bringing the list to 22 rows.
        list.scrollToPosition(19);
        ScoreTests.idle();
        View refresh = activity.findViewById(R.id.refresh_score);
        ScoreTests.drag(refresh, 600, 20);
        waitFor(() -> rows(activity) == 22);
        assertEquals("20", backend.lastRequest("service:score_scoredetail").param("start"));

        // Past the last entry the server has no page: the list stays as it is.
        ScoreTests.idle();
        list.scrollToPosition(21);
        ScoreTests.idle();
        ScoreTests.drag(refresh, 600, 20);
        // The second request proves the load was sent; the list keeps its 22 rows and stays
        // visible.
        waitFor(() -> backend.requests("service:score_scoredetail").size() == 2);
        ScoreTests.idle();
        assertEquals(22, rows(activity));
        assertEquals(View.VISIBLE, list.getVisibility());

        list.scrollToPosition(0);
        ScoreTests.idle();
        // At the top, a downward drag from 20 to 600 refreshes: a third request with start=0 cuts
        // the list back to 20 rows.
        ScoreTests.drag(refresh, 20, 600);
        waitFor(() -> backend.requests("service:score_scoredetail").size() == 3);
        waitFor(() -> rows(activity) == 20);
        assertEquals("0", backend.lastRequest("service:score_scoredetail").param("start"));
    }

    @Test
    public void pickingAMonthShowsItsEntriesOrTheEmptyView() throws Exception {
        // Runs in another month of this year: January, or February when this is January.
        int other = Calendar.getInstance().get(Calendar.MONTH) == 0 ? 2 : 1;
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        ScoreTests.run(backend, year + "-0" + other + "-03 07:00:00", 4000);
        ScoreTests.run(backend, year + "-0" + other + "-05 07:00:00", 6000);
        final Activity activity = open();
        // The current month has no runs, so the empty view shows as soon as the screen opens.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty_score).getVisibility());

        activity.findViewById(R.id.layout_score_month).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        WheelView months = (WheelView) picker.findViewById(R.id.wheel_second);
        months.setCurrentItem(other - 1);
        // The txtCancel button applies the wheel's month, and the screen then requests that year
        // and month.
        picker.findViewById(R.id.txtCancel).performClick();
        waitFor(() -> backend.lastRequest("service:score_scoredetail") != null);
        assertEquals(year, backend.lastRequest("service:score_scoredetail").param("year"));
        assertEquals("0" + other, backend.lastRequest("service:score_scoredetail").param("month"));
        assertEquals(year + "-0" + other, text(activity, R.id.tv_year_month));
        waitFor(() -> rows(activity) == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty_score).getVisibility());

        // A month without entries: the list goes, the empty view comes.
        activity.findViewById(R.id.layout_score_month).performClick();
        picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.wheel_second)).setCurrentItem(other == 1 ? 2 : 0);
        picker.findViewById(R.id.txtCancel).performClick();
        // The list hides only after the empty answer arrives, hence the wait.
        waitFor(() -> activity.findViewById(R.id.recycler_score).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty_score).getVisibility());
    }

    @Test
    public void opensTheRulesTheEarnPageAndTriesTheMall() throws Exception {
        Activity activity = open();

        activity.findViewById(R.id.tv_score_rules).performClick();
        // The started intent is taken at once, without waiting, and the rules screen is then built
        // from it.
        Intent rules = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(ScoreRulesWebActivity.class.getName(), rules.getComponent().getClassName());
        ScoreRulesWebActivity page = ScoreTests.open(ScoreRulesWebActivity.class, rules);
        assertEquals("积分规则", text(page, R.id.base_title_text));
        assertEquals("http://app.example/app/api/score.php?method=rules",
                shadowOf((WebView) page.findViewById(R.id.base_web_view)).getLastLoadedUrl());

        activity.findViewById(R.id.ll_score_earn).performClick();
        Intent earn = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("com.garberen.activity.group.GroupWebActivity", earn.getComponent().getClassName());
        // The earn page's address goes in the BUNDLE2 extra and ends with the signed-in user's
        // uid.
        assertEquals("http://app.example/api/activity.php/Emallscore/med_gen/action/1/uid/10001",
                earn.getStringExtra("BUNDLE2"));

        // WeChat is not installed here: the SDK says so and the screen asks for it.
        activity.findViewById(R.id.ll_score_mall).performClick();
        // The toast is read straight after the click, with no wait.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }
}
