/*
 * Shows a paged list of gift orders with pull-to-refresh and load-more on scroll. Each request is
 * built from pageIndex and pageSize and sent through HttpManager. Every response lands in the one
 * listener, which appends to orderList (the same list the adapter holds) and sets the adapter's
 * load state: 0 after a non-empty page, 1 while a next page is loading, and 2, which blocks
 * further loading. A pull-to-refresh, or a successful result for request 1001, resets pageIndex to
 * 1 and clears the list before fetching again.
 */
package com.briveto.msiplan.activity.gift.order

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.google.gson.Gson
import com.briveto.msiplan.R
import com.briveto.msiplan.api.gift.order.MyOrderListApi
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.adapter.order.MyOrderListAdapter
import com.briveto.msiplan.model.gift.order.list.MyOrdersListModel
import com.briveto.msiplan.model.gift.order.list.MyOrdersListRequestModel
import com.briveto.msiplan.model.gift.order.list.MyOrdersListReturnModel
import com.briveto.msiplan.recyclerview.WrapContentLinearLayoutManager
import kotlinx.android.synthetic.main.activity_my_order_list.*

import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

class OrderListActivity : BaseActivity() {

    /**
     * The adapter is given this same instance in setupRecyclerView, so every clear or append here
     * must be followed by notifyDataSetChanged.
     */
    private var orderList = ArrayList<MyOrdersListModel>()
    private var adapter: MyOrderListAdapter? = null
    /**
     * Starts at 1, goes up by one before each next-page request, and goes back to 1 on refresh.
     */
    private var pageIndex = 1
    /**
     * Also used as the end-of-data test: a page with fewer items than this stops further loading.
     */
    private var pageSize = 10

    /**
     * Every request uses this single listener, so the responses to all pages append to the same
     * list.
     */
    private val listener = object : HttpOnNextListener<MyOrdersListReturnModel>() {
        override fun onNext(result: MyOrdersListReturnModel?) {
            handleResult(result)
        }

        private fun handleResult(result: MyOrdersListReturnModel?) {
            // A null or empty page leaves the list untouched and marks the end. The spinner is
            // stopped below.
            result?.takeIf { it.orderList != null && it.orderList!!.isNotEmpty() }?.let { result ->
                orderList.addAll(result.orderList!!)
                adapter?.notifyDataSetChanged()
                if (pageIndex == 1) {
                    adapter?.changeLoadState(0)
                    swipeRefreshLayout.isRefreshing = false
                } else {
                    adapter?.changeLoadState(0)
                }
                // A page shorter than the page size means there is nothing more to load
                if (result.orderList!!.size < pageSize) {
                    adapter?.changeLoadState(2)
                }
            }
            // A null result skips this and only stops the spinner.
            if (result != null && result.orderList.isNullOrEmpty()) {
                adapter?.changeLoadState(2)
            }
            swipeRefreshLayout.isRefreshing = false
        }

        override fun onCacheNext(string: String) {
            // The cached JSON is parsed with a TypeToken because the generic envelope type cannot
            // be given as a plain class. Passing its body to onNext makes cached and live results
            // go through the same handling.
            val result = Gson().fromJson<BaseResultEntity<MyOrdersListReturnModel>>(string, OrderResultTypeToken().type)
            onNext(result.body)
        }

        override fun onCancel() {
            super.onCancel()
        }

        override fun onError(e: Throwable) {
            // State 2 stops the scroll listener from requesting more until a later non-empty page
            // sets state 0.
            adapter?.changeLoadState(2)
            swipeRefreshLayout.isRefreshing = false
            super.onError(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_order_list)
        initTitle()
        setupBackButton()
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN)
        initListeners()
        setupRecyclerView()
        fetchOrders(MyOrdersListRequestModel(pageIndex.toString(), pageSize.toString()))
    }

    private fun initTitle() {
        top_title.visibility = View.VISIBLE
        top_title.text = getString(R.string.gift_hall_order_center)
    }

    private fun initListeners() {
        setupRefreshListener()
        setupScrollListener()
    }

    private fun setupRefreshListener() {
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The list is cleared before the fetch so that the new first page replaces the old
                // rows instead of being appended to them.
                pageIndex = 1
                orderList.clear()
                adapter?.notifyDataSetChanged()
                fetchOrders(MyOrdersListRequestModel(pageIndex.toString(), pageSize.toString()))
            }
        })
    }

    private fun setupScrollListener() {
        my_order_list.setOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Updated on every scroll event and read only when scrolling stops.
            private var lastVisiblePosition: Int = 0

            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Load the next page once the last item is visible
                    if (lastVisiblePosition + 1 == adapter?.itemCount) {
                        if (adapter?.loadState == 2) {
                            return
                        } else {
                            // The page index is advanced before the request is sent, and state 1
                            // marks the load as in progress.
                            pageIndex++
                            adapter?.changeLoadState(1)
                            fetchOrders(MyOrdersListRequestModel(pageIndex.toString(), pageSize.toString()))
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // This cast relies on the layout manager set in setupRecyclerView being a
                // LinearLayoutManager.
                lastVisiblePosition = (recyclerView!!.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            }
        })
    }

    private fun setupRecyclerView() {
        adapter = MyOrderListAdapter(this, orderList)
        val layout = WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        my_order_list.itemAnimator = DefaultItemAnimator()
        my_order_list.layoutManager = layout
        my_order_list.adapter = adapter
        adapter!!.setOnItemClickListener(object : MyOrderListAdapter.OnOrderItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                val intent = Intent(this@OrderListActivity, OrderInfoActivity::class.java)
                // The position indexes orderList directly, and the order's salesAuditId is passed
                // under the "orderId" key.
                intent.putExtra("orderId", orderList[position].salesAuditId)
                startActivity(intent)
            }
        })
    }

    private fun setupBackButton() {
        back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    private fun fetchOrders(page: MyOrdersListRequestModel?) {
        // A new api object is made for each request, and all of them report to the shared
        // listener.
        val api = MyOrderListApi(listener, this)
        api.setRequest(page)
        HttpManager.getInstance().doHttpDeal(api)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // The list reloads from page 1 only when both the request code and the result code are
            // 1001 and isSuccess is true.
            1001 ->
                when (resultCode) {
                    1001 -> {
                        if (data != null && data.getBooleanExtra("isSuccess", false)) {
                            pageIndex = 1
                            orderList.clear()
                            adapter?.notifyDataSetChanged()
                            fetchOrders(MyOrdersListRequestModel(pageIndex.toString(), pageSize.toString()))
                        }
                    }
                }
        }
    }
}
