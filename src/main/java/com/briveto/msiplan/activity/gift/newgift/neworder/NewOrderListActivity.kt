/*
 * Shows a paged list of gift orders, loading pageSize orders per request and appending each page
 * to orderList, which backs the adapter. onCreate wires the title, the back button,
 * pull-to-refresh and the scroll listener, then asks for page 1. Pull-to-refresh clears the list
 * and starts again at page 1. Stopping a scroll at the last item asks for the next page unless the
 * adapter's load state is 2. Live and cached replies both go through the listener to
 * handleOrderList, which updates the list, the load state and the refresh spinner. Tapping an
 * order opens NewOrderInfoActivity with its order number.
 */
package com.briveto.msiplan.activity.gift.newgift.neworder

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.google.gson.Gson
import com.briveto.msiplan.R
import com.briveto.msiplan.api.newgift.NewOrderListApi
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.adapter.gift.newgift.NewMyOrderListAdapter
import com.briveto.msiplan.model.newgift.order.orderlist.NewOrderList
import com.briveto.msiplan.model.newgift.order.orderlist.NewOrderListRequestModel
import com.briveto.msiplan.model.newgift.order.orderlist.NewOrderListReturnModel
import com.briveto.msiplan.recyclerview.WrapContentLinearLayoutManager

import kotlinx.android.synthetic.main.activity_new_my_order_list.*

import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

/**
 *
 * Description : 新版京东订单列表
 *
 */

class NewOrderListActivity : BaseActivity() {
    private var adapter: NewMyOrderListAdapter? = null
    /**
     * Shared with the adapter; each page is appended here and pull-to-refresh empties it.
     */
    private val orderList = ArrayList<NewOrderList>()
    //分页加载第几页
    private var pageNumber = 1
    //分页加载的数量
    private val pageSize = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_my_order_list)
        initTitle()
        initBackButton()
        // The refresh spinner cycles through red, blue and green.
        swipeRefreshLayout.setColorSchemeColors(
                android.graphics.Color.RED, android.graphics.Color.BLUE,
                android.graphics.Color.GREEN)
        initListeners()
        initAdapter()
        //请求列表数据
        requestOrderList(NewOrderListRequestModel("$pageSize", "$pageNumber"))
    }

    private fun initTitle() {
        top_title.visibility = View.VISIBLE
        top_title.text = getString(R.string.gift_hall_order_center)
    }

    private fun initListeners() {
        initRefresh()
        initScroll()
    }

    private fun initRefresh() {
        swipeRefreshLayout.setOnRefreshListener {
            // The list is cleared and the adapter notified before the request, so the old rows
            // vanish while page 1 is fetched.
            pageNumber = 1
            orderList.clear()
            adapter?.notifyDataSetChanged()
            requestOrderList(NewOrderListRequestModel("$pageSize", "$pageNumber"))
        }
    }

    private fun initScroll() {
        my_order_list.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Updated on every scroll event so the idle check sees the latest last visible
            // position.
            private var lastVisibleItem: Int = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // True only when the final adapter position is on screen, for example position
                    // 10 with itemCount 11; a null adapter never matches.
                    if (lastVisibleItem + 1 == adapter?.itemCount) {
                        // load state 2: everything has been loaded
                        if (adapter?.loadState != 2) {
                            // The page number is advanced and state 1 is set before the request,
                            // so each idle stop at the end asks for the next page until state 2 is
                            // reached.
                            pageNumber++
                            adapter?.setLoadState(1)
                            requestOrderList(NewOrderListRequestModel("$pageSize", "$pageNumber"))
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The cast works because initAdapter installs a LinearLayoutManager subclass.
                val layoutManager = recyclerView!!.layoutManager as LinearLayoutManager
                lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            }
        })
    }

    private fun initAdapter() {
        adapter = NewMyOrderListAdapter(this, orderList)
        val layoutManager = WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        my_order_list.itemAnimator = DefaultItemAnimator()
        my_order_list.layoutManager = layoutManager
        my_order_list.adapter = adapter

        // A click opens the detail screen for the order at the tapped position, passing its number
        // under the key NewOrderInfoActivity reads.
        adapter!!.setItemClickListener(object : NewMyOrderListAdapter.OnItemClickListener {
            override fun onItemClick(v: View, p: Int) {
                //订单详情
                val intent = Intent(this@NewOrderListActivity, NewOrderInfoActivity::class.java)
                intent.putExtra("orderNumber", orderList[p]?.orderNumber)
                startActivity(intent)
            }
        })
    }

    private fun initBackButton() {
        back.setOnClickListener {
            finish()
        }
    }

    /**
     * 订单列表的回调
     */
    private val listener: HttpOnNextListener<out Any> = object : HttpOnNextListener<Any>() {
        override fun onNext(o: Any?) {
            val model = o as NewOrderListReturnModel?
            handleOrderList(model)
        }

        override fun onCacheNext(cache: String) {
            val typeToken: OrderListTypeToken = OrderListTypeToken()
            val cacheResult: BaseResultEntity<NewOrderListReturnModel> = Gson().fromJson(cache, typeToken.getType())
            onNext(cacheResult.body)
        }

        override fun onError(e: Throwable) {
            // On failure state 2 is set, so scrolling to the end asks for no more pages until a
            // later non-empty page sets state 0 again; the spinner is stopped too.
            adapter?.setLoadState(2)
            swipeRefreshLayout.isRefreshing = false
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    /**
     * 处理订单
     */
    private fun handleOrderList(model: NewOrderListReturnModel?) {
        // A null model or list leaves both the items and the load state untouched; only the
        // spinner is stopped at the end.
        val list = model?.orderList
        list?.also {
            if (it.size > 0) {
                // Pages are appended, so the rows of page 2 follow those of page 1.
                orderList.addAll(it)
                adapter?.notifyDataSetChanged()

                if (pageNumber == 1) {
                    adapter?.setLoadState(0)
                    swipeRefreshLayout.isRefreshing = false
                } else {
                    adapter?.setLoadState(0)
                }
                // A short page ends paging: with pageSize 10, a page of 7 orders sets state 2,
                // while a full page of 10 keeps state 0 so the next end-of-list stop asks for
                // another page.
                if (it.size < pageSize) {//数据全部请求完毕，不再加载
                    adapter?.setLoadState(2)
                }
            } else {
                // An empty page also means there are no more orders.
                adapter?.setLoadState(2)
            }
        }
        // Runs for every reply that reaches here, null ones included, so the spinner stops once a
        // response is handled.
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * 请求订单列表
     */
    private fun requestOrderList(requestModel: NewOrderListRequestModel) {
        // Each request builds a new Api object bound to the shared listener.
        val newOrderListApi = NewOrderListApi(listener, this@NewOrderListActivity)
        newOrderListApi.setRequestModel(requestModel)
        HttpManager.getInstance().doHttpDeal(newOrderListApi)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1001 with result code 1001 and isSuccess true reloads from page 1;
        // every other result is ignored.
        when (requestCode) {
            1001 -> when (resultCode) {
                1001 -> if (data != null && data.getBooleanExtra("isSuccess", false)) {
                    pageNumber = 1
                    requestOrderList(NewOrderListRequestModel("$pageSize", "$pageNumber"))
                }
                else -> {
                }
            }
            else -> {
            }
        }
    }
}
