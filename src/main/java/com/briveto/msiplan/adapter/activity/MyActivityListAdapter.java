/*
 * Lists activity records in a RecyclerView and ends the list with one load-more footer row.
 * getItemViewType gives the last position type 1 (footer) and every earlier position type 0
 * (record); onCreateViewHolder inflates the matching layout and onBindViewHolder fills it. A
 * record row shows name, creation time and a status label chosen from its status code, and gets a
 * click handler that reports the row's position. The footer's text and spinner follow footerState,
 * which callers change through setFooterState while paging.
 */
package com.briveto.msiplan.adapter.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briveto.msiplan.R;
import com.briveto.msiplan.model.mine.activity.ActivityListModel;

import java.util.List;

public class MyActivityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference. getItemCount and binding read it directly, so changes to the list show
     * once the adapter is notified.
     */
    protected List<ActivityListModel> activities;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    /**
     * Footer mode read by onBindViewHolder: 0, 1 or 2. The field is public, but only
     * setFooterState also refreshes the view after a change.
     */
    public int footerState = 0;
    private Activity activity;

    public MyActivityListAdapter(Activity activity, List<ActivityListModel> activities) {
        this.activities = activities;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Must be set before rows are bound, because bindItemClick only attaches handlers when a
     * listener already exists.
     */
    public void setOnItemClickListener(MyActivityListAdapter.OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // View type 1 is produced only for the last position, so exactly one footer holder is in
        // use at a time.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_activity_list, viewGroup, false);
            holder = new MyActivityListAdapter.ActivityViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.load_more_footview_layout, viewGroup, false);
            holder = new MyActivityListAdapter.FooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyActivityListAdapter.ActivityViewHolder) {
            MyActivityListAdapter.ActivityViewHolder activityHolder = (MyActivityListAdapter.ActivityViewHolder) holder;
            // Every field is read from activities by position on each bind, because the holder
            // keeps no reference to its model.
            activityHolder.titleView.setText(activities.get(position).getActivityName());
            activityHolder.dateView.setText(activities.get(position).getCreateTime());
            // The label is cleared first because holders are recycled. Without this, a record with
            // a null or unknown status would keep the previous row's label.
            activityHolder.statusView.setText("");
            if (activities.get(position).getCurrentStatus() != null) {

                // Codes 1 and 2 get dark-gray labels, 3 gets a green label and 4 a red one. Any
                // other code leaves the cleared, empty label.
                switch (activities.get(position).getCurrentStatus()) {
                    case "1":
                        activityHolder.statusView.setText("系统匹配中");
                        activityHolder.statusView.setTextColor(activity.getResources().getColor(R.color.common_dark_gray));
                        break;
                    case "2":
                        activityHolder.statusView.setText("待审核");
                        activityHolder.statusView.setTextColor(activity.getResources().getColor(R.color.common_dark_gray));
                        break;
                    case "3":
                        activityHolder.statusView.setText("审核通过");
                        activityHolder.statusView.setTextColor(activity.getResources().getColor(R.color.common_text_green));
                        break;
                    case "4":
                        activityHolder.statusView.setText("审核不通过");
                        activityHolder.statusView.setTextColor(activity.getResources().getColor(R.color.common_red));
                        break;
                }

            }
            // Click handling is attached only to record rows; the footer row gets none.
            bindItemClick(holder);
        } else if (holder instanceof MyActivityListAdapter.FooterViewHolder) {
            MyActivityListAdapter.FooterViewHolder footerHolder = (MyActivityListAdapter.FooterViewHolder) holder;
            // 0 shows the spinner with a pull-up prompt, 1 the spinner with a loading message, and
            // 2 hides the spinner with a no-more message. Other values leave the footer as it was
            // last bound.
            switch (footerState) {
                case 0:
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.loadText.setText("上拉加载更多...");
                    break;
                case 1:
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.loadText.setText("正加载更多...");
                    break;
                case 2:
                    footerHolder.loadText.setText("暂无更多");
                    footerHolder.progressBar.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still has one row: the footer at position
        // 0.
        return activities.size() + 1;
    }

    // The last position holds the load-more footer.
    @Override
    public int getItemViewType(int position) {
        // With 5 records the count is 6, so position 5 is the footer and positions 0 to 4 are
        // records.
        if (position + 1 == getItemCount()) {
            return 1;
        } else {
            return 0;
        }
    }

    public void setFooterState(int state) {
        this.footerState = state;
        // Rebinding the whole list is how the footer picks up the new state.
        notifyDataSetChanged();
    }


    protected void bindItemClick(final RecyclerView.ViewHolder holder) {
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, not captured at bind time, so a
                    // row that has moved since binding reports where it is now.
                    int position = holder.getPosition();
                    listener.onItemClick(holder.itemView, position);
                }
            });
        }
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

    class ActivityViewHolder extends RecyclerView.ViewHolder {
        LinearLayout root;
        TextView titleView, dateView, statusView;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView.findViewById(R.id.root_view);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            statusView = (TextView) itemView.findViewById(R.id.tv_node);
        }
    }
}
