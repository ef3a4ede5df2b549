/*
 * Drives the store tab of the main screen against the server from Backend.start, logged in as user
 * 13800000001. It waits for the shop data to load and checks the header figures and the pager. It
 * then clicks each entry and checks which activity starts and with which string extras. A second
 * test edits the shop's shopType on the server to check which entries hide, then puts it back.
 * store and open are public static so other tests can call them.
 */
package com.briveto.msiplan.fragment.main;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.Screens;
import com.briveto.msiplan.activity.main.MainFragmentActivity;
import com.briveto.msiplan.activity.store.SelectStoreActivity;
import com.briveto.msiplan.activity.store.StaffListActivity;
import com.briveto.msiplan.activity.store.StoreIntegralActivity;
import com.briveto.msiplan.activity.store.StorePhotoInfoActivity;
import com.briveto.msiplan.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainStoreFragmentTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started before the login call so that the login has something to answer
        // it.
        server = Backend.start();
        Backend.loggedIn("13800000001", "123456");
    }

    /** The store tab of the main screen, once it shows the user's shop. */
    public static View store(MainFragmentActivity activity) throws Exception {
        View store = Screens.tab(activity, R.id.main_fragment_bottom_store, "store").getView();
        // The star level reading A marks that the shop data has arrived. The view is looked up
        // again on each poll, so a late setText is still seen.
        Backend.await(() -> "A".equals(((TextView) store.findViewById(R.id.star_level)).getText().toString()));
        return store;
    }

    /** Clicks an entry of the store tab; the screen it opens, with the extras the tab puts in. */
    public static Intent open(MainFragmentActivity activity, View store, int entry, Class<?> screen) {
        store.findViewById(entry).performClick();
        // getNextStartedActivity returns null when the click started nothing, and then
        // getComponent throws here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void showsTheShopAndOpensItsFourEntries() throws Exception {
        MainFragmentActivity activity = Screens.main();
        View store = store(activity);
        assertEquals("王店长", ((TextView) store.findViewById(R.id.head_name)).getText().toString());
        assertEquals("2人", ((TextView) store.findViewById(R.id.staff_num)).getText().toString());
        assertEquals("12800", ((TextView) store.findViewById(R.id.store_integral)).getText().toString());
        assertEquals(2, ((ViewPager) store.findViewById(R.id.store_view_pager)).getAdapter().getCount());

        // Every extra, the coordinates and distance included, is a String, so getStringExtra is
        // needed. 2001 is the seeded shop id and 3001 its org id.
        Intent photos = open(activity, store, R.id.rv_store_photo, StorePhotoInfoActivity.class);
        assertEquals("2001", photos.getStringExtra("storeId"));
        assertEquals("31.2304", photos.getStringExtra("shopLatitude"));
        assertEquals("121.4737", photos.getStringExtra("shopLongitude"));
        assertEquals("500", photos.getStringExtra("changeDistance"));
        Intent staff = open(activity, store, R.id.rv_company_staff, StaffListActivity.class);
        assertEquals("3001", staff.getStringExtra("orgId"));
        assertEquals("1", staff.getStringExtra("shopType"));
        assertEquals("2001", staff.getStringExtra("shopId"));
        assertEquals("3001", open(activity, store, R.id.rv_store_integral, StoreIntegralActivity.class).getStringExtra("orgId"));
        Intent gift = open(activity, store, R.id.rv_store_gift, SelectStoreActivity.class);
        assertEquals("2001", gift.getStringExtra("shopId"));
        assertEquals("3001", gift.getStringExtra("orgId"));
    }

    @Test
    public void anotherShopTypeHidesThePointsAndGiftEntries() throws Exception {
        // shopType 1 is what the first test expects in the staff extras. 2 is set here to hide the
        // points and gift entries while the photo entry stays.
        server.find("shops", "shopId", "2001").addProperty("shopType", "2");
        try {
            View store = store(Screens.main());
            assertEquals(View.GONE, store.findViewById(R.id.rv_store_integral).getVisibility());
            assertEquals(View.GONE, store.findViewById(R.id.rv_store_gift).getVisibility());
            assertEquals(View.VISIBLE, store.findViewById(R.id.rv_store_photo).getVisibility());
        } finally {
            // Restored in finally so that a failed assertion still leaves the shop with shopType
            // 1, as the first test expects it.
            server.find("shops", "shopId", "2001").addProperty("shopType", "1");
        }
    }
}
