/*
 * Shows the goods of one order as RecyclerView rows that all use the same row layout.
 * onCreateViewHolder inflates a row, and its holder looks up the child views once.
 * onBindViewHolder casts the holder and passes it to bindViewHolder, which fills the picture,
 * name, count, points and price label from the item at that position and then attaches the click
 * handler. The list is kept by reference and read at bind time, so changes to it appear only after
 * the adapter is notified.
 */
package com.briveto.msiplan.adapter.gift.newgift;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briveto.msiplan.R;
import com.briveto.msiplan.model.newgift.order.orderInfo.OrderInfoGoodsList;
import com.briveto.msiplan.util.NumberUtils;

import java.text.DecimalFormat;
import java.util.List;

//新京东商品列表
public class NewCommodityAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<OrderInfoGoodsList> goodsList;
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;

    /**
     * Keeps the caller's list as given. The inflater is built from the same context that is later
     * used for Glide and string resources.
     */
    public NewCommodityAdapter(Context context, List<OrderInfoGoodsList> goodsList) {
        this.goodsList = goodsList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public CommodityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the row takes its layout params from the parent without being
        // added to it; RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_new_gift_list, parent, false);
        CommodityViewHolder commodityViewHolder = new CommodityViewHolder(view);
        return commodityViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a CommodityViewHolder.
        bindViewHolder((CommodityViewHolder) holder, position);
    }

    public void bindViewHolder(CommodityViewHolder holder, int position){
        // Glide shows the placeholder until the picture arrives and decodes it at 200 by 200
        // pixels. Starting a load into a recycled ImageView replaces the request that view held
        // before.
        Glide
                .with(context)
                .load(goodsList.get(position).getPicUrl())
                .placeholder(R.mipmap.place_holder_big)
                .override(200, 200)
                .into(((CommodityViewHolder) holder).image);
        ((CommodityViewHolder) holder).nameText.setText(goodsList.get(position).getGoodsName());
        ((CommodityViewHolder) holder).countText.setText("X " + goodsList.get(position).getCount());
        //价格小数点后显示两位
        if (goodsList.get(position).getScorePrice()!=null){
            // A null points value clears the text so a recycled row keeps no old value. A non-null
            // value that is not a number makes parseDouble throw.
            String price2 = NumberUtils.formatDecimal(Double.parseDouble(goodsList.get(position).getScorePrice()),2);
            ((CommodityViewHolder) holder).integralText.setText(price2);
        }else{
            ((CommodityViewHolder) holder).integralText.setText("");
        }
        // Follows the same null rule as the points text: with no price the label is emptied rather
        // than left with a recycled row's text.
        if (goodsList.get(position).getShowPrice()!=null){
            // The pattern groups thousands and keeps two decimals, so 1234.5 formats as 1,234.50.
            DecimalFormat df = new DecimalFormat("#,##0.00");
            String price = df.format(Double.parseDouble(goodsList.get(position).getShowPrice()));
            ((CommodityViewHolder) holder).priceText.setText(context.getResources().getString(R.string.market_reference_price) + price);
            ((CommodityViewHolder) holder).priceText.setText("京东商品");
        }else{
            ((CommodityViewHolder) holder).priceText.setText("");
        }
        bindItemClick(holder);
    }

    @Override
    public int getItemCount() {
        // The size follows the list passed in, so an empty list shows no rows.
        return goodsList.size();
    }

    /**
     * Sets a row click handler only when a listener is present. The position is read from the
     * holder when the click happens, not captured at bind time, so a row that has moved since
     * binding reports where it is now.
     */
    protected void bindItemClick(final RecyclerView.ViewHolder holder) {
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = holder.getPosition();
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class CommodityViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootView;
        ImageView image;
        TextView nameText;
        TextView integralText;
        TextView priceText;
        TextView countText;

        public CommodityViewHolder(View itemView) {
            super(itemView);
            rootView = (LinearLayout) itemView.findViewById(R.id.root_view);
            image = (ImageView) itemView.findViewById(R.id.iv_gift_image);
            nameText = (TextView) itemView.findViewById(R.id.tv_gift_name);
            integralText = (TextView) itemView.findViewById(R.id.tv_gift_integration);
            priceText = (TextView) itemView.findViewById(R.id.tv_gift_price);
            countText = (TextView) itemView.findViewById(R.id.tv_gift_num);
        }
    }
}
