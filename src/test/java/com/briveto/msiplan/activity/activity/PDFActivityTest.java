/*
 * Opens the PDF screen with a title and asset name, as the clause screen does. It checks the
 * title, that the asset renders as a one-page PDF, and that back closes the screen.
 */
package com.briveto.msiplan.activity.activity;

import android.content.Intent;
import android.widget.TextView;

import com.briveto.msiplan.R;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PDFActivityTest {

    @Test
    public void opensTheGivenAssetAndBackCloses() {
        // As ServiceClauseActivity starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFActivity.class)
                .putExtra("topTitle", "积分兑换协议").putExtra("assetName", "微积分-积分兑换协议.pdf");
        // The assetName extra picks the PDF file in the app's assets; topTitle fills the header.
        PDFActivity activity = Robolectric.buildActivity(PDFActivity.class, intent).setup().get();
        assertEquals("积分兑换协议", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
        // A page count of 1 shows that the asset was found and parsed.
        assertEquals(1, ((PDFView) activity.findViewById(R.id.pdfView)).getPageCount());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
