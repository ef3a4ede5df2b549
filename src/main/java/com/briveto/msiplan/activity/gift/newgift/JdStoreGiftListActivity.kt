/*
 * Shows a paged list of store gift goods that can be filtered by category, sort order and price
 * range, with pull-to-refresh, load-more on scroll and a badge with the cart item count. onCreate
 * reads the filters from the intent and asks for the first page, builds the adapter and listeners,
 * then asks for the category list and the cart list. Every goods request is built from the same
 * filter fields and pageNum, so those fields are the shared state that refresh, dropdown choices
 * and scrolling all change. Results go into goodsList, which the adapter holds by reference. The
 * adapter's load state gates load-more: 1 is set before a load starts and 2 when a page comes back
 * short or empty.
 */
package com.briveto.msiplan.activity.gift.newgift

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.content.Intent

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.R
import com.briveto.msiplan.api.newgift.AllGoodsTypeListApi
import com.briveto.msiplan.api.newgift.JdStoreGiftListApi
import com.briveto.msiplan.api.newgift.ShoppingCartListApi
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.activity.gift.newgift.newshoppingcart.NewShoppingCartListActivity
import com.briveto.msiplan.adapter.gift.newgift.NewGiftListAdapter
import com.briveto.msiplan.model.newgift.classify.first.AllGoodsTypeListModel
import com.briveto.msiplan.model.newgift.classify.first.AllGoodsTypeListRequestModel
import com.briveto.msiplan.model.newgift.classify.first.AllGoodsTypeListReturnModel
import com.briveto.msiplan.model.newgift.goodslist.AllGoodsListRequestModel
import com.briveto.msiplan.model.newgift.goodslist.AllGoodsListReturnModel
import com.briveto.msiplan.model.newgift.goodslist.AllJDGoodsListMolde
import com.briveto.msiplan.model.newgift.shoppingcarts.ShoppingCartListRequestModel
import com.briveto.msiplan.model.newgift.shoppingcarts.ShoppingCartListReturnModel
import com.briveto.msiplan.recyclerview.WrapContentLinearLayoutManager
import com.briveto.msiplan.view.CornerImageView
import com.briveto.msiplan.view.dropdown.LQRDropdownLayout

import kotlinx.android.synthetic.main.activity_new_gift_list.*

import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

class JdStoreGiftListActivity : BaseActivity() {

    private var adapter: NewGiftListAdapter? = null
    /**
     * Starts at 1. Load-more raises it, refresh and any filter change reset it to 1, and a failed
     * request lowers it again when above 1, so the next scroll asks for the same page.
     */
    private var pageNum = 1
    /**
     * Sent as the page size and also compared with each result's count: a page with fewer than 10
     * items means no more pages.
     */
    private var pageSize = 10
    /**
     * Filled from the category response and read by setupDropdown to build the first dropdown
     * column.
     */
    var typeList: MutableList<AllGoodsTypeListModel>? = ArrayList()

    private var keyword = ""
    /**
     * sortType, priceRange and typeId hold the value chosen in the matching dropdown column and
     * are sent as strings in every goods request.
     */
    var sortType = ""
    var priceRange = ""
    val giftType = ""
    private var typeId = ""
    private var sonTypeId = ""
    private var searchWord = ""
    private var hytType = ""
    val shopId = ""
    val orgId = ""
    /**
     * Passed to the category and cart requests, to the adapter and to the cart screen.
     */
    private var shopFlag = "1"

    /**
     * The same list instance is given to the adapter, so clear() or addAll() followed by
     * notifyDataSetChanged() is what updates the screen; pages pile up in it until a reset.
     */
    private val goodsList: MutableList<AllJDGoodsListMolde> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_gift_list)

        readIntentExtras()

        setupAdapter()
        setupClickListeners()
        setupRefreshAndScroll()

        // Asked for once at creation. The categories fill the dropdown and the cart count fills
        // the badge on the corner image.
        val typeListRequest = AllGoodsTypeListRequestModel("20", "1",shopFlag)
        requestTypeList(typeListRequest)

        val cartRequest = ShoppingCartListRequestModel("10", "1", "1",shopFlag)
        requestShoppingCart(cartRequest)

    }

    /**
     * Besides reading extras, shows the title and cart icon, sets the title and sends the first
     * page request with the filters taken from the intent.
     */
    private fun readIntentExtras() {
        top_title.visibility = View.VISIBLE
        right_corner_image.visibility = View.VISIBLE

        // typeId is only overwritten when the extra is present, so without it typeId stays an
        // empty string; the other extras are assigned directly.
        if (intent.getStringExtra("typeId") != null)
            typeId = intent.getStringExtra("typeId")

        sonTypeId = intent.getStringExtra("sonTypeId")

        sortType = intent.getStringExtra("sortType")

        priceRange = intent.getStringExtra("priceRange")

        searchWord = intent.getStringExtra("searchWord")

        hytType = intent.getStringExtra("hytType")

        //设置标题
        top_title.text = getString(R.string.gift_list)
        when ((giftType)) {
            "1" -> top_title.text = getString(R.string.gift_list)
        }

        // First request: page size 10, page 1, plus the filters read above.
        val goodsListRequestModel = AllGoodsListRequestModel(pageSize.toString(), pageNum.toString(), typeId, sonTypeId, sortType, priceRange, searchWord, hytType)
        requestGoodsList(goodsListRequestModel)
    }

    /**
     * Builds three dropdown columns, each a LinkedHashMap from visible label to the value sent to
     * the server; insertion order is the display order.
     */
    private fun setupDropdown() {
        findViewById<LQRDropdownLayout>(R.id.drop_down_layout).setCols(3)

        //商品分类
        val items0 = ArrayList<LinkedHashMap<String, String>>()

        val items_map_0 = LinkedHashMap<String, String>()
        // The first category entry maps to an empty value; a later typeName equal to an earlier
        // key replaces that key's value but keeps its place.
        items_map_0.put("全类别", "")

        if (typeList != null && typeList!!.size > 0) {
            for (i in 0..(typeList!!.size - 1)) {
                items_map_0.put(typeList!![i].typeName, typeList!![i].typeId)
            }
        }

        items0.add(items_map_0)

        val items_map_1 = LinkedHashMap<String, String>()
        items_map_1.put("系统默认", "")
        // The two labelled price orders, low to high and high to low, send "2" and "3".
        items_map_1.put("价格从低到高", "2")
        items_map_1.put("价格从高到低", "3")
        items0.add(items_map_1)

        val items_map_2 = LinkedHashMap<String, String>()
        items_map_2.put("全范围", "")
        // Each price band label maps to a code from "1" to "7", in ascending order of band.
        items_map_2.put("0-5000", "1")
        items_map_2.put("5000-1万", "2")
        items_map_2.put("1万-2万", "3")
        items_map_2.put("2万-4万", "4")
        items_map_2.put("4万-7万", "5")
        items_map_2.put("7万-10万", "6")
        items_map_2.put("10万以上", "7")
        items0.add(items_map_2)


        findViewById<LQRDropdownLayout>(R.id.drop_down_layout).setData(null, items0)

        //设置item单项被选中的监听器
        findViewById<LQRDropdownLayout>(R.id.drop_down_layout).setOnDropdownListListener(object : LQRDropdownLayout.DropdownListListener {
            override fun onDropdownListSelected(indexOfButton: Int, indexOfList: Int, textOfList: String?, valueOfList: String?) {
                Log.e("test", "indexOfButton==" + indexOfButton)
                Log.e("test", "indexOfList==" + indexOfList)
                Log.e("test", "textOfList==" + textOfList)
                Log.e("test", "valueOfList==" + valueOfList)
                // indexOfButton tells which column changed: 0 category, 1 sort, 2 price. Each
                // branch stores the value, empties the list, goes back to page 1 and refetches, so
                // the new filter starts from the first page. A null value would become the string
                // "null" through toString().
                when (indexOfButton) {
                    0 -> {
                        typeId = valueOfList.toString()
                        goodsList.clear()
                        adapter?.notifyDataSetChanged()
                        pageNum = 1
                        val goodsListRequestModel = AllGoodsListRequestModel(pageSize.toString(), pageNum.toString(), typeId, sonTypeId, sortType, priceRange, searchWord, hytType)
                        requestGoodsList(goodsListRequestModel)
                    }
                    1 -> {
                        sortType = valueOfList.toString()
                        goodsList.clear()
                        adapter?.notifyDataSetChanged()
                        pageNum = 1
                        val goodsListRequestModel = AllGoodsListRequestModel(pageSize.toString(), pageNum.toString(), typeId, sonTypeId, sortType, priceRange, searchWord, hytType)
                        requestGoodsList(goodsListRequestModel)
                    }
                    2 -> {
                        priceRange = valueOfList.toString()
                        goodsList.clear()
                        adapter?.notifyDataSetChanged()
                        pageNum = 1
                        val goodsListRequestModel = AllGoodsListRequestModel(pageSize.toString(), pageNum.toString(), typeId, sonTypeId, sortType, priceRange, searchWord, hytType)
                        requestGoodsList(goodsListRequestModel)
                    }
                }
            }

            override fun onDropdownListOpen() {

            }

            override fun onDropdownListClosed() {

            }
        })
    }

    private fun setupClickListeners() {
        back.setOnClickListener {
            finish()
        }

        // Opens the cart screen and passes this screen's shop flag, gift type, shop id and org id
        // along.
        right_corner_image.setOnClickListener {
            val intent = Intent(this, NewShoppingCartListActivity::class.java)
            intent.putExtra("isShopFlag", shopFlag)
            intent.putExtra("giftType", giftType)
            intent.putExtra("shopId", shopId)
            intent.putExtra("orgId", orgId)
            startActivity(intent)
        }
    }

    private fun setupRefreshAndScroll() {
        setupRefresh()
        setupScrollListener()
    }

    /**
     * Pull-to-refresh empties the list and asks for page 1 with the current filters. The spinner
     * is turned off in the goods listener.
     */
    private fun setupRefresh() {
        findViewById<SwipeRefreshLayout>(R.id.swipe_RefreshLayout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                pageNum = 1
                goodsList?.clear()
                adapter?.notifyDataSetChanged()
                val goodsListRequestModel = AllGoodsListRequestModel(pageSize.toString(), pageNum.toString(), typeId, sonTypeId, sortType, priceRange, searchWord, hytType)
                requestGoodsList(goodsListRequestModel)
            }
        })
    }

    private fun setupScrollListener() {
        findViewById<RecyclerView>(R.id.gift_list).setOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var lastVisiblePosition: Int = 0

            // When scrolling stops and the last visible row is the adapter's last item
            // (lastVisiblePosition 9 with itemCount 10), the next page is asked for. This happens
            // only if loadState is neither 1 nor 2. Setting state 1 before the request keeps a
            // second stop from sending it twice.
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastVisiblePosition + 1 == adapter?.itemCount) {
                        if (adapter?.loadState != 2 && adapter?.loadState != 1) {
                            pageNum++

                            adapter?.setLoadState(1)
                            val goodsListRequestModel = AllGoodsListRequestModel(pageSize.toString(), pageNum.toString(), typeId, sonTypeId, sortType, priceRange, searchWord, hytType)
                            requestGoodsList(goodsListRequestModel)
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Records the last visible row on every scroll, for onScrollStateChanged to check
                // when scrolling ends.
                val layoutManager = recyclerView!!.layoutManager as LinearLayoutManager
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
            }
        })
    }

    private fun setupAdapter() {
        // The adapter gets goodsList itself, not a copy, so later changes to the list show up
        // after a notify.
        adapter = NewGiftListAdapter(this, goodsList, giftType, shopId, orgId,shopFlag)

        val layoutManager = WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        findViewById<RecyclerView>(R.id.gift_list).itemAnimator = DefaultItemAnimator()
        findViewById<RecyclerView>(R.id.gift_list).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.gift_list).adapter = adapter
    }

    /**
     * Category results are appended to typeList and the dropdown is rebuilt from the whole list.
     */
    private val typeListListener = object : HttpOnNextListener<AllGoodsTypeListReturnModel>() {
        override fun onNext(returnModel: AllGoodsTypeListReturnModel?) {
            if (returnModel != null) {
                typeList?.addAll(returnModel.allGoodsTypeList)
                setupDropdown()
            }
        }

        override fun onCacheNext(str: String) {
            // Cached JSON is parsed into the BaseResultEntity wrapper and its body goes through
            // onNext, so cached and live data take the same path.
            val cacheModel = Gson().fromJson<BaseResultEntity<AllGoodsTypeListReturnModel>>(str, object : TypeToken<BaseResultEntity<AllGoodsTypeListReturnModel>>() {}.type)
            onNext(cacheModel.body)

        }

        override fun onError(throwable: Throwable) {
            super.onError(throwable)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    private val goodsListListener = object : HttpOnNextListener<AllGoodsListReturnModel>() {
        override fun onNext(returnModel: AllGoodsListReturnModel?) {
            if (returnModel != null) {
                // A non-empty page is appended and shown, and the load state goes back to 0. If
                // the page is short the state then becomes 2, so 7 items with pageSize 10 ends
                // paging. A null or empty list sets 2 directly.
                if (returnModel.allJDGoodsList != null && returnModel.allJDGoodsList.size > 0) {
                    goodsList?.addAll(returnModel.allJDGoodsList)
                    adapter?.notifyDataSetChanged()

                    if (pageNum == 1) {
                        adapter?.setLoadState(0)
                        findViewById<SwipeRefreshLayout>(R.id.swipe_RefreshLayout).isRefreshing = false
                    } else {
                        adapter?.setLoadState(0)
                    }

                    if (returnModel.allJDGoodsList.size < pageSize)
                        adapter?.setLoadState(2)
                } else {
                    adapter?.setLoadState(2)
                }
            }

            // Runs after every result, null included, so the refresh spinner never stays on after
            // a response.
            findViewById<SwipeRefreshLayout>(R.id.swipe_RefreshLayout).isRefreshing = false
        }

        override fun onCacheNext(str: String) {
            // Same cache path as the category listener, parsed into the goods result type.
            val cacheModel = Gson().fromJson<BaseResultEntity<AllGoodsListReturnModel>>(str, object : TypeToken<BaseResultEntity<AllGoodsListReturnModel>>() {}.type)
            onNext(cacheModel.body)
        }

        override fun onError(throwable: Throwable) {
            super.onError(throwable)
            // Undoes the increment made by load-more so the failed page can be asked for again;
            // page 1 stays at 1. The load state goes back to 0 so scrolling can retry.
            if (pageNum > 1) {
                pageNum--
            }
            adapter?.setLoadState(0)
            findViewById<SwipeRefreshLayout>(R.id.swipe_RefreshLayout).isRefreshing = false
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    private val cartListListener = object : HttpOnNextListener<ShoppingCartListReturnModel>() {
        override fun onNext(returnModel: ShoppingCartListReturnModel?) {
            if (returnModel != null) {
                // A count that is present and not "0" is shown on the badge. "0", null or a null
                // result clears the badge to an empty text.
                if (returnModel.count != null && returnModel.count != "0")
                    findViewById<CornerImageView>(R.id.right_corner_image).setCornerText(returnModel.count)
                else
                    findViewById<CornerImageView>(R.id.right_corner_image).setCornerText("")
            } else {
                findViewById<CornerImageView>(R.id.right_corner_image).setCornerText("")
            }
        }

        override fun onCacheNext(str: String) {
            // Cached cart JSON is unwrapped the same way and its body goes through onNext.
            val cacheModel = Gson().fromJson<BaseResultEntity<ShoppingCartListReturnModel>>(str, object : TypeToken<BaseResultEntity<ShoppingCartListReturnModel>>() {}.type)
            onNext(cacheModel.body)
        }

        override fun onError(throwable: Throwable) {
            super.onError(throwable)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    /**
     * Each request method builds its API object with its listener and this activity, sets the
     * request model and hands it to the HttpManager singleton; the result comes back through that
     * listener.
     */
    private fun requestTypeList(request: AllGoodsTypeListRequestModel) {
        val httpGiftTypeModel = AllGoodsTypeListApi(typeListListener, this)
        httpGiftTypeModel.setRequestModel(request)
        HttpManager.getInstance().doHttpDeal(httpGiftTypeModel)
    }

    /**
     * Every goods request, whether first page, refresh, filter change or load-more, goes through
     * here to goodsListListener.
     */
    private fun requestGoodsList(request: AllGoodsListRequestModel) {
        val httpModel = JdStoreGiftListApi(goodsListListener, this)
        httpModel.setRequestModel(request)
        HttpManager.getInstance().doHttpDeal(httpModel)
    }

    /**
     * The cart request is made only once, in onCreate, so the badge shows the count from when the
     * screen opened.
     */
    private fun requestShoppingCart(request: ShoppingCartListRequestModel) {
        val httpModel = ShoppingCartListApi(cartListListener, this)
        httpModel.setRequestModel(request)
        HttpManager.getInstance().doHttpDeal(httpModel)
    }
}
