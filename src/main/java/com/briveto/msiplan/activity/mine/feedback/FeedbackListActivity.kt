/*
 * Pages through the user's feedback entries in a swipe recycler view and opens the detail and add
 * screens. Paging state is pageIndex with pageSize. onCreate requests page 1, each load-more
 * raises pageIndex and then requests that page, and an error rolls it back. Live and cached
 * responses both reach showFeedbackList, which clears the shared feedbackList on page 1 and
 * appends on later pages. A successful add, reported through onActivityResult, restarts at page 1.
 */
package com.briveto.msiplan.activity.mine.feedback

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import galsarex.com.kotlindemo.adapter.BaseRecycleViewAdapter
import com.google.gson.Gson
import com.briveto.msiplan.R
import com.briveto.msiplan.api.feedback.FeedbackListApi
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.binding.ItemFeedbackListBinding
import com.briveto.msiplan.model.feedback.list.FeedbackListModel
import com.briveto.msiplan.model.feedback.list.FeedbackListRequestModel
import com.briveto.msiplan.model.feedback.list.FeedbackListReturnModel
import com.briveto.msiplan.recyclerview.DividerItemDecoration
import com.briveto.selfservice.recyclerview.FullyLinearLayoutManager
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView
import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

class FeedbackListActivity : BaseActivity() {
    /**
     * Null until initRecyclerView builds it around feedbackList, so getAdapter returns null before
     * onCreate reaches that step.
     */
    private var adapter: BaseRecycleViewAdapter<FeedbackListModel, ItemFeedbackListBinding>? = null
    /**
     * The same list instance is handed to the adapter, so it is only changed in place with clear
     * and addAll.
     */
    private var feedbackList= mutableListOf<FeedbackListModel>()
    private var pageSize = 10
    /**
     * Pages count from 1, and page 1 is the one that replaces the list instead of extending it.
     */
    private var pageIndex = 1


    fun getAdapter() :BaseRecycleViewAdapter<FeedbackListModel, ItemFeedbackListBinding>?{
        return adapter
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback_list)
        initTitleBar()
        initClickListeners()
        initRecyclerView()
        requestFeedbackList(FeedbackListRequestModel(pageSize.toString(), pageIndex.toString()))
    }

    override fun onResume() {
        super.onResume()

    }

    private fun initTitleBar() {
        findViewById<TextView>(R.id.top_title).visibility = View.VISIBLE
        findViewById<TextView>(R.id.top_title).text = getString(R.string.mine_feedback)
        findViewById<TextView>(R.id.right_text).visibility = View.VISIBLE
        findViewById<TextView>(R.id.right_text).text = getString(R.string.mine_feedback_add)
    }

    private fun initClickListeners() {
        findViewById<LinearLayout>(R.id.back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.right_text).setOnClickListener {
            val intent = Intent()
            intent.setClass(applicationContext, FeedbackAddActivity::class.java)
            // 1001 is the request code that onActivityResult checks to reload the list after an
            // add.
            startActivityForResult(intent, 1001)
        }
    }

    private fun initRecyclerView() {
        // Built over feedbackList, the same list that showFeedbackList fills before calling
        // notifyDataSetChanged.
        adapter = BaseRecycleViewAdapter(feedbackList, R.layout.item_feedback_list, 4)
        adapter?.setListener { position: Int ->
            val intent = Intent()
            intent.setClass(applicationContext , FeedbackInfoActivity::class.java)
            // The clicked position indexes feedbackList directly, and its feedbackId becomes the
            // extra that FeedbackInfoActivity reads in initData.
            intent.putExtra("feedbackId", feedbackList[position].feedbackId)
            startActivity(intent)
        }
        findViewById<SwipeMenuRecyclerView>(R.id.feedback_list).addItemDecoration(DividerItemDecoration(this, 1))
        findViewById<SwipeMenuRecyclerView>(R.id.feedback_list).useDefaultLoadMore()
        findViewById<SwipeMenuRecyclerView>(R.id.feedback_list).setLoadMoreListener(loadMoreListener)
        val layoutManager =
            FullyLinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        findViewById<SwipeMenuRecyclerView>(R.id.feedback_list).layoutManager = layoutManager
        findViewById<SwipeMenuRecyclerView>(R.id.feedback_list).adapter = adapter
    }

    private val loadMoreListener = object : SwipeMenuRecyclerView.LoadMoreListener {
        override fun onLoadMore() {
            // The index is raised before the request, so showFeedbackList sees a value above 1 and
            // appends; onError lowers it again if the request fails.
            pageIndex++
            requestFeedbackList(FeedbackListRequestModel(pageSize.toString(), pageIndex.toString()))
        }
    }


    private fun requestFeedbackList(request: FeedbackListRequestModel) {
        val api = FeedbackListApi(listener, this)
        api.setRequest(request)
        HttpManager.getInstance().doHttpDeal(api)
    }



    fun showFeedbackList(model: FeedbackListReturnModel?) {
        if (model != null) {
            // On the first page the old entries are removed before new ones are added, so a reload
            // after an add does not duplicate rows.
            if (pageIndex == 1) {
                feedbackList.clear()
            }

            if (model.feedbackList == null || model.feedbackList.size == 0 ) {
                // An empty or missing page ends loading, passing true as the first flag and false
                // as the second so no further page is offered.
                findViewById<SwipeMenuRecyclerView>(R.id.feedback_list).loadMoreFinish(true, false)
            } else {
                // a full page means there may be more to load
                if (model.feedbackList.size == pageSize) {
                    findViewById<SwipeMenuRecyclerView>(R.id.feedback_list).loadMoreFinish(false, true)
                } else {
                    // A short page, for example 7 rows when pageSize is 10, passes false for more,
                    // so load-more stops.
                    findViewById<SwipeMenuRecyclerView>(R.id.feedback_list).loadMoreFinish(false, false)
                }
                feedbackList.addAll(model.feedbackList)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    private val listener = object: HttpOnNextListener<Any>() {
        override fun onNext(o: Any?) {
            showFeedbackList(o as FeedbackListReturnModel?)
        }

        override fun onCacheNext(cache: String?) {
            val gson = Gson()
            var returnModel = gson.fromJson<BaseResultEntity<FeedbackListReturnModel>>(cache, FeedbackListResultType().type)
            onNext(returnModel.body)
        }

        override fun onError(e: Throwable?) {
            super.onError(e)
            // Only a failed load-more is rolled back. From page 3 the index returns to 2 and
            // loading more is re-enabled, so the next scroll asks for page 3 again; a failed first
            // page changes nothing.
            if (pageIndex > 1) {
                pageIndex--
                findViewById<SwipeMenuRecyclerView>(R.id.feedback_list).loadMoreFinish(false, true)
            }
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            1001 -> {
                when(resultCode) {
                    // 1002 is the result code checked for request 1001. With isSuccess true the
                    // list restarts at page 1, so the response replaces the rows; other codes or a
                    // missing intent leave the list as it is.
                    1002 -> {
                        if (data != null) {
                            val isSuccess = data.getBooleanExtra("isSuccess", false)
                            if (isSuccess) {
                                pageIndex = 1
                                requestFeedbackList(FeedbackListRequestModel(pageSize.toString(), pageIndex.toString()))
                            }
                        }
                    }
                }
            }
        }
    }
}
