/*
 * Checks the points of a run and of a share against the test backend that ScoreTests provides. The
 * first test asks FocusApi.runScore for a run recorded today, builds RunScoreDialog from the
 * answer and the run copied into a HistoryItemEntity, then follows its button to
 * RecordDataSharePagerActivity. The second opens those share cards directly, waits until every
 * page shows its picture, shares to QQ, checks RunScoreDialog2, and then reads the my points list
 * for the share's row and the total.
 */
package com.garberen.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.me.RecordDataSharePagerActivity;
import com.garberen.activity.score.ScoreTests;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.bean.score.RunScoreBean;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.Request;
import okhttp3.Response;
import server.Backend;
import server.RecordRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The points of a run (shown as the record detail's RunScoreCallback shows them) and of a share. */
@RunWith(RobolectricTestRunner.class)
public class RunScoreDialogTest {

    private Backend backend;

    /**
     * Every test gets its backend from ScoreTests and signs in before any request is sent.
     */
    @Before
    public void setUp() {
        backend = ScoreTests.backend();
        ScoreTests.signIn();
    }

    /**
     * A Gson round trip: the run is written as JSON and read back as HistoryItemEntity, so fields
     * whose JSON names match (rid among them) carry over and the rest keep their defaults.
     */
    private static HistoryItemEntity record(RecordRoutes.Run run) {
        return new Gson().fromJson(new Gson().toJson(run), HistoryItemEntity.class);
    }

    @Test
    public void aRunsPointsLeadToItsShareCards() throws Exception {
        RecordRoutes.Run run = ScoreTests.run(backend, ScoreTests.today() + " 06:30:00", 5200);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The anonymous callback can only write into a final local, hence the one-slot array; only
        // onSuccess fills it, so a failed request leaves it null and the wait never sees it set.
        final RunScoreBean[] answer = new RunScoreBean[1];
        FocusApi.runScore(run.rid, new BaseCallback<RunScoreBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onSuccess(Response response, RunScoreBean bean) {
                answer[0] = bean;
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }
        });
        ScoreTests.waitFor(() -> answer[0] != null);
        assertEquals(0, answer[0].getReturnValue());
        // The dialog is built from the answer's data as the record detail does, and its score_text
        // must show 5 for this run.
        Dialog dialog = new RunScoreDialog(host, answer[0].getReturnData(), record(run));
        dialog.show();
        assertEquals("5", ((TextView) dialog.findViewById(R.id.score_text)).getText().toString());

        // get_score must open the share cards for the same record, passed as BUNDLE1, and dismiss
        // the dialog.
        dialog.findViewById(R.id.get_score).performClick();
        Intent cards = shadowOf(host.getApplication()).getNextStartedActivity();
        assertEquals(RecordDataSharePagerActivity.class.getName(), cards.getComponent().getClassName());
        assertEquals(run.rid, ((HistoryItemEntity) cards.getSerializableExtra("BUNDLE1")).getRid());
        assertFalse(dialog.isShowing());
    }

    /** Whether every card page shows its picture. */
    private static boolean cardsLoaded(ViewPager pager) {
        // The pager's children are only the pages it has created so far, so fewer than three means
        // the cards are not all there yet.
        if (pager.getChildCount() < 3) {
            return false;
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((ImageView) pager.getChildAt(i).findViewById(R.id.iv_record_share_logo)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void aSharesPointsShowAndJoinMyPoints() throws Exception {
        RecordRoutes.Run run = ScoreTests.run(backend, ScoreTests.today() + " 06:30:00", 1500);
        Intent intent = new Intent(Robolectric.setupActivity(Activity.class), RecordDataSharePagerActivity.class);
        intent.putExtra("BUNDLE1", record(run));
        Activity cards = Robolectric.buildActivity(RecordDataSharePagerActivity.class, intent).setup().get();
        final ViewPager pager = (ViewPager) cards.findViewById(R.id.vp_item);
        ScoreTests.waitFor(() -> cardsLoaded(pager));
        // The QQ share button leads to RunScoreDialog2 showing 2 points, which the test waits for
        // rather than expecting at once.
        cards.findViewById(R.id.share_qq).performClick();
        ScoreTests.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RunScoreDialog2);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("2", ((TextView) shown.findViewById(R.id.score_tx)).getText().toString());
        // It closes itself.
        ScoreTests.waitFor(() -> !shown.isShowing());

        final Activity points = ScoreTests.openMyScore(cards);
        final RecyclerView list = (RecyclerView) points.findViewById(R.id.recycler_score);
        ScoreTests.waitFor(() -> list.getChildCount() == 2);
        // The 1.5 km run (1 point) and the share (2 points).
        assertEquals("3", ScoreTests.text(points, R.id.tv_my_score));
        // Each row becomes "remark score;" so the assertion can look for the share's row and print
        // every row when it fails.
        String rows = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows += ((TextView) row.findViewById(R.id.score_item_remark)).getText() + " "
                    + ((TextView) row.findViewById(R.id.score_item_score)).getText() + ";";
        }
        assertTrue(rows, rows.contains("分享跑步记录 +2;"));
    }
}
