/*
 * Shows a paged list of dates that have complaints, and opens ComplaintInfoActivity for a tapped
 * date. onCreate sets up the title, back button and list, then requests page 1. Later pages follow
 * from the load-more listener. The server returns bare date values in dateList, and handleModel
 * wraps each one in a ComplaintListModel row before appending it to itemList. The page counter is
 * raised in onLoadMore and lowered again in onError, so a failed page can be retried.
 */
package com.briveto.msiplan.activity.mine.complaint

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View

import galsarex.com.kotlindemo.adapter.BaseRecycleViewAdapter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.complaint.ComplaintListApi
import com.briveto.msiplan.binding.ItemComplaintListBinding
import com.briveto.msiplan.model.mine.complaint.list.ComplaintListModel
import com.briveto.msiplan.model.mine.complaint.list.ComplaintListRequestModel
import com.briveto.msiplan.model.mine.complaint.list.ComplaintListReturnModel
import com.briveto.msiplan.recyclerview.DividerItemDecoration
import com.briveto.selfservice.recyclerview.FullyLinearLayoutManager
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView

import kotlinx.android.synthetic.main.activity_complaint_list.*

import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

class ComplaintListActivity : BaseActivity() {

    /**
     * Backing list shared with the adapter; the click handler indexes it by position to find the
     * tapped date.
     */
    private var itemList : MutableList<ComplaintListModel> = mutableListOf()

    var adapter : BaseRecycleViewAdapter<ComplaintListModel, ItemComplaintListBinding>? = null
        private set

    private var page = 1

    private var pageSize = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_complaint_list)
        initTitleBar()
        initBackButton()
        initRecyclerView()
        loadDates(ComplaintListRequestModel(pageSize.toString(), page.toString()))
    }

    private fun initTitleBar() {
        top_title.visibility = View.VISIBLE
        top_title.text = this.getString(R.string.mine_my_audit)
    }

    private fun initBackButton() {
        back.setOnClickListener {
            finish()
        }
    }

    private fun initRecyclerView() {
        adapter = BaseRecycleViewAdapter(itemList, R.layout.item_complaint_list, 3)
        adapter?.let {
            // The position maps straight into itemList because the adapter was built on that same
            // list. The date is handed to ComplaintInfoActivity under the extra key "date", which
            // that screen reads.
            it.setOnItemClickListener { position ->
                val intent = Intent()
                intent.setClass(applicationContext, ComplaintInfoActivity::class.java)
                intent.putExtra("date", itemList[position].date)
                startActivity(intent)
            }
        }
        complaint_list.addItemDecoration(DividerItemDecoration(this, 1))
        complaint_list.useDefaultLoadMore() // 使用默认的加载更多的View。
        complaint_list.setLoadMoreListener(loadMoreListener) // 加载更多的监听。
        val linearLayoutManager = FullyLinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false)
        complaint_list.layoutManager = linearLayoutManager
        complaint_list.adapter = adapter
    }

    /**
     * Each call creates a new API object tied to httpListener; the response arrives
     * asynchronously.
     */
    private fun loadDates(requestModel: ComplaintListRequestModel) {
        val complaintListApi = ComplaintListApi(httpListener, this)
        complaintListApi.setRequestModel(requestModel)
        HttpManager.getInstance().doHttpDeal(complaintListApi)
    }

    private val httpListener = object : HttpOnNextListener<Any>() {
        override fun onNext(t: Any?) {
            val model = t as ComplaintListReturnModel?
            handleModel(model)
        }

        // The number of dates decides paging. With pageSize 10, 10 dates gives
        // loadMoreFinish(false, true), 4 dates gives (false, false), and none gives (true, false).
        // A null model changes nothing.
        fun handleModel(model: ComplaintListReturnModel?) {
            model?.apply {
                // Page 1 replaces earlier rows instead of appending after them.
                if (page == 1) {
                    itemList?.clear()
                }
                val list : MutableList<ComplaintListModel> = mutableListOf()
                for (date in dateList) {
                    list.add(ComplaintListModel(date))
                }
                if (list.size != 0) {
                    if (list.size == pageSize) {
                        complaint_list.loadMoreFinish(false, true)
                    } else {
                        complaint_list.loadMoreFinish(false, false)
                    }
                    itemList?.addAll(list)
                    adapter?.notifyDataSetChanged()
                } else {
                    complaint_list.loadMoreFinish(true, false)
                }
            }
        }

        // The cached JSON is the full wrapper, so it is parsed and only its body is forwarded,
        // like a live response.
        override fun onCacheNext(cache: String) {
            val typeToken: TypeToken<BaseResultEntity<ComplaintListReturnModel>> = object : TypeToken<BaseResultEntity<ComplaintListReturnModel>>() {}
            val model: BaseResultEntity<ComplaintListReturnModel> = Gson().fromJson(cache, typeToken.type)
            onNext(model.body)
        }

        // Steps page back after a failed later page, so the next load-more requests that page
        // again, and keeps loading enabled.
        override fun onError(e: Throwable) {
            super.onError(e)
            if (page > 1) {
                page -= 1
                complaint_list.loadMoreFinish(false, true)
            }
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    private val loadMoreListener = object : SwipeMenuRecyclerView.LoadMoreListener {
        override fun onLoadMore() {
            // Raised before the request is sent; onError undoes this if the request fails.
            page += 1
            loadDates(ComplaintListRequestModel(pageSize.toString(), page.toString()))
        }
    }
}
