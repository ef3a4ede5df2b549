/*
 * Lists the goods of an order as rows showing picture, name and quantity. onCreateViewHolder
 * inflates the row and its holder finds the child views once. onBindViewHolder casts the holder
 * and passes it to bindViewHolder, which fills the row from the item at that position and then
 * attaches the optional click handler. Unlike the commodity list, no points or price are shown.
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

import java.util.List;

//新京东礼品订单（商品列表）
public class NewOrderInfoAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<OrderInfoGoodsList> goods;
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;

    /**
     * The list is held by reference and read at bind time.
     */
    public NewOrderInfoAdapter(Context context, List<OrderInfoGoodsList> goods) {
        this.goods = goods;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public OrderInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_new_order_info, parent, false);
        OrderInfoViewHolder orderInfoViewHolder = new OrderInfoViewHolder(view);
        return orderInfoViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns an OrderInfoViewHolder.
        bindViewHolder((OrderInfoViewHolder) holder, position);
    }

    public void bindViewHolder(OrderInfoViewHolder holder, int position){
        // Shows the placeholder until the picture loads and decodes the picture at 200 by 200
        // pixels.
        Glide
                .with(context)
                .load(goods.get(position).getPicUrl())
                .placeholder(R.mipmap.place_holder_big)
                .override(200, 200)
                .into(((OrderInfoViewHolder) holder).image);
        ((OrderInfoViewHolder) holder).nameText.setText(goods.get(position).getGoodsName());
        ((OrderInfoViewHolder) holder).numText.setText(context.getResources().getString(R.string.gift_num) + goods.get(position).getCount());
        // Attached after the row content is filled, and only if a listener is present.
        bindItemClick(holder);
    }

    @Override
    public int getItemCount() {
        // Plain data size, so no footer slot is added.
        return goods.size();
    }

    /**
     * Reads the position from the holder when the click happens, so a row that has moved since
     * binding reports its current place.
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

    class OrderInfoViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootView;
        ImageView image;
        TextView nameText;
        TextView numText;

        public OrderInfoViewHolder(View itemView) {
            super(itemView);
            rootView = (LinearLayout) itemView.findViewById(R.id.root_view);
            image = (ImageView) itemView.findViewById(R.id.iv_gift_image);
            nameText = (TextView) itemView.findViewById(R.id.tv_gift_name);
            numText = (TextView) itemView.findViewById(R.id.tv_gift_num);
        }
    }
}
