/*
 * Tests the personal tab of the main screen. Once the logged-in user's data has appeared, the tab
 * shows the name, store and rank. The avatar opens the personal centre, which repeats the name and
 * store and has a row for changing the password. Each menu row starts its own screen. personal
 * switches to the tab and waits for the expected user name, so every test reads the tab only after
 * that point.
 */
package com.briveto.msiplan.fragment.main;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.Screens;
import com.briveto.msiplan.activity.gift.newgift.neworder.NewSelectOrderActivity;
import com.briveto.msiplan.activity.integral.IntegralStatisticsActivity;
import com.briveto.msiplan.activity.main.MainFragmentActivity;
import com.briveto.msiplan.activity.mine.AboutAppActivity;
import com.briveto.msiplan.activity.mine.ServiceClauseActivity;
import com.briveto.msiplan.activity.mine.UploadPicActivity;
import com.briveto.msiplan.activity.mine.activity.ActivityListActivity;
import com.briveto.msiplan.activity.mine.complaint.ComplaintListActivity;
import com.briveto.msiplan.activity.mine.feedback.FeedbackListActivity;
import com.briveto.msiplan.activity.mine.report.ScanReportListActivity;
import com.briveto.msiplan.activity.person.PersonalCenterActivity;
import com.briveto.msiplan.activity.person.UpdatePasswordActivity;
import com.briveto.msiplan.activity.scan.ScanStatisticsActivity;
import com.briveto.msiplan.activity.sign.SginHomePageActivity;
import com.briveto.msiplan.activity.train.TrainListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainPersonalFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Both tests log in as the same user whose name personal waits for.
        Backend.loggedIn("13800000001", "123456");
    }

    private static View personal(MainFragmentActivity activity) throws Exception {
        View personal = Screens.tab(activity, R.id.main_fragment_bottom_personal, "personal").getView();
        // The expected name appearing marks the tab as loaded. The store name and rank are read
        // only after it.
        Backend.await(() -> "王店长".equals(((TextView) personal.findViewById(R.id.user_name)).getText().toString()));
        return personal;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserAndOpensThePersonalCentreWhereThePasswordChangeOpens() throws Exception {
        MainFragmentActivity activity = Screens.main();
        View personal = personal(activity);
        assertEquals("示例数码旗舰店", text(personal, R.id.store_name));
        assertEquals("店长", text(personal, R.id.user_rank));

        personal.findViewById(R.id.head_image).performClick();
        // The avatar tap is checked through the intent it starts. That intent then builds the
        // centre screen, so the centre's own views can be read.
        Intent centre = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), centre.getComponent().getClassName());
        PersonalCenterActivity opened = Robolectric.buildActivity(PersonalCenterActivity.class, centre).setup().get();
        // The centre shows the same name and store as the tab, read here through its window's
        // decor view.
        assertEquals("王店长", text(opened.getWindow().getDecorView(), R.id.user_name));
        assertEquals("示例数码旗舰店", text(opened.getWindow().getDecorView(), R.id.store_name));
        opened.findViewById(R.id.change_password).performClick();
        assertEquals(UpdatePasswordActivity.class.getName(), Screens.next(opened));
    }

    @Test
    public void eachMenuRowOpensItsScreen() throws Exception {
        MainFragmentActivity activity = Screens.main();
        View personal = personal(activity);
        // rows and screens are parallel arrays: the row at index i must start the screen at index
        // i. Both hold 13 entries and must keep the same order and length.
        int[] rows = {R.id.right_arrow, R.id.scan_statistics, R.id.integral_statistics, R.id.all_order, R.id.my_audit, R.id.my_activity,
                R.id.my_report, R.id.feedback, R.id.about_msi_plan, R.id.member_rights, R.id.id_number, R.id.right_sign, R.id.product_training};
        Class<?>[] screens = {PersonalCenterActivity.class, ScanStatisticsActivity.class, IntegralStatisticsActivity.class,
                NewSelectOrderActivity.class, ComplaintListActivity.class, ActivityListActivity.class, ScanReportListActivity.class,
                FeedbackListActivity.class, AboutAppActivity.class, ServiceClauseActivity.class, UploadPicActivity.class,
                SginHomePageActivity.class, TrainListActivity.class};
        // All taps go through the same tab view without reopening it, so each row must work from
        // whatever state the earlier taps left.
        for (int i = 0; i < rows.length; i++) {
            personal.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), Screens.next(activity));
        }
    }
}
