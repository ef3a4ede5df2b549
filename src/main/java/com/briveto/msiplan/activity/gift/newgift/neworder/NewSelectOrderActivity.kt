/*
 * Menu screen for choosing which order list to open. One row starts NewOrderListActivity, the
 * other starts OrderListActivity from the older order package, and back closes the screen.
 * onCreate sets the title and wires these three click listeners, and onResume adds nothing beyond
 * the base class.
 */
package com.briveto.msiplan.activity.gift.newgift.neworder

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.activity.gift.order.OrderListActivity

import kotlinx.android.synthetic.main.activity_select_order_list.*

/**
 * Description : 选择订单
 */

class NewSelectOrderActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_order_list)
        initTitle()
        initListeners()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initTitle() {
        top_title.visibility = View.VISIBLE
        top_title.text = getString(R.string.order_list)
    }

    private fun initListeners() {
        back.setOnClickListener {
            finish()
        }
        rl_jing_dong.setOnClickListener {
            val intent = Intent(this@NewSelectOrderActivity, NewOrderListActivity::class.java)
            startActivity(intent)
        }
        rl_wei_xing.setOnClickListener {
            val intent = Intent(this@NewSelectOrderActivity, OrderListActivity::class.java)
            startActivity(intent)
        }
    }
}
