/*
 * Shows a paged list of staff for the orgId passed in the launching intent and lets the user
 * remove staff by swiping. onCreate builds the title and listeners, binds an adapter over the
 * shared staffList, then requests page 1. Loading more bumps pageNum and requests the next page,
 * and staffListListener appends each page, clearing first when pageNum is 1. A swipe delete
 * records selectedPosition and sends DeleteStaffApi, and deleteListener removes that row on reply.
 * The add button and the delete swipe item both depend on shopType being "1", and a successful
 * return from AddStaffActivity reloads from page 1.
 */
package com.briveto.msiplan.activity.store

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import galsarex.com.kotlindemo.adapter.BaseRecycleViewAdapter
import com.google.gson.Gson
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.store.staff.api.DeleteStaffApi
import com.briveto.msiplan.store.staff.api.StaffListApi
import com.briveto.msiplan.binding.StaffListItemBinding
import com.briveto.msiplan.model.store.staff.delete.StaffDeleteRequestModel
import com.briveto.msiplan.model.store.staff.list.StaffInfoModel
import com.briveto.msiplan.model.store.staff.list.StaffListRequestModel
import com.briveto.msiplan.model.store.staff.list.StaffListReturnModel
import com.briveto.msiplan.recyclerview.DividerItemDecoration
import com.briveto.selfservice.model.Marker
import com.briveto.selfservice.recyclerview.FullyLinearLayoutManager
import com.yanzhenjie.recyclerview.swipe.SwipeMenu
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView
import org.jetbrains.anko.toast
import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

class StaffListActivity : BaseActivity() {

    /**
     * Wraps the staffList instance itself, so changes made to that list show after
     * notifyDataSetChanged; it is null until initRecycler runs.
     */
    var adapter: BaseRecycleViewAdapter<StaffInfoModel, StaffListItemBinding>? = null
        private set

    private var staffList: MutableList<StaffInfoModel>? = ArrayList<StaffInfoModel>()

    /**
     * Row index of the staff member whose delete request was last sent; -1 until a swipe delete
     * starts, then read by deleteListener to pick the row to remove.
     */
    var selectedPosition = -1

    /**
     * One-based number of the last requested page, sent as a string with every list request.
     */
    private var pageNum = 1

    /**
     * Both the page size sent to the server and the threshold for expecting more pages: a reply of
     * exactly 10 rows keeps load more enabled.
     */
    private var pageSize = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_staff_list)

        initTitle()
        initListeners()
        // initRecycler runs before the first request so the reply finds the adapter and list view
        // already set up.
        initRecycler()
        // StaffListRequestModel takes page size, page number and orgId in that order, here "10",
        // "1" and the intent's orgId.
        requestStaffList(StaffListRequestModel(pageSize.toString(), pageNum.toString(), intent.getStringExtra("orgId")))
    }

    private fun initTitle() {
        findViewById<TextView>(R.id.left_title).visibility = View.VISIBLE
        findViewById<TextView>(R.id.left_title).text = getString(R.string.main_store_company_staff)

        findViewById<TextView>(R.id.right_text).text = getString(R.string.main_store_add_staff)

        // Only shopType "1" shows the add-staff button; swipeMenuCreator checks the same value
        // before offering delete.
        if ("1" == intent.getStringExtra("shopType")) {
            findViewById<TextView>(R.id.right_text).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.right_text).visibility = View.GONE
        }



    }

    private fun initListeners() {
        findViewById<LinearLayout>(R.id.back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        findViewById<TextView>(R.id.right_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent: Intent = Intent()
                intent.setClass(applicationContext, AddStaffActivity::class.java)
                // The this@StaffListActivity qualifier reads the activity's launch intent, because
                // the local val intent shadows it.
                intent.putExtra("orgId", this@StaffListActivity.intent.getStringExtra("orgId"))
                intent.putExtra("shopId", this@StaffListActivity.intent.getStringExtra("shopId"))
                // Request code 1001 is matched in onActivityResult, which reloads only when the
                // result code is also 1001 and isSuccess is true.
                startActivityForResult(intent, 1001)
            }
        })
    }

    private fun initRecycler() {
        // 17: data binding variable id of the item layout
        adapter = BaseRecycleViewAdapter<StaffInfoModel, StaffListItemBinding>(staffList, R.layout.item_staff_list, 17)

        findViewById<SwipeMenuRecyclerView>(R.id.staff_list).addItemDecoration(DividerItemDecoration(this, 1))

        findViewById<SwipeMenuRecyclerView>(R.id.staff_list).setSwipeMenuCreator(swipeMenuCreator)

        findViewById<SwipeMenuRecyclerView>(R.id.staff_list).useDefaultLoadMore()

        findViewById<SwipeMenuRecyclerView>(R.id.staff_list).setLoadMoreListener(loadMoreListener)

        val manager = FullyLinearLayoutManager(applicationContext, 1, false)

        findViewById<SwipeMenuRecyclerView>(R.id.staff_list).setLayoutManager(manager)

        findViewById<SwipeMenuRecyclerView>(R.id.staff_list).setSwipeMenuItemClickListener(itemClickListener)

        findViewById<SwipeMenuRecyclerView>(R.id.staff_list).setAdapter(adapter)

    }

    /**
     * Receives staff list replies from both the network and the cache; every reply, whatever its
     * page, goes through handleStaffList.
     */
    private var staffListListener = object : HttpOnNextListener<Any?>() {
        override fun onNext(o: Any?) {
            handleStaffList(o as StaffListReturnModel?)
        }

        fun handleStaffList(model: StaffListReturnModel?) {
            if (model != null) {

                // A first-page reply replaces the list instead of appending to it, so a reload
                // after adding staff starts from fresh rows.
                if (pageNum == 1) {
                    staffList?.clear()
                }

                // The row count sets the load-more footer. With pageSize 10, a reply of 0 rows
                // reports empty with no more and returns without appending. A reply of 10 rows
                // leaves more to load, and a reply of 7 rows marks the last page.
                if (model.customerList == null || model.customerList.size == 0) {
                    findViewById<SwipeMenuRecyclerView>(R.id.staff_list).loadMoreFinish(true, false)
                    return
                } else if (model.customerList.size == pageSize) {
                    findViewById<SwipeMenuRecyclerView>(R.id.staff_list).loadMoreFinish(false, true)
                } else {
                    findViewById<SwipeMenuRecyclerView>(R.id.staff_list).loadMoreFinish(false, false)
                }
                staffList?.addAll(model.customerList)

                adapter?.notifyDataSetChanged()
            }
        }

        override fun onCacheNext(cache: String) {
            // Cached JSON is parsed with StaffListResultType and its body fed to onNext, so cached
            // and live data take one path.
            val staffListResult = Gson().fromJson<BaseResultEntity<StaffListReturnModel>>(cache, StaffListResultType().type)
            onNext(staffListResult.body)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // A failed load-more steps back so the same page is requested again.
            if (pageNum > 1) {
                pageNum--
                findViewById<SwipeMenuRecyclerView>(R.id.staff_list).loadMoreFinish(false, true)
            }
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    /**
     * Handles the delete reply; the Marker body is not read, so any reply reaching onNext removes
     * the row at selectedPosition.
     */
    private var deleteListener = object : HttpOnNextListener<Any?>() {
        override fun onNext(o: Any?) {
            handleDeleteResult(o as Marker?)
        }

        fun handleDeleteResult(model: Marker?) {
            if (staffList != null) {
                // The element is looked up by selectedPosition, which itemClickListener sets
                // before sending the request.
                staffList?.remove(staffList!![selectedPosition])
                adapter?.notifyDataSetChanged()
            }
        }

        override fun onCacheNext(cache: String) {
            val deleteResult = Gson().fromJson<BaseResultEntity<Marker>>(cache, StaffDeleteResultType().type)
            onNext(deleteResult.body)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    private val swipeMenuCreator = object : SwipeMenuCreator {
        override fun onCreateMenu(leftMenu: SwipeMenu, rightMenu: SwipeMenu, viewType: Int) {
            // Without shopType "1" no menu item is added, so rows have no delete action to tap.
            if ("1" == intent.getStringExtra("shopType")) {
                val deleteItem = SwipeMenuItem(applicationContext)
                        .setBackgroundColor(resources.getColor(R.color.red))
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setTextSize(13)
                        .setWidth(180)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                rightMenu.addMenuItem(deleteItem)
            }

        }
    }

    private val itemClickListener = object : SwipeMenuItemClickListener {
        override fun onItemClick(menuBridge: SwipeMenuBridge) {
            // The menu is closed before any branch, so it shuts whether or not a delete is sent.
            menuBridge.closeMenu()
            val direction = menuBridge.direction // 左侧还是右侧菜单。
            val adapterPosition = menuBridge.adapterPosition // RecyclerView的Item的position。
            val menuPosition = menuBridge.position // 菜单在RecyclerView的Item中的Position。

            if (staffList != null) {
                val customerAttribute = staffList!![adapterPosition].customerAttribute
                // A customerAttribute of "1" blocks the delete and only shows a toast; no request
                // is sent.
                if ("1" == customerAttribute) {
                    this@StaffListActivity.toast("APP端不能删除店长！")
                } else {
                    // Stored before the request, because deleteListener learns which row to remove
                    // only from this field.
                    selectedPosition = adapterPosition
                    val customerId = staffList!![adapterPosition].customerId
                    val staffDeleteRequestModel = StaffDeleteRequestModel(customerId)
                    requestDeleteStaff(staffDeleteRequestModel)
                }
            }
        }
    }

    private fun requestStaffList(model: StaffListRequestModel) {
        val staffListApi = StaffListApi(staffListListener, this)
        staffListApi.setRequest(model)
        HttpManager.getInstance().doHttpDeal(staffListApi)
    }

    private fun requestDeleteStaff(model: StaffDeleteRequestModel) {
        val staffDeleteApi = DeleteStaffApi(deleteListener, this)
        staffDeleteApi.setRequest(model)
        HttpManager.getInstance().doHttpDeal(staffDeleteApi)
    }


    private val loadMoreListener = object : SwipeMenuRecyclerView.LoadMoreListener {

        override fun onLoadMore() {
            // The page number advances before the request; staffListListener.onError steps it back
            // if the request fails.
            pageNum++

            val staffListRequestModel = StaffListRequestModel(pageSize.toString(), pageNum.toString(), intent.getStringExtra("orgId"))
            requestStaffList(staffListRequestModel)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1001) {
            when (resultCode) {
                1001 -> if (data != null) {
                    val isSuccess = data.getBooleanExtra("isSuccess", false)
                    if (isSuccess) {
                        // Resetting to page 1 makes handleStaffList clear the list before adding
                        // the fresh first page.
                        pageNum = 1
                        val staffListRequestModel = StaffListRequestModel(pageSize.toString(), pageNum.toString(), intent.getStringExtra("orgId"))
                        requestStaffList(staffListRequestModel)
                    }

                }
            }
        }
    }
}
