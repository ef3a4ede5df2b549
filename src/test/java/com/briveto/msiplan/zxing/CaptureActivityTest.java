/*
 * Feeds one QR frame to the older capture activity. It checks that the activity finishes with
 * result code 1002 and the SN in the barCode extra, reusing the camera and frame helpers of
 * NewCaptureActivityTest.
 */
package com.briveto.msiplan.zxing;

import android.Manifest;
import android.hardware.Camera;

import com.briveto.msiplan.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void returnsTheDecodedCodeToItsCaller() throws Exception {
        // The media player shadow is told every source is playable, as NewCaptureActivityTest's
        // setUp does.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        Camera camera = NewCaptureActivityTest.openCamera(activity);
        // a verification link keeps only its second "-" part
        shadowOf(camera).invokePreviewCallback(NewCaptureActivityTest.frame(camera, "HTTPS://VERIFICATION.AMD.COM/SN-603C0002-X"));
        // The result code and intent are read only once isFinishing is true.
        Backend.await(activity::isFinishing);
        assertEquals(1002, shadowOf(activity).getResultCode());
        assertEquals("603C0002", shadowOf(activity).getResultIntent().getStringExtra("barCode"));
    }
}
