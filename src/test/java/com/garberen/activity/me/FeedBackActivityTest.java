/*
 * Drives the feedback chat screen against the in-process backend with the seed user signed in.
 * Each test waits for the first history load. It then sends a message or pulls down for an earlier
 * page. Finally it checks the activity's messages list, the adapter count and the feedback rows
 * kept by the backend.
 */
package com.garberen.activity.me;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.garberen.MeTabTesting;
import com.garberen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Answer;
import server.Backend;
import server.Store;

import static com.garberen.MeTabTesting.backend;
import static com.garberen.MeTabTesting.signIn;
import static com.garberen.MeTabTesting.waitFor;
import static org.junit.Assert.assertEquals;

/** Feedback chat: the history, sending, and pulling for older pages. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = backend();
        signIn(backend, Store.SEED_UID);
    }

    @Test
    public void sendsFeedbackAndShowsTheReply() throws Exception {
        final FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        final RecyclerView chat = activity.findViewById(R.id.chat_recycler_view);
        // The store starts with a single feedback, the greeting, so the first load shows one row.
        waitFor("the history", () -> chat.getAdapter().getItemCount() == 1);

        ((EditText) activity.findViewById(R.id.edit_content)).setText("跑步机噪音有点大");
        activity.findViewById(R.id.submit).performClick();

        // Three rows: the greeting, the sent message and the reply the backend adds, so the store
        // grows from one feedback to three.
        waitFor("the reply", () -> chat.getAdapter().getItemCount() == 3);
        assertEquals("跑步机噪音有点大", activity.messages.get(1).getContent());
        // Direction 0 marks the user's own message and 1 marks an answer, as the reply at index 2
        // shows.
        assertEquals("0", activity.messages.get(1).getDirection());
        assertEquals("1", activity.messages.get(2).getDirection());
        assertEquals(3, backend.store().feedbacks.size());
        // A successful send clears the input field.
        assertEquals("", ((EditText) activity.findViewById(R.id.edit_content)).getText().toString());
    }

    /** A message the server turns down is reported as not sent and is not shown. */
    @Test
    public void rejectedMessageIsNotShownAsSent() throws Exception {
        final FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        final RecyclerView chat = activity.findViewById(R.id.chat_recycler_view);
        waitFor("the history", () -> chat.getAdapter().getItemCount() == 1);
        // Makes the next feedback_feed service call answer with code 3 and a server message. The
        // screen then shows its own failure toast rather than that message.
        backend.answerNext("service:feedback_feed", Answer.svc(3, "发送过于频繁", null));

        ((EditText) activity.findViewById(R.id.edit_content)).setText("跑步机噪音有点大");
        activity.findViewById(R.id.submit).performClick();

        waitFor("the refusal", () -> "发送失败".equals(ShadowToast.getTextOfLatestToast()));
        // Still only the greeting, because the rejected text was never appended.
        assertEquals(1, activity.messages.size());
    }

    @Test
    public void pullLoadsOlderMessagesAboveTheShownOnes() throws Exception {
        for (int i = 1; i <= 24; i++) {
            Store.Feedback f = new Store.Feedback();
            f.uid = Store.SEED_UID;
            f.content = "消息" + i;
            // Odd i are the user's messages and even i are answers. addtime rises with i, so
            // higher-numbered messages are newer, and all are newer than the greeting.
            f.direction = i % 2 == 0 ? "1" : "0";
            f.addtime = 1520000000000L + i;
            backend.store().feedbacks.add(f);
        }
        final FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // There are twenty-five feedbacks in all and a page holds twenty. The newest twenty, from
        // the fifth seeded message to the twenty-fourth, load first with the oldest at the top.
        waitFor("the first page", () -> activity.messages.size() == 20);
        assertEquals("消息5", activity.messages.get(0).getContent());
        assertEquals("消息24", activity.messages.get(19).getContent());

        RecyclerView chat = activity.findViewById(R.id.chat_recycler_view);
        // The list must be at its top before the pull, and settle lets the scroll finish. A
        // positive distance pulls down for older messages.
        chat.scrollToPosition(0);
        MeTabTesting.settle();
        MeTabTesting.pull(activity.findViewById(R.id.chat_refresh_layout), 600);

        // The remaining five, the greeting and the first four seeded messages, are inserted above
        // the shown twenty, so every earlier index shifts by five.
        waitFor("the older page", () -> activity.messages.size() == 25);
        assertEquals("您好，有什么可以帮您？", activity.messages.get(0).getContent());
        assertEquals("消息4", activity.messages.get(4).getContent());
        assertEquals("消息24", activity.messages.get(24).getContent());
    }
}
