/*
 * Lists logistics tracking entries in a RecyclerView, each row showing the entry's content text,
 * its message time and a circle marker. onCreateViewHolder and onBindViewHolder hand off to
 * createLogisticsViewHolder and bindLogisticsViewHolder. These inflate a single row layout and
 * fill it from the TrackListModel at that position. The first entry gets a red circle and every
 * other entry a grey one. A row click handler is attached on bind only while a
 * LogisticsItemClickListener is held.
 */
package com.briveto.msiplan.adapter.gift.newgift;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briveto.msiplan.R;
import com.briveto.msiplan.model.newgift.order.logistics.TrackListModel;

import java.util.List;

public class ViewLogisticsAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<TrackListModel> items;
    private LayoutInflater inflater;

    private LogisticsItemClickListener listener;

    public ViewLogisticsAdapter(Context context, List<TrackListModel> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLogisticsViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createLogisticsViewHolder is the only source of holders for this
        // adapter.
        bindLogisticsViewHolder((LogisticsViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public LogisticsViewHolder createLogisticsViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = inflater.inflate(R.layout.item_view_logistics, parent, false);
        LogisticsViewHolder viewHolder = new LogisticsViewHolder(view);
        return viewHolder;
    }

    public void bindLogisticsViewHolder(LogisticsViewHolder holder, int position) {
        holder.info.setText(items.get(position).getContent());
        holder.time.setText(items.get(position).getMsgTime());
        // Position 0 is drawn in red to set the first entry apart. The else branch resets recycled
        // rows that earlier showed position 0.
        if (position == 0)
            holder.circle.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_red_circle_background));
        else holder.circle.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_gray_background));
        attachClickListener(holder);
    }

    /**
     * Nothing is attached while listener is null, so rows then get no click handler from this
     * adapter.
     */
    protected void attachClickListener(final RecyclerView.ViewHolder holder) {
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not captured at bind time, so
                    // it follows the holder if rows have moved since.
                    int position = holder.getPosition();
                    listener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    class LogisticsViewHolder extends RecyclerView.ViewHolder {
        TextView info;
        TextView time;
        ImageView circle;

        public LogisticsViewHolder(View view) {
            super(view);
            info = (TextView) view.findViewById(R.id.tv_logistics_info);
            time = (TextView) view.findViewById(R.id.tv_logistics_time);
            circle = (ImageView) view.findViewById(R.id.iv_circle);
        }
    }

    public interface LogisticsItemClickListener {
        void onItemClick(View v, int position);
    }
}
