/*
 * Binds a list of gift records to a RecyclerView of cards, each with a picture, a name spread over
 * up to three lines and a points price. Even positions get view type 0 and odd positions type 1.
 * Both types inflate the same layout and go through the same binding steps, so the two holder
 * classes differ only in type. A card's colors depend only on its position: the text color and
 * price badge cycle every three items, and the card background alternates every two.
 * bindClickListeners passes taps and long presses to the listener with the holder's current
 * position.
 */
package com.briveto.msiplan.adapter.gift;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briveto.msiplan.R;
import com.briveto.msiplan.model.gift.list.GiftListModel;
import com.briveto.msiplan.util.NumberUtils;

import java.util.List;

public class GiftListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<GiftListModel> gifts;
    private LayoutInflater inflater;
    /**
     * Receives both taps and long presses. Only holders bound after it is set get handlers.
     */
    private OnItemClickListener listener;

    public GiftListAdapter(Context context, List<GiftListModel> gifts) {
        this.context = context;
        this.gifts = gifts;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(GiftListAdapter.OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_gift_left_view, viewGroup, false);
            holder = new GiftListAdapter.GiftViewHolder(view);
        } else if (viewType == 1) {
            // Type 1 inflates the same layout as type 0 and only wraps it in a different holder
            // class, so both kinds of card differ only by the position-based styling in
            // onBindViewHolder.
            View view = inflater.inflate(R.layout.item_gift_left_view, viewGroup, false);
            holder = new GiftListAdapter.GiftAltViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // One card per gift, with no header or footer rows.
        return gifts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions give type 0 and odd ones type 1. RecyclerView pools holders by type, so a
        // view built for an even row is reused only for even rows.
        return (position % 2 == 0) ? 0 : 1;
    }

    /**
     * setBackground needs API 16, hence the annotation on the whole method.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The name is split on runs of whitespace, so "A  B C" becomes three parts. Names with
        // four or more parts keep the remaining words together in the third part.
        String[] splits = gifts.get(position).getCommodityName().split("\\s+");
        // The name is split again only when the first split gave more than three parts. An empty
        // name splits into one empty part and takes the one-line branch.
        if (splits.length > 3) {
            splits = gifts.get(position).getCommodityName().split("\\s+", 3);
        }
        // Both branches below repeat the same steps; a change to one needs mirroring in the other.
        if (holder instanceof GiftViewHolder) {
            GiftViewHolder giftHolder = (GiftViewHolder) holder;

            // The picture is loaded with the large placeholder and sized to 200 by 200 pixels.
            Glide.with(context).load(gifts.get(position).getPicPath())
                    .placeholder(R.mipmap.place_holder_big)
                    .override(200, 200)
                    .into(giftHolder.image);
            // Visibility is set in every branch, not just the text, because a recycled card may
            // still show a second or third line from an earlier, longer name.
            if (splits.length == 1) {
                giftHolder.name1.setVisibility(View.VISIBLE);
                giftHolder.name2.setVisibility(View.GONE);
                giftHolder.name3.setVisibility(View.GONE);
                giftHolder.name1.setText(splits[0]);
            } else if (splits.length == 2) {
                giftHolder.name1.setVisibility(View.VISIBLE);
                giftHolder.name2.setVisibility(View.VISIBLE);
                giftHolder.name3.setVisibility(View.GONE);
                giftHolder.name1.setText(splits[0]);
                giftHolder.name2.setText(splits[1]);
            } else if (splits.length == 3) {
                giftHolder.name1.setVisibility(View.VISIBLE);
                giftHolder.name2.setVisibility(View.VISIBLE);
                giftHolder.name3.setVisibility(View.VISIBLE);
                giftHolder.name1.setText(splits[0]);
                giftHolder.name2.setText(splits[1]);
                giftHolder.name3.setText(splits[2]);
            }
            // Position mod 3 picks the scheme: one RGB text color with the blue-named badge, black
            // with the green-named badge, or another RGB color with the red-named badge. For
            // example, position 7 gives 7 % 3 = 1, so black text and the green badge.
            if (position % 3 == 0) {
                giftHolder.name1.setTextColor(Color.rgb(11, 103, 57));
                giftHolder.name2.setTextColor(Color.rgb(11, 103, 57));
                giftHolder.name3.setTextColor(Color.rgb(11, 103, 57));
                giftHolder.valueView.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_gift_blue_background));
            } else if (position % 3 == 1) {
                giftHolder.name1.setTextColor(ContextCompat.getColor(context, R.color.black));
                giftHolder.name2.setTextColor(ContextCompat.getColor(context, R.color.black));
                giftHolder.name3.setTextColor(ContextCompat.getColor(context, R.color.black));
                giftHolder.valueView.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_gift_green_background));

            } else if (position % 3 == 2) {
                giftHolder.name1.setTextColor(Color.rgb(118, 95, 75));
                giftHolder.name2.setTextColor(Color.rgb(118, 95, 75));
                giftHolder.name3.setTextColor(Color.rgb(118, 95, 75));
                giftHolder.valueView.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_gift_red_background));
            }
            // Row shading uses the same parity that picks the view type, so every type-0 card gets
            // the lighter 251 gray and every type-1 card the darker 242 gray.
            if (position % 2 == 0) {
                giftHolder.itemLayout.setBackgroundColor(Color.rgb(251, 251, 251));
            } else {
                giftHolder.itemLayout.setBackgroundColor(Color.rgb(242, 242, 242));
            }
            // The price arrives as a string and is parsed to a double before formatting. A
            // non-numeric price throws NumberFormatException during binding.
            String value = NumberUtils.formatNumber(Double.parseDouble(gifts.get(position).getListPrice()), 2);
            if (gifts.get(position).getSalesVolume() != null) {
                // The formatted sales volume is not shown.
                NumberUtils.formatNumber(Double.parseDouble(gifts.get(position).getSalesVolume()), 2);
            }
            // The points suffix is appended after the formatted price.
            giftHolder.valueView.setText(value + "积分");
            // This line gets the same fixed label for every item.
            giftHolder.exchangeCount.setText("蓝鲸商品");
            bindClickListeners(giftHolder);

        } else if (holder instanceof GiftAltViewHolder) {
            GiftAltViewHolder altHolder = (GiftAltViewHolder) holder;
            Glide.with(context).load(gifts.get(position).getPicPath())
                    .placeholder(R.mipmap.place_holder_big)
                    .override(200, 200)
                    .into(altHolder.image);
            if (splits.length == 1) {
                altHolder.name1.setVisibility(View.VISIBLE);
                altHolder.name2.setVisibility(View.GONE);
                altHolder.name3.setVisibility(View.GONE);
                altHolder.name1.setText(splits[0]);
            } else if (splits.length == 2) {
                altHolder.name1.setVisibility(View.VISIBLE);
                altHolder.name2.setVisibility(View.VISIBLE);
                altHolder.name3.setVisibility(View.GONE);
                altHolder.name1.setText(splits[0]);
                altHolder.name2.setText(splits[1]);
            } else if (splits.length == 3) {
                altHolder.name1.setVisibility(View.VISIBLE);
                altHolder.name2.setVisibility(View.VISIBLE);
                altHolder.name3.setVisibility(View.VISIBLE);
                altHolder.name1.setText(splits[0]);
                altHolder.name2.setText(splits[1]);
                altHolder.name3.setText(splits[2]);
            }
            if (position % 3 == 0) {
                altHolder.name1.setTextColor(Color.rgb(11, 103, 57));
                altHolder.name2.setTextColor(Color.rgb(11, 103, 57));
                altHolder.name3.setTextColor(Color.rgb(11, 103, 57));
                altHolder.valueView.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_gift_blue_background));
            } else if (position % 3 == 1) {
                altHolder.name1.setTextColor(ContextCompat.getColor(context, R.color.black));
                altHolder.name2.setTextColor(ContextCompat.getColor(context, R.color.black));
                altHolder.name3.setTextColor(ContextCompat.getColor(context, R.color.black));
                altHolder.valueView.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_gift_green_background));

            } else if (position % 3 == 2) {
                altHolder.name1.setTextColor(Color.rgb(118, 95, 75));
                altHolder.name2.setTextColor(Color.rgb(118, 95, 75));
                altHolder.name3.setTextColor(Color.rgb(118, 95, 75));
                altHolder.valueView.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_gift_red_background));
            }

            if (position % 2 == 0) {
                altHolder.itemLayout.setBackgroundColor(Color.rgb(251, 251, 251));
            } else {
                altHolder.itemLayout.setBackgroundColor(Color.rgb(242, 242, 242));
            }
            String value = NumberUtils.formatNumber(Double.parseDouble(gifts.get(position).getListPrice()), 2);
            if(gifts.get(position).getSalesVolume() != null){
                // The formatted sales volume is not shown.
                NumberUtils.formatNumber(Double.parseDouble(gifts.get(position).getSalesVolume()), 2);
            }

            altHolder.valueView.setText(value + "积分");
            altHolder.exchangeCount.setText("蓝鲸商品");
            bindClickListeners(altHolder);
        }
    }

    /**
     * Runs on each bind. If no listener is set yet, the row gets no handlers until it is bound
     * again.
     */
    protected void bindClickListeners(final RecyclerView.ViewHolder holder) {
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so a moved row reports its current place
                    // rather than the one it was bound at.
                    int position = holder.getPosition();
                    listener.onItemClick(holder.itemView, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int position = holder.getPosition();
                    listener.onItemLongClick(holder.itemView, position);
                    // Returning true consumes the long press, so a tap is not also reported when
                    // the finger lifts.
                    return true;
                }
            });
        }
    }

    /**
     * Holder for even positions. It looks up all card views once so binding does no findViewById
     * calls.
     */
    static class GiftViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemLayout;
        ImageView image;
        TextView name1, name2, name3, valueView, exchangeCount;

        public GiftViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            image = (ImageView) itemView.findViewById(R.id.gift_image);
            name1 = (TextView) itemView.findViewById(R.id.gift_name1);
            name2 = (TextView) itemView.findViewById(R.id.gift_name2);
            name3 = (TextView) itemView.findViewById(R.id.gift_name3);
            valueView = (TextView) itemView.findViewById(R.id.gift_value);
            exchangeCount = (TextView) itemView.findViewById(R.id.exchange_count);
        }
    }


    /**
     * Holder for odd positions, with the same fields and view ids as GiftViewHolder.
     */
    static class GiftAltViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemLayout;
        ImageView image;
        TextView name1, name2, name3, valueView, exchangeCount;

        public GiftAltViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            image = (ImageView) itemView.findViewById(R.id.gift_image);
            name1 = (TextView) itemView.findViewById(R.id.gift_name1);
            name2 = (TextView) itemView.findViewById(R.id.gift_name2);
            name3 = (TextView) itemView.findViewById(R.id.gift_name3);
            valueView = (TextView) itemView.findViewById(R.id.gift_value);
            exchangeCount = (TextView) itemView.findViewById(R.id.exchange_count);
        }
    }
}
