/*
 * Shows the points center screen and refreshes it each time it comes to the foreground. onResume
 * sends a request through IntegralCenterApi and HttpManager. The shared listener hands the result
 * to fillCenterData, whether it is a live result or a cached JSON response parsed with
 * IntegralCenterResultType. fillCenterData keeps the model in centerModel and writes its balance,
 * store, consignee and service fields into text views. The address button later reads centerModel
 * to prefill UpdateAddressActivity. Other buttons open the statistics, point list and gift list
 * screens.
 */
package com.briveto.msiplan.activity.integral

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.google.gson.Gson
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.activity.gift.GiftListActivity
import com.briveto.msiplan.integral.IntegralCenterApi
import com.briveto.msiplan.model.integral.center.IntegralCenterReturnModel
import com.briveto.selfservice.model.Marker

import kotlinx.android.synthetic.main.activity_integral_center.*

import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

class IntegralCenterActivity : BaseActivity() {
    /**
     * Last model passed to fillCenterData. It is null before the first response, and it becomes
     * null again if a response arrives with a null body.
     */
    var centerModel:IntegralCenterReturnModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_integral_center)
        initTopBar()
        bindClickListeners()
    }

    override fun onResume() {
        super.onResume()
        // Requesting here rather than in onCreate fetches the data again every time the screen
        // returns to the foreground, for example after UpdateAddressActivity closes.
        requestCenterData(Marker())
    }

    private fun initTopBar() {
        top_title.visibility = View.VISIBLE
        top_title.text = getString(R.string.main_home_page_integral)
        right_text.visibility = View.VISIBLE
        right_text.text = getString(R.string.main_personal_integral)
    }

    private fun bindClickListeners() {
        back.setOnClickListener {
            finish()
        }
        update_address.setOnClickListener {
            val intent = Intent(this, UpdateAddressActivity::class.java)
            // Every extra is sent as a String. If the model, the address or a field is missing,
            // the elvis inside the template turns it into an empty string, so the target never
            // receives a null extra. A tap before any response has arrived sends all fields empty.
            intent.putExtra("customerName", "${centerModel?.consigneeAddress?.consigneeName ?: ""}")
            intent.putExtra("phoneNumber", "${centerModel?.consigneeAddress?.consigneePhone ?: ""}")
            intent.putExtra("province", "${centerModel?.consigneeAddress?.province ?: ""}")
            intent.putExtra("provinceCode", "${centerModel?.consigneeAddress?.provinceCode ?: ""}")
            intent.putExtra("city", "${centerModel?.consigneeAddress?.city ?: ""}")
            intent.putExtra("cityCode", "${centerModel?.consigneeAddress?.cityCode ?: ""}")
            intent.putExtra("district", "${centerModel?.consigneeAddress?.district ?: ""}")
            intent.putExtra("districtCode", "${centerModel?.consigneeAddress?.districtCode ?: ""}")
            intent.putExtra("addressDetail", "${centerModel?.consigneeAddress?.addressDetail ?: ""}")
            intent.putExtra("addressId", "${centerModel?.consigneeAddress?.addressId ?: ""}")
            intent.putExtra("type", "1")
            startActivity(intent)
        }
        right_text.setOnClickListener {
            val intent = Intent(this, IntegralStatisticsActivity::class.java)
            startActivity(intent)
        }
        explain_btn.setOnClickListener {
            val intent = Intent(this, PointListActivity::class.java)
            startActivity(intent)
        }
        gift_btn.setOnClickListener {
            val intent = Intent(this, GiftListActivity::class.java)
            intent.putExtra("giftType", "1")
            intent.putExtra("shopId", "")
            intent.putExtra("orgId", "")
            startActivity(intent)
        }
    }

    private fun requestCenterData(model: Marker){
        // The api is built with httpListener, so its responses come back through onNext or
        // onCacheNext below.
        var api = IntegralCenterApi(httpListener, this)
        api.setRequestModel(model)
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * A property initialised when the activity is constructed, so it already exists when onResume
     * first calls requestCenterData.
     */
    private val httpListener = object : HttpOnNextListener<Any>() {

        override fun onNext(result: Any?) {
            // The untyped result is cast to the center model. A null body passes through the cast,
            // and fillCenterData then only clears centerModel.
            fillCenterData(result as IntegralCenterReturnModel?)
        }

        override fun onCacheNext(cache: String) {
            // The cache holds the whole response envelope. It is parsed as BaseResultEntity with
            // the TypeToken subclass, which keeps the generic argument. Only its body is then
            // forwarded to onNext, so cached data takes the same path as live data.
            val returnModel = Gson().fromJson<BaseResultEntity<IntegralCenterReturnModel>>(cache, IntegralCenterResultType().type)
            onNext(returnModel.body)
        }

        override fun onError(e: Throwable) {

            super.onError(e)
        }

        override fun onCancel() {

            super.onCancel()
        }
    }

    private fun fillCenterData(model: IntegralCenterReturnModel?) {
        centerModel = model
        // With a null model the views keep whatever text they showed before.
        if (model != null) {
            val integralModel = model.integralBalanceEntity
            // Each section of the model may be absent. A missing section passes null to setText,
            // which leaves the view empty.
            findViewById<TextView>(R.id.current_available_integral).text = integralModel?.usedIntegral
            findViewById<TextView>(R.id.wait_grant_integral).text = integralModel?.pendingIntegral
            findViewById<TextView>(R.id.soon_to_expire_integral).text = integralModel?.forthcomingIntegral

            val storeInfo = model.storeInfo
            findViewById<TextView>(R.id.store_manager).text = storeInfo?.customerName
            findViewById<TextView>(R.id.store_manager_phone).text = storeInfo?.phoneNumber
            findViewById<TextView>(R.id.store_address).text = storeInfo?.shopAddress

            val consigneeModel = model.consigneeAddress
            findViewById<TextView>(R.id.consignee_name).text = consigneeModel?.consigneeName
            findViewById<TextView>(R.id.consignee_phone).text = consigneeModel?.consigneePhone
            findViewById<TextView>(R.id.consignee_address).text = consigneeModel?.province + consigneeModel?.city + consigneeModel?.district
            findViewById<TextView>(R.id.consignee_detail_address).text = consigneeModel?.addressDetail

            val serviveModel =model.service
            findViewById<TextView>(R.id.working_hours).text = serviveModel?.serviceTime
            findViewById<TextView>(R.id.contact_number).text = serviveModel?.servicePhone
            findViewById<TextView>(R.id.qq_service).text = serviveModel?.serviceQQ
            findViewById<TextView>(R.id.wechat_service).text = serviveModel?.serviceWX
        }
    }
}
