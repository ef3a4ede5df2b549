/*
 * Opens JdStoreGiftListActivity as the signed-in user with every filter extra empty, and checks
 * that it lists the store's two goods in order. It reads the list through
 * NewGiftListActivityTest's row helpers.
 */
package com.briveto.msiplan.activity.gift.newgift;

import android.content.Intent;

import com.briveto.msiplan.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class JdStoreGiftListActivityTest {

    @Test
    public void theStoreListShowsTheStoresGoods() throws Exception {
        JdMall.login();
        Intent intent = new Intent();
        // The same filter keys as NewGiftListActivityTest.extras, but no isShopFlag is passed.
        for (String key : new String[]{"typeId", "sonTypeId", "sortType", "priceRange", "searchWord", "hytType"}) {
            intent.putExtra(key, "");
        }
        JdStoreGiftListActivity activity = Robolectric.buildActivity(JdStoreGiftListActivity.class, intent).setup().get();
        // rows() is the adapter count less one, so this waits until at least one good has loaded.
        Backend.await(() -> NewGiftListActivityTest.rows(activity) > 0);
        assertEquals(Arrays.asList("门店定制保温杯", "门店定制雨伞"), NewGiftListActivityTest.names(activity));
    }
}
