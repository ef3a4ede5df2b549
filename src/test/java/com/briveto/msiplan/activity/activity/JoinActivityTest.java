/*
 * Runs the join-an-activity flow from start to end. It opens the activity page, taps join, and
 * checks that the demand screen refuses to submit before it has the asked number of photos. It
 * then adds two photos through the camera path, submits, and checks the result and the entry the
 * server recorded. addPhoto keeps a fixed order: tap add, pick "take photo" in the latest dialog,
 * let Screens.takePhoto answer the camera intent, then wait for the counter. The test removes its
 * own entry at the end, so the server's activity log keeps the size other tests count on.
 */
package com.briveto.msiplan.activity.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.Screens;
import com.briveto.msiplan.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JoinActivityTest {

    /**
     * The chooser must be the latest dialog right after the add click, and the take-photo tap must
     * come before Screens.takePhoto, which reads the next started-for-result intent; the wait then
     * holds until the counter reads count, e.g. "1/2" after the first photo.
     */
    private static void addPhoto(ActivityDemandActivity join, String count) throws Exception {
        join.findViewById(R.id.add_photo).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.takePhoto).performClick();
        Screens.takePhoto(join);
        TextView number = join.findViewById(R.id.tv_photo_num);
        Backend.await(() -> count.equals(number.getText().toString()));
    }

    @Test
    public void joiningWithTheAskedPhotosSubmitsThem() throws Exception {
        StandInServer server = Backend.start();
        Backend.loggedIn("13800000001", "123456");
        // Granting storage and camera keeps the screens from opening permission requests, and
        // freshFileProvider drops cached provider roots so the photo path points into this test's
        // storage folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Screens.freshFileProvider();

        // The page URL comes from server.root(), so the activity page is served by the same server
        // that later records the join.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewActivity.class).putExtra("title", "门店陈列评比活动")
                .putExtra("url", server.root() + "pages/activity.html").putExtra("fkId", "5001").putExtra("canComment", true);
        NewActivity page = Robolectric.buildActivity(NewActivity.class, open).setup().get();
        assertEquals("门店陈列评比活动", ((TextView) page.findViewById(R.id.top_title)).getText().toString());
        assertTrue(page.findViewById(R.id.top_title).isShown());
        // Join is tapped only once the page's latest dialog is closed.
        Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        page.findViewById(R.id.tv_join_activity).performClick();
        Intent demand = shadowOf(page).getNextStartedActivity();
        // The activity id "101" comes from the page content, not from the fkId "5001" passed in.
        assertEquals("101", demand.getStringExtra("activityId"));

        ActivityDemandActivity join = Robolectric.buildActivity(ActivityDemandActivity.class, demand).setup().get();
        assertEquals("门店陈列评比活动", ((TextView) join.findViewById(R.id.top_title)).getText().toString());
        assertTrue(join.findViewById(R.id.top_title).isShown());
        // "0/2" shows that this activity asks for two photos.
        assertEquals("0/2", ((TextView) join.findViewById(R.id.tv_photo_num)).getText().toString());
        // Counting requests before the refused submit proves that it sent nothing.
        int sent = server.requests.size();
        join.findViewById(R.id.btn_submit).performClick();
        assertEquals("上传的照片未能达到要求上传张数", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests.size());

        addPhoto(join, "1/2");
        addPhoto(join, "2/2");
        // With 2/2 photos the add button is GONE, so no more than the asked count can be added.
        assertEquals(View.GONE, join.findViewById(R.id.add_photo).getVisibility());
        join.findViewById(R.id.btn_submit).performClick();
        Backend.await(join::isFinishing);
        assertEquals(1002, shadowOf(join).getResultCode());
        assertTrue(shadowOf(join).getResultIntent().getBooleanExtra("isSuccess", false));
        // The last activityLogs entry is this submission; "1001" is the logged-in user's id in the
        // server data.
        JsonObject entry = server.list("activityLogs").get(server.list("activityLogs").size() - 1).getAsJsonObject();
        assertEquals("101", entry.get("activityId").getAsString());
        assertEquals("1001", entry.get("userId").getAsString());
        assertEquals(2, entry.getAsJsonArray("pics").size());
        // the user's activity entries are seed data the my-activities test counts
        server.list("activityLogs").remove(entry);
    }
}
