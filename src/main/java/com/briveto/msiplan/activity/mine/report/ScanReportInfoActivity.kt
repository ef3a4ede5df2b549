/*
 * Shows one report picked from the report list. onCreate sets the layout, fills the title and the
 * report's time, code, text and reply from the Serializable intent extra, and then makes the back
 * button finish the screen.
 */
package com.briveto.msiplan.activity.mine.report

import android.os.Bundle
import android.view.View
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.model.report.list.ScanReportListModel
import kotlinx.android.synthetic.main.activity_scan_report_info.*

class ScanReportInfoActivity : BaseActivity() {
    private var reportModel: ScanReportListModel?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_report_info)

        //初始化数据
        showReportInfo()

        //各种监听的初始化
        initBackClick()

    }

    // Reads the extra under the key "scanReportListModel", the same key ScanReportListActivity
    // uses when it opens this screen.
    private fun showReportInfo(){
        top_title.visibility = View.VISIBLE
        top_title.text = getString(R.string.main_personal_my_report)


        //通过intent传递过来信息时
        reportModel = intent.getSerializableExtra("scanReportListModel") as ScanReportListModel
        if (reportModel!=null){
            feedback_time.text = reportModel!!.appTime
            feedback_title.text = reportModel!!.snCode
            feedback_content.text = reportModel!!.context

            // The reply area shows only when feedBack has text; null or empty hides it, but
            // feedback_answer is still given the value below.
            if (reportModel!!.feedBack == null || reportModel!!.feedBack.isEmpty()){
                replay_layout.visibility = View.GONE
            }else{
                replay_layout.visibility = View.VISIBLE
            }

            feedback_answer.text = reportModel!!.feedBack
        }
    }

    //返回
    private fun initBackClick(){
        back.setOnClickListener { finish() }
    }
}
