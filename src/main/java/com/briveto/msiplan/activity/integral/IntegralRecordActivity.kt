/*
 * Lists the point gains for the createTime string passed in the intent. onCreate uses that string
 * both as the title and as part of the request, adds the user id from the stored LoginModel, and
 * sends the request through IntegralRecordApi. The listener routes live results, and cached JSON
 * parsed with IntegralRecordResultType, to showRecords. showRecords builds a
 * BaseRecycleViewAdapter over gainIntegralList and attaches it to integral_list.
 */
package com.briveto.msiplan.activity.integral

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import galsarex.com.kotlindemo.adapter.BaseRecycleViewAdapter

import com.google.gson.Gson
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.integral.IntegralRecordApi
import com.briveto.msiplan.binding.ItemIntegralRecordListBinding
import com.briveto.msiplan.model.integral.center.IntegralRecordRequestModel
import com.briveto.msiplan.model.integral.center.IntegralRecordReturnModel
import com.briveto.msiplan.model.integral.center.IntegralStatisticsListModel
import com.briveto.msiplan.model.sugar.login.LoginModel
import com.briveto.msiplan.recyclerview.DividerItemDecoration
import com.briveto.selfservice.recyclerview.FullyLinearLayoutManager

import kotlinx.android.synthetic.main.activity_integral_record.*

import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

class IntegralRecordActivity : BaseActivity() {
    /**
     * Stays null until a non-null response arrives, and is replaced on each such response.
     */
    var adapter:BaseRecycleViewAdapter<IntegralStatisticsListModel,ItemIntegralRecordListBinding>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_integral_record)
        initTitle()
        bindClickListeners()
        // The layout manager is set before any request is sent, so the list can lay out items as
        // soon as showRecords attaches an adapter.
        val manager = FullyLinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        integral_list.layoutManager = manager
        val user = LoginModel.first(LoginModel::class.java)
        // The same createTime extra that titles the screen selects which records are requested,
        // together with the user's id.
        requestRecords(IntegralRecordRequestModel(intent.getStringExtra("createTime"), user.userId))
    }

    private fun initTitle() {
        top_title.text = intent.getStringExtra("createTime")
    }

    private fun bindClickListeners() {
        back.setOnClickListener {
            finish()
        }
    }

    private fun requestRecords(model: IntegralRecordRequestModel){
        var api = IntegralRecordApi(httpListener, this)
        api.setRequestModel(model)
        HttpManager.getInstance().doHttpDeal(api)
    }

    private val httpListener = object : HttpOnNextListener<Any>() {

        override fun onNext(result: Any?) {
            // A null body passes through the cast, and showRecords then leaves the list unchanged.
            showRecords(result as IntegralRecordReturnModel?)
        }

        override fun onCacheNext(cache: String) {
            // The cached string is the full envelope, so it is parsed with the TypeToken subclass
            // and only its body is sent on to onNext.
            val returnModel = Gson().fromJson<BaseResultEntity<IntegralRecordReturnModel>>(cache, IntegralRecordResultType().type)
            onNext(returnModel.body)
        }

        override fun onError(e: Throwable) {

            super.onError(e)
        }

        override fun onCancel() {

            super.onCancel()
        }
    }

    private fun showRecords(returnModel: IntegralRecordReturnModel?) {
        if (returnModel != null) {
            // A fresh adapter is created per response over gainIntegralList, using the record item
            // layout.
            adapter = BaseRecycleViewAdapter<IntegralStatisticsListModel, ItemIntegralRecordListBinding>(returnModel.gainIntegralList,R.layout.item_integral_record_list,7)
            integral_list.addItemDecoration(DividerItemDecoration(this, 1))
            integral_list.adapter = adapter
            adapter?.notifyDataSetChanged()
        }
    }
}
