/*
 * Exercises the group home for three kinds of viewer: the manager, a non-member, and a member who
 * is removed while the screen is open. Each test seeds the store, then opens the home through
 * home(), which waits for loading to finish. The manager test checks the header fields, the
 * current activity, and the distance ranking. It then praises the newest run and opens the live
 * feed. Other tests cover refresh by broadcast and changing the avatar by pick, crop and upload.
 */
package com.garberen.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garberen.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import server.Store;

import static com.garberen.activity.group.GroupScreens.UID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group home: info, current activity, ranking and newest run; member and non-member views. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GroupInfoActivityTest {

    /**
     * A second user created in setUp, used as either the extra member or the owner depending on
     * the test.
     */
    private Store.User other;

    @Before
    public void setUp() {
        GroupScreens.signIn();
        other = GroupScreens.user("13800000002", "阿强");
    }

    /**
     * Returns the time a number of hours before now as text for a run record. The long literal
     * keeps hours * 3600000 from overflowing int arithmetic. For example, ago(5) gives the current
     * time minus 18000000 ms. Locale.US keeps the digits ASCII.
     */
    private static String ago(int hours) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - hours * 3600000L));
    }

    private Activity home(Store.Group g) throws Exception {
        Bundle b = new Bundle();
        b.putString("BUNDLE1", g.groupid);
        // The group id travels in the BUNDLE1 extra, and the returned screen is only handed back
        // once header_layout_info is GONE, so callers can assert right away.
        final Activity a = GroupScreens.open("GroupInfoActivity", b);
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.findViewById(R.id.header_layout_info).getVisibility() == View.GONE;
            }
        });
        return a;
    }

    @After
    public void closeScreens() {
        GroupScreens.closeAll();
    }

    @Test
    public void managerSeesTheGroupItsActivityRankingAndPraisesTheNewestRun() throws Exception {
        Store.Group g = GroupScreens.group(UID, "晨跑团", other.uid);
        g.notify = "周六早上七点集合";
        g.createtime = GroupScreens.daysFromNow(-10);
        // The activity runs from yesterday until five days ahead, so it is the group's current one
        // shown in running_layout.
        GroupScreens.store().addGroupActivity(g.groupid, "1", "0", GroupScreens.daysFromNow(-1), GroupScreens.daysFromNow(5));
        GroupScreens.store().addRunRecord(other.uid, ago(5), 5000, 1800, 300, 6000);
        // The signed-in user's run, one hour old, is newer than the other user's five-hour-old
        // run. That makes it the newest run shown and the one the praise goes to.
        final Store.RunRecord mine = GroupScreens.store().addRunRecord(UID, ago(1), 3000, 1200, 200, 4000);

        final Activity a = home(g);
        assertEquals("晨跑团", GroupScreens.text(a, R.id.group_name_text));
        // member_text shows the group id, while group_activity_text shows 2 for the owner plus one
        // member. The kick test sees that number drop to 1.
        assertEquals(g.groupid, GroupScreens.text(a, R.id.member_text));
        assertEquals("2", GroupScreens.text(a, R.id.group_activity_text));
        assertEquals("健康跑", GroupScreens.text(a, R.id.distance_text));
        assertEquals("跑友", GroupScreens.text(a, R.id.score_text));
        assertEquals("周六早上七点集合", GroupScreens.text(a, R.id.record_edit_text));
        assertTrue(a.findViewById(R.id.record_edit_text).isEnabled());
        assertEquals(View.VISIBLE, a.findViewById(R.id.info_settings_button).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.running_layout).getVisibility());
        assertEquals("耐力排名赛", GroupScreens.text(a, R.id.stat_text_one));
        assertEquals("2人报名", GroupScreens.text(a, R.id.stat_text_three));
        List<String> ranks = GroupScreens.texts(a.findViewById(R.id.rank_recycle));
        // The ranking is ordered by distance, longest first: 5000 shows as 5.00公里 in first place
        // and 3000 as 3.00公里 in second.
        assertEquals(java.util.Arrays.asList("NO.1", "阿强", "5.00公里", "NO.2", "小明", "3.00公里"), ranks);
        assertEquals("小明", GroupScreens.text(a, R.id.leader_name_text));

        // The praise count must reach 1 on screen before the store is checked for a praise by UID
        // on the newest run.
        a.findViewById(R.id.praise_layout).performClick();
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(GroupScreens.text(a, R.id.praise_count_text));
            }
        });
        assertTrue(GroupScreens.store().discover.praiseOf(mine.rid, UID) != null);

        a.findViewById(R.id.real_time_dynamic_layout).performClick();
        Intent live = GroupScreens.started();
        assertEquals("GroupRealTimeDynamicActivity", GroupScreens.simpleName(live));
        // The live feed screen is started with the int extra BUNDLE2 set to 1.
        assertEquals(1, live.getIntExtra("BUNDLE2", 0));
    }

    @Test
    public void notAMemberSeesShareButNoSettingsAndCannotEditTheNotice() throws Exception {
        // The signed-in user is neither owner nor member, so the settings button is hidden, the
        // notice box is disabled, and the create-activity text is gone.
        Store.Group g = GroupScreens.group(other.uid, "夜跑团");
        Activity a = home(g);
        assertEquals(View.GONE, a.findViewById(R.id.info_settings_button).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.info_share_button).getVisibility());
        assertFalse(((EditText) a.findViewById(R.id.record_edit_text)).isEnabled());
        assertEquals(View.VISIBLE, a.findViewById(R.id.desc_text).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.group_create_activity_text).getVisibility());
    }

    @Test
    public void aKickedMemberLosesTheSettingsOnTheNextRefresh() throws Exception {
        Store.Group g = GroupScreens.group(other.uid, "夜跑团", UID);
        final Activity a = home(g);
        assertEquals(View.VISIBLE, a.findViewById(R.id.info_settings_button).getVisibility());

        // The member is removed in the store itself, and the broadcast then makes the open screen
        // fetch again without being reopened.
        g.members.remove(UID);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("GROUP_BROADCAST_REFRESH_DADA"));
        // The share button turning visible is the non-member view, so the test waits for it before
        // checking that settings disappeared.
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.findViewById(R.id.info_share_button).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, a.findViewById(R.id.info_settings_button).getVisibility());
        assertEquals("1", GroupScreens.text(a, R.id.group_activity_text));
    }

    @Test
    public void managerChangesTheAvatarThroughPickCropAndUpload() throws Exception {
        final Store.Group g = GroupScreens.group(UID, "晨跑团");
        Activity a = home(g);
        a.findViewById(R.id.group_avatar).performClick();
        GroupScreens.pickPhoto(a);
        // After the pick, the screen must start the camera crop action for a result.
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        android.graphics.Bitmap cropped = android.graphics.Bitmap.createBitmap(30, 30, android.graphics.Bitmap.Config.ARGB_8888);
        // The crop result is sent back as a 30×30 bitmap in the data extra. The upload that
        // follows must set the group's headpic to end with image=group_1.png.
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return g.headpic.endsWith("image=group_1.png");
            }
        });
    }
}
