/*
 * Pages through a list of goods in a RecyclerView, with a load-more footer as the last row.
 * getItemCount adds one slot to the data size and getItemViewType marks that slot as type 1, so
 * onCreateViewHolder builds a footer holder for it and a goods holder for every other slot. Goods
 * rows show picture, name and points, and a tap opens the detail screen with the item id and the
 * filter values given to the constructor. The caller drives the footer through setLoadState, which
 * stores the state and rebinds every row.
 */
package com.briveto.msiplan.adapter.gift.newgift;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briveto.msiplan.R;
import com.briveto.msiplan.activity.gift.newgift.NewGiftInfoActivity;
import com.briveto.msiplan.model.newgift.goodslist.AllJDGoodsListMolde;

import java.util.List;

//新京东所有商品列表
public class NewGiftListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AllJDGoodsListMolde> gifts;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * These values are not used for display; each click passes them unchanged to the detail
     * screen.
     */
    private String giftType, shopId, orgId, isShopFlag;
    private OnItemClickListener itemClickListener;

    /**
     * A value other than 0, 1 or 2 matches no case in the footer bind, so the footer keeps
     * whatever it showed before.
     */
    public int loadState = 0;// 0普通状态 1加载更多... 2 无状态显示暂无更多

    public NewGiftListAdapter(Activity activity, List<AllJDGoodsListMolde> gifts, String giftType, String shopId, String orgId, String isShopFlag) {
        this.gifts = gifts;
        this.activity = activity;
        this.giftType = giftType;
        this.shopId = shopId;
        this.orgId = orgId;
        this.isShopFlag = isShopFlag;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Holds the progress bar and text that the footer bind switches between for each load state.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView loadText;
        LinearLayout loadLayout;

        public FooterViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.pbLoad);
            loadText = (TextView) view.findViewById(R.id.tvLoadText);
            loadLayout = (LinearLayout) view.findViewById(R.id.loadLayout);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a goods row and type 1 is the footer; getItemViewType produces only these two
        // values.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_new_gift_list, parent, false);
            GiftViewHolder giftViewHolder = new GiftViewHolder(view);
            return giftViewHolder;
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.load_more_footview_layout, parent, false);
            FooterViewHolder footerViewHolder = new FooterViewHolder(view);
            return footerViewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The holder's class picks the branch. This matches the position because the view type
        // already decided which holder was created.
        if (holder instanceof GiftViewHolder) {
            // Shows the placeholder until the picture loads and decodes the picture at 200 by 200
            // pixels.
            Glide
                    .with(activity)
                    .load(gifts.get(position).getPicPath())
                    .placeholder(R.mipmap.place_holder_big)
                    .override(200, 200)
                    .into(((NewGiftListAdapter.GiftViewHolder) holder).image);
            ((NewGiftListAdapter.GiftViewHolder) holder).nameText.setText(gifts.get(position).getGoodsName());
            ((NewGiftListAdapter.GiftViewHolder) holder).integralText.setText(gifts.get(position).getScorePrice());
            ((NewGiftListAdapter.GiftViewHolder) holder).priceText.setText("京东商品");
            ((NewGiftListAdapter.GiftViewHolder) holder).rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, NewGiftInfoActivity.class);
                    intent.putExtra("goodsId", gifts.get(position).getGoodsId());
                    // index is the row's place within each run of three; for example, position 7
                    // gives 1.
                    intent.putExtra("index", position % 3);
                    intent.putExtra("giftType", giftType);
                    intent.putExtra("shopId", shopId);
                    intent.putExtra("orgId", orgId);
                    intent.putExtra("isShopFlag", isShopFlag);
                    activity.startActivity(intent);
                }
            });
            // Runs after the rootView listener is set. It acts on the whole item view and only if
            // a listener is present.
            bindItemClick(holder);
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Cases 0 and 1 make the progress bar visible again, because a recycled footer last
            // bound in state 2 had it hidden.
            switch (loadState) {
                case 0://普通状态
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footerViewHolder.loadText.setText("上拉加载更多...");
                    break;
                case 1://正加载更多
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footerViewHolder.loadText.setText("正加载更多...");
                    break;
                case 2://无状态显示暂无更多
                    footerViewHolder.loadText.setText("暂无更多");
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still shows the footer alone at position
        // 0.
        return gifts.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为FootView
        if ((position + 1) == getItemCount()) {
            // With 5 goods the count is 6, so position 5 is the footer and positions 0 to 4 are
            // goods.
            return 1;
        } else {
            return 0;
        }
    }

    // 设置加载状态的方法
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // The whole list is rebound rather than only the footer, so every visible goods row is
        // bound again as well.
        notifyDataSetChanged();
    }

    /**
     * Reads the position from the holder at click time, so the listener gets the row's current
     * place.
     */
    protected void bindItemClick(final RecyclerView.ViewHolder holder) {
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getPosition();
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootView;
        ImageView image;
        TextView nameText;
        TextView integralText;
        TextView priceText;

        public GiftViewHolder(View itemView) {
            super(itemView);
            rootView = (LinearLayout) itemView.findViewById(R.id.root_view);
            image = (ImageView) itemView.findViewById(R.id.iv_gift_image);
            nameText = (TextView) itemView.findViewById(R.id.tv_gift_name);
            integralText = (TextView) itemView.findViewById(R.id.tv_gift_integration);
            priceText = (TextView) itemView.findViewById(R.id.tv_gift_price);
        }
    }

}
