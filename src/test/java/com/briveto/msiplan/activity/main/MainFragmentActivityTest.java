/*
 * Checks the bottom-tab navigation of MainFragmentActivity and how it handles an authorization
 * failure. BUTTONS and TAGS are parallel arrays: index i pairs a radio button id with the tag of
 * that tab's fragment, and shownTab maps the one visible fragment back to its index. The first
 * test walks the tabs and presses back. The second seeds a token the server does not know and
 * follows the error dialog back to the login screen.
 */
package com.briveto.msiplan.activity.main;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.widget.RadioButton;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.Screens;
import com.briveto.msiplan.activity.login.LoginActivity;
import com.briveto.msiplan.model.sugar.login.LoginModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentActivityTest {

    /**
     * These are in the same order as TAGS, and index 0 is the home tab that shownTab expects at
     * start.
     */
    private static final int[] BUTTONS = {R.id.main_fragment_bottom_main, R.id.main_fragment_bottom_after_sales,
            R.id.main_fragment_bottom_store, R.id.main_fragment_bottom_personal};
    private static final String[] TAGS = {"homepage", "afterSales", "store", "personal"};

    /** The tab whose fragment is visible, checking that it is the only one. */
    private static int shownTab(FragmentManager fragments) {
        // A value of -1 means no tab is visible. Because shown is asserted to be -1 before each
        // assignment, the test fails if a second fragment is visible too.
        int shown = -1;
        for (int i = 0; i < TAGS.length; i++) {
            // findFragmentByTag returns null for a tab that has never been opened, so null is
            // checked before isVisible.
            if (fragments.findFragmentByTag(TAGS[i]) != null && fragments.findFragmentByTag(TAGS[i]).isVisible()) {
                assertEquals(-1, shown);
                shown = i;
            }
        }
        return shown;
    }

    @Test
    public void theFourTabsSwitchAndBackOnAnotherTabReturnsHome() throws Exception {
        Backend.loggedIn("13800000001", "123456");
        MainFragmentActivity activity = Screens.main();
        FragmentManager fragments = activity.getSupportFragmentManager();
        assertEquals(0, shownTab(fragments));
        // The last step revisits tab 1, which covers switching back to a fragment that already
        // exists as well as creating new ones.
        for (int i : new int[]{1, 2, 3, 1}) {
            Screens.tab(activity, BUTTONS[i], TAGS[i]);
            // Fragment transactions are committed asynchronously, so visibility is awaited before
            // shownTab is asserted.
            Backend.await(() -> fragments.findFragmentByTag(TAGS[i]).isVisible());
            assertEquals(i, shownTab(fragments));
        }
        // The last tab shown is 1, so this first back press must return to home and check the home
        // button instead of finishing. The second press, made on home, finishes.
        activity.onBackPressed();
        Backend.await(() -> shownTab(fragments) == 0);
        assertTrue(((RadioButton) activity.findViewById(R.id.main_fragment_bottom_main)).isChecked());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aForbiddenReplyShowsTheErrorDialogWhoseConfirmLogsOut() throws Exception {
        // No loggedIn call is made here. Instead a LoginModel is saved by hand with a token the
        // server never issued, so the activity's first authorized request is refused.
        Backend.start();
        LoginModel expired = new LoginModel();
        expired.setToken("expired-token");
        expired.setUserId("1001");
        expired.save();
        MainFragmentActivity activity = Screens.main();
        // The dialog appears only after the refused reply, so the test waits for it and then looks
        // it up again to use it.
        Backend.await(() -> Screens.dialogWithText("用户鉴定无效,请退出后重新登录!") != null);
        Dialog error = Screens.dialogWithText("用户鉴定无效,请退出后重新登录!");
        // The confirm button is found by its text inside the dialog's decor view and clicked.
        Screens.withText(error.getWindow().getDecorView(), "确定").performClick();

        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen must be started with NEW_TASK and CLEAR_TASK combined, the stored login
        // must be deleted, and main must be finishing.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertNull(LoginModel.first(LoginModel.class));
        assertTrue(activity.isFinishing());
    }
}
