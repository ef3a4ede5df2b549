/*
 * Fills in the exchange request form in three steps: a reason picked in a popup, a problem
 * description with its live character counter, and a photo taken through the photo dialog that
 * must land in the photo list. Storage and camera permissions are granted and the file provider is
 * reset before the screen is built, because the photo step needs both.
 */
package com.briveto.msiplan.activity.gift.newgift.exchange;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplyExchangeGoodsActivityTest {

    @Test
    public void theFormTakesAReasonADescriptionAndUploadedPhotos() throws Exception {
        Backend.start();
        Backend.loggedIn("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Screens.freshFileProvider();
        ApplyExchangeGoodsActivity form = Robolectric.buildActivity(ApplyExchangeGoodsActivity.class).setup().get();

        form.findViewById(R.id.rl_application_reasons).performClick();
        // The reason choices appear in a popup window, found through the application shadow, not
        // in a dialog.
        View reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        reasons.findViewById(R.id.rl_commodity_damage).performClick();
        // The picked reason reaches the form only after the popup's confirm is pressed.
        reasons.findViewById(R.id.tv_confirm).performClick();
        assertEquals(form.getString(R.string.commodity_damage),
                ((TextView) form.findViewById(R.id.tv_application_reasons)).getText().toString());

        ((EditText) form.findViewById(R.id.et_problem_description)).setText("外壳有裂痕");
        // The counter shows the characters remaining out of 500; the description has 5 characters,
        // so 500 - 5 gives 495.
        assertEquals("495/500", ((TextView) form.findViewById(R.id.tv_word_number)).getText().toString());

        form.findViewById(R.id.iv_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.takePhoto).performClick();
        // After the camera option is chosen, Screens.takePhoto completes the capture for the form.
        Screens.takePhoto(form);
        RecyclerView photos = form.findViewById(R.id.photo_list);
        // The photo reaches the list asynchronously, so the test waits for the list to hold one
        // item.
        Backend.await(() -> photos.getAdapter().getItemCount() == 1);
    }
}
