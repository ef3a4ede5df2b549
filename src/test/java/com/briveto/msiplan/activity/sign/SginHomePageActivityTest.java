/*
 * Tests daily sign-in on the sign home page. A sign record for yesterday, with streak 3 and points
 * 10, is seeded for user 1001. The first sign today should show a success dialog with 10 points
 * and day 4, disable the button and add 10 to the shown score. A newly opened page must keep that
 * state, a second sign must be refused with a toast, and the calendar dialog must show today's
 * points as claimed.
 */
package com.briveto.msiplan.activity.sign;

import android.app.Dialog;
import android.widget.TextView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.server.StandInServer;
import com.briveto.msiplan.view.dialog.SignCalendarDialog;
import com.briveto.msiplan.view.dialog.SignSuccessDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SginHomePageActivityTest {

    /**
     * The score is loaded from the server, so a non-empty score text marks the end of the first
     * load.
     */
    private static SginHomePageActivity open() throws Exception {
        SginHomePageActivity activity = Robolectric.buildActivity(SginHomePageActivity.class).setup().get();
        TextView score = activity.findViewById(R.id.tv_current_score);
        Backend.await(() -> score.getText().length() > 0);
        return activity;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The only test that signs in: the first sign of the day continues yesterday's streak. */
    @Test
    public void signsOnceADayGrowingPointsAndStreak() throws Exception {
        StandInServer server = Backend.start();
        Backend.loggedIn("13800000001", "123456");
        JsonObject yesterday = new JsonObject();
        // User 1001 is the one addScan's comment ties to the logged-in phone.
        yesterday.addProperty("userId", "1001");
        yesterday.addProperty("signDate", LocalDate.now().minusDays(1).toString());
        yesterday.addProperty("streak", 3);
        yesterday.addProperty("points", 10);
        server.list("signs").add(yesterday);

        SginHomePageActivity activity = open();
        String before = ((TextView) activity.findViewById(R.id.tv_current_score)).getText().toString();
        // Before signing, the page shows the 10 points the next sign will add.
        assertEquals("+10", ((TextView) activity.findViewById(R.id.tv_add_score)).getText().toString());
        assertTrue(activity.findViewById(R.id.tv_sign).isEnabled());

        activity.findViewById(R.id.tv_sign).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof SignSuccessDialog);
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("10", text(success, R.id.tv_message));
        assertEquals("4", text(success, R.id.tv_day));
        success.findViewById(R.id.tv_confirm).performClick();
        // The button is disabled as soon as the dialog is confirmed, before the reload.
        assertFalse(activity.findViewById(R.id.tv_sign).isEnabled());
        // the confirm's reload shows the new points and streak
        String after = activity.getString(R.string.current_scores) + (Integer.parseInt(before.replaceAll("\\D", "")) + 10) + "分";
        TextView score = activity.findViewById(R.id.tv_current_score);
        Backend.await(() -> after.equals(score.getText().toString()));

        // A new activity reloads from the server, so it proves the sign was stored.
        SginHomePageActivity again = open();
        assertEquals(after, ((TextView) again.findViewById(R.id.tv_current_score)).getText().toString());
        assertFalse(again.findViewById(R.id.tv_sign).isEnabled());

        // performClick calls the listener even on a disabled view, so this checks the answer to a
        // second sign on the same day.
        again.findViewById(R.id.tv_sign).performClick();
        Backend.await(() -> "今天已经签到过了，明天再来吧".equals(ShadowToast.getTextOfLatestToast()));

        again.findViewById(R.id.right_calendar).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof SignCalendarDialog);
        assertEquals("签到过啦，今日已领取10积分", text(ShadowDialog.getLatestDialog(), R.id.tv_integral));
    }
}
