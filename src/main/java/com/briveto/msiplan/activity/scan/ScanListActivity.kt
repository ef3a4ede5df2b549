/*
 * Works as a menu that opens ScanRecordActivity. The wait_grant, already_grant and failure rows
 * each start it with a "status" extra of "1", "2" or "3", and the back row closes this screen. No
 * state is kept here, and each tap creates a fresh Intent.
 */
package com.briveto.msiplan.activity.scan

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity

class ScanListActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_list)
        initTitle()
        bindListeners()
    }

    private fun initTitle() {
        // Only the text is set here. Unlike UpdatePasswordActivity, visibility is left as the
        // layout defines it.
        val topTitle = this@ScanListActivity.findViewById(R.id.top_title) as TextView
        topTitle.text = getString(R.string.product_scan_sn_type)
    }

    private fun bindListeners() {
        (this@ScanListActivity.findViewById(R.id.back) as LinearLayout).setOnClickListener {
            this@ScanListActivity.finish()
        }
        (this@ScanListActivity.findViewById(R.id.wait_grant) as RelativeLayout).setOnClickListener {
            // The status is put as a String, not an Int, so the receiving screen must read it with
            // getStringExtra; getIntExtra would return its default.
            val intent = Intent(this@ScanListActivity, ScanRecordActivity::class.java)
            intent.putExtra("status", "1")
            startActivity(intent)
        }

        (this@ScanListActivity.findViewById(R.id.already_grant) as RelativeLayout).setOnClickListener {
            val intent = Intent(this@ScanListActivity, ScanRecordActivity::class.java)
            intent.putExtra("status", "2")
            startActivity(intent)
        }
        (this@ScanListActivity.findViewById(R.id.failure) as RelativeLayout).setOnClickListener {
            val intent = Intent(this@ScanListActivity, ScanRecordActivity::class.java)
            intent.putExtra("status", "3")
            startActivity(intent)
        }
    }

}
