/*
 * Tests the tabbed indicator detail screen and its delete flow. setUp writes two local records
 * with ids 101 and 102, one day apart. openOn starts the screen on a given tab with the record at
 * index 1, and the second test goes on to MeasureDetailDeleteActivity.
 */
package com.garberen.activity.measure;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import com.garberen.MeasureTesting;
import com.garberen.R;
import com.garberen.database.MeasureDataDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MeasureTotalDetailActivityTest {

    private Backend backend;
    /**
     * Shared by setUp, openOn and findLocal, so all of them read the same local table.
     */
    private MeasureDataDao dao;

    @Before
    public void setUp() {
        backend = MeasureTesting.startSignedIn();
        dao = new MeasureDataDao(RuntimeEnvironment.getApplication());
        // The two records the server holds for the seeded user, as downloaded.
        dao.saveMeasure(MeasureTesting.record(101, 71.2, 19.5, MeasureDataListActivityTest.MAY_20_0830 - 86400_000L));
        // Record 102 is the later of the two, at 08:30 on May 20.
        dao.saveMeasure(MeasureTesting.record(102, 70.4, 18.9, MeasureDataListActivityTest.MAY_20_0830));
    }

    /**
     * BUNDLE1 is the tab index. BUNDLE2 is the stored record at index 1, which the fat value
     * asserted below identifies as record 102.
     */
    private Activity openOn(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeasureTotalDetailActivity.class)
                .putExtra("BUNDLE1", tab).putExtra("BUNDLE2", dao.getMeasures(Store.SEED_UID).get(1));
        return Robolectric.buildActivity(MeasureTotalDetailActivity.class, intent).setup().get();
    }

    /** The fat cell opens on the fat page; another tab changes the title and hides the delete entry. */
    @Test
    public void tabsShowEachIndicator() {
        Activity detail = openOn(1);
        assertEquals("体脂率", MeasureTesting.text(detail, R.id.tv_nav_title));
        // 18.9 is record 102's body fat.
        assertEquals("18.9", MeasureTesting.text(detail, R.id.value));
        ((TabLayout) detail.findViewById(R.id.tl_measure_fragment)).getTabAt(0).select();
        assertEquals("BMI", MeasureTesting.text(detail, R.id.tv_nav_title));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_delete).getVisibility());
    }

    /** Delete entry -> select -> tick the newest record -> delete: gone here and on the server. */
    @Test
    public void deletingARecordRemovesItEverywhere() {
        Activity detail = openOn(1);
        MeasureTesting.click(detail, R.id.ll_delete);
        Activity delete = MeasureTesting.open(MeasureDetailDeleteActivity.class.getName());
        MeasureTesting.click(delete, R.id.ll_measure_select);
        ListView list = delete.findViewById(R.id.lv_measure_detail);
        // Lets the delete list bind its rows before position 0 is clicked.
        MeasureTesting.idleFor(100);
        // Position 0 is the newest record. The request's range shows it is id 102.
        list.performItemClick(list.getChildAt(0), 0, 0);
        MeasureTesting.click(delete, R.id.btn_measure_delete);

        // The select button reads "完成" again once the delete has finished.
        MeasureTesting.idleUntil(() -> "完成".equals(MeasureTesting.text(delete, R.id.tv_measure_select)));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The delete request names the removed id in its range parameter.
        assertEquals("102", backend.lastRequest("/app/api/detect.php?delete").param("range"));
        assertEquals(1, backend.store().measurementsOf(Store.SEED_UID).size());
        assertEquals(1, dao.getMeasures(Store.SEED_UID).size());
        // findLocal scans every local row and returns null when no row has that id.
        assertNull(findLocal(102));
    }

    private Object findLocal(int id) {
        for (com.garberen.bean.MeasureDataBean b : dao.getMeasures(Store.SEED_UID)) {
            if (b.getId() == id) {
                return b;
            }
        }
        return null;
    }
}
