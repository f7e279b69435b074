/*
 * Drives group creation as a signed-in user, from the list screen to the done screen and then into
 * the new group's home. The first test fills every field: it uploads an avatar, accepts each
 * picker's default, submits, and finds the new group in the store by name to check what was saved.
 * The second test shows that a back press with unsaved input asks first. Cancelling that dialog
 * keeps the form, and confirming it closes the form.
 */
package com.garberen.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.garberen.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.Store;

import static com.garberen.activity.group.GroupScreens.UID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Creating a group from the list screen, up to the done screen and the new group's home. */
@RunWith(RobolectricTestRunner.class)
public class GroupCreateActivityTest {

    @Before
    public void setUp() {
        GroupScreens.signIn();
    }

    @After
    public void closeScreens() {
        GroupScreens.closeAll();
    }

    @Test
    public void createsAGroupWithAvatarPlaceRelationAndTag() throws Exception {
        Activity list = GroupScreens.open("GroupListActivity", null);
        // The create screen is reached from the list screen's create image, and its intent is
        // taken from the started-activity queue rather than built by hand.
        list.findViewById(R.id.group_create_image).performClick();
        final Activity create = GroupScreens.open(GroupScreens.started());

        create.findViewById(R.id.group_create_avatar).performClick();
        // The avatar click opens a popup; item_photo_pic in that popup leads to the photo pick
        // that pickPhoto answers.
        GroupScreens.popup().getContentView().findViewById(R.id.item_photo_pic).performClick();
        GroupScreens.pickPhoto(create);
        // Filling the form waits until the store holds the uploaded image under group_1.png. The
        // saved headpic is later expected to end with that name.
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GroupScreens.store().images.containsKey("group_1.png");
            }
        });
        GroupScreens.loaded();
        ((EditText) create.findViewById(R.id.group_create_name)).setText("新跑团");
        ((EditText) create.findViewById(R.id.group_create_intro)).setText("一起跑步");
        create.findViewById(R.id.group_create_region_layout).performClick();
        GroupScreens.pickerConfirm();
        // The region label joins province and city with no separator. The store keeps them apart,
        // as province 北京市 and city 北京, which the checks after submit confirm.
        assertEquals("北京市北京", GroupScreens.text(create, R.id.group_create_region));
        create.findViewById(R.id.group_create_relation_layout).performClick();
        GroupScreens.pickerConfirm();
        create.findViewById(R.id.group_create_tag_layout).performClick();
        GroupScreens.pickerConfirm();
        // The labels shown differ from what is saved. The same relation and tag are stored as the
        // codes "1" and "11".
        assertEquals("同事", GroupScreens.text(create, R.id.group_create_relation));
        assertEquals("健康跑", GroupScreens.text(create, R.id.group_create_tag));

        create.findViewById(R.id.group_create_submit).performClick();
        Intent doneIntent = GroupScreens.started();
        assertEquals("GroupCreateDoneActivity", GroupScreens.simpleName(doneIntent));
        Store.Group made = null;
        // The loop picks out the group by its name, and if more than one group matched, the last
        // one in iteration order would be kept.
        for (Store.Group g : GroupScreens.store().groups.values()) {
            if (g.name.equals("新跑团")) {
                made = g;
            }
        }
        assertEquals(UID, made.owneruid);
        assertEquals("北京市", made.province);
        assertEquals("北京", made.city);
        assertEquals("1", made.relation);
        assertEquals("11", made.tag);
        assertTrue(made.headpic.endsWith("image=group_1.png"));
        // By the time the done screen has been started, the create screen must already be
        // finishing, so back does not return to the filled form.
        assertTrue(create.isFinishing());

        Activity done = GroupScreens.open(doneIntent);
        assertEquals("新跑团", GroupScreens.text(done, R.id.group_create_done_name));
        done.findViewById(R.id.group_create_done).performClick();
        Intent home = GroupScreens.started();
        assertEquals("GroupInfoActivity", GroupScreens.simpleName(home));
        assertEquals(made.groupid, home.getStringExtra("BUNDLE1"));
    }

    @Test
    public void leavingWithInputAsksAndCancelKeepsTheForm() throws Exception {
        // The create screen is opened directly, with no extras, because this test only needs its
        // back handling.
        Activity create = GroupScreens.open("GroupCreateActivity", null);
        ((EditText) create.findViewById(R.id.group_create_name)).setText("半成品");
        // onKeyDown is called directly with a back key-down event, since the non-empty name is
        // what makes the screen ask before leaving.
        create.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        GroupScreens.cancel();
        assertFalse(create.isFinishing());
        create.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        GroupScreens.confirm();
        assertTrue(create.isFinishing());
    }
}
