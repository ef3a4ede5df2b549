/*
 * Shows a paged list of after-sales service points that the user can narrow by province and then
 * by city, and opens a map screen for a tapped point. Three network listeners handle the province,
 * city and service-point responses. The first two fill a wheel picker inside an action-sheet
 * dialog, and confirming a choice resets paging and fetches the list again. Paging state lives in
 * pageIndex and pageSize, which loadServicePoints sends along with the chosen province and city
 * names; the load-more listener moves pageIndex forward and the error handler moves it back. A
 * city can be requested only after a province is confirmed, because the city click handler needs
 * provinceName and provinceCode.
 */
package com.briveto.msiplan.activity.aftersales

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import galsarex.com.kotlindemo.adapter.BaseRecycleViewAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.aftersales.CityListApi
import com.briveto.msiplan.aftersales.ProvinceListApi
import com.briveto.msiplan.aftersales.ServicePointListApi
import com.briveto.msiplan.binding.ServicePointItemBinding
import com.briveto.msiplan.model.aftersales.CityModel
import com.briveto.msiplan.model.aftersales.CityReturnModel
import com.briveto.msiplan.model.aftersales.ProvinceModel
import com.briveto.msiplan.model.aftersales.ProvinceReturnModel
import com.briveto.msiplan.model.aftersales.ServicePointModel
import com.briveto.msiplan.model.aftersales.ServicePointRequestModel
import com.briveto.msiplan.model.aftersales.ServicePointReturnModel
import com.briveto.msiplan.recyclerview.DividerItemDecoration
import com.briveto.msiplan.view.dialog.ActionSheetDialog
import com.briveto.msiplan.view.wheelview.WheelView
import com.briveto.selfservice.model.Marker
import com.briveto.selfservice.recyclerview.FullyLinearLayoutManager
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView
import java.io.Serializable
import org.jetbrains.anko.toast
import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

class ServicePointListActivity : BaseActivity() {

    /**
     * Built in initRecyclerView over servicePointList, so the rows follow that list's contents
     * after each notifyDataSetChanged. It stays null until onCreate runs.
     */
    var adapter: BaseRecycleViewAdapter<ServicePointModel, ServicePointItemBinding>? = null

    /**
     * Wheel positions tracked while a picker dialog is open. Each is seeded with the wheel's start
     * position when its dialog is built, updated on every wheel selection, and reset to 0 after a
     * confirm.
     */
    private var selectProvinceIndex: Int = 0
    private var selectCityIndex: Int = 0

    /**
     * Backing list shared with the adapter. The shown code only clears it and appends to it, so
     * the adapter keeps seeing the same list.
     */
    private var servicePointList: MutableList<ServicePointModel> = mutableListOf()

    /**
     * 1-based page number sent with each request. The load-more listener raises it, a province or
     * city confirm resets it to 1, and a failed later page lowers it again.
     */
    private var pageIndex: Int = 1
    /**
     * Also the full-page size: a response with exactly this many items is taken to mean that more
     * pages may follow.
     */
    private var pageSize: Int = 10

    /**
     * Empty until a province is confirmed. The city field's click handler checks both name and
     * code before it requests cities.
     */
    private var provinceName: String = ""
    private var provinceCode: String = ""

    /**
     * Cleared whenever a new province is confirmed, so a city from the previous province is not
     * sent with the new one.
     */
    private var cityName: String = ""
    private var cityCode: String = ""

    /**
     * The last lists returned by the server. The confirm handlers read the chosen entry from them
     * by the tracked wheel index.
     */
    var provinceList: MutableList<ProvinceModel> = mutableListOf()
    var cityList: MutableList<CityModel> = mutableListOf()

    /**
     * Turns a province response into a picker dialog instead of updating the screen directly. A
     * missing or empty list shows nothing.
     */
    var provinceListener: HttpOnNextListener<*> = object : HttpOnNextListener<ProvinceReturnModel>() {
        override fun onNext(provinceReturnModel: ProvinceReturnModel?) {

            if (provinceReturnModel != null && provinceReturnModel.provinceList != null && provinceReturnModel.provinceList.size > 0) {

                provinceList.clear()
                provinceList.addAll(provinceReturnModel.provinceList)

                // Wheel items are the province names in the same order as provinceList, so a wheel
                // index maps directly to a list index.
                var provinces: MutableList<String> = mutableListOf()

                for (model in provinceList) {

                    provinces.add(model.province)
                }


                // A new dialog is built for every response, so each tap on the province field
                // shows a fresh picker.
                val dialog = ActionSheetDialog(this@ServicePointListActivity, R.style.ActionSheetDialogStyle)
                val layoutInflater = LayoutInflater.from(this@ServicePointListActivity)
                val view = layoutInflater.inflate(R.layout.wheel_view, null)


                val titleTv: TextView = view.findViewById<TextView>(R.id.choice_title)
                val cancelBtn: TextView = view.findViewById<TextView>(R.id.cancel_btn)
                val confirmBtn: TextView = view.findViewById<TextView>(R.id.confirm_btn)

                titleTv.text = resources.getString(R.string.after_sales_choice_province)
                cancelBtn.setOnClickListener(ProvinceDialogCancelListener(dialog))

                confirmBtn.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {

                        // Confirming a province clears the city choice and its label, since the
                        // old city may not belong to the new province. It then reloads page 1
                        // filtered by the province alone.
                        if (provinceList.isNotEmpty()) {
                            provinceName = provinceList[selectProvinceIndex].province
                            provinceCode = provinceList[selectProvinceIndex].provinceCode
                            findViewById<TextView>(R.id.choice_province).text = provinceName

                            findViewById<TextView>(R.id.choice_city).text = "请选择市"

                            cityName = ""
                            cityCode = ""
                            pageIndex = 1
                            loadServicePoints()
                            // Reset after use; the next dialog also seeds it from its start
                            // position.
                            selectProvinceIndex = 0
                        }


                        // The dialog is closed whether or not a choice was applied.
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                    }
                });


                // selectProvinceIndex is seeded with the same value, so it matches the wheel
                // before any scroll.
                var start = 0;

                var wheelView: WheelView = view.findViewById(R.id.wheel_view)
                wheelView.setItems(provinces, start);
                selectProvinceIndex = start

                wheelView.setOnItemSelectedListener(object : WheelView.OnItemSelectedListener {
                    override fun onItemSelected(index: Int, item: String) {
                        this@ServicePointListActivity.selectProvinceIndex = index
                    }
                })


                dialog.setContentView(view)
                dialog.show()

            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }

        // Replays a cached raw response. It is parsed as the same wrapper the live request
        // returns, and its body goes through onNext as if it were fresh.
        override fun onCacheNext(cache: String) {
            val method = object : TypeToken<BaseResultEntity<ProvinceReturnModel>>() {

            }
            val entity = Gson().fromJson<BaseResultEntity<ProvinceReturnModel>>(cache, method.type)
            onNext(entity.body)
        }
    }

    /**
     * Same flow as the province listener, for the cities of the confirmed province. A confirm here
     * keeps the province and only fetches page 1 again with the city added.
     */
    var cityListener: HttpOnNextListener<*> = object : HttpOnNextListener<CityReturnModel>() {
        override fun onNext(cityReturnModel: CityReturnModel?) {

            if (cityReturnModel != null && cityReturnModel.cityList != null && cityReturnModel.cityList.size > 0) {

                cityList.clear()
                cityList.addAll(cityReturnModel.cityList)

                var citys: MutableList<String> = mutableListOf()

                for (model in cityList) {

                    citys.add(model.city)
                }


                val dialog = ActionSheetDialog(this@ServicePointListActivity, R.style.ActionSheetDialogStyle)
                val layoutInflater = LayoutInflater.from(this@ServicePointListActivity)
                val view = layoutInflater.inflate(R.layout.wheel_view, null)


                val titleTv: TextView = view.findViewById<TextView>(R.id.choice_title)
                val cancelBtn: TextView = view.findViewById<TextView>(R.id.cancel_btn)
                val confirmBtn: TextView = view.findViewById<TextView>(R.id.confirm_btn)

                titleTv.text = resources.getString(R.string.after_sales_choice_city)
                cancelBtn.setOnClickListener(CityDialogCancelListener(dialog))

                confirmBtn.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {

                        if (cityList.isNotEmpty()) {
                            // For example, with cities [A, B, C] and the wheel last on index 2,
                            // the name and code of C are stored.
                            var model: CityModel = cityList[selectCityIndex]
                            cityName = model.city
                            cityCode = model.cityCode
                            findViewById<TextView>(R.id.choice_city).text = cityName

                            pageIndex = 1
                            loadServicePoints()
                            selectCityIndex = 0
                        }

                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                    }
                });


                var start = 0;

                var wheelView: WheelView = view.findViewById(R.id.wheel_view)
                wheelView.setItems(citys, start);
                selectCityIndex = start
                wheelView.setOnItemSelectedListener(object : WheelView.OnItemSelectedListener {
                    override fun onItemSelected(index: Int, item: String) {
                        this@ServicePointListActivity.selectCityIndex = index
                    }
                })


                dialog.setContentView(view)
                dialog.show()

            }
        }

        override fun onError(e: Throwable) {

            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }

        override fun onCacheNext(cache: String) {
            val method = object : TypeToken<BaseResultEntity<CityReturnModel>>() {

            }
            val entity = Gson().fromJson<BaseResultEntity<CityReturnModel>>(cache, method.type)
            onNext(entity.body)
        }
    }

    /**
     * Merges one page of service points into servicePointList and tells the recycler view whether
     * to offer another page.
     */
    var servicePointListener: HttpOnNextListener<*> = object : HttpOnNextListener<ServicePointReturnModel>() {
        override fun onNext(servicePointReturnModel: ServicePointReturnModel?) {

            if (servicePointReturnModel != null) {

                // Page 1 replaces the list and later pages append to it. The clear is notified at
                // once, so the view drops the old rows even when the new page is empty.
                if (pageIndex == 1) {
                    servicePointList.clear()
                    adapter?.notifyDataSetChanged()
                }

                if (servicePointReturnModel.afterServiceList != null && servicePointReturnModel.afterServiceList.size != 0) {

                    // A full page, such as 10 items with pageSize 10, leaves load-more enabled; a
                    // short page, such as 7 items, marks the end. A last page that is exactly full
                    // therefore triggers one more request, which comes back empty.
                    if (servicePointReturnModel.afterServiceList.size == pageSize) {

                        findViewById<SwipeMenuRecyclerView>(R.id.service_point_list).loadMoreFinish(false, true);// 第一个true表示结果为空，第二个true表示还有数据
                    } else {
                        findViewById<SwipeMenuRecyclerView>(R.id.service_point_list).loadMoreFinish(false, false);// 第一个false表示结果非空，第二个false表示没有更多数据了。
                    }

                    servicePointList.addAll(servicePointReturnModel.afterServiceList)

                    adapter?.notifyDataSetChanged()
                } else {
                    // A missing or empty list is reported as an empty result with no more data.
                    findViewById<SwipeMenuRecyclerView>(R.id.service_point_list).loadMoreFinish(true, false);
                }
            }
        }

        // Only later pages roll back. pageIndex returns to the page that did load, for example
        // from a failed page 3 back to 2, and load-more stays enabled, so the next scroll requests
        // page 3 again.
        override fun onError(e: Throwable) {

            super.onError(e)
            if (pageIndex > 1) {
                pageIndex--
                findViewById<SwipeMenuRecyclerView>(R.id.service_point_list).loadMoreFinish(false, true)
            }
        }

        override fun onCancel() {
            super.onCancel()
        }

        override fun onCacheNext(cache: String) {
            val method = object : TypeToken<BaseResultEntity<ServicePointReturnModel>>() {

            }
            val entity = Gson().fromJson<BaseResultEntity<ServicePointReturnModel>>(cache, method.type)
            onNext(entity.body)
        }
    }


    /**
     * Called by the recycler view at the end of the list. It advances the page before the request,
     * so loadServicePoints sends the next page number.
     */
    val loadMoreListener = object : SwipeMenuRecyclerView.LoadMoreListener {
        override fun onLoadMore() {
            pageIndex++
            loadServicePoints()
        }

    }


    /**
     * The recycler view and adapter are set up before the first load, so its response has an
     * adapter to notify.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_point_list)
        initTitle()
        initRecyclerView()
        initListeners()
        loadServicePoints()
    }

    private fun initTitle() {
        findViewById<TextView>(R.id.top_title).visibility = View.VISIBLE
        findViewById<TextView>(R.id.top_title).text = getString(R.string.after_sales_service_point)
    }

    private fun initListeners() {

        findViewById<LinearLayout>(R.id.back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })

        findViewById<TextView>(R.id.choice_province).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {

                requestProvinces(Marker())
            }
        })

        findViewById<TextView>(R.id.choice_city).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {

                if (provinceName.isNotEmpty() && provinceCode.isNotEmpty()) {
                    val model = ProvinceModel(provinceName,provinceCode)
                    requestCities(model)
                    return
                }

                toast("请先选择省")
            }
        })
    }

    private fun initRecyclerView() {
        adapter = BaseRecycleViewAdapter<ServicePointModel, ServicePointItemBinding>(servicePointList, R.layout.item_service_point_list, 16)
        findViewById<SwipeMenuRecyclerView>(R.id.service_point_list).addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL))

        //多种加载，更多的
        findViewById<SwipeMenuRecyclerView>(R.id.service_point_list).useDefaultLoadMore()
        // Attached after useDefaultLoadMore so that reaching the bottom calls loadMoreListener.
        findViewById<SwipeMenuRecyclerView>(R.id.service_point_list).setLoadMoreListener(loadMoreListener)


        val context = applicationContext
        val layoutManager = FullyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Item taps receive the position t. A point that lacks either coordinate shows a message
        // instead of opening the map.
        adapter?.setListener { t ->

            val longitude = servicePointList[t].longitude
            val latitude = servicePointList[t].latitude

            if (longitude.isNullOrEmpty() || latitude.isNullOrEmpty()) {

                toast("售后服务点经纬度未下发！")
                return@setListener
            }

            // The coordinates are passed both on their own and inside the whole model. The model
            // is cast to Serializable to be put as an extra.
            var intent: Intent? = Intent()
            intent!!.setClass(context, ServicePointMapActivity::class.java)
            intent.putExtra("longitude", servicePointList[t].longitude)
            intent.putExtra("latitude", servicePointList[t].latitude)
            intent.putExtra("servicePointModel", servicePointList[t] as Serializable)
            startActivity(intent)
        }
        findViewById<SwipeMenuRecyclerView>(R.id.service_point_list).setLayoutManager(layoutManager)
        findViewById<SwipeMenuRecyclerView>(R.id.service_point_list).setAdapter(adapter)
    }


    /**
     * Marker is sent as the request model, and the result arrives in provinceListener.
     */
    private fun requestProvinces(marker: Marker) {
        // The cast narrows the star-projected listener to the type the API constructor takes; the
        // compiler cannot check it.
        val api = ProvinceListApi(provinceListener as HttpOnNextListener<BaseResultEntity<ProvinceReturnModel>>?, this)
        api.setProvinceModel(marker)
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * The model is rebuilt from the stored name and code, so it always reflects the last confirmed
     * province.
     */
    private fun requestCities(model: ProvinceModel) {
        val api = CityListApi(cityListener as HttpOnNextListener<BaseResultEntity<CityReturnModel>>?, this)
        api.setRequestModel(model)
        HttpManager.getInstance().doHttpDeal(api)
    }

    private fun requestServicePoints(model: ServicePointRequestModel) {

        val api = ServicePointListApi(servicePointListener as HttpOnNextListener<BaseResultEntity<ServicePointReturnModel>>?, this)
        api.setRequestModel(model)
        HttpManager.getInstance().doHttpDeal(api)
    }

    private fun loadServicePoints() {

        // Filters by names, not codes. Page values are sent as strings; for example, page 2 with
        // size 10 sends "10" and "2".
        val requestModel = ServicePointRequestModel(provinceName, cityName, pageSize.toString(), pageIndex.toString())
        requestServicePoints(requestModel)
    }

    /**
     * A nested class with no reference to the activity. It closes the dialog it was given, and
     * only if that dialog is still showing.
     */
    class ProvinceDialogCancelListener : View.OnClickListener {

        var dialog: ActionSheetDialog

        constructor(dialog: ActionSheetDialog) {
            this.dialog = dialog
        }

        override fun onClick(p0: View?) {

            if (dialog.isShowing()) {
                dialog.dismiss()
            }
        }
    }

    /**
     * Same behaviour as the province cancel listener, used by the city picker.
     */
    class CityDialogCancelListener : View.OnClickListener {

        var dialog: ActionSheetDialog

        constructor(dialog: ActionSheetDialog) {
            this.dialog = dialog
        }

        override fun onClick(p0: View?) {

            if (dialog.isShowing()) {
                dialog.dismiss()
            }
        }
    }

}
