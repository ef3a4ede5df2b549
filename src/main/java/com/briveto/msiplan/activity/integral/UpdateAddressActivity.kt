/*
 * Lets the user edit an address passed in through the launching Intent, pick province, city and
 * district from server-supplied lists, and submit the form to one of two update requests. The form
 * is filled from Intent extras, and each region field click stores a level and sends a list
 * request. The shared AddressPickerListener reads that level to decide which list and wheel dialog
 * to build. Picked names and codes live in activity fields, and a higher-level pick clears the
 * lower ones, so province comes before city and city before district. Confirm sends the form
 * according to type, and a success response opens a dialog that closes the activity.
 */
package com.briveto.msiplan.activity.integral

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cn.carbs.android.library.MDDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.address.DefaultAddressApi
import com.briveto.msiplan.address.UpdateAddressApi
import com.briveto.msiplan.api.gift.address.UpdateOrderAddressApi
import com.briveto.msiplan.model.address.BaseAddressModel
import com.briveto.msiplan.model.address.BaseAddressRequestModel
import com.briveto.msiplan.model.address.BaseAddressReturnModel
import com.briveto.msiplan.model.address.UpdateAddressRequestModel
import com.briveto.msiplan.model.gift.address.UpdateOrderAddressRequestModel
import com.briveto.msiplan.view.dialog.ActionSheetDialog
import com.briveto.msiplan.view.wheelview.WheelView
import com.briveto.selfservice.model.Marker
import kotlinx.android.synthetic.main.activity_update_address.*
import kotlinx.android.synthetic.main.activity_update_address.city as city_tv
import kotlinx.android.synthetic.main.activity_update_address.district as district_tv
import kotlinx.android.synthetic.main.activity_update_address.province as province_tv
import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

class UpdateAddressActivity : BaseActivity() {

    /**
     * Wheel positions of the province, city and district dialogs. Each is reset to 0 when its
     * dialog opens and read by that dialog's confirm button as an index into the matching list.
     */
    private var selectProvinceIndex = 0

    private var selectCityIndex = 0

    private var selectDistrictIndex = 0

    /**
     * Kept in a field so the dialog's own confirm button can dismiss it from inside the content
     * operator.
     */
    private var successDialog: MDDialog? = null

    /**
     *更新地址接口请求类型："1" 更新收货地址，"2" 更新订单地址
     */
    private var type = ""

    /**
     * Which region list the next response fills: "1" province, "2" city, "3" district.
     * requestAddressList sets it before each request, and AddressPickerListener reads it when a
     * response arrives. Only one level is stored, so any response is handled as whichever level
     * was requested last.
     */
    var level = "1"
        private set

    /**
     * Hold the latest non-empty response for each level. They are cleared and refilled on each
     * such response and indexed by the select*Index fields.
     */
    val provinceList = mutableListOf<BaseAddressModel>()
    val cityList = mutableListOf<BaseAddressModel>()
    val districtList = mutableListOf<BaseAddressModel>()

    /**
     * 地址编辑参数（初始数据）
     */
    private var customerName = ""
    private var phoneNumber = ""
    private var province = ""
    /**
     * provinceCode is the parent code sent by the city request, and cityCode is the parent code
     * for the district request. All three codes go into the submitted model, while the names are
     * read back from the text views.
     */
    private var provinceCode = ""
    private var city = ""
    private var cityCode = ""
    private var district = ""
    private var districtCode = ""
    private var addressDetail = ""

    /**
     * 地址编辑参数（type 为 "1" 时）
     */
    private var addressId = ""

    /**
     * 订单地址编辑参数（type 为 "2" 时）
     */
    private var salesAuditId = ""

    /**
     * setContentView must run first, because both init steps reach views through the synthetic
     * imports.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_address)
        initIntentData()
        initClickListeners()
    }

    /**
     * Copies the address extras into fields and into the form. Only the id extra matching type is
     * read: addressId for "1" and salesAuditId for "2". For any other type neither id is read, and
     * the confirm button sends nothing.
     */
    private fun initIntentData() {
        left_title.visibility = View.VISIBLE
        left_title.text = getString(R.string.update_address).toString()
        customerName = intent.getStringExtra("customerName")
        phoneNumber = intent.getStringExtra("phoneNumber")
        province = intent.getStringExtra("province")
        provinceCode = intent.getStringExtra("provinceCode")
        city = intent.getStringExtra("city")
        cityCode = intent.getStringExtra("cityCode")
        district = intent.getStringExtra("district")
        districtCode = intent.getStringExtra("districtCode")
        addressDetail = intent.getStringExtra("addressDetail")

        type = intent.getStringExtra("type")
        when (type) {
            "1" -> {
                addressId = intent.getStringExtra("addressId")
            }

            "2" -> {
                salesAuditId = intent.getStringExtra("salesAuditId")
            }
        }
        // The submit reads name, phone, region names and detail back from these views, so user
        // edits there are what gets sent.
        consignee_name.setText(customerName)
        consignee_phone.setText(phoneNumber)
        province_tv.setText(province)
        city_tv.setText(city)
        district_tv.setText(district)
        detail_address.setText(addressDetail)
    }

    private fun initClickListeners() {
        back.setOnClickListener {
            finish()
        }
        // Each region request passes a parent code and the level to handle, with "" as the parent
        // for the top level. After a province pick, cityCode is "" until a city is picked again,
        // so a district request made before that sends "".
        province_tv.setOnClickListener {
            requestAddressList(BaseAddressRequestModel("", "0"), "1")
        }
        city_tv.setOnClickListener {
            requestAddressList(BaseAddressRequestModel(provinceCode, "0"), "2")
        }
        district_tv.setOnClickListener {
            requestAddressList(BaseAddressRequestModel(cityCode, "0"), "3")
        }

        // Both request models take the same nine values in the same order and differ only in the
        // final id. Names come from the views and codes from the fields.
        btn_confirm.setOnClickListener {
            when (getType2()) {

                "1" -> {
                    submitAddress(
                        UpdateAddressRequestModel(
                            consignee_name.text.toString(),
                            consignee_phone.text.toString(),
                            province_tv.text.toString(),
                            provinceCode,
                            city_tv.text.toString(),
                            cityCode,
                            district_tv.text.toString(),
                            districtCode,
                            detail_address.text.toString(),
                            addressId
                        )
                    )
                }

                "2" -> {
                    submitOrderAddress(
                        UpdateOrderAddressRequestModel(
                            consignee_name.text.toString(),
                            consignee_phone.text.toString(),
                            province_tv.text.toString(),
                            provinceCode,
                            city_tv.text.toString(),
                            cityCode,
                            district_tv.text.toString(),
                            districtCode,
                            detail_address.text.toString(),
                            salesAuditId
                        )
                    )
                }

            }
        }

    }

    /**
     * Read by the confirm button to choose between the address and order-address requests.
     */
    fun getType2(): String {
        return type
    }

    /**
     * 获取地址列表接口回调处理
     */

    private val addressListener: HttpOnNextListener<*> = AddressPickerListener()

    /**
     * Handles every address-list response, live or from cache. The level it fills comes from the
     * activity's level field at arrival time, not from anything in the response.
     */
    inner class AddressPickerListener : HttpOnNextListener<Any>() {
        override fun onNext(o: Any) {
            // The response is cast to BaseAddressReturnModel, and a value of another type throws
            // ClassCastException here.
            handleAddressResult(o as BaseAddressReturnModel)
        }

        // Carries the full generic type, so Gson can rebuild
        // BaseResultEntity<BaseAddressReturnModel> from cached JSON despite erasure.
        internal inner class AddressListTypeToken : TypeToken<BaseResultEntity<BaseAddressReturnModel>>()

        // A null result or a null or empty addressList opens no dialog and leaves the current
        // picks as they were. For a non-empty list, every branch copies the list, builds name
        // items in list order and shows a wheel dialog whose confirm stores the picked name and
        // code.
        fun handleAddressResult(retModel: BaseAddressReturnModel?) {
            if (retModel != null) {
                when (level) {
                    "1" -> {
                        // 设置地址列表
                        if (retModel.addressList != null && retModel.addressList.size > 0) {
                            provinceList.clear()
                            provinceList.addAll(retModel.addressList)
                            val items = ArrayList<String>()
                            for (model in provinceList) {
                                items.add(model.addresAreaName)
                            }

                            // A fresh dialog and view are built for each response, so each set of
                            // listeners closes over its own dialog.
                            val dialog = ActionSheetDialog(
                                this@UpdateAddressActivity,
                                R.style.ActionSheetDialogStyle
                            )
                            val view = LayoutInflater.from(this@UpdateAddressActivity)
                                .inflate(R.layout.wheel_view, null)
                            val choice_title = view.findViewById(R.id.choice_title) as TextView
                            choice_title.text =
                                this@UpdateAddressActivity.getResources()
                                    .getString(R.string.after_sales_choice_province)
                            val cancel_btn = view.findViewById(R.id.cancel_btn) as TextView
                            cancel_btn.setOnClickListener {
                                // The isShowing check skips dismiss when the dialog is already
                                // gone.
                                if (dialog.isShowing()) {
                                    dialog.dismiss()
                                }
                            }
                            val confirm_btn = view.findViewById(R.id.confirm_btn) as TextView
                            confirm_btn.setOnClickListener {
                                // The non-empty check guards the get() below. selectProvinceIndex
                                // is reset when the wheel opens and changes on each selection.
                                if (provinceList != null && provinceList.size > 0) {
                                    // Example: with provinces [A, B, C] and the wheel moved to
                                    // position 2, confirm stores C's name and code. City and
                                    // district are then cleared in both views and fields, because
                                    // they belonged to the old province.
                                    province =
                                        provinceList.get(selectProvinceIndex).addresAreaName
                                    provinceCode =
                                        provinceList.get(selectProvinceIndex).addresAreaCode
                                    province_tv.text = province
                                    city_tv.text = ""
                                    district_tv.text = ""
                                    city = ""
                                    cityCode = ""
                                    district = ""
                                    districtCode = ""
                                }
                                if (dialog.isShowing()) {
                                    dialog.dismiss()
                                }
                            }
                            val wheelView = view.findViewById(R.id.wheel_view) as WheelView
                            // The wheel starts at position 0, and the stored index is reset to
                            // match. It then changes through onItemSelected below.
                            selectProvinceIndex = 0
                            wheelView.setData(items, 0)
                            wheelView.setOnItemSelectedListener(object :
                                WheelView.OnItemSelectedListener {
                                override fun onItemSelected(position: Int, item: String) {
                                    // Items were built in list order, so position indexes
                                    // provinceList directly.
                                    selectProvinceIndex = position
                                }
                            })
                            dialog.setContentView(view)
                            dialog.show()
                        }

                    }

                    "2" -> {
                        // City branch: the same steps as the province branch, using cityList and
                        // selectCityIndex.
                        if (retModel.addressList != null && retModel.addressList.size > 0) {
                            cityList.clear()
                            cityList.addAll(retModel.addressList)
                            val items = ArrayList<String>()
                            for (model in cityList) {
                                items.add(model.addresAreaName)
                            }
                            val dialog = ActionSheetDialog(
                                this@UpdateAddressActivity,
                                R.style.ActionSheetDialogStyle
                            )
                            val view = LayoutInflater.from(this@UpdateAddressActivity)
                                .inflate(R.layout.wheel_view, null)
                            val choice_title = view.findViewById(R.id.choice_title) as TextView
                            choice_title.text =
                                this@UpdateAddressActivity.getResources()
                                    .getString(R.string.after_sales_choice_city)
                            val cancel_btn = view.findViewById(R.id.cancel_btn) as TextView
                            cancel_btn.setOnClickListener {
                                if (dialog.isShowing()) {
                                    dialog.dismiss()
                                }
                            }
                            val confirm_btn = view.findViewById(R.id.confirm_btn) as TextView
                            confirm_btn.setOnClickListener {
                                // A city pick clears only the district and leaves the chosen
                                // province as it is.
                                if (cityList != null && cityList.size > 0) {
                                    city = cityList.get(selectCityIndex).addresAreaName
                                    cityCode = cityList.get(selectCityIndex).addresAreaCode
                                    city_tv.text = city
                                    district_tv.text = ""
                                    district = ""
                                    districtCode = ""
                                }
                                if (dialog.isShowing()) {
                                    dialog.dismiss()
                                }
                            }
                            val wheelView = view.findViewById(R.id.wheel_view) as WheelView
                            // Without this reset, an index left from an earlier, longer list could
                            // point past the end of the new one.
                            selectCityIndex = 0
                            wheelView.setData(items, 0)
                            wheelView.setOnItemSelectedListener(object :
                                WheelView.OnItemSelectedListener {
                                override fun onItemSelected(position: Int, item: String) {
                                    selectCityIndex = position
                                }
                            })
                            dialog.setContentView(view)
                            dialog.show()
                        }

                    }

                    "3" -> {
                        // District branch: the same steps again, using districtList and
                        // selectDistrictIndex.
                        if (retModel.addressList != null && retModel.addressList.size > 0) {
                            districtList.clear()
                            districtList.addAll(retModel.addressList)
                            val items = ArrayList<String>()
                            for (model in districtList) {
                                items.add(model.addresAreaName)
                            }

                            val dialog = ActionSheetDialog(
                                this@UpdateAddressActivity,
                                R.style.ActionSheetDialogStyle
                            )
                            val view = LayoutInflater.from(this@UpdateAddressActivity)
                                .inflate(R.layout.wheel_view, null)
                            val choice_title = view.findViewById(R.id.choice_title) as TextView
                            choice_title.text =
                                this@UpdateAddressActivity.getResources()
                                    .getString(R.string.after_sales_choice_province)
                            val cancel_btn = view.findViewById(R.id.cancel_btn) as TextView
                            cancel_btn.setOnClickListener {
                                if (dialog.isShowing()) {
                                    dialog.dismiss()
                                }
                            }
                            val confirm_btn = view.findViewById(R.id.confirm_btn) as TextView
                            confirm_btn.setOnClickListener {
                                // A district pick clears nothing, since it is the lowest level.
                                if (districtList != null && districtList.size > 0) {
                                    district =
                                        districtList.get(selectDistrictIndex).addresAreaName
                                    districtCode =
                                        districtList.get(selectDistrictIndex).addresAreaCode
                                    district_tv.text = district
                                }
                                if (dialog.isShowing()) {
                                    dialog.dismiss()
                                }
                            }
                            val wheelView = view.findViewById(R.id.wheel_view) as WheelView
                            selectDistrictIndex = 0
                            wheelView.setData(items, 0)
                            wheelView.setOnItemSelectedListener(object :
                                WheelView.OnItemSelectedListener {
                                override fun onItemSelected(position: Int, item: String) {
                                    selectDistrictIndex = position
                                }
                            })
                            dialog.setContentView(view)
                            dialog.show()
                        }
                    }
                }
            }
        }

        // Rebuilds the wrapped entity from cached JSON and passes its body to onNext, so cached
        // and live data follow the same path. A null body is dropped without showing anything.
        override fun onCacheNext(cache: String) {
            val baseResultEntity = Gson().fromJson<BaseResultEntity<BaseAddressReturnModel>>(
                cache,
                AddressListTypeToken().type
            )
            baseResultEntity.body?.let { onNext(it) }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    /**
     * level must be set before sending, because the shared listener reads it when the response
     * comes back. Each call builds a new DefaultAddressApi around the same listener.
     */
    private fun requestAddressList(requestModel: BaseAddressRequestModel, level: String) {
        this.level = level
        val baseApi = DefaultAddressApi(addressListener, this)
        baseApi.setRequestModel(requestModel)
        HttpManager.getInstance().doHttpDeal(baseApi)
    }

    /**
     * 更新收货地址接口回调处理
     */
    private val updateAddressListener: HttpOnNextListener<*> = UpdateAddressResultListener()

    /**
     * Handles the delivery-address update result. The returned Marker isn't read, and any response
     * that reaches onNext opens the success dialog.
     */
    inner class UpdateAddressResultListener : HttpOnNextListener<Any>() {

        override fun onNext(o: Any) {
            handleUpdateResult(o as Marker)
        }

        // Lets Gson rebuild BaseResultEntity<Marker> from cached JSON for this listener.
        internal inner class UpdateAddressResultTypeToken :
            TypeToken<BaseResultEntity<Marker>>()

        fun handleUpdateResult(retModel: Marker?) {
            showSuccessDialog()
        }

        // A cached body counts as a result too, so it also shows the success dialog.
        override fun onCacheNext(cache: String) {
            val baseResultEntity = Gson().fromJson<BaseResultEntity<Marker>>(
                cache,
                UpdateAddressResultTypeToken().type
            )
            baseResultEntity.body?.let { onNext(it) }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    /**
     * Used when type is "1", and its result goes to updateAddressListener. This request takes its
     * model through setRequestModel.
     */
    private fun submitAddress(requestModel: UpdateAddressRequestModel) {
        val baseApi = UpdateAddressApi(updateAddressListener, this)
        baseApi.setRequestModel(requestModel)
        HttpManager.getInstance().doHttpDeal(baseApi)

    }

    /**
     * 更新订单地址接口回调处理
     */
    private val updateOrderAddressListener: HttpOnNextListener<*> = UpdateOrderAddressResultListener()

    /**
     * Handles the order-address update result the same way as UpdateAddressResultListener, with
     * its own cache type token.
     */
    inner class UpdateOrderAddressResultListener : HttpOnNextListener<Any>() {

        override fun onNext(o: Any) {
            handleUpdateOrderResult(o as Marker)
        }

        internal inner class UpdateOrderAddressResultTypeToken :
            TypeToken<BaseResultEntity<Marker>>()

        // The Marker is ignored here as well, and reaching this point is enough to show the
        // success dialog.
        fun handleUpdateOrderResult(retModel: Marker?) {
            showSuccessDialog()
        }

        override fun onCacheNext(cache: String) {
            val baseResultEntity = Gson().fromJson<BaseResultEntity<Marker>>(
                cache,
                UpdateOrderAddressResultTypeToken().type
            )
            baseResultEntity.body?.let { onNext(it) }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    /**
     * Used when type is "2", and its result goes to updateOrderAddressListener. This request takes
     * its model through setRequest.
     */
    private fun submitOrderAddress(requestModel: UpdateOrderAddressRequestModel) {
        val baseApi = UpdateOrderAddressApi(updateOrderAddressListener, this)
        baseApi.setRequest(requestModel)
        HttpManager.getInstance().doHttpDeal(baseApi)
    }

    /**
     * Builds a new dialog on each success and stores it in successDialog so the inner confirm
     * button can reach it. With cancel disabled and the built-in buttons hidden, the layout's own
     * confirm button closes it.
     */
    private fun showSuccessDialog() {
        successDialog = MDDialog.Builder(this)
            .setContentView(R.layout.dialog_address_update_success)
            .setContentViewOperator(MDDialog.ContentViewOperator { view ->
                val confirm = view.findViewById(R.id.btn_confirm) as TextView
                confirm.setOnClickListener {
                    // The dialog is dismissed first, then finish closes the activity.
                    successDialog?.dismiss()
                    finish()
                }
            })
            .setNegativeButton(NoOpClickListener)
            .setShowNegativeButton(false)
            .setPositiveButton(NoOpPositiveListener)
            .setWidthMaxDp(600)
            .setShowTitle(false)
            .setShowButtons(false)
            .setCancelable(false)
            .create()
        successDialog?.show()
    }

    /**
     * Empty handlers given to the builder for the negative and positive buttons, both of which are
     * hidden.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View) {
        }
    }

    private object NoOpPositiveListener : View.OnClickListener {
        override fun onClick(v: View) {
        }
    }
}
