/*
 * Tests the store's staff list and the add staff screen. The list is opened through the staff
 * entry of the main screen's store tab. Rows are read as the joined visible texts of each laid-out
 * child. One test checks whose staff is listed. Another checks that deleting the shopkeeper is
 * refused with no request, while deleting another member removes them on the server. The last
 * walks the add screen through its ID number, photo and verification code checks, then feeds
 * result 1001 back so that the list reloads.
 */
package com.briveto.msiplan.activity.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.Screens;
import com.briveto.msiplan.activity.main.MainFragmentActivity;
import com.briveto.msiplan.fragment.main.MainStoreFragmentTest;
import com.briveto.msiplan.server.StandInServer;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StaffListActivityTest {

    /**
     * Started anew in setUp; its staff list, checkCodes and requests are read directly.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.loggedIn("13800000001", "123456");
        // FileProvider keeps the first test's external storage folder; each test has its own
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    /** The texts of each row of a list, laid out, joined by spaces. */
    static List<String> rows(RecyclerView list) {
        // Measuring and laying out at an exact 1080 by 5000 makes RecyclerView bind as many rows
        // as fit. Rows past that height are not returned, and indexes are child indexes, which
        // match positions only while the list is at the top.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            texts(list.getChildAt(i), texts);
            rows.add(String.join(" ", texts));
        }
        return rows;
    }

    /**
     * Depth first: a shown TextView with text is added and not searched further; any other
     * ViewGroup is searched. Hidden and empty texts are skipped.
     */
    private static void texts(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The staff list as the store tab's staff entry opens it. */
    private StaffListActivity open() throws Exception {
        // The store tab helper returns the intent the staff entry starts; the list is built from
        // it. The test then waits until the shopkeeper's row is listed.
        MainFragmentActivity main = Screens.main();
        Intent intent = MainStoreFragmentTest.open(main, MainStoreFragmentTest.store(main), R.id.rv_company_staff, StaffListActivity.class);
        StaffListActivity activity = Robolectric.buildActivity(StaffListActivity.class, intent).setup().get();
        Backend.await(() -> rowOf(activity.findViewById(R.id.staff_list), "王店长") >= 0);
        return activity;
    }

    /**
     * Matching the name plus a space keeps a name from matching a longer name that starts with it.
     * Each call lays the list out again, so the result is current; -1 means not listed.
     */
    private static int rowOf(RecyclerView list, String name) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).startsWith(name + " ")) {
                return i;
            }
        }
        return -1;
    }

    /** Clicks the swipe menu's delete item of a row. */
    private static void delete(RecyclerView list, int row) {
        // swiped open, as the finger would leave it
        SwipeMenuLayout swiped = (SwipeMenuLayout) list.getChildAt(row);
        swiped.smoothOpenRightMenu(0);
        swiped.computeScroll();
        View item = find(swiped, "删除");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    /**
     * Depth first, returning the first TextView whose text equals the given text, or null;
     * contentEquals compares characters, so styled text still matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheShopsStaff() throws Exception {
        RecyclerView list = open().findViewById(R.id.staff_list);
        List<String> rows = rows(list);
        // Passing the rows as the message prints them all on failure; each row starts with name,
        // role and phone.
        assertTrue(rows.toString(), rows.get(0).startsWith("王店长 店长 13800000001"));
        assertTrue(rows.toString(), rows.get(1).startsWith("李店员 店员 13800000002"));
        // The other shop's manager must not appear.
        assertFalse(rows.toString(), rows.toString().contains("赵店长"));
    }

    @Test
    public void deletesAStaffMemberButNotTheShopkeeper() throws Exception {
        StaffListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.staff_list);
        int sent = server.requests.size();
        delete(list, rowOf(list, "王店长"));
        // The shopkeeper is refused on the device: a toast and no request.
        assertEquals("APP端不能删除店长！", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests.size());

        delete(list, rowOf(list, "张店员"));
        // The row disappears after a reload, the server no longer holds the member, and the
        // shopkeeper stays.
        Backend.await(() -> rowOf(list, "张店员") < 0);
        assertEquals(null, server.find("staff", "customerName", "张店员"));
        assertTrue(rowOf(list, "王店长") >= 0);
    }

    @Test
    public void addsAStaffMemberAfterCheckingEachField() throws Exception {
        StaffListActivity list = open();
        list.findViewById(R.id.right_text).performClick();
        // Started for a result; the same intent is given back to receiveResult at the end so that
        // it matches the request.
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        AddStaffActivity activity = Robolectric.buildActivity(AddStaffActivity.class, add).setup().get();
        // a finger's tap on submit counts only once the agreement is ticked
        assertFalse(activity.findViewById(R.id.btn_submit).isClickable());
        ((EditText) activity.findViewById(R.id.staff_name)).setText("周店员");
        activity.findViewById(R.id.birthday).performClick();
        // The birthday picker is confirmed with its default date.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        ((EditText) activity.findViewById(R.id.id_number)).setText("11010119900101123");
        ((EditText) activity.findViewById(R.id.phone)).setText("13800000077");
        int sent = server.requests.size();
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入18位身份证号！", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests.size());

        ((EditText) activity.findViewById(R.id.id_number)).setText("110101199001011234");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("身份证照片必须上传！", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests.size());

        activity.findViewById(R.id.tv_get_verification_code).performClick();
        // The server keeps the sent code under checkCodes, keyed by phone.
        Backend.await(() -> server.data.getAsJsonObject("checkCodes").has("13800000077"));
        activity.findViewById(R.id.add_pic).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        // The camera result carries no data, so the only picture available is this 3-byte file
        // written under external storage before the result is delivered.
        Files.write(new File(Environment.getExternalStorageDirectory(), "msi/idCard/idCard123.jpeg").toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // isImageUploaded is private, so it is read by reflection; the wait ends once the upload
        // has set it.
        Field uploaded = AddStaffActivity.class.getDeclaredField("isImageUploaded");
        uploaded.setAccessible(true);
        Backend.await(() -> (Boolean) uploaded.get(activity));

        String code = server.data.getAsJsonObject("checkCodes").getAsJsonObject("13800000077").get("checkCode").getAsString();
        ((CheckBox) activity.findViewById(R.id.is_agree)).setChecked(true);
        assertTrue(activity.findViewById(R.id.btn_submit).isClickable());
        ((EditText) activity.findViewById(R.id.store_manager_verification_code)).setText(code + "1");
        activity.findViewById(R.id.btn_submit).performClick();
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.store_manager_verification_code)).setText(code);
        activity.findViewById(R.id.btn_submit).performClick();
        Backend.await(activity::isFinishing);
        // 1001 is the result code the list is expected to act on.
        assertEquals(1001, shadowOf(activity).getResultCode());

        // Delivering the result makes the list reload; the new member then shows as a row and is
        // stored on the server.
        shadowOf(list).receiveResult(add, 1001, shadowOf(activity).getResultIntent());
        RecyclerView staff = list.findViewById(R.id.staff_list);
        Backend.await(() -> rowOf(staff, "周店员") >= 0);
        assertNotNull(server.find("staff", "customerPhone", "13800000077"));
    }
}
