/*
 * Shows a paged list of scan records for the stored account and the status passed in the launching
 * intent, with a date-range filter and a report dialog for each record. onCreate reads account and
 * status, builds the list and asks for page 1 with no range. The list's load-more listener raises
 * pageNo and asks for the next page with the current range. Every response goes to recordListener,
 * which empties records when pageNo is 1, appends the page and tells the list whether more may
 * follow. The date dialog resets pageNo to 1 and stores the range so later pages keep the same
 * filter, while the report dialog sends free text for one record's serial code.
 */
package com.briveto.msiplan.activity.scan

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import cn.carbs.android.library.MDDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.adapter.scan.ScanRecordAdapter
import com.briveto.msiplan.api.request.ScanRecordApi
import com.briveto.msiplan.api.request.SnReportApi
import com.briveto.msiplan.model.scan.record.ScanRecordModel
import com.briveto.msiplan.model.scan.record.ScanRecordRequestModel
import com.briveto.msiplan.model.scan.record.ScanRecordReturnModel
import com.briveto.msiplan.model.scan.report.SnReportRequestModel
import com.briveto.msiplan.recyclerview.DividerItemDecoration
import com.briveto.msiplan.util.DateUtils
import com.briveto.msiplan.util.PreferenceUtil
import com.briveto.msiplan.view.dialog.DatePickerDialog
import com.briveto.selfservice.model.Marker
import com.briveto.selfservice.recyclerview.FullyLinearLayoutManager
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView
import kotlinx.android.synthetic.main.activity_scan_record.*
import org.jetbrains.anko.toast
import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener
import java.util.Calendar

class ScanRecordActivity : BaseActivity() {

    /**
     * Created in setupRecyclerView; it reads the same records list that recordListener fills.
     */
    private var adapter: ScanRecordAdapter? = null

    /**
     * Both dialogs are kept in fields so that the click handlers inside their content views can
     * dismiss them; each show call builds a new dialog and replaces the old reference.
     */
    private var scanStatisticsDialog: MDDialog? = null
    private var snReportDialog: MDDialog? = null

    /**
     * One-based page index shared by every request; page 1 replaces the list, while higher pages
     * append to it.
     */
    private var pageNo = 1
    /**
     * Also the test for more pages: a response with exactly 15 rows tells the list that another
     * page may exist.
     */
    private var pageSize = 15
    /**
     * The adapter holds this very instance, so it is only cleared and filled in place, never
     * reassigned; outside code may read it but not replace it.
     */
    var records: MutableList<ScanRecordModel> = mutableListOf()
        private set

    /**
     * Read from preferences in initViews, with an empty string when nothing is stored.
     */
    private var account = ""
    /**
     * Sent with every request and passed to the adapter; the value "3" shows the report layout.
     */
    private var status = ""
    /** The range chosen in the date dialog, sent with every page; null until one is chosen. */
    private var rangeStart: String? = null
    /**
     * Set together with rangeStart when the date dialog is confirmed.
     */
    private var rangeEnd: String? = null

    /**
     * initViews must run before setupRecyclerView, because the adapter is built with the status
     * that initViews reads from the intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_record)
        initViews()
        setupRecyclerView()
        bindClickListeners()
        // The first page is requested without a date range.
        loadRecords(ScanRecordRequestModel(account, status, null, null, pageSize.toString(), pageNo.toString()))
    }

    private fun initViews() {
        top_title.visibility = View.VISIBLE
        top_title.text = getString(R.string.main_personal_scan_record)
        right_text.visibility = View.VISIBLE
        right_text.text = getString(R.string.product_scan_statistics_choice_date)
        account = PreferenceUtil.get(applicationContext, "account", "") as String
        // The launching intent is expected to carry a "status" extra; any value other than "3"
        // hides the report layout.
        status = intent.getStringExtra("status")
        if (status == "3") {
            report_layout.visibility = View.VISIBLE
        } else {
            report_layout.visibility = View.GONE
        }
    }

    private fun bindClickListeners() {
        back.setOnClickListener { finish() }
        right_text.setOnClickListener {
            showStatisticsDialog()
        }
    }

    private fun setupRecyclerView() {
        adapter = ScanRecordAdapter(this, records, status)
        scan_record_list.addItemDecoration(DividerItemDecoration(this, 1))
        scan_record_list.useDefaultLoadMore()
        scan_record_list.setLoadMoreListener(loadMoreListener)
        val linearLayoutManager = FullyLinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        scan_record_list.layoutManager = linearLayoutManager
        // The clicked button's tag is read as the row's position in records, so the adapter must
        // tag each report button with its Int index.
        adapter?.setOnReportClickListener(object : ScanRecordAdapter.OnReportClickListener{
            override fun onReportClick(v: View?) {
                when(v?.id){
                    R.id.reportBtn -> {
                        val position = v?.tag
                        val model = records[position as Int]
                        val snCode = model.snCode
                        showSnReportDialog(snCode)
                    }
                }
            }
        })
        scan_record_list.adapter = adapter
    }

    /**
     * pageNo is raised before the request goes out; recordListener.onError lowers it again if the
     * page fails.
     */
    private val loadMoreListener = object : SwipeMenuRecyclerView.LoadMoreListener{
        override fun onLoadMore() {
            pageNo += 1
            loadRecords(ScanRecordRequestModel(account, status, rangeStart, rangeEnd, pageSize.toString(), pageNo.toString()))
        }
    }

    /**
     * The builder's own buttons are hidden, so submit and cancel are handled by the buttons inside
     * dialog_sn_report.
     */
    private fun showSnReportDialog(snCode: String){
        snReportDialog = MDDialog.Builder(this)
                .setContentView(R.layout.dialog_sn_report)
                .setContentViewOperator(object : MDDialog.ContentViewOperator{
                    override fun operate(contentView: View) {
                        // The view with id btn_exit serves as the submit button here.
                        val btn_ok = contentView.findViewById(R.id.btn_exit) as TextView
                        val btn_cancel = contentView.findViewById(R.id.btn_cancel) as TextView
                        val report_content = contentView.findViewById(R.id.report_content) as EditText

                        btn_ok.setOnClickListener {
                            val content = report_content.text
                            // Empty text shows a toast and leaves the dialog open for another try.
                            if (content == null || content.isEmpty()) {
                                toast(resources.getString(R.string.product_scan_report_content_not_null))
                            } else {
                                // The account is read from preferences again instead of from the
                                // field; toString turns the stored value into the text the request
                                // needs.
                                val account = PreferenceUtil.get(applicationContext, "account", "")
                                doSnReport(SnReportRequestModel(snCode, account.toString(), report_content.text.toString()))
                                snReportDialog?.dismiss()
                            }
                        }

                        btn_cancel.setOnClickListener {
                            snReportDialog?.dismiss()
                        }
                    }

                })
                .setNegativeButton(SnReportNegativeClickListener)
                .setPositiveButton(SnReportPositiveClickListener)
                .setShowTitle(false)
                .setShowButtons(false)
                .setShowNegativeButton(false)
                .setWidthMaxDp(600)
                .create()
        snReportDialog?.show()
    }

    /**
     * The result reaches reportListener, which shows a success toast; this screen does nothing
     * else with the returned Marker.
     */
    private fun doSnReport(snReportRequestModel: SnReportRequestModel){
        val snReportApi = SnReportApi(reportListener, this)
        snReportApi.setRequestModel(snReportRequestModel)
        HttpManager.getInstance().doHttpDeal(snReportApi)
    }

    private val reportListener = object : HttpOnNextListener<Marker>(){

        override fun onNext(t: Marker?) {
            onReported(t)
        }

        fun onReported(t: Marker?){
            toast("举报成功")
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCacheNext(cache: String) {
            // The cached JSON is parsed as the same wrapper the live call returns, and its body
            // goes through onNext, so cached and live results take one path.
            val reportResult = Gson().fromJson<BaseResultEntity<Marker>>(cache, object : TypeToken<BaseResultEntity<Marker>>(){}.type)
            onNext(reportResult.body)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    /**
     * One listener serves the first page, later pages and a new date range; the shared pageNo
     * decides whether the response replaces or extends the list.
     */
    private fun loadRecords(scanRecordRequestModel: ScanRecordRequestModel){
        val scanRecordApi = ScanRecordApi(recordListener, this)
        scanRecordApi.setRequestModel(scanRecordRequestModel)
        HttpManager.getInstance().doHttpDeal(scanRecordApi)
    }

    private val recordListener = object : HttpOnNextListener<ScanRecordReturnModel>(){
        override fun onNext(t: ScanRecordReturnModel?) {
            onRecordsLoaded(t)
        }

        // With pageSize 15, a page of 15 rows calls loadMoreFinish(false, true), which keeps
        // load-more enabled, and a page of 9 rows calls loadMoreFinish(false, false), which ends
        // it. An empty page passes true as the first argument only if records is also empty, for
        // example when a new range on page 1 matches nothing.
        fun onRecordsLoaded(t: ScanRecordReturnModel?){
            // A null body is ignored, which leaves both the list and the load-more state
            // unchanged.
            t?.let {
                // The clear happens when the response arrives, not when the request is sent, so
                // the old rows stay on screen until new data replaces them.
                if (pageNo == 1){
                    records.clear()
                }
                val snList = it.snStatisticalList
                if (snList != null && snList.size != 0){
                    if (snList.size == pageSize){
                        scan_record_list.loadMoreFinish(false, true)
                    } else {
                        scan_record_list.loadMoreFinish(false, false)
                    }
                    records.addAll(snList)
                    adapter?.notifyDataSetChanged()
                } else {
                    // An empty page ends the loading; the rows of earlier pages stay.
                    scan_record_list.loadMoreFinish(records.isEmpty(), false)
                    adapter?.notifyDataSetChanged()
                }
            }
        }

        // For example, if page 3 fails, pageNo goes back to 2 and load-more stays enabled; a
        // failure on page 1 changes nothing.
        override fun onError(e: Throwable) {
            super.onError(e)
            // The page that failed is asked for again on the next load-more.
            if (pageNo > 1) {
                pageNo -= 1
                scan_record_list.loadMoreFinish(false, true)
            }
        }

        override fun onCacheNext(cache: String) {
            val scanRecordReturnModel = Gson().fromJson<BaseResultEntity<ScanRecordReturnModel>>(cache, object :TypeToken<BaseResultEntity<ScanRecordReturnModel>>(){}.type)
            onNext(scanRecordReturnModel.body)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    /**
     * 弹出日期选择框
     */
    private fun showStatisticsDialog(){
        // The builder's own buttons are hidden, so confirm and cancel are handled by the buttons
        // inside dialog_scan_statistics.
        scanStatisticsDialog = MDDialog.Builder(this)
                .setContentView(R.layout.dialog_scan_statistics)
                .setContentViewOperator(object : MDDialog.ContentViewOperator {
                    override fun operate(contentView: View) {
                        val btn_ok = contentView.findViewById(R.id.btn_confirm) as TextView
                        val btn_cancel = contentView.findViewById(R.id.btn_cancel) as TextView
                        val start_date = contentView.findViewById(R.id.start_date) as TextView
                        val end_date = contentView.findViewById(R.id.end_date) as TextView

                        start_date.setOnClickListener {
                            // Each picker opens at the current date.
                            val calendar = Calendar.getInstance()
                            val dialog = DatePickerDialog(this@ScanRecordActivity, 0,
                                    object : DatePickerDialog.DateSelectListener{
                                        override fun onDateSelected(startDatePicker: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int, isClick: Boolean) {
                                            // monthOfYear counts from zero, so a month index of 2
                                            // and day 5 become "03" and "05"; the padding keeps
                                            // the text in a fixed yyyy-MM-dd shape.
                                            start_date.text = String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth)
                                        }
                                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true)
                            dialog.show()
                        }

                        end_date.setOnClickListener {
                            val calendar = Calendar.getInstance()
                            val dialog = DatePickerDialog(this@ScanRecordActivity, 0,
                                    object : DatePickerDialog.DateSelectListener{
                                        override fun onDateSelected(startDatePicker: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int, isClick: Boolean) {
                                            end_date.text = String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth)
                                        }
                                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true)
                            dialog.show()
                        }

                        // The checks run in order: an empty start, an empty end, then an end
                        // before the start. Each failure shows a toast and keeps the dialog open.
                        btn_ok.setOnClickListener { v ->
                            val start = start_date.text
                            if (start == null || start.isEmpty()) {
                                toast("开始日期不能为空！")
                            } else {
                                val end = end_date.text
                                if (end == null || end.isEmpty()) {
                                    toast("结束日期不能为空！")
                                } else {
                                    if (DateUtils.isEndBeforeStart(start_date.text.toString(), end_date.text.toString())) {
                                        toast("结束日期不能在开始日期之前！")
                                    } else {
                                        // The page is reset and the range stored before the
                                        // request, so recordListener clears the old rows and every
                                        // later load-more keeps this range.
                                        pageNo = 1
                                        rangeStart = start_date.text.toString()
                                        rangeEnd = end_date.text.toString()
                                        val scanRecordRequestModel = ScanRecordRequestModel(account, status, rangeStart, rangeEnd, pageSize.toString(), pageNo.toString())
                                        loadRecords(scanRecordRequestModel)
                                        scanStatisticsDialog?.dismiss()
                                    }
                                }
                            }
                        }

                        btn_cancel.setOnClickListener { v ->
                            scanStatisticsDialog?.dismiss()
                        }
                    }

                })
                .setNegativeButton(StatisticsNegativeClickListener)
                .setPositiveButton(StatisticsPositiveClickListener)
                .setShowTitle(false)
                .setShowButtons(false)
                .setShowNegativeButton(false)
                .setWidthMaxDp(600)
                .create()
        scanStatisticsDialog?.show()
    }


    private object StatisticsPositiveClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    private object StatisticsNegativeClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    private object SnReportPositiveClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    private object SnReportNegativeClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

}
