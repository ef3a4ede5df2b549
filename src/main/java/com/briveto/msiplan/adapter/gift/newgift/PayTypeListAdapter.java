/*
 * Supplies rows for a list of payment types: each row loads the type's picture with Glide and
 * shows its name beside a selection icon. One row at a time is marked as chosen through
 * selectedPosition. The caller changes it with setSelectedPosition and then has to redraw the
 * list, since getView is the only place that reads the index. Rows are reused through a holder
 * kept in the view's tag.
 */
package com.briveto.msiplan.adapter.gift.newgift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briveto.msiplan.R;
import com.briveto.msiplan.model.newgift.order.orderInfo.PayTypeListModel;

import java.util.List;

public class PayTypeListAdapter extends BaseAdapter {
    /**
     * The value -1 matches no row, so no payment type is marked until one is picked.
     */
    public int selectedPosition = -1;
    LayoutInflater inflater;
    Context context;
    private List<PayTypeListModel> payTypes;

    public PayTypeListAdapter(Context context, List<PayTypeListModel> payTypes) {
        this.context = context;
        this.payTypes = payTypes;
        inflater = LayoutInflater.from(context);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty rather than failing.
        return payTypes == null ? 0 : payTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return payTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayTypeViewHolder viewHolder;
        // The row is inflated and its child views cached only when no recycled row is offered.
        // Reused rows get their holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pay_type, parent, false);
            viewHolder = new PayTypeViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_pay_type_imge);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_pay_type_name);
            viewHolder.select = (ImageView) convertView.findViewById(R.id.iv_select);
            viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.rl_pay_type);
            convertView.setTag(viewHolder);
        } else viewHolder = (PayTypeViewHolder) convertView.getTag();
        // The placeholder shows while the picture loads, so a reused row does not display the
        // previous payment type's image in the meantime.
        Glide.with(context).load(payTypes.get(position).getPicPath())
                .placeholder(R.mipmap.place_holder_big)
                .into(viewHolder.image);
        viewHolder.name.setText(payTypes.get(position).getPayName());
        // Both branches set the icon because a recycled row may have shown the selected state for
        // another position.
        if (selectedPosition == position) {
            viewHolder.select.setBackground(context.getResources().getDrawable(R.mipmap.selected_red_icon));
        } else {
            viewHolder.select.setBackground(context.getResources().getDrawable(R.mipmap.not_selected));
        }
        return convertView;
    }

    class PayTypeViewHolder {
        ImageView image;
        TextView name;
        ImageView select;
        RelativeLayout layout;
    }
}
