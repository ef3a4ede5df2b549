/*
 * Exercises the version check on AboutAppActivity. With only the seeded versions it reports that
 * the app is up to date. With a newer entry added to the server's appVersions list and its apk
 * bytes put in server.files, it shows the update dialog, starts the download service and the
 * progress activity, and writes the file to external storage. setUp starts the server and logs in
 * before each test. The version entry added to shared server data is removed in finally.
 */
package com.briveto.msiplan.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.server.StandInServer;
import com.briveto.msiplan.view.dialog.DownLoadNewAppSer;
import com.briveto.msiplan.view.dialog.DownloadProgressDialog;
import com.briveto.msiplan.view.dialog.UpdateAppDialog;
import com.briveto.msiplan.Screens;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutAppActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.loggedIn("13800000001", "123456");
    }

    /**
     * Asserts the version shown on screen before clicking the row that runs the check. The reply
     * is awaited by the caller.
     */
    private AboutAppActivity checkVersion() {
        AboutAppActivity activity = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.about_code)).getText().toString());
        activity.findViewById(R.id.newest_version).performClick();
        return activity;
    }

    @Test
    public void theLatestVersionSaysSo() throws Exception {
        checkVersion();
        // Besides the toast, no update dialog may have been created.
        Backend.await(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Screens.dialog(UpdateAppDialog.class));
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogWhoseUpdateDownloadsIt() throws Exception {
        JsonObject version = new JsonObject();
        // This entry's version, 1.10, is newer than the 1.0 the screen shows, so the check offers
        // an update and the dialog shows it as V1.10.
        version.addProperty("appType", "1");
        version.addProperty("version", "1.10");
        version.addProperty("fileName", "msiplan-1.10.apk");
        version.addProperty("picPath", "");
        server.list("appVersions").add(version);
        // The server serves 300 * 1024 = 307200 zero bytes at this path, and the same count is
        // compared with the saved file's length at the end.
        server.files.put("app/msiplan-1.10.apk", new byte[300 * 1024]);
        try {
            // The permission is granted before the check, so the activity sees it as already held.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            AboutAppActivity activity = checkVersion();
            Backend.await(() -> Screens.dialog(UpdateAppDialog.class) != null);
            UpdateAppDialog dialog = Screens.dialog(UpdateAppDialog.class);
            assertEquals("V1.10", ((TextView) dialog.findViewById(R.id.vCode)).getText().toString());
            dialog.findViewById(R.id.btnUp).performClick();

            // Robolectric only records started services and activities without running them. The
            // test reads the recorded download intent, with the server root joined to the file
            // path as its url, and the progress intent, then builds both itself.
            Intent download = shadowOf(activity).getNextStartedService();
            assertEquals(server.root() + "app/msiplan-1.10.apk", download.getStringExtra("url"));
            Intent progress = shadowOf(activity).getNextStartedActivity();
            assertEquals(DownloadProgressDialog.class.getName(), progress.getComponent().getClassName());
            // The progress screen is built before the service runs, in the same order that the
            // click started them.
            Robolectric.buildActivity(DownloadProgressDialog.class, progress).setup();
            Robolectric.buildService(DownLoadNewAppSer.class, download).create().startCommand(0, 1);
            Backend.await(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
            // The download lands under msi/ with the server's file name, and its length must equal
            // the bytes served.
            assertEquals(300 * 1024, new File(Environment.getExternalStorageDirectory(), "msi/msiplan-1.10.apk").length());
        } finally {
            // The added version is removed even on failure, so other tests see only the seeded
            // versions.
            server.list("appVersions").remove(version);
        }
    }
}
