/*
 * Displays the details of one exchange order. initHeader reads the order id from the intent in
 * onCreate, and each onResume requests the order again, so the screen reloads whenever it comes
 * back to the front. The listener sends network results (onNext) and cached JSON (onCacheNext) to
 * showOrderInfo, which fills in the status, consignee, address and total and refills
 * commodityList. initCommodityList hands commodityList to commodityAdapter as its backing list, so
 * showOrderInfo clears and refills that same list and then calls notifyDataSetChanged to redraw
 * the rows.
 */
package com.briveto.msiplan.activity.gift.order

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import galsarex.com.kotlindemo.adapter.BaseRecycleViewAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.R
import com.briveto.msiplan.api.gift.order.OrderInfoApi
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.binding.OrderCommodityItemBinding
import com.briveto.msiplan.model.gift.order.info.OrderCommodityModel
import com.briveto.msiplan.model.gift.order.info.OrderInfoModel
import com.briveto.msiplan.model.gift.order.info.OrderInfoRequestModel
import com.briveto.msiplan.model.gift.order.info.OrderInfoReturnModel
import com.briveto.msiplan.recyclerview.DividerItemDecoration
import com.briveto.msiplan.util.NumberUtils
import com.briveto.selfservice.recyclerview.FullyLinearLayoutManager
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

/**
 * 兑换中心-订单详情
 */
class OrderInfoActivity : BaseActivity()  {
    /**
     * Holds the order entity from the latest response; it stays null until a response carries
     * salesAuditEntity.
     */
    private var orderInfo: OrderInfoModel? = null
    var commodityAdapter: BaseRecycleViewAdapter<OrderCommodityModel, OrderCommodityItemBinding>? = null
        private set
    /**
     * Empty until initHeader reads it from the intent, which happens in onCreate and so before the
     * first onResume request.
     */
    var orderId = ""
        private set
    private var orderNo = ""
    private var trackingNo = ""
    /**
     * A val shared with commodityAdapter, which reads this exact instance, so updates are made in
     * place.
     */
    private val commodityList = ArrayList<OrderCommodityModel>()

    private var orderInfoListener: HttpOnNextListener<*> = OrderInfoListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_info)
        initHeader()
        initCommodityList()
        bindBackButton()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the one right after onCreate, so the first load and each
        // reload go through here.
        requestOrderInfo(OrderInfoRequestModel(orderId))
    }

    private inner class OrderInfoListener : HttpOnNextListener<Any>() {

        override fun onNext(data: Any?) {
            val orderInfoReturnModel = data as OrderInfoReturnModel?
            showOrderInfo(orderInfoReturnModel)
        }

        private fun showOrderInfo(orderInfoReturnModel: OrderInfoReturnModel?) {
            if (orderInfoReturnModel != null) {
                orderInfo = orderInfoReturnModel!!.salesAuditEntity
                if (orderInfo != null) {
                    // Shows orderId taken from the intent, not a number from the response.
                    findViewById<TextView>(R.id.order_no).setText(orderId)
                    // Only status codes "1" and "2" set a label; any other value or null leaves
                    // the view's current text unchanged.
                    when (orderInfo?.platformStatus) {
                        "1" -> findViewById<TextView>(R.id.platform_status).setText("\u672a\u53d1\u8d27")
                        "2" -> findViewById<TextView>(R.id.platform_status).setText("\u5df2\u53d1\u8d27")
                    }

                    findViewById<TextView>(R.id.consignee_name).setText(orderInfo?.consigneeName)
                    findViewById<TextView>(R.id.consignee_phone).setText(orderInfo?.consigneePhone)
                    // The safe-call chain concatenates province, city, district and address, so
                    // "A", "B", "C", "D" becomes "ABCD"; a null province makes the whole value
                    // null.
                    findViewById<TextView>(R.id.consignee_address).setText(orderInfo?.consigneeProvince?.plus(orderInfo?.consigneeCity)
                            ?.plus(orderInfo?.consigneeDistrict)
                            ?.plus(orderInfo?.consigneeAddress))

                    // The localized total label is followed by sumPayable, converted through its
                    // string form to a Double and passed to NumberUtils.format with argument 2.
                    findViewById<TextView>(R.id.total_amount).setText(resources.getString(R.string.gift_hall_total_integral) + NumberUtils.format(orderInfo?.sumPayable.toString().toDouble(), 2))
                    if (orderInfo?.commodityOrderList != null) {
                        // A missing or empty commodity list skips the refresh, so the rows shown
                        // before stay on screen.
                        if (orderInfo?.commodityOrderList!!.size > 0) {
                            commodityList.clear()
                            commodityList.addAll(orderInfo?.commodityOrderList!!)
                            commodityAdapter?.notifyDataSetChanged()
                        }
                    }

                }
            }
        }

        override fun onCacheNext(cache: String) {
            // The cached string is the full envelope; it is parsed with the generic type and only
            // the body is forwarded, so it reuses the onNext display path.
            val orderInfoResult = Gson().fromJson<BaseResultEntity<OrderInfoReturnModel>>(cache, OrderInfoReturnTypeToken().type)
            onNext(orderInfoResult.body)
        }


        /**
         * The subclass keeps BaseResultEntity<OrderInfoReturnModel> as a full generic type that
         * Gson can use at runtime.
         */
        inner class OrderInfoReturnTypeToken : TypeToken<BaseResultEntity<OrderInfoReturnModel>>()


        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    private fun initHeader() {
        findViewById<TextView>(R.id.top_title).visibility = View.VISIBLE
        findViewById<TextView>(R.id.top_title).text = getString(R.string.gift_hall_order_info)

        orderId = intent.getStringExtra("orderId")
    }

    private fun bindBackButton() {
        findViewById<LinearLayout>(R.id.back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    private fun initCommodityList() {
        // Wraps commodityList itself, so the in-place changes in showOrderInfo appear after
        // notifyDataSetChanged; the layout id and the number 9 are passed through to the adapter
        // as given.
        commodityAdapter = BaseRecycleViewAdapter(commodityList, R.layout.item_order_confirm_commodity, 9)
        findViewById<RecyclerView>(R.id.commodity_list).addItemDecoration(DividerItemDecoration(this, 1))
        val linearLayoutManager = FullyLinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        if (findViewById<RecyclerView>(R.id.commodity_list) != null) {
            findViewById<RecyclerView>(R.id.commodity_list)!!.isNestedScrollingEnabled = false
        }
        findViewById<RecyclerView>(R.id.commodity_list).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.commodity_list).adapter = commodityAdapter
    }

    private fun requestOrderInfo(orderInfoRequestModel: OrderInfoRequestModel) {
        // The listener created with the activity is reused for every request, because onResume
        // builds a new OrderInfoApi each time.
        val orderInfoApi = OrderInfoApi(orderInfoListener, this as RxAppCompatActivity)
        orderInfoApi.setRequest(orderInfoRequestModel)
        HttpManager.getInstance().doHttpDeal(orderInfoApi)
    }
}
