/*
 * Shows the goods of one order as rows of image, name, quantity and unit price. MyOrderListAdapter
 * creates a new instance for each order row it binds. Every row uses one view type and one layout.
 */
package com.briveto.msiplan.adapter.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briveto.msiplan.R;
import com.briveto.msiplan.model.gift.order.list.GoodOrderListModel;
import com.briveto.msiplan.util.NumberUtils;

import java.util.List;

/**
 * 我的的订单商品列表适配器
 */

public class GoodOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GoodOrderListModel> goods;
    private LayoutInflater inflater;
    private Context context;

    public GoodOrderListAdapter(Context context, List<GoodOrderListModel> goods) {
        this.goods = goods;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View goodItem = inflater.inflate(R.layout.item_good_order, parent, false);
        return new GoodOrderViewHolder(goodItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GoodOrderViewHolder){
            GoodOrderViewHolder viewHolder = (GoodOrderViewHolder) holder;
            // Glide loads the picture path asynchronously into the image view, tied to the given
            // context.
            Glide.with(context).load(goods.get(position).getPicPath()).into(viewHolder.goodImage);

            viewHolder.goodName.setText(goods.get(position).getCommodityName());
            // Amount arrives as text and must parse as a number: Double.parseDouble throws on null
            // or non-numeric input. It is then formatted with 2 passed to NumberUtils.format.
            String amount = NumberUtils.format(Double.parseDouble(goods.get(position).getAmount()),2);
            viewHolder.goodCount.setText("数量　X" + amount);

            // List price follows the same parse-then-format path as the amount, and is shown with
            // the points suffix.
            String listPrice = NumberUtils.format(Double.parseDouble(goods.get(position).getListPrice()),2);
            viewHolder.goodPrice.setText(listPrice + "积分");
        }
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only one row type exists, so onCreateViewHolder ignores viewType.
        return 0;
    }

    /**
     * Looks up the four views once per inflated row so that rebinding a recycled row skips
     * findViewById.
     */
    class GoodOrderViewHolder extends RecyclerView.ViewHolder {
        ImageView goodImage;
        TextView goodName, goodCount, goodPrice;
        public GoodOrderViewHolder(View itemView) {
            super(itemView);
            goodImage = (ImageView)itemView.findViewById(R.id.good_image);
            goodName = (TextView)itemView.findViewById(R.id.good_name);
            goodCount = (TextView)itemView.findViewById(R.id.good_count);
            goodPrice = (TextView)itemView.findViewById(R.id.good_price);
        }
    }
}
