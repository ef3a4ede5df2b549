/*
 * Shows function categories, each with an icon and a name, and routes a tap to one of three
 * screens depending on the category. A category only opens when its isUse value is "1"; otherwise
 * a short toast says it is not yet open. Two reserved recommended type ids open the gift list with
 * giftType 1 or the all-categories screen, and every other id opens the new gift list filtered by
 * the row's goods type id. The shop flag from the constructor is forwarded to the all-categories
 * and new gift list screens.
 */
package com.briveto.msiplan.adapter.gift.newgift;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.briveto.msiplan.R;
import com.briveto.msiplan.activity.gift.GiftListActivity;
import com.briveto.msiplan.activity.gift.newgift.AllCategoriesListActivity;
import com.briveto.msiplan.activity.gift.newgift.NewGiftListActivity;
import com.briveto.msiplan.model.newgift.homepagelist.RecommendgoodsTypeListModel;

import java.util.List;

/**
 * 功能分类
 */
public class ClassifyFunctionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<RecommendgoodsTypeListModel> types;
    private LayoutInflater inflater;
    private String shopFlag;

    public ClassifyFunctionAdapter(Activity activity, List<RecommendgoodsTypeListModel> types, String shopFlag) {
        this.types = types;
        this.shopFlag = shopFlag;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View classifyView = inflater.inflate(R.layout.item_classify_function, parent, false);
        return new ClassifyViewHolder(classifyView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ClassifyViewHolder) {
            ClassifyViewHolder classifyHolder = (ClassifyViewHolder) holder;
            DisplayMetrics dm = new DisplayMetrics();
            // The freshly created DisplayMetrics is replaced at once by the resource metrics,
            // which supply the screen density.
            dm = activity.getResources().getDisplayMetrics();
            // The icon is sized to 65 pixels times half the screen density, e.g. density 3.0 gives
            // (int)(65 * 1.5) = 97 pixels per side and density 2.0 gives 65.
            Glide.with(activity).load(types.get(position).getGoodsPicUrl()).override((int) (65 * (dm.density / 2)), (int) (65 * (dm.density / 2))).into(classifyHolder.icon);
            classifyHolder.name.setText(types.get(position).getRecomTypeName());
            // The routing id is read once at bind time, while isUse and the goods type id are read
            // from the list at tap time.
            final String typeId = types.get(position).getRecomdTypeId();
            classifyHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the exact string "1" enables navigation; any other value, including an
                    // empty string, shows the toast.
                    if (types.get(position).getIsUse().equals("1")){
                        if (typeId.equals("custom1122")) {
                            // This reserved id opens the gift list with giftType 1 and empty
                            // shopId and orgId.
                            Intent intent = new Intent(activity, GiftListActivity.class);
                            intent.putExtra("giftType", "1");
                            intent.putExtra("shopId", "");
                            intent.putExtra("orgId", "");
                            activity.startActivity(intent);
                        } else if (typeId.equals("entire1122")) {
                            // This reserved id opens the full category screen, which receives only
                            // the shop flag.
                            Intent intent = new Intent(activity, AllCategoriesListActivity.class);
                            intent.putExtra("isShopFlag", shopFlag);
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, NewGiftListActivity.class);
                            // The filter uses the goods type id rather than the recommended type
                            // id used for routing, and the sub-type and other filters are empty,
                            // so all goods of that type are listed.
                            intent.putExtra("typeId", types.get(position).getGoodsTypeId());
                            intent.putExtra("sonTypeId", "");
                            intent.putExtra("sortType", "");
                            intent.putExtra("priceRange", "");
                            intent.putExtra("searchWord", "");
                            intent.putExtra("hytType", "");
                            intent.putExtra("isShopFlag", shopFlag);
                            activity.startActivity(intent);
                        }
                    }else{
                        // Shown for every category whose isUse is not "1", whatever its type id.
                        Toast.makeText(activity, "暂未开放", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class ClassifyViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        RelativeLayout container;

        public ClassifyViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_classify_image);
            name = (TextView) itemView.findViewById(R.id.tv_classify_name);
            container = (RelativeLayout) itemView.findViewById(R.id.ll_classify);
        }
    }
}
