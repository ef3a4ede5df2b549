/*
 * Loads and lists the integral records for the orgId passed in the launching intent. onCreate sets
 * the title, back button and layout manager, then sends a single StoreIntegralApi request.
 * integralListener receives either the live reply or a cached one parsed with
 * StoreIntegralResultType. An adapter over the reply's integralList is built and attached to the
 * list view only once a reply arrives.
 */
package com.briveto.msiplan.activity.store

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import galsarex.com.kotlindemo.adapter.BaseRecycleViewAdapter
import com.google.gson.Gson
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.store.integral.api.StoreIntegralApi
import com.briveto.msiplan.binding.StoreIntegralItemBinding
import com.briveto.msiplan.model.store.integral.StoreIntegralModel
import com.briveto.msiplan.model.store.integral.StoreIntegralRequestModel
import com.briveto.msiplan.model.store.integral.StoreIntegralReturnModel
import com.briveto.msiplan.model.sugar.login.LoginModel
import com.briveto.msiplan.recyclerview.DividerItemDecoration
import com.briveto.selfservice.recyclerview.FullyLinearLayoutManager
import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

class StoreIntegralActivity : BaseActivity() {

    /**
     * Stays null until the first non-null reply; handleIntegral replaces it with a new adapter on
     * each such reply.
     */
    var adapter: BaseRecycleViewAdapter<StoreIntegralModel, StoreIntegralItemBinding>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_integral)

        initTitle()
        initBack()
        val manager = FullyLinearLayoutManager(applicationContext, 1, false)
        // The layout manager is set before the request, so the list can lay out rows as soon as
        // handleIntegral attaches the adapter.
        findViewById<RecyclerView>(R.id.integral_list).layoutManager = manager


        val sugarLoginModel = LoginModel.first(LoginModel::class.java)

        val orgId = intent.getStringExtra("orgId")
        requestIntegral(StoreIntegralRequestModel(orgId))
    }

    private fun initTitle() {
        findViewById<TextView>(R.id.top_title).text = getString(R.string.main_store_integral)
    }

    private fun initBack() {
        findViewById<LinearLayout>(R.id.back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    private var integralListener = object : HttpOnNextListener<Any?>() {
        override fun onNext(o: Any?) {
            handleIntegral(o as StoreIntegralReturnModel?)
        }

        fun handleIntegral(model: StoreIntegralReturnModel?) {
            // A null model leaves the list as it was, with no adapter attached if none was
            // attached before.
            if (model != null) {
                // 18: data binding variable id of the item layout
                adapter = BaseRecycleViewAdapter<StoreIntegralModel, StoreIntegralItemBinding>(model.integralList, R.layout.item_store_integral_list, 18)
                findViewById<RecyclerView>(R.id.integral_list).addItemDecoration(DividerItemDecoration(this@StoreIntegralActivity, 1))
                findViewById<RecyclerView>(R.id.integral_list).adapter = adapter
                adapter?.notifyDataSetChanged()
            }
        }

        override fun onCacheNext(cache: String) {
            val integralResult = Gson().fromJson<BaseResultEntity<StoreIntegralReturnModel>>(cache, StoreIntegralResultType().type)
            // Cached results take the same path as live ones by passing the parsed body to onNext.
            onNext(integralResult.body)

        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    private fun requestIntegral(model: StoreIntegralRequestModel) {
        val integralApi = StoreIntegralApi(integralListener, this)
        integralApi.setRequest(model)
        HttpManager.getInstance().doHttpDeal(integralApi)
    }
}
