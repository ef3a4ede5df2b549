/*
 * Lists training courses in a RecyclerView, followed by one "load more" footer row. Each course
 * row shows a picture, name, start and end times with their first five characters dropped, a
 * status or score label, and a type. Tapping a row first checks storage permission, then opens
 * TrainInfoActivity with the course's details and whether today falls within its date range.
 * loadState, changed through setLoadState, controls the footer's text and spinner. bindItemClick
 * adds an extra row callback only when itemClickListener is non-null.
 */
package com.briveto.msiplan.adapter.train;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briveto.msiplan.R;
import com.briveto.msiplan.activity.train.TrainInfoActivity;
import com.briveto.msiplan.model.train.train.trainlist.TrainListModel;
import com.briveto.msiplan.util.DateUtils;
import com.briveto.msiplan.view.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

//培训列表的adapter
public class TrainListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<TrainListModel> trains;
    private LayoutInflater inflater;
    /**
     * Footer state: 0 shows the pull-up prompt, 1 shows loading, and 2 shows that nothing more is
     * available. Any other value leaves the footer as it was last bound.
     */
    public int loadState = 0;
    /**
     * When non-null, bindItemClick reports row taps through this listener.
     */
    private OnItemClickListener itemClickListener;
    private static String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public TrainListAdapter(Activity activity, List<TrainListModel> trains) {
        this.trains = trains;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Type 0 is a course row and type 1 is the footer; getItemViewType only yields these two.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_train_list, parent, false);
            holder = new TrainViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.load_more_footview_layout, parent, false);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TrainViewHolder) {
            final TrainViewHolder trainHolder = (TrainViewHolder) holder;

            // Glide shows the placeholder until the picture at the URL has loaded.
            Glide.with(activity).load(trains.get(position).getPicUrl()).placeholder(R.mipmap.train_place_holder).into(trainHolder.trainImage);

            trainHolder.titleView.setText(trains.get(position).getTrainName());
            // substring(5) drops the first five characters of each time string, so the start and
            // end times must be non-null and at least five characters long.
            trainHolder.startDateView.setText(trains.get(position).getStartTime().substring(5, trains.get(position).getStartTime().length()));
            trainHolder.endDateView.setText(trains.get(position).getEndTime().substring(5, trains.get(position).getEndTime().length()));
            // A null or unknown status leaves the state text empty.
            trainHolder.stateView.setText("");
            if (trains.get(position).getTrainStatus()!=null){
                switch (trains.get(position).getTrainStatus()) {
                case "0":
                    trainHolder.stateView.setText(activity.getResources().getString(R.string.no_study));
                    trainHolder.stateView.setTextColor(activity.getResources().getColor(R.color.red));
                    break;
                case "1":
                    trainHolder.stateView.setText(activity.getResources().getString(R.string.already_study));
                    trainHolder.stateView.setTextColor(activity.getResources().getColor(R.color.exame_blue));
                    break;
                // Status "2" shows the score followed by "分", and an empty score shows "0分". A
                // null score leaves the text empty but still turns it red.
                case "2":
                    if (trains.get(position).getTotalScore()!=null){
                        if (trains.get(position).getTotalScore().isEmpty()){

                            trainHolder.stateView.setText("0分");
                        }else{
                            trainHolder.stateView.setText(trains.get(position).getTotalScore() + "分");
                        }
                    }
                    trainHolder.stateView.setTextColor(activity.getResources().getColor(R.color.red));
                    break;
            }
            }
            trainHolder.typeView.setText(trains.get(position).getTrainTypeName());

            // The listener is attached to rootView and uses the position captured when this row
            // was bound.
            trainHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    // 存储权限
                    if (!EasyPermissions.hasPermissions(activity, perms)) {
                        // Without both storage permissions the tap only asks for them, with
                        // request code 10086, and does not open the course.
                        EasyPermissions.requestPermissions(activity, "需要访问手机存储权限！", 10086, perms);
                    } else {
                        // A null or empty list ends the tap without opening anything.
                        if(trains==null){
                            Log.e("examineId00","trainList==null");
                            return;
                        }if(trains.size()==0){
                            Log.e("examineId00","trainList.size()==0");
                            return;
                        }
                        // Today's date is formatted as yyyy-MM-dd and compared with the course's
                        // start and end strings by DateUtils.isInDateRange.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        String nowDate = formatter.format(new Date(System.currentTimeMillis()));//获取当前时间
                        //判断时间
                        boolean dateState = DateUtils.isInDateRange(nowDate, trains.get(position).getStartTime(), trains.get(position).getEndTime());

                        Intent intent = new Intent(activity, TrainInfoActivity.class);
                        intent.putExtra("trainId", trains.get(position).getTrainId());
                        intent.putExtra("trainStatus", trains.get(position).getTrainStatus());
                        intent.putExtra("trainName", trains.get(position).getTrainName());
                        intent.putExtra("htmlUrl", trains.get(position).getHtmlUrl());
                        intent.putExtra("examineId", trains.get(position).getExamineId());
                        // dateState is passed as the string "true" or "false", not as a boolean
                        // extra.
                        if (dateState) {
                            intent.putExtra("dateState", "true");
                        } else {
                            intent.putExtra("dateState", "false");
                        }
                        activity.startActivity(intent);

                    }

                }
            });

            // This adds a separate callback on itemView on top of rootView's handler, and only
            // when itemClickListener is set.
            bindItemClick(holder);
        } else if (holder instanceof FooterViewHolder) {
            final FooterViewHolder footerHolder = (FooterViewHolder) holder;
            switch (loadState) {
                case 0:
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.loadText.setText("上拉加载更多...");
                    break;
                case 1:
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.loadText.setText("正加载更多...");
                    break;
                // Only state 2 hides the spinner, while states 0 and 1 make it visible again, so a
                // footer rebound after state 2 shows it once more.
                case 2:
                    footerHolder.loadText.setText("暂无更多");
                    footerHolder.progressBar.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra item is added for the footer, so an empty list still shows the footer on its
        // own. For example, 10 courses give 11 items: positions 0–9 are rows and position 10 is
        // the footer.
        return trains.size() + 1;
    }

    @Override
    public int getItemViewType(int i) {
        // Only the last position is the footer.
        if ((i + 1) == getItemCount()) {
            return 1;
        }
        return 0;
    }

    public void setLoadState(int loadState) {
        // notifyDataSetChanged rebinds every visible row, not only the footer.
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    class TrainViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootView;
        CircleImageView trainImage;
        TextView titleView;
        TextView startDateView;
        TextView endDateView;
        TextView stateView;
        TextView typeView;

        public TrainViewHolder(View view) {
            super(view);

            rootView = (LinearLayout) view.findViewById(R.id.root_view);
            trainImage = (CircleImageView) view.findViewById(R.id.iv_train);
            titleView = (TextView) view.findViewById(R.id.tv_train_title);
            startDateView = (TextView) view.findViewById(R.id.tv_start_date);
            endDateView = (TextView) view.findViewById(R.id.tv_end_date);
            stateView = (TextView) view.findViewById(R.id.tv_state);
            typeView = (TextView) view.findViewById(R.id.tv_goods_type);


        }

    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView loadText;
        ProgressBar progressBar;
        LinearLayout loadLayout;

        public FooterViewHolder(View view) {
            super(view);

            progressBar = (ProgressBar) view.findViewById(R.id.pbLoad);
            loadText = (TextView) view.findViewById(R.id.tvLoadText);
            loadLayout = (LinearLayout) view.findViewById(R.id.loadLayout);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected void bindItemClick(RecyclerView.ViewHolder holder) {
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens rather than captured at bind
                    // time.
                    int position = holder.getPosition();
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }
}
