/*
 * Shows shopping-cart entries in a RecyclerView, each with a picture, name, points price, quantity
 * and a selection mark. The adapter never changes the cart itself. The select mark and the minus
 * and plus buttons all call one shared onViewClick with the clicked view, and store the item
 * position as that view's tag so the listener can tell which entry was hit. Changes appear after
 * the models in carts are updated and the adapter notified; onBindViewHolder then redraws the mark
 * and the minus state.
 */
package com.briveto.msiplan.adapter.gift;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briveto.msiplan.R;
import com.briveto.msiplan.model.gift.shoppingcart.list.ShoppingCartListModel;
import com.briveto.msiplan.util.NumberUtils;

import java.util.List;

public class ShoppingCartListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ShoppingCartListModel> carts;
    private LayoutInflater inflater;
    /**
     * A single callback shared by all three buttons in every row.
     */
    private OnCartClickListener listener;

    public ShoppingCartListAdapter(Context context, List<ShoppingCartListModel> carts) {
        this.context = context;
        this.carts = carts;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnCartClickListener(OnCartClickListener onCartClickListener) {
        this.listener = onCartClickListener;
    }

    /**
     * Callers can tell the buttons apart by the clicked view and read the row from its tag.
     */
    public interface OnCartClickListener {
        void onViewClick(View view);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only type 0 exists, matching getItemViewType.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_shopping_cart_list, viewGroup, false);
            holder = new CartViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // One row per cart entry; an empty cart shows nothing.
        return carts.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof CartViewHolder) {
            CartViewHolder cartHolder = (CartViewHolder) holder;

            // No placeholder is given here. The picture comes from the entry's show-picture object
            // and is sized to 150 by 150 pixels.
            Glide.with(context).load(carts.get(position).getShowPic().getPicPath())
                    .override(150, 150)
                    .into(cartHolder.image);

            cartHolder.nameView.setText(carts.get(position).getCommodityName());
            // Price and count arrive as strings and are parsed to double before
            // NumberUtils.formatNumber. A non-numeric value throws NumberFormatException.
            String value = NumberUtils.formatNumber(Double.parseDouble(carts.get(position).getListPrice()), 2);
            cartHolder.integralView.setText(value);
            String count = NumberUtils.formatNumber(Double.parseDouble(carts.get(position).getCommodityCount()), 2);
            cartHolder.countView.setText(count);

            // Selection is kept on the model, not the view, so a recycled row shows the right mark
            // after rebinding.
            if (carts.get(position).isSelected()) {
                cartHolder.selectIcon.setImageResource(R.mipmap.selected_icon);
            } else {
                cartHolder.selectIcon.setImageResource(R.mipmap.unselect_icon);
            }

            // The item position is stored as the tag of each clickable view.
            cartHolder.selectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onViewClick(view);
                }
            });
            // The listener and tag are both set on every bind, so a recycled row reports its new
            // position.
            cartHolder.selectIcon.setTag(position);

            // Minus is enabled only when the count is above one, so this row never offers to lower
            // the quantity below 1.
            if (Integer.parseInt(count) > 1) {
                cartHolder.minusButton.setImageResource(R.mipmap.minus_icon);
                cartHolder.minusButton.setClickable(true);
                cartHolder.minusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onViewClick(view);
                    }
                });
                cartHolder.minusButton.setTag(position);
            } else {
                // At a count of 1 the disabled icon is shown and the view is made unclickable.
                cartHolder.minusButton.setImageResource(R.mipmap.minus_unclicked_icon);
                cartHolder.minusButton.setClickable(false);
            }
            // Plus is always active; this adapter checks no upper limit.
            cartHolder.plusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onViewClick(view);
                }
            });
            cartHolder.plusButton.setTag(position);
        }
    }

    static class CartViewHolder extends RecyclerView.ViewHolder {
        ImageView selectIcon;
        ImageView image;
        TextView nameView, integralView, countView;
        ImageView minusButton, plusButton;

        public CartViewHolder(View itemView) {
            super(itemView);
            selectIcon = (ImageView) itemView.findViewById(R.id.selected);
            image = (ImageView) itemView.findViewById(R.id.commodity_image);
            nameView = (TextView) itemView.findViewById(R.id.commodity_name);
            integralView = (TextView) itemView.findViewById(R.id.exchange_integral);
            countView = (TextView) itemView.findViewById(R.id.exchange_count);
            minusButton = (ImageView) itemView.findViewById(R.id.minus_btn);
            plusButton = (ImageView) itemView.findViewById(R.id.plus_btn);
        }
    }
}
