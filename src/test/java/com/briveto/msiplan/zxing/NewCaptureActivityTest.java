/*
 * Runs the product scanner screen end to end against the server from Backend.start. A QR frame is
 * fed to the shadow camera, the decoded SN appears in the bar code box, and a photo is taken and
 * uploaded. Submitting then records a scan, a failure with an appeal, or a report, depending on
 * the SN. Results are checked on the server's snScans, uploads, integralGains, complaints and
 * snReports lists. Helpers run in order: scan, then takePhoto, then a click on submit.
 */
package com.briveto.msiplan.zxing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.widget.EditText;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.server.StandInServer;
import com.briveto.msiplan.util.PreferenceUtil;
import com.briveto.msiplan.zxing.camera.CameraManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewCaptureActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.loggedIn("13800000001", "123456");
        // the silent beep is a placeholder sound; the shadow player needs to be told it is playable
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // FileProvider keeps the first test's external storage folder; each test has its own
        Field paths = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, hence the reflection with a null target. A renamed
        // field fails setUp with NoSuchFieldException.
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    /** Creates the preview surface as the window would, which opens the camera and starts decoding. */
    static Camera openCamera(Activity activity) throws Exception {
        SurfaceView preview = activity.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // The surface is reported at 320 by 470 with format 0. The preview size that frame uses
        // comes from the camera parameters, not from these numbers.
        holder.emitSurfaceChanged(0, 320, 470);
        // CameraManager keeps the opened camera in a private field named camera on its shared
        // instance. It is read here so the test can drive the camera's preview callback.
        Field camera = CameraManager.class.getDeclaredField("camera");
        camera.setAccessible(true);
        return (Camera) camera.get(CameraManager.get());
    }

    /** A landscape NV21 preview frame with a QR code of the text in its middle. */
    static byte[] frame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds a luma plane of width times height bytes followed by chroma at half that
        // size, hence three halves. A 640 by 480 preview gives 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Only luma bytes are overwritten below, so the code is dark modules on this light fill.
        Arrays.fill(frame, (byte) 0xE0);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 280, 280);
        // The code is centred: with a 640 by 480 preview and a 280 wide code, left is 180 and top
        // is 100. The preview must be at least 280 pixels each way for the code to fit.
        int left = (size.width - code.getWidth()) / 2;
        int top = (size.height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    frame[(top + y) * size.width + left + x] = 0x10;
                }
            }
        }
        return frame;
    }

    private NewCaptureActivity scan(String text) throws Exception {
        NewCaptureActivity activity = Robolectric.buildActivity(NewCaptureActivity.class).setup().get();
        Camera camera = openCamera(activity);
        shadowOf(camera).invokePreviewCallback(frame(camera, text));
        EditText barCode = activity.findViewById(R.id.bar_code);
        Backend.await(() -> barCode.getText().length() > 0);
        return activity;
    }

    /** Takes the product photo: the camera app writes the file and answers OK; it is then uploaded. */
    private void takePhoto(NewCaptureActivity activity) throws Exception {
        activity.findViewById(R.id.add_pic).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        // The test writes the photo at the path it expects the activity to read. It then answers
        // RESULT_OK with null data, as a camera app writing to a given output file does.
        Files.write(new File(Environment.getExternalStorageDirectory(), "account/icon_cache/faceImage111.jpeg").toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        Field picId = NewCaptureActivity.class.getDeclaredField("picId");
        picId.setAccessible(true);
        // picId is read by reflection. The scan test later looks this id up in the server's
        // uploads, so submit must come after this wait.
        Backend.await(() -> !"".equals(picId.get(activity)));
    }

    private int pointsOf(String customerId) {
        int sum = 0;
        // Sums value over every integralGains entry for the customer, 0 if there are none. Tests
        // compare a before and after sum, so gains seeded earlier do not matter.
        for (JsonElement gain : server.list("integralGains")) {
            if (gain.getAsJsonObject().get("customerId").getAsString().equals(customerId)) {
                sum += gain.getAsJsonObject().get("value").getAsInt();
            }
        }
        return sum;
    }

    @Test
    public void decodesTheCodeAndRecordsTheScanWithItsPhoto() throws Exception {
        NewCaptureActivity activity = scan("603C0001|A|B|C|D|MNK9");
        assertEquals("603C0001", ((EditText) activity.findViewById(R.id.bar_code)).getText().toString());

        // Counted before the photo and submit, so the 40 checked below is only this scan's gain.
        int points = pointsOf("1001");
        takePhoto(activity);
        activity.findViewById(R.id.btn_submit).performClick();
        Backend.await(() -> server.find("snScans", "snCode", "603C0001") != null);
        JsonObject scan = server.find("snScans", "snCode", "603C0001");
        assertEquals("MNK9", scan.get("mnk").getAsString());
        assertNotNull(server.find("uploads", "picId", scan.get("picId").getAsString()));
        assertEquals(points + 40, pointsOf("1001"));

        // The success dialog is told apart from the failure dialog by having btn_confirm and no
        // btn_appeal.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_appeal) == null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.bar_code)).getText().toString());
        // the next SN needs a photo of its own
        ((EditText) activity.findViewById(R.id.bar_code)).setText("603C0002");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先拍照上传产品图片！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAlreadyScannedSnFailsAndItsAppealIsStored() throws Exception {
        NewCaptureActivity activity = scan("601A0001");
        takePhoto(activity);
        // The count before submit is also the index the new complaint is read from. It is read
        // after the activity has started finishing.
        int complaints = server.list("complaints").size();
        activity.findViewById(R.id.btn_submit).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_appeal) != null);
        Dialog failed = ShadowDialog.getLatestDialog();
        failed.findViewById(R.id.btn_appeal).performClick();
        Backend.await(activity::isFinishing);
        assertEquals(complaints + 1, server.list("complaints").size());
        JsonObject complaint = server.list("complaints").get(complaints).getAsJsonObject();
        assertEquals("601A0001", complaint.get("snCode").getAsString());
        assertEquals("1001", complaint.get("userId").getAsString());
    }

    @Test
    public void anSnFlaggedForReportOpensTheReportWhichIsStored() throws Exception {
        // The account preference is set before scanning, and the stored report is then expected to
        // carry this number as its phone.
        PreferenceUtil.INSTANCE.put(RuntimeEnvironment.getApplication(), "account", "13800000001");
        NewCaptureActivity activity = scan("604D0001");
        takePhoto(activity);
        activity.findViewById(R.id.btn_submit).performClick();
        // The report dialog is the one with a report_content field. The text is typed in and
        // btn_exit sends it.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.report_content) != null);
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.report_content)).setText("此SN已被他人扫描");
        report.findViewById(R.id.btn_exit).performClick();
        Backend.await(() -> server.find("snReports", "snCode", "604D0001") != null);
        assertEquals("13800000001", server.find("snReports", "snCode", "604D0001").get("phone").getAsString());
        assertTrue(server.find("snScans", "snCode", "604D0001") == null);
    }

    @Test
    public void submittingWithoutAPhotoSendsNothing() throws Exception {
        NewCaptureActivity activity = scan("603C0002");
        // The server's request count is taken after the scan, so an equal count after the click
        // shows that the submit sent nothing.
        int sent = server.requests.size();
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先拍照上传产品图片！", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests.size());
        assertTrue(server.find("snScans", "snCode", "603C0002") == null);

        // Back with an unsent SN asks before leaving
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
    }
}
