/*
 * Builds GiftHallListActivity after adding a seventh home activity on the server, then checks each
 * home section: recommended goods, title, dots, classify functions, new arrivals, date and the
 * activity flipper. The recommended adapter holds one item more than jdGoods, so its waits compare
 * against that size plus one. The seventh activity is removed before a swipe refresh, which must
 * rebuild the flipper from six activities rather than add to the old pages. Last, search starts
 * NewGiftListActivity with the word and isShopFlag "2", and empties the search box.
 */
package com.briveto.msiplan.activity.gift.newgift;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.Screens;
import com.briveto.msiplan.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GiftHallListActivityTest {

    @Test
    public void homeShowsItsSectionsAndSearchOpensTheGoodsList() throws Exception {
        StandInServer server = Backend.start();
        Backend.loggedIn("13800000001", "123456");
        // a seventh, the oldest, activity: an odd count's last flipper page shows it alone
        JsonObject seventh = server.list("homeActivities").get(0).getAsJsonObject().deepCopy();
        seventh.addProperty("focusId", "F7");
        seventh.addProperty("activityTittle", "第七个活动");
        seventh.addProperty("activityTime", "2000-01-01");
        server.list("homeActivities").add(seventh);
        GiftHallListActivity hall = Robolectric.buildActivity(GiftHallListActivity.class).setup().get();
        RecyclerView goods = hall.findViewById(R.id.rv_microstar_recommend);
        // Waits until every goods item is bound, plus the one extra item the adapter holds.
        Backend.await(() -> goods.getAdapter().getItemCount() == server.list("jdGoods").size() + 1);
        // The first server goods' name must appear among the texts of item 0.
        assertTrue(Screens.texts(goods, 0).contains(server.list("jdGoods").get(0).getAsJsonObject().get("goodsName").getAsString()));
        assertEquals("数码好礼季", ((TextView) hall.findViewById(R.id.tv_new_title)).getText().toString());
        assertEquals(2, ((LinearLayout) hall.findViewById(R.id.dot_layout)).getChildCount());
        assertEquals(5, ((RecyclerView) hall.findViewById(R.id.rv_classify_function)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) hall.findViewById(R.id.rv_new_on_microstar)).getAdapter().getItemCount());
        assertEquals("7月28日上新", ((TextView) hall.findViewById(R.id.tv_time)).getText().toString());
        ViewFlipper flipper = hall.findViewById(R.id.activity_view_flipper);
        // Removing the entry now leaves the built screen as it is, and gives the refresh below six
        // activities.
        server.list("homeActivities").remove(seventh);
        // Seven activities at two per page give four pages: three pairs, then one page with a
        // single activity.
        assertEquals(4, flipper.getChildCount());
        assertEquals("第七个活动", ((TextView) flipper.getChildAt(3).findViewById(R.id.tv_first_content)).getText().toString());
        // That last page hides its second slot because there is no second activity.
        assertEquals(View.GONE, flipper.getChildAt(3).findViewById(R.id.rv_activity_second).getVisibility());
        // a refresh rebuilds the sections from the six activities left, without the old pages
        Screens.refresh(hall.findViewById(R.id.swipe_container));
        // Six activities make three pages. Also waiting on the goods count keeps a half-finished
        // refresh from passing.
        Backend.await(() -> flipper.getChildCount() == 3 && goods.getAdapter().getItemCount() == server.list("jdGoods").size() + 1);

        EditText search = hall.findViewById(R.id.et_search_word);
        search.setText("耳机");
        hall.findViewById(R.id.iv_search).performClick();
        Intent list = shadowOf(hall).getNextStartedActivity();
        assertEquals(NewGiftListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("耳机", list.getStringExtra("searchWord"));
        assertEquals("2", list.getStringExtra("isShopFlag"));
        assertEquals("", search.getText().toString());
    }
}
