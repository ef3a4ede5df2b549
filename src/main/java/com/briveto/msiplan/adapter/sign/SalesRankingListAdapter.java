/*
 * Shows sales-ranking goods in a RecyclerView with the same layout as the exchangeable goods list,
 * followed by one load-more footer row. The item count is the ranking size plus one, and the view
 * type marks that extra last slot as the footer. Goods rows are bound from rankList, and the
 * footer is bound from loadState. The caller changes loadState through setLoadState, which forces
 * a rebind. A tap on a goods row starts the gift detail screen with that row's goods id.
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
import com.briveto.msiplan.model.sign.saleranking.SaleRankIngListModel;

import java.util.List;

/**
 * 销量榜商品列表
 **/

public class SalesRankingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as the caller's own list instance; index i maps directly to adapter position i, and the
     * footer sits at index rankList.size().
     */
    private List<SaleRankIngListModel> rankList;
    private Activity activity;
    private LayoutInflater inflater;
    //ProgressBar的状体,默认为上拉加载更多
    public int loadState = 0;
    /**
     * Only used by attachItemClick, which skips attaching anything while this is null.
     */
    private OnItemClickListener itemClickListener;

    //以下是构造放方法等
    public SalesRankingListAdapter(Activity activity, List<SaleRankIngListModel> rankList) {
        this.rankList = rankList;
        this.activity = activity;
        // Inflating through the activity's inflater keeps the activity's theme on the inflated
        // rows.
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only 0 or 1, so one of the two branches below always replaces
        // this null.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            // Reuses the exchangeable goods item layout, so the holder looks up the same view ids.
            holder = new SalesRankingViewHolder(inflater.inflate(R.layout.item_exchangeable_goods_list, parent, false));
        } else if (viewType == 1) {
            holder = new FooterViewHolder(inflater.inflate(R.layout.load_more_footview_layout, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SalesRankingViewHolder) {
            final SalesRankingViewHolder mHolder = (SalesRankingViewHolder) holder;
            // Requests a 200 by 200 pixel image and shows the placeholder until it loads.
            Glide.with(activity).load(rankList.get(position).getPicPath()).placeholder(R.mipmap.place_holder_big).override(200, 200).into(mHolder.giftImage);
            mHolder.goodsNameText.setText(rankList.get(position).getGoodsName());
            mHolder.scoreText.setText(rankList.get(position).getScorePrice());
            // A constant label, not taken from the ranking model.
            mHolder.labelText.setText("京东商品");
            mHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, NewGiftInfoActivity.class);
                    // The list is read inside onClick, so the id comes from whatever item occupies
                    // this index at tap time.
                    intent.putExtra("goodsId", rankList.get(position).getGoodsId());
                    intent.putExtra("isShopFlag", "2");
                    activity.startActivity(intent);
                }
            });
            // Adds an optional itemView listener on top of the rootView listener set just above.
            attachItemClick(holder);
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = ((FooterViewHolder) holder);
            // Case 2 hides the bar, so cases 0 and 1 must set it visible again when a recycled
            // footer is rebound; other values change nothing.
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

    @Override
    public int getItemCount() {
        // A 5-item ranking gives 6 rows, positions 0 to 4 for goods and 5 for the footer.
        return rankList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // position + 1 equals the count only for the last row, which makes it the footer type.
        return position + 1 == getItemCount() ? 1 : 0;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Rebinds every row, not just the footer, each time the state changes.
        notifyDataSetChanged();
    }

    //条目点击事件接口
    public interface OnItemClickListener {
        /**
         * Receives the tapped item view and its adapter position.
         */
        void onItemClick(View itemView, int position);
    }

    //封装好的holder中的点击事件,会自动加入到itemView
    protected void attachItemClick(final RecyclerView.ViewHolder holder) {
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taken from the holder at click time rather than captured at bind time.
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
    class SalesRankingViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootView;
        ImageView giftImage;
        TextView goodsNameText;
        TextView scoreText;
        TextView labelText;

        public SalesRankingViewHolder(View itemView) {
            super(itemView);
            rootView = (LinearLayout) itemView.findViewById(R.id.root_view);
            giftImage = (ImageView) itemView.findViewById(R.id.iv_gift_image);
            goodsNameText = (TextView) itemView.findViewById(R.id.tv_gift_name);
            scoreText = (TextView) itemView.findViewById(R.id.tv_gift_integration);
            labelText = (TextView) itemView.findViewById(R.id.tv_gift_price);
        }
    }
}
