/*
 * Tests navigation from a service point's map screen. The screen is built from the server's seed
 * record for the point. Navigation stays refused, with a toast, until onLocationChanged delivers a
 * fix with error code 0. It then starts the route screen with the fix as start and the point as
 * end. The route screen reports the straight-line distance between them.
 */
package com.briveto.msiplan.activity.aftersales;

import android.content.Intent;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.activity.navigation.SingleRouteCalculateActivity;
import com.briveto.msiplan.model.aftersales.ServicePointModel;
import com.briveto.msiplan.server.StandInServer;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServicePointMapActivityTest {

    /**
     * Builds a location as the location client would deliver it; an errorCode of 0 counts as a
     * usable fix, while 12 is refused below.
     */
    private static AMapLocation fix(int errorCode, double latitude, double longitude) {
        AMapLocation location = new AMapLocation("gps");
        location.setErrorCode(errorCode);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void navigationWaitsForAFixThenOpensTheRouteForThoseCoordinates() throws Exception {
        StandInServer server = Backend.start();
        // The extra is the seed record matched by its serviceCenter name, parsed into the model
        // the screen expects.
        ServicePointModel point = new Gson().fromJson(server.find("servicePoints", "serviceCenter", "杭州西湖服务中心"), ServicePointModel.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServicePointMapActivity.class).putExtra("servicePointModel", point);
        ServicePointMapActivity activity = Robolectric.buildActivity(ServicePointMapActivity.class, intent).setup().get();
        // On creation the screen first asks for permissions, so that request is the first started
        // intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());

        activity.findViewById(R.id.right_text).performClick();
        assertEquals("暂未定位到当前位置，请稍后再进行导航", ShadowToast.getTextOfLatestToast());
        // A fix with error code 12 leaves the screen without a position, so navigation still
        // refuses.
        activity.onLocationChanged(fix(12, 30.25, 120.16));
        // The toast is reset so the next assertion sees a toast from this second tap, not the one
        // left from the first.
        ShadowToast.reset();
        activity.findViewById(R.id.right_text).performClick();
        assertEquals("暂未定位到当前位置，请稍后再进行导航", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Error code 0 makes this position the route's start.
        activity.onLocationChanged(fix(0, 30.25, 120.16));
        activity.findViewById(R.id.right_text).performClick();
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleRouteCalculateActivity.class.getName(), route.getComponent().getClassName());
        assertEquals(30.25, route.getDoubleExtra("startLatitude", 0), 0);
        assertEquals(120.16, route.getDoubleExtra("startLongitude", 0), 0);
        // The end coordinates come from the point's seed record, not from the fix.
        assertEquals(30.2792, route.getDoubleExtra("endLatitude", 0), 0);
        assertEquals(120.1304, route.getDoubleExtra("endLongitude", 0), 0);

        SingleRouteCalculateActivity screen = Robolectric.buildActivity(SingleRouteCalculateActivity.class, route).setup().get();
        // From (30.25, 120.16) to (30.2792, 120.1304): about 3.25 km north and 2.84 km west, and
        // √(3.25² + 2.84²) ≈ 4.3 km.
        assertEquals("直线距离约 4.3 公里", ((TextView) screen.findViewById(R.id.route_distance)).getText().toString());
    }
}
