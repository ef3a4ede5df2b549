/*
 * Shows a shopping cart in a swipe-menu RecyclerView and lets the user select rows, change
 * quantities, delete rows and submit the selected rows as an order. Each quantity change, delete
 * or order goes to the server first through HttpManager, and the matching HttpOnNextListener then
 * updates cartItems, the list the adapter was built on. Each list, quantity or delete response
 * ends with updateTotalPrice, which refreshes the total label and the submit button. Because
 * responses arrive later, clickedPosition, increaseFlag and removeFlag carry the row and kind of
 * the last action from the click handler to its callback. shopFlag comes from the launching
 * intent, is sent with every request and is passed on to the order confirmation screen.
 */
package com.briveto.msiplan.activity.gift.newgift.newshoppingcart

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
import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.activity.gift.newgift.neworder.NewOrderConfirmActivity
import com.briveto.msiplan.adapter.gift.newgift.NewShoppingCartListAdapter
import com.briveto.msiplan.api.newgift.AddShoppingCartApi
import com.briveto.msiplan.api.newgift.DeleteShoppingCartApi
import com.briveto.msiplan.api.newgift.InsertOrderApi
import com.briveto.msiplan.api.newgift.ShoppingCartListApi
import com.briveto.msiplan.model.newgift.addshoppingcart.AddShoppingCartRequestModel
import com.briveto.msiplan.model.newgift.deleteshoppingcart.DeleteShoppingCartRequestModel
import com.briveto.msiplan.model.newgift.order.insertorder.GoodsListModel
import com.briveto.msiplan.model.newgift.order.insertorder.InsertOrderRequestModel
import com.briveto.msiplan.model.newgift.order.insertorder.InsertOrderReturnModel
import com.briveto.msiplan.model.newgift.shoppingcarts.ListShoppingCartModel
import com.briveto.msiplan.model.newgift.shoppingcarts.ShoppingCartListRequestModel
import com.briveto.msiplan.model.newgift.shoppingcarts.ShoppingCartListReturnModel
import com.briveto.msiplan.recyclerview.DividerItemDecoration
import com.briveto.msiplan.util.NumberUtils
import com.briveto.selfservice.model.Marker
import com.briveto.selfservice.recyclerview.FullyLinearLayoutManager
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView
import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

/**
 * 购物车
 */
class NewShoppingCartListActivity : BaseActivity() {
    private var searchKeyword = ""
    private var sortOrder = ""
    private var sortField = ""
    /**
     * Set from the "isShopFlag" intent extra in initTitleBar, then included in every request model
     * and forwarded when the order confirmation screen is opened.
     */
    private var shopFlag = ""

    /**
     * Set true by a swipe delete and false by plus or minus. When it is true, addCartCallback
     * removes the row at clickedPosition instead of changing its count.
     */
    var removeFlag = false
    /**
     * Adapter position of the row whose add or delete request is outstanding. The callbacks index
     * cartItems with it when the response arrives, so it must still point at the same row by then.
     */
    var clickedPosition: Int = 0
    private var cartAdapter: NewShoppingCartListAdapter? = null
    /**
     * Backing list shared by reference with the adapter. The callbacks change it in place and then
     * call notifyDataSetChanged so the rows redraw.
     */
    private val cartItems = mutableListOf<ListShoppingCartModel>()
    /**
     * Paging values used only in the first list request from onCreate, sent as strings: page 1
     * with 10 rows.
     */
    private var pageNumber = 1
    private var pageSize = 10
    /**
     * Tells addCartCallback whether the confirmed change was plus, which adds one to the local
     * count, or minus, which subtracts one.
     */
    var increaseFlag = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_shopping_cart_list)

        initTitleBar()
        initRecyclerView()
        initClickListeners()

        // Runs last because it needs shopFlag from initTitleBar, and its callback writes into the
        // adapter that initRecyclerView creates.
        requestShoppingCartList(ShoppingCartListRequestModel(pageSize.toString(), pageNumber.toString(), "0", shopFlag))
    }

    private fun initTitleBar() {
        findViewById<TextView>(R.id.top_title).setVisibility(View.VISIBLE)
        findViewById<TextView>(R.id.top_title).setText(getString(R.string.gift_hall_shopping_cart))
        // shopFlag is assigned here, so initTitleBar must run before any request model is built.
        shopFlag = intent.getStringExtra("isShopFlag")
    }

    private fun initClickListeners(){
        findViewById<LinearLayout>(R.id.back).setOnClickListener {
            finish()
        }

        // Toggles every row at once: if any row is unselected, all rows become selected; otherwise
        // all are cleared. An empty cart takes the clear branch and shows the unselected icon.
        findViewById<RelativeLayout>(R.id.select_all).setOnClickListener {
            if(hasUnselectedItem()){
                for(item in cartItems){
                    item.isSelected = true
                }
                cartAdapter?.notifyDataSetChanged()
                findViewById<ImageView>(R.id.select_all_btn).setImageResource(R.mipmap.select_all_icon)
            }else{
                for(item in cartItems){
                    item.isSelected = false
                }
                cartAdapter?.notifyDataSetChanged()
                findViewById<ImageView>(R.id.select_all_btn).setImageResource(R.mipmap.unselect_all_icon)
            }
            updateTotalPrice()
        }

        // Builds one GoodsListModel per selected row, with the count passed through
        // NumberUtils.formatNumber(..., 2), and sends them all in a single order request.
        // Unselected rows are left out.
        findViewById<TextView>(R.id.submit_btn).setOnClickListener {
            var goodList: MutableList<GoodsListModel> = mutableListOf<GoodsListModel>()
            for(item in cartItems){
                if(item.isSelected){
                    var goodListModel = GoodsListModel(item.commodityId, item.commodityName, item.goodsPrice, item.agreeMoney, item.scorePrice,
                            NumberUtils.formatNumber(item.commodityCount.toDouble(), 2), item.picUrl)
                    goodList.add(goodListModel)
                }
            }
            // The reply goes to insertOrderCallback, which opens the confirmation screen when an
            // order number is returned.
            requestInsertOrder(InsertOrderRequestModel("", goodList, "2", shopFlag))
        }
    }

    /**
     * Returns true at the first unselected row, and false for an empty list or when every row is
     * selected.
     */
    private fun hasUnselectedItem():Boolean{
        for(item in cartItems){
            if(!item.isSelected){
                return true
            }
        }
        return false
    }

    private fun updateTotalPrice(){
        var totalPrice: Double = 0.0
        for(item in cartItems){
            if(item.isSelected){
                var unitPrice: Double = item.scorePrice.toDouble()
                var count: Double = item.commodityCount.toDouble()
                totalPrice += unitPrice * count
            }
        }
        findViewById<TextView>(R.id.total_integral).setText(getString(R.string.gift_hall_total_integral) + NumberUtils.formatNumber(totalPrice, 2))

        // A positive total turns the submit button red and clickable. A zero total, such as when
        // nothing is selected, greys it out and disables clicks.
        if(totalPrice > 0){
            findViewById<TextView>(R.id.submit_btn).setClickable(true)
            findViewById<TextView>(R.id.submit_btn).setTextColor(ContextCompat.getColor(applicationContext, R.color.red))
        }else{
            findViewById<TextView>(R.id.submit_btn).setClickable(false)
            findViewById<TextView>(R.id.submit_btn).setTextColor(ContextCompat.getColor(applicationContext, R.color.common_dark_gray))
        }

    }

    /**
     * 创建侧滑菜单：右侧删除菜单
     */
    private val menuCreator = SwipeMenuCreator { leftMenu, rightMenu, viewType ->

        // MATCH_PARENT 自适应高度，保持和内容一样高；也可以指定菜单具体高度，也可以用WRAP_CONTENT。
        val height = ViewGroup.LayoutParams.MATCH_PARENT

        // Only the right menu gets an item, so no menu appears when swiping toward the left side.
        // The single item is a red delete button 180 pixels wide that matches the row height.
        run {
            // 添加右侧的，如果不添加，则右侧不会出现菜单。
            val addItem = SwipeMenuItem(applicationContext) // 各种文字和图标属性设置。
                    .setBackgroundColor(getResources().getColor(R.color.red))
                    .setText("删除") // 文字，还可以设置文字颜色，大小等。。
                    .setTextColor(Color.WHITE)
                    .setTextSize(13)
                    .setWidth(180)
                    .setHeight(height)
            rightMenu.addMenuItem(addItem) // 在Item右侧添加一个菜单。
        }
    }

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private val menuItemClickListener = object : SwipeMenuItemClickListener { override fun onItemClick(bridge: SwipeMenuBridge) {
        // The menu holds a single item, so every click here is treated as a delete whatever its
        // direction or menu position.
        bridge.closeMenu()

        val direction = bridge.direction // 左侧还是右侧菜单。
        val adapterPosition = bridge.adapterPosition // RecyclerView的Item的position。
        val menuPosition = bridge.position // 菜单在RecyclerView的Item中的Position。

        // The row and the removal mark are stored before the request is sent, because the
        // callbacks read these fields when the response arrives.
        clickedPosition = adapterPosition
        removeFlag = true
        requestDeleteShoppingCart(DeleteShoppingCartRequestModel(cartItems[adapterPosition].commodityId, shopFlag))
    }
    }
    /**
     * Wires the swipe menu and its click listener, the divider, the layout manager and the
     * adapter's row listener, and attaches the adapter last.
     */
    private fun initRecyclerView() {
        cartAdapter = NewShoppingCartListAdapter(this, cartItems)
        findViewById<SwipeMenuRecyclerView>(R.id.shopping_cart_list)?.setItemAnimator(DefaultItemAnimator())
        findViewById<SwipeMenuRecyclerView>(R.id.shopping_cart_list)?.addItemDecoration(DividerItemDecoration(this, 1))
        findViewById<SwipeMenuRecyclerView>(R.id.shopping_cart_list)?.setSwipeMenuCreator(menuCreator)
        findViewById<SwipeMenuRecyclerView>(R.id.shopping_cart_list)?.setSwipeMenuItemClickListener(menuItemClickListener)
        val layoutManager = FullyLinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        findViewById<SwipeMenuRecyclerView>(R.id.shopping_cart_list).setLayoutManager(layoutManager)


        // Each row button's tag holds its adapter position as an Int. The cast throws if the tag
        // is missing or holds another type.
        cartAdapter?.setListener(object : NewShoppingCartListAdapter.CartItemClickListener {
            override fun onItemClick(v: View?) {
                Log.e("test", "v?.tag==" + v?.tag)
                Log.e("test", "v?.id==" + v?.id)
                when (v?.id) {

                    R.id.selected -> {
                        Log.e("test", "position==" + v?.tag)
                        val position = v!!.tag as Int
                        cartItems[position].isSelected = !cartItems[position].isSelected
                        cartAdapter?.notifyDataSetChanged()
                        // Keeps the select-all icon in step with the rows after a single row is
                        // toggled.
                        if(hasUnselectedItem()){
                            findViewById<ImageView>(R.id.select_all_btn).setImageResource(R.mipmap.unselect_all_icon)

                        }else{
                            findViewById<ImageView>(R.id.select_all_btn).setImageResource(R.mipmap.select_all_icon)

                        }
                        updateTotalPrice()
                    }
                    // Minus and plus only send a request. The local count changes later in
                    // addCartCallback, using the clickedPosition and increaseFlag set here.
                    R.id.minus_btn -> {
                        val position = v!!.tag as Int

                        clickedPosition = position
                        increaseFlag = false
                        removeFlag = false

                        Log.e("test", "position==" + position)
                        var count =  NumberUtils.formatNumber(cartItems[position].commodityCount.toDouble(), 2)
                        // Sends the current count minus one, so 3 becomes "2" and a count of 1
                        // sends "0".
                        requestAddShoppingCart(AddShoppingCartRequestModel(cartItems[position].commodityId, (count.toInt() - 1).toString(), "1", shopFlag))
                    }
                    R.id.plus_btn -> {
                        val position = v!!.tag as Int

                        clickedPosition = position
                        increaseFlag = true
                        removeFlag = false

                        Log.e("test", "position==" + position)
                        var count =  NumberUtils.formatNumber(cartItems[position].commodityCount.toDouble(), 2)
                        // Sends the current count plus one, so 3 becomes "4", with the same "1"
                        // argument that minus uses.
                        requestAddShoppingCart(AddShoppingCartRequestModel(cartItems[position].commodityId, (count.toInt() + 1).toString(), "1", shopFlag))
                    }
                }
            }
        })

        findViewById<SwipeMenuRecyclerView>(R.id.shopping_cart_list).setAdapter(cartAdapter)
    }

    /**
     * 查询购物车列表接口回调
     */
    private val cartListCallback = object : HttpOnNextListener<ShoppingCartListReturnModel>() {
        // Receives the list response for the first page requested in onCreate.
        override fun onNext(`object`: ShoppingCartListReturnModel?) {
            onCartListReturned(`object`)
        }

        /**
         * 成功后的回调方法
         */
        fun onCartListReturned(returnModel: ShoppingCartListReturnModel?) {
            // 获取返回结果
            if (returnModel?.listShoppingCart != null && returnModel?.listShoppingCart.size > 0) {
                // Appends rather than replaces, so rows already in cartItems stay. A null or empty
                // list leaves the cart unchanged.
                cartItems.addAll(returnModel?.listShoppingCart)
                cartAdapter?.notifyDataSetChanged()
            }

            // Runs even when no rows were added, so the total label and the submit button state
            // are set after the first response.
            updateTotalPrice()
        }

        // The cached JSON is parsed into a BaseResultEntity, and its body, which may be null, goes
        // through the same onNext path as a live response.
        override fun onCacheNext(cache: String) {
            val cartListResult = Gson().fromJson<BaseResultEntity<ShoppingCartListReturnModel>>(cache, object : TypeToken<BaseResultEntity<ShoppingCartListReturnModel>>() {

            }.type)
            onNext(cartListResult.body)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    /**
     * 添加购物车接口回调
     */
    private val addCartCallback = object : HttpOnNextListener<Marker>() {
        // Receives the server's confirmation of a plus or minus and applies it to the local row.
        override fun onNext(marker: Marker) {
            onAddCartReturned(marker)
        }

        /**
         * 成功后的回调方法
         */
        fun onAddCartReturned(marker: Marker?) {
            // A pending removal drops the row at clickedPosition. Otherwise the count moves by one
            // in the direction recorded in increaseFlag, matching the value that was sent to the
            // server.
            if(removeFlag){
                cartItems.removeAt(clickedPosition)
            }else {
                //加减购物车后修改商品数量
                var count = NumberUtils.formatNumber(cartItems[clickedPosition].commodityCount.toDouble(), 2)

                if(increaseFlag) {
                    cartItems[clickedPosition].commodityCount = (count.toInt() + 1).toString()
                }else{
                    cartItems[clickedPosition].commodityCount = (count.toInt() - 1).toString()
                }
            }

            cartAdapter?.notifyDataSetChanged()

            updateTotalPrice()
        }

        override fun onCacheNext(cache: String) {
            val baseMarker = Gson().fromJson<BaseResultEntity<Marker>>(cache, object : TypeToken<BaseResultEntity<Marker>>() {

            }.type)
            // onNext here takes a non-null Marker, so a cached entry without a body is skipped.
            baseMarker.body?.let { onNext(it) }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    /**
     * 删除购物车接口回调
     */
    private val deleteCartCallback = object : HttpOnNextListener<String>() {
        // Reached after a swipe delete. The row at clickedPosition is removed from cartItems
        // without any check, then the list and the total are refreshed.
        override fun onNext(marker: String) {
            onDeleteCartReturned(marker)
        }

        /**
         * 成功后的回调方法
         */
        fun onDeleteCartReturned(marker: String?) {
            //删除购物车后 删除本地缓存的购物车内商品
            cartItems.removeAt(clickedPosition)

            cartAdapter?.notifyDataSetChanged()

            updateTotalPrice()
        }

        override fun onCacheNext(cache: String) {
            val deleteResult = Gson().fromJson<BaseResultEntity<String>>(cache, object : TypeToken<BaseResultEntity<String>>() {

            }.type)
            // As in addCartCallback, a cached body is forwarded only when it is non-null.
            deleteResult.body?.let { onNext(it) }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    /**
     * 购物车购买接口回调
     */
    private val insertOrderCallback = object : HttpOnNextListener<InsertOrderReturnModel>() {
        override fun onNext(`object`: InsertOrderReturnModel?) {
            onInsertOrderReturned(`object`)
        }

        /**
         * 成功后的回调方法
         */
        fun onInsertOrderReturned(returnModel: InsertOrderReturnModel?) {
            // 获取返回结果
            if (returnModel != null && returnModel?.orderNumber != null) {
                // Opens the confirmation screen only when an order number came back, passing it
                // along with shopFlag. This screen is not finished, so it stays beneath the new
                // one. A null model or order number does nothing.
                val intent = Intent(this@NewShoppingCartListActivity, NewOrderConfirmActivity::class.java)
                intent.putExtra("orderNumber", returnModel?.orderNumber)
                intent.putExtra("isShopFlag", shopFlag)
                startActivity(intent)
            }
        }

        override fun onCacheNext(cache: String) {
            val insertOrderResult = Gson().fromJson<BaseResultEntity<InsertOrderReturnModel>>(cache, object : TypeToken<BaseResultEntity<InsertOrderReturnModel>>() {

            }.type)
            // The body may be null here, and onInsertOrderReturned then does nothing.
            onNext(insertOrderResult.body)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }


    /***************************************** common request start ***************************************************/

    /**
     * 查询购物车列表总入口类
     */
    private fun requestShoppingCartList(requestModel: ShoppingCartListRequestModel) {

        // Each request wraps its model in an Api object bound to the matching callback and to this
        // activity, then hands it to the shared HttpManager instance, which delivers the result to
        // that callback.
        val getShoppingCartListApi = ShoppingCartListApi(cartListCallback, this)
        getShoppingCartListApi.setRequestModel(requestModel)
        HttpManager.getInstance().doHttpDeal(getShoppingCartListApi)
    }

    /**
     * 加入/减少购物车总入口类
     */
    private fun requestAddShoppingCart(requestAddCartModel: AddShoppingCartRequestModel) {

        // Used for both plus and minus. The quantity inside the model decides the direction.
        val addShoppingCartApi = AddShoppingCartApi(addCartCallback, this)
        addShoppingCartApi.setRequestModel(requestAddCartModel)
        HttpManager.getInstance().doHttpDeal(addShoppingCartApi)
    }

    /**
     * 删除购物车总入口类
     */
    private fun requestDeleteShoppingCart(requestDeleteCartModel: DeleteShoppingCartRequestModel) {

        // The reply is handled by deleteCartCallback, which removes the row at clickedPosition.
        val deleteShoppingCartApi = DeleteShoppingCartApi(deleteCartCallback, this)
        deleteShoppingCartApi.setRequestModel(requestDeleteCartModel)
        HttpManager.getInstance().doHttpDeal(deleteShoppingCartApi)
    }

    /**
     * 购物车购买总入口类
     */
    private fun requestInsertOrder(requestOrderCartModel: InsertOrderRequestModel) {

        // The reply is handled by insertOrderCallback, which opens the confirmation screen when an
        // order number is returned.
        val insertOrderApi = InsertOrderApi(insertOrderCallback, this)
        insertOrderApi.setRequestModel(requestOrderCartModel)
        HttpManager.getInstance().doHttpDeal(insertOrderApi)
    }

    /***************************************** common request end ***************************************************/



}
