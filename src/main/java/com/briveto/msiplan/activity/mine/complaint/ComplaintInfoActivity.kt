/*
 * Shows a paged list of complaint records for the date passed in the launching intent under
 * "date". onCreate builds the title, back button and list, then requests page 1. Later pages are
 * requested when the list's load-more listener fires. Live and cached responses both reach
 * httpListener, which fills complaintList and tells the list whether more pages may follow. The
 * page counter is shared: onLoadMore raises it before a request and onError lowers it after a
 * failure.
 */
package com.briveto.msiplan.activity.mine.complaint

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View

import galsarex.com.kotlindemo.adapter.BaseRecycleViewAdapter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.complaint.ComplaintInfoApi
import com.briveto.msiplan.binding.ItemComplaintInfoListBinding
import com.briveto.msiplan.model.mine.complaint.info.ComplaintInfoModel
import com.briveto.msiplan.model.mine.complaint.info.ComplaintInfoRequestModel
import com.briveto.msiplan.model.mine.complaint.info.ComplaintInfoReturnModel
import com.briveto.msiplan.recyclerview.DividerItemDecoration
import com.briveto.selfservice.recyclerview.FullyLinearLayoutManager
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView

import kotlinx.android.synthetic.main.activity_complaint_info.*

import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

class ComplaintInfoActivity : BaseActivity() {

    /**
     * Passed to the adapter as its backing list, so handleModel changes it in place and then
     * notifies the adapter.
     */
    private var complaintList : MutableList<ComplaintInfoModel> = mutableListOf()

    var adapter : BaseRecycleViewAdapter<ComplaintInfoModel, ItemComplaintInfoListBinding>? = null
        private set

    /**
     * 1-based number of the latest requested page; while it is 1, a response replaces the list
     * instead of appending.
     */
    private var page = 1

    /**
     * A response with exactly this many rows is taken to mean another page may exist.
     */
    private var pageSize = 10

    private var date = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_complaint_info)
        initTitleBar()
        initBackButton()
        initRecyclerView()
        // Runs after initTitleBar so the first request already carries the date read from the
        // intent.
        loadComplaints(ComplaintInfoRequestModel(pageSize.toString(), page.toString(), date))
    }

    private fun initTitleBar() {
        top_title.visibility = View.VISIBLE
        top_title.text = this.getString(R.string.mine_scan_appeal)
        date = intent.getStringExtra("date")
        appeal_date.text = date
    }

    private fun initBackButton() {
        back.setOnClickListener {
            finish()
        }
    }

    private fun initRecyclerView() {
        adapter = BaseRecycleViewAdapter(complaintList, R.layout.item_complaint_info_list, 2)
        complaint_info_list.addItemDecoration(DividerItemDecoration(this, 1))
        complaint_info_list.useDefaultLoadMore() // 使用默认的加载更多的View。
        complaint_info_list.setLoadMoreListener(loadMoreListener) // 加载更多的监听。
        val linearLayoutManager = FullyLinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false)
        complaint_info_list.layoutManager = linearLayoutManager
        complaint_info_list.adapter = adapter
    }

    /**
     * Each call builds a new API object bound to httpListener; the result arrives asynchronously
     * through that listener.
     */
    private fun loadComplaints(requestModel: ComplaintInfoRequestModel) {
        val complaintInfoApi = ComplaintInfoApi(httpListener, this)
        complaintInfoApi.setRequestModel(requestModel)
        HttpManager.getInstance().doHttpDeal(complaintInfoApi)
    }

    private val httpListener = object : HttpOnNextListener<Any>() {
        override fun onNext(t: Any?) {
            val model = t as ComplaintInfoReturnModel?
            handleModel(model)
        }

        // With pageSize 10, 10 rows gives loadMoreFinish(false, true), so scrolling can load the
        // next page. 7 rows gives (false, false). Null or empty complaints gives (true, false). A
        // null model changes nothing.
        fun handleModel(model: ComplaintInfoReturnModel?) {
            model?.apply {
                if (page == 1) {
                    complaintList?.clear()
                }
                if (complaints != null && complaints.size != 0) {
                    if (complaints.size == pageSize) {
                        complaint_info_list.loadMoreFinish(false, true)
                    } else {
                        complaint_info_list.loadMoreFinish(false, false)
                    }
                    complaintList?.addAll(complaints)
                    adapter?.notifyDataSetChanged()
                } else {
                    complaint_info_list.loadMoreFinish(true, false)
                }
            }
        }

        // The cache holds the whole response wrapper, so only its body is passed to onNext, the
        // same path a live response takes.
        override fun onCacheNext(cache: String) {
            val typeToken: TypeToken<BaseResultEntity<ComplaintInfoReturnModel>> = object : TypeToken<BaseResultEntity<ComplaintInfoReturnModel>>() {}
            val model: BaseResultEntity<ComplaintInfoReturnModel> = Gson().fromJson(cache, typeToken.type)
            onNext(model.body)
        }

        // Reverts the increment from onLoadMore so the next load-more asks for the same page
        // again. A failed first page leaves page at 1.
        override fun onError(e: Throwable) {
            super.onError(e)
            if (page > 1) {
                page -= 1
                complaint_info_list.loadMoreFinish(false, true)
            }
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    private val loadMoreListener = object : SwipeMenuRecyclerView.LoadMoreListener {
        override fun onLoadMore() {
            page += 1
            loadComplaints(ComplaintInfoRequestModel(pageSize.toString(), page.toString(), date))
        }
    }
}
