/*
 * Covers adding feedback. FeedbackAddActivity refuses an empty title without making a request. A
 * full add runs from FeedbackListActivity's right_text button through the form and back into the
 * list. The test carries the flow by hand: the recorded for-result intent builds the form, and the
 * form's result code 1002 and its isSuccess extra are fed back to the list with receiveResult.
 * After that the list must show the new feedback first, with the wait-for-reply label.
 */
package com.briveto.msiplan.activity.mine.feedback;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.Screens;
import com.briveto.msiplan.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * The server's request list is read to show that a refused submit sends nothing.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.loggedIn("13800000001", "123456");
    }

    @Test
    public void emptyTitleIsRefusedAndNothingSent() {
        FeedbackAddActivity activity = Robolectric.buildActivity(FeedbackAddActivity.class).setup().get();
        // The count is taken after the activity is built, so only requests caused by the submit
        // click would change it.
        int sent = server.requests.size();
        ((EditText) activity.findViewById(R.id.feedback_content)).setText("问题描述");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("反馈标题不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests.size());
        // A refused submit must leave the form open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void addedFeedbackIsListedFirstAwaitingReply() throws Exception {
        FeedbackListActivity list = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.feedback_list);
        // The test waits until at least two rows are loaded before checking that row 0 holds the
        // expected existing feedback.
        Backend.await(() -> rows.getAdapter().getItemCount() >= 2);
        assertTrue(Screens.texts(rows, 0).contains("礼品何时发货"));

        list.findViewById(R.id.right_text).performClick();
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        // The right_text button must start the add form for a result.
        assertEquals(FeedbackAddActivity.class.getName(), add.intent.getComponent().getClassName());

        // The form is built from the recorded intent, so the result it sets belongs to that
        // request.
        FeedbackAddActivity form = Robolectric.buildActivity(FeedbackAddActivity.class, add.intent).setup().get();
        ((EditText) form.findViewById(R.id.feedback_title)).setText("门店海报破损");
        ((EditText) form.findViewById(R.id.feedback_content)).setText("新到的海报运输中破损，请补发。");
        form.findViewById(R.id.btn_submit).performClick();
        Backend.await(form::isFinishing);
        assertEquals("反馈成功！", ShadowToast.getTextOfLatestToast());
        Intent result = shadowOf(form).getResultIntent();
        // The list is expected to act on result code 1002 together with an isSuccess extra of
        // true.
        assertEquals(1002, shadowOf(form).getResultCode());
        assertTrue(result.getBooleanExtra("isSuccess", false));

        // The result is delivered to the list by hand. The list must then reload and show the new
        // title in row 0.
        shadowOf(list).receiveResult(add.intent, 1002, result);
        Backend.await(() -> Screens.texts(rows, 0).contains("门店海报破损"));
        assertTrue(Screens.texts(rows, 0).contains(list.getString(R.string.mine_feedback_wait_for_reply)));
    }
}
