/*
 * Shows a paged list of points records that can be filtered by chip. onCreate requests the chip
 * list and the first page together. The chip answer fills a spinner whose choice sets chipFilter
 * and restarts at page one. Each page answer goes through showPoints into the shared pointList
 * that the adapter displays. The load-more listener, the error handler and reloadFirstPage all use
 * pageNumber and chipFilter, so every request is built from their current values. Paging ends when
 * a page comes back empty or shorter than pageSize.
 */
package com.briveto.msiplan.activity.integral

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView

import galsarex.com.kotlindemo.adapter.BaseRecycleViewAdapter

import com.google.gson.Gson
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.binding.PointListItemBinding
import com.briveto.msiplan.integral.ChipListApi
import com.briveto.msiplan.integral.PointListApi
import com.briveto.msiplan.model.integral.chip.ChipListReturnModel
import com.briveto.msiplan.model.integral.point.PointListModel
import com.briveto.msiplan.model.integral.point.PointListRequestModel
import com.briveto.msiplan.model.integral.point.PointListReturnModel
import com.briveto.msiplan.recyclerview.DividerItemDecoration
import com.briveto.msiplan.view.nicespinner.NiceSpinner
import com.briveto.selfservice.model.Marker
import com.briveto.selfservice.recyclerview.FullyLinearLayoutManager
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView

import java.util.LinkedList

import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

class PointListActivity : BaseActivity() {
    var adapter: BaseRecycleViewAdapter<PointListModel, PointListItemBinding>? = null
    /**
     * The page last requested, starting at 1; load-more raises it before asking, and onError
     * lowers it again for a failed later page.
     */
    private var pageNumber = 1
    private var pageSize = 10
    /**
     * Empty means no chip filter; otherwise it holds the chip name chosen in the spinner, and it
     * goes into every page request.
     */
    private var chipFilter = ""
    /**
     * Rows are added and cleared here and then announced with notifyDataSetChanged, while the
     * adapter is built once over this list.
     */
    val pointList = mutableListOf<PointListModel>()
    /**
     * Scrolling to the end asks for the next page with the same size and filter; for example,
     * after page 1 it requests page 2 with size 10.
     */
    private val loadMoreListener = SwipeMenuRecyclerView.LoadMoreListener {
        pageNumber += 1
        requestPoints(PointListRequestModel(pageSize.toString(), pageNumber.toString(), null, chipFilter, null, null))
    }
    private val pointListListener = object : HttpOnNextListener<PointListReturnModel>() {
        override fun onError(e: Throwable) {
            super.onError(e)
            // Only a failed later page is rolled back, so the next load-more retries the same
            // number; loadMoreFinish(false, true) keeps loading available. A failed first page
            // leaves pageNumber at 1.
            if (pageNumber > 1) {
                pageNumber--
                findViewById<SwipeMenuRecyclerView>(R.id.point_list).loadMoreFinish(false, true)
            }
        }

        override fun onNext(b: PointListReturnModel?) {
            showPoints(b)
        }

        override fun onCancel() {
            super.onCancel()
        }

        override fun onCacheNext(cache: String) {
            val pointListResult = Gson().fromJson<BaseResultEntity<PointListReturnModel>>(cache, ScanStatisticsTypeToken().type)
            onNext(pointListResult.body)

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_point_list)
        // The chip and point requests start together and may answer in either order; the spinner
        // is filled only once the chip list arrives.
        requestChips(Marker())
        initTitleBar()
        initRecyclerView()
        initBackButton()
        requestPoints(PointListRequestModel(pageSize.toString(), pageNumber.toString(), null, chipFilter, null, null))
    }


    private fun initTitleBar() {
        findViewById<TextView>(R.id.top_title).visibility = View.VISIBLE
        findViewById<TextView>(R.id.top_title).text = getString(R.string.main_product_integral)
    }

    private fun initBackButton() {
        findViewById<LinearLayout>(R.id.back).setOnClickListener {
            finish()
        }
    }

    private fun initRecyclerView() {
        // 12 is the data-binding variable id of the list item
        adapter = BaseRecycleViewAdapter<PointListModel, PointListItemBinding>(pointList, R.layout.item_point_list, 12)
        findViewById<SwipeMenuRecyclerView>(R.id.point_list).addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL))
        findViewById<SwipeMenuRecyclerView>(R.id.point_list).useDefaultLoadMore()
        findViewById<SwipeMenuRecyclerView>(R.id.point_list).setLoadMoreListener(loadMoreListener)
        val layoutManager = FullyLinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        findViewById<SwipeMenuRecyclerView>(R.id.point_list).layoutManager = layoutManager
        findViewById<SwipeMenuRecyclerView>(R.id.point_list).adapter = adapter

    }

    private fun requestPoints(role: PointListRequestModel) {
        val httpChipList = PointListApi(pointListListener, this)
        httpChipList.setRequestModel(role)
        HttpManager.getInstance().doHttpDeal(httpChipList)
    }

    private fun showPoints(b: PointListReturnModel?) {
        if (b != null) {
            findViewById<TextView>(R.id.total_count).text = b.totalCount
            // A first-page answer replaces the earlier rows, which covers both the initial load
            // and a reload after the filter changes.
            if (pageNumber == 1) {
                pointList.clear()
            }
            // A missing or empty page ends the loading; the rows of earlier pages stay.
            if (b.snPointList == null || b.snPointList.size == 0) {
                findViewById<SwipeMenuRecyclerView>(R.id.point_list).loadMoreFinish(pointList.isEmpty(), false)
                adapter?.notifyDataSetChanged()
            } else {
                // A full page means more may follow: with pageSize 10, a page of 10 rows keeps
                // load-more on, while a page of 7 rows marks the last page.
                if (b.snPointList?.size == pageSize) {
                    findViewById<SwipeMenuRecyclerView>(R.id.point_list).loadMoreFinish(false, true)
                } else {
                    findViewById<SwipeMenuRecyclerView>(R.id.point_list).loadMoreFinish(false, false)
                }
                pointList.addAll(b.snPointList)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun requestChips(marker: Marker) {
        val httpChipList = ChipListApi(chipListListener, this)
        httpChipList.setRequestModel(marker)
        HttpManager.getInstance().doHttpDeal(httpChipList)
    }

    /**
     * The object is assigned at construction, before onCreate runs, so requestChips can use it
     * even though it is declared further down.
     */
    private val chipListListener = object : HttpOnNextListener<ChipListReturnModel>() {
        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onNext(b: ChipListReturnModel?) {
            showChips(b)
        }

        override fun onCancel() {
            super.onCancel()
        }

        override fun onCacheNext(cache: String) {
            val chipListResult = Gson().fromJson<BaseResultEntity<ChipListReturnModel>>(cache, ChipListTypeToken().type)
            onNext(chipListResult.body)
        }

    }

    private fun showChips(b: ChipListReturnModel?) {
        if (b != null) {
            // The first entry is a fixed label added before the chips, so spinner index i maps to
            // b.chipList[i - 1] and index 0 means no filter.
            val chipData = LinkedList<String>()
            chipData.add("全部")
            for (chip in b.chipList) {
                chipData.add(chip.chip)
            }
            findViewById<NiceSpinner>(R.id.chip_spinner).attachDataSource(chipData)
            findViewById<NiceSpinner>(R.id.chip_spinner).setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>, view: View, i: Int, l: Long) {
                    when (i) {
                        0 -> {
                            chipFilter = ""
                            reloadFirstPage()
                        }
                        else -> {
                            // chipData[i] is the chosen chip's name; for example, index 2 gives
                            // the second chip returned.
                            chipFilter = chipData[i]
                            reloadFirstPage()
                        }
                    }
                }

                override fun onNothingSelected(adapterView: AdapterView<*>) {}
            })
        }
    }

    private fun reloadFirstPage() {
        // Clearing right away empties the list while the first page for the new filter loads;
        // resetting pageNumber to 1 makes showPoints treat the answer as a fresh first page.
        pointList.clear()
        adapter?.notifyDataSetChanged()
        pageNumber = 1
        requestPoints(PointListRequestModel(pageSize.toString(), pageNumber.toString(), null, chipFilter, null, null))
    }

}
