/*
 * Shows a paged sales ranking list with weekly and monthly tabs, pull-to-refresh and load-more on
 * scroll. Every path builds a SaleRankingRequestModel from pageSize, pageNumber and rankType, then
 * calls loadRankingList, which hands a SaleRankingApi to HttpManager. Responses, live or cached,
 * come back through listener into handleRankingResult. That method appends rows to rankingList,
 * which the adapter was built with, and then moves the adapter's load state: 0 hides the footer, 1
 * means loading and 2 means everything is loaded.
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
import com.briveto.msiplan.adapter.sign.SalesRankingListAdapter
import com.briveto.msiplan.sign.SaleRankingApi
import com.briveto.msiplan.model.sign.saleranking.SaleRankIngListModel
import com.briveto.msiplan.model.sign.saleranking.SaleRankingRequestModel
import com.briveto.msiplan.model.sign.saleranking.SaleRankingReturnModel
import com.briveto.msiplan.recyclerview.WrapContentLinearLayoutManager
import kotlinx.android.synthetic.main.activity_sales_ranking_list.*
import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

/**
 * 销售排行列表
 */
class SalesRankingListActivity : BaseActivity() {
    private var adapter: SalesRankingListAdapter? = null
    /**
     * Used both as the request size and as the threshold in handleRankingResult: a page shorter
     * than this ends paging.
     */
    private var pageSize = 10
    private val weeklyType = 1 //周排行
    /**
     * Sent as the string "0" in the request's rank type field.
     */
    private var monthlyType = 0 //月排行
    private var rankType = weeklyType //默认显示周排行
    private var pageNumber = 1
    /**
     * The same list is handed to the adapter, so every clear or addAll here is followed by
     * notifyDataSetChanged.
     */
    private val rankingList: MutableList<SaleRankIngListModel> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sales_ranking_list)
        // The first page is requested before initRecyclerView creates the adapter, which is why
        // the result handler reaches the adapter only through safe calls.
        initTitleAndLoad()
        initRecyclerView()
        bindRankingTabs()
        initListeners()
    }

    private fun initTitleAndLoad() {
        top_title.visibility = View.VISIBLE
        top_title.text = getString(R.string.sales_ranking)
        loadRankingList(SaleRankingRequestModel(pageSize.toString(),
                pageNumber.toString(), rankType.toString()
                ))

    }

    /**
     * Both tab handlers use adapter!!, so they depend on initRecyclerView having run earlier in
     * onCreate.
     */
    private fun bindRankingTabs() {
        back.setOnClickListener {
            finish()
        }
        ll_weekly_rankings.setOnClickListener {
            rankType = weeklyType
            tv_weekly_rankings.setTextColor(resources.getColor(R.color.shotgun_blue))
            iv_weekly_rankings.visibility = View.VISIBLE
            tv_monthly_rankings.setTextColor(resources.getColor(R.color.black))
            iv_monthly_rankings.visibility = View.GONE
            // Page is reset before the request, so handleRankingResult treats the reply as a first
            // page and stops the refresh spinner.
            pageNumber = 1
            rankingList?.clear()
            adapter!!.notifyDataSetChanged()
            loadRankingList(SaleRankingRequestModel(pageSize.toString(),
                    pageNumber.toString(), rankType.toString()
            ))
        }
        ll_monthly_rankings.setOnClickListener {
            rankType = monthlyType
            tv_monthly_rankings.setTextColor(resources.getColor(R.color.shotgun_blue))
            iv_monthly_rankings.visibility = View.VISIBLE
            tv_weekly_rankings.setTextColor(resources.getColor(R.color.black))
            iv_weekly_rankings.visibility = View.GONE
            pageNumber = 1
            rankingList?.clear()
            adapter!!.notifyDataSetChanged()
            loadRankingList(SaleRankingRequestModel(pageSize.toString(),
                    pageNumber.toString(), rankType.toString()
            ))
        }
    }

    /**
     * 初始化监听
     */
    private fun initListeners() {
        //下拉刷新
        bindRefreshListener()
        //上拉加载及监听
        bindScrollListener()
    }

    /**
     * 列表初始化
     */
    private fun initRecyclerView() {
        adapter = SalesRankingListAdapter(this, rankingList)
        val mLayoutManager: RecyclerView.LayoutManager = WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        gift_list.itemAnimator = DefaultItemAnimator()
        gift_list.layoutManager = mLayoutManager
        gift_list.adapter = adapter
    }

    private fun bindRefreshListener() {
        //下拉刷新
        swipe_RefreshLayout.setOnRefreshListener {
            // Refresh follows the same reset-clear-reload sequence as a tab switch, but keeps the
            // current rankType.
            pageNumber = 1
            rankingList?.clear()
            adapter?.notifyDataSetChanged()
            loadRankingList(SaleRankingRequestModel(pageSize.toString(),
                    pageNumber.toString(), rankType.toString()
                    ))

        }
    }

    /**
     * 上拉加载
     */
    private fun bindScrollListener() {
        gift_list.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var lastVisibleItem = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Fires only when scrolling stops on the last adapter position: with itemCount 11
                // and lastVisibleItem 10, 10 + 1 == 11 triggers a load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter?.itemCount) {
                    // 2: 已全部加载
                    if (adapter?.loadState != 2) {
                        // The page is advanced before the request; onError undoes this if the
                        // request fails.
                        pageNumber++
                        // 1: 加载中
                        adapter?.setLoadState(1)
                        loadRankingList(SaleRankingRequestModel(pageSize.toString(),
                                pageNumber.toString(), rankType.toString()
                        ))
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val mLayoutManager = recyclerView!!.layoutManager as LinearLayoutManager
                    // Cached on every scroll so onScrollStateChanged can compare it without
                    // querying the layout manager.
                    lastVisibleItem = mLayoutManager.findLastVisibleItemPosition()
            }

        })
    }

    private fun loadRankingList(requestModel: SaleRankingRequestModel) {
        // A new API object is created per request, but all of them report to the one shared
        // listener.
        val manager = SaleRankingApi(listener, this)
        manager.setRequestModel(requestModel)
        HttpManager.getInstance().doHttpDeal(manager)
    }

    /**
     * 获取销售排行接口
     */
    private var listener: HttpOnNextListener<*> = object : HttpOnNextListener<Any?>() {
        override fun onNext(result: Any?) {
            // A null result is passed on unchanged; handleRankingResult then only stops the
            // spinner.
            val baseResult = result as SaleRankingReturnModel?
            //处理返回结果
            handleRankingResult(baseResult)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // Rolls back only a failed load-more: if page 3 fails while loading, pageNumber
            // returns to 2 and the footer hides, so the next scroll to the end asks for page 3
            // again.
            if (pageNumber > 1 && adapter?.loadState == 1) {
                pageNumber--
                adapter?.setLoadState(0)
            }
        }

        override fun onCancel() {
            super.onCancel()
        }

        override fun onCacheNext(cache: String) {
            // Cached JSON is parsed with the type token defined alongside, and its body goes
            // through onNext, so cached and live data share one path.
            val result = Gson().fromJson<BaseResultEntity<SaleRankingReturnModel>>(cache, AllGoodsListResultTypeToken().type)
            onNext(result.body)
        }
    }

    /**
     * A null or empty page adds nothing. A null page leaves the load state as it was; an empty
     * later page marks the list as fully loaded.
     */
    private fun handleRankingResult(baseResult: SaleRankingReturnModel?) {
        if (baseResult != null) {
            if (baseResult.saleRankIngList != null && baseResult.saleRankIngList.size > 0) {
                rankingList?.addAll(baseResult.saleRankIngList)
                adapter?.notifyDataSetChanged()
                // 0: 隐藏底部加载
                if (pageNumber == 1) {
                    adapter?.setLoadState(0)
                    swipe_RefreshLayout.isRefreshing = false
                } else {
                    adapter?.setLoadState(0)
                }
                // A short page ends paging: 7 rows against a pageSize of 10 sets state 2, so later
                // scrolls to the end send no request.
                if (baseResult.saleRankIngList.size < pageSize) {
                    adapter?.setLoadState(2)
                }
            } else if (pageNumber > 1) {
                adapter?.setLoadState(2)
            }
        }
        // Runs on every outcome, including a null result, so the spinner never stays on after a
        // reply.
        swipe_RefreshLayout.isRefreshing = false
    }
}
