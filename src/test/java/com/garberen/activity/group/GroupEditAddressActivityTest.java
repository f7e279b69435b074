/*
 * Covers the prize receiver address screen. setUp puts an address for the signed-in user into the
 * store before opening the screen, then waits for the saved name to show. One test changes the
 * city with the wheel picker and tries an invalid phone before a valid one. It then checks the
 * stored record: the new phone and place are saved and the untouched detail line is unchanged. The
 * other test shows that leaving with an edit asks first.
 */
package com.garberen.activity.group;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;

import com.garberen.R;
import com.garberen.widght.wheel.views.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.Store;

import static com.garberen.activity.group.GroupScreens.UID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The prize receiver address: the saved one is shown, an edited one is checked and saved. */
@RunWith(RobolectricTestRunner.class)
public class GroupEditAddressActivityTest {

    /**
     * The address screen opened in setUp and shared by both tests.
     */
    private Activity page;

    @Before
    public void setUp() throws Exception {
        GroupScreens.signIn();
        // The address is keyed by UID in the store and must be in place before the screen opens,
        // because the screen shows it on load.
        Store.Address a = new Store.Address();
        a.uname = "小明";
        a.utelno = "13800000001";
        a.uprovince = "广东省";
        a.ucity = "深圳市";
        a.udetail = "南山区科技园1号";
        GroupScreens.store().addresses.put(UID, a);
        page = GroupScreens.open("GroupEditAddressActivity", null);
        // Assertions wait until the name field shows the seeded name, the sign used here that the
        // saved address has reached the screen.
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "小明".equals(GroupScreens.text(page, R.id.group_edit_address_name));
            }
        });
    }

    @After
    public void closeScreens() {
        GroupScreens.closeAll();
    }

    @Test
    public void changesThePlaceAndPhoneAndSaves() throws Exception {
        // The region field joins the saved province and city, so the seeded values read as 广东省深圳市.
        assertEquals("广东省深圳市", GroupScreens.text(page, R.id.group_edit_address_region));
        page.findViewById(R.id.group_edit_address_region_layout).performClick();
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.city)).setCurrentItem(0);
        GroupScreens.pickerConfirm();
        assertEquals("广东省广州市", GroupScreens.text(page, R.id.group_edit_address_region));

        ((EditText) page.findViewById(R.id.group_edit_address_phone)).setText("12345");
        // A five-digit phone fails the check, so the click ends at the toast and the screen stays
        // open.
        page.findViewById(R.id.group_edit_address_btn).performClick();
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.group_edit_address_phone)).setText("13900000009");
        page.findViewById(R.id.group_edit_address_btn).performClick();
        // Finishing the screen is the signal that the save went through, so the stored record is
        // read only after that.
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.isFinishing();
            }
        });
        Store.Address saved = GroupScreens.store().addresses.get(UID);
        assertEquals("13900000009", saved.utelno);
        assertEquals("广东省", saved.uprovince);
        assertEquals("广州市", saved.ucity);
        // The detail line was never edited, so it must still hold the seeded value after the save.
        assertEquals("南山区科技园1号", saved.udetail);
    }

    @Test
    public void leavingWithChangesAsksAndCancelKeepsEditing() {
        ((EditText) page.findViewById(R.id.group_edit_address_addr)).setText("福田区1号");
        // The back key is sent after the detail field changes, which is what makes the screen ask
        // before leaving.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        GroupScreens.cancel();
        assertFalse(page.isFinishing());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        GroupScreens.confirm();
        assertTrue(page.isFinishing());
    }
}
