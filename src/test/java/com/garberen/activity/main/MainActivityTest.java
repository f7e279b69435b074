/*
 * Checks the five tabs of the main screen and the fragments they show. Setup starts the BLE host
 * and installs the fat scale for the measure tab. It resets the backend, adds a group owned by the
 * seed user so the group tab has content, and logs that user in. The first test selects each tab
 * in turn. It finds the tab's fragment by a tag made from the tab's title resource id, checks the
 * fragment sits in the main content container, waits for the tab's first content, and checks that
 * the earlier fragments are hidden. The second test recreates the screen after choosing the last
 * tab and counts the shown pages.
 */
package com.garberen.activity.main;

import android.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.api.PendingRequests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import server.Backend;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The tab titles in display order. Each fragment's tag is the decimal string of its title's
     * resource id.
     */
    private static final int[] TABS = {R.string.sport_tab_train, R.string.sport_tab_discover,
            R.string.sport_tab_running_group, R.string.sport_tab_measure, R.string.sport_tab_me};

    @Before
    public void setUp() {
        devices.BleHost.service();
        // The measure tab binds the scale's service (bound for real, as on a phone).
        devices.FatScale.install(RuntimeEnvironment.getApplication());
        Backend backend = Backend.start();
        backend.reset();
        backend.store().addGroup(Store.SEED_UID, "晨跑团");
        MainScreen.logIn();
    }

    /** Lets the tabs' answers arrive while the screen is still open. */
    @After
    public void tearDown() throws Exception {
        PendingRequests.finish();
    }

    /** The main screen opens on its first tab; choosing each tab shows its fragment with its first content and hides the others. */
    @Test
    public void eachTabShowsItsFirstContent() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        // The tab count and the initial selection are read before any tab is chosen.
        assertEquals(TABS.length, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());
        List<Fragment> shown = new ArrayList<>();
        for (int i = 0; i < TABS.length; i++) {
            assertEquals(activity.getString(TABS[i]), tabs.getTabAt(i).getText().toString());
            tabs.getTabAt(i).select();
            // The fragment is found by the title id turned into a string.
            final String tag = String.valueOf(TABS[i]);
            assertTrue(MainScreen.idleUntil(() -> {
                Fragment f = activity.getFragmentManager().findFragmentByTag(tag);
                return f != null && f.isVisible();
            }));
            Fragment fragment = activity.getFragmentManager().findFragmentByTag(tag);
            // The fragment's root view must be a direct child of the main content container.
            assertEquals(R.id.main_content, ((View) fragment.getView().getParent()).getId());
            final View view = fragment.getView();
            final int title = TABS[i];
            assertTrue("first content of tab " + i, MainScreen.idleUntil(() -> firstContentShown(title, view)));
            // Every fragment shown earlier must now be hidden. The list grows by one per tab, so
            // the fifth tab checks four others.
            for (Fragment other : shown) {
                assertFalse(other.isVisible());
            }
            shown.add(fragment);
        }
    }

    /** After choosing the me tab and turning the phone, the main screen shows one tab page, not pages on top of each other. */
    @Test
    public void recreatedScreenShowsOneTabPage() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabLayout) controller.get().findViewById(R.id.tab_layout)).getTabAt(TABS.length - 1).select();
        assertTrue(MainScreen.idleUntil(() -> tabShown(controller.get(), R.string.sport_tab_me)));
        // The me tab's answers arrive before the turn.
        PendingRequests.finish();

        // Recreating the activity acts like a configuration change such as a rotation. Afterwards
        // the train tab is expected, not the me tab that was chosen.
        controller.recreate();
        assertTrue(MainScreen.idleUntil(() -> tabShown(controller.get(), R.string.sport_tab_train)));
        ViewGroup content = (ViewGroup) controller.get().findViewById(R.id.main_content);
        // Counts the shown children of the container; more than one would mean pages laid on top
        // of each other.
        int shown = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).isShown()) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    /** Each tab's first content: the first page of its pager, the user's groups from the backend, the indicator grid, the user's name. */
    private static boolean firstContentShown(int tab, View view) {
        // Train and discover differ only in the pager's view id. The pager must be on item 0 with
        // its first child shown.
        if (tab == R.string.sport_tab_train || tab == R.string.sport_tab_discover) {
            ViewPager pager = (ViewPager) view.findViewById(tab == R.string.sport_tab_train ? R.id.train_main_pager : R.id.viewpager);
            return pager.getCurrentItem() == 0 && pager.getChildCount() > 0 && pager.getChildAt(0).isShown();
        }
        // The group tab's list must show, somewhere in its view tree, the group name added in
        // setUp.
        if (tab == R.string.sport_tab_running_group) {
            RecyclerView list = (RecyclerView) view.findViewById(R.id.recyclerview);
            return list.isShown() && shows(list, "晨跑团");
        }
        // The measure tab needs a non-empty grid adapter and a shown text_scan_fatscale view.
        if (tab == R.string.sport_tab_measure) {
            GridView grid = (GridView) view.findViewById(R.id.grid_data_view);
            return grid.getAdapter().getCount() > 0 && view.findViewById(R.id.text_scan_fatscale).isShown();
        }
        // The remaining tab, the me tab, must show the expected name in text_name.
        TextView name = (TextView) view.findViewById(R.id.text_name);
        return "小明".contentEquals(name.getText()) && name.isShown();
    }

    private static boolean tabShown(MainActivity activity, int title) {
        Fragment f = activity.getFragmentManager().findFragmentByTag(String.valueOf(title));
        return f != null && f.isVisible();
    }

    /**
     * Depth-first search for a TextView whose text exactly equals the given string. Views that are
     * neither TextViews nor groups give false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
