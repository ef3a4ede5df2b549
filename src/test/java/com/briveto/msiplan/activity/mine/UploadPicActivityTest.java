/*
 * Follows UploadPicActivity from a refused status to a successful photo upload. The user's idCards
 * entry on the server is set to status 2, the user logs in, and the account preference and camera
 * and storage permissions are put in place. The screen must then show the refused text with the
 * picture area visible. The photo is simulated by writing a file at the path the activity expects
 * and returning RESULT_OK to its camera request. The upload must then flip the status to 1 and
 * hide the picture area.
 */
package com.briveto.msiplan.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.Screens;
import com.briveto.msiplan.server.StandInServer;
import com.briveto.msiplan.util.PreferenceUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UploadPicActivityTest {

    @Test
    public void showsTheRefusedStatusThenUploadsThePhoto() throws Exception {
        StandInServer server = Backend.start();
        Screens.freshFileProvider();
        // card is the server's own JsonObject, so changing it changes later replies, and reading
        // it later shows what the server stored.
        JsonObject card = server.find("idCards", "phone", "13800000001");
        card.addProperty("status", "2");
        Backend.loggedIn("13800000001", "123456");
        // This is the same account value that LoginActivity keeps after sign-in. It is set
        // directly because the login screen is not run here.
        PreferenceUtil.INSTANCE.put(RuntimeEnvironment.getApplication(), "account", "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try {
            UploadPicActivity activity = Robolectric.buildActivity(UploadPicActivity.class).setup().get();
            TextView status = activity.findViewById(R.id.app_status);
            String refused = activity.getString(R.string.app_status_two);
            // The status text is filled from an asynchronous reply, so the test waits until it
            // matches the refused string.
            Backend.await(() -> refused.equals(status.getText().toString()));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.pic_layout).getVisibility());

            activity.findViewById(R.id.add_pic).performClick();
            // The camera request is taken from the recorded activity-for-result, and the result is
            // later delivered against this same intent.
            Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
            Screens.photo(new File(Environment.getExternalStorageDirectory(), "msi/idCard/idCard122.jpeg"));
            // The result carries null data because the photo is the file written at the fixed path
            // just before.
            shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
            Backend.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
            String uploaded = activity.getString(R.string.app_status_one);
            Backend.await(() -> uploaded.equals(status.getText().toString()));
            assertEquals(View.GONE, activity.findViewById(R.id.pic_layout).getVisibility());
            // The server-side entry must now hold status 1, showing that the upload updated it.
            assertEquals("1", card.get("status").getAsString());
        } finally {
            // The entry is put back to status 2 whatever the outcome, because the server data is
            // shared with other tests.
            card.addProperty("status", "2");
        }
    }
}
