/*
 * Renders the home page activity list in a RecyclerView from HomeActivityListModel entries. It can
 * build focus picture, single picture or text-only rows depending on view type. getItemViewType
 * returns 1 for every position, so rows are built and bound as single-picture items, where the
 * activity type picks a badge and label. Each holder saves its layout's default badge and label
 * when created, and binding restores them before applying the type, so reused rows never keep
 * another entry's badge. Tap and long press both reach the NewsItemClickListener given through
 * setListener, and are wired only if it was set before the row is bound.
 */
package com.briveto.msiplan.adapter.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briveto.msiplan.R;
import com.briveto.msiplan.model.homeview.HomeActivityListModel;

import java.util.List;

public class NewRecommendNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<HomeActivityListModel> items;
    private LayoutInflater inflater;

    private NewsItemClickListener listener;

    public NewRecommendNewsAdapter(Context context, List<HomeActivityListModel> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public void setListener(NewsItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types 0, 1 and 2 map to the focus picture, single picture and text-only layouts;
        // any other type returns null.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        if (viewType == 0) {
            view = inflater.inflate(R.layout.item_home_page_focus_picture, parent, false);
            viewHolder = new FocusPictureViewHolder(view);
        } else if (viewType == 1) {
            view = inflater.inflate(R.layout.item_home_page_single_picture, parent, false);
            viewHolder = new SinglePictureViewHolder(view);
        } else if (viewType == 2) {
            view = inflater.inflate(R.layout.item_home_page_only_word, parent, false);
            viewHolder = new OnlyWordViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Always 1, so every row uses the single-picture layout whatever its data.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FocusPictureViewHolder) {
            FocusPictureViewHolder viewHolder = (FocusPictureViewHolder) holder;
            Glide.with(context).load(items.get(position).getActivityImgUrl())
                    .into(viewHolder.image);
            viewHolder.title.setText(items.get(position).getActivityTittle());
            viewHolder.time.setText(items.get(position).getActivityTime());
            attachClickListeners(viewHolder);
        } else if (holder instanceof SinglePictureViewHolder) {
            SinglePictureViewHolder viewHolder = (SinglePictureViewHolder) holder;
            Glide.with(context).load(items.get(position).getActivityImgUrl())
                    .into(viewHolder.image);
            viewHolder.title.setText(items.get(position).getActivityTittle());
            viewHolder.date.setText(items.get(position).getActivityTime());
            // The defaults saved in the holder's constructor are restored first. Because of this,
            // a null type, type "1" or a type with no case shows the layout's own badge and label,
            // even on a recycled row.
            viewHolder.comment.setBackground(viewHolder.defaultBadge);
            viewHolder.readCount.setText(viewHolder.defaultLabel);

            // Null is checked before the switch because switching on a null String throws a
            // NullPointerException.
            if (items.get(position).getActivityType() != null) {
                switch (items.get(position).getActivityType()) {
                    case "2":
                        viewHolder.comment.setBackground(context.getResources().getDrawable(R.mipmap.new_icon));
                        viewHolder.readCount.setText(context.getResources().getString(R.string.new_content));
                        break;
                    case "3":
                        viewHolder.comment.setBackground(context.getResources().getDrawable(R.mipmap.announcement_icon));
                        viewHolder.readCount.setText(context.getResources().getString(R.string.announcement));
                        // Type "3" swaps the network image for a bundled notice picture. The later
                        // Glide load into the same ImageView replaces the earlier request for it.
                        Glide.with(context).load(Integer.valueOf(R.mipmap.msi_notice_cion))
                                .into(viewHolder.image);
                        break;
                    case "4":
                        viewHolder.comment.setBackground(context.getResources().getDrawable(R.mipmap.activity_icon));
                        viewHolder.readCount.setText(context.getResources().getString(R.string.activity_content));
                        break;
                    // Type "1" keeps the layout's default badge and label.
                    case "1":
                        break;
                }
            }
            attachClickListeners(viewHolder);
        } else if (holder instanceof OnlyWordViewHolder) {
            OnlyWordViewHolder viewHolder = (OnlyWordViewHolder) holder;
            viewHolder.title.setText(items.get(position).getActivityTittle());
            // The text-only row shows the activity type string as its content.
            viewHolder.content.setText(items.get(position).getActivityType());
            attachClickListeners(viewHolder);
        }
    }

    /**
     * Handlers are attached only when a listener exists. Rows bound before setListener stay
     * without them until they are bound again.
     */
    protected void attachClickListeners(final RecyclerView.ViewHolder holder) {
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken at click time rather than at bind time, so it still
                    // matches the row after items move.
                    int position = holder.getPosition();
                    listener.onItemClick(holder.itemView, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getPosition();
                    listener.onItemLongClick(holder.itemView, position);
                    // Returning true marks the long press as handled, so no ordinary click follows
                    // it.
                    return true;
                }
            });
        }
    }

    static class FocusPictureViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView time;

        public FocusPictureViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_focus_picture);
            title = (TextView) itemView.findViewById(R.id.tv_focus_picture_title);
            time = (TextView) itemView.findViewById(R.id.tv_focus_picture_time);
        }
    }

    static class SinglePictureViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView date;
        TextView readCount;
        TextView comment;
        Drawable defaultBadge;
        CharSequence defaultLabel;

        public SinglePictureViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_single_picture);
            title = (TextView) itemView.findViewById(R.id.single_picture_title);
            date = (TextView) itemView.findViewById(R.id.create_date);
            comment = (TextView) itemView.findViewById(R.id.comment_count);
            readCount = (TextView) itemView.findViewById(R.id.read_count);
            // The background and text inflated from the layout are saved once per holder.
            // onBindViewHolder puts them back before applying a type-specific badge.
            defaultBadge = comment.getBackground();
            defaultLabel = readCount.getText();
        }
    }

    static class OnlyWordViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView content;

        public OnlyWordViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_only_word_title);
            content = (TextView) itemView.findViewById(R.id.tv_only_word_content);
        }
    }

    /**
     * Both taps and long presses receive the row's root view and the holder's position at the
     * moment of the gesture.
     */
    public interface NewsItemClickListener {
        void onItemClick(View v, int position);

        void onItemLongClick(View v, int position);
    }
}
