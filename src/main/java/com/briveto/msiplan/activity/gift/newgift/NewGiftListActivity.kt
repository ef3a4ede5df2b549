/*
 * Shows a paged, filterable list of gift goods with a cart count badge. onCreate reads filters
 * from the intent and starts three independent requests: a goods page, the category list and the
 * cart count. Each request has its own HttpOnNextListener, and each listener parses cached JSON
 * into the same model and passes it to onNext. The category reply builds the three-column
 * drop-down. A drop-down pick, pull-to-refresh or scrolling to the end requests goods again with
 * the current filter fields. pageNumber and the adapter's load state work together to block
 * duplicate next-page requests and to step back after a failure.
 */
package com.briveto.msiplan.activity.gift.newgift

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import com.google.gson.Gson
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.activity.gift.newgift.newshoppingcart.NewShoppingCartListActivity
import com.briveto.msiplan.adapter.gift.newgift.NewGiftListAdapter
import com.briveto.msiplan.api.newgift.AllGoodsListApi
import com.briveto.msiplan.api.newgift.AllGoodsTypeListApi
import com.briveto.msiplan.api.newgift.ShoppingCartListApi
import com.briveto.msiplan.model.newgift.classify.first.AllGoodsTypeListModel
import com.briveto.msiplan.model.newgift.classify.first.AllGoodsTypeListRequestModel
import com.briveto.msiplan.model.newgift.classify.first.AllGoodsTypeListReturnModel
import com.briveto.msiplan.model.newgift.goodslist.AllGoodsListRequestModel
import com.briveto.msiplan.model.newgift.goodslist.AllGoodsListReturnModel
import com.briveto.msiplan.model.newgift.goodslist.AllJDGoodsListMolde
import com.briveto.msiplan.model.newgift.shoppingcarts.ShoppingCartListRequestModel
import com.briveto.msiplan.model.newgift.shoppingcarts.ShoppingCartListReturnModel
import com.briveto.msiplan.recyclerview.WrapContentLinearLayoutManager
import com.briveto.msiplan.view.dropdown.LQRDropdownLayout
import kotlinx.android.synthetic.main.activity_new_gift_list.*
import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

//商品列表页面
class NewGiftListActivity : BaseActivity() {
    /**
     * The page to request, counting from 1. It is reset to 1 whenever the list is cleared, raised
     * by the scroll listener and lowered again when a request fails.
     */
    private var pageNumber: Int = 1
    /**
     * Sent with each goods request and compared with the reply length: a page with fewer than 10
     * items marks the end of the list.
     */
    private var pageSize: Int = 10
    /**
     * Categories from the type-list reply. The reply is appended, not replaced, and initDropDown
     * reads this list to fill the first drop-down column.
     */
    var typeList: MutableList<AllGoodsTypeListModel>? = ArrayList()
        private set

    private var placeholderText = ""
    private var typeId = ""
    private var sonTypeId = ""
    /**
     * Filter values sent with every goods request. Drop-down picks overwrite typeId, sortType and
     * priceRange; only initData sets the others.
     */
    var sortType = ""
    var priceRange = ""
    private var searchWord = ""
    private var hytType = ""
    var giftType = ""//礼品类型
        private set
    var shopId = ""
        private set
    var orgId = ""//组织id（专营店）
        private set
    private var isShopFlag = ""

    private var goodsAdapter: NewGiftListAdapter? = null
    /**
     * Backing list shared with the adapter by reference. Replies are appended to it, so every path
     * that requests page 1 clears it first.
     */
    private val goodsList: MutableList<AllJDGoodsListMolde> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_gift_list)
        initData()
        initRecyclerView()
        initClickListeners()
        initListeners()
        requestGiftTypes(AllGoodsTypeListRequestModel("20", "1", isShopFlag))
        //购物车
        requestCartList(ShoppingCartListRequestModel("10", "1", "1", isShopFlag))
    }

    /**
     * Copies the filters from the intent and starts the first goods request. typeId keeps its
     * empty default when that extra is absent.
     */
    private fun initData() {

        top_title.visibility = View.VISIBLE

        right_corner_image.visibility = View.VISIBLE

        if(intent.getStringExtra("typeId") != null){
            typeId = intent.getStringExtra("typeId")
        }
        sonTypeId = intent.getStringExtra("sonTypeId")
        sortType = intent.getStringExtra("sortType")
        priceRange = intent.getStringExtra("priceRange")
        searchWord = intent.getStringExtra("searchWord")
        hytType = intent.getStringExtra("hytType")
        isShopFlag = intent.getStringExtra("isShopFlag")

        top_title.text = getString(R.string.gift_list)

        when(giftType){
            "1"->top_title.text = getString(R.string.gift_list)
        }

        // The reply is appended to goodsList, which initRecyclerView passes to the adapter.
        requestGoodsList(AllGoodsListRequestModel(pageSize.toString(), pageNumber.toString(), typeId, sonTypeId, sortType, priceRange, searchWord, hytType))
    }

    /**
     * Builds three ordered label-to-value maps, one per drop-down button: category, sort order and
     * price range. The first entry of each map sends an empty value. Labels are the keys, so two
     * categories with the same typeName leave only the later typeId under a single entry.
     */
    private fun initDropDown() {
        drop_down_layout.setCols(3) // 设置所有下拉选项的列数

        val list: ArrayList<LinkedHashMap<String, String>> = ArrayList()

        val mapAllType: LinkedHashMap<String, String> = LinkedHashMap() // LinkedHashMap是有序的
        mapAllType["全类别"] = ""
        if(typeList != null && typeList!!.size > 0){
            for (i in 0..(typeList!!.size - 1)) {
                mapAllType[typeList!![i].typeName] = typeList!![i].typeId
            }
        }
        list.add(mapAllType)

        val mapOrder: LinkedHashMap<String, String> = LinkedHashMap() // LinkedHashMap是有序的
        mapOrder["系统默认"] = ""
        mapOrder["价格从低到高"] = "2"
        mapOrder["价格从高到低"] = "3"
        list.add(mapOrder)

        val mapAllRange: LinkedHashMap<String, String> = LinkedHashMap() // LinkedHashMap是有序的
        mapAllRange["全范围"] = ""
        mapAllRange["0-5000"] = "1"
        mapAllRange["5000-1万"] = "2"
        mapAllRange["1万-2万"] = "3"
        mapAllRange["2万-4万"] = "4"
        mapAllRange["4万-7万"] = "5"
        mapAllRange["7万-10万"] = "6"
        mapAllRange["10万以上"] = "7"
        list.add(mapAllRange)

        drop_down_layout.setData(null, list) // 为下拉布局设置数据
        drop_down_layout.setOnDropdownListListener(object : LQRDropdownLayout.DropdownListListener {
            override fun onDropdownListOpen() {

            }

            override fun onDropdownListClosed() {

            }

            // Each pick stores its value in the filter that matches the button index. It then
            // restarts from page 1 with an empty list, so results for the new filter are not
            // appended to the old ones. Example: picking the third price entry at button 2 sets
            // priceRange to "2" and requests page 1, with typeId and sortType unchanged.
            override fun onDropdownListSelected(indexOfButton: Int, indexOfList: Int, textOfList: String?, valueOfList: String?) {
                Log.e("test", "indexOfButton==" + indexOfButton)
                Log.e("test", "indexOfList==" + indexOfList)
                Log.e("test", "textOfList==" + textOfList)
                Log.e("test", "valueOfList==" + valueOfList)
                when (indexOfButton) {
                    0 -> {
                        typeId = valueOfList.toString()
                        goodsList!!.clear()
                        goodsAdapter?.notifyDataSetChanged()
                        pageNumber = 1
                        requestGoodsList(AllGoodsListRequestModel(pageSize.toString(), pageNumber.toString(), typeId, sonTypeId, sortType, priceRange, searchWord, hytType))
                    }
                    1 -> {
                        sortType = valueOfList.toString()
                        goodsList!!.clear()
                        goodsAdapter?.notifyDataSetChanged()
                        pageNumber = 1
                        requestGoodsList(AllGoodsListRequestModel(pageSize.toString(), pageNumber.toString(), typeId, sonTypeId, sortType, priceRange, searchWord, hytType))
                    }
                    2 -> {
                        priceRange = valueOfList.toString()
                        goodsList!!.clear()
                        goodsAdapter?.notifyDataSetChanged()
                        pageNumber = 1
                        requestGoodsList(AllGoodsListRequestModel(pageSize.toString(), pageNumber.toString(), typeId, sonTypeId, sortType, priceRange, searchWord, hytType))
                    }
                }
            }
        })

    }

    private fun initClickListeners() {
        back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // Opens the cart screen and passes it the same four fields that initRecyclerView gives the
        // adapter.
        right_corner_image.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent = Intent(this@NewGiftListActivity, NewShoppingCartListActivity::class.java)
                intent.putExtra("giftType", giftType)
                intent.putExtra("shopId", shopId)
                intent.putExtra("orgId", orgId)
                intent.putExtra("isShopFlag", isShopFlag)
                startActivity(intent)
            }
        })
    }

    private fun initListeners() {
        initRefreshLayout()
        initScrollListener()

    }


    /**
     * Restarts paging by clearing the list and requesting page 1. The goods listener stops the
     * spinner on both success and error.
     */
    private fun initRefreshLayout() {
        swipe_RefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                pageNumber = 1
                goodsList?.clear()
                goodsAdapter?.notifyDataSetChanged()
                requestGoodsList(AllGoodsListRequestModel(pageSize.toString(), pageNumber.toString(), typeId, sonTypeId, sortType, priceRange, searchWord, hytType))
            }
        })
    }

    private fun initScrollListener() {
        gift_list.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var lastVisiblePosition: Int = 0

            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 滑到最后一项且还有更多数据时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == goodsAdapter?.getItemCount() && goodsAdapter?.loadState != 2 && goodsAdapter?.loadState != 1) {
                    pageNumber++

                    goodsAdapter?.setLoadState(1)
                    requestGoodsList(AllGoodsListRequestModel(pageSize.toString(), pageNumber.toString(), typeId, sonTypeId, sortType, priceRange, searchWord, hytType))
                }

            }

            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Records the last visible position on every scroll for the idle check. The cast
                // requires a LinearLayoutManager.
                val layoutManager: LinearLayoutManager = recyclerView!!.getLayoutManager() as LinearLayoutManager
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
            }
        })

    }

    /**
     * The adapter holds goodsList itself, so later addAll calls followed by notifyDataSetChanged
     * update the rows on screen.
     */
    private fun initRecyclerView() {
        goodsAdapter = NewGiftListAdapter(this, goodsList, giftType, shopId, orgId, isShopFlag)
        var layoutManager = WrapContentLinearLayoutManager(this, WrapContentLinearLayoutManager.VERTICAL, false)
        gift_list.setItemAnimator(DefaultItemAnimator())
        gift_list.setLayoutManager(layoutManager)
        gift_list.setAdapter(goodsAdapter)
    }


    /**
     * 请求礼品类别列表
     */
    private var typeListListener: HttpOnNextListener<Any> = object : HttpOnNextListener<Any>() {
        // A null result is passed on, and handleTypeListResult ignores it.
        override fun onNext(result: Any?) {
            var model: AllGoodsTypeListReturnModel? = result as AllGoodsTypeListReturnModel?
            handleTypeListResult(model)
        }

        // The cache holds the whole reply as JSON. The type token keeps the generic argument so
        // Gson can build it, and only the body goes on to onNext.
        override fun onCacheNext(cache: String) {
            var returnType = GiftTypeResultToken().type
            var result: BaseResultEntity<AllGoodsTypeListReturnModel>? = Gson().fromJson(cache, returnType)
            onNext(result?.body)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    /**
     * The drop-down is built only here, so it stays empty until a non-null category reply arrives.
     */
    private fun handleTypeListResult(allTypeList: AllGoodsTypeListReturnModel?) {
        if (allTypeList != null) {
            typeList?.addAll(allTypeList.allGoodsTypeList)
            initDropDown()
        }
    }

    /**
     * The listener property is initialized when the activity is constructed, so it already exists
     * when onCreate calls this. The result comes back through typeListListener.
     */
    private fun requestGiftTypes(requestModel: AllGoodsTypeListRequestModel) {
        var api = AllGoodsTypeListApi(typeListListener, this)
        api.setRequestModel(requestModel)
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * 请求礼品商品列表
     */
    private var goodsListListener: HttpOnNextListener<Any> = object : HttpOnNextListener<Any>() {
        override fun onNext(result: Any?) {
            var model: AllGoodsListReturnModel? = result as AllGoodsListReturnModel?
            handleGoodsListResult(model)
        }

        override fun onCacheNext(cache: String) {
            var returnType = GoodsListResultToken().type
            var result: BaseResultEntity<AllGoodsListReturnModel>? = Gson().fromJson(cache, returnType)
            onNext(result?.body)
        }

        // The page counter steps back so that the next scroll to the end asks for the same page
        // again. Load state 0 re-enables that trigger. Example: page 3 fails, pageNumber returns
        // to 2, and the next trigger raises it to 3 again.
        override fun onError(e: Throwable) {
            super.onError(e)
            if (pageNumber > 1) {
                pageNumber--
            }
            goodsAdapter?.setLoadState(0)
            swipe_RefreshLayout.isRefreshing = false
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    /**
     * Appends the page to goodsList. A non-empty page resets the load state to 0, then sets it to
     * 2 if the page is shorter than pageSize; an empty page sets 2 at once. Example: 7 items with
     * pageSize 10 sets 2, which stops scroll loading, while exactly 10 keeps 0. The spinner is
     * stopped even for a null result.
     */
    private fun handleGoodsListResult(goodsListResult: AllGoodsListReturnModel?) {
        if (goodsListResult != null) {
            if (goodsListResult?.allJDGoodsList != null && goodsListResult!!.allJDGoodsList.size > 0) {
                goodsList?.addAll(goodsListResult!!.allJDGoodsList)
                goodsAdapter?.notifyDataSetChanged()

                if (pageNumber == 1) {
                    goodsAdapter?.setLoadState(0)
                    swipe_RefreshLayout.isRefreshing = false
                } else {
                    goodsAdapter?.setLoadState(0)
                }
                if (goodsListResult!!.allJDGoodsList.size < pageSize) {
                    //已经没有更多数据了
                    goodsAdapter?.setLoadState(2)
                }
            } else {
                goodsAdapter?.setLoadState(2)
            }
        }
        swipe_RefreshLayout.isRefreshing = false
    }

    private fun requestGoodsList(requestModel: AllGoodsListRequestModel) {
        var api = AllGoodsListApi(goodsListListener, this)
        api.setRequestModel(requestModel)
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * 购物车数量
     */
    private var cartListListener: HttpOnNextListener<Any> = object : HttpOnNextListener<Any>() {
        override fun onNext(result: Any?) {
            var model: ShoppingCartListReturnModel? = result as ShoppingCartListReturnModel?
            handleCartCountResult(model)
        }


        // Shows the count as badge text. A null reply, a null count or a count of "0" all clear
        // the badge.
        fun handleCartCountResult(model: ShoppingCartListReturnModel?) {
            if (model != null) {
                if (model.count != null && model.count != "0") {
                    right_corner_image.setCornerText(model.count)
                } else {
                    right_corner_image.setCornerText("")
                }
            } else {
                right_corner_image.setCornerText("")
            }
        }

        // Uses the same cache path as the other listeners: it parses the stored reply and passes
        // its body to onNext.
        override fun onCacheNext(cache: String) {
            var returnType = CartListResultToken().type
            var result: BaseResultEntity<ShoppingCartListReturnModel>? = Gson().fromJson(cache, returnType)
            onNext(result?.body)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    private fun requestCartList(requestModel: ShoppingCartListRequestModel) {
        var api = ShoppingCartListApi(cartListListener, this)
        api.setRequestModel(requestModel)
        HttpManager.getInstance().doHttpDeal(api)
    }
}
