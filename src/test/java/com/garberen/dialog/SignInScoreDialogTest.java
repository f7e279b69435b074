/*
 * Sends the daily sign-in through FocusApi.signIn to the test backend and checks the answer and
 * the dialog built from it. signIn() blocks until the success callback has delivered the answer,
 * and show() builds the dialog from that answer's return data. The three tests cover a first
 * sign-in with nothing seeded, a second sign-in on the same day, and a sign-in after seeding
 * yesterday's sign-in, today's run and today as a double day, which change the points and the
 * hints.
 */
package com.garberen.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.score.ScoreTests;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.bean.score.SignInScoreBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;
import server.Backend;
import server.ScoreRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The daily sign-in: its request and the points dialog, shown as the train tab's SignInCallback
 * shows it (answer 0: the dialog with the answer's data; 160500: signed in today already).
 */
@RunWith(RobolectricTestRunner.class)
public class SignInScoreDialogTest {

    private Backend backend;
    private Activity host;

    @Before
    public void setUp() {
        backend = ScoreTests.backend();
        ScoreTests.signIn();
        // A plain activity hosts the dialogs and records the screens they start.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Sends the sign-in and waits for its answer. */
    private SignInScoreBean signIn() throws Exception {
        // Filled only by onSuccess, from inside the anonymous callback, so the wait below returns
        // only after a successful answer.
        final SignInScoreBean[] answer = new SignInScoreBean[1];
        FocusApi.signIn(new BaseCallback<SignInScoreBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onSuccess(Response response, SignInScoreBean bean) {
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
        return answer[0];
    }

    /**
     * The dialog class is loaded by name through ScoreTests.built and its (Context,
     * ReturnDataBean) constructor called; a missing class or constructor throws a reflective
     * exception out of show.
     */
    private Dialog show(SignInScoreBean bean) throws Exception {
        // Built once my points is (it opens it).
        Dialog dialog = (Dialog) ScoreTests.built("com.garberen.dialog.SignInScoreDialog")
                .getConstructor(Context.class, SignInScoreBean.ReturnDataBean.class).newInstance(host, bean.getReturnData());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void signingInShowsThePointsAndOpensMyPoints() throws Exception {
        SignInScoreBean bean = signIn();
        assertEquals(0, bean.getReturnValue());
        Dialog dialog = show(bean);
        // A first sign-in with nothing seeded is worth 1.
        assertEquals("1", text(dialog, R.id.score_tx));
        // No run today: the hint to run for more.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_hint_hard).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_hint_easy).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_double).getVisibility());

        // my_score_rl must start the my points screen and dismiss the dialog.
        dialog.findViewById(R.id.my_score_rl).performClick();
        Intent opened = shadowOf(host.getApplication()).getNextStartedActivity();
        assertEquals(ScoreTests.MY_SCORE, opened.getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void signingInTwiceOnOneDayGivesPointsOnce() throws Exception {
        assertEquals(0, signIn().getReturnValue());
        SignInScoreBean again = signIn();
        // The repeat is refused with 160500 and its message, and the store still holds the one
        // entry of the first sign-in, so no points were added twice.
        assertEquals(160500, again.getReturnValue());
        assertEquals("今日已签到", again.getReturnMsg());
        assertEquals(1, ScoreRoutes.data(backend.store()).entries.size());
    }

    @Test
    public void aStreakARunTodayAndADoubleDayShowInTheDialog() throws Exception {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
        // Seeds a sign-in entry dated yesterday under uid 10001, marks today as a double day and
        // records a run today, the three things the dialog reflects.
        ScoreRoutes.data(backend.store()).entries.add(new ScoreRoutes.Entry("10001", yesterday + " 08:00:00", 1, "每日签到"));
        ScoreRoutes.data(backend.store()).doubleDays.add(ScoreTests.today());
        ScoreTests.run(backend, ScoreTests.today() + " 06:30:00", 5200);

        SignInScoreBean bean = signIn();
        Dialog dialog = show(bean);
        // Second day in a row, doubled.
        assertEquals("4", text(dialog, R.id.score_tx));
        // The double mark and the easy hint show and the hard hint is hidden, the reverse of the
        // first test, where no run was recorded.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_double).getVisibility());
        assertEquals("2~20", text(dialog, R.id.tv_score_hint2));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_hint_easy).getVisibility());
        assertEquals("今日跑步已获得10积分", text(dialog, R.id.tv_hint_easy));
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_hint_hard).getVisibility());
    }
}
