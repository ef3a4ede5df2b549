/*
 * Lists activities page by page in a RecyclerView, with pull-to-refresh and with load-more when
 * scrolling stops on the last item. The activities list is shared with the adapter, so each page
 * is appended to it and then shown with notifyDataSetChanged. page is the shared cursor:
 * pull-to-refresh resets it to 1, the scroll listener increments it, and listListener reads it.
 * The adapter's load state (0 idle, 1 loading, 2 no more, per the file's comments) gates further
 * scroll requests.
 */
package com.briveto.msiplan.activity.gift.newgift.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.activity.NewActivity
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.activity.common.HTMLActivity
import com.briveto.msiplan.adapter.gift.newgift.NewActivityListAdapter
import com.briveto.msiplan.api.newgift.NewActivityListApi
import com.briveto.msiplan.model.newgift.activity.NewActivityListModel
import com.briveto.msiplan.model.newgift.activity.NewActivityListRequestModel
import com.briveto.msiplan.model.newgift.activity.NewActivityListReturnModel
import com.briveto.msiplan.recyclerview.WrapContentLinearLayoutManager

import kotlinx.android.synthetic.main.activity_new_activity_list.*

import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

/**
 * 活动列表界面
 */
class NewActivityListActivity : BaseActivity() {


    /**
     * The same instance is handed to the adapter, so it must be changed in place, never
     * reassigned, for the list to show the changes.
     */
    private val activities = mutableListOf<NewActivityListModel>()

    private var adapter: NewActivityListAdapter? = null
    //当前显示的page
    private var page = 1
    //每页显示条目数据
    private var pageSize = 10

    /**
     * An object expression, so it can read page and activities and update this activity's adapter
     * and refresh view. One instance serves every page request.
     */
    private val listListener = object : HttpOnNextListener<Any>() {
        override fun onNext(model: Any?) = handleResult(model as NewActivityListReturnModel?)

        fun handleResult(model: NewActivityListReturnModel?) {
            // A null model skips every state change except the spinner reset at the end.
            model?.run {
                //如果有数据
                if (newActivityList != null && newActivityList?.size ?: 0 > 0) {
                    // Take a pageSize of 10. A full page of 10 leaves the state at 0, so the next
                    // scroll stop can request more. A page of 7 sets 0 and then 2, so no further
                    // page is requested.
                    newActivityList?.run {
                        //添加到列表中
                        activities.addAll(this)
                        //刷新
                        adapter?.notifyDataSetChanged()
                        // Page 1 comes from the first load or from a pull-to-refresh, the only
                        // cases where the refresh spinner can be showing.
                        if (page == 1) {
                            //取消加载中
                            adapter?.setLoadState(0)
                            //取消刷新状态
                            swipeRefreshLayout.isRefreshing = false
                        } else {
                            //取消加载中
                            adapter?.setLoadState(0)
                        }
                        //如果不足一页
                        if (newActivityList?.size ?: 0 < pageSize) {
                            //设置没有更多状态
                            adapter?.setLoadState(2)
                        }
                    }
                } else {
                    // An empty or null list, for example page 3 returning nothing after a full
                    // page 2, marks the end of the list.
                    adapter?.setLoadState(2)
                }
            }
            //刷新
            swipeRefreshLayout.isRefreshing = false
        }

        inner class ListResultType : TypeToken<BaseResultEntity<NewActivityListReturnModel>>()

        // Cached JSON is parsed into the same envelope and its body is sent through onNext, so
        // cached and live data take the same path.
        override fun onCacheNext(cache: String) {
            val resultBean: BaseResultEntity<NewActivityListReturnModel> = Gson().fromJson(cache,
                    ListResultType().type)
            onNext(resultBean.body)
        }

        // State 2 stops the scroll listener from requesting again until a later successful page
        // sets the state back to 0.
        override fun onError(e: Throwable) {
            //设置没有更多状态
            adapter?.setLoadState(2)
            //刷新
            swipeRefreshLayout.isRefreshing = false
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_new_activity_list)

        // 初始化 Toolbar
        initToolbar()
        // 设置返回事件
        setupBack()
        // 设置 Refresh 颜色
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN)
        // 初始化 Refresh
        initRefresh()
        // 初始化 Adapter
        setupAdapter()
        // 请求数据
        requestActivities(NewActivityListRequestModel(pageSize.toString(), page.toString()))

    }

    /**
     * 初始化 Toolbar
     */
    private fun initToolbar() {
        top_title.visibility = View.VISIBLE
        top_title.text = getString(R.string.activity_list)
    }

    /**
     * 初始化 Refresh
     */
    private fun initRefresh() {
        setupRefresh()
        setupScroll()
    }

    /**
     * 设置刷新
     */
    private fun setupRefresh() {
        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener {
            //当前页为第一页
            page = 1
            //清空活动列表
            activities?.clear()
            // Notifying before the request removes the old rows at once, because results are
            // appended to the list rather than replacing it.
            adapter?.notifyDataSetChanged()
            requestActivities(NewActivityListRequestModel(pageSize.toString(), page.toString()))
        }
    }

    /**
     * 设置滚动加载
     */
    private fun setupScroll() {
        //滚动判断
        rv_activity_list.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var lastVisiblePosition: Int = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // True when the last adapter position is visible, for example index 10 with an
                    // itemCount of 11.
                    if (lastVisiblePosition + 1 == adapter?.itemCount) {
                        if (adapter?.loadState != 2) {//不是没更多状态
                            // page is advanced before the request, so the response handler sees a
                            // value above 1 and does not treat the result as a refresh.
                            page++
                            //设置加载中
                            adapter?.setLoadState(1)
                            requestActivities(NewActivityListRequestModel(pageSize.toString(), page.toString()))
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView!!.getLayoutManager() as LinearLayoutManager
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
            }
        })
    }

    /**
     * 初始化 Adapter
     */
    private fun setupAdapter() {
        //参数一:上下文
        //参数二:方向(列表式上下滑动,所以此处为1)
        //参数三:是否倒序排列
        adapter = NewActivityListAdapter(this, activities)
        val layoutManager = WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        rv_activity_list.itemAnimator = DefaultItemAnimator()
        rv_activity_list.layoutManager = layoutManager
        rv_activity_list.adapter = adapter

        adapter!!.setOnItemClickListener(object : NewActivityListAdapter.OnActivityItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                // Type "4" opens NewActivity and any other type opens HTMLActivity. Both get the
                // same extras, whose keys title, url, fkId and canComment match those
                // NewActivityInfoActivity reads.
                if (activities[position].activityType.equals("4")) {
                    val intent = Intent(this@NewActivityListActivity, NewActivity::class.java)
                    intent.putExtra("title", activities[position].activityTittle)
                    intent.putExtra("url", activities[position].activityUrl)
                    intent.putExtra("fkId", activities[position].focusId)
                    intent.putExtra("canComment", true)
                    startActivity(intent)
                } else {
                    val intent = Intent(this@NewActivityListActivity, HTMLActivity::class.java)
                    intent.putExtra("title", activities[position].activityTittle)
                    intent.putExtra("url", activities[position].activityUrl)
                    intent.putExtra("fkId", activities[position].focusId)
                    intent.putExtra("canComment", true)
                    startActivity(intent)
                }
            }
        })
    }

    /**
     * 设置返回事件
     */
    private fun setupBack() {
        // Unlike the detail screen, back here has no web history to step through and simply
        // closes.
        back.setOnClickListener { finish() }
    }

    /**
     * 请求活动列表
     */
    private fun requestActivities(body: NewActivityListRequestModel) {
        // Each call builds a new API object but reuses listListener, which handles the result
        // using whatever page is current when the response arrives.
        val api = NewActivityListApi(listListener, this)
        api.setRequestModel(body)
        HttpManager.getInstance().doHttpDeal(api)
    }

}
