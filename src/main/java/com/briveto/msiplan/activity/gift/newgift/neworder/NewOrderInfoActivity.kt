/*
 * Shows the details of one gift order whose number arrives as the "orderNumber" intent extra.
 * onCreate sets up the title, the goods list view and the back button, and stores the order
 * number. Each onResume then sends a detail request through HttpManager. Both live responses and
 * cached JSON reach showOrderInfo through the listener, which fills in the status, consignee,
 * total and goods fields. The goods list given to the adapter is refilled in place, and the
 * adapter is then notified so it redraws.
 */
package com.briveto.msiplan.activity.gift.newgift.neworder

import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.google.gson.Gson
import com.briveto.msiplan.R
import com.briveto.msiplan.api.newgift.NewOrderConfirmInfoApi
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.adapter.gift.newgift.NewOrderInfoAdapter
import com.briveto.msiplan.model.newgift.order.orderInfo.NewOrderConfirmInfoRequestModel
import com.briveto.msiplan.model.newgift.order.orderInfo.NewOrderConfrimInfoReturnModel
import com.briveto.msiplan.model.newgift.order.orderInfo.OrderInfoGoodsList
import com.briveto.msiplan.recyclerview.WrapContentLinearLayoutManager
import com.briveto.msiplan.util.NumberUtils

import kotlinx.android.synthetic.main.activity_new_order_info.*

import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

/**
 *
 * Description : 新版京东商品订单详情
 *
 */

class NewOrderInfoActivity : BaseActivity() {
    /**
     * Public for reading only; built in initRecyclerView over goodsList.
     */
    var adapter: NewOrderInfoAdapter? = null
        private set
    /**
     * Last non-null model shown; showOrderInfo reads the score and money for the total from it.
     */
    private var orderModel: NewOrderConfrimInfoReturnModel? = null
    private var placeholder = ""
    private var extraText = ""
    private var remark = ""
    /**
     * Handed to the adapter once, then cleared and refilled in place by showOrderInfo.
     */
    private val goodsList = ArrayList<OrderInfoGoodsList>()
    /**
     * Set from the intent in initTitle during onCreate, which runs before onResume sends it in a
     * request.
     */
    private var orderNumber = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_order_info)
        initTitle()
        initRecyclerView()
        initBackButton()
    }

    override fun onResume() {
        super.onResume()
        // Requests on every resume, so coming back to this screen reloads the details.
        requestOrderInfo(NewOrderConfirmInfoRequestModel(orderNumber))
    }

    private fun initTitle() {
        top_title.visibility = View.VISIBLE
        top_title.text = getString(R.string.gift_hall_order_info)
        orderNumber = intent.getStringExtra("orderNumber")
    }

    private fun initBackButton() {
        back.setOnClickListener {
            finish()
        }
    }

    private fun initRecyclerView() {
        adapter = NewOrderInfoAdapter(this, goodsList)
        val layoutManager = WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        commodity_list.itemAnimator = DefaultItemAnimator()
        commodity_list.layoutManager = layoutManager
        commodity_list.adapter = adapter
    }

    /**
     * 订单详情的回调
     */
    private val listener: HttpOnNextListener<out Any> = object : HttpOnNextListener<Any>() {
        override fun onNext(o: Any?) {
            val model = o as NewOrderConfrimInfoReturnModel?
            showOrderInfo(model)
        }

        override fun onCacheNext(cache: String) {
            val typeToken: OrderInfoTypeToken = OrderInfoTypeToken()
            // Cached responses are JSON of the whole BaseResultEntity wrapper; the type token lets
            // Gson restore the generic body type, and the body is then handed to onNext like a
            // live result.
            val cacheResult: BaseResultEntity<NewOrderConfrimInfoReturnModel> = Gson().fromJson(cache, typeToken.getType())
            onNext(cacheResult.body)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    /**
     * 设置订单详情
     */
    private fun showOrderInfo(model: NewOrderConfrimInfoReturnModel?) {
        // A null result is ignored, leaving whatever was shown before unchanged.
        if (model == null) return
        orderModel = model
        order_no.text = intent.getStringExtra("orderNumber")
        model.orderStatus?.let {
            // Status "1" shows unpaid and any other value shows paid; a null status leaves the
            // label as it is.
            if (it == "1") {
                //待付款
                platform_status.text = "未付款"
            } else {
                platform_status.text = "已支付"
            }
        }
        consignee_name.text = model.consignee
        consignee_phone.text = model.consigneeNumber
        consignee_address.text = model.resultAddress

        val payScore = "${orderModel?.payScore}".toDoubleOrNull()?.let { NumberUtils.format(it, 2) } ?: ""
        // The total is shown as score and money joined by a plus sign.
        tv_total_amount.text = "$payScore" + "+" + "${orderModel?.payMoney}"
        model.goodsList?.let {
            // An empty or null goods list keeps the items shown before rather than clearing them.
            if (it.size > 0) {
                goodsList.clear()
                goodsList.addAll(it)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * 请求订单信息
     */
    private fun requestOrderInfo(requestModel: NewOrderConfirmInfoRequestModel) {
        // Each call builds a new Api object bound to the shared listener and this activity, then
        // hands it to HttpManager.
        val newOrderConfirmInfoApi = NewOrderConfirmInfoApi(listener, this@NewOrderInfoActivity)
        newOrderConfirmInfoApi.setRequestModel(requestModel)
        HttpManager.getInstance().doHttpDeal(newOrderConfirmInfoApi)
    }
}
