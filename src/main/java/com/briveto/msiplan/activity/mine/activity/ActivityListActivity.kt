/*
 * Shows the user's activity log as a paged list with pull-to-refresh. Every page request goes
 * through requestActivityList, which hands a MyActivityListApi carrying the shared
 * responseListener to HttpManager. Results come back to ActivityListResponseListener, which
 * appends them to activityList and sets the adapter's footer state. pageNumber is shared state: a
 * refresh resets it to 1 and clears the list, reaching the last item increments it, and an error
 * on a later page steps it back. Footer state 2 stops further paging, and tapping a row opens
 * ActivityInfoActivity with that row's data.
 */
package com.briveto.msiplan.activity.mine.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.view.View
import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.MyActivityListApi
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.adapter.activity.MyActivityListAdapter
import com.briveto.msiplan.model.mine.activity.ActivityListModel
import com.briveto.msiplan.model.mine.activity.MyActivityListRequestModel
import com.briveto.msiplan.model.mine.activity.MyActivityListReturnModel
import com.briveto.msiplan.recyclerview.WrapContentLinearLayoutManager
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import kotlinx.android.synthetic.main.activity_activity_list.*
import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener
import java.io.Serializable

class ActivityListActivity : BaseActivity() {

    private var adapter: MyActivityListAdapter? = null

    /**
     * Page number and page size are sent to the server as strings in MyActivityListRequestModel.
     */
    private var pageNumber = 1
    private var pageSize = 10
    /**
     * The adapter receives this list in setupAdapter. Every change here is followed by
     * notifyDataSetChanged.
     */
    private var activityList: MutableList<ActivityListModel>? = ArrayList()

    /**
     * One listener serves every request, so it reads pageNumber when the response arrives, not
     * when the request was sent.
     */
    private val responseListener = ActivityListResponseListener()

    private inner class ActivityListResponseListener : HttpOnNextListener<MyActivityListReturnModel>() {
        override fun onNext(t: MyActivityListReturnModel?) {
            handleResult(t)
        }

        private fun handleResult(t: MyActivityListReturnModel?) {
            t?.also {
                // A null or empty page adds nothing and marks the end of the data. The refresh
                // spinner is still stopped below.
                if(it.activityLogs != null && it.activityLogs.size > 0){
                    activityList?.addAll(it.activityLogs)
                    adapter?.notifyDataSetChanged()
                    //判断处理列表状态
                    if (pageNumber == 1) {
                        adapter?.setFooterState(0)
                        swipe_RefreshLayout.isRefreshing = false
                    } else {
                        adapter?.setFooterState(0)
                    }

                    // With pageSize 10, a page of 7 items sets footer state 2, so scrolling loads
                    // no more. A full page of 10 leaves state 0, so the next page is tried; if
                    // that page comes back empty, the else branch sets 2.
                    if (it.activityLogs.size < pageSize) {
                        adapter?.setFooterState(2)
                    }
                } else {
                    adapter?.setFooterState(2)
                }
            }
            // This also runs when t is null, so a null response still stops the spinner.
            swipe_RefreshLayout.isRefreshing = false
        }

        override fun onCacheNext(cache: String) {
            // The cached string holds the whole JSON envelope. Gson parses it into
            // BaseResultEntity, and only its body is passed to onNext, so cached and network data
            // share one path.
            val activityListTypeToken = object : TypeToken<BaseResultEntity<MyActivityListReturnModel>>() {}.type
            val activityListResult: BaseResultEntity<MyActivityListReturnModel> = com.google.gson.Gson().fromJson(cache,activityListTypeToken)
            onNext(activityListResult.body)
        }

        override fun onError(e: Throwable) {
            swipe_RefreshLayout.isRefreshing = false
            // This undoes the increment from the scroll listener, so the next scroll to the end
            // asks for the same page again. For example, if page 3 fails, pageNumber returns to 2
            // and the next load requests 3. Page 1 has no increment to undo.
            if (pageNumber > 1) {
                pageNumber--
                adapter?.setFooterState(0)
            }
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activity_list)

        initTitle()
        initBackButton()
        swipe_RefreshLayout.setColorSchemeColors(Color.RED,Color.BLUE,Color.GREEN)
        initListeners()
        setupAdapter()

        // The first load runs only after setupAdapter, because handleResult updates the adapter.
        requestActivityList(MyActivityListRequestModel(pageSize.toString(),pageNumber.toString()))

    }

    private fun initTitle() {
        top_title.visibility = View.VISIBLE
        top_title.text = getString(R.string.mine_my_activity)
    }

    private fun initBackButton() {
        back.setOnClickListener {
            finish()
        }
    }

    private fun initListeners(){
        setupRefreshLayout()
        setupScrollListener()
    }

    private fun setupRefreshLayout() {
        swipe_RefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                pageNumber = 1
                // The list is emptied before the request, and the adapter is notified right away.
                activityList?.clear()
                adapter?.notifyDataSetChanged()
                requestActivityList(MyActivityListRequestModel(pageSize.toString(),pageNumber.toString()))
            }
        })
    }

    private fun setupScrollListener() {
        my_activity_list.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            // This is updated on every onScrolled call and read only when scrolling comes to rest.
            private var lastVisiblePosition: Int = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loading more triggers only when the final adapter position is visible, e.g.
                    // itemCount 11 with last visible position 10.
                    if (lastVisiblePosition + 1 == adapter?.itemCount) {
                        if (adapter?.footerState !== 2) {
                            //加载更多
                            pageNumber++
                            adapter?.setFooterState(1)
                            requestActivityList(MyActivityListRequestModel(pageSize.toString(), pageNumber.toString()))
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // This relies on the manager set in setupAdapter being a LinearLayoutManager.
                lastVisiblePosition = (recyclerView!!.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            }
        })
    }


    private fun setupAdapter(){
        adapter = MyActivityListAdapter(this, activityList)
        val manager = WrapContentLinearLayoutManager(this, OrientationHelper.VERTICAL, false)
        my_activity_list.setItemAnimator(DefaultItemAnimator())
        my_activity_list.setLayoutManager(manager)
        my_activity_list.adapter = adapter
        adapter?.setOnItemClickListener(object : MyActivityListAdapter.OnItemClickListener {
            // position is used as an index into activityList.
            override fun onItemClick(v: View, position: Int) {
                //根据最终传过来的信息启动详情
                val intent = Intent(this@ActivityListActivity,ActivityInfoActivity::class.java)
                intent.putExtra("createTime",activityList?.get(position)?.createTime)
                intent.putExtra("activityName",activityList?.get(position)?.activityName)
                // The cast selects the Serializable overload of putExtra. ActivityInfoActivity
                // reads the value back with getSerializableExtra under the same key.
                intent.putExtra("picUrls",activityList?.get(position)?.picUrls as Serializable)
                startActivity(intent)
            }
        })
    }

    private fun requestActivityList(myActivityListRequestModel: MyActivityListRequestModel){
        // Each call builds a new Api bound to this activity. The cast needs BaseActivity to be an
        // RxAppCompatActivity.
        val api = MyActivityListApi(responseListener,this as RxAppCompatActivity)
        api.setRequestModel(myActivityListRequestModel)
        HttpManager.getInstance().doHttpDeal(api)
    }

}
