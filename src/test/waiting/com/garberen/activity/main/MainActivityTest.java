package com.garberen.activity.main;

import android.app.Fragment;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.garberen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final int[] TABS = {R.string.sport_tab_train, R.string.sport_tab_discover,
            R.string.sport_tab_running_group, R.string.sport_tab_measure, R.string.sport_tab_me};

    @Before
    public void setUp() {
        Backend.start().reset();
        MainScreen.logIn();
    }

    /** The main screen opens on its first tab; choosing each tab shows its fragment in the content frame and hides the others. */
    @Test
    public void eachTabShowsItsFragment() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        List<Fragment> shown = new ArrayList<>();
        int last = -1;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            int title = titleOf(activity, tabs.getTabAt(i).getText());
            assertTrue("tabs keep the order train, discover, group, measure, me", title > last);
            last = title;
            tabs.getTabAt(i).select();
            final Fragment fragment = activity.getFragmentManager().findFragmentByTag(String.valueOf(TABS[title]));
            assertNotNull(fragment);
            assertTrue(MainScreen.idleUntil(() -> fragment.isVisible()));
            assertEquals(R.id.main_content, ((View) fragment.getView().getParent()).getId());
            for (Fragment other : shown) {
                assertFalse(other.isVisible());
            }
            shown.add(fragment);
        }
        assertEquals(tabs.getTabCount(), shown.size());
    }

    private static int titleOf(MainActivity activity, CharSequence text) {
        for (int i = 0; i < TABS.length; i++) {
            if (activity.getString(TABS[i]).contentEquals(text)) {
                return i;
            }
        }
        throw new AssertionError("not a main tab: " + text);
    }
}
