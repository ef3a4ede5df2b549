/*
 * Checks the after-sales tab. The service point row opens its list screen directly. The two
 * instruction rows open the HTML screen with a page address built from the server root, and they
 * do so only once that address has arrived.
 */
package com.briveto.msiplan.fragment.main;

import android.content.Intent;
import android.view.View;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.Screens;
import com.briveto.msiplan.activity.aftersales.ServicePointListActivity;
import com.briveto.msiplan.activity.common.HTMLActivity;
import com.briveto.msiplan.activity.main.MainFragmentActivity;
import com.briveto.msiplan.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainAfterSalesFragmentTest {

    /** Taps the row until the instruction address has arrived and the page opens. */
    private static Intent page(MainFragmentActivity activity, View tab, int row) throws Exception {
        // A one-element array lets the lambda hand back the intent, because a lambda can only
        // capture effectively final locals.
        Intent[] opened = new Intent[1];
        Backend.await(() -> {
            // The tap is repeated inside the wait because a tap made before the address is known
            // starts nothing.
            tab.findViewById(row).performClick();
            return (opened[0] = shadowOf(activity).getNextStartedActivity()) != null;
        });
        assertEquals(HTMLActivity.class.getName(), opened[0].getComponent().getClassName());
        // With true as the default, this check passes only when the extra is present and set to
        // false.
        assertFalse(opened[0].getBooleanExtra("canComment", true));
        return opened[0];
    }

    @Test
    public void rowsOpenTheServicePointsAndTheServersInstructionPages() throws Exception {
        StandInServer server = Backend.start();
        Backend.loggedIn("13800000001", "123456");
        MainFragmentActivity activity = Screens.main();
        View tab = Screens.tab(activity, R.id.main_fragment_bottom_after_sales, "afterSales").getView();
        tab.findViewById(R.id.service_point).performClick();
        assertEquals(ServicePointListActivity.class.getName(), Screens.next(activity));

        Intent flow = page(activity, tab, R.id.flow);
        assertEquals(server.root() + "pages/collection.html", flow.getStringExtra("url"));
        assertEquals("到府收件流程(主板)", flow.getStringExtra("title"));
        assertEquals(server.root() + "pages/product.html", page(activity, tab, R.id.product).getStringExtra("url"));
    }
}
