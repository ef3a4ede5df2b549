/*
 * Shows the first-level category list as a single-selection menu: the caller supplies the
 * categories and a parallel list of Boolean flags, and tapping a row clears every flag, sets the
 * tapped one and redraws the whole list. Selected rows get a visible marker, a white background
 * and black styled text, while the others get the common background and gray text. Binding the
 * selected row also puts a three-column vertical grid layout manager on a second RecyclerView
 * handed in by the caller. The flag list must have at least as many entries as the category list,
 * because each bound position reads its own flag.
 */
package com.briveto.msiplan.adapter.gift.newgift;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.msiplan.R;
import com.briveto.msiplan.model.newgift.classify.first.AllGoodsTypeListModel;
import com.briveto.msiplan.network.RetrofitClient;

import java.util.List;

/**
 * 一级分类
 */
public class AtegoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<AllGoodsTypeListModel> types;
    /**
     * Parallel to types: entry i tells whether category i is selected, and after any tap exactly
     * one entry is true.
     */
    private List<Boolean> selected;
    private LayoutInflater inflater;
    /**
     * Filled with the RetrofitClient singleton each time a row view is created.
     */
    public RetrofitClient helper;
    /**
     * A RecyclerView supplied by the caller; setGridLayout installs the grid layout manager on it.
     */
    private RecyclerView recyclerView;

    public interface OnCategoryClickListener {
        /**
         * 条目点击事件
         *
         * @param position
         */
        void onItemClick(int position);
    }

    private OnCategoryClickListener listener;

    public AtegoryListAdapter(Context context, List<AllGoodsTypeListModel> types, List<Boolean> selected, RecyclerView recyclerView) {
        this.context = context;
        this.types = types;
        this.selected = selected;
        this.recyclerView = recyclerView;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType only returns 0, so this switch always produces a CategoryViewHolder.
        switch (viewType) {
            case 0:
                View ategoryView = inflater.inflate(R.layout.item_ategory_list, parent, false);
                helper = RetrofitClient.getInstance();
                holder = new CategoryViewHolder(ategoryView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CategoryViewHolder) {
            final CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
            categoryHolder.name.setText(types.get(position).getTypeName());
            categoryHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            categoryHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is read from the layout at tap time rather than the bound
                    // position, so the selection follows the row's current place in the list.
                    int positions = holder.getLayoutPosition();
                    // Every flag is cleared before the tapped one is set to keep a single
                    // selection, e.g. [true, false, false] becomes [false, false, true] after
                    // tapping row 2; the full refresh then rebinds every row so the old row loses
                    // its marker.
                    for (int i = 0; i < selected.size(); i++) {
                        selected.set(i, false);
                    }
                    selected.set(positions, true);
                    AtegoryListAdapter.this.notifyDataSetChanged();
                }
            });
            // A flag list shorter than the category list throws here when the extra positions are
            // bound.
            if (selected.get(position)) {
                categoryHolder.mark.setVisibility(View.VISIBLE);
                categoryHolder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
                categoryHolder.name.setTextColor(context.getResources().getColor(R.color.black));
                categoryHolder.name.setTextAppearance(context, R.style.text_style);
                // Runs on every bind of the selected row, so each refresh installs a new
                // GridLayoutManager on the caller's RecyclerView.
                setGridLayout();
            } else {
                categoryHolder.mark.setVisibility(View.GONE);
                categoryHolder.container.setBackgroundColor(context.getResources().getColor(R.color.common_background));
                categoryHolder.name.setTextColor(context.getResources().getColor(R.color.common_text_gray));
            }
        }
    }

    //子分类列表使用三列网格布局
    public void setGridLayout() {
        // Three columns per row, laid out vertically.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView mark;
        TextView name;
        LinearLayout container;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            mark = (ImageView) itemView.findViewById(R.id.iv_mark);
            name = (TextView) itemView.findViewById(R.id.tv_ategory_name);
            container = (LinearLayout) itemView.findViewById(R.id.ll_ategory_name);
        }
    }
}
