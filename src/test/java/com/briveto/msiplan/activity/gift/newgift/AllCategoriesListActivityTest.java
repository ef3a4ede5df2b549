/*
 * Opens AllCategoriesListActivity as the user JdMall.login signs in, and checks its two ways into
 * NewGiftListActivity. Picking a type fills the sub-type list, and clicking a sub-type starts the
 * goods list with the type and sub-type ids. Typing a word and tapping search starts the goods
 * list with that word and an empty type, then clears the search field. The started intents are
 * read from Robolectric's shadow; nothing is actually launched.
 */
package com.briveto.msiplan.activity.gift.newgift;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.model.newgift.classify.first.AllGoodsTypeListModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllCategoriesListActivityTest {

    /**
     * isShopFlag "2" is passed in here and comes back unchanged on the goods-list intent.
     */
    private AllCategoriesListActivity start() throws Exception {
        JdMall.login();
        return Robolectric.buildActivity(AllCategoriesListActivity.class, new Intent().putExtra("isShopFlag", "2")).setup().get();
    }

    @Test
    public void aCategoryListsItsSubTypesAndOneOpensItsGoodsList() throws Exception {
        AllCategoriesListActivity activity = start();
        ListView types = activity.findViewById(R.id.rv_ategory_list);
        // The type list gets its adapter only once the types reply has arrived, so an adapter
        // being present is the signal to read it.
        Backend.await(() -> types.getAdapter() != null);
        assertEquals(2, types.getAdapter().getCount());
        assertEquals("家居厨具", ((AllGoodsTypeListModel) types.getAdapter().getItem(1)).getTypeName());

        // Clicks position 0, the first type, whose sub-types are checked next.
        types.performItemClick(null, 0, 0);
        RecyclerView sonTypes = activity.findViewById(R.id.rv_ategory_detais_list);
        Backend.await(() -> sonTypes.getAdapter() != null);
        // Lays the sub-type list out so that getChildAt(1), the second sub-type, exists.
        JdMall.layout(sonTypes);
        TextView earphones = sonTypes.getChildAt(1).findViewById(R.id.tv_ategory_details_name);
        assertEquals("耳机", earphones.getText().toString());
        earphones.performClick();

        // The click starts the goods list straight away, with no server reply to wait for, so the
        // intent is already queued.
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewGiftListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("T01", list.getStringExtra("typeId"));
        assertEquals("S12", list.getStringExtra("sonTypeId"));
        assertEquals("2", list.getStringExtra("isShopFlag"));
    }

    @Test
    public void searchOpensTheGoodsListWithTheWord() throws Exception {
        AllCategoriesListActivity activity = start();
        ((EditText) activity.findViewById(R.id.et_search)).setText("耳机");
        activity.findViewById(R.id.iv_search).performClick();

        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewGiftListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("耳机", list.getStringExtra("searchWord"));
        assertEquals("", list.getStringExtra("typeId"));
        // The search field is emptied once the goods list has been started.
        assertEquals("", ((EditText) activity.findViewById(R.id.et_search)).getText().toString());
    }
}
