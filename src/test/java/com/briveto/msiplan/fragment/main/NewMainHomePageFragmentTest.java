/*
 * Checks the home page fragment of the main screen. Each shortcut must start its activity, and the
 * banners, goods and activities must match the server's lists. The sign and clause dialogs must
 * show or stay hidden according to the user's record. setUp resets user 1001 to an unread clause
 * with no sign records, so by default both dialogs appear. The last test sets the opposite state
 * itself and removes its sign in finally.
 */
package com.briveto.msiplan.fragment.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.Screens;
import com.briveto.msiplan.activity.gift.newgift.GiftHallListActivity;
import com.briveto.msiplan.activity.gift.newgift.neworder.NewSelectOrderActivity;
import com.briveto.msiplan.activity.integral.IntegralCenterActivity;
import com.briveto.msiplan.activity.main.MainFragmentActivity;
import com.briveto.msiplan.activity.mine.feedback.FeedbackListActivity;
import com.briveto.msiplan.activity.sign.SginHomePageActivity;
import com.briveto.msiplan.activity.train.TrainListActivity;
import com.briveto.msiplan.server.StandInServer;
import com.briveto.msiplan.view.dialog.ClauseDialog;
import com.briveto.msiplan.view.dialog.ShowSignDialog;
import com.briveto.msiplan.zxing.NewCaptureActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewMainHomePageFragmentTest {

    private StandInServer server;
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // Kept as a field so tests can set isRead and later read what the clause confirm stored.
        user = server.find("users", "userId", "1001");
        user.addProperty("isRead", "0");
        // Removing through the iterator drops the signs of user 1001 while walking the list,
        // without a ConcurrentModificationException.
        for (Iterator<JsonElement> signs = server.list("signs").iterator(); signs.hasNext(); ) {
            if ("1001".equals(signs.next().getAsJsonObject().get("userId").getAsString())) {
                signs.remove();
            }
        }
        Backend.loggedIn("13800000001", "123456");
    }

    private static View home(MainFragmentActivity activity) throws Exception {
        View home = activity.getSupportFragmentManager().findFragmentByTag("homepage").getView();
        RecyclerView goods = home.findViewById(R.id.rv_exchanged);
        // A non-empty goods adapter marks the end of the home page load. The adapter may still be
        // null before the first answer.
        Backend.await(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() > 0);
        return home;
    }

    @Test
    public void eachShortcutOpensItsScreen() throws Exception {
        // Storage is granted before the screen starts. The test then expects the camera as the
        // first permission the scanner shortcut asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainFragmentActivity activity = Screens.main();
        View home = home(activity);
        // the scanner asks for the camera first; the grant reaches the home page, which opens it
        home.findViewById(R.id.tv_product_sweeper).performClick();
        ShadowActivity.PermissionsRequest camera = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, camera.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric never answers a permission request by itself. So the grant is set on the
        // application, and the result callback is called by hand with the same request code.
        activity.onRequestPermissionsResult(camera.requestCode, camera.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(NewCaptureActivity.class.getName(), Screens.next(activity));
        int[] shortcuts = {R.id.tv_product_sweeper, R.id.tv_cumulative_center, R.id.tv_new_gift_hall, R.id.tv_online_training,
                R.id.tv_daily_sign, R.id.tv_look_order, R.id.tv_appeal};
        Class<?>[] screens = {NewCaptureActivity.class, IntegralCenterActivity.class, GiftHallListActivity.class, TrainListActivity.class,
                SginHomePageActivity.class, NewSelectOrderActivity.class, FeedbackListActivity.class};
        // shortcuts and screens are parallel arrays: the view at index i must open the activity at
        // index i. The scanner comes first again and, with the camera now granted, starts the
        // capture screen at once.
        for (int i = 0; i < shortcuts.length; i++) {
            home.findViewById(shortcuts[i]).performClick();
            assertEquals(screens[i].getName(), Screens.next(activity));
        }
    }

    @Test
    public void showsTheServersBannersAndGoodsTheSignDialogAndTheClauseWhoseConfirmIsStored() throws Exception {
        MainFragmentActivity activity = Screens.main();
        View home = home(activity);
        assertEquals("春季积分翻倍活动", ((TextView) home.findViewById(R.id.tv_new_title)).getText().toString());
        // The banner and activity counts come from the server's lists rather than fixed numbers.
        // The goods list is expected to hold exactly 6.
        assertEquals(server.list("homeBanners").size(), ((LinearLayout) home.findViewById(R.id.dot_layout)).getChildCount());
        assertEquals(6, ((RecyclerView) home.findViewById(R.id.rv_exchanged)).getAdapter().getItemCount());
        assertEquals(server.list("homeActivities").size(), ((RecyclerView) home.findViewById(R.id.rv_recommend_news_list)).getAdapter().getItemCount());
        assertFalse(Screens.dialog(ShowSignDialog.class) == null);

        ClauseDialog clause = Screens.dialog(ClauseDialog.class);
        clause.findViewById(R.id.tv_confirm).performClick();
        // Polls the user record setUp took from the server, and passes once the confirm has stored
        // isRead as 1.
        Backend.await(() -> "1".equals(user.get("isRead").getAsString()));
        assertFalse(clause.isShowing());
    }

    @Test
    public void signedTodayWithTheClauseAcceptedShowsNoDialog() throws Exception {
        user.addProperty("isRead", "1");
        JsonObject sign = new JsonObject();
        sign.addProperty("userId", "1001");
        // Dated today in the yyyy-MM-dd pattern, so together with isRead 1 neither dialog is
        // expected.
        sign.addProperty("signDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        server.list("signs").add(sign);
        try {
            home(Screens.main());
            assertNull(Screens.dialog(ShowSignDialog.class));
            assertNull(Screens.dialog(ClauseDialog.class));
        } finally {
            // Removed in finally so that the extra sign does not stay in the server's list when an
            // assertion fails.
            server.list("signs").remove(sign);
        }
    }
}
