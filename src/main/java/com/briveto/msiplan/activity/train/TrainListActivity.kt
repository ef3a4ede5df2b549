/*
 * Shows a paged training list in a RecyclerView, filtered by one of three tabs. Resume, tab clicks
 * and swipe refresh all reset page to 1, clear trainList, notify the adapter and request the first
 * page, while scrolling to the end requests the next page. Responses arrive through listener from
 * the network or a cached JSON string. handleTrainList appends them and sets the adapter's load
 * state, and the scroll listener reads that state to decide whether another page may be requested.
 */
package com.briveto.msiplan.activity.train

import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.google.gson.Gson
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.adapter.train.TrainListAdapter
import com.briveto.msiplan.api.TrainListApi
import com.briveto.msiplan.model.train.train.trainlist.TrainListModel
import com.briveto.msiplan.model.train.train.trainlist.TrainListRequestModel
import com.briveto.msiplan.model.train.train.trainlist.TrainListReturnModel
import com.briveto.msiplan.recyclerview.WrapContentLinearLayoutManager
import java.util.ArrayList
import kotlinx.android.synthetic.main.activity_train_list.*
import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

class TrainListActivity : BaseActivity() {
    /**
     * Rows requested per page, and also the threshold in handleTrainList below which paging stops.
     */
    private var pageSize = 10
    /**
     * 1-based page number sent with each request: the scroll listener raises it and onError lowers
     * it again.
     */
    private var page = 1
    private val trainList: MutableList<TrainListModel> = ArrayList()
    private var adapter: TrainListAdapter? = null
    /**
     * Filter sent as the last request field. The tabs set it to "", "1" or "2", and all later
     * reloads and paging reuse it.
     */
    private var type = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_train_list)
        initTitle()
        initRecyclerView()
        initClickListeners()
        initListeners()
    }

    private fun initTitle() {
        top_title.visibility = View.VISIBLE
        top_title.text = getString(R.string.product_training)
    }

    /**
     * This also runs after onCreate, so the screen's first load happens here, and returning to the
     * activity always restarts from page 1.
     */
    override fun onResume() {
        page = 1
        trainList.clear()
        adapter?.notifyDataSetChanged()
        loadTrainList(TrainListRequestModel(pageSize.toString(), page.toString(), "0", type))
        super.onResume()
    }

    private fun initClickListeners() {
        back.setOnClickListener { finish() }
        // Each tab stores its filter, highlights only its own label and restarts from page 1, so
        // rows from the previous filter are not mixed in.
        tv_underway.setOnClickListener {
            type = ""
            tv_underway.setTextColor(resources.getColor(R.color.exame_blue))
            tv_study.setTextColor(resources.getColor(R.color.black))
            tv_examination.setTextColor(resources.getColor(R.color.black))
            page = 1
            trainList?.clear()
            adapter!!.notifyDataSetChanged()
            loadTrainList(TrainListRequestModel(pageSize.toString(), page.toString(), "0", type))
        }

        tv_study.setOnClickListener {
            type = "1"
            tv_underway.setTextColor(resources.getColor(R.color.black))
            tv_study.setTextColor(resources.getColor(R.color.exame_blue))
            tv_examination.setTextColor(resources.getColor(R.color.black))
            page = 1
            trainList?.clear()
            adapter!!.notifyDataSetChanged()
            loadTrainList(TrainListRequestModel(pageSize.toString(), page.toString(), "0", type))
        }

        tv_examination.setOnClickListener {
            type = "2"
            tv_underway.setTextColor(resources.getColor(R.color.black))
            tv_study.setTextColor(resources.getColor(R.color.black))
            tv_examination.setTextColor(resources.getColor(R.color.exame_blue))
            page = 1
            trainList?.clear()
            adapter!!.notifyDataSetChanged()
            loadTrainList(TrainListRequestModel(pageSize.toString(), page.toString(), "0", type))
        }
    }

    private fun initListeners() {
        initSwipeRefresh()
        initScrollListener()
    }

    private fun initRecyclerView() {
        adapter = TrainListAdapter(this, trainList)
        val mLayoutManager: RecyclerView.LayoutManager = WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        train_list.setItemAnimator(DefaultItemAnimator())
        train_list.layoutManager = mLayoutManager
        train_list.adapter = adapter
    }

    private fun initSwipeRefresh() {
        // Reloads page 1 with the current filter, and handleTrainList or onError stops the
        // spinner.
        swipe_RefreshLayout.setOnRefreshListener { page = 1
            trainList?.clear()
            adapter?.notifyDataSetChanged()
            loadTrainList(TrainListRequestModel(pageSize.toString(), page.toString(), "0", type))
        }
    }

    private fun initScrollListener() {
        train_list.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var lastVisibleItemPosition = 0

            // Loads the next page once the last item is visible, unless the adapter is in state 2 (no more data)
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Example: with 10 items, position 9 visible gives 9 + 1 == 10, so a page is
                // requested only when scrolling stops at the end.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == adapter?.itemCount) {
                    if (adapter?.loadState != 2) {
                        page += 1
                        // State 1 is set before the request, and the response or onError later
                        // replaces it with 0 or 2.
                        adapter?.setLoadState(1)
                        loadTrainList(TrainListRequestModel(pageSize.toString(), page.toString(), "0", type))
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val linearLayoutManager = recyclerView!!.layoutManager as LinearLayoutManager
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
            }
        })
    }

    private fun loadTrainList(model: TrainListRequestModel) {
        val api = TrainListApi(listener, this)
        api.setRequest(model)
        HttpManager.getInstance().doHttpDeal(api)
    }

    private val listener: HttpOnNextListener<TrainListReturnModel> = object : HttpOnNextListener<TrainListReturnModel>() {
        override fun onNext(model: TrainListReturnModel?) {
            handleTrainList(model)
        }

        override fun onCacheNext(cache: String) {
            // Parses the cached string as the whole result envelope, with GoodsListTypeToken
            // keeping the generic type, and passes only its body on like a network result.
            val trainListResult = Gson().fromJson<BaseResultEntity<TrainListReturnModel>>(cache, GoodsListTypeToken().type)
            onNext(trainListResult.body)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            swipe_RefreshLayout.isRefreshing = false
            // Steps back from the failed page so the next scroll to the end retries it. For
            // example, a failed page 3 leaves page at 2, and the next attempt raises it to 3
            // again.
            if (page > 1) page -= 1
            adapter?.setLoadState(0)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    private fun handleTrainList(model: TrainListReturnModel?) {
        // A null or empty response appends nothing and marks that there is no more data.
        if(model!=null && model.trainList!=null && model.trainList.size>0){
            trainList?.addAll(model.trainList)
            adapter?.notifyDataSetChanged()
            // Both branches set state 0, and only the first page also stops the spinner here.
            if (page == 1) {
                adapter?.setLoadState(0)
                swipe_RefreshLayout.isRefreshing = false
            } else {
                adapter?.setLoadState(0)
            }

            // A short page ends paging: with pageSize 10, a page of 7 rows moves the state from 0
            // to 2, and the scroll listener then requests nothing more until a reload brings rows
            // again.
            if (model.trainList.size < pageSize) {
                adapter?.setLoadState(2)
            }
        } else {
            adapter?.setLoadState(2)
        }
        // Runs for every response, so a refresh that returned no rows also stops the spinner.
        swipe_RefreshLayout.isRefreshing = false
    }
}
