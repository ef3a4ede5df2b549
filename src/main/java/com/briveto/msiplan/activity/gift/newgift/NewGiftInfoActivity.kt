/*
 * Shows the details of one gift item and lets the user add it to the cart or exchange it directly.
 * On creation it makes the picture square, reads goodsId and isShopFlag from the intent, and
 * starts the goods-detail and cart-list requests. Each request builds an Api object around one of
 * four listener objects and hands it to HttpManager. Each listener's onNext casts the result to
 * its model type, then either fills views or starts another activity. The detail callback sets
 * goodsInfo and goodsCode, which the add and exchange buttons read later, and isShopFlag is
 * forwarded in every request and started intent.
 */
package com.briveto.msiplan.activity.gift.newgift

import android.annotation.TargetApi
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.briveto.msiplan.R
import com.briveto.msiplan.api.newgift.AddShoppingCartApi
import com.briveto.msiplan.api.newgift.GoodsInfoApi
import com.briveto.msiplan.api.newgift.InsertOrderApi
import com.briveto.msiplan.api.newgift.ShoppingCartListApi
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.activity.gift.newgift.neworder.NewOrderConfirmActivity
import com.briveto.msiplan.activity.gift.newgift.newshoppingcart.NewShoppingCartListActivity
import com.briveto.msiplan.model.newgift.addshoppingcart.AddShoppingCartRequestModel
import com.briveto.msiplan.model.newgift.goodsInfo.GoodsInfoRequestModel
import com.briveto.msiplan.model.newgift.goodsInfo.GoodsInfoReturnModel
import com.briveto.msiplan.model.newgift.goodsInfo.MyTagHandler
import com.briveto.msiplan.model.newgift.order.insertorder.GoodsListModel
import com.briveto.msiplan.model.newgift.order.insertorder.InsertOrderRequestModel
import com.briveto.msiplan.model.newgift.order.insertorder.InsertOrderReturnModel
import com.briveto.msiplan.model.newgift.shoppingcarts.ShoppingCartListRequestModel
import com.briveto.msiplan.model.newgift.shoppingcarts.ShoppingCartListReturnModel
import com.briveto.msiplan.view.HtmlImageGetter
import com.briveto.selfservice.model.Marker
import kotlinx.android.synthetic.main.activity_new_gift_info.*

import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

class NewGiftInfoActivity : BaseActivity() {
    /**
     * Stays null until the detail callback runs; the exchange button reads its fields through safe
     * calls, so an early tap sends nulls.
     */
    private var goodsInfo: GoodsInfoReturnModel? = null
    private var remark = ""
    private var source = ""
    private var channel = ""
    private var goodsId = ""
    /**
     * Filled from the detail result's goodsId rather than the intent's goodsId, and sent by
     * add-to-cart; it is still empty if tapped before details arrive.
     */
    private var goodsCode = ""
    /**
     * Set to "1" on every add tap, so each tap adds a single unit.
     */
    private var selectedCount = ""
    /**
     * Taken from the intent and passed unchanged into every request model and every intent this
     * screen starts.
     */
    private var isShopFlag = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the next calls, because they touch the synthetic view
        // references and the callbacks they trigger update those views.
        setContentView(R.layout.activity_new_gift_info)
        adjustImageSize()
        loadIntentData()
        bindClickListeners()
    }

    /**
     * 请求添加购物车消息回调
     */
    private val addCartListener: HttpOnNextListener<*> = object : HttpOnNextListener<Any>() {
        override fun onNext(t: Any) {
            // The cast assumes the API delivers a Marker; any other type would throw
            // ClassCastException here.
            onAddCart(t as Marker)
        }

        // Opens the cart screen, then requests the cart list again so the badge count on this
        // screen is current when the user returns.
        private fun onAddCart(result: Marker?) {
            val intent = Intent(this@NewGiftInfoActivity, NewShoppingCartListActivity::class.java)
            intent.putExtra("isShopFlag", isShopFlag)
            startActivity(intent)
            requestCartList(ShoppingCartListRequestModel("", "",
                "1", isShopFlag))
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }

        override fun onCacheNext(cache: String) {
            // Parses the string with AddCartResultToken's type so Gson builds a Marker body
            // instead of a generic map; a null body produces no onNext call.
            val result = Gson().fromJson<BaseResultEntity<Marker>>(cache, AddCartResultToken().type)
            result.body?.let { onNext(it) }
        }
    }
    /**
     * 请求商品详情消息回调
     */
    private val goodsInfoListener: HttpOnNextListener<*> = object : HttpOnNextListener<Any>() {
        override fun onNext(t: Any) {
            onGoodsInfo(t as GoodsInfoReturnModel)
        }

        private fun onGoodsInfo(result: GoodsInfoReturnModel?) {
            if (result != null) {
                goodsInfo = result
                // Shows the placeholder drawable until the picture at picPath has loaded into the
                // square image view.
                Glide.with(this@NewGiftInfoActivity).load(result.picPath).placeholder(R.mipmap.place_holder_big).into(iv_gift_info)
                tv_gift_name.text = result.goodsName
                tv_integration.text = result.scorePrice
                tv_sales_volume.text = "月兑换" + result.saleNum
                tv_webView.movementMethod = LinkMovementMethod.getInstance()// 设置了才能点击
                setIntroduction(result.introduction)
                // Saved for the add-to-cart request, which otherwise keeps sending the empty
                // initial value.
                goodsCode = result.goodsId
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }

        override fun onCacheNext(cache: String) {
            // Same cache path as the other listeners, using the detail token so the body becomes a
            // GoodsInfoReturnModel.
            val result = Gson().fromJson<BaseResultEntity<GoodsInfoReturnModel>>(cache, GoodsInfoResultToken().type)
            result.body?.let { onNext(it) }
        }
    }
    /**
     * 请求购物车列表消息回调
     */
    private val cartListListener: HttpOnNextListener<*> = object : HttpOnNextListener<Any>() {
        override fun onNext(t: Any) {
            onCartList(t as ShoppingCartListReturnModel)
        }

        private fun onCartList(result: ShoppingCartListReturnModel?) {
            if (result != null) {
                // A null or "0" count clears the badge text; any other value, such as "3", is
                // shown as is.
                if (result.count == null || result.count == "0") {
                    right_corner_image.setCornerText("")
                } else {
                    right_corner_image.setCornerText(result.count)
                }

            } else {
                // A missing result also clears the badge, so stale counts are not left visible.
                right_corner_image.setCornerText("")
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }

        override fun onCacheNext(cache: String) {
            val result = Gson().fromJson<BaseResultEntity<ShoppingCartListReturnModel>>(cache, CartListResultToken().type)
            result.body?.let { onNext(it) }

        }
    }
    /**
     * 请求下单消息回调
     */
    private val insertOrderListener: HttpOnNextListener<*> = object : HttpOnNextListener<Any>() {
        override fun onNext(t: Any) {
            onInsertOrder(t as InsertOrderReturnModel)
        }

        private fun onInsertOrder(result: InsertOrderReturnModel?) {
            // Navigation only happens when an order number came back; otherwise the tap has no
            // visible effect.
            if (result != null && result.orderNumber != null) {
                val intent = Intent(this@NewGiftInfoActivity, NewOrderConfirmActivity::class.java)
                intent.putExtra("orderNumber", result.orderNumber)
                intent.putExtra("isShopFlag", isShopFlag)
                startActivity(intent)
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }

        override fun onCacheNext(cache: String) {
            val result = Gson().fromJson<BaseResultEntity<InsertOrderReturnModel>>(cache, InsertOrderResultToken().type)
            result.body?.let { onNext(it) }
        }
    }

    /**
     * load Intent data
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private fun loadIntentData() {
        top_title.visibility = TextView.VISIBLE
        top_title.text = getString(R.string.gift_hall_gift_detail)
        right_corner_image.visibility = ImageView.VISIBLE

        // Both extras must be supplied by the caller, because a missing one makes the assignment
        // to these non-null properties fail.
        goodsId = intent.getStringExtra("goodsId")
        isShopFlag = intent.getStringExtra("isShopFlag")

        // The detail and cart-count requests are dispatched back to back, and their callbacks may
        // arrive in either order since each updates separate views.
        requestGoodsInfo(GoodsInfoRequestModel(goodsId, isShopFlag))
        requestCartList(ShoppingCartListRequestModel("", "", "1", isShopFlag))
    }

    fun adjustImageSize() {
        val metric = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metric)

        val screenWidth = metric.widthPixels
        // Height is set equal to width so the picture area is square; for example, a
        // 1080-pixel-wide screen gives a 1080×1080 area.
        val screenHeight = screenWidth

        iv_gift_info.layoutParams = LinearLayout.LayoutParams(screenWidth, screenHeight)

    }
    /**
     * bind Click Listeners
     */
    private fun bindClickListeners() {
        back.setOnClickListener {
            finish()
        }
        right_corner_image.setOnClickListener {
            val intent = Intent(this@NewGiftInfoActivity, NewShoppingCartListActivity::class.java)
            intent.putExtra("isShopFlag", isShopFlag)
            startActivity(intent)
        }
        add_btn.setOnClickListener {
            selectedCount = "1"
            // goodsCode comes from the detail result, and the quantity is always the "1" set just
            // above.
            requestAddToCart(AddShoppingCartRequestModel(goodsCode,
                selectedCount, "0" , isShopFlag))
        }
        exchange_btn.setOnClickListener {
            val goodsList = ArrayList<GoodsListModel>()
            // Builds a one-item order from the loaded details with quantity "1"; any field is null
            // if details have not arrived.
            goodsList.add(GoodsListModel(goodsInfo?.goodsId, goodsInfo?.goodsName,
                goodsInfo?.showPrice, goodsInfo?.agreeMoney, goodsInfo?.scorePrice,
                "1", goodsInfo?.picPath))
            requestInsertOrder(InsertOrderRequestModel("", goodsList,
                "1", isShopFlag))
        }
    }
    /**
     * 请求添加购物车信息
     */
    private fun requestAddToCart(model: AddShoppingCartRequestModel) {
        // Same pattern as the other request helpers: wrap the listener in an Api, attach the
        // model, then dispatch through the shared HttpManager.
        val addCartApi = AddShoppingCartApi(addCartListener, this@NewGiftInfoActivity)
        addCartApi.setRequestModel(model)
        HttpManager.getInstance().doHttpDeal(addCartApi)
    }
    /**
     * 请求商品详情信息
     */
    private fun requestGoodsInfo(model: GoodsInfoRequestModel) {
        val goodsInfoApi = GoodsInfoApi(goodsInfoListener, this@NewGiftInfoActivity)
        goodsInfoApi.setRequestModel(model)
        HttpManager.getInstance().doHttpDeal(goodsInfoApi)
    }

    /**
     * 显示商品介绍（HTML）
     */
    fun setIntroduction(url: String) {
        // The image getter is bound to tv_webView so that images referenced in the HTML are
        // resolved for that view.
        val iGetter = HtmlImageGetter(this, tv_webView)
        try {
            // API 24 and later need the overload with a mode flag; older releases use the
            // two-handler overload, and both use MyTagHandler.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val htmlSpanned = Html.fromHtml(url, Html.FROM_HTML_MODE_LEGACY, iGetter, MyTagHandler())
                tv_webView.text = htmlSpanned
            } else {
                val htmlSpanned = Html.fromHtml(url, iGetter, MyTagHandler())
                tv_webView.text = htmlSpanned
            }
        } catch (e: Exception) {
        }
    }
    /**
     * 请求商品购物车信息
     */
    private fun requestCartList(model: ShoppingCartListRequestModel) {
        // The listener updates the cart badge when the count returns; this is called on start and
        // after each add-to-cart.
        val cartListApi = ShoppingCartListApi(cartListListener, this@NewGiftInfoActivity)
        cartListApi.setRequestModel(model)
        HttpManager.getInstance().doHttpDeal(cartListApi)
    }
    /**
     * 请求商品订单信息
     */
    private fun requestInsertOrder(model: InsertOrderRequestModel) {
        // The result goes to insertOrderListener, which opens the order confirmation screen only
        // if an order number is returned.
        val insertOrderApi = InsertOrderApi(insertOrderListener, this@NewGiftInfoActivity)
        insertOrderApi.setRequestModel(model)
        HttpManager.getInstance().doHttpDeal(insertOrderApi)
    }

}
