/*
 * Tests the comment screen for an item given by fkId. start opens it and waits until the count
 * header has loaded, so each test begins with the server's comments shown. One test checks that an
 * empty comment only toasts and sends no request. The other sends a comment, then waits for the
 * count to rise by one and for the new row to show with the author's details.
 */
package com.briveto.msiplan.activity.comment;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.Rows;
import com.briveto.msiplan.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    /** Started as HTMLActivity's comment button starts it. */
    private CommentActivity start(String fkId) throws Exception {
        // fkId selects whose comments load and where a new comment is filed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("fkId", fkId);
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        // The header starts with its label only after the comments load; a test that acts earlier
        // could read a stale count.
        Backend.await(() -> text(activity, R.id.comment_count).startsWith("全部评论("));
        return activity;
    }

    /**
     * Package-private so other tests in this package can read a TextView by id.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void emptyCommentToastsAndSendsNothing() throws Exception {
        StandInServer server = Backend.start();
        Backend.loggedIn("13800000001", "123456");
        CommentActivity activity = start("F1");
        // The request count taken before the tap proves that the empty submit sent nothing.
        int sent = server.requests.size();
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("评论信息不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests.size());
    }

    @Test
    public void addedCommentAppearsWithTheNewCount() throws Exception {
        Backend.start();
        Backend.loggedIn("13800000001", "123456");
        CommentActivity activity = start("F2");
        assertEquals("门店陈列评比", text(activity, R.id.activity_name));
        // Keeping only the digits gives the count, e.g. a header of "全部评论(3)" gives 3.
        int before = Integer.parseInt(text(activity, R.id.comment_count).replaceAll("\\D", ""));
        ((EditText) activity.findViewById(R.id.comment_content)).setText("陈列已按要求完成");
        activity.findViewById(R.id.btn_submit).performClick();
        // The header must reach before + 1, so 3 becomes "全部评论(4)".
        Backend.await(() -> text(activity, R.id.comment_count).equals("全部评论(" + (before + 1) + ")"));
        Backend.await(() -> Rows.texts(activity.findViewById(R.id.comment_list)).contains("陈列已按要求完成"));
        List<String> rows = Rows.texts(activity.findViewById(R.id.comment_list));
        // The author name and gender come from the logged-in user's record on the server.
        assertTrue(rows.contains("王店长"));
        assertTrue(rows.contains("男"));
        // The input is emptied after a successful send.
        assertEquals("", text(activity, R.id.comment_content));
    }
}
