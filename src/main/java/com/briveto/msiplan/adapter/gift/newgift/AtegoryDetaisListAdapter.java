/*
 * Lists second-level categories by name and, on a tap, opens the points goods list filtered to the
 * tapped sub-category. The parent category id and the shop flag come from the constructor and are
 * the same for every row, while the sub-category id comes from the tapped row. The sort, price
 * range, search word and hytType filters are always sent as empty strings, so the list screen
 * applies no further filtering from here.
 */
package com.briveto.msiplan.adapter.gift.newgift;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briveto.msiplan.R;
import com.briveto.msiplan.activity.gift.newgift.AllCategoriesListActivity;
import com.briveto.msiplan.activity.gift.newgift.NewGiftListActivity;
import com.briveto.msiplan.model.newgift.classify.second.AllSonGoodsTypeListModel;

import java.util.List;

/**
 * 二级分类
 */
public class AtegoryDetaisListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private AllCategoriesListActivity activity;
    private List<AllSonGoodsTypeListModel> types;
    private LayoutInflater inflater;
    private String typeId;
    private String shopFlag;

    public AtegoryDetaisListAdapter(AllCategoriesListActivity activity, List<AllSonGoodsTypeListModel> types, String typeId, String shopFlag) {
        this.types = types;
        this.activity = activity;
        this.typeId = typeId;
        this.shopFlag = shopFlag;
        // The inflater comes from the activity's application context, while starting screens still
        // goes through the activity field.
        this.inflater = LayoutInflater.from(activity.getApplicationContext());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View detailsView = inflater.inflate(R.layout.item_ategory_details_list, parent, false);
        return new DetailsViewHolder(detailsView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DetailsViewHolder) {
            final DetailsViewHolder detailsHolder = (DetailsViewHolder) holder;
            detailsHolder.nameView.setText(types.get(position).getTypeName());
            //点击后进入积分商品列表
            detailsHolder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, NewGiftListActivity.class);
                    // The parent id is shared by all rows and sonTypeId narrows it to this row,
                    // e.g. parent "A" and a row with id "A2" send typeId A and sonTypeId A2.
                    intent.putExtra("typeId", typeId);
                    intent.putExtra("sonTypeId", types.get(position).getTypeId());
                    intent.putExtra("sortType", "");
                    intent.putExtra("priceRange", "");
                    intent.putExtra("searchWord", "");
                    intent.putExtra("hytType", "");
                    // The shop flag is passed through unchanged under the key isShopFlag, the same
                    // key the other list launches use.
                    intent.putExtra("isShopFlag", shopFlag);
                    activity.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Single row layout, so every position reports type 0.
        return 0;
    }

    class DetailsViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public DetailsViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_ategory_details_name);
        }
    }
}
