/*
 * Lists orders with a load-more footer as the final row. getItemCount adds one to the order count,
 * and getItemViewType marks that last position as type 1. Order rows show id, payment time and
 * total, and hold a nested RecyclerView filled by a new GoodOrderListAdapter on every bind. The
 * footer's text and progress bar follow loadState, which changeLoadState sets before refreshing
 * the whole list. A click listener reaches order rows only if it is set before they are bound.
 */
package com.briveto.msiplan.adapter.order;

import android.app.Activity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briveto.msiplan.R;
import com.briveto.msiplan.model.gift.order.list.GoodOrderListModel;
import com.briveto.msiplan.model.gift.order.list.MyOrdersListModel;
import com.briveto.msiplan.util.NumberUtils;

import java.util.List;

/**
 * 我的的订单列表适配器
 */

public class MyOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<MyOrdersListModel> orders; //the data
    private LayoutInflater inflater;
    private OnOrderItemClickListener itemClickListener;
    private Activity activity;
    /**
     * Public and read at bind time. A value outside 0 to 2 matches no case in the footer switch,
     * so a recycled footer keeps whatever it last showed.
     */
    public int loadState = 0; //0.上拉加载更多 1.正在加载 2.暂无更多

    public MyOrderListAdapter(Activity activity, List<MyOrdersListModel> orders) {
        this.orders = orders;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public void setOnItemClickListener(OnOrderItemClickListener listener){
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than 0 or 1, which getItemViewType never returns.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType){
            case 0:
                View orderView = inflater.inflate(R.layout.item_my_order, parent, false);
                viewHolder = new OrderViewHolder(orderView);
                break;
            case 1:
                View footerView = inflater.inflate(R.layout.load_more_footview_layout, parent, false);
                viewHolder = new FooterViewHolder(footerView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OrderViewHolder) {
            final OrderViewHolder orderHolder = (OrderViewHolder) holder;
            orderHolder.orderId.setText(orders.get(position).getSalesAuditId());
            orderHolder.orderDate.setText(orders.get(position).getPaymentTime());

            //订单总额
            String sumPayable = NumberUtils.format(Double.parseDouble(orders.get(position).getSumPayable()), 2);
            // The total is parsed with Double.parseDouble, so sumPayable must be numeric text. It
            // is formatted with 2 passed to NumberUtils.format.
            orderHolder.orderAmount.setText(sumPayable + "积分");

            List<GoodOrderListModel> goods = orders.get(position).getCommodityOrderList();
            // A new adapter and layout manager are built on every bind, so a recycled order row
            // always shows the goods of its current order.
            GoodOrderListAdapter goodOrderListAdapter = new GoodOrderListAdapter(activity, goods);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity,
                    LinearLayoutManager.VERTICAL, false);
            orderHolder.goodList.setItemAnimator(new DefaultItemAnimator());
            orderHolder.goodList.setLayoutManager(linearLayoutManager);
            orderHolder.goodList.setAdapter(goodOrderListAdapter);
            // Forwards touches on the goods list to the row's root view, and returns that view's
            // result as whether the event was consumed.
            orderHolder.goodList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return orderHolder.rootView.onTouchEvent(motionEvent);
                }
            });

            // Only order rows get the click listener; the footer never does.
            bindClickListener(holder);
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // The switch has no default, so only states 0, 1 and 2 change the footer.
            switch(loadState) {
                case 0:
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.loadText.setText("上拉加载更多...");
                    break;
                case 1:
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.loadText.setText("正加载更多...");
                    break;
                case 2:
                    footerHolder.loadText.setText("暂无更多");
                    footerHolder.progressBar.setVisibility(View.GONE);
                    //no-more data
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty order list still has one row.
        return orders.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 3 orders give getItemCount 4. Position 3 gives 3 + 1 == 4, so it is the footer;
        // positions 0 to 2 are orders.
        return (position + 1 == getItemCount()) ? 1: 0;
    }

    /* 上拉加载更多 */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout loadLayout;
        ProgressBar progressBar;
        TextView loadText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar)itemView.findViewById(R.id.pbLoad);
            loadText = (TextView) itemView.findViewById(R.id.tvLoadText);
            loadLayout = (LinearLayout) itemView.findViewById(R.id.loadLayout);
        }
    }

    /*
    * 用于显示我的订单信息
    * 1.订单号
    * 2.订单日期
    * 3.订单金额
    * 4.订单商品列表:商品图片,商品名称,商品数量,商品价格
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootView;
        TextView orderId, orderDate, orderAmount;
        RecyclerView goodList;

        public OrderViewHolder(View itemView) {
            super(itemView);
            rootView = (LinearLayout) itemView.findViewById(R.id.root_view);
            orderId = (TextView) itemView.findViewById(R.id.order_id);
            orderDate = (TextView)itemView.findViewById(R.id.order_date);
            orderAmount = (TextView)itemView.findViewById(R.id.order_amount);
            goodList = (RecyclerView)itemView.findViewById(R.id.my_order_good_list);
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, nested goods lists included, not only the footer.
     */
    public void changeLoadState(int loadState){
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    protected void bindClickListener(final RecyclerView.ViewHolder holder) {
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is read when the click happens, so it reflects the row's place at
                    // that moment rather than at bind time.
                    int pos = holder.getPosition();
                    itemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    /**
     * pos is the row's adapter position, which is also the index into the orders list.
     */
    public interface OnOrderItemClickListener {
        public void onItemClick(View view, int pos);
    }
}
