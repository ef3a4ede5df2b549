/*
 * Covers the training course and exam flow. It checks studying a course until the button offers
 * the exam, an ended course that sends nothing, and the exam explanation page. It then answers the
 * exam, checking each question's validation, and scores and commits it. Last, it checks the
 * confirmation dialogs shown on back. Helpers reuse TrainListActivityTest's list opener and row
 * lookup to obtain real intents. They also find the current question's page in the pager, pick
 * answers by list position, and press next while checking the toast and the pager index. Each test
 * starts the server and logs in first.
 */
package com.briveto.msiplan.activity.train;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.model.train.exam.commit.CommitExamRequestModel;
import com.briveto.msiplan.model.train.exam.commit.ExamAllListModel;
import com.briveto.msiplan.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static com.briveto.msiplan.activity.train.TrainListActivityTest.openList;
import static com.briveto.msiplan.activity.train.TrainListActivityTest.row;
import static com.briveto.msiplan.activity.train.TrainListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExamFlowTest {

    /**
     * Used to take a snapshot of the request count around a tap that must not reach the server.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.loggedIn("13800000001", "123456");
    }

    /** The intent a tap on the course's row starts, as TrainListAdapter builds it. */
    private static Intent courseIntent(String name) throws Exception {
        TrainListActivity list = openList();
        // Storage permission is granted before the tap. Without it the row requests permission
        // instead of starting the course, as TrainListActivityTest shows.
        shadowOf(list.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(list, name).performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    /**
     * The same extras serve the explanation page and the question list, so both work on exam E02
     * of course T03.
     */
    private static Intent examIntent() {
        return new Intent().putExtra("examineId", "E02").putExtra("trainName", "主板型号与芯片组").putExtra("trainId", "T03");
    }

    @Test
    public void studyingACourseLeadsToTheExam() throws Exception {
        TrainInfoActivity activity = Robolectric.buildActivity(TrainInfoActivity.class, courseIntent("轻薄笔记本卖点讲解")).setup().get();
        TextView button = activity.findViewById(R.id.tv_button);
        File document = new File(Environment.getExternalStorageDirectory(), "download/msiplan/document/notebook.pdf");
        // The test waits for two things: the course document saved under external storage, and the
        // button text that offers completion.
        Backend.await(() -> document.exists() && button.getText().toString().equals("我已学完本课程"));
        // The saved document's text begins with the course name, which ties the file to this
        // course.
        assertTrue(new String(Files.readAllBytes(document.toPath()), "UTF-8").startsWith("轻薄笔记本卖点讲解"));

        button.performClick();
        Backend.await(() -> "去考试".contentEquals(button.getText()));
        button.performClick();
        Intent exam = shadowOf(activity).getNextStartedActivity();
        // Intents without a component are skipped until the explicit start of the exam screen
        // turns up. Each call takes one intent off the queue.
        while (exam.getComponent() == null) {
            exam = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(ExamHomePageActivity.class.getName(), exam.getComponent().getClassName());
        // The exam id passed here is E01, the one this course carries, not the E02 used by the
        // exam helpers.
        assertEquals("E01", exam.getStringExtra("examineId"));

        // A fresh list on the study tab marks the course as studied, so the completion tap has
        // reached the server.
        TrainListActivity list = openList();
        list.findViewById(R.id.tv_study).performClick();
        Backend.await(() -> row(list, "轻薄笔记本卖点讲解") != null);
        assertEquals("已学习", text(row(list, "轻薄笔记本卖点讲解"), R.id.tv_state));
    }

    @Test
    public void anEndedCourseSendsNoStudy() throws Exception {
        TrainInfoActivity activity = Robolectric.buildActivity(TrainInfoActivity.class, new Intent()
                .putExtra("trainId", "T06").putExtra("trainStatus", "0").putExtra("trainName", "夏季促销活动说明")
                .putExtra("htmlUrl", server.url() + "MSI/train/document/graphics.html").putExtra("examineId", "E01")
                .putExtra("dateState", "false")).setup().get();
        TextView button = activity.findViewById(R.id.tv_button);
        // Takes the request-count snapshot. The tap may change the button text but must send no
        // request.
        int sent = server.requests.size();
        button.performClick();
        Backend.await(() -> true);
        assertEquals("本课程已结束", button.getText().toString());
        assertEquals(sent, server.requests.size());
    }

    @Test
    public void examPageShowsTheExplanation() throws Exception {
        ExamHomePageActivity activity = Robolectric.buildActivity(ExamHomePageActivity.class, examIntent()).setup().get();
        TextView content = activity.findViewById(R.id.tv_content);
        Backend.await(() -> content.getText().length() > 0);
        // The explanation text opens with the question count and the full marks for this exam.
        assertTrue(content.getText().toString().startsWith("本次考试共3题，满分100分。"));
        activity.findViewById(R.id.tv_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExamListActivity.class.getName(), next.getComponent().getClassName());
        // The question list screen receives the train id carried over from the page's extras.
        assertEquals("T03", next.getStringExtra("trainId"));
    }

    /** The answer list of the question the pager shows. */
    private static ListView answers(ExamListActivity activity) {
        ViewPager pager = activity.findViewById(R.id.vote_submit_viewpager);
        // The pager keeps neighbouring pages as children in no guaranteed order, so the page is
        // found by its number label. For example, current item 0 matches a label starting with
        // "1/".
        String number = (pager.getCurrentItem() + 1) + "/";
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (text(page, R.id.tv_test_num).startsWith(number)) {
                return page.findViewById(R.id.lv_answer);
            }
        }
        // Reached when the current question's page is not among the pager's children.
        throw new AssertionError("no page " + number);
    }

    private static void choose(ExamListActivity activity, int... options) throws Exception {
        ListView list = answers(activity);
        // Answer rows exist only after the list is laid out, so the test waits for them before
        // clicking.
        Backend.await(() -> list.getChildCount() > 0);
        for (int option : options) {
            // Each option number is used as the child index, the position and the id. The child
            // index matches the position only while the list is not scrolled.
            list.performItemClick(list.getChildAt(option), option, option);
        }
    }

    private static void next(ExamListActivity activity, String toast, int index) throws Exception {
        // Toasts are cleared first, so a null result means this tap showed no toast.
        ShadowToast.reset();
        activity.findViewById(R.id.tv_test_nextLayout).performClick();
        Backend.await(() -> true);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // An index that stays the same shows the tap was refused, and an index one higher shows
        // the pager advanced.
        assertEquals(index, ((ViewPager) activity.findViewById(R.id.vote_submit_viewpager)).getCurrentItem());
    }

    @Test
    public void answeringScoringAndCommittingTheExam() throws Exception {
        ExamListActivity activity = Robolectric.buildActivity(ExamListActivity.class, examIntent()).setup().get();
        ViewPager pager = activity.findViewById(R.id.vote_submit_viewpager);
        Backend.await(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        // The question title sits outside the answer list, so it is looked up from the root view.
        assertTrue(text(answers(activity).getRootView(), R.id.tv_test_title).contains("主板上安装处理器的部件叫什么？"));

        // Pressing next with nothing chosen keeps question 1 on screen and shows the
        // choose-an-answer toast.
        next(activity, "请选择一个答案", 0);
        choose(activity, 0);
        next(activity, null, 1);
        choose(activity, 0);
        // Question 2 takes several answers, so a single choice is refused; adding option 2 lets
        // the pager advance.
        next(activity, "多选题请至少选择两个答案", 1);
        choose(activity, 2);
        next(activity, null, 2);
        choose(activity, 0);
        // On the last question, next starts the commit screen instead of turning the page.
        activity.findViewById(R.id.tv_test_nextLayout).performClick();
        Intent commit = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommitExamActivity.class.getName(), commit.getComponent().getClassName());

        CommitExamActivity score = Robolectric.buildActivity(CommitExamActivity.class, commit).setup().get();
        TextView shown = score.findViewById(R.id.tv_store);
        Backend.await(() -> shown.getText().length() > 0);
        // The commit screen shows 70 for these answers, and the exam tab row later shows the same
        // score.
        assertEquals("70分", shown.getText().toString());
        score.findViewById(R.id.tv_button).performClick();
        Backend.await(() -> shadowOf(score).peekNextStartedActivity() != null);
        Intent back = shadowOf(score).getNextStartedActivity();
        assertEquals(TrainListActivity.class.getName(), back.getComponent().getClassName());
        // Masking with the flag checks that CLEAR_TOP is set, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The list is built from the returned intent itself, then switched to the exam tab.
        TrainListActivity list = Robolectric.buildActivity(TrainListActivity.class, back).setup().get();
        list.findViewById(R.id.tv_examination).performClick();
        Backend.await(() -> row(list, "主板型号与芯片组") != null);
        assertEquals("70分", text(row(list, "主板型号与芯片组"), R.id.tv_state));
    }

    @Test
    public void backAsksBeforeLeavingTheExamOrTheScore() throws Exception {
        ExamListActivity activity = Robolectric.buildActivity(ExamListActivity.class, examIntent()).setup().get();
        // Back on the question list asks first. Cancel closes the dialog and keeps the screen, and
        // a second back followed by confirm finishes it.
        activity.findViewById(R.id.back).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("考试尚未提交，确定退出吗？", text(dialog.getWindow().getDecorView(), R.id.info));
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(activity.isFinishing());

        // The score screen gets an empty answer list, which is enough to reach its back dialog
        // without answering.
        CommitExamActivity score = Robolectric.buildActivity(CommitExamActivity.class, new Intent().putExtra("trainName", "主板型号与芯片组")
                .putExtra("commitExamRequestModel", new CommitExamRequestModel("T03", "", new ArrayList<ExamAllListModel>()))).setup().get();
        score.findViewById(R.id.back).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("成绩尚未提交，确定退出吗？", text(dialog.getWindow().getDecorView(), R.id.info));
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(score.isFinishing());
    }
}
