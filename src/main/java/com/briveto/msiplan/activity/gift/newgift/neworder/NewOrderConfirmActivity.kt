/*
 * Runs the order confirmation screen, where an order is paid with points plus, when the server
 * asks for it, money through Alipay or WeChat. Each resume reloads order info by orderNumber, and
 * the reply fills the views and stores addressId, pointsScore, payTypeList and orderConfirmInfo
 * for later steps. Settling checks the address and a 3000-point threshold, may show a freight
 * dialog, and then shows a code dialog whose confirm sends the exchange request with the stored
 * userKey. If that reply asks for payment, a popup picks paymentType and a payment request
 * follows. Its reply starts the Alipay SDK on a worker thread, with the result coming back through
 * payHandler, or sends a WeChat request. One mdDialog field holds whichever dialog is current.
 */
package com.briveto.msiplan.activity.gift.newgift.neworder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import cn.carbs.android.library.MDDialog

import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.activity.common.HTMLActivity
import com.briveto.msiplan.activity.gift.newgift.NewUpdateAddressActivity
import com.briveto.msiplan.adapter.gift.newgift.NewCommodityAdapter
import com.briveto.msiplan.adapter.gift.newgift.PayTypeListAdapter
import com.briveto.msiplan.api.common.GetCheckCodeApi
import com.briveto.msiplan.api.newgift.AlipayApi
import com.briveto.msiplan.api.newgift.JDOrderDoneApi
import com.briveto.msiplan.api.newgift.NewOrderConfirmInfoApi
import com.briveto.msiplan.config.AppConfig
import com.briveto.msiplan.model.alipay.AuthResult
import com.briveto.msiplan.model.alipay.PayResult
import com.briveto.msiplan.model.common.GetCodeRequestModel
import com.briveto.msiplan.model.common.GetCodeReturnModel
import com.briveto.msiplan.model.newgift.alipay.AlipayRequestModel
import com.briveto.msiplan.model.newgift.alipay.AlipayReturnModel
import com.briveto.msiplan.model.newgift.order.jdorderdone.JDOrderDoneRequestModel
import com.briveto.msiplan.model.newgift.order.jdorderdone.JDOrderDoneReturnModel
import com.briveto.msiplan.model.newgift.order.orderInfo.NewOrderConfirmInfoRequestModel
import com.briveto.msiplan.model.newgift.order.orderInfo.NewOrderConfrimInfoReturnModel
import com.briveto.msiplan.model.newgift.order.orderInfo.OrderInfoGoodsList
import com.briveto.msiplan.model.newgift.order.orderInfo.PayTypeListModel
import com.briveto.msiplan.recyclerview.WrapContentLinearLayoutManager
import com.briveto.msiplan.util.DeviceUtil
import com.briveto.msiplan.util.NumberUtils
import com.briveto.msiplan.util.PreferenceUtil
import com.briveto.msiplan.view.dialog.FreightDialog

import org.jetbrains.anko.toast

import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

class NewOrderConfirmActivity : BaseActivity() {

    /**
     * Holds whichever MDDialog was built last. Every dialog's buttons dismiss through this field,
     * so a click closes the dialog that is current at click time.
     */
    private var mdDialog: MDDialog? = null

    /**
     * Adapter for the goods list, built in initCommodityList over goodsList and refreshed after
     * order info loads.
     */
    var commodityAdapter: NewCommodityAdapter? = null
        private set

    /**
     * Last non-null order info reply, read by the address button, the code dialog's confirm and
     * the payment popup's amount.
     */
    private var orderConfirmInfo: NewOrderConfrimInfoReturnModel? = null

    /**
     * Timer driving the verification-code countdown; each startCountdown call replaces it.
     */
    private var timer: Timer? = null

    /**
     * Seconds left on the countdown; startCountdown sets it to 60 and each tick subtracts one.
     */
    private var countdown: Int = 0

    /**
     * Key from the check-code reply, sent with the exchange request; it stays null until a code
     * has been requested and its reply has arrived.
     */
    private var userKey: String? = null

    /**
     * Views inside the code dialog, kept as fields so the countdown ticks and the phone fill-in
     * after show() can reach them.
     */
    private var getCodeButton: TextView? = null

    private var phoneTextView: TextView? = null

    private var pendingText: String = ""

    private var code: String = ""

    private var extraText: String = ""

    /**
     * This is the same list instance the adapter receives, so showOrderInfo must change it in
     * place rather than reassign it.
     */
    private var goodsList: MutableList<OrderInfoGoodsList>? = ArrayList<OrderInfoGoodsList>()
    /**
     * Payment types offered in the popup; each order info reply replaces the list as a whole, and
     * it may become null.
     */
    private var payTypeList: MutableList<PayTypeListModel>? = ArrayList<PayTypeListModel>()
    private var extraInfo: String? = ""

    private val wxPayType: Int = 2

    private val aliPayType: Int = 1

    /**
     * Pay type code picked in the popup: "1" leads to the Alipay SDK and "2" to the WeChat
     * request. It stays empty until the popup sets it.
     */
    private var paymentType: String = ""

    /**
     * Order key read from the launching intent; every server request on this screen carries it.
     */
    private var orderNumber: String = ""

    /**
     * Delivery address id from the order info reply; while it is empty, settlement is blocked.
     */
    var addressId: String = ""

    /**
     * Broadcast action that payReceiver filters on; a sender must use exactly this string.
     */
    var payCallbackAction: String = "wx_pay_callback_action"
        private set

    private var defaultPayType: String = "1"

    /**
     * Order total score as text, parsed as an integer in the settlement check.
     */
    private var pointsScore: String = ""

    private var password: String = ""

    /**
     * Message code the Alipay thread sets so that payHandler routes the result to the payment
     * branch.
     */
    private val payResultWhat: Int = 1

    private val authResultWhat = 2

    /**
     * Built with no looper argument, so it binds to the thread that constructs the activity, the
     * main thread. Results from the Alipay worker thread therefore reach the dialog code on the UI
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private val payHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                payResultWhat -> {
                    @Suppress("UNCHECKED_CAST")
                    val result = PayResult(msg.obj as Map<String, String>)
                    result.getResult()
                    val resultInfo: String? = result.getResultStatus()
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // Only the exact string "9000" counts; null or any other status falls to
                        // the failure dialog, and both dialogs finish the activity once confirmed.
                        showExchangeSuccessDialog()
                    } else {
                        showExchangeFailDialog()
                    }
                }

                authResultWhat -> {
                    @Suppress("UNCHECKED_CAST")
                    val authResult = AuthResult(msg.obj as Map<String, String>, true)
                    val resultStatus: String? = authResult.getResultStatus()
                    // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(this@NewOrderConfirmActivity, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show()
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(this@NewOrderConfirmActivity, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    // 返回订单信息
    private var orderInfoListener: HttpOnNextListener<NewOrderConfrimInfoReturnModel> = object : HttpOnNextListener<NewOrderConfrimInfoReturnModel>() {
        // A fresh network reply and a cached replay both end in showOrderInfo.
        override fun onNext(model: NewOrderConfrimInfoReturnModel?) {
            showOrderInfo(model)
        }

        // Parses the cached JSON through GiftInfoTypeToken so the generic body type survives
        // erasure, then reuses onNext. A failed or empty parse passes null, which showOrderInfo
        // ignores.
        override fun onCacheNext(cache: String) {
            val gson = Gson()
            val result: BaseResultEntity<NewOrderConfrimInfoReturnModel>? = gson.fromJson(cache, GiftInfoTypeToken().type)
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
     * Fills the screen from the order info and stores what later steps depend on: addressId and
     * pointsScore for settlement, and payTypeList for the popup. A null model leaves all views and
     * state unchanged.
     */
    private fun showOrderInfo(model: NewOrderConfrimInfoReturnModel?) {
        if (model != null) {
            orderConfirmInfo = model
            findViewById<TextView>(R.id.consignee_name).text = model.getConsignee()
            findViewById<TextView>(R.id.consignee_phone).text = model.getConsigneeNumber()
            findViewById<TextView>(R.id.consignee_address).text = model.getResultAddress()
            findViewById<TextView>(R.id.tv_use_score).text = NumberUtils.formatDecimal(model.getOrderTotalScore().toString().toDouble(), 2)
            findViewById<TextView>(R.id.tv_balance_integral).text = NumberUtils.formatDecimal(model.getBalanceIntegral().toString().toDouble(), 2) + "分可用"
            val tpPointsScore = NumberUtils.formatDecimal(model.getPayScore().toString().toDouble(), 2)
            findViewById<TextView>(R.id.tv_points_payment).text = tpPointsScore
            val myFormatter = DecimalFormat("#,##0.00")
            // Money gets grouping and two decimals, so 12345.6 becomes "12,345.60". It is reused
            // in the total line as score followed by "+￥" and the money.
            val payMoney = myFormatter.format(model.getPayMoney().toString().toDouble())
            findViewById<TextView>(R.id.tv_pay_money).text = "￥" + payMoney
            findViewById<TextView>(R.id.total_integral).text = tpPointsScore + "+￥" + payMoney
            findViewById<TextView>(R.id.tv_reule_first).text = model.getFlagOne()
            findViewById<TextView>(R.id.tv_reule_second).text = model.getFlagTwo()
            findViewById<TextView>(R.id.tv_reule_thrid).text = model.getFlagThree()
            addressId = model.getAddressId()
            pointsScore = model.getOrderTotalScore()
            val goodsList = model.getGoodsList()
            // Only a non-empty list replaces the shown goods; a null or empty list keeps the
            // previous items. Clearing and refilling the adapter's own list keeps its reference
            // valid before notifyDataSetChanged.
            if (model.getGoodsList() != null && model.getGoodsList()!!.size > 0) {
                this.goodsList?.clear()
                this.goodsList?.addAll(model.getGoodsList()!!)
                commodityAdapter?.notifyDataSetChanged()
            }

            payTypeList = model.getPayTypeList()
        }
    }

    /**
     * The exchange reply decides between payment and finishing; a cached reply is parsed through
     * SelfServiceTypeTokenE and then handled like a live one.
     */
    private var jdOrderDoneListener: HttpOnNextListener<JDOrderDoneReturnModel> = object : HttpOnNextListener<JDOrderDoneReturnModel>() {
        override fun onNext(model: JDOrderDoneReturnModel?) {
            showJdOrderResult(model)
        }

        override fun onCacheNext(cache: String) {
            val gson = Gson()
            val result: BaseResultEntity<JDOrderDoneReturnModel>? = gson.fromJson(cache, SelfServiceTypeTokenE().type)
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
     * An isMoney value of "1" opens the payment type popup; any other value, or none, shows the
     * success dialog.
     */
    private fun showJdOrderResult(model: JDOrderDoneReturnModel?) {
        if (model?.getIsMoney() != null && model?.getIsMoney().equals("1")) {
            Log.e("11111", "1111111")
            showPaymentMethodPopup()
        } else {
            showExchangeSuccessDialog()
        }
    }


    /**
     * Payment parameters from the server go to handleAlipayReturn; a cached reply is parsed
     * through AlipayReturnTypeToken first.
     */
    private var alipayListener: HttpOnNextListener<AlipayReturnModel> = object : HttpOnNextListener<AlipayReturnModel>() {
        override fun onNext(model: AlipayReturnModel?) {
            handleAlipayReturn(model)
        }

        override fun onCacheNext(cache: String) {
            val gson = Gson()
            val result: BaseResultEntity<AlipayReturnModel>? = gson.fromJson(cache, AlipayReturnTypeToken().type)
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
     * The pay type picked in the popup at confirm time chooses the channel: "1" passes the tn
     * string to the Alipay SDK, and "2" hands the whole model to the WeChat request. Any other
     * value, or a null model, does nothing.
     */
    private fun handleAlipayReturn(model: AlipayReturnModel?) {
        if (model != null) {
            when (paymentType) {
                "1" -> payWithAlipaySdk(this@NewOrderConfirmActivity, model.getTn())
                "2" -> payWithWeChat(model)
            }
        }
    }

    /**
     * Registered for payCallbackAction in onCreate and unregistered in onDestroy.
     */
    private val payReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == payCallbackAction) {
                intent.getIntExtra("errCode", -1)
            }
        }
    }

    /**
     * Check-code replies only store the user key; a cached reply is parsed through
     * SelfServiceTypeTokenD first.
     */
    private var checkCodeListener: HttpOnNextListener<GetCodeReturnModel> = object : HttpOnNextListener<GetCodeReturnModel>() {
        override fun onNext(model: GetCodeReturnModel?) {
            showCheckCode(model)
        }

        override fun onCacheNext(cache: String) {
            val gson = Gson()
            val result: BaseResultEntity<GetCodeReturnModel>? = gson.fromJson(cache, SelfServiceTypeTokenD().type)
            onNext(result?.body)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    private fun showCheckCode(model: GetCodeReturnModel?) {
        if (model != null) {
            userKey = model.getUserKey()
        }
    }

    /**
     * The layout must be set before the view lookups that follow. The receiver is registered here
     * so that the unregister in onDestroy finds it. The order request is left to onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_order_confirm)
        registerPayReceiver()
        initTitleAndOrderNumber()
        initCommodityList()
        bindClickListeners()
    }

    /**
     * Reloads order info on every resume, so changes made on the address screen appear on return.
     */
    override fun onResume() {
        super.onResume()
        Log.e("orderNumber22", orderNumber)
        requestOrderInfo(NewOrderConfirmInfoRequestModel(orderNumber))
    }

    private fun initTitleAndOrderNumber() {
        findViewById<TextView>(R.id.top_title).visibility = View.VISIBLE
        findViewById<TextView>(R.id.top_title).text = getString(R.string.gift_hall_order_confirm)

        val intent: Intent = getIntent()
        // The launching intent must carry an "orderNumber" string; a missing extra fails when it
        // is assigned to this non-null field.
        orderNumber = intent.getStringExtra("orderNumber")

        // Assigning flags replaces the paint's other flags, leaving only underline.
        findViewById<TextView>(R.id.clause_btn).paint.flags = Paint.UNDERLINE_TEXT_FLAG
    }


    private fun bindClickListeners() {
        findViewById<LinearLayout>(R.id.back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The back button asks for confirmation before finishing.
                showBackConfirmDialog()
            }
        })

        findViewById<RelativeLayout>(R.id.update_address).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@NewOrderConfirmActivity, NewUpdateAddressActivity::class.java)
                // Consignee fields that have not loaded are sent as empty strings, so the address
                // screen always receives both extras.
                if (orderConfirmInfo?.getConsignee() != null) {
                    intent.putExtra("customerName", orderConfirmInfo?.getConsignee())
                } else {
                    intent.putExtra("customerName", "")
                }
                if (orderConfirmInfo?.getConsigneeNumber() != null) {
                    intent.putExtra("phoneNumber", orderConfirmInfo?.getConsigneeNumber())
                } else {
                    intent.putExtra("phoneNumber", "")
                }
                intent.putExtra("orderNumber", orderNumber)
                Log.e("orderNumber1111", orderNumber)
                intent.putExtra("addressId", addressId)
                startActivity(intent)
            }
        })

        findViewById<TextView>(R.id.settlement_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Before order info loads, addressId is empty, so this branch also blocks
                // settlement until the first reply arrives.
                if (addressId != null && addressId != "") {
                    if (pointsScore != null) {
                        val threshold = 3000
                        // pointsScore must be plain integer text here, since parseInt throws on
                        // decimals or empty text. For example, a score of 1200 is 1800 short of
                        // 3000, so the freight dialog opens with 1800; at 3000 or more, the code
                        // dialog opens directly.
                        val score: Int = Integer.parseInt(pointsScore)
                        if (score < threshold) {
                            showFreightDialog(threshold - score)
                        } else {
                            showInputCodeDialog()
                        }
                    }
                } else {
                    Toast.makeText(applicationContext, "请先填写收货信息", Toast.LENGTH_SHORT).show()
                }
            }
        })

        findViewById<TextView>(R.id.clause_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@NewOrderConfirmActivity, HTMLActivity::class.java)
                // Opens the disclaimer page under AppConfig.pageUrl in the in-app HTML screen,
                // with comments turned off.
                intent.putExtra("url", AppConfig.pageUrl + "agreement.html")
                intent.putExtra("title", "免责条款")
                intent.putExtra("canComment", false)
                startActivity(intent)
            }
        })
    }

    /**
     * Shows how many points the order lacks. Only the "btn_confirm" action continues to the code
     * dialog; any other action ends the flow there.
     */
    fun showFreightDialog(pointsShort: Int) {
        val freightDialog = FreightDialog(this, R.style.dialog_exit, pointsShort, object : FreightDialog.FreightListener {
            override fun onActionClicked(action: String) {
                if (action == "btn_confirm") {
                    showInputCodeDialog()
                }
            }
        })
        val window = freightDialog.window
        // The attributes are read and then written back around setGravity, keeping the dialog
        // centred.
        val wl = window.attributes
        window.setGravity(Gravity.CENTER)
        window.attributes = wl
        freightDialog.setCanceledOnTouchOutside(true)
        freightDialog.show()
    }


    /**
     * Wires the adapter over goodsList before any data arrives; the list fills in later from
     * showOrderInfo.
     */
    private fun initCommodityList() {
        commodityAdapter = NewCommodityAdapter(this, goodsList)
        val layoutManager = WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.commodity_list).itemAnimator = DefaultItemAnimator()
        findViewById<RecyclerView>(R.id.commodity_list).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.commodity_list).adapter = commodityAdapter
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onDestroy() {
        // Unregisters before super, removing the receiver that onCreate registered.
        unregisterReceiver(payReceiver)
        super.onDestroy()
    }

    private fun showExchangeFailDialog() {
        // Reached when the Alipay status is not "9000". The builder's own buttons are hidden by
        // setShowButtons(false) and their listeners do nothing. The layout's confirm button
        // dismisses the dialog through mdDialog and finishes the activity.
        mdDialog = MDDialog.Builder(this)
                .setContentView(R.layout.dialog_address_update_success)
                .setContentViewOperator(object : MDDialog.ContentViewOperator {
                    override fun operate(contentView: View) {
                        contentView.findViewById<TextView>(R.id.title).text = resources.getString(R.string.gift_hall_exchange_fail)
                        contentView.findViewById<TextView>(R.id.info).text = resources.getString(R.string.gift_hall_exchange_fail_tips)
                        contentView.findViewById<TextView>(R.id.btn_confirm).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                mdDialog?.dismiss()
                                finish()
                            }
                        })
                    }
                })
                .setNegativeButton(NoOpClickListenerW)
                .setShowNegativeButton(false)
                .setPositiveButton(NoOpClickListenerX)
                .setWidthMaxDp(600)
                .setShowTitle(false)
                .setShowButtons(false)
                .setCancelable(false)
                .create()
        mdDialog?.show()
    }

    // 兑换调起输入验证码对话框
    private fun showInputCodeDialog() {
        // Get-code starts a 60-second countdown and requests a code for the shown number. Confirm
        // sends the exchange request with the typed password and the stored userKey. The builder's
        // buttons are hidden in favour of the layout's own.
        mdDialog = MDDialog.Builder(this)
                .setContentView(R.layout.dialog_input_code)
                .setContentViewOperator(object : MDDialog.ContentViewOperator {
                    override fun operate(contentView: View) {
                        val confirmButton = contentView.findViewById<TextView>(R.id.btn_confirm)
                        val cancelButton = contentView.findViewById<TextView>(R.id.btn_cancel)
                        val passwordEditText = contentView.findViewById<EditText>(R.id.password)
                        phoneTextView = contentView.findViewById<TextView>(R.id.phone_number)
                        getCodeButton = contentView.findViewById<TextView>(R.id.get_code)
                        getCodeButton?.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // The countdown and the disabled state start before the request
                                // goes out, so taps during the wait cannot send another request.
                                startCountdown()
                                getCodeButton?.setClickable(false)
                                requestCheckCode(GetCodeRequestModel(phoneTextView?.text.toString()))
                            }
                        })

                        confirmButton.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // An empty password keeps the dialog open with a toast, and
                                // nothing is sent.
                                if (passwordEditText.text == null || passwordEditText.text.length == 0) {
                                    val message = resources.getString(R.string.gift_hall_password_null_tip)
                                    toast(message)
                                } else {
                                    password = passwordEditText.text.toString()
                                    // userKey is null here unless a code was requested and its
                                    // reply arrived. The dialog closes right after the request is
                                    // queued, before any reply comes back.
                                    requestJdOrderDone(JDOrderDoneRequestModel(orderNumber, passwordEditText.text.toString(), orderConfirmInfo?.getAddressId(), "", "", userKey))
                                    mdDialog?.dismiss()
                                }
                            }
                        })

                        cancelButton.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                mdDialog?.dismiss()
                            }
                        })
                    }
                })
                .setNegativeButton(NoOpClickListenerS)
                .setShowNegativeButton(false)
                .setPositiveButton(NoOpClickListenerT)
                .setWidthMaxDp(600)
                .setShowTitle(false)
                .setShowButtons(false).create()
        mdDialog?.show()

        // Fills the phone field from the saved "account" preference. phoneTextView is assigned
        // inside the content operator; if it is still null here, the safe call skips the fill.
        val userAccount = PreferenceUtil.getValue(applicationContext, "account", "")
        phoneTextView?.text = userAccount.toString()
    }

    /**
     * Final step after a "9000" Alipay status or an exchange that needs no payment; its confirm
     * button finishes the activity.
     */
    private fun showExchangeSuccessDialog() {
        mdDialog = MDDialog.Builder(this)
                .setContentView(R.layout.dialog_address_update_success)
                .setContentViewOperator(object : MDDialog.ContentViewOperator {
                    override fun operate(contentView: View) {
                        contentView.findViewById<TextView>(R.id.title).text = resources.getString(R.string.gift_hall_exchange_success)
                        contentView.findViewById<TextView>(R.id.info).text = resources.getString(R.string.gift_hall_exchange_success_tips)
                        contentView.findViewById<TextView>(R.id.btn_confirm).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                mdDialog?.dismiss()
                                finish()
                            }
                        })
                    }
                })
                .setNegativeButton(NoOpClickListenerZ)
                .setShowNegativeButton(false)
                .setPositiveButton(NoOpClickListenerAa)
                .setWidthMaxDp(600)
                .setShowTitle(false)
                .setShowButtons(false)
                .setCancelable(false)
                .create()
        mdDialog?.show()
    }


    // 退出确认对话框
    private fun showBackConfirmDialog() {
        // Confirm finishes the activity without any further request; cancel only closes the
        // dialog.
        mdDialog = MDDialog.Builder(this)
                .setContentView(R.layout.dialog_scan_exit)
                .setContentViewOperator(object : MDDialog.ContentViewOperator {
                    override fun operate(contentView: View) {
                        contentView.findViewById<TextView>(R.id.info).text = resources.getString(R.string.gift_hall_back_tips)
                        val confirmButton = contentView.findViewById<TextView>(R.id.btn_confirm)
                        val cancelButton = contentView.findViewById<TextView>(R.id.btn_cancel)
                        confirmButton.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                mdDialog?.dismiss()
                                finish()
                            }
                        })
                        cancelButton.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                mdDialog?.dismiss()
                            }
                        })
                    }
                })
                .setNegativeButton(NoOpClickListenerP)
                .setShowNegativeButton(false)
                .setPositiveButton(NoOpClickListenerQ)
                .setWidthMaxDp(600)
                .setShowTitle(false)
                .setShowButtons(false)
                .create()
        mdDialog?.show()
    }

    /**
     * Lets the user pick a pay type and confirm. Confirm requests payment parameters, and the
     * reply continues in handleAlipayReturn.
     */
    private fun showPaymentMethodPopup() {
        val inflate: View = layoutInflater.inflate(R.layout.item_select_payment_method, null, false)
        // The focusable flag together with a background drawable lets outside touches and the back
        // key dismiss the popup.
        val popupWindow = PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(BitmapDrawable())

        val list: ListView = inflate.findViewById(R.id.pay_type_list)
        // With no pay types, the list stays empty and paymentType keeps its previous value, which
        // starts out empty.
        if (payTypeList != null && payTypeList!!.size > 0) {
            Log.e("22", "222222")
            // Preselects the first type, so confirming without a tap still picks a channel.
            paymentType = payTypeList!!.get(0).getPayType()
            Log.e("33", "3333" + payTypeList!!.get(0).getPayName())
            val adapter = PayTypeListAdapter(this@NewOrderConfirmActivity, payTypeList)
            list.adapter = adapter
            list.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                paymentType = payTypeList!!.get(position).getPayType()
                adapter.setSelectedPosition(position)
                adapter.notifyDataSetChanged()
            }
        }
        val payHintTextView: TextView = inflate.findViewById(R.id.tv_pay_hint)
        val payMoneyTextView: TextView = inflate.findViewById(R.id.payMoney)
        // Shows getPayMoney as returned, without the grouping format used on the main screen.
        payMoneyTextView.text = "￥" + orderConfirmInfo?.getPayMoney()
        payHintTextView.text = applicationContext.getString(R.string.pay_hint) + orderNumber

        val cancelTextView: TextView = inflate.findViewById(R.id.tv_cancel)
        cancelTextView.setOnClickListener(PopupCancelClickListener(popupWindow))

        val confirmTextView: TextView = inflate.findViewById(R.id.tv_confirm)
        confirmTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Both known types send the same request, and the reply handler branches on
                // paymentType. Empty or unknown values send nothing, and the popup closes either
                // way.
                if (paymentType != null && paymentType != "") {
                    when (paymentType) {
                        "1" -> requestAlipay(AlipayRequestModel(paymentType, orderNumber, DeviceUtil.getDeviceInfo(this@NewOrderConfirmActivity)))
                        "2" -> requestAlipay(AlipayRequestModel(paymentType, orderNumber, DeviceUtil.getDeviceInfo(this@NewOrderConfirmActivity)))
                    }
                }
                popupWindow.dismiss()
            }
        })
        // The anchor view only supplies the window token; the gravity places the popup at the
        // bottom centre.
        popupWindow.showAtLocation(findViewById<View>(R.id.payment_method_linear_layout), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }


    /**
     * 调用支付宝sdk支付
     */
    protected fun payWithAlipaySdk(activity: Activity, tn: String) {
        // PayTask.payV2 blocks while the Alipay flow runs, so it runs on a new thread. The result
        // map returns to the main thread through payHandler under payResultWhat.
        val payRunnable: Runnable? = object : Runnable {
            override fun run() {
                val alipay = PayTask(activity)
                val result: Map<String, String> = alipay.payV2(tn, true)

                val msg = Message()
                msg.what = payResultWhat
                msg.obj = result
                payHandler.sendMessage(msg)
            }
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * 后台订单信息获取
     */
    private fun requestOrderInfo(model: NewOrderConfirmInfoRequestModel) {
        // Each request wraps its listener and this activity in an API object, sets the body and
        // hands it to the shared HttpManager. The reply comes back through the listener's onNext
        // or onCacheNext.
        val httpManager = NewOrderConfirmInfoApi(orderInfoListener, this)
        httpManager.setRequestModel(model)
        HttpManager.getInstance().doHttpDeal(httpManager)
    }

    /**
     * 后台兑换
     */
    private fun requestJdOrderDone(model: JDOrderDoneRequestModel) {
        // The reply goes to showJdOrderResult.
        val httpManager = JDOrderDoneApi(jdOrderDoneListener, this)
        httpManager.setRequestModel(model)
        HttpManager.getInstance().doHttpDeal(httpManager)
    }

    /**
     * 后台获取订单支付信息
     */
    private fun requestAlipay(model: AlipayRequestModel) {
        // Used for both pay types; the request carries paymentType, the order number and device
        // info.
        val httpManager = AlipayApi(alipayListener, this)
        httpManager.setRequestModel(model)
        HttpManager.getInstance().doHttpDeal(httpManager)
    }

    /**
     * 微信支付
     */
    private fun payWithWeChat(model: AlipayReturnModel) {
        // Checks that WeChat is installed and supports the API before building the request; either
        // failure only shows a toast.
        val api = WXAPIFactory.createWXAPI(this, model.getAppid(), false)
        if (!api.isWXAppInstalled) {
            Toast.makeText(applicationContext, "没有安装微信~", Toast.LENGTH_SHORT).show()
        } else if (!api.isWXAppSupportAPI) {
            Toast.makeText(applicationContext, "当前微信版本不支持支付功能~", Toast.LENGTH_SHORT).show()
        } else {
            val req = PayReq()
            req.appId          = model.getAppid()
            req.partnerId      = model.getPartnerid()
            req.prepayId       = model.getPrepayid()
            // packageValue is the fixed "Sign=WXPay"; the other fields and the signature come from
            // the server reply.
            req.packageValue   = "Sign=WXPay"
            req.nonceStr       = model.getNoncestr()
            req.timeStamp      = model.getTimestamp()
            req.sign           = model.getSign()
            // The partner key, app id and client type are stored in AppConfig before sendReq, so
            // anything that reads AppConfig afterwards sees this payment's values.
            AppConfig.wxAppSecret = model.getPartnerKey()
            AppConfig.wxAppId     = model.getAppid()
            api.registerApp(req.appId)
            AppConfig.clientType = "2"
            api.sendReq(req)
        }
    }

    /**
     * Must pair with the unregister in onDestroy, since unregisterReceiver throws for a receiver
     * that was never registered.
     */
    fun registerPayReceiver() {
        val filter = IntentFilter()
        filter.addAction(payCallbackAction)
        registerReceiver(payReceiver, filter)
    }

    /**
     *  倒计时开始
     */
    private fun startCountdown() {
        // Ticks start at once and repeat every 1000 ms. The first tick shows 59 and the sixtieth
        // shows 0. The next tick drops to -1, cancels the timer and restores the red get-code
        // button, about 60 seconds after the tap.
        timer = Timer()
        countdown = 60
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // Timer ticks run on a background thread, so the view updates are posted to the UI
                // thread.
                runOnUiThread( object : Runnable {
                    override fun run() {
                        countdown--
                        if (countdown < 0) {
                            timer?.cancel()
                            getCodeButton?.setClickable(true)
                            getCodeButton?.setText(getString(R.string.get_verification_code))
                            getCodeButton?.setBackgroundResource(R.mipmap.get_verification_code_red_bg)
                        } else {
                            getCodeButton?.setText(countdown.toString() + "")
                            getCodeButton?.setClickable(false)
                            getCodeButton?.setBackgroundResource(R.mipmap.get_verification_code_grey_bg)
                        }
                    }
                })
            }
        }, 0, 1000)
    }

    private fun requestCheckCode(model: GetCodeRequestModel) {
        // The reply goes to checkCodeListener, which stores userKey.
        val httpManager = GetCheckCodeApi(checkCodeListener, this)
        httpManager.setRequest(model)
        HttpManager.getInstance().doHttpDeal(httpManager)
    }
}
