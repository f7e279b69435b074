/*
 * Fetches the current messages from a backend started for each test, stores them through
 * MessageDao as the train tab does, then opens the message centre with that stored list as its
 * intent extra. Each test taps rows or their buttons and checks the screens started, the toasts,
 * the requests the backend recorded and what is left in the backend store and the local messages
 * table. The backend has to be running before the fetch in setUp, and every screen is closed after
 * each test.
 */
package com.garberen.activity.discover;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.bean.DiscoverLiveBean;
import com.garberen.bean.DiscoverMessageBean;
import com.garberen.database.MessageDao;
import com.garberen.fragments.discover.DiscoverTesting;
import com.garberen.util.JsonUtil;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.Response;
import server.Backend;
import server.DiscoverData;
import server.Store;

import static com.garberen.fragments.discover.DiscoverTesting.ACTIVITY;
import static com.garberen.fragments.discover.DiscoverTesting.nextStarted;
import static com.garberen.fragments.discover.DiscoverTesting.open;
import static com.garberen.fragments.discover.DiscoverTesting.texts;
import static com.garberen.fragments.discover.DiscoverTesting.waitFor;
import static com.garberen.fragments.discover.DiscoverTesting.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The message centre, opened from the train tab's bell with the messages the app stored from the
 * message list: opening each type, deleting, and answering group invitations and requests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class DiscoverMessageActivityTest {

    /**
     * Started by DiscoverTesting.start() in setUp; tests read its recorded requests and change its
     * store.
     */
    private Backend backend;
    /**
     * The local messages table; it is filled in setUp and read again whenever the centre is
     * opened.
     */
    private MessageDao messages;

    @Before
    public void setUp() throws Exception {
        DiscoverTesting.screen(ACTIVITY + "DiscoverMessageActivity");
        // The fetch in storeNewMessages goes to this backend, so it has to start first.
        backend = DiscoverTesting.start();
        messages = new MessageDao(RuntimeEnvironment.getApplication());
        storeNewMessages();
    }

    @After
    public void tearDown() {
        DiscoverTesting.closeAll();
    }

    /** What the train tab does: fetch the new messages and keep them in the messages table. */
    private void storeNewMessages() throws Exception {
        // The callback adds to this final list from inside an anonymous class, and waitFor polls
        // it; only onSuccess adds, so the other three callbacks leave it empty.
        final List<String> body = new ArrayList<>();
        FocusApi.getMessage(Store.now(), new BaseCallback<String>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onSuccess(Response response, String s) {
                body.add(s);
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !body.isEmpty();
            }
        });
        // The first successful response body is parsed into message beans.
        List<DiscoverMessageBean> list = JsonUtil.parseList(body.get(0), DiscoverMessageBean.class);
        // The list is saved in reverse, so the first message in the response is the last one
        // saved.
        Collections.reverse(list);
        for (DiscoverMessageBean bean : list) {
            messages.saveMessage(bean);
        }
    }

    /** The message centre as the bell opens it, newest message first. */
    private Activity openMessageCentre() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoverTesting.screen(ACTIVITY + "DiscoverMessageActivity"));
        // The messages stored for Store.SEED_UID go in as the "messageData" extra; putExtra takes
        // a list only as a Serializable, hence the cast.
        intent.putExtra("messageData", (Serializable) messages.listMessages(Store.SEED_UID));
        Activity centre = open(intent);
        // Lets the list lay out its rows before callers count or search them.
        DiscoverTesting.idle();
        return centre;
    }

    private static ListView list(Activity centre) {
        return (ListView) centre.findViewById(R.id.discover_message_list);
    }

    /**
     * Searches only the rows laid out as child views, not the adapter; the tall screen qualifier
     * on the class keeps every row laid out. A missing title fails the test with an AssertionError
     * that names it.
     */
    private static int rowOf(Activity centre, String title) {
        ListView list = list(centre);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) {
                return i;
            }
        }
        throw new AssertionError("no message " + title);
    }

    private static void tap(Activity centre, String title) {
        int row = rowOf(centre, title);
        // The list is never scrolled, so a child's index equals its adapter position, and that
        // index is passed as both position and id.
        list(centre).performItemClick(list(centre).getChildAt(row), row, row);
    }

    @Test
    public void eachTypeOpensItsPage() throws Exception {
        Activity centre = openMessageCentre();
        // Six rows, one for each message stored in setUp.
        assertEquals(6, list(centre).getChildCount());
        // Only the group invitation and the request to join carry the accept and reject buttons.
        for (int i = 0; i < 6; i++) {
            View row = list(centre).getChildAt(i);
            // A row counts as a group row if it shows either the invitation title or the join
            // request title.
            boolean group = texts(row).contains("跑团邀请") || texts(row).contains("入团申请");
            assertEquals(group, row.findViewById(R.id.discover_message_layout).getVisibility() == View.VISIBLE);
        }

        tap(centre, "活动通知");
        Intent web = nextStarted();
        assertEquals("com.garberen.activity.group.GroupWebActivity", web.getComponent().getClassName());
        assertEquals("活动通知", web.getStringExtra("BUNDLE1"));
        assertEquals("http://app.example/app/index.php/Index/show/id/1", web.getStringExtra("BUNDLE2"));
        tap(centre, "中奖通知");
        assertEquals("com.garberen.activity.group.GroupEditAddressActivity", nextStarted().getComponent().getClassName());
        tap(centre, "意见反馈");
        assertEquals("com.garberen.activity.me.FeedBackActivity", nextStarted().getComponent().getClassName());

        tap(centre, "点赞");
        // A praise message asks the backend through message.php?jump before it opens the live
        // detail, so the test waits for that first request.
        waitForRequests(backend, "/app/api/message.php?jump", 1);
        Intent live = nextStarted();
        assertEquals(ACTIVITY + "DiscoverLiveDetailActivity", live.getComponent().getClassName());
        // The bean handed to the detail screen is the user's newest run, whose rid is compared as
        // a number.
        assertEquals(Integer.parseInt(DiscoverTesting.newestRun(backend, Store.SEED_UID)),
                ((DiscoverLiveBean) live.getSerializableExtra("BUNDLE1")).getRid());
    }

    @Test
    public void aWithdrawnPraiseOrSomeoneElsesMessageOpensNothing() throws Exception {
        DiscoverData d = backend.store().discover;
        // Removes user 20001's praise on that run, so the jump request for the existing praise
        // message gets the withdrawn answer.
        d.praises.remove(d.praiseOf(DiscoverTesting.newestRun(backend, Store.SEED_UID), "20001"));
        // A praise message of another user that ended up in this user's table.
        DiscoverData.Message other = d.message("20002", 2, "别人的点赞", "小明赞了你的跑步", Store.now());
        // The message points at this user's newest run, but pid is set to Store.SEED_UID.
        other.rid = DiscoverTesting.newestRun(backend, Store.SEED_UID);
        other.pid = Store.SEED_UID;
        // A Gson round trip turns the backend's Message into the app's bean through matching field
        // names, and the bean is stored locally like a fetched message.
        messages.saveMessage(new Gson().fromJson(new Gson().toJson(other), DiscoverMessageBean.class));
        Activity centre = openMessageCentre();

        tap(centre, "点赞");
        waitForRequests(backend, "/app/api/message.php?jump", 1);
        assertEquals("对方已取消点赞！", ShadowToast.getTextOfLatestToast());
        tap(centre, "别人的点赞");
        // The second tap makes the second jump request, so the count to wait for is 2.
        waitForRequests(backend, "/app/api/message.php?jump", 2);
        assertEquals("非法用户！", ShadowToast.getTextOfLatestToast());
        // Neither tap opened a screen, so no started intent is waiting.
        assertEquals(null, nextStarted());
    }

    @Test
    public void acceptAnInvitationAndTurnDownARequest() throws Exception {
        Activity centre = openMessageCentre();
        // The accept button sits inside the invitation row's button layout, so it is found through
        // that row.
        list(centre).getChildAt(rowOf(centre, "跑团邀请")).findViewById(R.id.discover_message_accept).performClick();
        waitForRequests(backend, "service:group_acceptinvite", 1);
        assertEquals("请求成功", ShadowToast.getTextOfLatestToast());
        server.Request accept = backend.lastRequest("service:group_acceptinvite");
        // The accept request carries the inviting group's id 3 and the manager uid 20002.
        assertEquals("3", accept.param("groupid"));
        assertEquals("20002", accept.param("manageruid"));

        list(centre).getChildAt(rowOf(centre, "入团申请")).findViewById(R.id.discover_message_reject).performClick();
        waitForRequests(backend, "service:group_disagreegroup", 1);
        assertEquals("成功拒绝", ShadowToast.getTextOfLatestToast());
        server.Request reject = backend.lastRequest("service:group_disagreegroup");
        // The reject request names group 2 and the applicant 20003.
        assertEquals("2", reject.param("groupid"));
        assertEquals("20003", reject.param("memberuid"));
        // The invitation made the user a member of 小雨's group; the turned-down request left 大力 out.
        assertTrue(backend.store().group("3").members.contains(Store.SEED_UID));
        assertFalse(backend.store().group("2").members.contains("20003"));
        assertFalse(backend.store().group("2").applications.contains("20003"));

        // Both rows are gone, from the screen and from the stored messages.
        DiscoverTesting.idle();
        // Six rows minus the two that were answered leaves 4.
        assertEquals(4, list(centre).getChildCount());
        for (DiscoverMessageBean left : messages.listMessages(Store.SEED_UID)) {
            // No stored message of type 3 or 4 is left, and the two answered rows were the only
            // ones with those types.
            assertFalse(left.getType() == 3 || left.getType() == 4);
        }
    }

    @Test
    public void swipeMenuDeletesAMessage() throws Exception {
        Activity centre = openMessageCentre();
        ViewGroup row = (ViewGroup) list(centre).getChildAt(rowOf(centre, "意见反馈"));
        // The row's swipe menu holds one item, the delete button.
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        DiscoverTesting.idle();
        assertEquals(5, list(centre).getChildCount());
        // Deleting removes the message both from the list and from the table: 6 becomes 5 in each.
        assertEquals(5, messages.listMessages(Store.SEED_UID).size());
        for (DiscoverMessageBean left : messages.listMessages(Store.SEED_UID)) {
            // Type 6 is the type of the feedback row that was deleted.
            assertTrue(left.getType() != 6);
        }
    }

    @Test
    public void noMessagesShowsTheEmptyHint() throws Exception {
        for (DiscoverMessageBean m : messages.listMessages(Store.SEED_UID)) {
            // Emptying the table first means the centre is opened with an empty list.
            messages.deleteMessage(m.getId());
        }
        Activity centre = openMessageCentre();
        assertEquals(View.VISIBLE, centre.findViewById(R.id.discover_list_empty_view).getVisibility());
        assertTrue(texts(centre.findViewById(R.id.discover_list_empty_view)).contains("暂无消息"));
    }
}
