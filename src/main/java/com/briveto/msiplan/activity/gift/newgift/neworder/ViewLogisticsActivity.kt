/*
 * Shows the tracking entries for one order. onCreate fills the header with the order number from
 * the intent extra, gives the list a vertical layout manager and sends a logistics request through
 * HttpManager. The inner listener takes the result either live through onNext or as a cached JSON
 * string through onCacheNext, which parses it and hands the body to onNext. Both paths end in
 * showLogistics, which attaches an adapter only when the track list has entries. The same intent
 * extra feeds both the header and the request model.
 */
package com.briveto.msiplan.activity.gift.newgift.neworder

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.R
import com.briveto.msiplan.api.newgift.LogisticsApi
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.adapter.gift.newgift.ViewLogisticsAdapter
import com.briveto.msiplan.model.newgift.order.logistics.LogisticsRequestModel
import com.briveto.msiplan.model.newgift.order.logistics.LogisticsReturnModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

/**
 * 物流信息页面
 */

class ViewLogisticsActivity : BaseActivity() {

    /**
     * Created along with the activity; as an inner-class instance it keeps a reference to this
     * activity, so its callbacks can call findViewById and build the adapter.
     */
    private var logisticsListener: HttpOnNextListener<*> = LogisticsListener()

    private fun bindHeaderViews() {
        findViewById<TextView>(R.id.top_title).visibility = View.VISIBLE
        findViewById<TextView>(R.id.top_title).text = getString(R.string.order_tracking)

        // Read from the same extra that onCreate passes to LogisticsRequestModel, so the header
        // shows the number that was queried.
        findViewById<TextView>(R.id.tv_order_no).text = intent.getStringExtra("JDorderNumber")
    }

    private fun bindBackButton() {
        findViewById<LinearLayout>(R.id.back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_logistics)
        bindHeaderViews()
        bindBackButton()
        setupLayoutManager()
        requestLogistics(LogisticsRequestModel(intent.getStringExtra("JDorderNumber")))

    }

    /**
     * Called from onCreate before the request is sent, so the list already has a layout manager
     * when showLogistics later sets the adapter.
     */
    fun setupLayoutManager() {
        val mLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.logistics_list).layoutManager = mLayoutManager
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
    }

    private fun requestLogistics(logisticsRequestModel: LogisticsRequestModel) {
        // The cast works because BaseActivity is treated as an RxAppCompatActivity here;
        // LogisticsApi gets the listener that will receive the response.
        val logisticsApi = LogisticsApi(logisticsListener, this as RxAppCompatActivity)
        logisticsApi.setRequestModel(logisticsRequestModel)
        HttpManager.getInstance().doHttpDeal(logisticsApi)
    }


    private inner class LogisticsListener : HttpOnNextListener<Any>() {

        override fun onNext(data: Any?) {
            // The nullable cast lets a null payload through as null, which showLogistics then
            // ignores.
            val logisticsReturnModel = data as LogisticsReturnModel?
            showLogistics(logisticsReturnModel)
        }

        /**
         * A null result, a null track list or an empty one attaches nothing, so on first load the
         * list stays blank.
         */
        private fun showLogistics(logisticsReturnModel: LogisticsReturnModel?) {
            if (logisticsReturnModel?.trackList != null) {
                if (logisticsReturnModel.trackList.size > 0) {
                    val logisticsAdapter = ViewLogisticsAdapter(this@ViewLogisticsActivity, logisticsReturnModel.trackList)
                    findViewById<RecyclerView>(R.id.logistics_list).adapter = logisticsAdapter
                }
            }
        }

        override fun onCacheNext(cache: String) {
            // The cache holds the whole response envelope, so it is parsed as BaseResultEntity and
            // only its body goes to onNext, giving cached and live data one display path.
            val logisticsResult = Gson().fromJson<BaseResultEntity<LogisticsReturnModel>>(cache, LogisticsReturnTypeToken().type)
            onNext(logisticsResult.body)
        }


        /**
         * The subclass keeps the full generic type, so Gson can rebuild
         * BaseResultEntity<LogisticsReturnModel> despite type erasure.
         */
        inner class LogisticsReturnTypeToken : TypeToken<BaseResultEntity<LogisticsReturnModel>>()


        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

}
