/*
 * Lists the goods inside one order, one row each with picture, name, quantity and points price.
 * There is a single view type, so every holder created is a GoodOrderViewHolder and the instanceof
 * check in onBindViewHolder always passes. Quantity and price arrive as strings, are parsed as
 * numbers and go through a two-decimal formatter before display.
 */
package com.briveto.msiplan.adapter.gift.newgift;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briveto.msiplan.R;
import com.briveto.msiplan.model.newgift.order.orderlist.NewGoodsList;
import com.briveto.msiplan.util.NumberUtils;

import java.util.List;

//新京东我的订单（商品列表）
public class NewGoodOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<NewGoodsList> goods;
    private LayoutInflater inflater;
    private Context context;

    public NewGoodOrderListAdapter(Context context, List<NewGoodsList> goods) {
        this.goods = goods;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_new_good_order, parent, false);
        GoodOrderViewHolder goodOrderViewHolder = new GoodOrderViewHolder(view);
        return goodOrderViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof GoodOrderViewHolder) {
            // No placeholder or size override is given here, so Glide sizes the picture from the
            // target view.
            Glide
                    .with(context)
                    .load(goods.get(position).getPicUrl())
                    .into(((GoodOrderViewHolder) holder).image);
            ((GoodOrderViewHolder) holder).nameText.setText(goods.get(position).getGoodsName());
            // The count goes through the same two-decimal formatter as the price. A null or
            // non-numeric count makes parseDouble throw.
            String count = NumberUtils.formatDecimal(Double.parseDouble(goods.get(position).getCount()),2);
            ((GoodOrderViewHolder) holder).countText.setText("数量　X" + count);
            // The price is treated the same way as the count and then followed by the points
            // label.
            String price = NumberUtils.formatDecimal(Double.parseDouble(goods.get(position).getScorePrice()),2);
            ((GoodOrderViewHolder) holder).priceText.setText(price+"积分");

        }
    }

    @Override
    public int getItemCount() {
        // Plain data size with no footer slot, so an order with no goods shows an empty list.
        return goods.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class GoodOrderViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView nameText;
        TextView countText;
        TextView priceText;

        public GoodOrderViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.good_image);
            nameText = (TextView) itemView.findViewById(R.id.good_name);
            countText = (TextView) itemView.findViewById(R.id.good_count);
            priceText = (TextView) itemView.findViewById(R.id.good_price);
        }
    }
}
