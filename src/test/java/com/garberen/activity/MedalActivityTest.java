/*
 * Opens the medal grid for the seed user and checks that only achievement medals are counted and
 * listed, then taps one medal and reads its name from the dialog that opens. The user id reaches
 * the screen in the "BUNDLE1" intent extra, and the test waits until the count text is filled in
 * before asserting anything.
 */
package com.garberen.activity;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.garberen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;
import server.Store;

import static com.garberen.MeTabTesting.backend;
import static com.garberen.MeTabTesting.signIn;
import static com.garberen.MeTabTesting.waitFor;
import static org.junit.Assert.assertEquals;

/** Medal grid: a user's achievement medals, and one medal's dialog. */
@RunWith(RobolectricTestRunner.class)
public class MedalActivityTest {

    @Test
    public void showsAchievementMedalsAndOpensOne() throws Exception {
        Backend backend = backend();
        // Signs the seed user in against the backend so the screen's request is made as that user.
        signIn(backend, Store.SEED_UID);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedalActivity.class);
        intent.putExtra("BUNDLE1", Store.SEED_UID);
        MedalActivity activity = Robolectric.buildActivity(MedalActivity.class, intent).setup().get();
        final TextView count = activity.findViewById(R.id.count_text);
        waitFor("the medals", () -> count.getText().length() > 0);

        // three achievement medals; the special one (type 2) is left out
        assertEquals("(已获得3枚)", count.getText().toString());
        GridView grid = activity.findViewById(R.id.medal_grid);
        assertEquals(3, grid.getAdapter().getCount());
        // The placeholder grid also holds three entries here, the same number as the obtained
        // achievement medals.
        assertEquals(3, ((GridView) activity.findViewById(R.id.placeholder_grid)).getAdapter().getCount());

        // Position and id 1 are zero-based, so this taps the second medal in the grid; its name
        // then appears in the latest dialog's share_tip_1 view.
        grid.performItemClick(null, 1, 1);

        TextView name = ShadowDialog.getLatestDialog().findViewById(R.id.share_tip_1);
        assertEquals("十公里", name.getText().toString());
    }
}
