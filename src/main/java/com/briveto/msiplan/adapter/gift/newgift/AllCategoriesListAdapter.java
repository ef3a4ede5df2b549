/*
 * Backs the category list shown in AllCategoriesListActivity, drawing each category's type name in
 * a recycled row and highlighting at most one row. The activity picks the highlighted index with
 * setSelectedPosition. It must then make the list redraw, because getView is the only place that
 * reads the index. Rows are inflated once and reused through a holder kept in the view's tag, so
 * the mark, background and text colour are set on both branches of the selection check.
 */
package com.briveto.msiplan.adapter.gift.newgift;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.msiplan.R;
import com.briveto.msiplan.activity.gift.newgift.AllCategoriesListActivity;
import com.briveto.msiplan.model.newgift.classify.first.AllGoodsTypeListModel;

import java.util.List;

public class AllCategoriesListAdapter extends BaseAdapter {
    /**
     * Index of the highlighted row. The value -1 matches no position, so no row is highlighted
     * until one is chosen.
     */
    public int selectedPosition = -1;
    LayoutInflater inflater;
    AllCategoriesListActivity activity;
    private List<AllGoodsTypeListModel> categories;

    public AllCategoriesListAdapter(AllCategoriesListActivity activity, List<AllGoodsTypeListModel> categories) {
        this.activity = activity;
        this.categories = categories;
        inflater = LayoutInflater.from(activity);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list can be shown before the categories are
        // supplied.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int i) {
        return categories.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot be used to tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder viewHolder;
        // A null convertView means no row is free for reuse. One is inflated and its child views
        // are cached in a holder stored as the view's tag; otherwise the holder is read back from
        // that tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_ategory_list, parent, false);
            viewHolder = new CategoryViewHolder();
            viewHolder.mark = (ImageView) convertView.findViewById(R.id.iv_mark);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_ategory_name);
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.ll_ategory_name);
            convertView.setTag(viewHolder);
        } else viewHolder = (CategoryViewHolder) convertView.getTag();
        viewHolder.name.setText(categories.get(position).getTypeName());
        // A reused row may still look like a previously selected one, so both branches reset the
        // mark visibility, background and text colour.
        if (selectedPosition == position) {
            viewHolder.mark.setVisibility(View.VISIBLE);
            viewHolder.layout.setBackgroundColor(activity.getResources().getColor(R.color.white));
            viewHolder.name.setTextColor(activity.getResources().getColor(R.color.black));
            viewHolder.name.setTextAppearance(activity, R.style.text_style);
        } else {
            viewHolder.mark.setVisibility(View.GONE);
            viewHolder.layout.setBackgroundColor(activity.getResources().getColor(R.color.common_background));
            viewHolder.name.setTextColor(activity.getResources().getColor(R.color.common_text_gray));
        }
        return convertView;
    }

    class CategoryViewHolder {
        ImageView mark;
        TextView name;
        LinearLayout layout;
    }
}
