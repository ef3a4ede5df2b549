/*
 * Shows the user's orders page by page, with a load-more footer as the final row. Each order row
 * shows the order number, date and formatted points, plus a link that opens the logistics screen
 * with the order's two numbers. It also holds a nested vertical RecyclerView whose
 * NewGoodOrderListAdapter lists that order's goods. Footer text follows loadState, which the
 * caller changes through setLoadState. A listener set through setItemClickListener receives clicks
 * on whole rows.
 */
package com.briveto.msiplan.adapter.gift.newgift;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briveto.msiplan.R;
import com.briveto.msiplan.activity.gift.newgift.neworder.ViewLogisticsActivity;
import com.briveto.msiplan.model.newgift.order.orderlist.NewGoodsList;
import com.briveto.msiplan.model.newgift.order.orderlist.NewOrderList;
import com.briveto.msiplan.util.NumberUtils;

import java.util.List;

//新京东礼品我的订单
public class NewMyOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Protected, so subclasses can read the same list used for counting and binding.
     */
    protected List<NewOrderList> orders;
    private LayoutInflater inflater;
    private Activity activity;
    private OnItemClickListener itemClickListener;

    /**
     * A value other than 0, 1 or 2 matches no case in the footer bind, so the footer keeps its
     * earlier text.
     */
    public int loadState = 0;// 0普通状态 1加载更多... 2 无状态显示暂无更多

    public NewMyOrderListAdapter(Activity activity, List<NewOrderList> orders) {
        this.orders = orders;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder{
        ProgressBar progressBar;
        TextView loadText;
        LinearLayout loadLayout;

        public FooterViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.pbLoad);
            loadText = (TextView) view.findViewById(R.id.tvLoadText);
            loadLayout = (LinearLayout) view.findViewById(R.id.loadLayout);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is an order row and type 1 is the footer, matching the only two values
        // getItemViewType returns.
        if (viewType == 0){
            View view = inflater.inflate(R.layout.item_new_my_order, parent, false);
            OrderViewHolder orderViewHolder = new OrderViewHolder(view);
            return orderViewHolder;
        }else if (viewType == 1){
            View view = inflater.inflate(R.layout.load_more_footview_layout, parent, false);
            FooterViewHolder footerViewHolder = new FooterViewHolder(view);
            return footerViewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof OrderViewHolder){
            // Declared final so the touch listener below can reach rootView.
            final OrderViewHolder orderHolder = (OrderViewHolder) holder;
            orderHolder.orderNumberText.setText(orders.get(position).getOrderNumber());
            orderHolder.orderDateText.setText(orders.get(position).getOrderTime());
            // The points string is parsed and formatted to two decimals. A null or non-numeric
            // value makes parseDouble throw.
            String score = NumberUtils.formatDecimal(Double.parseDouble(orders.get(position).getPayScore()),2);
            orderHolder.scoreText.setText(score+"积分");
            // Visibility and text are reset on every bind so a recycled row always shows the link.
            orderHolder.logisticsText.setVisibility(View.VISIBLE);
            orderHolder.logisticsText.setText(activity.getResources().getString(R.string.view_logistics));
            orderHolder.logisticsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order is looked up by the bind-time position when the link is tapped, so
                    // the list must not change without the adapter being notified.
                    Intent intent = new Intent(activity, ViewLogisticsActivity.class);
                    intent.putExtra("JDorderNumber", orders.get(position).getJDorderNumber());
                    intent.putExtra("orderNumber", orders.get(position).getOrderNumber());
                    activity.startActivity(intent);
                }
            });
            List<NewGoodsList> goods = orders.get(position).getGoodsList();
            // A new adapter and layout manager are built on every bind and replace whatever the
            // recycled row held, so the nested list always shows this order's goods.
            NewGoodOrderListAdapter goodListAdapter = new NewGoodOrderListAdapter(activity, goods);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, OrientationHelper.VERTICAL, false);
            orderHolder.goodsRecycler.setItemAnimator(new DefaultItemAnimator());
            orderHolder.goodsRecycler.setLayoutManager(layoutManager);
            orderHolder.goodsRecycler.setAdapter(goodListAdapter);
            // Returns the root view's own touch-handling result, so the nested list consumes an
            // event only when the root view does.
            orderHolder.goodsRecycler.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    return orderHolder.rootView.onTouchEvent(event);
                }
            });
            // Whole-row clicks reach the listener only if one was set before this bind.
            bindItemClick(holder);
        }else if (holder instanceof FooterViewHolder){
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Cases 0 and 1 show the progress bar again, because a recycled footer last bound in
            // state 2 had it hidden.
            switch (loadState) {
                case 0://普通状态
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footerViewHolder.loadText.setText("上拉加载更多...");
                    break;
                case 1://正加载更多
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footerViewHolder.loadText.setText("正加载更多...");
                    break;
                case 2://无状态显示暂无更多
                    footerViewHolder.loadText.setText("暂无更多");
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty order list still shows the footer at position
        // 0.
        return orders.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为FootView
        if ((position + 1) == getItemCount()) {
            // With 4 orders the count is 5, so position 4 is the footer.
            return 1;
        } else {
            return 0;
        }
    }

    // 设置加载状态的方法
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // The whole list is rebound, so every visible order row rebuilds its nested goods list as
        // well.
        notifyDataSetChanged();
    }

    /**
     * Reads the position from the holder at click time, so the listener gets the row's current
     * place.
     */
    protected void bindItemClick(final RecyclerView.ViewHolder holder) {
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getPosition();
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    /**
     * Takes effect for rows bound afterwards; rows already on screen get the handler only on their
     * next bind.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class OrderViewHolder extends RecyclerView.ViewHolder{
        LinearLayout rootView;
        TextView orderNumberText;
        TextView orderDateText;
        TextView scoreText;
        RecyclerView goodsRecycler;
        TextView logisticsText;

        public OrderViewHolder(View itemView) {
            super(itemView);
            rootView = (LinearLayout) itemView.findViewById(R.id.root_view);
            orderNumberText = (TextView) itemView.findViewById(R.id.order_id);
            orderDateText = (TextView) itemView.findViewById(R.id.order_date);
            scoreText = (TextView) itemView.findViewById(R.id.tv_gift_score);
            goodsRecycler = (RecyclerView) itemView.findViewById(R.id.my_order_good_list);
            logisticsText = (TextView) itemView.findViewById(R.id.tv_view_logistics);
        }
    }

}
