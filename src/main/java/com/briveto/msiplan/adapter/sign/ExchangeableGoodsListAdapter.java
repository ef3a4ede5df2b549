/*
 * Feeds a RecyclerView a list of exchangeable goods and adds one footer row after them that shows
 * paging progress. getItemCount reserves one slot past the data, and getItemViewType marks that
 * last slot as type 1. onCreateViewHolder inflates the goods layout or the footer layout by that
 * type, and onBindViewHolder fills goods rows from the list and the footer from loadState. The
 * caller owns the list, and after changing the paging state it calls setLoadState so the footer is
 * redrawn.
 */
package com.briveto.msiplan.adapter.sign;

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
import com.briveto.msiplan.model.sign.exchange.SignGoodsListModel;

import java.util.List;

/**
 * 可兑换商品列表
 **/

public class ExchangeableGoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored by reference rather than copied, so rows show whatever the caller later puts in the
     * list; a size change still has to be reported to the adapter before the view shows it.
     */
    private List<SignGoodsListModel> goodsList;
    private Activity activity;
    private LayoutInflater inflater;
    //ProgressBar的状体,默认为上拉加载更多
    public int loadState = 0;
    /**
     * An optional whole-row callback; attachItemClick installs it only if this is non-null when a
     * row is bound.
     */
    private OnItemClickListener itemClickListener;

    //以下是构造放方法等

    public ExchangeableGoodsListAdapter(Activity activity, List<SignGoodsListModel> goodsList) {
        this.goodsList = goodsList;
        this.activity = activity;
        // Built once from the activity and reused for every row this adapter creates.
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Type 0 gets the goods item layout and type 1 the shared load-more footer; getItemViewType
     * only ever yields these two, so the null default is not returned.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == 0) {
            holder = new ExchangeableGoodsViewHolder(inflater.inflate(R.layout.item_exchangeable_goods_list, parent, false));

        } else if (viewType == 1) {
            holder = new FooterViewHolder(inflater.inflate(R.layout.load_more_footview_layout, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ExchangeableGoodsViewHolder) {
            final ExchangeableGoodsViewHolder mHolder = (ExchangeableGoodsViewHolder) holder;

            //加载商品图片
            Glide.with(activity).load(goodsList.get(position).getPicPath()).placeholder(R.mipmap.place_holder_big).override(200, 200).into(mHolder.giftImage);
            // The score price goes into the integration text view; the gift-price view is used for
            // the label below.
            mHolder.goodsNameText.setText(goodsList.get(position).getGoodsName());
            mHolder.scoreText.setText(goodsList.get(position).getScorePrice());
            // A fixed label, the same for every goods row, not read from the model.
            mHolder.labelText.setText("京东商品");

            // position is captured at bind time and the list is read again at click time, so the
            // intent carries the id stored at that index when the tap happens.
            mHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, NewGiftInfoActivity.class);
                    intent.putExtra("goodsId", goodsList.get(position).getGoodsId());
                    intent.putExtra("isShopFlag", "2");
                    activity.startActivity(intent);
                }
            });

            // Called after the rootView listener is set; it adds a separate listener on itemView,
            // and only when a callback exists.
            attachItemClick(holder);

        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = ((FooterViewHolder) holder);

            // Cases 0 and 1 show the bar again because a recycled footer may have been hidden by
            // case 2; any other value leaves the footer as it was last bound.
            switch (loadState) {

                case 0:
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footerViewHolder.loadText.setText("上拉加载更多...");
                    break;
                case 1:
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footerViewHolder.loadText.setText("正加载更多...");
                    break;
                case 2:
                    footerViewHolder.loadText.setText("暂无更多");
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * One more than the data size: with 3 goods the count is 4 and position 3 is the footer; an
     * empty list still yields a single footer row.
     */
    @Override
    public int getItemCount() {
        return goodsList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // Only the last position is the footer; with a count of 4, position 3 returns 1 and
        // positions 0 to 2 return 0.
        return position + 1 == getItemCount() ? 1 : 0;
    }


    public void setLoadState(int loadState) {
        // 0 shows the pull-up prompt, 1 the loading text, and 2 the end text with the bar hidden.
        this.loadState = loadState;
        // A full rebind lets the footer pick up the new state, but it also rebinds every goods
        // row.
        notifyDataSetChanged();
    }


    //条目点击事件接口

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    //封装好的holder中的点击事件,会自动加入到itemView
    protected void attachItemClick(final RecyclerView.ViewHolder holder) {
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Read when the tap happens, so it stays current if rows shifted after this
                    // holder was bound.
                    int position = holder.getPosition();
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }


    /*绑定带有页脚的holder*/
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView loadText;
        LinearLayout loadLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pbLoad);
            loadText = (TextView) itemView.findViewById(R.id.tvLoadText);
            loadLayout = (LinearLayout) itemView.findViewById(R.id.loadLayout);
        }
    }

    /*绑定礼品类型的Holder*/
    class ExchangeableGoodsViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootView;
        ImageView giftImage;
        TextView goodsNameText;
        TextView scoreText;
        TextView labelText;

        public ExchangeableGoodsViewHolder(View itemView) {
            super(itemView);
            // The ids come from the goods item layout, which the sales ranking adapter inflates as
            // well.
            rootView = (LinearLayout) itemView.findViewById(R.id.root_view);
            giftImage = (ImageView) itemView.findViewById(R.id.iv_gift_image);
            goodsNameText = (TextView) itemView.findViewById(R.id.tv_gift_name);
            scoreText = (TextView) itemView.findViewById(R.id.tv_gift_integration);
            labelText = (TextView) itemView.findViewById(R.id.tv_gift_price);
        }
    }
}
