/*
 * Presents a store choice screen whose two rows each open a gift list. onCreate inflates the
 * layout. initView then sets the title and copies shopId and orgId from the launching intent, and
 * initListeners wires the back button and both rows. The rl_jing_dong row starts
 * JdStoreGiftListActivity with every filter extra set to an empty string. The rl_wei_xing row
 * starts GiftListActivity with giftType "2" and the stored shopId and orgId.
 */
package com.briveto.msiplan.activity.store

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.activity.gift.GiftListActivity
import com.briveto.msiplan.activity.gift.newgift.JdStoreGiftListActivity

class SelectStoreActivity : BaseActivity() {

    /**
     * Read from the launch intent in initView and passed on unchanged when the rl_wei_xing row is
     * tapped; only this class can assign it.
     */
    var shopId: String = ""
        private set
    var orgId: String = ""
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_store)

        initView()
        initListeners()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initView() {
        findViewById<TextView>(R.id.top_title).visibility = View.VISIBLE
        findViewById<TextView>(R.id.top_title).text = getString(R.string.main_home_page_store_gift)

        shopId = intent.getStringExtra("shopId")
        orgId = intent.getStringExtra("orgId")
    }

    private fun initListeners() {
        findViewById<LinearLayout>(R.id.back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })

        findViewById<RelativeLayout>(R.id.rl_jing_dong).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(applicationContext, JdStoreGiftListActivity::class.java)
                // Each of the six extras is sent as an empty string, so this screen supplies no
                // filter value.
                intent.putExtra("typeId", "")
                intent.putExtra("sonTypeId", "")
                intent.putExtra("sortType", "")
                intent.putExtra("priceRange", "")
                intent.putExtra("searchWord", "")
                intent.putExtra("hytType", "")
                startActivity(intent)
            }
        })

        findViewById<RelativeLayout>(R.id.rl_wei_xing).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(this@SelectStoreActivity, GiftListActivity::class.java)
                intent.putExtra("giftType", "2")
                intent.putExtra("shopId", shopId)
                intent.putExtra("orgId", orgId)
                startActivity(intent)
            }
        })
    }
}
