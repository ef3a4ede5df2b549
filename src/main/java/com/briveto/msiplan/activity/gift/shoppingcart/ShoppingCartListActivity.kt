/*
 * Shows the gift shopping cart for the giftType, shopId and orgId passed in the launching intent.
 * It loads the cart items once from the server and keeps a point total for the selected ones. The
 * select, minus and plus views on each row, and the swipe delete item, each send a cart update.
 * The shared position, loading and selectAll fields record which item and which change is pending,
 * so cartUpdateListener can apply that change to cartItems once the server replies. Submit turns
 * the selected items into an order request and, when an order id comes back, opens order
 * confirmation with the same three extras.
 */
package com.briveto.msiplan.activity.gift.shoppingcart

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.activity.gift.order.OrderConfirmActivity
import com.briveto.msiplan.adapter.gift.ShoppingCartListAdapter
import com.briveto.msiplan.api.gift.order.OrderAddApi
import com.briveto.msiplan.gift.shoppingcart.ShoppingCartListApi
import com.briveto.msiplan.gift.shoppingcart.ShoppingCartUpdateApi
import com.briveto.msiplan.model.gift.order.add.OrderAddModel
import com.briveto.msiplan.model.gift.order.add.OrderAddRequestModel
import com.briveto.msiplan.model.gift.order.add.OrderAddReturnModel
import com.briveto.msiplan.model.gift.shoppingcart.list.ShoppingCartListModel
import com.briveto.msiplan.model.gift.shoppingcart.list.ShoppingCartListRequestModel
import com.briveto.msiplan.model.gift.shoppingcart.list.ShoppingCartListReturnModel
import com.briveto.msiplan.model.gift.shoppingcart.update.ShoppingCartUpdateRequestModel
import com.briveto.msiplan.recyclerview.DividerItemDecoration
import com.briveto.msiplan.util.NumberUtils
import com.briveto.selfservice.model.Marker
import com.briveto.selfservice.recyclerview.FullyLinearLayoutManager
import com.yanzhenjie.recyclerview.swipe.SwipeMenu
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView
import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

class ShoppingCartListActivity : BaseActivity() {

    /**
     * Created in initRecyclerView over cartItems; it is nullable, so the handlers call it with a
     * safe call.
     */
    private var adapter: ShoppingCartListAdapter? = null

    private var page = 1
    private var pageSize = 10

    /**
     * Backing list handed to the adapter. Every change made here is followed by
     * notifyDataSetChanged, and the indices in view tags and in position refer into this list.
     */
    private val cartItems = ArrayList<ShoppingCartListModel>()

    /**
     * Like giftType and shopId, this is filled from the launch intent in initData and passed on to
     * OrderConfirmActivity after an order is created. The setter is private, so only this activity
     * changes it.
     */
    var orgId = ""
        private set

    /**
     * Also sent as the parameter of the cart list request in onCreate.
     */
    var giftType = ""
        private set

    var shopId = ""
        private set

    /**
     * True when the pending update is a swipe delete and false for a quantity change. It is passed
     * as the fourth argument of ShoppingCartUpdateRequestModel and read in cartUpdateListener to
     * choose between removing the item and adjusting its count.
     */
    var loading = false

    /**
     * Index in cartItems of the item whose update is in flight. It is set before each update
     * request because the response handler has no other way to find the item.
     */
    var position = 0

    /**
     * Used for quantity changes only: true after plus and false after minus, so cartUpdateListener
     * knows whether to add or subtract one. The select-all button does not read it.
     */
    var selectAll = true

    /**
     * Adds one right-side menu item, 180 pixels wide with a red background, to each row; leftMenu
     * and viewType are not used.
     */
    private val swipeMenuCreator: SwipeMenuCreator = SwipeMenuCreator { leftMenu, rightMenu, viewType ->
        run {
            val width = 180
            val deleteItem = SwipeMenuItem(applicationContext)
                    .setBackgroundColor(resources.getColor(R.color.red))
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setTextSize(13)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            rightMenu.addMenuItem(deleteItem)
        }
    }

    private val swipeMenuItemClickListener = SwipeMenuItemClickListener { bridge ->
        run {
            // The menu closes at once, but the row itself is removed only in cartUpdateListener
            // after the server answers.
            bridge.closeMenu()
            val direction = bridge.direction // 左侧还是右侧菜单。
            val menuPosition = bridge.adapterPosition // RecyclerView的Item的position。
            val menuAdapterPosition = bridge.position // 菜单在RecyclerView的Item中的Position。

            // Setting loading before position and the request makes the reply be handled as a
            // removal of this row; the current count is sent unchanged.
            loading = true
            position = menuPosition

            sendCartUpdateRequest(ShoppingCartUpdateRequestModel(cartItems[menuPosition].commodityId, cartItems[menuPosition].platformCommodityId, cartItems[menuPosition].commodityCount, loading, cartItems[menuPosition].modelId))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_shopping_cart_list)

        // initData must run before the list request because giftType is that request's parameter.
        initData()

        // The adapter exists before the request is sent, so the response handler has something to
        // notify.
        initRecyclerView()

        bindClickListeners()

        //发送请求
        sendCartListRequest(ShoppingCartListRequestModel(giftType))
    }

    private fun initData() {
        findViewById<TextView>(R.id.top_title).visibility = View.VISIBLE
        findViewById<TextView>(R.id.top_title).text = getString(R.string.gift_hall_shopping_cart)

        // The three extras are read with no default, so the launching screen is expected to supply
        // each of them.
        giftType = intent.getStringExtra("giftType")
        shopId = intent.getStringExtra("shopId")
        orgId = intent.getStringExtra("orgId")
    }

    private fun bindClickListeners() {
        findViewById<LinearLayout>(R.id.back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        // Toggles all rows: if any row is unselected, all become selected; otherwise all are
        // cleared. For example, with one selected and one unselected item, a tap selects both and
        // shows the select-all icon, and a second tap clears both.
        findViewById<RelativeLayout>(R.id.select_all).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (hasUnselectedItems()) {
                    for (item in cartItems) {
                        item.isSelected = true
                    }
                    adapter?.notifyDataSetChanged()
                    findViewById<ImageView>(R.id.select_all_btn).setImageResource(R.mipmap.select_all_icon)
                } else {
                    for (item in cartItems) {
                        item.isSelected = false
                    }
                    adapter?.notifyDataSetChanged()
                    findViewById<ImageView>(R.id.select_all_btn).setImageResource(R.mipmap.unselect_all_icon)
                }
                // Recomputed after either branch so that the total and the submit button follow
                // the new selection.
                updateTotalPrice()
            }
        });

        findViewById<TextView>(R.id.submit_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only selected items go into the order, each with its count passed through
                // NumberUtils.formatDecimal with two places.
                val orderAddModels = ArrayList<OrderAddModel>()
                for (item in cartItems) {
                    if (item.isSelected) {
                        val orderAddModel = OrderAddModel(item.commodityName, item.platformCommodityId, item.commodityId, NumberUtils.formatDecimal(item.commodityCount.toDouble(), 2))
                        orderAddModels.add(orderAddModel)
                    }
                }
                sendOrderAddRequest(OrderAddRequestModel(orderAddModels))
            }
        })
    }

    /**
     * Returns true as soon as one item is unselected. An empty cart gives false, so the select-all
     * button then takes the clearing branch.
     */
    private fun hasUnselectedItems(): Boolean {
        for (item in cartItems) {
            if (!item.isSelected) {
                return true
            }
        }
        return false
    }

    /**
     * Sums listPrice times commodityCount over the selected items, both parsed from strings. For
     * example, one selected item at 10 with count 3 plus an unselected one gives 30.0. The submit
     * button is made clickable and red only when the sum is positive; otherwise it is unclickable
     * and grey.
     */
    private fun updateTotalPrice() {
        //更新底部总积分
        var totalIntegral: Double = 0.0
        for (item in cartItems) {
            if (item.isSelected) {
                totalIntegral += item.listPrice.toDouble() * item.commodityCount.toDouble()
            }
        }

        findViewById<TextView>(R.id.total_integral).text = getString(R.string.gift_hall_total_integral) + NumberUtils.formatDecimal(totalIntegral, 2)
        if (totalIntegral > 0) {
            findViewById<TextView>(R.id.submit_btn).isClickable = true
            findViewById<TextView>(R.id.submit_btn).setTextColor(ContextCompat.getColor(applicationContext, R.color.red))
        } else {
            findViewById<TextView>(R.id.submit_btn).isClickable = false
            findViewById<TextView>(R.id.submit_btn).setTextColor(ContextCompat.getColor(applicationContext, R.color.common_dark_gray))
        }
    }


    //初始化列表
    private fun initRecyclerView() {
        // The same cartItems list is given to the adapter, which is why the handlers call
        // notifyDataSetChanged after changing it.
        adapter = ShoppingCartListAdapter(this, cartItems)

        findViewById<SwipeMenuRecyclerView>(R.id.shopping_cart_list)?.itemAnimator = DefaultItemAnimator()

        findViewById<SwipeMenuRecyclerView>(R.id.shopping_cart_list)?.addItemDecoration(DividerItemDecoration(this, 1))

        findViewById<SwipeMenuRecyclerView>(R.id.shopping_cart_list)?.setSwipeMenuCreator(swipeMenuCreator)
        findViewById<SwipeMenuRecyclerView>(R.id.shopping_cart_list)?.setSwipeMenuItemClickListener(swipeMenuItemClickListener)

        findViewById<SwipeMenuRecyclerView>(R.id.shopping_cart_list).setLayoutManager(FullyLinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false))
        // Row views carry their adapter position as an Int tag, and this single listener
        // dispatches on the clicked view's id.
        adapter?.setOnCartClickListener(object : ShoppingCartListAdapter.OnCartClickListener {
            override fun onViewClick(v: View?) {
                Log.e("test", "v?.tag==" + v?.tag)
                Log.e("test", "v?.id==" + v?.id)
                when (v?.id) {
                    R.id.selected -> {
                        //取反
                        val position = v?.tag

                        Log.e("test", "position==" + position)
                        // Selection is local only: it changes the total and the select-all icon
                        // but sends no server request.
                        cartItems[position as Int].isSelected = !cartItems[position].isSelected
                        adapter?.notifyDataSetChanged()
                        if (hasUnselectedItems()) {
                            findViewById<ImageView>(R.id.select_all_btn).setImageResource(R.mipmap.unselect_all_icon)
                        } else {
                            findViewById<ImageView>(R.id.select_all_btn).setImageResource(R.mipmap.select_all_icon)
                        }
                        updateTotalPrice()
                    }
                    R.id.minus_btn -> {
                        // Decrement: selectAll false and loading false tell cartUpdateListener to
                        // subtract one from this row's count once the server accepts the new count
                        // sent here.
                        position = v?.tag as Int
                        selectAll = false
                        loading = false
                        Log.e("test", "position==" + position)
                        val num = NumberUtils.formatDecimal(cartItems[position].commodityCount.toDouble(), 2)
                        sendCartUpdateRequest(ShoppingCartUpdateRequestModel(cartItems[position].commodityId, cartItems[position].platformCommodityId, (num.toInt() - 1).toString(), loading, cartItems[position].modelId))
                    }
                    R.id.plus_btn -> {
                        // Mirrors minus with selectAll true: the request carries the current count
                        // plus one, and the local count is raised only in the response.
                        position = v?.tag as Int
                        selectAll = true
                        loading = false
                        Log.e("test", "position==" + position)
                        val num = NumberUtils.formatDecimal(cartItems[position].commodityCount.toDouble(), 2)
                        sendCartUpdateRequest(ShoppingCartUpdateRequestModel(cartItems[position].commodityId, cartItems[position].platformCommodityId, (num.toInt() + 1).toString(), loading, cartItems[position].modelId))
                    }
                }
            }
        })
        // The adapter is attached only after its click listener has been set.
        findViewById<SwipeMenuRecyclerView>(R.id.shopping_cart_list).adapter = adapter
    }

    /**
     * Handles the cart list request, which is sent only from onCreate.
     */
    private val cartListListener: HttpOnNextListener<ShoppingCartListReturnModel> = object : HttpOnNextListener<ShoppingCartListReturnModel>() {
        override fun onNext(resultModel: ShoppingCartListReturnModel?) { //成功后的操作
            // Items are appended, not replaced. A null or empty result leaves cartItems as it is,
            // but the total is still refreshed so the submit button starts in the right state.
            if (resultModel != null && resultModel.shoppingCarts != null && resultModel.shoppingCarts.size > 0) {
                val list = resultModel.shoppingCarts
                cartItems.addAll(list)
                adapter?.notifyDataSetChanged()
            }
            updateTotalPrice()
        }

        override fun onCacheNext(cache: String) {   //打开缓存后的操作
            // Cached JSON is parsed with the matching type token and its body is fed through
            // onNext, so cached and live replies update the screen the same way.
            val resultModel = Gson().fromJson<BaseResultEntity<ShoppingCartListReturnModel>>(cache, ShoppingCartListReturnTypeToken().type)
            onNext(resultModel.body)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            //TODO 处理错误
        }

        override fun onCancel() {
            super.onCancel()
            //TODO 处理取消
        }
    }

    /**
     * Applies the pending update described by loading, position and selectAll, which must still
     * hold the values set when the request was sent.
     */
    private val cartUpdateListener: HttpOnNextListener<Marker> = object : HttpOnNextListener<Marker>() {
        override fun onNext(resultModel: Marker?) { //成功后的操作
            if (loading) {
                cartItems.removeAt(position)
            } else {
                // Repeats the request's arithmetic on the local count. If the formatted count
                // parses to 3, selectAll true stores "4" and false stores "2".
                val num = NumberUtils.formatDecimal(cartItems[position].commodityCount.toDouble(), 2)
                if (selectAll) {
                    cartItems[position].commodityCount = (num.toInt() + 1).toString()
                } else {
                    cartItems[position].commodityCount = (num.toInt() - 1).toString()
                }
            }
            adapter?.notifyDataSetChanged()
            updateTotalPrice()
        }

        override fun onCacheNext(cache: String) {   //打开缓存后的操作
            val resultModel = Gson().fromJson<BaseResultEntity<Marker>>(cache, ShoppingCartUpdateReturnTypeToken().type)
            onNext(resultModel.body)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            //TODO 处理错误
        }

        override fun onCancel() {
            super.onCancel()
            //TODO 处理取消
        }
    }

    /**
     * Opens OrderConfirmActivity only when the reply has an orderId; otherwise nothing happens and
     * the cart stays on screen.
     */
    private val orderAddListener: HttpOnNextListener<OrderAddReturnModel> = object : HttpOnNextListener<OrderAddReturnModel>() {
        override fun onNext(resultModel: OrderAddReturnModel?) { //成功后的操作
            if (resultModel != null && resultModel.orderId != null) {
                val intent = Intent(this@ShoppingCartListActivity, OrderConfirmActivity::class.java)
                // Passes on the new order id together with the three values this activity
                // received.
                intent.putExtra("orderId", resultModel.orderId)
                intent.putExtra("giftType", giftType)
                intent.putExtra("orgId", orgId)
                intent.putExtra("shopId", shopId)
                startActivity(intent)
            }
        }

        override fun onCacheNext(cache: String) {   //打开缓存后的操作
            val resultModel = Gson().fromJson<BaseResultEntity<OrderAddReturnModel>>(cache, OrderAddReturnTypeToken().type)
            onNext(resultModel.body)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            //TODO 处理错误
        }

        override fun onCancel() {
            super.onCancel()
            //TODO 处理取消
        }
    }


    /**
     * 发送请求
     */
    private fun sendCartListRequest(model: ShoppingCartListRequestModel) {
        // Each send method builds a new api object bound to its listener and this activity, sets
        // the request model, and hands it to the shared HttpManager. The reply arrives in that
        // listener's onNext, or in onCacheNext when it comes from the cache.
        val api = ShoppingCartListApi(cartListListener, this)
        api.setRequestModel(model)
        HttpManager.getInstance().doHttpDeal(api)
    }

    private fun sendCartUpdateRequest(model: ShoppingCartUpdateRequestModel) {
        val api = ShoppingCartUpdateApi(cartUpdateListener, this)
        api.setRequestModel(model)
        HttpManager.getInstance().doHttpDeal(api)
    }

    private fun sendOrderAddRequest(model: OrderAddRequestModel) {
        val api = OrderAddApi(orderAddListener, this)
        api.setRequest(model)
        HttpManager.getInstance().doHttpDeal(api)
    }

}
