/*
 * Checks the medals screen for the signed-in seed user and for another user. The open helper
 * passes the uid in the "BUNDLE1" extra, waits until the count text starts with its prefix and
 * lets pending work settle, so each test asserts on a loaded screen. On one's own page the
 * distance grid holds every distance medal, obtained or not, while another user's page holds only
 * the obtained ones.
 */
package com.garberen.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.garberen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;
import server.Store;

import static com.garberen.MeTabTesting.backend;
import static com.garberen.MeTabTesting.settle;
import static com.garberen.MeTabTesting.signIn;
import static com.garberen.MeTabTesting.waitFor;
import static org.junit.Assert.assertEquals;

/** Medal pages: the three tabs of one's own medals, and another user's obtained ones only. */
@RunWith(RobolectricTestRunner.class)
public class MedalsActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = backend();
        // Every test runs signed in as the seed user; the second test only views another user's
        // page.
        signIn(backend, Store.SEED_UID);
    }

    private MedalsActivity open(String uid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedalsActivity.class);
        intent.putExtra("BUNDLE1", uid);
        final MedalsActivity activity = Robolectric.buildActivity(MedalsActivity.class, intent).setup().get();
        final TextView count = activity.findViewById(R.id.count_text);
        waitFor("the medals", () -> count.getText().toString().startsWith("共获得"));
        // settle lets the remaining main-thread work finish after the count appears, so the grids
        // and tab texts read afterwards are filled in too.
        settle();
        return activity;
    }

    @Test
    public void showsOwnMedalsAndSwitchesTabsOnTap() throws Exception {
        MedalsActivity activity = open(Store.SEED_UID);
        assertEquals("共获得4枚勋章", ((TextView) activity.findViewById(R.id.count_text)).getText().toString());
        // Two of the four distance medals are obtained, shown as "2" beside "/4", yet the grid
        // below still holds all four.
        assertEquals("2", ((TextView) activity.findViewById(R.id.garberen_dist_get)).getText().toString());
        assertEquals("/4", ((TextView) activity.findViewById(R.id.garberen_dist_all)).getText().toString());
        assertEquals(4, ((GridView) activity.findViewById(R.id.garberen_grid_view_dist)).getAdapter().getCount());
        ViewPager pager = activity.findViewById(R.id.viewpager);

        activity.findViewById(R.id.third_tab_text).performClick();
        settle();

        // The third tab is index 2 of the pager; the selected tab text is fully opaque and the
        // unselected ones drop to half alpha.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(1.0f, activity.findViewById(R.id.third_tab_text).getAlpha(), 0f);
        assertEquals(0.5f, activity.findViewById(R.id.first_tab_text).getAlpha(), 0f);
    }

    @Test
    public void anotherUsersPageShowsOnlyTheObtainedMedals() throws Exception {
        // "20001" is a uid other than the seed user's; that user has one distance medal obtained,
        // so the grid holds just that one.
        MedalsActivity activity = open("20001");
        assertEquals("1", ((TextView) activity.findViewById(R.id.garberen_dist_get)).getText().toString());
        assertEquals(1, ((GridView) activity.findViewById(R.id.garberen_grid_view_dist)).getAdapter().getCount());
    }
}
