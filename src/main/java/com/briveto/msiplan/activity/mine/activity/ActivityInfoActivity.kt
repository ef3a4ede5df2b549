/*
 * Shows the details of one activity entry. It reads createTime, activityName and picUrls from the
 * launching intent, sets the title bar, and lays the picture URLs out in a four-column vertical
 * grid through ActivityInfoPhotoAdapter.
 */
package com.briveto.msiplan.activity.mine.activity

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.adapter.activity.ActivityInfoPhotoAdapter
import kotlinx.android.synthetic.main.activity_activity_info.*

class ActivityInfoActivity(private var photoAdapter: ActivityInfoPhotoAdapter? = null) : BaseActivity() {
    private var picUrls: MutableList<String>? = ArrayList()
    // setContentView must run before the init steps, because the synthetic view references they
    // use come from this layout.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activity_info)
        initViews()
        initBackButton()
        initPhotoList()
    }

    private fun initViews() {
        top_title.visibility = View.VISIBLE
        top_title.text = getString(R.string.mine_my_activity)

        // The extra keys must match those put by ActivityListActivity when a row is tapped.
        activity_time.text = intent.getStringExtra("createTime")

        activity_title.text = intent.getStringExtra("activityName")

    }

    private fun initBackButton() {
        back.setOnClickListener {
            finish()
        }
    }

    private fun initPhotoList() {
        val manager = GridLayoutManager(this,4)
        activity_photo_list.layoutManager = manager
        manager.orientation = GridLayoutManager.VERTICAL
        picUrls?.clear()
        picUrls = intent.getSerializableExtra("picUrls") as MutableList<String>
        // The adapter is built from the list read on the line above, so it shows the launching
        // row's pictures.
        photoAdapter = ActivityInfoPhotoAdapter(applicationContext,picUrls)
        activity_photo_list.adapter = photoAdapter
    }
}
