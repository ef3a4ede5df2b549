/*
 * Fills a home-page strip of new goods. Each row shows the goods picture at 156 by 108 pixels, the
 * points formatted to two decimals or left empty when absent, and a fixed label. Tapping any row
 * opens the same list screen with giftType "1" and empty shop and org ids, whichever goods was
 * tapped.
 */
package com.briveto.msiplan.adapter.gift.newgift;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briveto.msiplan.R;
import com.briveto.msiplan.activity.gift.GiftListActivity;
import com.briveto.msiplan.model.newgift.homepagelist.ResuleUpNewListModel;
import com.briveto.msiplan.util.NumberUtils;

import java.util.List;

//京东！新品首发（首页）
public class NewOnMicrostarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ResuleUpNewListModel> microstarList;
    private LayoutInflater inflater;
    private Activity activity;

    /**
     * Keeps the caller's list by reference; the activity both inflates rows and starts the list
     * screen.
     */
    public NewOnMicrostarAdapter(Activity activity, List<ResuleUpNewListModel> microstarList) {
        this.microstarList = microstarList;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_new_on_microstar, parent, false);
        MicrostarViewHolder microstarViewHolder = new MicrostarViewHolder(view);
        return microstarViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof MicrostarViewHolder) {

            // Shows the placeholder until the picture loads and decodes the picture at 156 by 108
            // pixels to fit this strip.
            Glide
                    .with(activity)
                    .load(microstarList.get(position).getPicUrl())
                    .placeholder(R.mipmap.place_holder_big)
                    .override(156, 108)
                    .into(((MicrostarViewHolder) holder).image);
            // A null points value empties the text so a recycled row shows no old number. A
            // non-numeric value makes parseDouble throw.
            if (microstarList.get(position).getGoodsIntegral()!=null){
                //小数点后显示两位
                String price = NumberUtils.formatDecimal(Double.parseDouble(microstarList.get(position).getGoodsIntegral()),2);
                ((MicrostarViewHolder) holder).discountPriceText.setText(price);
            } else {
                ((MicrostarViewHolder) holder).discountPriceText.setText("");
            }
            ((MicrostarViewHolder) holder).originalPriceText.setText("限量");
            ((MicrostarViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent carries no data from the tapped item, so every row leads to the
                    // same list.
                    Intent intent = new Intent(activity, GiftListActivity.class);
                    intent.putExtra("giftType", "1");
                    intent.putExtra("shopId", "");
                    intent.putExtra("orgId", "");
                    activity.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Size follows the list passed in, so an empty list leaves the strip blank.
        return microstarList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Single view type, so every holder created is a MicrostarViewHolder and the bind check
        // always passes.
        return 0;
    }

    class MicrostarViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView discountPriceText;
        TextView originalPriceText;
        RelativeLayout container;

        public MicrostarViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_new_on_microstar);
            discountPriceText = (TextView) itemView.findViewById(R.id.tv_discount_price);
            originalPriceText = (TextView) itemView.findViewById(R.id.tv_original_cost);
            container = (RelativeLayout) itemView.findViewById(R.id.ll_new_on_microstar);
        }
    }
}
