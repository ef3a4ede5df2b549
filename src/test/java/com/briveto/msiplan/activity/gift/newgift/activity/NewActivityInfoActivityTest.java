/*
 * Opens the activity page screen with a URL, title, comment flag and focus id. It then checks that
 * the WebView loaded that URL, that the title is shown and that the right-hand text is hidden. The
 * first back press walks the WebView history and the second finishes the screen. The server's item
 * for focus id F1 must also gain reader 1001.
 */
package com.briveto.msiplan.activity.gift.newgift.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.server.StandInServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewActivityInfoActivityTest {

    @Test
    public void loadsTheActivityUrlMarksItReadAndBackWalksHistoryThenCloses() throws Exception {
        StandInServer server = Backend.start();
        Backend.loggedIn("13800000001", "123456");
        String url = server.root() + "agreement.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewActivityInfoActivity.class)
                .putExtra("url", url).putExtra("title", "新品活动").putExtra("canComment", true).putExtra("fkId", "F1");
        NewActivityInfoActivity activity = Robolectric.buildActivity(NewActivityInfoActivity.class, intent).setup().get();
        // The WebView is the first child of the webView container, not the view with that id
        // itself.
        ShadowWebView page = shadowOf((android.webkit.WebView) ((ViewGroup) activity.findViewById(R.id.webView)).getChildAt(0));
        assertEquals(url, page.getLastLoadedUrl());
        assertEquals("新品活动", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.right_text).getVisibility());

        // Two pushed entries give the WebView a step to go back to, so the first back press calls
        // goBack instead of finishing.
        page.pushEntryToHistory(url);
        page.pushEntryToHistory(url + "#rules");
        activity.findViewById(R.id.back).performClick();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.back).performClick();
        // After the single step back is used, the second press finishes the screen.
        assertTrue(activity.isFinishing());
        JsonObject item = server.find("homeActivities", "focusId", "F1");
        // The reader is recorded asynchronously, so the test polls the item.
        Backend.await(() -> item.has("readers") && item.getAsJsonArray("readers").contains(new JsonPrimitive("1001")));
        // Removing readers returns the item to its unread state for anything else that reads the
        // same data.
        item.remove("readers");
    }
}
