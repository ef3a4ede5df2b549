/*
 * Tests where the splash screen leads. With the phone-state permission granted it waits about two
 * seconds, stores one app-info row and finishes. It then opens login or main depending on whether
 * a login is stored. When the permission is denied, it shows a toast and still goes on to login.
 */
package com.briveto.msiplan.activity.load;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.Screens;
import com.briveto.msiplan.activity.login.LoginActivity;
import com.briveto.msiplan.activity.main.MainFragmentActivity;
import com.briveto.msiplan.model.sugar.app.AppInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadPageActivityTest {

    /** The screen the splash opens once the phone-state permission is held and its 2 s are over. */
    private String route() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the activity is built, so the splash does not stop to
        // request it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoadPageActivity activity = Robolectric.buildActivity(LoadPageActivity.class).setup().get();
        // At 1900 ms nothing has started yet. The extra 200 ms, reaching 2100 ms, passes the delay
        // and finishes the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(Screens.next(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
        // Exactly one app-info record is stored.
        assertEquals(1, AppInfoModel.count(AppInfoModel.class));
        return Screens.next(activity);
    }

    @Test
    public void withoutStoredLoginGoesToLogin() {
        // With no stored login the splash opens the login screen.
        assertEquals(LoginActivity.class.getName(), route());
    }

    @Test
    public void withStoredLoginGoesToMain() throws Exception {
        // A stored login sends the splash to the main screen instead.
        Backend.loggedIn("13800000001", "123456");
        assertEquals(MainFragmentActivity.class.getName(), route());
    }

    @Test
    public void deniedPhoneStateStillGoesToLogin() {
        // Without a granted permission the splash requests it, and the test answers that request
        // itself.
        LoadPageActivity activity = Robolectric.buildActivity(LoadPageActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("READ_PHONE_STATE Denied", ShadowToast.getTextOfLatestToast());
        // Three seconds of idle covers the splash delay after the denial.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginActivity.class.getName(), Screens.next(activity));
    }
}
