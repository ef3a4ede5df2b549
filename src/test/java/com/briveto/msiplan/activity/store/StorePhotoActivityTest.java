/*
 * Drives the shop photo screens from end to end against the server that Backend.start returns. The
 * date list opens a per-date detail screen. The detail starts the add screen only when the last
 * location fix lies inside the shop's allowed distance and the date is today. A photo taken on the
 * add screen is confirmed, and the detail shows it once it comes back into view. The tests feed
 * location by calling onLocationChanged with fixes they build, and they use the server's request
 * list to tell whether a tap sent anything.
 */
package com.briveto.msiplan.activity.store;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.Screens;
import com.briveto.msiplan.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StorePhotoActivityTest {

    /**
     * Kept so a test can compare the recorded request count before and after a tap.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.loggedIn("13800000001", "123456");
        // Location, storage and camera are granted before any screen opens, so the location and
        // photo paths run without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Screens.freshFileProvider();
    }

    /**
     * Builds a GPS-provider fix that holds only a latitude and a longitude, the two values these
     * tests vary.
     */
    private static AMapLocation fix(double latitude, double longitude) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        return fix;
    }

    @Test
    public void photosAreRefusedAwayFromTheShopAndSavedAtIt() throws Exception {
        String today = LocalDate.now().toString();
        // Every extra is a string, including the coordinates and the 500 metre limit. The shop
        // sits at 31.2304, 121.4737.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StorePhotoInfoActivity.class)
                .putExtra("storeId", "2001").putExtra("shopLatitude", "31.2304")
                .putExtra("shopLongitude", "121.4737").putExtra("changeDistance", "500");
        StorePhotoInfoActivity info = Robolectric.buildActivity(StorePhotoInfoActivity.class, open).setup().get();
        RecyclerView dates = info.findViewById(R.id.photo_list);
        // Three rows are expected. Today's date comes first with a count of zero photos, and
        // earlier dates from the server follow it.
        Backend.await(() -> dates.getAdapter() != null && dates.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList(today, "0张"), Screens.texts(dates, 0));
        assertEquals(Arrays.asList("2026-07-28", "3张"), Screens.texts(dates, 1));
        dates.getChildAt(0).performClick();

        ActivityController<StorePhotoDetailActivity> detailController =
                Robolectric.buildActivity(StorePhotoDetailActivity.class, shadowOf(info).getNextStartedActivity()).setup();
        StorePhotoDetailActivity detail = detailController.get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.photo_type_bar)).getChildAt(0);
        Backend.await(() -> tabs.getChildCount() == 3);
        assertEquals("门头", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.photo_view_pager).getVisibility());

        // A difference of 0.01 degrees of latitude is about 1.1 km, well past the 500 m limit, so
        // the add tap must only show the distance toast.
        detail.onLocationChanged(fix(31.2404, 121.4737));
        int sent = server.requests.size();
        detail.findViewById(R.id.right_text).performClick();
        assertEquals("当前位置距离店铺超过500米，无法新增照片!", ShadowToast.getTextOfLatestToast());
        // The request count is unchanged, which shows the refusal is decided on the device before
        // any call to the server.
        assertEquals(sent, server.requests.size());

        // A difference of 0.0001 degrees of latitude is about 11 m, inside the limit, so this tap
        // goes on to open the add screen.
        detail.onLocationChanged(fix(31.2305, 121.4737));
        detail.findViewById(R.id.right_text).performClick();
        // The add screen starts after a wait. Peek leaves the intent in the queue, so the get
        // below can still take it.
        Backend.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        ActivityController<StoreAddPhotoActivity> addController =
                Robolectric.buildActivity(StoreAddPhotoActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        StoreAddPhotoActivity add = addController.get();
        RecyclerView types = add.findViewById(R.id.photo_type_list);
        Screens.texts(types, 0);
        addController.windowFocusChanged(true);

        types.getChildAt(0).findViewById(R.id.photo_layout).performClick();
        Screens.takePhoto(add);
        RecyclerView taken = types.getChildAt(0).findViewById(R.id.photo_list_layout);
        // The taken photo appears as one thumbnail in the first type row's own nested list.
        Backend.await(() -> taken.getAdapter() != null && taken.getAdapter().getItemCount() == 1);
        add.findViewById(R.id.btn_confirm).performClick();
        // Confirming closes the add screen, and the test waits until it is finishing.
        Backend.await(add::isFinishing);

        // The detail is cycled through stop and restart to bring it back into view after the add
        // screen closes. The photo pager is expected to become visible only after this.
        detailController.pause().stop().restart().start().resume();
        Backend.await(() -> detail.findViewById(R.id.photo_view_pager).getVisibility() == View.VISIBLE);
        assertEquals("1/1", ((TextView) detail.findViewById(R.id.image_index)).getText().toString());
        assertEquals("门头", ((TextView) detail.findViewById(R.id.image_title)).getText().toString());
        // The caption starts with the same display name that the personal tab waits for.
        assertTrue(((TextView) detail.findViewById(R.id.image_info)).getText().toString().startsWith("王店长"));
    }

    @Test
    public void anEarlierDateTakesNoNewPhotos() throws Exception {
        // Opens the detail directly for an earlier date with an empty distance limit. The fix
        // below is about 11 m from the shop, so the refusal checked here comes from the date.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StorePhotoDetailActivity.class)
                .putExtra("pictureDate", "2026-07-28").putExtra("storeId", "2001").putExtra("shopLatitude", "31.2304")
                .putExtra("shopLongitude", "121.4737").putExtra("changeDistance", "");
        StorePhotoDetailActivity detail = Robolectric.buildActivity(StorePhotoDetailActivity.class, open).setup().get();
        Backend.await(() -> detail.findViewById(R.id.photo_view_pager).getVisibility() == View.VISIBLE);
        assertEquals("1/1", ((TextView) detail.findViewById(R.id.image_index)).getText().toString());

        detail.onLocationChanged(fix(31.2305, 121.4737));
        detail.findViewById(R.id.right_text).performClick();
        Backend.await(() -> "只能在当天的日期下新增照片".equals(ShadowToast.getTextOfLatestToast()));
        // No activity was started, so the date refusal stops the flow before the add screen.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
