/*
 * Shows a points summary screen. onCreate sets up the layout, title, back button and a vertical
 * list, then sends one statistics request through HttpManager with a new Marker. The answer,
 * whether live or parsed from a cached JSON string, reaches showStatistics, which fills three
 * totals and builds a list adapter over the returned entries. Tapping an entry opens
 * IntegralRecordActivity with that entry's createTime.
 */
package com.briveto.msiplan.activity.integral

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import galsarex.com.kotlindemo.adapter.BaseRecycleViewAdapter

import com.google.gson.Gson
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.binding.IntegralStatisticsItemBinding
import com.briveto.msiplan.integral.IntegralStatisticsApi
import com.briveto.msiplan.model.integral.center.IntegralStatisticsListModel
import com.briveto.msiplan.model.integral.center.IntegralStatisticsReturnModel
import com.briveto.msiplan.recyclerview.DividerItemDecoration
import com.briveto.selfservice.model.Marker
import com.briveto.selfservice.recyclerview.FullyLinearLayoutManager

import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

class IntegralStatisticsActivity : BaseActivity() {
    /**
     * Null until the first non-null response arrives; each call to showStatistics replaces it with
     * an adapter over that response's list.
     */
    var adapter: BaseRecycleViewAdapter<IntegralStatisticsListModel, IntegralStatisticsItemBinding>? =
            null
    private val statisticsListener = object : HttpOnNextListener<IntegralStatisticsReturnModel>() {
        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onNext(b: IntegralStatisticsReturnModel?) {
            showStatistics(b)
        }

        override fun onCancel() {
            super.onCancel()
        }

        // Parses the cached string with LoginBodyTypeToken, whose type is
        // BaseResultEntity<IntegralStatisticsReturnModel>, and passes only its body on, so cached
        // and live data share one display path.
        override fun onCacheNext(cache: String) {
            val statisticsResult = Gson().fromJson<BaseResultEntity<IntegralStatisticsReturnModel>>(cache, LoginBodyTypeToken().type)
            onNext(statisticsResult.body)
        }

    }

    private fun showStatistics(statistics: IntegralStatisticsReturnModel?) {
        // A null result leaves the screen untouched: the totals keep their layout text and no
        // adapter is set.
        if (statistics != null) {
            // Each total comes from gainDetailEntity; when that entity is null the safe call
            // yields null and the TextView shows empty text.
            findViewById<TextView>(R.id.obtained_integral).text = statistics.gainDetailEntity?.value
            findViewById<TextView>(R.id.available_integral).text = statistics.gainDetailEntity?.balance
            findViewById<TextView>(R.id.consumed_integral).text = statistics.gainDetailEntity?.usedValue

            // 8 is the data-binding variable id of the list item
            adapter = BaseRecycleViewAdapter<IntegralStatisticsListModel, IntegralStatisticsItemBinding>(statistics.gainIntegralList, R.layout.item_integral_statistics_list, 8)
            adapter?.setListener { i ->
                val intent = Intent()
                intent.setClass(applicationContext, IntegralRecordActivity::class.java)
                // Position i indexes the same gainIntegralList the adapter was built from, so the
                // extra carries the clicked row's createTime.
                intent.putExtra("createTime", statistics.gainIntegralList!![i].createTime)
                startActivity(intent)
            }

            findViewById<RecyclerView>(R.id.integral_list).addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL))
            findViewById<RecyclerView>(R.id.integral_list).adapter = adapter
            adapter?.notifyDataSetChanged()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_integral_statistics)
        initTitleBar()
        initBackButton()

        // The layout manager is set here, before the request goes out, so the adapter attached
        // later in showStatistics can lay out its rows.
        val layoutManager = FullyLinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.integral_list).layoutManager = layoutManager

        requestStatistics(Marker())
    }


    private fun initTitleBar() {
        findViewById<TextView>(R.id.top_title).visibility = View.VISIBLE
        findViewById<TextView>(R.id.top_title).text = getString(R.string.main_personal_integral)
    }

    private fun initBackButton() {
        findViewById<LinearLayout>(R.id.back).setOnClickListener {
            finish()
        }
    }


    private fun requestStatistics(role: Marker) {
        val httpIntegralStatistics = IntegralStatisticsApi(statisticsListener, this)
        httpIntegralStatistics.setRequestModel(role)
        HttpManager.getInstance().doHttpDeal(httpIntegralStatistics)
    }

}
