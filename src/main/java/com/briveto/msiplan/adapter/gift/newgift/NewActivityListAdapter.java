/*
 * Shows the latest activities, each with an image, title, time and comment and read counts,
 * followed by one footer row that reports load-more progress. The row count is the data size plus
 * one, and the last position is always the footer, so an empty list still shows it. The caller
 * registers item taps through setOnItemClickListener, and the handler is attached while rows are
 * bound. The caller drives the footer through setLoadState, which stores the state and redraws
 * every row.
 */
package com.briveto.msiplan.adapter.gift.newgift;

import android.app.Activity;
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
import com.briveto.msiplan.model.newgift.activity.NewActivityListModel;

import java.util.List;

/**
 * 最新活动列表，底部带加载更多
 */
public class NewActivityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list itself; its size is read on every getItemCount call, so changes count once
     * the adapter is notified.
     */
    protected List<NewActivityListModel> activities;
    private LayoutInflater inflater;
    private Activity activity;

    public NewActivityListAdapter(Activity activity, List<NewActivityListModel> activities) {
        this.activities = activities;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    public interface OnActivityItemClickListener {
        void onItemClick(View view, int postion);
    }

    private OnActivityItemClickListener listener;

    /**
     * Only rows bound after this call get the click handler, so rows already on screen need a
     * rebind, for example through setLoadState, to report taps.
     */
    public void setOnItemClickListener(OnActivityItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType only returns 0 or 1, so holder is set in every case that occurs.
        switch (viewType) {
            case 0:
                View activityView = inflater.inflate(R.layout.item_new_activity_list, parent, false);
                holder = new ActivityViewHolder(activityView);
                break;
            case 1:
                View footerView = inflater.inflate(R.layout.load_more_footview_layout, parent, false);
                holder = new FooterViewHolder(footerView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        if (holder instanceof ActivityViewHolder) {
            ActivityViewHolder activityHolder = (ActivityViewHolder) holder;
            // No fixed size is requested here, so Glide sizes the image to the target view and
            // shows the large placeholder meanwhile.
            Glide.with(activity).load(activities.get(i).getActivityImgUrl()).placeholder(R.mipmap.place_holder_big).into(activityHolder.image);
            activityHolder.title.setText(activities.get(i).getActivityTittle());
            activityHolder.createDate.setText(activities.get(i).getActivityTime());
            // The localized comment label is joined with the count, e.g. the label followed by 12;
            // the read count below is built the same way.
            activityHolder.commentCount.setText(activity.getResources().getString(R.string.main_home_page_comment) + activities.get(i).getDiscussNum());
            activityHolder.readCount.setText(activity.getResources().getString(R.string.main_home_page_read) + activities.get(i).getReadNum());
            // Attaches the tap handler only if a listener has already been registered.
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
        // The extra row is the footer, e.g. 5 activities give 6 rows with position 5 as the
        // footer.
        return activities.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position satisfies position + 1 == count and is drawn as the footer.
        return position + 1 == getItemCount() ? 1 : 0;
    }

    class ActivityViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView createDate;
        TextView title;
        TextView commentCount;
        TextView readCount;
        LinearLayout rootView;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            rootView = (LinearLayout) itemView.findViewById(R.id.root_view);
            image = (ImageView) itemView.findViewById(R.id.iv_single_picture);
            createDate = (TextView) itemView.findViewById(R.id.create_date);
            commentCount = (TextView) itemView.findViewById(R.id.comment_count);
            readCount = (TextView) itemView.findViewById(R.id.read_count);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }

    protected void setItemClickListener(final RecyclerView.ViewHolder holder) {
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken from the holder at tap time and passed to the listener
                    // along with the row view.
                    int position = holder.getPosition();
                    listener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    public int loadState = 0;//footview状态:0上拉加载更多,1正在加载更多,2没有更多

    /**
     * notifyDataSetChanged rebinds every row, which also reattaches the click handlers of the
     * activity rows.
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
