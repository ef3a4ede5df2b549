/*
 * Lets the user change the delivery address of an order: the consignee name and phone are
 * prefilled from intent extras, then province, city, district and street are picked top-down from
 * server-supplied lists, and the form is submitted as a NewUpdateAddressRequestModel. Each picker
 * tap sends a request through HttpManager, and the answer comes back to a listener field whose
 * onNext (or onCacheNext, which parses cached JSON first) refills the matching list and opens a
 * wheel dialog. Confirming a level stores its name and id in activity fields and clears every
 * level below it. Choosing a district also fetches a flag that decides whether a street is
 * required. The confirm button validates the fields in order before sending the update, and a
 * non-null reply opens a success dialog that closes the activity.
 */
package com.briveto.msiplan.activity.gift.newgift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import cn.carbs.android.library.MDDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.api.newgift.FourthAddressApi
import com.briveto.msiplan.api.newgift.NewCityListApi
import com.briveto.msiplan.api.newgift.NewDistrictListApi
import com.briveto.msiplan.api.newgift.NewProvinceListApi
import com.briveto.msiplan.api.newgift.NewStreetListApi
import com.briveto.msiplan.api.newgift.UpdateAddressApi
import com.briveto.msiplan.model.newgift.updateaddress.NewUpdateAddressRequestModel
import com.briveto.msiplan.model.newgift.updateaddress.city.CityListModel
import com.briveto.msiplan.model.newgift.updateaddress.city.NewCityListRequestModel
import com.briveto.msiplan.model.newgift.updateaddress.city.NewCityListReturnModel
import com.briveto.msiplan.model.newgift.updateaddress.district.DistrictListModel
import com.briveto.msiplan.model.newgift.updateaddress.district.NewDistrictListRequestModel
import com.briveto.msiplan.model.newgift.updateaddress.district.NewDistrictListReturnModel
import com.briveto.msiplan.model.newgift.updateaddress.fourth.FourthRequestModel
import com.briveto.msiplan.model.newgift.updateaddress.fourth.FourthReturnModel
import com.briveto.msiplan.model.newgift.updateaddress.province.MapListModel
import com.briveto.msiplan.model.newgift.updateaddress.province.NewProvinceListRequestModel
import com.briveto.msiplan.model.newgift.updateaddress.province.NewProvinceListReturnModel
import com.briveto.msiplan.model.newgift.updateaddress.street.NewStreetListRequestModel
import com.briveto.msiplan.model.newgift.updateaddress.street.NewStreetListReturnModel
import com.briveto.msiplan.model.newgift.updateaddress.street.StreetListModel
import com.briveto.msiplan.view.dialog.ActionSheetDialog
import com.briveto.msiplan.view.wheelview.WheelView
import com.briveto.selfservice.model.Marker
import org.jetbrains.anko.toast
import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

/**
 * Click handlers and network listeners share the fields below: listeners write the lists, selected
 * indices, names, ids and flag, and the click handlers read them to build the next request.
 */
class NewUpdateAddressActivity : BaseActivity() {
    private var pendingText: String? = ""
    private var addressTypeCode: String? = "1"
    /**
     * Each list is cleared and refilled by its listener when a response arrives, so its positions
     * always match the names currently shown in that level's wheel.
     */
    val provinceList: MutableList<MapListModel>? = ArrayList()
    val cityList: MutableList<CityListModel>? = ArrayList()
    val districtList: MutableList<DistrictListModel>? = ArrayList()
    val streetList: MutableList<StreetListModel>? = ArrayList()
    private var customerName: String? = ""
    private var phoneNumber: String? = ""
    /**
     * Name/id pairs for each level: an id is sent as the parent key when the next level is
     * requested (province id for cities, city id for districts, district id for streets and the
     * flag), and all pairs below a level are reset to "" when that level is re-chosen.
     */
    private var provinceName: String? = ""
    private var provinceId: String? = ""
    private var cityName: String? = ""
    private var cityId: String? = ""
    private var districtName: String? = ""
    private var districtId: String? = ""
    private var streetName: String? = ""
    private var streetId: String? = ""
    private var extraText: String? = ""
    private var addressId: String? = ""
    private var remarkText: String? = ""
    /**
     * Set only by flagListener after a district is confirmed; the value "0" makes the street
     * mandatory on submit. It starts empty, so the street stays optional until a flag response has
     * arrived.
     */
    private var flag: String? = ""
    private var orderNumber: String? = ""
    /**
     * Wheel positions, updated as the user scrolls and reset to 0 on every list load so they match
     * the initial position passed to WheelView.setItems.
     */
    private var selectProvinceIndex: Int = 0
    private var selectCityIndex: Int = 0
    private var selectDistrictIndex: Int = 0
    private var selectStreetIndex: Int = 0
    /**
     * Kept as a field so the OK button inside the dialog's own content view can dismiss it.
     */
    private var successDialog: MDDialog? = null
    /**
     * The layout must be set first because initData and bindClickListeners both look views up with
     * findViewById.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_update_address)
        initData()
        bindClickListeners()
    }

    /**
     * Sets the title bar and copies the consignee name and phone from the intent into the editable
     * fields, where the user may still change them before submitting.
     */
    private fun initData() {
        findViewById<TextView>(R.id.left_title).visibility = View.VISIBLE
        findViewById<TextView>(R.id.left_title).text = getString(R.string.update_address)
        customerName = intent.getStringExtra("customerName")
        phoneNumber = intent.getStringExtra("phoneNumber")
        orderNumber == intent.getStringExtra("orderNumber")
        val consigneeName: EditText = findViewById(R.id.consignee_name)
        consigneeName.setText(customerName)
        val consigneePhone: EditText = findViewById(R.id.consignee_phone)
        consigneePhone.setText(phoneNumber)
        // The local shadows the field; a missing extra is stored as "" so the update request never
        // carries a null address id.
        val addressId: String? = getIntent().getStringExtra("addressId")
        if (addressId != null) {
            this.addressId = addressId
        } else {
            this.addressId = ""
        }
    }

    private fun bindClickListeners() {
        findViewById<LinearLayout>(R.id.back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // Tapping the province always reloads the province list from the server; the dialog opens
        // only when the response arrives.
        findViewById<TextView>(R.id.province).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requestProvinceList(NewProvinceListRequestModel())
            }
        })
        // The check uses the displayed province text, not provinceId: while no province is shown,
        // the tap opens the province picker instead, which forces the levels to be chosen
        // top-down.
        findViewById<TextView>(R.id.city).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (findViewById<TextView>(R.id.province).getText().isNullOrEmpty()) {
                    requestProvinceList(NewProvinceListRequestModel())
                } else {
                    requestCityList(NewCityListRequestModel(provinceId))
                }
            }
        })
        // Same cascade one level deeper: the first empty level above the district is the one whose
        // picker opens. For example, a filled province with an empty city opens the city list for
        // provinceId.
        findViewById<TextView>(R.id.district).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (findViewById<TextView>(R.id.province).getText().isNullOrEmpty()) {
                    requestProvinceList(NewProvinceListRequestModel())
                } else {
                    if (findViewById<TextView>(R.id.city).getText().isNullOrEmpty()) {
                        requestCityList(NewCityListRequestModel(provinceId))
                    } else {
                        requestDistrictList(NewDistrictListRequestModel(cityId))
                    }
                }
            }
        })
        // Walks province, city and district in order and opens the first empty one; only when all
        // three are filled is the street list requested for districtId.
        findViewById<TextView>(R.id.tv_street).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (findViewById<TextView>(R.id.province).getText().isNullOrEmpty()) {
                    requestProvinceList(NewProvinceListRequestModel())
                } else {
                    if (findViewById<TextView>(R.id.city).getText().isNullOrEmpty()) {
                        requestCityList(NewCityListRequestModel(provinceId))
                    } else {
                        if (findViewById<TextView>(R.id.district).getText().isNullOrEmpty()) {
                            requestDistrictList(NewDistrictListRequestModel(cityId))
                        } else {
                            requestStreetList(NewStreetListRequestModel(districtId))
                        }
                    }
                }
            }
        })

        // Validation runs in the order province, city, district, street (conditional), detail
        // address; the first empty field shows its hint as a toast and nothing is sent.
        findViewById<TextView>(R.id.btn_confirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (findViewById<TextView>(R.id.province).getText().toString()?.isEmpty()!!) {
                    val textToast: String = resources.getString(R.string.update_address_province_hint)
                    toast(textToast)
                } else {
                    if (findViewById<TextView>(R.id.city).getText().toString()?.isEmpty()!!) {
                        val textToast: String = resources.getString(R.string.update_address_city_hint)
                        toast(textToast)
                    } else {
                        if (findViewById<TextView>(R.id.district).getText().toString()?.isEmpty()!!) {
                            val textToast: String = resources.getString(R.string.update_address_district_hint)
                            toast(textToast)
                        } else {
                            // A street must be chosen when the district's flag is "0"
                            if (flag.equals("0")) {
                                // The return leaves onClick entirely, so the detail-address check
                                // and the request are skipped when a required street is missing.
                                if (findViewById<TextView>(R.id.tv_street).getText().toString()?.isEmpty()!!) {
                                    val textToast: String = resources.getString(R.string.update_address_street_hint)
                                    toast(textToast)
                                    return
                                }
                            }
                            // The detail address is the last required field; consignee name and
                            // phone are not checked here and are sent as typed.
                            if (findViewById<EditText>(R.id.detail_address).text.toString()?.isEmpty()!!) {
                                val textToast: String = resources.getString(R.string.update_address_detail_address_hint)
                                toast(textToast)
                            } else {
                                // The order number is taken straight from the intent extra, and
                                // names are taken from the displayed texts while ids come from the
                                // fields set by the picker dialogs; both stay in step because each
                                // confirm writes text and id together.
                                requestUpdateAddress(NewUpdateAddressRequestModel(addressId,
                                        intent.getStringExtra("orderNumber"),
                                        provinceId,
                                        cityId,
                                        districtId,
                                        findViewById<TextView>(R.id.province).getText().toString(),

                                        findViewById<TextView>(R.id.city).getText().toString(),

                                        findViewById<TextView>(R.id.district).getText().toString(),

                                        findViewById<EditText>(R.id.consignee_name).getText().toString(),//收货人姓名

                                        findViewById<EditText>(R.id.consignee_phone).getText().toString(),//收货人电话

                                        "",
                                        "",

                                        findViewById<EditText>(R.id.detail_address).getText().toString(),//详细地址

                                        streetId,
                                        findViewById<TextView>(R.id.tv_street).getText().toString()))
                            }
                        }
                    }
                }
            }

        })
    }

    /**
     * Builds a modal dialog with no title and no built-in buttons and that cannot be cancelled, so
     * the only way out is the confirm button in its layout, which dismisses it and finishes the
     * activity.
     */
    private fun showSuccessDialog() {
        successDialog = MDDialog.Builder(this)
                .setContentView(R.layout.dialog_address_update_success)
                .setContentViewOperator(object : MDDialog.ContentViewOperator {
                    override fun operate(contentView: View) {
                        val btnOk: TextView = contentView.findViewById(R.id.btn_confirm) as TextView
                        btnOk.setOnClickListener(object : View.OnClickListener{
                            override fun onClick(v: View?) {
                                // successDialog is already assigned when this runs, because the
                                // click can only happen after create() returned and show() was
                                // called.
                                successDialog?.dismiss()
                                finish()
                            }

                        })
                    }

                })
                .setNegativeButton(View.OnClickListener {
                })
                .setShowNegativeButton(false)
                .setPositiveButton(View.OnClickListener {
                })
                .setWidthMaxDp(600)
                .setShowTitle(false)
                .setShowButtons(false)
                .setCancelable(false)
                .create()
        successDialog?.show()
    }

    /**
     * One listener instance serves every province request; its onProcinceList-style handler below
     * builds a fresh dialog for each response.
     */
    private val provinceListener = object : HttpOnNextListener<Any>() {
        override fun onNext(any: Any?) {
            onProvinceList(any as NewProvinceListReturnModel?)
        }

        // Cached responses arrive as raw JSON; the TypeToken keeps the generic
        // BaseResultEntity<NewProvinceListReturnModel> type for Gson, and the body is forwarded to
        // onNext so cached and live data take the same path.
        override fun onCacheNext(string: String) {
            val mGson = Gson()
            val returnModel: BaseResultEntity<NewProvinceListReturnModel> = mGson.fromJson<BaseResultEntity<NewProvinceListReturnModel>>(string, ProvinceListTypeToken().type)
            onNext(returnModel.body)
        }

        // Only the base handling runs on failure; since the picker is opened only from onNext, an
        // error means no dialog appears and the current selection stays.
        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }

        // A null response or an empty or missing list does nothing, so the previous list and
        // choice remain. For example, with three provinces returned the wheel shows three names at
        // position 0; scrolling to the third sets selectProvinceIndex to 2 and confirm reads
        // provinceList[2].
        fun onProvinceList(returnModel: NewProvinceListReturnModel?) {
            if (returnModel != null && returnModel.getMapList()!= null && returnModel.getMapList()!!.size > 0) {
                // Clearing before addAll keeps positions aligned with the wheel just built from
                // this response, and resetting the index matches the wheel's starting position 0.
                provinceList!!.clear()
                selectProvinceIndex = 0
                provinceList!!.addAll(returnModel.getMapList()!!)
                val list: MutableList<String>? = ArrayList()
                for (model in provinceList!!) {
                    // getName() is asserted non-null, so a province without a name throws here.
                    list!!.add(model.getName()!!)
                }
                // A new dialog and content view are created for each response; the cancel and
                // confirm handlers capture this particular instance.
                val actionSheetDialog: ActionSheetDialog? = ActionSheetDialog(this@NewUpdateAddressActivity, R.style.ActionSheetDialogStyle)
                val view: View? = LayoutInflater.from(this@NewUpdateAddressActivity).inflate(R.layout.wheel_view, null)
                val title: TextView? = view!!.findViewById(R.id.choice_title) as TextView?
                title!!.text = resources.getString(R.string.after_sales_choice_province)
                val cancel: TextView? = view!!.findViewById(R.id.cancel_btn) as TextView?
                cancel!!.setOnClickListener(ProvinceDialogDismissListener(actionSheetDialog!!))
                val ok: TextView? = view!!.findViewById(R.id.confirm_btn) as TextView?
                ok!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Confirm stores the chosen province and blanks city, district and street,
                        // both text and ids, because they belonged to the previous province and
                        // would no longer match it.
                        if (provinceList != null && provinceList!!.size > 0) {
                            provinceName = provinceList!![selectProvinceIndex].getName()
                            provinceId = provinceList!![selectProvinceIndex].getId()
                            findViewById<TextView>(R.id.province).setText(provinceName)
                            findViewById<TextView>(R.id.city).setText("")
                            findViewById<TextView>(R.id.district).setText("")
                            cityName = ""
                            cityId = ""
                            districtName = ""
                            districtId = ""
                            findViewById<TextView>(R.id.tv_street).setText("")
                            streetName = ""
                            streetId = ""
                        }
                        // The dialog is closed whether or not a value was written.
                        if (actionSheetDialog.isShowing()!!) {
                            actionSheetDialog.dismiss()
                        }
                    }

                })
                // Items start at position 0, so confirming without scrolling picks the first
                // province, consistent with the index reset above.
                val wv: WheelView? = view!!.findViewById(R.id.wheel_view) as WheelView?
                wv!!.setItems(list!!, 0)
                wv!!.setOnItemSelectedListener(object : WheelView.OnItemSelectedListener {
                    override fun onItemSelected(index: Int, item: String?) {
                        selectProvinceIndex = index
                    }

                })
                actionSheetDialog!!.setContentView(view!!)
                actionSheetDialog!!.show()
            }
        }
    }

    /**
     * Same pattern as the province listener for the city level, fed by requests keyed on
     * provinceId.
     */
    private val cityListener = object : HttpOnNextListener<Any>() {
        override fun onNext(any: Any?) {
            onCityList(any as NewCityListReturnModel?)
        }

        // Parses the cached JSON with CityListTypeToken and then follows the live path through
        // onNext.
        override fun onCacheNext(string: String) {
            val mGson = Gson()
            val returnModel: BaseResultEntity<NewCityListReturnModel> = mGson.fromJson<BaseResultEntity<NewCityListReturnModel>>(string, CityListTypeToken().type)
            onNext(returnModel.body)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }

        // Does nothing on a null or empty list; otherwise refills cityList, resets the index to 0
        // and shows the city wheel.
        fun onCityList(returnModel: NewCityListReturnModel?) {
            if (returnModel != null && returnModel.getMapList()!= null && returnModel.getMapList()!!.size > 0) {
                cityList!!.clear()
                selectCityIndex = 0
                cityList!!.addAll(returnModel.getMapList()!!)
                val list: MutableList<String>? = ArrayList()
                for (model in cityList!!) {
                    list!!.add(model.getName()!!)
                }
                val actionSheetDialog: ActionSheetDialog? = ActionSheetDialog(this@NewUpdateAddressActivity, R.style.ActionSheetDialogStyle)
                val view: View? = LayoutInflater.from(this@NewUpdateAddressActivity).inflate(R.layout.wheel_view, null)
                val title: TextView? = view!!.findViewById(R.id.choice_title) as TextView?
                title!!.text = resources.getString(R.string.after_sales_choice_city)
                val cancel: TextView? = view!!.findViewById(R.id.cancel_btn) as TextView?
                cancel!!.setOnClickListener(CityDialogDismissListener(actionSheetDialog!!))
                val ok: TextView? = view!!.findViewById(R.id.confirm_btn) as TextView?
                ok!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Confirm keeps the province and blanks only district and street, the
                        // levels that depend on the city.
                        if (cityList != null && cityList!!.size > 0) {
                            cityName = cityList!![selectCityIndex].getName()
                            cityId = cityList!![selectCityIndex].getId()
                            findViewById<TextView>(R.id.city).setText(cityName)
                            findViewById<TextView>(R.id.district).setText("")
                            districtName = ""
                            districtId = ""
                            findViewById<TextView>(R.id.tv_street).setText("")
                            streetName = ""
                            streetId = ""
                        }
                        if (actionSheetDialog.isShowing()!!) {
                            actionSheetDialog.dismiss()
                        }
                    }

                })
                // Confirming without scrolling takes the first city, since the wheel starts at 0
                // like selectCityIndex.
                val wv: WheelView? = view!!.findViewById(R.id.wheel_view) as WheelView
                wv!!.setItems(list!!, 0)
                wv!!.setOnItemSelectedListener(object : WheelView.OnItemSelectedListener {
                    override fun onItemSelected(index: Int, item: String?) {
                        selectCityIndex = index
                    }

                })
                actionSheetDialog!!.setContentView(view!!)
                actionSheetDialog!!.show()
            }
        }
    }

    /**
     * District-level version of the picker listener, fed by requests keyed on cityId.
     */
    private val districtListener = object : HttpOnNextListener<Any>() {
        override fun onNext(any: Any?) {
            onDistrictList(any as NewDistrictListReturnModel?)
        }

        // Cached JSON is parsed with DistrictListTypeToken before joining the live path.
        override fun onCacheNext(string: String) {
            val mGson = Gson()
            val returnModel: BaseResultEntity<NewDistrictListReturnModel> = mGson.fromJson<BaseResultEntity<NewDistrictListReturnModel>>(string, DistrictListTypeToken().type)
            onNext(returnModel.body)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }

        // Does nothing on a null or empty list; otherwise refills districtList and shows the
        // district wheel, titled with the district hint string.
        fun onDistrictList(returnModel: NewDistrictListReturnModel?) {
            if (returnModel != null && returnModel.getMapList()!= null && returnModel.getMapList()!!.size > 0) {
                districtList!!.clear()
                selectDistrictIndex = 0
                districtList!!.addAll(returnModel.getMapList()!!)
                val list: MutableList<String>? = ArrayList()
                for (model in districtList!!) {
                    list!!.add(model.getName()!!)
                }
                val actionSheetDialog: ActionSheetDialog? = ActionSheetDialog(this@NewUpdateAddressActivity, R.style.ActionSheetDialogStyle)
                val view: View? = LayoutInflater.from(this@NewUpdateAddressActivity).inflate(R.layout.wheel_view, null)
                val title: TextView? = view!!.findViewById(R.id.choice_title) as TextView?
                title!!.text = resources.getString(R.string.update_address_district_hint)
                val cancel: TextView? = view!!.findViewById(R.id.cancel_btn) as TextView?
                cancel!!.setOnClickListener(DistrictDialogDismissListener(actionSheetDialog!!))
                val ok: TextView? = view!!.findViewById(R.id.confirm_btn) as TextView?
                ok!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Besides storing the district and blanking the street, confirm fires the
                        // flag request for the new districtId. Until that reply arrives, flag
                        // still holds the value from the previous district (or "" if none).
                        if (districtList != null && districtList!!.size > 0) {
                            districtName = districtList!!.get(selectDistrictIndex).getName()
                            districtId = districtList!!.get(selectDistrictIndex).getId()
                            findViewById<TextView>(R.id.district).setText(districtName)

                            findViewById<TextView>(R.id.tv_street).setText("")
                            streetName = ""
                            streetId = ""
                            requestFourthStep(FourthRequestModel(districtId))
                        }
                        if (actionSheetDialog.isShowing()!!) {
                            actionSheetDialog.dismiss()
                        }
                    }

                })
                // Wheel starts at position 0, matching the reset selectDistrictIndex.
                val wv: WheelView? = view!!.findViewById(R.id.wheel_view) as WheelView?

                wv!!.setItems(list!!, 0)
                wv!!.setOnItemSelectedListener(object : WheelView.OnItemSelectedListener {
                    override fun onItemSelected(index: Int, item: String?) {
                        selectDistrictIndex = index
                    }

                })
                actionSheetDialog!!.setContentView(view!!)
                actionSheetDialog!!.show()
            }
        }
    }

    /**
     * Receives the reply to requestFourthStep; its only effect is to update flag, which the submit
     * validation reads.
     */
    private val flagListener = object : HttpOnNextListener<Any>() {
        override fun onNext(any: Any?) {
            onFlag(any as FourthReturnModel?)
        }

        // Cached JSON is parsed with FourthReturnTypeToken and then handled like a live reply.
        override fun onCacheNext(string: String) {
            val mGson = Gson()
            val returnModel: BaseResultEntity<FourthReturnModel> = mGson.fromJson<BaseResultEntity<FourthReturnModel>>(string, FourthReturnTypeToken().type)
            onNext(returnModel.body)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }

        // A null reply leaves flag unchanged; a non-null reply stores whatever getFlag returns,
        // including null.
        fun onFlag(returnModel: FourthReturnModel?) {
            if (returnModel != null) {
                flag = returnModel.getFlag()
            }
        }
    }

    /**
     * Street-level picker listener, fed by requests keyed on districtId.
     */
    private val streetListener = object : HttpOnNextListener<Any>() {
        override fun onNext(any: Any?) {
            onStreetList(any as NewStreetListReturnModel?)
        }

        // Cached JSON is parsed with StreetListTypeToken before reaching onNext.
        override fun onCacheNext(string: String) {
            val mGson = Gson()
            val returnModel: BaseResultEntity<NewStreetListReturnModel> = mGson.fromJson<BaseResultEntity<NewStreetListReturnModel>>(string, StreetListTypeToken().type)
            onNext(returnModel.body)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }

        // Does nothing on a null or empty list; otherwise refills streetList, resets the index and
        // shows the street wheel.
        fun onStreetList(returnModel: NewStreetListReturnModel?) {
            if (returnModel != null && returnModel.getMapList()!= null && returnModel.getMapList()!!.size > 0) {
                streetList!!.clear()
                selectStreetIndex = 0
                streetList!!.addAll(returnModel.getMapList()!!)
                val list: MutableList<String>? = ArrayList()
                for (model in streetList!!) {
                    list!!.add(model.getName())
                }
                val actionSheetDialog: ActionSheetDialog? = ActionSheetDialog(this@NewUpdateAddressActivity, R.style.ActionSheetDialogStyle)
                val view: View? = LayoutInflater.from(this@NewUpdateAddressActivity).inflate(R.layout.wheel_view, null)
                val title: TextView? = view!!.findViewById(R.id.choice_title) as TextView?
                title!!.text = resources.getString(R.string.update_address_street_hint)
                val cancel: TextView? = view!!.findViewById(R.id.cancel_btn) as TextView?
                cancel!!.setOnClickListener(StreetDialogDismissListener(actionSheetDialog!!))
                val ok: TextView? = view!!.findViewById(R.id.confirm_btn) as TextView?
                ok!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The street is the lowest level, so confirm only records it and clears
                        // nothing else.
                        if (streetList != null && streetList!!.size > 0) {
                            streetName = streetList!!.get(selectStreetIndex).getName()
                            streetId = streetList!!.get(selectStreetIndex).getId()
                            findViewById<TextView>(R.id.tv_street).setText(streetName)
                        }
                        if (actionSheetDialog.isShowing()!!) {
                            actionSheetDialog.dismiss()
                        }
                    }

                })
                // Starts at position 0, matching the reset selectStreetIndex.
                val wv: WheelView? = view!!.findViewById(R.id.wheel_view) as WheelView?
                wv!!.setItems(list!!, 0)
                wv!!.setOnItemSelectedListener(object : WheelView.OnItemSelectedListener {
                    override fun onItemSelected(index: Int, item: String?) {
                        selectStreetIndex = index
                    }

                })
                actionSheetDialog!!.setContentView(view!!)
                actionSheetDialog!!.show()
            }
        }
    }

    /**
     * Handles the reply to the address update; the reply body is typed as Marker.
     */
    private val updateListener = object : HttpOnNextListener<Any>() {
        override fun onNext(any: Any?) {
            onUpdate(any as Marker?)
        }

        // Cached JSON is parsed with UpdateAddressTypeToken and then follows the live path.
        override fun onCacheNext(string: String) {
            val mGson = Gson()
            val returnModel: BaseResultEntity<Marker> = mGson.fromJson<BaseResultEntity<Marker>>(string, UpdateAddressTypeToken().type)
            onNext(returnModel.body)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }

        // Any non-null body counts as success and opens the dialog that ends the activity; a null
        // body shows nothing and leaves the form open.
        fun onUpdate(marker: Marker?) {
            if (marker != null) {
                showSuccessDialog()
            }
        }
    }

    /**
     * Each request helper follows the same steps: build the Api with its listener and this
     * activity, attach the request model, and hand it to the HttpManager singleton; the result
     * arrives later in the listener.
     */
    private fun requestProvinceList(requestModel: NewProvinceListRequestModel) {
        val api: NewProvinceListApi? = NewProvinceListApi(provinceListener, this)
        api!!.setRequestModel(requestModel)
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * Requests the cities of the province whose id is in the model, answered in cityListener.
     */
    private fun requestCityList(requestModel: NewCityListRequestModel) {
        val api: NewCityListApi? = NewCityListApi(cityListener, this)
        api!!.setRequestModel(requestModel)
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * Requests the districts of the city whose id is in the model, answered in districtListener.
     */
    private fun requestDistrictList(requestModel: NewDistrictListRequestModel) {
        val api: NewDistrictListApi? = NewDistrictListApi(districtListener, this)
        api!!.setRequestModel(requestModel)
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * Sends the chosen district id and receives the flag that decides whether a street is
     * required, answered in flagListener.
     */
    private fun requestFourthStep(requestModel: FourthRequestModel) {
        val api: FourthAddressApi? = FourthAddressApi(flagListener, this)
        api!!.setRequestModel(requestModel)
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * Requests the streets of the district whose id is in the model, answered in streetListener.
     */
    private fun requestStreetList(requestModel: NewStreetListRequestModel) {
        val api: NewStreetListApi? = NewStreetListApi(streetListener, this)
        api!!.setRequestModel(requestModel)
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * Submits the assembled address; the outcome is handled by updateListener.
     */
    private fun requestUpdateAddress(requestModel: NewUpdateAddressRequestModel) {
        val api: UpdateAddressApi? = UpdateAddressApi(updateListener, this)
        api!!.setRequestModel(requestModel)
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * TypeToken subclasses capture the full generic response type at runtime, which Gson needs
     * because BaseResultEntity<T> loses its type argument through erasure; each is used by one
     * listener's onCacheNext.
     */
    class ProvinceListTypeToken : TypeToken<BaseResultEntity<NewProvinceListReturnModel>>()
    class CityListTypeToken : TypeToken<BaseResultEntity<NewCityListReturnModel>>()
    class DistrictListTypeToken : TypeToken<BaseResultEntity<NewDistrictListReturnModel>>()
    class FourthReturnTypeToken : TypeToken<BaseResultEntity<FourthReturnModel>>()
    class StreetListTypeToken : TypeToken<BaseResultEntity<NewStreetListReturnModel>>()
    class UpdateAddressTypeToken : TypeToken<BaseResultEntity<Marker>>()
    /**
     * Click listener bound to one picker dialog instance; it only closes that dialog. Each of the
     * four dismiss listener classes has this same behavior for its level.
     */
    private class ProvinceDialogDismissListener(dialog: ActionSheetDialog) : View.OnClickListener {
        private val mDialog: ActionSheetDialog?

        init {
            mDialog = dialog
        }

        override fun onClick(v: View?) {
            // The isShowing check skips dismiss when the dialog is already closed.
            if (mDialog!!.isShowing()) {
                mDialog.dismiss()
            }
        }
    }

    /**
     * City picker's cancel handler; it closes only the dialog it was built with.
     */
    private class CityDialogDismissListener(dialog: ActionSheetDialog) : View.OnClickListener {
        private val mDialog: ActionSheetDialog?

        init {
            mDialog = dialog
        }

        override fun onClick(v: View?) {
            if (mDialog!!.isShowing()) {
                mDialog.dismiss()
            }
        }

    }

    /**
     * District picker's cancel handler; it closes its dialog without touching district state or
     * the flag.
     */
    private class DistrictDialogDismissListener(dialog: ActionSheetDialog) : View.OnClickListener {
        private val mDialog: ActionSheetDialog?

        init {
            mDialog = dialog
        }

        override fun onClick(v: View?) {
            if (mDialog!!.isShowing()) {
                mDialog.dismiss()
            }
        }

    }

    /**
     * Street picker's cancel handler; an existing street choice stays as it was.
     */
    private class StreetDialogDismissListener(dialog: ActionSheetDialog) : View.OnClickListener {
        private val mDialog: ActionSheetDialog?

        init {
            mDialog = dialog
        }

        override fun onClick(v: View?) {
            if (mDialog!!.isShowing()) {
                mDialog.dismiss()
            }
        }

    }
}
