/*
 * Feeds a RecyclerView of shopping cart entries. Each row shows the commodity picture, name, a
 * fixed source label, the score price, the quantity and a check icon that mirrors the entry's
 * selected flag. Clicks on the check icon, the minus button and the plus button all go to one
 * CartItemClickListener. Each clicked view carries its row position as its tag, so the listener
 * can find the entry and knows which control was hit. The click handlers call the listener
 * directly, so setListener has to be called before rows are tapped.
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
import com.briveto.msiplan.model.newgift.shoppingcarts.ListShoppingCartModel;
import com.briveto.msiplan.util.NumberUtils;

import java.util.List;

public class NewShoppingCartListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ListShoppingCartModel> items;
    private LayoutInflater inflater;

    private CartItemClickListener listener;

    public NewShoppingCartListAdapter(Context context, List<ListShoppingCartModel> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public void setListener(CartItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only ever returns 0, so this branch builds every holder; any other type
        // would leave it null.
        CartViewHolder viewHolder = null;
        View view;
        if (viewType == 0) {
            view = inflater.inflate(R.layout.item_new_shopping_cart_list, parent, false);
            viewHolder = new CartViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CartViewHolder) {
            CartViewHolder viewHolder = (CartViewHolder) holder;
            Glide.with(context).load(items.get(position).getPicUrl())
                    .override(150,150)
                    .into(viewHolder.image);
            viewHolder.name.setText(items.get(position).getCommodityName());
            viewHolder.sourceLabel.setText("京东商品");
            // Score price and count arrive as strings. Each is parsed as a double and passed to
            // NumberUtils.format with argument 2 before display. A non-numeric string makes
            // parseDouble throw a NumberFormatException.
            String exchangeIntegral = NumberUtils.format(Double.parseDouble(items.get(position).getScorePrice()), 2);
            viewHolder.integral.setText(exchangeIntegral);
            String exchangeCount = NumberUtils.format(Double.parseDouble(items.get(position).getCommodityCount()), 2);
            viewHolder.count.setText(exchangeCount);
            // The icon is set on every bind so a recycled row never keeps the previous entry's
            // check state.
            if (items.get(position).isSelected())
                viewHolder.checkIcon.setImageResource(R.mipmap.selected_icon);
            else viewHolder.checkIcon.setImageResource(R.mipmap.unselect_icon);
            viewHolder.checkIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v);
                }
            });
            // The tag holds the bound position so the shared listener can find the entry. It is
            // rewritten on each bind because holders are reused for other positions.
            viewHolder.checkIcon.setTag(position);
            // The minus button is only active while the displayed count is above 1. At a count of
            // 1 it shows the unclicked icon and is made non-clickable, so this row offers no way
            // to go below one.
            if (Integer.parseInt(exchangeCount) > 1) {
                viewHolder.minusButton.setImageResource(R.mipmap.minus_icon);
                viewHolder.minusButton.setClickable(true);
                viewHolder.minusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v);
                    }
                });
                viewHolder.minusButton.setTag(position);
            } else {
                viewHolder.minusButton.setImageResource(R.mipmap.minus_unclicked_icon);
                viewHolder.minusButton.setClickable(false);
            }
            // The plus button is active on every row; what a click does is decided by the
            // listener.
            viewHolder.plusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v);
                }
            });
            viewHolder.plusButton.setTag(position);
        }
    }

    static class CartViewHolder extends RecyclerView.ViewHolder {
        ImageView checkIcon;
        ImageView image;
        TextView name;
        TextView integral;
        TextView count;
        ImageView minusButton;
        ImageView plusButton;
        TextView sourceLabel;

        public CartViewHolder(View itemView) {
            super(itemView);
            checkIcon = (ImageView) itemView.findViewById(R.id.selected);
            image = (ImageView) itemView.findViewById(R.id.commodity_image);
            name = (TextView) itemView.findViewById(R.id.commodity_name);
            integral = (TextView) itemView.findViewById(R.id.exchange_integral);
            count = (TextView) itemView.findViewById(R.id.exchange_count);
            minusButton = (ImageView) itemView.findViewById(R.id.minus_btn);
            plusButton = (ImageView) itemView.findViewById(R.id.plus_btn);
            sourceLabel = (TextView) itemView.findViewById(R.id.source_label);
        }
    }

    /**
     * One callback serves all three controls. It receives the clicked view itself, whose tag holds
     * the row position.
     */
    public interface CartItemClickListener {
        void onItemClick(View view);
    }
}
