/*
 * Tests the web page screen. start builds it from a URL, a title, the canComment flag and an
 * optional fkId. page digs out the WebView held inside the webView container, so the loaded URL
 * and history can be checked. The first test checks loading, the hidden comment button, and that
 * back walks the page history before closing. The second checks that only a commentable item adds
 * the user to the item's readers on the server.
 */
package com.briveto.msiplan.activity.common;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.server.StandInServer;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HTMLActivityTest {

    /**
     * fkId is left out entirely when null, so the screen sees no such extra.
     */
    private HTMLActivity start(String url, boolean canComment, String fkId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HTMLActivity.class)
                .putExtra("url", url).putExtra("title", "示例产品").putExtra("canComment", canComment);
        if (fkId != null) {
            intent.putExtra("fkId", fkId);
        }
        return Robolectric.buildActivity(HTMLActivity.class, intent).setup().get();
    }

    private static android.webkit.WebView page(HTMLActivity activity) {
        // The R.id.webView view is a container; the WebView is its first child.
        return (android.webkit.WebView) ((ViewGroup) activity.findViewById(R.id.webView)).getChildAt(0);
    }

    @Test
    public void loadsTheGivenUrlAndBackWalksHistoryThenCloses() throws Exception {
        // The agreement page is served by the backend at its root, where the API URL has "/api/".
        String url = Backend.start().url().replace("/api/", "/agreement.html");
        HTMLActivity activity = start(url, false, null);
        assertEquals(url, shadowOf(page(activity)).getLastLoadedUrl());
        assertEquals("示例产品", activity.<android.widget.TextView>findViewById(R.id.top_title).getText().toString());
        // With canComment false the right-hand button is GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.right_text).getVisibility());

        // Two history entries let the first back tap go back once in the page (one goBack call)
        // while the screen stays; the second tap closes it.
        shadowOf(page(activity)).pushEntryToHistory(url);
        shadowOf(page(activity)).pushEntryToHistory(url + "#second");
        activity.findViewById(R.id.back).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(1, shadowOf(page(activity)).getGoBackInvocations());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyACommentableItemIsMarkedRead() throws Exception {
        StandInServer server = Backend.start();
        Backend.loggedIn("13800000001", "123456");
        int sent = server.requests.size();
        start("about:blank", false, "F1");
        // An always-true wait, placed so the count below is taken after the first screen has
        // started.
        Backend.await(() -> true);
        assertEquals(sent, server.requests.size());
        start("about:blank", true, "F2");
        // The commentable item F2 gets user "1001" added to its readers list in the server data.
        Backend.await(() -> server.find("homeActivities", "focusId", "F2").getAsJsonArray("readers").contains(new JsonPrimitive("1001")));
    }
}
