/*
 * Checks that the shop points screen lists points per day. It logs in and opens the main screen.
 * It then taps a store's points row to capture the intent that the tap starts. It builds the
 * points activity from that intent and reads the list rows once the list has an adapter.
 */
package com.briveto.msiplan.activity.store;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.Screens;
import com.briveto.msiplan.activity.main.MainFragmentActivity;
import com.briveto.msiplan.fragment.main.MainStoreFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StoreIntegralActivityTest {

    @Test
    public void showsTheShopsPointsByDate() throws Exception {
        Backend.loggedIn("13800000001", "123456");
        MainFragmentActivity main = Screens.main();
        Intent intent = MainStoreFragmentTest.open(main, MainStoreFragmentTest.store(main), R.id.rv_store_integral, StoreIntegralActivity.class);
        StoreIntegralActivity activity = Robolectric.buildActivity(StoreIntegralActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.integral_list);
        Backend.await(() -> list.getAdapter() != null);
        List<String> rows = StaffListActivityTest.rows(list);
        // two scans on 2019-03-02 add up; the refused scan of 2019-03-25 earns nothing
        assertTrue(rows.toString(), rows.contains("2019-03-02 40分"));
        // Rows run newest date first, so the later day's row must have the smaller index.
        assertTrue(rows.toString(), rows.indexOf("2019-04-03 30分") < rows.indexOf("2019-03-18 25分"));
        assertFalse(rows.toString(), rows.toString().contains("2019-03-25"));
    }
}
