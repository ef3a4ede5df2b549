/*
 * Shows a list of clause entries under a fixed title, with a back row that closes the screen.
 * Three rows open PDFActivity and pass two extras: "topTitle" for the title and "assetName" for
 * the PDF file name. The fourth row opens UploadPicActivity with no extras.
 */
package com.briveto.msiplan.activity.mine

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.activity.PDFActivity
import com.briveto.msiplan.activity.base.BaseActivity

/**
 * A plain screen that only starts other activities; it keeps no state of its own.
 */
class ServiceClauseActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_clause)
        initTitle()
        initClickListeners()

    }

    private fun initTitle() {
        (findViewById(R.id.top_title) as TextView).text = getString(R.string.mine_service_clause)
    }

    /**
     * Each click starts a new activity and leaves this one on the back stack, so back returns to
     * the list.
     */
    private fun initClickListeners() {
        (findViewById(R.id.back) as LinearLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        (findViewById(R.id.incentive_plan_clause) as RelativeLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The assetName value must match a PDF file name exactly, character for character,
                // including the extension.
                val intent = Intent(this@ServiceClauseActivity, PDFActivity::class.java)
                intent.putExtra("topTitle", "示例微积分奖励计划条款")
                intent.putExtra("assetName", "微星微积分奖励计划条款.pdf")
                startActivity(intent)
            }
        })
        (findViewById(R.id.exchange_agreement) as RelativeLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(this@ServiceClauseActivity, PDFActivity::class.java)
                // The title and file name here are kept in step by hand with the ones in the other
                // rows.
                intent.putExtra("topTitle", "微积分-积分兑换协议")
                intent.putExtra("assetName", "微积分-积分兑换协议.pdf")
                startActivity(intent)
            }
        })
        (findViewById(R.id.operation_guide) as RelativeLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(this@ServiceClauseActivity, PDFActivity::class.java)
                // Same extras as the other PDF rows; only the title and file name differ.
                intent.putExtra("topTitle", "微积分APP操作指南")
                intent.putExtra("assetName", "微积分APP操作指南.pdf")
                startActivity(intent)
            }
        })
        (findViewById(R.id.upload_pic) as RelativeLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Unlike the other rows, this one passes no extras.
                val intent = Intent(this@ServiceClauseActivity, UploadPicActivity::class.java)
                startActivity(intent)
            }
        })
    }

}
