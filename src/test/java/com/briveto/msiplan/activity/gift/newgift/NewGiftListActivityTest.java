/*
 * Exercises NewGiftListActivity with the extras the category and home screens pass, covering
 * paging by scrolling, the three dropdown filters and a search word. The list adapter holds one
 * item more than there are goods: rows() subtracts one, and names() reads every child but the
 * last. Paging is driven by taking the RecyclerView's own scroll listener through reflection and
 * calling it the way a scroll would. Each filter pick brings the list back to a single page.
 */
package com.briveto.msiplan.activity.gift.newgift;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewGiftListActivityTest {

    /** The extras the category and home screens pass. */
    static Intent extras(String searchWord) {
        Intent intent = new Intent();
        for (String key : new String[]{"typeId", "sonTypeId", "sortType", "priceRange", "hytType"}) {
            intent.putExtra(key, "");
        }
        // searchWord is the only extra that varies between tests; every other key is empty and
        // isShopFlag is "2".
        return intent.putExtra("searchWord", searchWord).putExtra("isShopFlag", "2");
    }

    /** The goods names the list shows, in order. */
    static List<String> names(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.gift_list);
        // Lays the list out so every loaded row has a child view to read.
        JdMall.layout(list);
        List<String> names = new ArrayList<>();
        // Stops before the last child, which is the extra item after the goods.
        for (int i = 0; i < list.getChildCount() - 1; i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_gift_name)).getText().toString());
        }
        return names;
    }

    static int rows(Activity activity) {
        // For example, 11 adapter items mean 10 goods.
        return ((RecyclerView) activity.findViewById(R.id.gift_list)).getAdapter().getItemCount() - 1;
    }

    private static void pick(ViewGroup dropdown, int button, int option) {
        ((ViewGroup) dropdown.getChildAt(0)).getChildAt(button).performClick();
        ((ViewGroup) dropdown.getChildAt(1)).getChildAt(option).performClick();
    }

    @Test
    public void theListPagesAndFiltersByTypeSortAndPrice() throws Exception {
        JdMall.login();
        NewGiftListActivity activity = Robolectric.buildActivity(NewGiftListActivity.class, extras("")).setup().get();
        Backend.await(() -> rows(activity) == 10);

        RecyclerView list = activity.findViewById(R.id.gift_list);
        // Reads the listener stored in RecyclerView's private mScrollListener field, so the test
        // can call it directly without touch events.
        Field field = RecyclerView.class.getDeclaredField("mScrollListener");
        field.setAccessible(true);
        RecyclerView.OnScrollListener scroll = (RecyclerView.OnScrollListener) field.get(list);
        JdMall.layout(list);
        // A downward scroll of 40 followed by the idle state loads the next page: 10 rows become
        // 20.
        scroll.onScrolled(list, 0, 40);
        scroll.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        Backend.await(() -> rows(activity) == 20);
        // Index 19, the twentieth good, comes from the second page.
        assertEquals("刀具套装", names(activity).get(19));

        ViewGroup dropdown = activity.findViewById(R.id.drop_down_layout);
        Backend.await(() -> ((ViewGroup) dropdown.getChildAt(0)).getChildCount() == 3);
        // Sort option 1 takes the list back to one page of 10, led by three goods in the new
        // order.
        pick(dropdown, 1, 1);
        Backend.await(() -> rows(activity) == 10);
        assertEquals(Arrays.asList("鼠标垫", "保温杯", "不粘炒锅"), names(activity).subList(0, 3));

        // Price option 3 leaves two goods.
        pick(dropdown, 2, 3);
        Backend.await(() -> rows(activity) == 2);
        assertEquals(Arrays.asList("智能手机 标准版", "嵌入式烤箱"), names(activity));

        // Type option 2 leaves one good, and the price choice still applies on top of it.
        pick(dropdown, 0, 2);
        Backend.await(() -> rows(activity) == 1);
        assertEquals(Arrays.asList("嵌入式烤箱"), names(activity));
    }

    @Test
    public void aSearchWordNarrowsTheList() throws Exception {
        JdMall.login();
        NewGiftListActivity activity = Robolectric.buildActivity(NewGiftListActivity.class, extras("耳机")).setup().get();
        // Waits for any rows to load; all five names must then contain the search word.
        Backend.await(() -> rows(activity) > 0);
        List<String> names = names(activity);
        assertEquals(5, names.size());
        for (String name : names) {
            assertTrue(name, name.contains("耳机"));
        }
    }
}
