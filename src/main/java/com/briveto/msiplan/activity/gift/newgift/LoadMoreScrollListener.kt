/*
 * Triggers the next recommend page when a RecyclerView stops scrolling with its last item in view.
 * onScrolled records the last visible position. On idle, if that position + 1 equals the adapter's
 * itemCount (19 of 20) and loadState is not 2, onScrollStateChanged raises the activity's page,
 * sets state 1 and calls requestHomePage.
 */
package com.briveto.msiplan.activity.gift.newgift

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log

/**
 * 滑动加载更多
 */
class LoadMoreScrollListener(private val activity: GiftHallListActivity) : RecyclerView.OnScrollListener() {

    private var lastVisibleItem: Int = 0

    override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // 判断是否滚到到列表底部
        if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                lastVisibleItem + 1 == activity.microstarAdapter?.itemCount &&
                activity.microstarAdapter?.loadState != 2) {
            activity.page = activity.page + 1
            Log.e("222", "22")
            activity.microstarAdapter?.setLoadState(1)
            activity.requestHomePage()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Works with any LinearLayoutManager, GridLayoutManager included; other managers throw
        // ClassCastException.
        lastVisibleItem = (recyclerView!!.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
    }
}
