/*
 * Lists sign-in pictures in a RecyclerView, followed by one load-more footer row. Each picture row
 * is sized to a third of the screen width and loads its image from the model. A tap opens either a
 * goods list screen or an HTML page, chosen by the row's jump flag. The footer occupies the extra
 * last slot, and its text and spinner follow loadState, which the caller sets through
 * setLoadState.
 */
package com.briveto.msiplan.adapter.sign;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briveto.msiplan.R;
import com.briveto.msiplan.activity.common.HTMLActivity;
import com.briveto.msiplan.activity.gift.newgift.NewGiftListActivity;
import com.briveto.msiplan.model.sign.homepage.NewsSignListModel;

import java.util.List;

/**
 * 签到图片列表
 **/

public class SignPicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, held as given; the footer row comes after its last element.
     */
    private List<NewsSignListModel> picList;
    private Activity activity;
    private LayoutInflater inflater;
    //ProgressBar的状体,默认为上拉加载更多
    public int loadState = 0;
    /**
     * Optional row callback, attached by attachItemClick only while it is non-null.
     */
    private OnItemClickListener itemClickListener;

    //以下是构造放方法等

    public SignPicListAdapter(Activity activity, List<NewsSignListModel> picList) {
        this.picList = picList;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * viewType is 0 for a picture row and 1 for the footer, since getItemViewType yields only
     * those values.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == 0) {
            // Uses its own picture item layout, unlike the two goods adapters in this package.
            holder = new SignPicViewHolder(inflater.inflate(R.layout.item_sign_pic_list, parent, false));

        } else if (viewType == 1) {
            holder = new FooterViewHolder(inflater.inflate(R.layout.load_more_footview_layout, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SignPicViewHolder) {
            final SignPicViewHolder mHolder = (SignPicViewHolder) holder;

            //图片高度为屏幕宽度的三分之一
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            // Width is read again on each bind, so rows pick up the current display width.
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            ViewGroup.LayoutParams params = mHolder.picImage.getLayoutParams();
            // Integer division: a 1080-pixel-wide screen gives a 360-pixel image height, and 1000
            // gives 333.
            params.height = screenWidth / 3;
            mHolder.picImage.setLayoutParams(params);
            // No override size is passed here, so Glide decodes to the view's own bounds, which
            // the height above sets.
            Glide.with(activity).load(picList.get(position).getSignPicUrl()).placeholder(R.mipmap.place_holder_big).into(mHolder.picImage);
            mHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null jump flag makes the tap do nothing at all.
                    if (picList.get(position).getJumpFlag() != null) {
                        // Only the exact string "2" opens the goods list; any other non-null flag
                        // opens the HTML page.
                        if (picList.get(position).getJumpFlag().equals("2")) {
                            Intent intent = new Intent(activity, NewGiftListActivity.class);
                            // The goods type id is the only filter with a value; every other
                            // filter extra is an empty string.
                            intent.putExtra("typeId", picList.get(position).getGoodsTypeId());
                            intent.putExtra("sonTypeId", "");
                            intent.putExtra("sortType", "");
                            intent.putExtra("priceRange", "");
                            intent.putExtra("searchWord", "");
                            intent.putExtra("hytType", "");
                            // Sent as a string, the same value the goods adapters pass to the gift
                            // detail screen.
                            intent.putExtra("isShopFlag", "2");
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, HTMLActivity.class);
                            // The title and URL of the page both come from the tapped row's model.
                            intent.putExtra("title", picList.get(position).getTitleName());
                            intent.putExtra("url", picList.get(position).getSignHtmlUrl());
                            intent.putExtra("fkId", "");
                            // Sent as a boolean false, unlike the string extras around it.
                            intent.putExtra("canComment", false);
                            activity.startActivity(intent);
                        }
                    }
                }
            });
            // Adds an itemView listener only when a callback exists; the rootView listener above
            // is set on every bind.
            attachItemClick(holder);

        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = ((FooterViewHolder) holder);

            // Values 0 and 1 show the spinner again after case 2 may have hidden it on a recycled
            // footer; unknown values leave the footer unchanged.
            switch (loadState) {

                case 0:
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footerViewHolder.loadText.setText("上拉加载更多...");
                    break;
                case 1:
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footerViewHolder.loadText.setText("正加载更多...");
                    break;
                case 2:
                    footerViewHolder.loadText.setText("暂无更多");
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The data size plus one; even an empty list yields one row, the footer at position 0.
        return picList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 pictures the count is 5, so only position 4 returns 1.
        return position + 1 == getItemCount() ? 1 : 0;
    }


    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Rebinds all rows, which also reapplies the image height and reloads each picture.
        notifyDataSetChanged();
    }

    //条目点击事件接口

    public interface OnItemClickListener {
        /**
         * Called with the tapped item view and its position read at tap time.
         */
        void onItemClick(View itemView, int position);
    }

    //封装好的holder中的点击事件,会自动加入到itemView
    protected void attachItemClick(final RecyclerView.ViewHolder holder) {
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Read from the holder when tapped, so it reflects any shift since binding.
                    int position = holder.getPosition();
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }


    /*绑定带有页脚的holder*/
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

    /*绑定签到图片的Holder*/
    class SignPicViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootView;
        ImageView picImage;
        TextView titleText;
        TextView dateText;
        TextView labelText;

        public SignPicViewHolder(View itemView) {
            super(itemView);
            rootView = (LinearLayout) itemView.findViewById(R.id.root_view);
            // The picture view reuses the gift image id, taken here from the picture item layout.
            picImage = (ImageView) itemView.findViewById(R.id.iv_gift_image);
            titleText = (TextView) itemView.findViewById(R.id.tv_gift_name);
            dateText = (TextView) itemView.findViewById(R.id.tv_gift_integration);
            labelText = (TextView) itemView.findViewById(R.id.tv_gift_price);
        }
    }
}
