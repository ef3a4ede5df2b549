/*
 * Lists scan records, one row each with model name, SN code and creation date. The type string
 * given at construction decides whether every row shows the report area: it is visible only for
 * "3". Pressing a row's report button calls OnReportClickListener with the button view. The
 * button's tag holds the row position, so the receiver can work out which record was reported.
 */
package com.briveto.msiplan.adapter.scan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.msiplan.R;
import com.briveto.msiplan.model.scan.record.ScanRecordModel;

import java.util.List;

/**
 * 扫描记录列表内容适配器
 */

public class ScanRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<ScanRecordModel> records;
    /**
     * Compared only with "3"; any other value, null included, hides the report area.
     */
    private String type = "";
    private OnReportClickListener reportListener;

    public void setOnReportClickListener(OnReportClickListener listener){
        this.reportListener = listener;
    }

    public ScanRecordAdapter(Context context, List<ScanRecordModel> records, String type) {
        this.context = context;
        this.records = records;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view type 0 is inflated, and getItemViewType always returns 0, so a holder is
        // always created.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType){
            case 0:
                View scanRecordItem = inflater.inflate(R.layout.item_scan_record_list2, parent, false);
                viewHolder = new ScanRecordViewHolder(scanRecordItem);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ScanRecordViewHolder){
            ScanRecordViewHolder recordViewHolder = (ScanRecordViewHolder) holder;
            recordViewHolder.modelName.setText(records.get(position).getModelName());
            recordViewHolder.snCode.setText(records.get(position).getSnCode());
            recordViewHolder.createDate.setText(records.get(position).getCreateDate());
            // Calling equals on the literal means a null type hides the report area and does not
            // throw.
            if("3".equals(type)){
                recordViewHolder.reportLayout.setVisibility(View.VISIBLE);
            }else{
                recordViewHolder.reportLayout.setVisibility(View.GONE);
            }
            // A new listener is set on each bind, and it passes only the view; the position comes
            // from the tag set just below.
            recordViewHolder.reportBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // reportListener is read at click time, so a listener set after binding still
                    // receives the click.
                    reportListener.onReportClick(view);
                }
            });
            // Holds the position at bind time; the next rebind of this row overwrites it.
            recordViewHolder.reportBtn.setTag(position);
        }
    }

    /**
     * Static, so it holds no reference to the adapter; it caches the row's views, including the
     * report button and its layout.
     */
    static class ScanRecordViewHolder extends RecyclerView.ViewHolder {

        TextView modelName, snCode, createDate, reportBtn;
        LinearLayout reportLayout;

        public ScanRecordViewHolder(View itemView) {
            super(itemView);
            modelName = (TextView)itemView.findViewById(R.id.modelName);
            snCode = (TextView)itemView.findViewById(R.id.snCode);
            createDate = (TextView)itemView.findViewById(R.id.createDate);
            reportBtn = (TextView)itemView.findViewById(R.id.reportBtn);
            reportLayout = (LinearLayout)itemView.findViewById(R.id.reportLayout);
        }
    }

    /**
     * The view passed is the report button, whose tag carries the row position as an Integer.
     */
    public interface OnReportClickListener{
        void onReportClick(View view);
    }
}
