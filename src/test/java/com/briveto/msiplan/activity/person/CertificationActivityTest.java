/*
 * Checks CertificationActivity's validation order and a complete submission. The first test
 * presses submit again and again, filling one more field each time, expects the toast for the
 * first missing item, and shows that no request was sent. The second opens the form from
 * LoginActivity, asks for an SMS code, and types the code the server stored under checkCodes for
 * that phone. It then simulates the camera photo, ticks the agreement and submits, and checks the
 * server's certifications entry and the uploaded file. setUp starts the server and calls
 * freshFileProvider before each test.
 */
package com.briveto.msiplan.activity.person;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.Screens;
import com.briveto.msiplan.activity.login.LoginActivity;
import com.briveto.msiplan.server.StandInServer;
import com.google.gson.JsonElement;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CertificationActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Screens.freshFileProvider();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Presses submit and returns the toast it gave, or null. */
    private static String submit(Activity activity) {
        // The reset means a click that shows no toast gives null, instead of repeating an earlier
        // toast.
        ShadowToast.reset();
        // performClick runs the click listener whether or not the view is clickable, so validation
        // can be checked before the agreement is ticked.
        activity.findViewById(R.id.btn_certification).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void checksEachFieldAndThePhotoBeforeSending() {
        CertificationActivity activity = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        // a finger's tap on submit counts only once the agreement is ticked
        assertFalse(activity.findViewById(R.id.btn_certification).isClickable());
        // Every press below must fail locally, so the count taken here must not change.
        int sent = server.requests.size();
        // Each press reports the first thing missing, in the order name, phone, ID number, then
        // photo. Filling one field per step walks through that order.
        assertEquals("店长姓名不能为空！", submit(activity));
        type(activity, R.id.store_manager_name, "赵店长");
        assertEquals("店长手机号不能为空！", submit(activity));
        type(activity, R.id.store_manager_phone_number, "13900000021");
        assertEquals("店长身份证号不能为空！", submit(activity));
        type(activity, R.id.store_manager_id_number, "110101199001011234");
        assertEquals("身份证照片必须上传！", submit(activity));
        assertEquals(sent, server.requests.size());
    }

    @Test
    public void submitsWithTheSmsCodeAndTheUploadedPhoto() throws Exception {
        // The form is opened from the login screen's certification button, and the test builds it
        // from the intent that click recorded.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_certification).performClick();
        Intent opened = shadowOf(login).getNextStartedActivity();
        CertificationActivity activity = Robolectric.buildActivity(CertificationActivity.class, opened).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        type(activity, R.id.store_manager_name, "赵店长");
        type(activity, R.id.store_manager_phone_number, "13900000021");
        type(activity, R.id.store_manager_id_number, "110101199001011234");

        activity.findViewById(R.id.tv_get_verification_code).performClick();
        // The code request completes asynchronously, so the test waits until the server has
        // recorded a code for this phone and then types that code.
        Backend.await(() -> server.data.getAsJsonObject("checkCodes").has("13900000021"));
        type(activity, R.id.store_manager_verification_code,
                server.data.getAsJsonObject("checkCodes").getAsJsonObject("13900000021").get("checkCode").getAsString());

        activity.findViewById(R.id.add_pic).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The add-picture button must ask for an image capture.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The photo file is written where the activity reads it, before RESULT_OK is returned with
        // null data.
        Screens.photo(new File(Environment.getExternalStorageDirectory(), "msi/idCard/idCard111.jpeg"));
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        ((CheckBox) activity.findViewById(R.id.is_agree)).setChecked(true);
        // Ticking the agreement is what makes the button clickable.
        assertTrue(activity.findViewById(R.id.btn_certification).isClickable());

        // Submit is pressed again on each poll until the photo-missing toast stops. This way the
        // submit that counts happens only after the returned photo has been taken up.
        Backend.await(() -> !"身份证照片必须上传！".equals(submit(activity)));
        // Finishing marks a successful submission, and the success toast is checked after it.
        Backend.await(activity::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        // If several certifications match the phone, the last one in the list is kept.
        JsonObject stored = null;
        for (JsonElement item : server.list("certifications")) {
            if ("13900000021".equals(item.getAsJsonObject().get("phone").getAsString())) {
                stored = item.getAsJsonObject();
            }
        }
        assertEquals("赵店长", stored.get("name").getAsString());
        // The photo must have been uploaded under files/ with the file name that was stored with
        // the certification.
        assertTrue(server.files.containsKey("files/" + stored.get("fileName").getAsString()));
    }
}
