/*
 * Shows goods entries in a RecyclerView with picture, name and a sales figure, and opens
 * NewGiftInfoActivity for the tapped item. Every row uses the same layout. The click handler is
 * replaced on each bind, so a recycled row always opens the goods it currently shows. The detail
 * screen receives the goods id, an index derived from the row position and a fixed "isShopFlag"
 * value of "2" as intent extras.
 */
package com.briveto.msiplan.adapter.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briveto.msiplan.R;
import com.briveto.msiplan.activity.gift.newgift.NewGiftInfoActivity;
import com.briveto.msiplan.model.homeview.JdRandGoodsListModel;

import java.util.List;

public class RandGoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<JdRandGoodsListModel> items;
    private LayoutInflater inflater;
    private Activity activity;

    public RandGoodsListAdapter(Activity activity, List<JdRandGoodsListModel> items) {
        this.items = items;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = inflater.inflate(R.layout.item_rand_goods_list, parent, false);
        GoodsViewHolder viewHolder = new GoodsViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GoodsViewHolder) {
            GoodsViewHolder viewHolder = (GoodsViewHolder) holder;
            // Images are requested at 80 by 80, with a placeholder shown until the picture
            // arrives.
            Glide.with(activity)
                    .load(items.get(position).getPicPath())
                    .placeholder(R.mipmap.place_holder_big)
                    .override(80, 80)
                    .into(viewHolder.image);
            viewHolder.name.setText(items.get(position).getGoodsName());
            // The sale number is joined with the R.string.people text, so a count of 12 reads as
            // 12 followed by that text.
            viewHolder.sales.setText(items.get(position).getSaleNum() + activity.getResources().getString(R.string.people));
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position used here is captured at bind time. Since the handler is
                    // rebuilt on every bind, it matches the row as long as the list is not changed
                    // without a rebind.
                    Intent intent = new Intent(activity, NewGiftInfoActivity.class);
                    intent.putExtra("goodsId",items.get(position).getGoodsId());
                    // The index cycles 0, 1, 2 with the row position: position 4 gives 4 % 3 = 1,
                    // and position 6 gives 0.
                    intent.putExtra("index",position % 3);
                    intent.putExtra("isShopFlag","2");
                    activity.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so every holder comes from the one layout inflated in
        // onCreateViewHolder.
        return 0;
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView sales;
        LinearLayout layout;

        public GoodsViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_good_image);
            name = (TextView) view.findViewById(R.id.tv_good_name);
            sales = (TextView) view.findViewById(R.id.tv_exchanged_num);
            layout = (LinearLayout) view.findViewById(R.id.ll_good);
        }
    }
}
