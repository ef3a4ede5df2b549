/*
 * Stand-in for the BaseRecyclerViewAdapterHelper view holder (a working replacement written from
 * the app's callers): a RecyclerView holder whose registered child views report their clicks to
 * the adapter's child-click listener.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    public BaseViewHolder addOnClickListener(int viewId) {
        itemView.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.onItemChildClickListener != null) {
                    adapter.onItemChildClickListener.onItemChildClick(adapter, v, getAdapterPosition());
                }
            }
        });
        return this;
    }

    /** Marks the child long-clickable; no long-click listener is ever set on the adapter. */
    public BaseViewHolder addOnLongClickListener(int viewId) {
        itemView.findViewById(viewId).setLongClickable(true);
        return this;
    }
}
