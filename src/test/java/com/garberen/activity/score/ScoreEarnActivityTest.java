/*
 * Checks the how-to-earn-points screen against a backend that each test resets and seeds. It
 * covers the user's point total, the point labels for each way, which of the share and new-user
 * rows show, and the rules link. Each test seeds its data before calling open, because the screen
 * fetches its figures when it is built. The assertions run only after the score text has arrived.
 */
package com.garberen.activity.score;

import android.content.Intent;
import android.view.View;

import com.garberen.R;
import com.garberen.base.BaseApplication;
import com.garberen.bean.PersonBean;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import server.Store;

import static com.garberen.activity.score.ScoreTests.text;
import static com.garberen.activity.score.ScoreTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** How to earn points: the ways and their points, the share and new-user rows by the user's data. */
@RunWith(RobolectricTestRunner.class)
public class ScoreEarnActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        // A fresh backend per test, so runs and users added by one test are gone in the next.
        backend = ScoreTests.backend();
        ScoreTests.signIn();
    }

    /** The screen as the points web page opens it (its JS action 6): a plain intent. */
    private ScoreEarnActivity open() throws Exception {
        final ScoreEarnActivity activity = ScoreTests.open(ScoreEarnActivity.class,
                new Intent(BaseApplication.getInstance(), ScoreEarnActivity.class));
        // setup returns before the network answer, which is delivered on the main looper; waitFor
        // idles that looper until the score text is filled in.
        waitFor(() -> !text(activity, R.id.tv_my_score).isEmpty());
        return activity;
    }

    @Test
    public void showsTheWaysToEarnAndOpensTheRules() throws Exception {
        // A 7400 m run today; at the 1 km per point rate the screen shows, it is expected to count
        // as 7 points.
        ScoreTests.run(backend, ScoreTests.today() + " 06:30:00", 7400);
        ScoreEarnActivity activity = open();
        assertEquals("7", text(activity, R.id.tv_my_score));
        assertEquals("1~10积分", text(activity, R.id.tv_sign_in_max));
        assertEquals("1km/1积分", text(activity, R.id.tv_kilometre_score));
        // The seeded user has runs to share and signed up long ago.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_score_share).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_score_new_user).getVisibility());

        activity.findViewById(R.id.tv_score_rules).performClick();
        // getNextStartedActivity takes the intent that the rules click started.
        Intent rules = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(ScoreRulesWebActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("http://app.example/app/api/score.php?method=rules", rules.getStringExtra("BUNDLE1"));
    }

    @Test
    public void aNewUserWithoutRunsSeesTheNewUserRowAndNoShareRow() throws Exception {
        Store.User u = backend.store().addUser("13800000009");
        // Replaces the signed-in seeded user with one that holds only the new uid.
        BaseApplication.getInstance().saveLocalPerson(new Gson().fromJson("{uid:'" + u.uid + "'}", PersonBean.class));
        ScoreEarnActivity activity = open();
        assertEquals("20", text(activity, R.id.tv_my_score));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_score_share).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_score_new_user).getVisibility());
        assertEquals("20积分", text(activity, R.id.tv_earn_new_user_score));
    }
}
