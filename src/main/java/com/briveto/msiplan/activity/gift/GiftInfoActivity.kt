/*
 * Shows one gift's details and lets the user add it to the cart or order it straight away.
 * onCreate reads ids from the launching intent and requests the gift info. The reply fills the
 * banner pager, name, price and two lists, then asks for the cart list so the cart icon can show
 * its badge count. The add button posts a cart add, and its reply asks for the cart list again.
 * The exchange button posts a one-item order, and a reply with an order id opens the order
 * confirmation screen. Each listener casts a live reply to its model, or parses cached JSON with
 * the matching TypeToken subclass and passes the body on to onNext.
 */
package com.briveto.msiplan.activity.gift

import android.annotation.TargetApi
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import galsarex.com.kotlindemo.adapter.BaseRecycleViewAdapter
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.activity.gift.order.OrderConfirmActivity
import com.briveto.msiplan.activity.gift.shoppingcart.ShoppingCartListActivity
import com.briveto.msiplan.adapter.viewpager.MyViewPagerAdapter
import com.briveto.msiplan.api.gift.GiftInfoApi
import com.briveto.msiplan.api.gift.order.OrderAddApi
import com.briveto.msiplan.gift.shoppingcart.ShoppingCartAddApi
import com.briveto.msiplan.gift.shoppingcart.ShoppingCartListApi
import com.briveto.msiplan.binding.ItemGiftDescriptionBinding
import com.briveto.msiplan.binding.ItemGiftInfoPicBinding
import com.briveto.msiplan.model.gift.info.GiftBannerPicModel
import com.briveto.msiplan.model.gift.info.GiftDescriptionModel
import com.briveto.msiplan.model.gift.info.GiftInfoModel
import com.briveto.msiplan.model.gift.info.GiftInfoPicModel
import com.briveto.msiplan.model.gift.info.GiftInfoRequestModel
import com.briveto.msiplan.model.gift.info.GiftInfoReturnModel
import com.briveto.msiplan.model.gift.order.add.OrderAddModel
import com.briveto.msiplan.model.gift.order.add.OrderAddRequestModel
import com.briveto.msiplan.model.gift.order.add.OrderAddReturnModel
import com.briveto.msiplan.model.gift.shoppingcart.add.ShoppingCartAddRequestModel
import com.briveto.msiplan.model.gift.shoppingcart.list.ShoppingCartListRequestModel
import com.briveto.msiplan.model.gift.shoppingcart.list.ShoppingCartListReturnModel
import com.briveto.msiplan.recyclerview.DividerItemDecoration
import com.briveto.msiplan.util.NumberUtils
import com.briveto.selfservice.model.Marker
import com.briveto.selfservice.recyclerview.FullyLinearLayoutManager
import kotlinx.android.synthetic.main.activity_gift_info.*
import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

class GiftInfoActivity : BaseActivity() {
    /**
     * Set only by handleGiftInfo. exchange_btn reads it with safe calls, so an order sent before
     * the info arrives carries a null name and commodity id.
     */
    private var giftInfo: GiftInfoModel? = null
    var descriptionAdapter: BaseRecycleViewAdapter<GiftDescriptionModel, ItemGiftDescriptionBinding>? = null
    var picAdapter: BaseRecycleViewAdapter<GiftInfoPicModel, ItemGiftInfoPicBinding>? = null
    /**
     * Taken from the "index" extra (default 0). It only picks the price background colour.
     */
    private var giftIndex: Int = 0
    /**
     * Sent in the gift info request, the cart add and the order add.
     */
    var platformCommodityId: String = ""
    /**
     * The same list instance backs descriptionAdapter. handleGiftInfo appends to it, so a second
     * info reply would add duplicate rows rather than replace them.
     */
    private var descriptionList: MutableList<GiftDescriptionModel> = ArrayList()
    private var picList: MutableList<GiftInfoPicModel> = ArrayList()
    /**
     * giftType, shopId and orgId are passed on to the cart list and order confirmation screens.
     * giftType also goes into the cart list and cart add requests.
     */
    var giftType = ""
    var shopId = ""
    var orgId: String = ""

    /**
     * readIntentExtras must run before requestGiftInfo, which sends platformCommodityId.
     * initRecyclerViews must run before any reply, because handleGiftInfo notifies the adapters
     * through safe calls and would skip them silently if they were null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gift_info)
        readIntentExtras()
        initRecyclerViews()
        initClickListeners()
        requestGiftInfo(GiftInfoRequestModel(platformCommodityId))
    }

    /**
     * Also shows the title and the cart icon in the top bar before reading the extras.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private fun readIntentExtras() {
        top_title.visibility = View.VISIBLE
        top_title.text = this.getString(R.string.gift_hall_gift_detail)
        right_corner_image.visibility = View.VISIBLE
        giftType = intent.getStringExtra("giftType")
        shopId = intent.getStringExtra("shopId")
        orgId = intent.getStringExtra("orgId")
        platformCommodityId = intent.getStringExtra("platformCommodityId")
        giftIndex = intent.getIntExtra("index", 0)
        // 按列表位置轮换价格背景色
        if (giftIndex % 3 == 0) {
            // Index 4 gives 4 % 3 == 1, so green. A negative index makes Kotlin's % negative, so
            // no branch matches and the layout's own background stays.
            gift_price.background = resources.getDrawable(R.drawable.shape_corner_gift_blue_background)
        } else if (giftIndex % 3 == 1) {
            gift_price.background = resources.getDrawable(R.drawable.shape_corner_gift_green_background)
        } else if (giftIndex % 3 == 2) {
            gift_price.background = resources.getDrawable(R.drawable.shape_corner_gift_red_background)
        }
    }

    private fun initClickListeners() {
        back.setOnClickListener { finish() }

        // The cart icon opens the cart list with the same giftType, shopId and orgId this screen
        // received.
        right_corner_image.setOnClickListener {
            val intent = Intent(this, ShoppingCartListActivity::class.java)
            intent.putExtra("giftType", giftType)
            intent.putExtra("shopId", shopId)
            intent.putExtra("orgId", orgId)
            startActivity(intent)
        }

        add_btn.setOnClickListener {
            // Does nothing until the gift info is loaded with at least one model. The first model's id is
            // always the one added.
            val modelId = giftInfo?.modelList?.firstOrNull()?.modelId ?: return@setOnClickListener
            // The reply goes to cartAddListener, which refreshes the badge count.
            requestCartAdd(ShoppingCartAddRequestModel( platformCommodityId, giftInfo?.commodityId, giftType, modelId))
        }
        // Builds an order with one entry, whose fourth argument is the fixed string "1". The reply
        // reaches handleOrderAdd.
        exchange_btn.setOnClickListener {
            val addList: MutableList<OrderAddModel> = ArrayList()
            addList.add(OrderAddModel(giftInfo?.commodityName, platformCommodityId, giftInfo?.commodityId, "1"))
            requestOrderAdd(OrderAddRequestModel(addList))
        }
    }

    /**
     * Both lists are vertical and have nested scrolling turned off. Each adapter wraps the field
     * list itself, so later addAll calls plus notifyDataSetChanged update the rows in place.
     */
    private fun initRecyclerViews() {
        descriptionAdapter = BaseRecycleViewAdapter(descriptionList, R.layout.item_gift_description, 5)

        gift_attr_list.addItemDecoration(DividerItemDecoration(this, 1))
        gift_attr_list?.setNestedScrollingEnabled(false)
        var layoutManager = FullyLinearLayoutManager(applicationContext, 1, false)
        gift_attr_list.layoutManager = layoutManager
        gift_attr_list.adapter = descriptionAdapter

        picAdapter = BaseRecycleViewAdapter(picList, R.layout.item_gift_info_pic, 6)
        gift_pic_list?.setNestedScrollingEnabled(false)
        layoutManager = FullyLinearLayoutManager(applicationContext, 1, false)
        gift_pic_list.layoutManager = layoutManager
        gift_pic_list.adapter = picAdapter
    }

    /**
     * The request methods all follow one pattern: build the Api with its listener and this
     * activity, set the request model, and hand it to HttpManager. The result comes back through
     * that listener.
     */
    private fun requestGiftInfo(query: GiftInfoRequestModel) {
        val request = GiftInfoApi(infoListener, this)
        request.setRequest(query)// 请求参数设置
        HttpManager.getInstance().doHttpDeal(request)// 执行请求
    }

    private fun requestCartList(query: ShoppingCartListRequestModel) {
        val request = ShoppingCartListApi(cartListListener, this)
        request.setRequestModel(query)// 请求参数设置
        HttpManager.getInstance().doHttpDeal(request)// 执行请求
    }

    private fun requestCartAdd(requestModel: ShoppingCartAddRequestModel) {
        val request = ShoppingCartAddApi(cartAddListener, this)
        request.setRequestModel(requestModel)// 请求参数设置
        HttpManager.getInstance().doHttpDeal(request)// 执行请求
    }

    private fun requestOrderAdd(requestModel: OrderAddRequestModel) {
        val request = OrderAddApi(orderAddListener, this)
        request.setRequest(requestModel)// 请求参数设置
        HttpManager.getInstance().doHttpDeal(request)// 执行请求
    }

    /**
     * Receives the gift info reply, either live or from the cache, and passes it to
     * handleGiftInfo.
     */
    private var infoListener: HttpOnNextListener<Any> = object : HttpOnNextListener<Any>() {
        override fun onNext(returnModel: Any) {
            handleGiftInfo(returnModel as GiftInfoReturnModel)
        }

        // Cached replies are wrapped in BaseResultEntity. Only a non-null body is passed on, so a
        // cached reply without a body never reaches handleGiftInfo.
        override fun onCacheNext(string: String) {
            val giftInfoReturnModel: BaseResultEntity<GiftInfoReturnModel> = Gson().fromJson(string, GiftInfoTypeToken().type)
            giftInfoReturnModel.body?.let { onNext(it) }
        }

        // On error or cancel only the base handling runs. handleGiftInfo is not reached, so the
        // cart badge is not requested either.
        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    /**
     * A null reply leaves the views untouched but still goes on to request the cart list.
     */
    private fun handleGiftInfo(returnModel: GiftInfoReturnModel?) {
        if (returnModel != null) {
            giftInfo = returnModel.platformCommodityEntity

            val focusViewList = ArrayList<View>()
            val inflater = LayoutInflater.from(this)
            // An empty showPicList gives the empty range 0..-1, so the pager gets an adapter with
            // no pages.
            for (i in 0..returnModel.platformCommodityEntity.showPicList.size - 1) {
                val view = inflater.inflate(R.layout.item_viewpager, gift_view_pager, false)
                val bannerImage = view.findViewById(R.id.focus_image) as ImageView
                // Each showPicList entry is cast to GiftBannerPicModel, and Glide loads its
                // picPath into the page's image.
                Glide.with(this@GiftInfoActivity).load((returnModel.platformCommodityEntity.showPicList[i] as GiftBannerPicModel).picPath).into(bannerImage)
                focusViewList.add(view)
            }
            gift_view_pager.adapter = MyViewPagerAdapter(focusViewList)
            gift_name.text = returnModel.platformCommodityEntity.commodityName
            // listPrice is turned into a Double through its string form before
            // NumberUtils.keepPrecision with 2. The text then appends a fixed suffix after the
            // value.
            val price = NumberUtils.keepPrecision(returnModel.platformCommodityEntity.listPrice.toString().toDouble(), 2)
            gift_price.text = "$price" + "积分"
            descriptionList.addAll(returnModel.platformCommodityEntity.attrList)
            descriptionAdapter?.notifyDataSetChanged()

            Log.e("test", "detailPicList.size==" + returnModel.platformCommodityEntity.detailPicList.size)
            picList.addAll(returnModel.platformCommodityEntity.detailPicList)
            picAdapter?.notifyDataSetChanged()
        }
        // Runs after every info reply, null or not, so the badge always loads after the details.
        requestCartList(ShoppingCartListRequestModel(giftType))
    }

    /**
     * Receives the cart list reply, live or cached, and passes it to handleCartList.
     */
    private var cartListListener: HttpOnNextListener<Any> = object : HttpOnNextListener<Any>() {
        override fun onNext(returnModel: Any) {
            handleCartList(returnModel as ShoppingCartListReturnModel)
        }

        override fun onCacheNext(string: String) {
            val entity: BaseResultEntity<ShoppingCartListReturnModel> = Gson().fromJson(string, GiftListTypeToken().type)
            entity.body?.let { onNext(it) }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    /**
     * Shows totalCount as the badge text unless it is null or exactly "0". For example, "3" shows
     * 3, while "0", a null count or a null reply clear the badge.
     */
    private fun handleCartList(returnModel: ShoppingCartListReturnModel?) {
        if (returnModel != null) {
            var totalCount = returnModel.totalCount
            if (totalCount != null && totalCount != "0") {
                Log.e("test", "totalCount==" + totalCount)
                right_corner_image.setCornerText(totalCount)
            } else {
                right_corner_image.setCornerText("")
            }
        } else {
            right_corner_image.setCornerText("")
        }
    }

    /**
     * Receives the cart add reply, live or cached, and passes it to handleCartAdd.
     */
    private var cartAddListener: HttpOnNextListener<Any> = object : HttpOnNextListener<Any>() {
        override fun onNext(returnModel: Any) {
            handleCartAdd(returnModel as Marker)
        }

        override fun onCacheNext(string: String) {
            val entity: BaseResultEntity<Marker> = Gson().fromJson(string, ShoppingCartAddTypeToken().type)
            entity.body?.let { onNext(it) }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    /**
     * The Marker reply is ignored. Asking for the cart list again lets the badge show the count
     * after the add.
     */
    private fun handleCartAdd(returnModel: Marker?) {
        requestCartList(ShoppingCartListRequestModel(giftType))
    }

    /**
     * Receives the order add reply, live or cached, and passes it to handleOrderAdd.
     */
    private var orderAddListener: HttpOnNextListener<Any> = object : HttpOnNextListener<Any>() {
        override fun onNext(returnModel: Any) {
            handleOrderAdd(returnModel as OrderAddReturnModel)
        }

        override fun onCacheNext(string: String) {
            val entity: BaseResultEntity<OrderAddReturnModel> = Gson().fromJson(string, OrderAddTypeToken().type)
            entity.body?.let { onNext(it) }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    /**
     * Opens order confirmation only when the reply carries an orderId. A null reply or a null
     * orderId leaves the screen as it is.
     */
    private fun handleOrderAdd(returnModel: OrderAddReturnModel?) {
        if (returnModel != null) {
            if (returnModel.orderId!=null) {
                val intent = Intent(this, OrderConfirmActivity::class.java)
                intent.putExtra("orderId", returnModel.orderId)
                intent.putExtra("giftType", giftType)
                intent.putExtra("shopId", shopId)
                intent.putExtra("orgId", orgId)
                startActivity(intent)
            }
        }
    }
}
