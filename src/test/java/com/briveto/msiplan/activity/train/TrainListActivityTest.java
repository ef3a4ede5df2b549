/*
 * Tests the training list screen and provides helpers that ExamFlowTest uses. openList waits for
 * the first page, row finds a visible course row by its title, and text reads a TextView. One test
 * covers the row layout, loading the next page on scroll, returning to the first page on resume,
 * and the exam tab's score column. The other shows that tapping a course asks for storage
 * permission before it starts anything.
 */
package com.briveto.msiplan.activity.train;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrainListActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.loggedIn("13800000001", "123456");
    }

    /** The list screen once its first page has arrived. */
    static TrainListActivity openList() throws Exception {
        TrainListActivity activity = Robolectric.buildActivity(TrainListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.train_list);
        // More than one item and more than one child are required because the counts include the
        // load-text row at the end.
        Backend.await(() -> list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1);
        return activity;
    }

    /** The visible row of the course with this name, or null. */
    static View row(TrainListActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.train_list);
        // Only laid-out children are searched, so a course scrolled off screen comes back as null.
        // Rows without a title view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_train_title);
            if (title != null && name.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheChosenTabAndPagesOn() throws Exception {
        ActivityController<TrainListActivity> controller = Robolectric.buildActivity(TrainListActivity.class).setup();
        TrainListActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.train_list);
        // The first page has 11 items: 10 courses plus the load-text row.
        Backend.await(() -> list.getAdapter().getItemCount() == 11 && list.getChildCount() > 1);
        View first = list.getChildAt(0);
        assertEquals("轻薄笔记本卖点讲解", text(first, R.id.tv_train_title));
        // Start and end dates show only month and day.
        assertEquals("01-01", text(first, R.id.tv_start_date));
        assertEquals("12-31", text(first, R.id.tv_end_date));
        assertEquals("笔记本", text(first, R.id.tv_goods_type));

        // The test jumps near the end and then scrolls a little further to trigger the next page.
        // The looper is idled so the layout and the scroll's frames run.
        list.scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idle();
        list.smoothScrollBy(0, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The second page raises the count from 11 to 13. Afterwards the final row holds the
        // no-more text, and the last course sits just above it.
        Backend.await(() -> list.getAdapter().getItemCount() == 13);
        list.scrollToPosition(12);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("一体机产品线概览", text(list.getChildAt(list.getChildCount() - 2), R.id.tv_train_title));
        assertEquals("暂无更多", text(list.getChildAt(list.getChildCount() - 1), R.id.tvLoadText));
        // back from a course, the list starts again at its first page
        controller.pause().resume();
        Backend.await(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("轻薄笔记本卖点讲解", text(list.getChildAt(0), R.id.tv_train_title));

        activity.findViewById(R.id.tv_examination).performClick();
        Backend.await(() -> row(activity, "门店陈列规范") != null);
        assertEquals("80分", text(row(activity, "门店陈列规范"), R.id.tv_state));
        // The last child is left out because it is the trailing load-text row, not a course with a
        // score.
        for (int i = 0; i < list.getChildCount() - 1; i++) {
            assertTrue(text(list.getChildAt(i), R.id.tv_state).endsWith("分"));
        }
        // Picking the exam tab colours its label with the exame_blue resource.
        assertEquals(activity.getResources().getColor(R.color.exame_blue), ((TextView) activity.findViewById(R.id.tv_examination)).getCurrentTextColor());
    }

    @Test
    public void openingACourseNeedsStoragePermission() throws Exception {
        TrainListActivity activity = openList();
        View row = row(activity, "电竞显卡选购要点");
        row.performClick();
        // Without storage permission, the tap only requests it, with request code 10086.
        // Robolectric records that request as a started REQUEST_PERMISSIONS intent, and no course
        // screen follows.
        assertEquals(10086, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once permission is granted, the same row starts the course screen with the course and
        // exam ids, dateState "true" and the document page address.
        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(TrainInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("T02", intent.getStringExtra("trainId"));
        assertEquals("E01", intent.getStringExtra("examineId"));
        assertEquals("true", intent.getStringExtra("dateState"));
        assertTrue(intent.getStringExtra("htmlUrl").endsWith("/graphics.html"));
    }
}
