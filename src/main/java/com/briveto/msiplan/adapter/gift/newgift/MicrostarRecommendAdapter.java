/*
 * Shows recommended goods as rows with an image, name and points price, followed by one footer row
 * that reports load-more progress. getItemCount adds one to the data size and getItemViewType
 * marks the last position as the footer, so the footer is present even when the list is empty.
 * Tapping a goods row opens the goods detail screen with that goods id and the shop flag "2". The
 * caller updates the footer through setLoadState, which stores the state and redraws every row.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briveto.msiplan.R;
import com.briveto.msiplan.activity.gift.newgift.NewGiftInfoActivity;
import com.briveto.msiplan.model.newgift.homepagelist.MisRecListModel;

import java.util.List;

public class MicrostarRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MisRecListModel> items;
    private LayoutInflater inflater;
    private Activity activity;

    public MicrostarRecommendAdapter(Activity activity, List<MisRecListModel> items) {
        this.items = items;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns 0 or 1, which are the two cases handled below.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                View recommendView = inflater.inflate(R.layout.item_microstar_recommend, parent, false);
                holder = new MicrostarViewHolder(recommendView);
                break;
            case 1:
                View footerView = inflater.inflate(R.layout.load_more_footview_layout, parent, false);
                holder = new FooterViewHolder(footerView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MicrostarViewHolder) {
            MicrostarViewHolder microstarHolder = (MicrostarViewHolder) holder;
            //控制固定大小，加载时显示占位的图片
            Glide.with(activity).load(items.get(position).getPicPath()).placeholder(R.mipmap.place_holder_big).override(312, 216).into(microstarHolder.image);
            microstarHolder.name.setText(items.get(position).getGoodsName());
            microstarHolder.price.setText(items.get(position).getScorePrice());
            // Every goods row shows the same fixed source label, whatever the item.
            microstarHolder.sourceText.setText("京东商品");
            microstarHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, NewGiftInfoActivity.class);
                    intent.putExtra("goodsId", items.get(position).getGoodsId());
                    // The shop flag is always "2" here, instead of a value passed in by the
                    // caller.
                    intent.putExtra("isShopFlag", "2");
                    activity.startActivity(intent);
                }
            });
            // The whole row gets its own listener only when listener is non-null; it is separate
            // from the container listener set above.
            setItemClickListener(holder);
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder viewHolder = (FooterViewHolder) holder;

            // A state other than 0, 1 or 2 leaves the footer views as they were last bound.
            switch (loadState) {
                case 0:
                    // 上拉加载更多
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    viewHolder.loadText.setText("上拉加载更多...");
                    break;
                case 1:
                    // 正在加载
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    viewHolder.loadText.setText("正加载更多...");
                    break;
                case 2:
                    // 没有数据
                    viewHolder.loadText.setText("暂无更多");
                    viewHolder.progressBar.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, e.g. 10 goods give 11 rows with positions 0 to 9 as goods
        // and 10 as the footer; an empty list gives a single footer row.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position matches, e.g. with 11 rows position 10 gives 10 + 1 == 11 and
        // becomes the footer.
        return position + 1 == getItemCount() ? 1 : 0;
    }

    class MicrostarViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView price;
        TextView sourceText;
        RelativeLayout container;

        public MicrostarViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_microstar_recommend);
            name = (TextView) itemView.findViewById(R.id.tv_microstar_recommend_name);
            price = (TextView) itemView.findViewById(R.id.tv_microstar_recommend_price);
            sourceText = (TextView) itemView.findViewById(R.id.tv_price);
            container = (RelativeLayout) itemView.findViewById(R.id.ll_microstar_recommend);
        }
    }

    public interface OnMicrostarItemClickListener {
        void onItemClick(View view, int postion);
    }

    private OnMicrostarItemClickListener listener;

    protected void setItemClickListener(final RecyclerView.ViewHolder holder) {
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken from the holder at tap time, so it reflects where the
                    // row currently sits.
                    int position = holder.getPosition();
                    listener.onItemClick(holder.itemView, position);
                }
            });
        }
    }


    /**
     * footview显示状态:0显示上拉加载更多,1显示正在加载更多,2显示没有更多
     */
    public int loadState = 0;

    /**
     * notifyDataSetChanged rebinds every row, not just the footer, which also reattaches the goods
     * rows' click listeners.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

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
}
