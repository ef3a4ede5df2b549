/*
 * Pages the activity's picture list from RecyclerView scroll events. onScrolled records the last
 * visible position. When scrolling comes to rest on the adapter's final item and loadState is not
 * 2, it advances the activity's pageNum, marks loadState 1 and requests that page. It reads and
 * writes the activity's paging fields directly, so it shares their state with the activity's own
 * refresh and scroll handling.
 */
package com.briveto.msiplan.activity.sign

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.briveto.msiplan.model.sign.homepage.SignHomePageRequestModel

class LoadMoreScrollListener(private val activity: SginHomePageActivity) : RecyclerView.OnScrollListener() {

    private var lastVisibleItem: Int = 0

    override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (  newState == RecyclerView.SCROLL_STATE_IDLE ) {
            // Example: with 10 items, a last visible position of 9 gives 9 + 1 == 10 and triggers
            // a load; loadState 2 is what bindSignHome sets once a short or empty page arrives.
            if (lastVisibleItem + 1 == activity.picAdapter?.itemCount && activity.picAdapter?.loadState != 2) {
                activity.pageNum = activity.pageNum+ 1;
                activity.picAdapter?.loadState = 1

                activity.requestSignHome(SignHomePageRequestModel(activity.pageSize.toString(), activity.pageNum.toString()))
            }
        }
    }
    override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // The cast needs a LinearLayoutManager or a subclass; any other layout manager fails here.
        val layoutManager = recyclerView!!.layoutManager as LinearLayoutManager
        lastVisibleItem = layoutManager.findLastVisibleItemPosition()
    }
}
