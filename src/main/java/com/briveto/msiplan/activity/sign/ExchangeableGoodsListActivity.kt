/*
 * Shows the user's points and a paged list of exchangeable goods, requested pageSize items at a
 * time. onCreate requests page 1, then sets up the RecyclerView, the back button, pull-to-refresh
 * and an end-of-list scroll listener. Each request is an ExchangeListApi run through HttpManager.
 * Network results and cached JSON both reach onNextListener, which appends items to goodsList and
 * updates the adapter's load state. The refresh, scroll and callback code share pageIndex,
 * goodsList and that load state, and together they decide whether another page may be requested.
 */
package com.briveto.msiplan.activity.sign

import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.google.gson.Gson
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.adapter.sign.ExchangeableGoodsListAdapter
import com.briveto.msiplan.sign.ExchangeListApi
import com.briveto.msiplan.model.newgift.classify.first.AllGoodsTypeListModel
import com.briveto.msiplan.model.sign.exchange.ExchangeListRequestModel
import com.briveto.msiplan.model.sign.exchange.ExchangeListReturnModel
import com.briveto.msiplan.model.sign.exchange.SignGoodsListModel
import com.briveto.msiplan.recyclerview.WrapContentLinearLayoutManager
import kotlinx.android.synthetic.main.activity_exchangeable_goods_list.*

import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

class ExchangeableGoodsListActivity : BaseActivity() {

    private var adapter: ExchangeableGoodsListAdapter? = null

    /**
     * Page number sent with each request, starting at 1. Scroll loading increments it, refresh
     * resets it to 1, and a failed later page rolls it back.
     */
    private var pageIndex: Int = 1           //查询起始页码
    /**
     * Sent as the requested page size and also compared with each page's item count to detect the
     * last page.
     */
    private var pageSize: Int = 10          //查询页数大小

    private var goodsTypes: MutableList<AllGoodsTypeListModel> = mutableListOf()

    private var typeId: String = ""
    private var brandId: String = ""
    private var sortType: String = ""
    private var startTime: String = ""
    private var endTime: String = ""
    private var keyword: String = ""

    private val goodsList: MutableList<SignGoodsListModel> = mutableListOf()

    private var category: String = ""
    private var minPrice: String = ""
    private var maxPrice: String = ""
    private var sortField: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exchangeable_goods_list)

        loadInitialData()
        initRecyclerView()
        initBackButton()
        initListeners()
    }

    private fun loadInitialData() {
        top_title.visibility = View.VISIBLE
        top_title.text = getString(R.string.exchangeable_goods)

        sendExchangeRequest(
                ExchangeListRequestModel(
                        pageSize.toString(),
                        pageIndex.toString())
        )
    }


    private fun initBackButton() {
        back.setOnClickListener {
            finish()
        }
    }

    private fun initListeners() {
        initRefreshListener()
        initScrollListener()
    }

    private fun initRefreshListener() {
        swipe_RefreshLayout.setOnRefreshListener {
            // Starting again at page 1 with an emptied list makes the returned first page replace
            // the shown items instead of extending them.
            pageIndex = 1
            goodsList.clear()
            adapter?.notifyDataSetChanged()
            sendExchangeRequest(ExchangeListRequestModel(
                    pageSize.toString(),
                    pageIndex.toString()
            ))
        }
    }

    private fun initScrollListener() {
        gift_list.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Kept from onScrolled because onScrollStateChanged receives no position; it is read
            // when scrolling stops.
            private var lastVisiblePosition: Int = 0
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val mLayoutManager = recyclerView!!.layoutManager as LinearLayoutManager
                lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition()               //获取列表中可见的最后一个item的位置
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {                           //监听滚动事件
                    // Loads more only when the last item is visible: with 10 items, a last visible
                    // index of 9 gives 9 + 1 == 10.
                    if ((lastVisiblePosition + 1) == adapter?.itemCount) {
                        // The code sets 1 while a page request is pending and 2 once a short or
                        // empty page arrives, so either value blocks another request.
                        if (adapter?.loadState == 2 || adapter?.loadState == 1){
                            return
                        }
                        pageIndex++
                        adapter?.setLoadState(1)
                        sendExchangeRequest(ExchangeListRequestModel(
                                pageSize.toString(),
                                pageIndex.toString()
                        ))
                    }
                }
            }
        })
    }



    private fun initRecyclerView() {
        // The adapter is given the same goodsList that the response callback appends to before
        // calling notifyDataSetChanged.
        adapter = ExchangeableGoodsListAdapter(this, goodsList)
        val mLayoutManager = WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        gift_list.itemAnimator = DefaultItemAnimator()
        gift_list.layoutManager = mLayoutManager
        gift_list.adapter = adapter
    }


    private fun sendExchangeRequest(exchangeListRequestModel: ExchangeListRequestModel) {
        // A new ExchangeListApi is built for each request, and each one reports to the single
        // onNextListener below.
        val exchangeListApi = ExchangeListApi(onNextListener, this)
        exchangeListApi.setRequestModel(exchangeListRequestModel)
        val httpManager = HttpManager.getInstance()
        httpManager.doHttpDeal(exchangeListApi)
    }

    /**
     * 接口回调，刷新界面
     */
    private val onNextListener: HttpOnNextListener<*> = object : HttpOnNextListener<ExchangeListReturnModel?>() {
        override fun onNext(returnModel: ExchangeListReturnModel?) {
            handleExchangeResult(returnModel)
        }

        // Applies one response: updates the points text, appends a non-empty page and sets the
        // adapter's load state. A null model or a null item list only ends the refresh indicator.
        fun handleExchangeResult(returnModel: ExchangeListReturnModel?) {
            if (returnModel != null) {
                tv_my_integral.text = returnModel.userIntegral
                val newItems = returnModel.goodsList
                if (newItems != null) {
                    // An empty page leaves the list as it is and marks the end of the data.
                    if (newItems.size > 0) {
                        goodsList.addAll(newItems)
                        adapter?.notifyDataSetChanged()
                        if (pageIndex == 1) {
                            adapter?.setLoadState(0)
                            swipe_RefreshLayout.isRefreshing = false
                        } else {
                            adapter?.setLoadState(0)
                        }
                        // A page shorter than pageSize is taken as the last one: with pageSize 10,
                        // a page of 7 items sets state 2 and stops further scroll loads.
                        if (returnModel.goodsList.size < pageSize) {
                            adapter?.setLoadState(2)
                        }
                    } else {
                        adapter?.setLoadState(2)
                    }
                }
            }
            swipe_RefreshLayout.isRefreshing = false
        }

        override fun onCacheNext(cache: String) {
            val gson = Gson()
            // The cached string is parsed with the full generic type, and its body then goes
            // through onNext, so cached and network data take the same path.
            val exchangeListResult = gson.fromJson<BaseResultEntity<ExchangeListReturnModel>>(cache, AllGoodsListTypeToken().type)
            onNext(exchangeListResult.body)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            swipe_RefreshLayout.isRefreshing = false
            // Undoes the scroll increment so the next scroll to the end requests the same page
            // again: a failed page 3 returns pageIndex to 2, and state 0 reopens loading.
            if (pageIndex > 1) {
                pageIndex--
                adapter?.setLoadState(0)
            }
        }

        override fun onCancel() {
            super.onCancel()
        }

    }
}
