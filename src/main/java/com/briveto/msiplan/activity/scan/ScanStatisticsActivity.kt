/*
 * Shows scan statistics for a date range: totals in header text views and a paged list of rows. A
 * radio group picks one of four presets, sent as types "1" to "4" with no dates, and a dialog
 * picks a custom range, sent as type "5" with start and end dates. Each new choice resets
 * pageIndex to 1 and calls sendRequest, whose results come back through httpListener. That
 * listener fills the header, replaces or extends scanDataList, and tells the recycler view whether
 * more pages may load. Scrolling to the end runs loadMoreListener for the next page of the same
 * range. dateRangeType, rangeStart, rangeEnd and pageIndex are shared state that every request
 * reads.
 */
package com.briveto.msiplan.activity.scan

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import cn.carbs.android.library.MDDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.api.request.ScanStatisticsApi
import com.briveto.msiplan.binding.ScanStatisticsItemBinding
import com.briveto.msiplan.model.scan.statistics.ScanDataModel
import com.briveto.msiplan.model.scan.statistics.ScanStatisticsRequestModel
import com.briveto.msiplan.model.scan.statistics.ScanStatisticsReturnModel
import com.briveto.msiplan.recyclerview.DividerItemDecoration
import com.briveto.msiplan.util.DateUtils
import com.briveto.msiplan.view.dialog.DatePickerDialog
import com.briveto.selfservice.recyclerview.FullyLinearLayoutManager
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView
import galsarex.com.kotlindemo.adapter.BaseRecycleViewAdapter
import org.jetbrains.anko.toast
import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener
import java.util.ArrayList
import java.util.Calendar

class ScanStatisticsActivity : BaseActivity() {
    /**
     * The adapter wraps scanDataList itself, so the rows refresh only when notifyDataSetChanged is
     * called after the list changes.
     */
    var adapter: BaseRecycleViewAdapter<ScanDataModel, ScanStatisticsItemBinding>? = null
    private var dialog: MDDialog? = null
    private var checkedId: Int = 0
    /**
     * "1" is the current-week preset, so the first request from onCreate asks for the current
     * week.
     */
    private var dateRangeType = "1"
    /**
     * rangeStart and rangeEnd are set only when the dialog is confirmed. They are kept so that
     * load-more can send them again while dateRangeType is "5".
     */
    private var rangeStart: String? = null
    private var rangeEnd: String? = null
    /**
     * pageIndex counts from 1, and page 1 tells showResult to replace the list instead of
     * appending to it.
     */
    private var pageIndex = 1
    /**
     * pageSize doubles as the end test. A page of 10 rows keeps load-more on; a page of 7 rows
     * stops it.
     */
    private var pageSize = 10

    val scanDataList: MutableList<ScanDataModel> = ArrayList()

    private val loadMoreListener = SwipeMenuRecyclerView.LoadMoreListener {
        // pageIndex goes up before the request is sent, and showResult reads it again to choose
        // between clearing and appending. The two must stay in step. A chosen range ("5") sends
        // its dates again; the presets send none.
        pageIndex++
        val chosen = dateRangeType == "5"
        sendRequest(ScanStatisticsRequestModel(dateRangeType, if (chosen) rangeStart else null, if (chosen) rangeEnd else null, pageSize.toString(), pageIndex.toString()))
    }

    /**
     * This one listener serves every request. Live results (onNext) and cached results
     * (onCacheNext) both end in showResult.
     */
    private val httpListener = object : HttpOnNextListener<Any>() {
        override fun onNext(data: Any) {
            // A null result passes through the cast, and showResult then changes nothing.
            showResult(data as ScanStatisticsReturnModel?)
        }

        private fun showResult(result: ScanStatisticsReturnModel?) {
            if (result != null) {
                findViewById<TextView>(R.id.total_count).text = result.allScanCount
                // The dates shown come from the server's reply, so a preset range displays the
                // dates the server resolved for it.
                findViewById<TextView>(R.id.select_date).text = result.startTime + " - " + result.endTime
                findViewById<TextView>(R.id.already_count).text = getString(R.string.product_scan_already_count) + result.scanCodeNum
                findViewById<TextView>(R.id.auditing_count).text = getString(R.string.product_scan_auditing_count) + result.auditCodeNum

                // Clearing before adding makes a new range replace the old rows rather than mix
                // with them.
                if (pageIndex == 1) {
                    scanDataList.clear()
                }

                val snPointList = result.snPointList
                if (snPointList != null && snPointList.isNotEmpty()) {
                    // a full page means more data may follow
                    val isMoreData = snPointList.size == pageSize
                    // The first argument is false because this page has rows. The second keeps
                    // load-more on only for a full page.
                    findViewById<SwipeMenuRecyclerView>(R.id.scan_statistics_list).loadMoreFinish(false, isMoreData)
                    scanDataList.addAll(snPointList)
                    adapter?.notifyDataSetChanged()
                } else {
                    // An empty page ends the loading; the rows of earlier pages stay.
                    findViewById<SwipeMenuRecyclerView>(R.id.scan_statistics_list).loadMoreFinish(scanDataList.isEmpty(), false)
                    adapter?.notifyDataSetChanged()
                }
            }
        }

        // The cached JSON is parsed with a TypeToken so that the generic body type survives. A
        // non-null body is then sent through onNext, the same path as a live result.
        override fun onCacheNext(data: String) {
            val baseResultEntity = Gson().fromJson<BaseResultEntity<ScanStatisticsReturnModel>>(data, object : TypeToken<BaseResultEntity<ScanStatisticsReturnModel>>() {

            }.type)
            baseResultEntity.body?.let { onNext(it) }
        }

        // For a later page, the increment is undone so the next scroll asks for the same page
        // again. loadMoreFinish(false, true) reports a non-empty list with more to load, so the
        // user can retry. A failed page 1 changes nothing, and the previous rows stay.
        override fun onError(e: Throwable) {
            super.onError(e)
            if (pageIndex > 1) {
                pageIndex--
                findViewById<SwipeMenuRecyclerView>(R.id.scan_statistics_list).loadMoreFinish(false, true)
            }
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_statistics)

        initTitle()
        initRecyclerView()
        initListeners()

        // The first request asks for page 1 of the default current-week range.
        sendRequest(ScanStatisticsRequestModel(dateRangeType, null, null, pageSize.toString(), pageIndex.toString()))
    }

    private fun initTitle() {
        findViewById<TextView>(R.id.top_title).visibility = View.VISIBLE
        findViewById<TextView>(R.id.top_title).text = getString(R.string.main_personal_scan)

        findViewById<TextView>(R.id.right_text).visibility = View.VISIBLE
        findViewById<TextView>(R.id.right_text).text = getString(R.string.main_personal_scan_record)
    }

    private fun initListeners() {
        findViewById<LinearLayout>(R.id.back).setOnClickListener { finish() }

        // The right-hand title text opens ScanListActivity.
        findViewById<TextView>(R.id.right_text).setOnClickListener {
            var intent = Intent()
            intent.setClass(this, ScanListActivity::class.java)
            startActivity(intent)
        }

        // Each preset sets its type and resets pageIndex to 1 before sending, so the reply
        // replaces the list. The choice_date button has no branch here. Its click listener opens
        // the dialog, and the range changes only when the dialog is confirmed.
        findViewById<RadioGroup>(R.id.radio_group).setOnCheckedChangeListener { radioGroup, i ->
            Log.e("test", "i==$i")
            checkedId = i
            when (i) {
                R.id.current_week -> {
                    dateRangeType = "1"
                    pageIndex = 1
                    sendRequest(ScanStatisticsRequestModel(dateRangeType, null, null, pageSize.toString(), pageIndex.toString()))
                }
                R.id.current_month -> {
                    dateRangeType = "2"
                    pageIndex = 1
                    sendRequest(ScanStatisticsRequestModel(dateRangeType, null, null, pageSize.toString(), pageIndex.toString()))
                }
                R.id.last_month -> {
                    dateRangeType = "3"
                    pageIndex = 1
                    sendRequest(ScanStatisticsRequestModel(dateRangeType, null, null, pageSize.toString(), pageIndex.toString()))
                }
                R.id.current_year -> {
                    dateRangeType = "4"
                    pageIndex = 1
                    sendRequest(ScanStatisticsRequestModel(dateRangeType, null, null, pageSize.toString(), pageIndex.toString()))
                }
            }
        }

        // The dialog opens on every click, even when this button is already checked.
        findViewById<RadioButton>(R.id.choice_date).setOnClickListener {
            showDateRangeDialog()
        }
    }

    private fun initRecyclerView() {
        adapter = BaseRecycleViewAdapter(scanDataList, R.layout.item_scan_statistics_list, 13)

        findViewById<SwipeMenuRecyclerView>(R.id.scan_statistics_list).addItemDecoration(DividerItemDecoration(this, 1))
        findViewById<SwipeMenuRecyclerView>(R.id.scan_statistics_list).useDefaultLoadMore() //自动加载更多
        findViewById<SwipeMenuRecyclerView>(R.id.scan_statistics_list).setLoadMoreListener(loadMoreListener)
        // The list is vertical and not reversed.
        val layoutManager = FullyLinearLayoutManager(applicationContext, LinearLayout.VERTICAL, false)
        findViewById<SwipeMenuRecyclerView>(R.id.scan_statistics_list).layoutManager = layoutManager
        findViewById<SwipeMenuRecyclerView>(R.id.scan_statistics_list).adapter = adapter
    }

    /**
     * Each call builds a new ScanStatisticsApi tied to this activity and to the shared
     * httpListener, then hands it to HttpManager.
     */
    private fun sendRequest(requestModel: ScanStatisticsRequestModel) {
        val api = ScanStatisticsApi(httpListener, this)
        api.setRequestModel(requestModel)

        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * The builder's own buttons are hidden, so these bodies stay empty. Confirm and cancel are
     * TextViews inside the content view.
     */
    private object NegativeClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    private object PositiveClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    /**
     * A new MDDialog is built on every call. It is stored in the dialog field so that the confirm
     * and cancel handlers can dismiss it.
     */
    private fun showDateRangeDialog() {

        dialog = MDDialog.Builder(this)
                .setContentView(R.layout.dialog_scan_statistics)
                .setContentViewOperator { v ->
                    val confirmBtn = v.findViewById<TextView>(R.id.btn_confirm)
                    val cancelBtn = v.findViewById<TextView>(R.id.btn_cancel)
                    val startDate = v.findViewById<TextView>(R.id.start_date)
                    val endDate = v.findViewById<TextView>(R.id.end_date)

                    startDate.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val calendar = Calendar.getInstance()
                            // The picker opens on today's date. The 0 and true arguments are
                            // passed to DatePickerDialog as they stand.
                            val dialog = DatePickerDialog(this@ScanStatisticsActivity,
                                    0,
                                    object : DatePickerDialog.DateSelectListener {
                                        override fun onDateSelected(startDatePicker: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int, isOutYear: Boolean) {
                                            // monthOfYear starts at 0, hence the +1. Month 0 with
                                            // day 7 is written as "-01-07", and the padded form is
                                            // what DateUtils compares on confirm.
                                            startDate.text = String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth)
                                        }

                                    },
                                    calendar.get(Calendar.YEAR),
                                    calendar.get(Calendar.MONTH),
                                    calendar.get(Calendar.DAY_OF_MONTH),
                                    true)

                            dialog.show()
                        }
                    })

                    endDate.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val calendar = Calendar.getInstance()
                            val dialog = DatePickerDialog(this@ScanStatisticsActivity,
                                    0,
                                    object : DatePickerDialog.DateSelectListener {
                                        override fun onDateSelected(startDatePicker: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int, isOutYear: Boolean) {
                                            endDate.text = String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth)
                                        }

                                    },
                                    calendar.get(Calendar.YEAR),
                                    calendar.get(Calendar.MONTH),
                                    calendar.get(Calendar.DAY_OF_MONTH),
                                    true)

                            dialog.show()
                        }
                    })

                    confirmBtn.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The checks run in this order: empty start, empty end, then an end
                            // date before the start. Each failure shows a toast and leaves the
                            // dialog open.
                            if (startDate.text == null || startDate.text.isEmpty()) {
                                toast("开始日期不能为空！")
                            } else if (endDate.text == null || endDate.text.isEmpty()) {
                                toast("结束日期不能为空！")
                            } else {
                                if (DateUtils.isEndBeforeStart(startDate.text.toString(), endDate.text.toString())) {
                                    toast("结束日期不能在开始日期之前！")
                                } else {
                                    // A valid range switches to type "5" and starts again at page
                                    // 1. The dates are saved for later pages before the request is
                                    // sent.
                                    dateRangeType = "5"
                                    pageIndex = 1
                                    rangeStart = startDate.text.toString()
                                    rangeEnd = endDate.text.toString()
                                    sendRequest(ScanStatisticsRequestModel(dateRangeType, rangeStart, rangeEnd, pageSize.toString(), pageIndex.toString()))
                                    // This is the field set in showDateRangeDialog, not the picker
                                    // dialogs above. The range dialog closes only after the
                                    // request has been sent.
                                    dialog?.dismiss()
                                }
                            }

                        }

                    })

                    cancelBtn.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Cancel closes the dialog without touching the range, the page or the
                            // list.
                            dialog?.dismiss()
                        }

                    })
                }
                .setNegativeButton(NegativeClickListener)
                .setShowNegativeButton(false)
                .setPositiveButton(PositiveClickListener)
                .setWidthMaxDp(600)
                .setShowTitle(false)
                .setShowButtons(false)
                .create()
        // The field is read again after create, so show runs on the dialog just built.
        dialog?.show()
    }
}
