/*
 * Opens FeedbackInfoActivity directly with a feedbackId extra and checks what it shows for the
 * server's records FB1, FB2 and FB3. An answered record shows its images and reply, an unanswered
 * one hides both sections, and a record the server refuses for this user gives a toast and leaves
 * the title empty. setUp starts the server and logs in before each test.
 */
package com.briveto.msiplan.activity.mine.feedback;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FeedbackInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.loggedIn("13800000001", "123456");
    }

    /** Started as FeedbackListActivity starts it for a row. */
    private FeedbackInfoActivity open(String feedbackId) {
        // The only input the activity gets is the feedbackId extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackInfoActivity.class).putExtra("feedbackId", feedbackId);
        return Robolectric.buildActivity(FeedbackInfoActivity.class, intent).setup().get();
    }

    private static String text(FeedbackInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFeedbackWithItsReplyAndImages() throws Exception {
        FeedbackInfoActivity activity = open("FB1");
        // All the fields come from one reply, so once the title matches, the others can be
        // asserted without waiting again.
        Backend.await(() -> text(activity, R.id.feedback_title).equals("扫码积分未到账"));
        assertEquals("2024-05-06 10:12:00", text(activity, R.id.feedback_time));
        assertEquals("昨天扫的两台笔记本积分没有到账", text(activity, R.id.feedback_content));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.replay_layout).getVisibility());
        assertEquals("已核实，积分已补发", text(activity, R.id.feedback_answer));
    }

    @Test
    public void unansweredFeedbackHidesReplyAndImagesAndOthersFeedbackIsRefused() throws Exception {
        FeedbackInfoActivity activity = open("FB2");
        Backend.await(() -> text(activity, R.id.feedback_title).equals("礼品何时发货"));
        // Both the image and reply sections are GONE for a record that has no reply.
        assertEquals(View.GONE, activity.findViewById(R.id.image_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.replay_layout).getVisibility());

        FeedbackInfoActivity other = open("FB3");
        // The server refuses FB3 for this user, and its message must appear as a toast.
        Backend.await(() -> "反馈不存在".equals(ShadowToast.getTextOfLatestToast()));
        // When the record is refused, the title stays an empty string.
        assertEquals("", text(other, R.id.feedback_title));
    }
}
