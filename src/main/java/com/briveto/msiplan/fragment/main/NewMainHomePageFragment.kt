/*
 * Runs the app's home screen: a looping banner carousel with a caption and page dots, a vertical
 * list of recommended activities, a horizontal list of random exchange goods, shortcut buttons,
 * and an in-app update check. onActivityCreated sets up the views and then calls loadHomePage,
 * whose Retrofit callback fills focusList, activityList and randGoodsList and then starts
 * checkAppUpdate once. The carousel combines MyPagerAdapter, which reports a huge page count, with
 * AutoScrollHandler, which moves view_pager forward every scrollDelay ms and posts its own next
 * message. Actions that need permissions ask through the fragment's requestPermissions and
 * continue in onRequestPermissionsResult, chosen by request code. Pull-to-refresh clears the
 * shared lists, resets pageIndex and firstLoad, and loads again.
 */
package com.briveto.msiplan.fragment.main

import android.Manifest
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import com.bumptech.glide.Glide
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.activity.NewActivity
import com.briveto.msiplan.activity.common.HTMLActivity
import com.briveto.msiplan.activity.gift.newgift.GiftHallListActivity
import com.briveto.msiplan.activity.gift.newgift.neworder.NewSelectOrderActivity
import com.briveto.msiplan.activity.integral.IntegralCenterActivity
import com.briveto.msiplan.activity.main.MainFragmentActivity
import com.briveto.msiplan.activity.mine.feedback.FeedbackListActivity
import com.briveto.msiplan.activity.sign.SginHomePageActivity
import com.briveto.msiplan.activity.train.TrainListActivity
import com.briveto.msiplan.adapter.main.NewRecommendNewsAdapter
import com.briveto.msiplan.adapter.main.RandGoodsListAdapter
import com.briveto.msiplan.fragment.base.BaseFragment
import com.briveto.msiplan.model.base.HeaderModel
import com.briveto.msiplan.model.homeview.HomeActivityListModel
import com.briveto.msiplan.model.homeview.HomeFocusListModel
import com.briveto.msiplan.model.homeview.HomeNoticeListModel
import com.briveto.msiplan.model.homeview.JdRandGoodsListModel
import com.briveto.msiplan.model.homeview.MainHomePageBodyModel
import com.briveto.msiplan.model.homeview.MainHomePageReturnModel
import com.briveto.msiplan.model.update.UpdateAppBodyModel
import com.briveto.msiplan.model.update.UpdateAppReturnModel
import com.briveto.msiplan.network.RetrofitClient
import com.briveto.msiplan.recyclerview.DividerItemDecoration
import com.briveto.msiplan.request.common.AddClauseRequest
import com.briveto.msiplan.request.update.UpdateAppRequest
import com.briveto.msiplan.util.MemoryUtils
import com.briveto.msiplan.util.PreferenceUtil
import com.briveto.msiplan.view.ShapedImageView
import com.briveto.msiplan.view.dialog.ClauseDialog
import com.briveto.msiplan.view.dialog.DownLoadNewAppSer
import com.briveto.msiplan.view.dialog.DownloadProgressDialog
import com.briveto.msiplan.view.dialog.ShowSignDialog
import com.briveto.msiplan.view.dialog.UpdateAppDialog
import com.briveto.msiplan.zxing.NewCaptureActivity
import com.briveto.selfservice.app.AppInfo
import com.briveto.selfservice.model.Marker
import com.briveto.selfservice.recyclerview.FullyLinearLayoutManager
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView
import org.jetbrains.anko.toast

import kotlinx.android.synthetic.main.fragment_new_main_home_page.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the home screen's UI state across its lifecycle callbacks; the async network callbacks
 * write into these fields and read them back later.
 */
class NewMainHomePageFragment : BaseFragment(), ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Created again each time a first page arrives with banners; it reads focusList directly, so
     * it shows whatever list that field currently holds.
     */
    private var pagerAdapter: MyPagerAdapter? = null
    /**
     * Created lazily by startAutoScroll; onDestroy and the refresh listener clear its pending
     * scroll messages.
     */
    private var handler: NewMainHomePageFragment.AutoScrollHandler? = null
    private var newsAdapter: NewRecommendNewsAdapter? = null
    /**
     * The message id for the carousel tick; removeMessages with this id cancels a pending advance.
     */
    private var scrollMessageWhat = 0

    /**
     * Set when the update check succeeds; its url is read later when the download starts, from
     * either the dialog listener or the permission result.
     */
    private var updateAppBody: UpdateAppBodyModel? = null
    /**
     * Stays non-null once shown, so later update checks never open a second dialog.
     */
    private var updateDialog: Dialog? = null
    /**
     * Shared by loadHomePage and submitClause; each of them dismisses any showing instance before
     * it replaces the field with a new one.
     */
    private var progressDialog: ProgressDialog? = null
    //轮播图片
    private var focusList: MutableList<HomeFocusListModel>? = ArrayList()
    private var noticeList: List<HomeNoticeListModel>? = ArrayList()
    private var activityList: MutableList<HomeActivityListModel>? = ArrayList()
    /**
     * Cleared and refilled on each processed load; the goods adapter itself is given the response
     * list, not this one.
     */
    private var randGoodsList: MutableList<JdRandGoodsListModel>? = ArrayList()

    /**
     * Only while this is true does a successful response update the lists; it is set false after
     * the first processed load and set true again by pull-to-refresh.
     */
    private var firstLoad = true
    /**
     * Milliseconds between automatic carousel advances, and the wait before the carousel resumes
     * after a touch.
     */
    private val scrollDelay = 3000L
    /**
     * Sent to the server as a string; banners and notices are only replaced when this is 1.
     */
    private var pageIndex = 1
    private var pageSize = 100

    /**
     * Receives the update dialog's button clicks; only "btnUp" does anything, and it starts the
     * download service plus the progress screen after the space and permission checks.
     */
    val updateDialogListener: UpdateAppDialog.UpdateListener = object : UpdateAppDialog.UpdateListener {
        override fun onActionClicked(clickBtn: String) {
            when (clickBtn) {
                "btnUp" -> {
                    // The value from MemoryUtils.getAvailableSize, divided by 1024*1024, must be
                    // above 20: 31457280 gives 30 and passes, while 20971520 gives exactly 20 and
                    // shows the no-memory toast.
                    if (MemoryUtils.getAvailableSize() / (1024 * 1024) > 20) {
                        // Below API 23 storage permission is granted at install time, so the
                        // download starts at once.
                        if (Build.VERSION.SDK_INT < 23) {
                            val intent = Intent(activity, DownLoadNewAppSer::class.java)
                            intent.putExtra("url", updateAppBody?.url)
                            activity.startService(intent)
                            val intent1 = Intent(activity, DownloadProgressDialog::class.java)
                            activity.startActivity(intent1)
                        } else {
                            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                // The result returns to onRequestPermissionsResult under the
                                // download code, and that handler starts the same service and
                                // screen if the user grants it.
                                requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), getDownloadPermissionCode());
                            } else {
                                val intent = Intent(activity, DownLoadNewAppSer::class.java)
                                intent.putExtra("url", updateAppBody?.url)
                                activity.startService(intent)
                                val intent1 = Intent(activity, DownloadProgressDialog::class.java)
                                activity.startActivity(intent1)
                            }
                        }
                    } else {
                        Toast.makeText(activity, activity.resources.getString(R.string.no_memory), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Moves to the next page and reloads; because firstLoad is already false by then, a later
     * page's response does not pass the body gate in loadHomePage.
     */
    private val loadMoreListener = SwipeMenuRecyclerView.LoadMoreListener {
        // 加载更多。
        pageIndex++
        loadHomePage()
    }

    /**
     * Request codes: 102 marks the storage request made before a download, 103 the storage request
     * made before scanning, and 1001 the activity result code; permissionRequestCode returns the
     * same value as getCapturePermissionCode.
     */
    companion object requestCodes {
        private var downloadPermissionCode = 102
        fun getDownloadPermissionCode(): Int {
            return downloadPermissionCode
        }
        private var capturePermissionCode = 103
        fun getCapturePermissionCode(): Int {
            return capturePermissionCode
        }
        fun permissionRequestCode(): Int {
            return capturePermissionCode
        }

        /**
         * onActivityResult needs both the request code and the result code to equal this value.
         */
        private const val activityResultCode = 1001
    }

    /**
     * Inflates without attaching, because the fragment manager adds the returned view to container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_new_main_home_page, container, false)
    }

    /**
     * Each shortcut opens its screen straight away, except the scan button, which goes through the
     * permission checks in openCaptureScanner.
     */
    private fun setupClickListeners() {
        // 商品扫码的监听
        tv_product_sweeper.setOnClickListener {
            openCaptureScanner()
        }

        // 累计奖励中心的监听
        tv_cumulative_center.setOnClickListener {
            val intent = Intent(activity, IntegralCenterActivity::class.java)
            activity.startActivity(intent)
        }

        // 礼品大厅的监听
        tv_new_gift_hall.setOnClickListener {
            val intent = Intent(activity, GiftHallListActivity::class.java)
            activity.startActivity(intent)
        }

        // 线上的培训的监听
        tv_online_training.setOnClickListener {
            val intent = Intent(activity, TrainListActivity::class.java)
            activity.startActivity(intent)
        }

        // 每日的签到的监听
        tv_daily_sign.setOnClickListener {
            val intent = Intent(activity, SginHomePageActivity::class.java)
            activity.startActivity(intent)
        }

        // 查看订单的监听
        tv_look_order.setOnClickListener {
            val intent = Intent(activity, NewSelectOrderActivity::class.java)
            activity.startActivity(intent)
        }

        // 申诉反馈的监听
        tv_appeal.setOnClickListener {
            val intent = Intent(activity, FeedbackListActivity::class.java)
            activity.startActivity(intent)
        }
    }

    // 商品的扫码的操作步骤
    private fun openCaptureScanner() {
        // On API 23+ the camera is checked first and storage second; each missing grant triggers a
        // request and returns, and onRequestPermissionsResult picks up the chain from there.
        if (Build.VERSION.SDK_INT >= 23) {
            val permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
            Log.e("test", "checkCallPhonePermission==" + permissionCheck)
            // Camera is missing: ask for it and leave; the storage check runs again after the
            // grant.
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {       // 没有相机权限，去申请
                // This uses the fragment's requestPermissions, so the cameraPermissionCode branch
                // of onRequestPermissionsResult gets its result.
                requestPermissions(arrayOf(Manifest.permission.CAMERA), cameraPermissionCode)
            } else {
                // 已有相机权限，再检查读取存储的权限
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Camera is present but storage is not; a grant under the capture code opens
                    // the scanner.
                    requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), getCapturePermissionCode());
                } else {
                    val intent = Intent(activity, NewCaptureActivity::class.java)
                    activity.startActivity(intent)
                }
            }
        } else {
            // Below API 23 both permissions come with the install, so the scanner opens directly.
            val intent = Intent(activity, NewCaptureActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * The setup calls must come before loadHomePage, because its callback uses newsAdapter, the
     * layout managers, view_pager and the refresh widget.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupTitleBar()
        setupClickListeners()
        setupSwipeRefresh()
        setupPageChangeListener()
        setupRecommendNewsList()
        setupRandGoodsList()

        loadHomePage()
    }

    /**
     * Has its own value, so onRequestPermissionsResult can tell the camera request apart from the
     * two storage requests (102, 103).
     */
    private val cameraPermissionCode = 1001

    // 设置标题的栏目
    private fun setupTitleBar() {
        // The home page is a root screen, so the back button is hidden and the logo shown.
        back.visibility = View.GONE         //默认隐藏
        logo.visibility = View.VISIBLE
        right_text.visibility = View.VISIBLE
        right_text.text = activity.getString(R.string.calculus).toString()
    }

    private fun setupSwipeRefresh() {
        swipe_container.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light)
        // Cancels the pending carousel tick, clears banners, dots and activities, and notifies the
        // list so it empties right away; the goods list is cleared in the load callback instead.
        swipe_container.setOnRefreshListener {
            handler?.removeMessages(scrollMessageWhat)
            focusList?.clear()
            dot_layout?.removeAllViews()
            activityList?.clear()
            newsAdapter?.notifyDataSetChanged()

            pageIndex = 1
            loadHomePage()
            // Runs after the request is queued but before the callback; Retrofit delivers
            // callbacks later on the main thread, so the response still sees firstLoad as true.
            firstLoad = true
        }
    }

    /**
     * Only the horizontal layout is set here; loadHomePage attaches a new adapter whenever goods
     * arrive.
     */
    private fun setupRandGoodsList() {
        val manager = LinearLayoutManager(activity)
        rv_exchanged.layoutManager = manager
        manager.orientation = LinearLayoutManager.HORIZONTAL
    }

    private fun setupRecommendNewsList() {
        // The adapter holds the same activityList instance, so later addAll and clear calls on
        // that field show up after notifyDataSetChanged; reassigning the field would detach it.
        newsAdapter = NewRecommendNewsAdapter(activity, activityList)
        val layoutManager = FullyLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // Turns off nested scrolling so the list scrolls with the enclosing scroll view instead of
        // by itself.
        rv_recommend_news_list?.isNestedScrollingEnabled = false      //设置滑动不卡顿
        rv_recommend_news_list?.layoutManager = layoutManager
        rv_recommend_news_list?.addItemDecoration(DividerItemDecoration(activity, 1))
        newsAdapter?.setListener(object : NewRecommendNewsAdapter.NewsItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Type "4" opens NewActivity, and any other type, null included (String?.equals
                // gives false for null), opens HTMLActivity; both get the same title, url, fkId
                // and canComment=true extras.
                if (activityList?.get(position)?.activityType.equals("4")) {
                    val intent = Intent(activity, NewActivity::class.java)
                    intent.putExtra("title", activityList!![position].activityTittle)
                    intent.putExtra("url", activityList!![position].activityUrl)
                    intent.putExtra("fkId", activityList!![position].focusId)
                    intent.putExtra("canComment", true)
                    startActivity(intent)
                } else {
                    val intent = Intent(activity, HTMLActivity::class.java)
                    intent.putExtra("title", activityList!![position].activityTittle)
                    intent.putExtra("url", activityList!![position].activityUrl)
                    intent.putExtra("fkId", activityList!![position].focusId)
                    intent.putExtra("canComment", true)
                    startActivity(intent)
                }
            }

            override fun onItemLongClick(view: View, position: Int) {

            }
        })
        rv_recommend_news_list?.adapter = newsAdapter
    }

    /**
     * Posts the first tick after scrollDelay; from then on AutoScrollHandler posts the next one
     * itself, so calling this again without removing messages adds a second concurrent tick chain.
     */
    fun startAutoScroll() {
        if (null == handler) {
            handler = AutoScrollHandler()
        }
        handler!!.sendEmptyMessageDelayed(scrollMessageWhat, scrollDelay)

        // While the user drags, pull-to-refresh is disabled so a sideways swipe is not taken as a
        // pull, and the timer is paused; on release or cancel both come back and the timer
        // restarts from a full 3 s.
        view_pager?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_MOVE -> {
                        swipe_container?.setEnabled(false)
                        handler?.removeMessages(scrollMessageWhat)
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        swipe_container?.setEnabled(true)
                        handler?.removeMessages(scrollMessageWhat)
                        handler?.sendEmptyMessageDelayed(scrollMessageWhat, scrollDelay)
                    }
                }
                // Returning false leaves the event unconsumed, so the ViewPager still handles the
                // swipe.
                return false
            }
        })
    }

    //监听轮播图页面的状态
    private fun setupPageChangeListener() {
        // Caption and dots follow every page selection, whether it comes from a swipe or from
        // AutoScrollHandler.
        view_pager?.setOnPageChangeListener(object : android.support.v4.view.ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                updateFocusTitleAndDots()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * Adds one 15x15 px dot per banner, each after the first with a 10 px left margin; the refresh
     * listener removes the old dots first, otherwise a reload would append a second set.
     */
    private fun buildPageDots() {
        if (focusList != null && focusList!!.size != 0) {
            var item: View
            var paramsNew: LinearLayout.LayoutParams
            for (i in 0 until focusList!!.size) {
                item = View(activity)
                paramsNew = LinearLayout.LayoutParams(15, 15)
                if (i != 0) {
                    paramsNew.leftMargin = 10
                }
                item.layoutParams = paramsNew
                // The selector draws enabled and disabled dots differently, and
                // updateFocusTitleAndDots enables only the current one.
                item.setBackgroundResource(R.drawable.selector_new_dot)
                dot_layout?.addView(item)
            }
        }
    }

    //更新轮播图对应的文字
    private fun updateFocusTitleAndDots() {
        if (focusList != null && focusList!!.size > 0) {
            // Maps the virtual pager position to a banner: with 3 banners and currentItem 7, 7 % 3
            // = 1, so the second banner's title shows and only dot 1 is enabled.
            val position = view_pager!!.currentItem % focusList!!.size
            tv_new_title?.text = focusList?.get(position)?.advTittle
            for (i in 0 until dot_layout!!.childCount) {
                dot_layout!!.getChildAt(i).isEnabled = i == position
            }
        }
    }

    /**
     * Stays true until the first update check starts, so loadHomePage triggers at most one check
     * for the fragment's lifetime.
     */
    private var updateCheckPending = true

    //app的版本的检测,在应用内部更新的方法
    private fun checkAppUpdate() {
        updateCheckPending = false
        val request = RetrofitClient.getInstance().create(UpdateAppRequest::class.java)
        val call = request.updateAPP("1")
        call.enqueue(object : Callback<UpdateAppReturnModel> {
            override fun onResponse(call: Call<UpdateAppReturnModel>, response: Response<UpdateAppReturnModel>) {
                // The fragment may have been detached while the request was in flight, and the
                // work below needs an activity and context.
                if (activity == null) return
                // A 403 status leads to a re-login error dialog, but only when the host is
                // MainFragmentActivity.
                if (response.code() == 403 && activity is MainFragmentActivity) {
                    (activity as MainFragmentActivity).showErrorDialog("用户鉴定无效,请退出后重新登录!")
                } else if (null != response.body()) {// 结果不为空
                    val model = response.body()
                    model?.let { it1 ->
                        it1.header?.let { it2 ->
                            it2.code?.let { it3 ->
                                if ("0" == it3) {
                                    updateAppBody = it1.body
                                    val version = updateAppBody?.version
                                    PreferenceUtil.putString(context, "newest_version", version)
                                    val versionName = AppInfo.getVersionName(context)
                                    Log.e("test", "compareVersion(version!!,versionName):" + compareVersion2(version!!, versionName))
                                    // 比较网络的版本信息与本地版本的信息
                                    if (compareVersion2(version, versionName) == 1 && updateDialog == null) {
                                        // 有新版本时弹出更新对话框
                                        updateDialog = UpdateAppDialog(activity, 1, updateDialogListener, updateAppBody)
                                        updateDialog!!.show()
                                    }
                                }
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<UpdateAppReturnModel>, t: Throwable) {
            }
        })
    }

    /**
     * Replaces any visible progress dialog with a new non-cancelable one, requests pageSize items
     * for pageIndex, and updates the UI in the callback.
     */
    private fun loadHomePage() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog?.dismiss()
        }

        progressDialog = ProgressDialog(activity)
        progressDialog?.setMessage("网络请求中")
        progressDialog?.setCancelable(false)
        if (!progressDialog!!.isShowing) {
            progressDialog?.show()
        }

        val request = RetrofitClient.getInstance().create(com.briveto.msiplan.request.main.MainHomePageRequest::class.java)
        val call = request.getHomePage(pageSize.toString(), pageIndex.toString())
        call.enqueue(object : Callback<MainHomePageReturnModel> {
            override fun onResponse(call: Call<MainHomePageReturnModel>, response: Response<MainHomePageReturnModel>) {
                progressDialog?.dismiss()
                // The dialog is dismissed first, and then the callback stops if the view is gone
                // (after onDestroyView); in that case the update check is skipped as well.
                if (view == null) return

                val model = response.body()
                if (model != null) {
                    val headerModel: HeaderModel? = model.header
                    if (headerModel != null) {
                        val code = headerModel.code
                        if (code != null) {
                            if ("0" == code) {
                                // 执行的业务成功了
                                val body: MainHomePageBodyModel? = model.body
                                // The sign and clause prompts and all list updates happen only on
                                // a load that follows creation or a refresh.
                                if (firstLoad && body != null) {
                                    if (model.body.isSign != null) {
                                        // isSign 为空时弹出签到图片
                                        Log.e("签到", model.body.isSign)
                                        val singeManager = model.body.isSign
                                        // Reached only when isSign is non-null, so just an empty
                                        // string shows the sign-in picture; for example "" shows
                                        // it and "1" does not.
                                        if (singeManager.isNullOrEmpty()) {
                                            showMessageDialog(model.body.signPicUrl)
                                        }
                                    }

                                    // 条例是否同意
                                    if ("0" == model.body.isRead) {
                                        // isRead "0" means the terms are not yet accepted;
                                        // confirming in that dialog calls submitClause.
                                        showConfirmDialog("微星微积分奖励计划条款.pdf")
                                    }
                                    //轮播图片
                                    if (pageIndex == 1) {
                                        // On the first page the banner list is replaced, and when
                                        // it is non-empty the dots, a new pager adapter, the
                                        // caption and auto-scroll are set up in that order;
                                        // buildPageDots must come before updateFocusTitleAndDots
                                        // so there are dots to enable.
                                        focusList = body.advList
                                        val list = focusList
                                        if (list != null && list.size > 0) {
                                            buildPageDots()
                                            pagerAdapter = MyPagerAdapter()
                                            view_pager.adapter = pagerAdapter
                                            updateFocusTitleAndDots()
                                            startAutoScroll()
                                        }

                                        //更新消息
                                        noticeList = body.noticeList
                                        if (noticeList != null && noticeList!!.isNotEmpty()) {
                                        }
                                    }

                                    // 随机兑换商品
                                    randGoodsList?.clear()
                                    // An empty or missing goods list leaves the previous adapter
                                    // on rv_exchanged, even though randGoodsList was just cleared.
                                    if (body.jdRandGoodsList != null && body.jdRandGoodsList.size > 0) {
                                        randGoodsList?.addAll(body.jdRandGoodsList)
                                        val adapter = RandGoodsListAdapter(activity, body.jdRandGoodsList)
                                        rv_exchanged.adapter = adapter
                                    }

                                    //推荐的消息
                                    if (body.activityList != null && body.activityList.size > 0) {
                                        // Adds to the list rather than replacing it, which is why
                                        // the refresh listener clears activityList before
                                        // reloading.
                                        activityList?.addAll(body.activityList)
                                        newsAdapter?.notifyDataSetChanged()
                                    }

                                    // 不是第一次加载数据，页面的数据也不再加载了
                                    firstLoad = false

                                    // Stops the pull-to-refresh spinner only after a processed
                                    // load.
                                    if (swipe_container.isRefreshing) {
                                        swipe_container?.isRefreshing = false
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // A missing body also stops the spinner.
                    swipe_container?.isRefreshing = false
                }
                // This runs after any response that arrives while the view exists, including ones
                // with a non-"0" code, as long as the check has not run yet.
                if (updateCheckPending) {
                    checkAppUpdate()
                }
            }

            // On failure the dialog and spinner are cleared, but updateCheckPending is untouched,
            // so the next response that arrives can still trigger the check.
            override fun onFailure(call: Call<MainHomePageReturnModel>, t: Throwable) {
                progressDialog?.dismiss()

                swipe_container?.isRefreshing = false
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Handles a result only when both the request code and the result code are 1001, and
            // then only if extras came back.
            activityResultCode -> if (resultCode == activityResultCode) {
                if (data != null) {
                    // Defaults apply when the extras are missing: isFinish false and goType -1.
                    val isFinish = data.getBooleanExtra("isFinish", false)
                    val goType = data.getIntExtra("goType", -1)
                }
            }
            else -> {

            }
        }
    }

    // 权限请求结果的处理
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Chooses the branch by request code; each request here asks for exactly one permission,
        // so grantResults[0] is that permission's result.
        if (requestCode == getDownloadPermissionCode()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val intent = Intent(activity, DownLoadNewAppSer::class.java)
                intent.putExtra("url", updateAppBody?.url)
                activity.startService(intent)
                val intent1 = Intent(activity, DownloadProgressDialog::class.java)
                activity.startActivity(intent1)
            } else {
                Toast.makeText(activity, "禁用读取内存数据权限，无法下载新版本！", Toast.LENGTH_SHORT).show()
            }
        } else if (requestCode == getCapturePermissionCode()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val intent = Intent(activity, NewCaptureActivity::class.java)
                activity.startActivity(intent)
            } else {
                activity.toast("读取内存数据权限不开启，无法获取照片上传，请去系统设置中开启相机权限!")
            }
        } else if (requestCode == cameraPermissionCode) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("test", "Permission Granted")
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), getCapturePermissionCode());
                } else {
                    val intent = Intent(activity, NewCaptureActivity::class.java)
                    activity.startActivity(intent)
                }
            } else {
                activity.toast("相机权限不开启，无法扫码，请去系统设置中开启相机权限!")
            }
        } else {
            // Codes not listed above go to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Removes the pending tick so AutoScrollHandler stops posting to view_pager once the fragment
     * is destroyed.
     */
    override fun onDestroy() {
        handler?.removeMessages(scrollMessageWhat)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reports Integer.MAX_VALUE pages so the carousel never reaches an end; every position is
     * mapped back to a banner with position % focusList.size.
     */
    inner class MyPagerAdapter : PagerAdapter() {
        override fun getCount(): Int {
            return Integer.MAX_VALUE
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        /**
         * Inflates a new page, makes the image height one third of the screen width (1080 px wide
         * gives 360 px), and adds it to the container only when banners exist.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = View.inflate(activity, R.layout.item_new_circle_main_home_page, null)
            val imageView = view.findViewById<View>(R.id.iv_view_pager) as ShapedImageView
            val dm = resources.displayMetrics
            val screenWidth = dm.widthPixels
            val screenHeight = dm.heightPixels
            val layoutParams = imageView.layoutParams
            layoutParams.height = screenWidth / 3
            imageView.layoutParams = layoutParams
            if (focusList != null && focusList!!.size > 0) {
                val model = focusList?.get(position % focusList!!.size)
                Glide.with(activity).load(model?.advImgUrl).into(imageView)
                // Tapping a banner opens its advUrl in HTMLActivity with comments off; a banner
                // with an empty or null url does nothing.
                view.setOnClickListener {
                    if (!model?.advUrl.isNullOrEmpty()) {
                        val intent = Intent(activity, HTMLActivity::class.java)
                        intent.putExtra("url", model?.advUrl)
                        intent.putExtra("title", model?.advTittle)
                        intent.putExtra("canComment", false)
                        activity.startActivity(intent)
                    }
                }
                container.addView(view)
            }
            return view
        }

        /**
         * Removes the page's view, which instantiateItem returned as the key object checked by
         * isViewFromObject.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }

    /**
     * Returns 1 when version1 is newer, -1 when it is older, and 0 when they are equal, comparing
     * the dot-separated parts numerically from left to right; for example "1.2.10" against "1.2.9"
     * gives 1, because 10 - 9 > 0.
     */
    private fun compareVersion2(version1: String, version2: String): Int {
        if (version1 == version2) {
            return 0
        }
        // toInt throws NumberFormatException for any part that is not a plain integer.
        val version1Array = version1.split(".")
        val version2Array = version2.split(".")
        var index = 0
        // 获取最小长度值
        val minLen = Math.min(version1Array.size, version2Array.size)
        var diff = 0
        // 循环判断每位的大小
        while (index < minLen) {
            diff = version1Array[index].toInt() - version2Array[index].toInt()
            if (diff != 0) {
                break
            }
            index++
        }
        Log.e("test", "index==" + index)
        // When the shared parts all match, index equals minLen, so the loops below look only at
        // the extra trailing parts: "1.2.0" against "1.2" gives 0, and "1.2" against "1.2.1" gives
        // -1.
        if (diff == 0) {
            // 如果位数不一致，比较多余位数

            for (i in (index until version1Array.size)) {
                if (version1Array[i].toInt() > 0) {
                    return 1
                }
            }

            for (i in (index until version2Array.size)) {
                if (version2Array[i].toInt() > 0) {
                    return -1
                }
            }
            return 0
        } else {
            return if (diff > 0) 1 else -1
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates it, which here is the
     * main thread (startAutoScroll runs from the load callback), so ticks can touch view_pager
     * directly.
     */
    inner class AutoScrollHandler : Handler() {
        override fun handleMessage(msg: Message) {
            //自动加载下一张图
            if (msg.what == scrollMessageWhat) {
                //轮播条自动滚动
                val currentItem = view_pager.currentItem
                // Advancing by one fires onPageSelected, which updates the caption and dots; the
                // page count is huge, so currentItem + 1 does not hit the end.
                view_pager.currentItem = currentItem + 1
                //handler 自己调用延时处理
                handler?.sendEmptyMessageDelayed(scrollMessageWhat, scrollDelay)
            }
        }
    }

    /**
     * Shows the sign-in picture dialog centered; tapping outside does not close it.
     */
    private fun showMessageDialog(adver: String) {
        val dialog = ShowSignDialog(activity, R.style.dialog_exit, adver)
        val dialogWindow = dialog.window
        val lp = dialogWindow.attributes
        dialogWindow.setGravity(Gravity.CENTER)
        dialogWindow.attributes = lp
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * The terms dialog cannot be closed by tapping outside or by back; only the "tv_confirm"
     * button acts, and it sends the acceptance.
     */
    private fun showConfirmDialog(title: String) {
        val clauseDialog = ClauseDialog(activity, R.style.dialog_exit, title, object : ClauseDialog.ClauseListener {
            override fun onActionClicked(clickBtn: String) {
                if ("tv_confirm" == clickBtn) {
                    submitClause()
                }
            }
        })
        val dialogWindow = clauseDialog.window
        val lp = dialogWindow.attributes
        dialogWindow.setGravity(Gravity.CENTER)
        dialogWindow.attributes = lp
        clauseDialog.setCanceledOnTouchOutside(false)
        clauseDialog.setCancelable(false)
        clauseDialog.show()
    }

    /**
     * Sends the acceptance flag "1" behind the shared progress dialog and only dismisses the
     * dialog on reply, without reading the response; a failure also stops any refresh spinner.
     */
    private fun submitClause() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog?.dismiss()
        }
        progressDialog = ProgressDialog(activity)
        progressDialog?.setMessage("网络请求中")
        progressDialog?.setCancelable(false)
        if (!progressDialog!!.isShowing) {
            progressDialog?.show()
        }

        val caller = RetrofitClient.getInstance().create(AddClauseRequest::class.java)
        val call = caller.addClause("1")
        call.enqueue(object : Callback<Marker> {
            override fun onResponse(call: Call<Marker>, response: Response<Marker>) {
                progressDialog?.dismiss()
            }

            override fun onFailure(call: Call<Marker>, t: Throwable) {
                progressDialog?.dismiss()

                swipe_container?.isRefreshing = false
            }
        })
    }
}
