/*
 * Shows the user's reports as a paged list. onCreate reads the saved account, sets up the title
 * bar, back button and RecyclerView, then requests page 1; later pages are requested when the list
 * scrolls to its end. Every response, live or from cached JSON, goes through
 * requestListener.onNext, which appends items to reportList (cleared on page 1) and tells the list
 * whether more may follow. Tapping an item opens ScanReportInfoActivity with that item, and a
 * result of 1002 for request 1001 reloads from page 1.
 */
package com.briveto.msiplan.activity.mine.report

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.OrientationHelper
import android.view.View
import galsarex.com.kotlindemo.adapter.BaseRecycleViewAdapter
import com.google.gson.Gson
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.report.ScanReportListApi
import com.briveto.msiplan.binding.ScanReportItemBinding
import com.briveto.msiplan.model.report.list.ScanReportListModel
import com.briveto.msiplan.model.report.list.ScanReportListRequestModel
import com.briveto.msiplan.model.report.list.ScanReportListReturnModel
import com.briveto.msiplan.recyclerview.DividerItemDecoration
import com.briveto.msiplan.util.PreferenceUtil
import com.briveto.selfservice.recyclerview.FullyLinearLayoutManager
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView
import kotlinx.android.synthetic.main.activity_scan_report_list.*
import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

class ScanReportListActivity : BaseActivity() {
    /**
     * The adapter is built on this same list, so onNext changes it in place and then notifies the
     * adapter.
     */
    private var reportList = mutableListOf<ScanReportListModel>()
    private var adapter: BaseRecycleViewAdapter<ScanReportListModel, ScanReportItemBinding>? = null
    /**
     * Current page: load-more increments it, a failed later page rolls it back, and onNext clears
     * the list only while it is 1.
     */
    private var pageNumber = 1
    /**
     * A page that returns exactly this many items is taken to mean more may exist.
     */
    private var pageSize = 10
    private var account = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_report_list)

        // Defaults to empty when nothing is saved; it is sent with every page request.
        account = PreferenceUtil.get(applicationContext, "account", "") as String

        //标题栏
        initTitleBar()
        //返回键
        initBackClick()
        initRecyclerView()

        requestReportList(ScanReportListRequestModel(pageSize.toString(), pageNumber.toString(), account))
    }

    override fun onResume() {
        super.onResume()

    }

    //标题栏
    private fun initTitleBar(){
        top_title.visibility = View.VISIBLE
        top_title.text = getString(R.string.main_personal_my_report)
        right_text.visibility = View.GONE
    }

    //返回
    private fun initBackClick(){
        back.setOnClickListener { finish() }
    }

    //初始化报告列表
    private fun initRecyclerView(){
        adapter = BaseRecycleViewAdapter(reportList, R.layout.item_scan_report_list, 15)
        adapter?.setListener {
            val intent = Intent()
            intent.setClass(applicationContext, ScanReportInfoActivity::class.java)
            // Passes the tapped item under the key that ScanReportInfoActivity reads back.
            intent.putExtra("scanReportListModel", reportList[it])
            startActivity(intent)
        }
        scan_report_list.addItemDecoration(DividerItemDecoration(this, 1))
        scan_report_list.useDefaultLoadMore() //使用默认的加载更多
        scan_report_list.setLoadMoreListener(loadMoreListener)
        val manager = FullyLinearLayoutManager(applicationContext, OrientationHelper.VERTICAL, false)
        scan_report_list.layoutManager = manager
        scan_report_list.adapter = adapter
    }

    private fun requestReportList(scanReportListRequestModel: ScanReportListRequestModel) {

        // The result comes back through requestListener, not through a return value.
        val scanReportListApi = ScanReportListApi(requestListener, this)
        scanReportListApi.setRequestModel(scanReportListRequestModel)
        HttpManager.getInstance().doHttpDeal(scanReportListApi) //处理

    }


    /**
     * Runs when the list reaches its end and moves to the next page before requesting it, e.g.
     * after page 1 it asks for page 2.
     */
    private val loadMoreListener = SwipeMenuRecyclerView.LoadMoreListener {
        pageNumber += 1
        requestReportList(ScanReportListRequestModel(pageSize.toString(), pageNumber.toString(),
                account))
    }


    private val requestListener = object : HttpOnNextListener<ScanReportListReturnModel>() {

        override fun onNext(scanReportListReturnModel1: ScanReportListReturnModel?) {

            if(null != scanReportListReturnModel1) {
                // Page 1 replaces the list instead of appending, so a reload doesn't duplicate
                // items.
                if (pageNumber == 1) {
                    reportList.clear()
                }
                if (null != scanReportListReturnModel1.list && scanReportListReturnModel1.list.isNotEmpty()) {
                    // With pageSize 10, a page of 10 items keeps load-more open, while 7 items
                    // marks that no more follow; a null or empty list reports empty data.
                    if (scanReportListReturnModel1.list.size == pageSize) {
                        scan_report_list.loadMoreFinish(false, true)
                    } else {
                        scan_report_list.loadMoreFinish(false, false)
                    }
                    reportList.addAll(scanReportListReturnModel1.list)
                    adapter?.notifyDataSetChanged()
                } else {
                    scan_report_list.loadMoreFinish(true,false)
                }
            }

        }

        override fun onCacheNext(cache: String) {
            // 可用缓存

            val gson = Gson()
            // Cached JSON is parsed into the full result wrapper using ComplaintListTypeToken, and
            // its body takes the same path as a live response.
            var model: BaseResultEntity<ScanReportListReturnModel> = gson.fromJson<BaseResultEntity<ScanReportListReturnModel>>(cache,
                    ComplaintListTypeToken().type)
            onNext(model.body)

        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // Only a later page is rolled back, so the next scroll retries it; e.g. a failure on
            // page 3 resets the counter to 2 and keeps load-more open. A failure on page 1 leaves
            // the list as it is.
            if (pageNumber > 1) {
                pageNumber -= 1
                scan_report_list.loadMoreFinish(false, true)
            }
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    /**
     * Activity返回结果获取
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A reload happens only for request 1001 with result 1002 and isSuccess true; setting
        // pageNumber to 1 makes onNext clear the old items first.
        when (requestCode) {
            1001 -> when (resultCode) {
                1002 -> {
                    if(data != null) {
                        val isSuccess = data.getBooleanExtra("isSuccess", false)
                        if(isSuccess) {
                            //重新加载第一页
                            pageNumber = 1
                            requestReportList(ScanReportListRequestModel(pageSize.toString(), pageNumber.toString(),
                                    account))
                        }
                    }
                }
            }
        }
    }
}
