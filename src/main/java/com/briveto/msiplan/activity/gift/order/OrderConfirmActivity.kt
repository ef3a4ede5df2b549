/*
 * Shows an order-confirmation screen: it reads order identifiers from the launching Intent,
 * fetches the order details from the server on every resume, and fills in consignee fields, a
 * rounded points total and a commodity list. Tapping settle opens a password dialog, and its
 * confirm button sends the order-completion request. That request's response opens a success
 * dialog whose button finishes the activity. The back button opens an exit dialog, and the address
 * button opens an address-editing screen seeded with the current consignee data. All three dialogs
 * are stored in one shared field, so each button dismisses whichever dialog was built most
 * recently.
 */
package com.briveto.msiplan.activity.gift.order

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.carbs.android.library.MDDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.R
import com.briveto.msiplan.api.gift.order.OrderDoneApi
import com.briveto.msiplan.api.gift.order.OrderInfoApi
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.activity.common.HTMLActivity
import com.briveto.msiplan.activity.integral.UpdateAddressActivity
import com.briveto.msiplan.binding.OrderCommodityItemBinding
import com.briveto.msiplan.config.AppConfig
import com.briveto.msiplan.model.gift.order.done.OrderDoneRequestModel
import com.briveto.msiplan.model.gift.order.info.OrderCommodityModel
import com.briveto.msiplan.model.gift.order.info.OrderInfoModel
import com.briveto.msiplan.model.gift.order.info.OrderInfoRequestModel
import com.briveto.msiplan.model.gift.order.info.OrderInfoReturnModel
import com.briveto.msiplan.recyclerview.DividerItemDecoration
import com.briveto.msiplan.util.NumberUtils
import com.briveto.selfservice.model.Marker
import com.briveto.selfservice.recyclerview.FullyLinearLayoutManager
import galsarex.com.kotlindemo.adapter.BaseRecycleViewAdapter
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import kotlinx.android.synthetic.main.activity_order_confirm.*
import org.jetbrains.anko.toast
import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

/**
 * 确认订单
 */
class OrderConfirmActivity : BaseActivity() {
    /**
     * Created in initRecycler over the commodities list, so it shows whatever that list currently
     * holds. Only this class can replace it.
     */
    var adapter: BaseRecycleViewAdapter<OrderCommodityModel,OrderCommodityItemBinding>? = null
        private set
    /**
     * These four stay empty strings until initData copies them from the Intent. Each extra must be
     * present there, because assigning a null platform String to these non-null properties throws.
     */
    var orderId = ""
        private set
    var giftType = ""
        private set
    var shopId = ""
        private set
    var orgId = ""
        private set
    /**
     * Shared with the adapter by reference. handleOrderInfo refills this list in place rather than
     * reassigning it, so the adapter keeps seeing the same list.
     */
    private val commodities: MutableList<OrderCommodityModel> = mutableListOf()
    /**
     * Null until the first order-info response arrives. While it is null, the address button sends
     * empty strings for every consignee extra.
     */
    private var orderInfo: OrderInfoModel? = null
    /**
     * Holds the last dialog built by any of the three show methods. Their button listeners dismiss
     * through this field, not through a captured local.
     */
    private var dialog: MDDialog? = null

    /**
     * initData must run before onResume, which uses orderId. The Android lifecycle guarantees
     * onCreate finishes first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_confirm)
        initData()
        initRecycler()
        initListeners()
    }

    /**
     * The order is re-fetched on every resume, so consignee data edited in UpdateAddressActivity
     * shows up when the user returns here.
     */
    override fun onResume() {
        super.onResume()
        val request = OrderInfoRequestModel(orderId)
        requestOrderInfo(request)
    }

    private fun initData() {
        top_title.visibility = View.VISIBLE
        top_title.text = getString(R.string.gift_hall_order_confirm)
        orderId = intent.getStringExtra("orderId")
        giftType = intent.getStringExtra("giftType")
        shopId = intent.getStringExtra("shopId")
        orgId = intent.getStringExtra("orgId")
        // Assignment replaces the paint's flags with only the underline flag; it does not add
        // underline to the existing flags.
        clause_btn.paint.flags = Paint.UNDERLINE_TEXT_FLAG
    }

    private fun initListeners() {
        back.setOnClickListener { showScanExitDialog() }
        update_address.setOnClickListener {
            val intent = Intent(OrderConfirmActivity@this,UpdateAddressActivity::class.java)
            intent.putExtra("customerName", orderInfo?.consigneeName?:"")
            intent.putExtra("phoneNumber", orderInfo?.consigneePhone?:"")
            intent.putExtra("province", orderInfo?.consigneeProvince?:"")
            intent.putExtra("provinceCode", orderInfo?.consigneeProvinceCode?:"")
            intent.putExtra("city", orderInfo?.consigneeCity?:"")
            intent.putExtra("cityCode", orderInfo?.consigneeCityCode?:"")
            intent.putExtra("district", orderInfo?.consigneeDistrict?:"")
            intent.putExtra("districtCode", orderInfo?.consigneeDistrictCode?:"")
            intent.putExtra("addressDetail", orderInfo?.consigneeAddress?:"")
            // The order id is sent under the salesAuditId key, together with a fixed type value.
            intent.putExtra("salesAuditId", orderId)
            intent.putExtra("type", "2")
            startActivity(intent)
        }
        // Settling only opens the password dialog. Nothing is submitted until a non-empty password
        // is confirmed there.
        settlement_btn.setOnClickListener {
            showPasswordDialog()
        }
        clause_btn.setOnClickListener {
            val intent = Intent(OrderConfirmActivity@this,HTMLActivity::class.java)
            // The page address is formed by appending the agreement page name to the configured
            // base URL.
            intent.putExtra("url", AppConfig.pageUrl + "MSI-agreement.html")
            intent.putExtra("title", "免责条款")
            intent.putExtra("canComment", false)
            startActivity(intent)
        }
    }

    private fun initRecycler() {
        adapter = BaseRecycleViewAdapter(commodities,R.layout.item_order_confirm_commodity, 9)
        commodity_list.addItemDecoration(DividerItemDecoration(OrderConfirmActivity@this, 1))
        val layoutManager = FullyLinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        // Nested scrolling is turned off, so this list does not scroll on its own inside its
        // parent.
        commodity_list?.isNestedScrollingEnabled = false
        commodity_list.layoutManager = layoutManager
        commodity_list.adapter = adapter
    }

    private fun requestOrderInfo(request: OrderInfoRequestModel) {
        val listener = object : HttpOnNextListener<Any>(){
            // A null entity is ignored and leaves the screen unchanged. A non-null entity of
            // another type fails this cast with ClassCastException.
            override fun onNext(entity: Any?) {
                val model = entity as OrderInfoReturnModel?
                if (model != null) {
                    handleOrderInfo(model)
                }
            }

            // Cached JSON is parsed into the same wrapper type, and its body goes through onNext,
            // so cached and live responses share one handling path.
            override fun onCacheNext(cache: String) {
                val gson = Gson()
                val model: BaseResultEntity<OrderInfoReturnModel> = gson.fromJson(cache, object : TypeToken<BaseResultEntity<OrderInfoReturnModel>>() {}.type)
                onNext(model.body)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onCancel() {
                super.onCancel()
            }

        }
        // The cast succeeds only because BaseActivity is an RxAppCompatActivity; otherwise it
        // would throw.
        val api = OrderInfoApi(listener,this as RxAppCompatActivity)
        api.setRequest(request)
        HttpManager.getInstance().doHttpDeal(api)
    }

    private fun handleOrderInfo(model: OrderInfoReturnModel) {
        // orderInfo is overwritten even when the response carries no entity. After that, the
        // address button falls back to empty strings.
        orderInfo = model.salesAuditEntity
        if(orderInfo != null){
            consignee_name.text = orderInfo?.consigneeName
            consignee_phone.text = orderInfo?.consigneePhone
            // no address text at all when the province is missing
            val address = orderInfo?.consigneeProvince?.plus(orderInfo?.consigneeCity)?.plus(orderInfo?.consigneeDistrict)?.plus(orderInfo?.consigneeAddress)
            consignee_address.text = address
            val integral = resources.getString(R.string.gift_hall_total_integral)
            total_integral.text = integral + NumberUtils.round(orderInfo?.sumPayable.toString().toDouble(),2)
            val lists = orderInfo?.commodityOrderList
            // A null or empty list leaves the previously shown commodities in place instead of
            // clearing them.
            if(lists != null && lists.size > 0){
                commodities.clear()
                commodities.addAll(lists)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun submitOrder(request: OrderDoneRequestModel) {
        val listener = object : HttpOnNextListener<Any>(){
            override fun onNext(entity: Any?) {
                // The parsed Marker is passed along but not examined, so any delivered response,
                // even one with a null body, leads to the success dialog.
                val model = entity as Marker?
                handleOrderDone(model)
            }

            override fun onCacheNext(cache: String) {
                val gson = Gson()
                val model: BaseResultEntity<Marker> = gson.fromJson(cache, object : TypeToken<BaseResultEntity<Marker>>() {}.type)
                onNext(model.body)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onCancel() {
                super.onCancel()
            }

        }
        val api = OrderDoneApi(listener,this as RxAppCompatActivity)
        api.setRequest(request)
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * The success dialog opens no matter what the model contains.
     */
    private fun handleOrderDone(model: Marker?) {
        showAddressSuccessDialog()
    }

    private fun showPasswordDialog(){
        // The builder's own buttons are hidden and given no-op listeners. The layout's btn_confirm
        // and btn_cancel, wired in the content operator, handle all user actions.
        dialog = MDDialog.Builder(OrderConfirmActivity@this)
                .setContentView(R.layout.dialog_input_password)
                .setContentViewOperator { contentView ->
                    val confirmBtn = contentView.findViewById(R.id.btn_confirm) as TextView
                    val cancelBtn = contentView.findViewById(R.id.btn_cancel) as TextView
                    val password = contentView.findViewById(R.id.password) as EditText

                    confirmBtn.setOnClickListener {
                        // An empty password shows a toast and keeps the dialog open so the user
                        // can retry.
                        if(password.text == null || password.text.isNullOrEmpty()){
                            val msg = resources.getString(R.string.gift_hall_password_null_tip)
                            this@OrderConfirmActivity.toast(msg)
                        }else{
                            // The request combines the ids copied from the Intent with the typed
                            // password and a fixed second argument.
                            val request = OrderDoneRequestModel(orderId,"0",password.text.toString(),shopId,orgId,giftType)
                            submitOrder(request)
                            // The dialog closes as soon as the request is dispatched, not when the
                            // response arrives. A failed request therefore leaves no dialog on
                            // screen.
                            dialog?.dismiss()
                        }
                    }
                    cancelBtn.setOnClickListener {
                        dialog?.dismiss()
                    }
                }
                .setNegativeButton( View.OnClickListener {})
                .setShowNegativeButton(false)
                .setPositiveButton( View.OnClickListener {})
                .setWidthMaxDp(600)
                .setShowTitle(false)
                .setShowButtons(false)
                .create()
        // Each call builds a new dialog and overwrites the field. Any earlier dialog is no longer
        // reachable through it.
        dialog?.show()
    }

    private fun showAddressSuccessDialog(){
        // This dialog is non-cancelable, so its confirm button is the only way out, and that
        // button also closes the activity.
        dialog = MDDialog.Builder(OrderConfirmActivity@this)
                .setContentView(R.layout.dialog_address_update_success)
                .setContentViewOperator { contentView ->
                    val title = contentView.findViewById(R.id.title) as TextView
                    title.text = resources.getString(R.string.gift_hall_exchange_success)
                    val info = contentView.findViewById(R.id.info) as TextView
                    info.text = resources.getString(R.string.gift_hall_exchange_success_tips)
                    val confirmBtn = contentView.findViewById(R.id.btn_confirm) as TextView
                    confirmBtn.setOnClickListener {
                        dialog?.dismiss()
                        // The dialog is dismissed before finish so it is not left attached to a
                        // finishing activity.
                        finish()
                    }
                }
                .setNegativeButton( View.OnClickListener {})
                .setShowNegativeButton(false)
                .setPositiveButton( View.OnClickListener {})
                .setWidthMaxDp(600)
                .setShowTitle(false)
                .setShowButtons(false)
                .setCancelable(false)
                .create()
        dialog?.show()
    }

    private fun showScanExitDialog() {
        // Unlike the success dialog, this one keeps the default cancelability, so tapping outside
        // it or pressing back simply closes it.
        dialog = MDDialog.Builder(OrderConfirmActivity@this)
                .setContentView(R.layout.dialog_scan_exit)
                .setContentViewOperator { contentView ->
                    val info = contentView.findViewById(R.id.info) as TextView
                    info.text = resources.getString(R.string.gift_hall_back_tips)
                    val confirmBtn = contentView.findViewById(R.id.btn_confirm) as TextView
                    val cancelBtn = contentView.findViewById(R.id.btn_cancel) as TextView
                    confirmBtn.setOnClickListener {
                        dialog?.dismiss()
                        // Confirming leaves the screen without submitting anything.
                        finish()
                    }
                    cancelBtn.setOnClickListener {
                        // Cancelling closes only the dialog and keeps the user on the confirmation
                        // screen.
                        dialog?.dismiss()
                    }
                }
                .setNegativeButton( View.OnClickListener {})
                .setShowNegativeButton(false)
                .setPositiveButton( View.OnClickListener {})
                .setWidthMaxDp(600)
                .setShowTitle(false)
                .setShowButtons(false)
                .create()
        dialog?.show()
    }
}
