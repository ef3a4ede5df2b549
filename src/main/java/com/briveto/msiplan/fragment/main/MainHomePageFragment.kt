/*
 * Shows the app's home screen: a looping banner of focus images with dot indicators, a flipper of
 * notices shown two per page, and a list of recommended activities, all filled from one home-page
 * request. onActivityCreated wires the views and then calls loadHomePage, whose callback fills
 * advList, noticeList and activityList and, on the first load only, starts checkAppUpdate. The
 * banner adapter, the dot indicator and AutoScrollHandler all read the shared advList and the
 * pager's current item, and every banner position is taken modulo the list size. The scan and
 * update-download buttons go through runtime permission requests whose request codes must match
 * the branches in onRequestPermissionsResult.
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
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper
import com.bumptech.glide.Glide
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.activity.NewActivity
import com.briveto.msiplan.activity.common.HTMLActivity
import com.briveto.msiplan.activity.gift.newgift.GiftHallListActivity
import com.briveto.msiplan.activity.integral.IntegralCenterActivity
import com.briveto.msiplan.activity.main.MainFragmentActivity
import com.briveto.msiplan.adapter.main.RecommendNewsAdapter
import com.briveto.msiplan.fragment.base.BaseFragment
import com.briveto.msiplan.model.homeview.HomeActivityListModel
import com.briveto.msiplan.model.homeview.HomeFocusListModel
import com.briveto.msiplan.model.homeview.HomeNoticeListModel
import com.briveto.msiplan.model.homeview.MainHomePageReturnModel
import com.briveto.msiplan.model.update.UpdateAppBodyModel
import com.briveto.msiplan.model.update.UpdateAppReturnModel
import com.briveto.msiplan.network.RetrofitClient
import com.briveto.msiplan.recyclerview.DividerItemDecoration
import com.briveto.msiplan.request.main.MainHomePageRequest
import com.briveto.msiplan.request.update.UpdateAppRequest
import com.briveto.msiplan.util.MemoryUtils
import com.briveto.msiplan.util.PreferenceUtil
import com.briveto.msiplan.view.MySwipeRefreshLayout
import com.briveto.msiplan.view.MyViewPager
import com.briveto.msiplan.view.dialog.DownLoadNewAppSer
import com.briveto.msiplan.view.dialog.DownloadProgressDialog
import com.briveto.msiplan.view.dialog.ShowSignDialog
import com.briveto.msiplan.view.dialog.UpdateAppDialog
import com.briveto.msiplan.zxing.NewCaptureActivity
import com.briveto.selfservice.app.AppInfo
import com.briveto.selfservice.recyclerview.FullyLinearLayoutManager
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView
import org.jetbrains.anko.toast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements the permissions callback interface so the results of requestPermissions calls made
 * below arrive in onRequestPermissionsResult.
 */
class  MainHomePageFragment : BaseFragment(), ActivityCompat.OnRequestPermissionsResultCallback {


    private var pagerAdapter: MyPagerAdapter? = null
    /**
     * Created lazily by startAutoScroll; its pending messages are cleared on refresh,
     * onDestroyView and onDestroy so no scroll step runs against a removed view.
     */
    private var handler: AutoScrollHandler? = null
    private var newsAdapter: RecommendNewsAdapter? = null
    /**
     * Message code the scroll handler posts and removes; every post, removal and the check in
     * handleMessage must use this same value.
     */
    private var scrollMessage: Int = 0
    /**
     * Set from the update response and read later for the download URL, both from the dialog
     * button and after the storage permission is granted.
     */
    private var mUpdateAppBody: UpdateAppBodyModel? = null
    private var mUpdateAppDialog: Dialog? = null
    private var progressDialog: ProgressDialog? = null
    private var advList: MutableList<HomeFocusListModel>? = ArrayList()
    private var noticeList: List<HomeNoticeListModel>? = ArrayList()
    /**
     * Must stay the same list instance, because newsAdapter is built on it and only sees changes
     * made in place with clear and addAll.
     */
    private var activityList: MutableList<HomeActivityListModel>? = ArrayList()
    /**
     * Gates parsing of the home-page response; it is set true by onRefresh and false after the
     * first successful parse.
     */
    private var isFirstIn = true

    /**
     * Delay in milliseconds between automatic banner steps, so each page stays on screen for 3000
     * ms.
     */
    private val mDelay: Long = 3000
    private var pageNumber: Int = 1
    private var pageSize: Int = 100

    companion object {
        /**
         * JvmField exposes this code as a plain static field to Java callers as well as through
         * the getter below.
         */
        @JvmField var downloadRequestCode: Int = 102
        private var captureRequestCode: Int = 103
        private var defaultRequestCode: Int = 1001

        fun getDownloadRequestCode(): Int {
            return downloadRequestCode
        }

        fun getCaptureRequestCode(): Int {
            return captureRequestCode
        }

        fun getDefaultRequestCode(): Int {
            return defaultRequestCode
        }

        /**
         * Camera permission requests use 1001 and storage reads 103; a request and the result
         * check that answers it must read the same value under whichever name they use.
         */
        fun cameraRequestCode(): Int = defaultRequestCode
        fun cameraPermissionRequestCode(): Int = defaultRequestCode
        val readStorageRequestCode: Int get() = captureRequestCode
        val readStorageResultCode: Int get() = captureRequestCode
        fun readStorageRequestCode(): Int = captureRequestCode
        fun readStoragePermissionRequestCode(): Int = captureRequestCode
        fun photoRequestCode(): Int = captureRequestCode
    }

    /**
     * Same value as defaultRequestCode; startCaptureActivity requests CAMERA with it and
     * onRequestPermissionsResult matches it in its camera branch.
     */
    private val cameraPermissionRequestCode: Int = 1001
    /**
     * Starts true so the first home-page response triggers checkAppUpdate, which clears it, so the
     * update check runs once per fragment instance.
     */
    private var updateTrigger = true

    /**
     * Handles the update dialog's button; only the "btnUp" action starts a download, and only when
     * the available memory divided by 1024 × 1024 exceeds 20, so a value of 25 × 1024 × 1024
     * passes and 20 × 1024 × 1024 does not.
     */
    var updateDialogListener: UpdateAppDialog.UpdateListener = object : UpdateAppDialog.UpdateListener {
        override fun onActionClicked(clickBtn: String) {
            if ("btnUp" == clickBtn) {
                if (MemoryUtils.getAvailableMemorySize() / (1024 * 1024) > 20) {
                    // Below API 23 permissions are granted at install time, so the download
                    // service and progress screen start at once.
                    if (Build.VERSION.SDK_INT < 23) {
                        val serIntent = Intent(activity, DownLoadNewAppSer::class.java)
                        serIntent.putExtra("url", mUpdateAppBody?.url)
                        activity.startService(serIntent)
                        val dialogIntent = Intent(activity, DownloadProgressDialog::class.java)
                        activity.startActivity(dialogIntent)
                    } else {
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // Asks for storage read access first; the download then starts from
                            // onRequestPermissionsResult when the download request code returns
                            // granted.
                            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), getDownloadRequestCode())

                        } else {
                            val serIntent = Intent(activity, DownLoadNewAppSer::class.java)
                            serIntent.putExtra("url", mUpdateAppBody?.url)
                            activity.startService(serIntent)
                            val dialogIntent = Intent(activity, DownloadProgressDialog::class.java)
                            activity.startActivity(dialogIntent)
                        }
                    }
                } else {
                    Toast.makeText(activity, activity.resources.getString(R.string.no_memory), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
        private set

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_main_home_page, container, false)
    }

    private fun initClickListeners() {
        // Gives the news header an empty click handler, so taps on it are consumed without any
        // action.
        view!!.findViewById<RelativeLayout>(R.id.linear_layout_home_news_list).setOnClickListener { }
        // 跳转至扫描页面
        view!!.findViewById<LinearLayout>(R.id.btn_scan).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startCaptureActivity()
            }
        })
        // 跳转至积分中心页面
        view!!.findViewById<RelativeLayout>(R.id.btn_integral).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(activity, IntegralCenterActivity::class.java)
                activity.startActivity(intent)
            }
        })
        // 礼品馆列表
        view!!.findViewById<LinearLayout>(R.id.btn_gift).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val giftListIntent = Intent(activity, GiftHallListActivity::class.java)
                activity.startActivity(giftListIntent)
            }
        })
    }

    /**
     * From API 23 on, CAMERA is checked first and, if granted, READ_EXTERNAL_STORAGE next; the
     * scanner opens only when both are held. A missing permission ends here with a request, and
     * onRequestPermissionsResult continues the same chain, so granting camera leads to the storage
     * check before the scanner starts.
     */
    private fun startCaptureActivity() {
        if (Build.VERSION.SDK_INT >= 23) {
            val hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
            Log.e("test", "checkCallPhonePermission==" + hasPermission)
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(Manifest.permission.CAMERA), cameraPermissionRequestCode)
                return
            } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                        getCaptureRequestCode())
            } else {
                val intent = Intent(activity, NewCaptureActivity::class.java)
                activity.startActivity(intent)
            }
        } else {
            val intent = Intent(activity, NewCaptureActivity::class.java)
            activity.startActivity(intent)
        }
    }


    /**
     * The view already exists here, so the init helpers can call view!!; loadHomePage runs last so
     * the list adapter and pager listener are in place before the response arrives.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initTitleBar()
        initClickListeners()
        initSwipeRefresh()
        initViewPagerListener()
        initNewsList()
        loadHomePage()
    }

    private fun initTitleBar() {
        // Hides the back button and shows the logo plus a right-hand text label filled from a
        // string resource.
        view!!.findViewById<LinearLayout>(R.id.back).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.logo).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.right_text).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.right_text).text = activity.getString(R.string.calculus).toString()
    }

    private fun initSwipeRefresh() {
        view!!.findViewById<MySwipeRefreshLayout>(R.id.swipe_container).setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light)
        // A pull to refresh stops auto-scroll, empties the banner, dots, notices and activity
        // list, and reloads from page 1. isFirstIn is reset after the call is queued, which still
        // works because the Retrofit callback runs later on the main thread and sees the flag as
        // true.
        view!!.findViewById<MySwipeRefreshLayout>(R.id.swipe_container).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {

            override fun onRefresh() {
                if (handler != null) {
                    handler?.removeMessages(scrollMessage)
                }
                advList?.clear()
                view?.findViewById<LinearLayout>(R.id.dot_layout)?.removeAllViews()
                view?.findViewById<ViewFlipper>(R.id.view_flipper)?.removeAllViews()
                activityList?.clear()
                newsAdapter?.notifyDataSetChanged()
                pageNumber = 1
                loadHomePage()
                isFirstIn = true
            }
        })
    }

    private fun initNewsList() {
        // Nested scrolling is turned off and FullyLinearLayoutManager is used for the
        // recommended-news list in place of a plain LinearLayoutManager.
        val manager = FullyLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        view?.findViewById<RecyclerView>(R.id.rv_recommend_news_list)?.isNestedScrollingEnabled = false
        // 推荐资讯 RecyclerView
        view?.findViewById<RecyclerView>(R.id.rv_recommend_news_list)?.layoutManager = manager
        // 添加 ItemDecoration
        view?.findViewById<RecyclerView>(R.id.rv_recommend_news_list)?.addItemDecoration(DividerItemDecoration(activity, 1))
        // 推荐资讯 Adapter
        newsAdapter = RecommendNewsAdapter(activity, activityList)
        // Activities of type "4" open in NewActivity and all other types in HTMLActivity; both get
        // the same title, URL, focus id and canComment extras.
        newsAdapter?.setListener(object : RecommendNewsAdapter.NewsItemClickListener {

            override fun onItemClick(itemView: View, position: Int) {

                if (activityList?.get(position)?.activityType.equals("4")) {
                    val headerIntent = Intent(activity, NewActivity::class.java)
                    headerIntent.putExtra("title", activityList!![position].activityTittle)
                    headerIntent.putExtra("url", activityList!![position].activityUrl)
                    headerIntent.putExtra("fkId", activityList!![position].focusId)
                    headerIntent.putExtra("canComment", true)
                    startActivity(headerIntent)
                } else {
                    val headerIntent = Intent(activity, HTMLActivity::class.java)
                    headerIntent.putExtra("title", activityList!![position].activityTittle)
                    headerIntent.putExtra("url", activityList!![position].activityUrl)
                    headerIntent.putExtra("fkId", activityList!![position].focusId)
                    headerIntent.putExtra("canComment", true)
                    startActivity(headerIntent)
                }

            }

            override fun onItemLongClick(itemView: View, position: Int) {
            }

        })
        view?.findViewById<RecyclerView>(R.id.rv_recommend_news_list)?.adapter = newsAdapter
    }

    /**
     * Called after each banner load: it posts the first delayed step, and AutoScrollHandler then
     * reposts itself after every page change.
     */
    fun startAutoScroll() {
        if (handler == null) {
            this.handler = AutoScrollHandler()
        }
        handler!!.sendEmptyMessageDelayed(scrollMessage, mDelay)
        // While the banner is dragged, pull-to-refresh is disabled and auto-scroll paused; on
        // release or cancel both resume with a fresh 3000 ms delay. Returning false leaves the
        // touch to the ViewPager so manual paging still works.
        view?.findViewById<MyViewPager>(R.id.view_pager)?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event!!.action) {
                    MotionEvent.ACTION_MOVE -> {
                        view?.findViewById<MySwipeRefreshLayout>(R.id.swipe_container)?.setEnabled(false)
                        handler?.removeMessages(scrollMessage)
                    }
                    MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                        view?.findViewById<MySwipeRefreshLayout>(R.id.swipe_container)?.setEnabled(true)
                        handler?.removeMessages(scrollMessage)
                        handler?.sendEmptyMessageDelayed(scrollMessage, mDelay)
                    }
                }
                return false
            }
        })
    }

    private fun initViewPagerListener() {

        // Every page change, whether from a swipe or from the auto-scroll handler, updates the
        // banner title and the highlighted dot.
        view?.findViewById<MyViewPager>(R.id.view_pager)?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(arg0: Int) {
            }

            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {
            }

            override fun onPageSelected(arg0: Int) {
                updateBannerIndicator()//当切换viewPager的时候,文本和红点同时更新
            }
        })
    }

    /**
     * Builds one flipper page for each pair of notices, taking items 2i and 2i+1. With 5 notices
     * the loop runs i = 0..1 and makes pages from items 0–1 and 2–3; item 4 gets no page. With 1
     * notice the range 0..-1 is empty and no page is added.
     */
    fun showNoticeFlipper(list: List<HomeNoticeListModel>?) {
        var lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        lp.gravity = Gravity.CENTER
        // 每页显示两条公告
        for (i in 0..(list!!.size / 2 - 1)) {
            val view = View.inflate(activity, R.layout.main_home_news_list_first, null)

            val tvContentFirst = view.findViewById<TextView>(R.id.tv_home_news_list_first_content)
            val tvTitleFirst = view.findViewById<TextView>(R.id.tv_home_news_list_first_time)
            tvContentFirst.text = list[2 * i].noticeTittle
            tvContentFirst.setOnClickListener {
                var headerIntent = Intent(activity, HTMLActivity::class.java)
                headerIntent.putExtra("url", list[2 * i].noticeUrl)
                headerIntent.putExtra("title", list[2 * i].noticeTittle)
                headerIntent.putExtra("canComment", false)
                activity.startActivity(headerIntent)
            }

            val tvContentSecond = view.findViewById<TextView>(R.id.tv_home_news_list_second_content)
            val tvTitleSecond = view.findViewById<TextView>(R.id.tv_home_news_list_second_time)
            tvContentSecond.text = list[2 * i + 1].noticeTittle
            tvContentSecond.setOnClickListener {
                var headerIntent = Intent(activity, HTMLActivity::class.java)
                headerIntent.putExtra("url", list[2 * i + 1].noticeUrl)
                headerIntent.putExtra("title", list[2 * i + 1].noticeTittle)
                headerIntent.putExtra("canComment", false)
                activity.startActivity(headerIntent)
            }

            view.layoutParams = lp
            this@MainHomePageFragment.view!!.findViewById<ViewFlipper>(R.id.view_flipper).addView(view)
        }
    }

    //添加轮播控件的小红点
    private fun addIndicatorDots() {
        // Adds one dot per banner item: each is 15×15 pixels and every dot after the first has a
        // 10-pixel left margin, so 3 items give dots at offsets 0, 25 and 50.
        if (advList == null || advList!!.size == 0) {
            return
        }
        for (j in 0..(advList!!.size - 1)) {
            val dot = View(activity)
            val params = LinearLayout.LayoutParams(15, 15)
            if (j != 0) {
                params.leftMargin = 10
            }
            dot.layoutParams = params
            // The dot drawable is a selector, and updateBannerIndicator marks the current dot by
            // setting it enabled and all others disabled.
            dot.setBackgroundResource(R.drawable.selector_dot)
            view?.findViewById<LinearLayout>(R.id.dot_layout)?.addView(dot)
        }
    }

    private fun updateBannerIndicator() {
        // Maps the pager's position into advList. With 3 items and currentItem 7, 7 % 3 = 1, so
        // item 1's title is shown and dot 1 is enabled.
        if (advList == null || advList!!.size <= 0) return
        //计算当前是第几个,对数组取余数
        val currentPostion = view?.findViewById<MyViewPager>(R.id.view_pager)?.currentItem!! % advList!!.size
        //获取当前位置的文本,更新文本
        val tv_title = view?.findViewById<TextView>(R.id.tv_new_title)
        tv_title?.let {
            tv_title.text = advList?.get(currentPostion)?.advTittle
        }

        //只有当前位置的点为高亮状态
        val layout = view!!.findViewById<LinearLayout>(R.id.dot_layout)
        for (i in 0..(layout.childCount - 1)) {
            layout.getChildAt(i).isEnabled = i == currentPostion
        }
    }

    // 版本更新检测
    private fun checkAppUpdate() {


        // Cleared before the request is sent, so later home-page reloads (refresh or load-more) do
        // not check again, even if this call fails.
        this.updateTrigger = false


        var request = RetrofitClient.getInstance().create(UpdateAppRequest::class.java)

        val call = request.updateAPP("1")
        call.enqueue(object : Callback<UpdateAppReturnModel> {
            override fun onResponse(call: Call<UpdateAppReturnModel>, response: Response<UpdateAppReturnModel>) {
                // A 403 response from the host MainFragmentActivity is shown as an authentication
                // error and the body is not read.
                if (response.code() == 403 && activity is MainFragmentActivity) {
                    // token认证失效
                    (activity as MainFragmentActivity).showErrorDialog("用户鉴定无效,请退出后重新登录!")
                } else {
                    val model = response.body()
                    if (model != null) {
                        val header = model.header
                        if (header != null && header.code != null && "0" == header.code) {


                            var body = model.body

                            mUpdateAppBody = body
                            val version = mUpdateAppBody?.version
                            PreferenceUtil.saveString(context, "newest_version", version)
                            //获取当前应用的包版本
                            val versionName = AppInfo.getVersionName(context)
                            Log.e("test", "compareVersion(version!!,versionName):" + compareVersions(version!!, versionName))
                        if(compareVersions(version!!,versionName)==1){
                            if(mUpdateAppDialog==null) {
                                mUpdateAppDialog = UpdateAppDialog(activity, 1, updateDialogListener, mUpdateAppBody)
                                mUpdateAppDialog!!.show()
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
     * Replaces any visible progress dialog with a new non-cancelable one, then requests the page
     * at pageNumber with pageSize items. The callback only parses when the header code is "0" and
     * isFirstIn is true. The banner and notices are rebuilt only for page 1, while activities are
     * appended to the shared list.
     */
    private fun loadHomePage() {
        if (progressDialog != null)
            if (progressDialog!!.isShowing)
                progressDialog!!.dismiss()
        progressDialog = ProgressDialog(activity)
        progressDialog!!.setMessage("网络请求中")
        progressDialog!!.setCancelable(false)
        if (!progressDialog!!.isShowing)
            progressDialog!!.show()

        var request = RetrofitClient.getInstance().create(MainHomePageRequest::class.java)
        val call = request.getHomePage(pageSize.toString(), pageNumber.toString())

        call.enqueue(object : Callback<MainHomePageReturnModel> {
            override fun onResponse(call: Call<MainHomePageReturnModel>, response: Response<MainHomePageReturnModel>) {

                    if (progressDialog != null)
                        progressDialog!!.dismiss()
                    val model = response.body()
                    if (model != null) {
                        val header = model.header
                        if (header != null && header.code != null && "0" == header.code) {
                                // 开始解析数据
                                if (isFirstIn && (model.body != null)) {
                                    Log.e("签到",model.body.isSign ?: "")

                                    val isSign = model.body.isSign
                                    // The sign-in dialog with signPicUrl is shown when isSign is
                                    // null or empty.
                                    if (isSign.isNullOrEmpty()) {
                                        val picUrl = model.body.signPicUrl
                                        showMessageDialog(picUrl)
                                    }
                                    if (pageNumber == 1) {
                                        // 解析 头部焦点图
                                        advList = model.body.advList
                                        if (advList != null && advList!!.size > 0) {
                                            addIndicatorDots()
                                            pagerAdapter = MyPagerAdapter()
                                            // The adapter is attached before
                                            // updateBannerIndicator, which reads the pager's
                                            // currentItem, and before auto-scroll posts its first
                                            // step.
                                            view!!.findViewById<MyViewPager>(R.id.view_pager).adapter = pagerAdapter
                                            updateBannerIndicator()
                                            startAutoScroll()
                                        }
                                        // 公告
                                        noticeList = model.body.noticeList
                                        if (noticeList != null && noticeList!!.isNotEmpty()) {
                                            showNoticeFlipper(noticeList)
                                        }
                                    }
                                    val homeActivityList =model.body.activityList
                                    if (homeActivityList != null && homeActivityList.size>0) {
                                        // Appending in place keeps the adapter's list reference
                                        // valid; notifyDataSetChanged makes the list redraw with
                                        // the new rows.
                                        activityList?.addAll(homeActivityList)
                                        newsAdapter?.notifyDataSetChanged()
                                    }

                                    isFirstIn = false
                                    val layout=view!!.findViewById<MySwipeRefreshLayout>(R.id.swipe_container)

                                    if (layout.isRefreshing())
                                        layout?.setRefreshing(false)
                                }

                        }
                    } else {

                        // A null body stops the pull-to-refresh spinner here; the success path
                        // stops it after parsing.
                        view?.findViewById<MySwipeRefreshLayout>(R.id.swipe_container)?.setRefreshing(false)

                    }
                    // Runs once per fragment instance, after the first home-page response whatever
                    // its content, because checkAppUpdate clears updateTrigger.
                    if (updateTrigger) {
                        checkAppUpdate()
                    }


            }

            // On network failure the progress dialog and refresh spinner are dismissed and the
            // current lists stay as they are.
            override fun onFailure(call: Call<MainHomePageReturnModel>, t: Throwable) {
                if (progressDialog != null)
                    progressDialog!!.dismiss()
                view?.findViewById<MySwipeRefreshLayout>(R.id.swipe_container)?.setRefreshing(false)

            }
        })
    }

    /**
     * Only reacts when both the request code and the result code equal defaultRequestCode, and
     * returns early when no result Intent came back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            defaultRequestCode -> {
                if (resultCode == defaultRequestCode) {
                    if (data == null) {
                        return
                    }
                    val isFinish = data.getBooleanExtra("isFinish", false)
                    val goType = data.getIntExtra("goType", -1)
                }

            }
        }
    }


    /**
     * Each branch answers one earlier requestPermissions call, matched by its code. Download (102)
     * starts the update download service and progress screen. Capture (103) opens the scanner.
     * Camera (1001) goes on to the storage check just as startCaptureActivity does. A denial shows
     * a toast, and an empty result array counts as a denial.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == getDownloadRequestCode()) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val serIntent = Intent(activity, DownLoadNewAppSer::class.java)
                serIntent.putExtra("url", mUpdateAppBody?.url)
                activity.startService(serIntent)
                val dialogIntent = Intent(activity, DownloadProgressDialog::class.java)
                activity.startActivity(dialogIntent)
            } else {
                Toast.makeText(activity, "禁用读取内存数据权限，无法下载新版本！", Toast.LENGTH_SHORT).show()
                return
            }
        } else if (requestCode == getCaptureRequestCode()) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val intent = Intent(activity, NewCaptureActivity::class.java)
                activity.startActivity(intent)
            } else {
                activity.toast("读取内存数据权限不开启，无法获取照片上传，请去系统设置中开启相机权限!")
                return
            }
        } else if (requestCode == cameraPermissionRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("test", "Permission Granted")
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                            getCaptureRequestCode())
                } else {
                    val intent = Intent(activity, NewCaptureActivity::class.java)
                    activity.startActivity(intent)
                }
            } else {
                activity.toast("相机权限不开启，无法扫码，请去系统设置中开启相机权限!")
                return
            }
        } else {
            // Codes this fragment did not request are handed to the base implementation.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Pending scroll messages are dropped so handleMessage never calls view!! after the fragment
     * is gone.
     */
    override fun onDestroy() {
        if (handler != null) {
            handler?.removeMessages(scrollMessage)
        }
        super.onDestroy()
    }

    /**
     * Reports Integer.MAX_VALUE pages so the banner can keep advancing; each position maps to
     * advList[position % size], so with 3 ads, positions 0, 3 and 6 all show the first ad.
     */
    inner class MyPagerAdapter : PagerAdapter() {

        override fun getCount(): Int {
            return Integer.MAX_VALUE
        }

        /**
         * instantiateItem returns the inflated view itself as the page key, so identity comparison
         * is enough here.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }


        override fun instantiateItem(container: ViewGroup, position: Int): Any {

            val view = View.inflate(activity, R.layout.item_new_main_home_page, null)
            val mIv_view_pager = view.findViewById<ImageView>(R.id.iv_view_pager)
            // The image height is set to one third of the screen width, so a 1080-pixel-wide
            // screen gets 360-pixel-tall banners.
            val dm = resources.displayMetrics
            var screenWidth = dm.widthPixels
            var screenHeight = dm.heightPixels
            var layoutParams = mIv_view_pager.layoutParams
            layoutParams.height = screenWidth / 3
            mIv_view_pager.layoutParams = layoutParams
            // The page view is added to the container only when advList has items.
            if (advList != null && advList!!.size > 0) {
                val advItem = advList?.get(position % advList!!.size)

                Glide.with(activity)
                        .load(advItem?.advImgUrl)
                        .into(mIv_view_pager)

                view.setOnClickListener{
                    // Tapping a banner opens HTMLActivity only when the ad has a non-empty URL;
                    // otherwise the tap does nothing.
                    if (!advItem?.advUrl.isNullOrEmpty()) {
                        var headerIntent = Intent(activity, HTMLActivity::class.java)
                        headerIntent.putExtra("url", advItem?.advUrl)
                        headerIntent.putExtra("title", advItem?.advTittle)
                        headerIntent.putExtra("canComment", false)
                        activity.startActivity(headerIntent)
                    }
                }
                container.addView(view)
            }
            return view
        }

        /**
         * Removes the same view that instantiateItem added, which the pager passes back as the
         * page key.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

    }


    /**
     * Each message advances the pager by one page and schedules the next step after mDelay. This
     * keeps a loop running until the messages are removed by a touch, a refresh or teardown.
     */
    inner class AutoScrollHandler : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == scrollMessage) {
                val currentItem = view!!.findViewById<MyViewPager>(R.id.view_pager).currentItem
                view!!.findViewById<MyViewPager>(R.id.view_pager).setCurrentItem(currentItem + 1)
                //继续发送handler消息
                handler?.sendEmptyMessageDelayed(scrollMessage, mDelay)
            }
        }
    }

    /**
     *  加载更多
     */
    private val loadMoreListener = object : SwipeMenuRecyclerView.LoadMoreListener {
        // Requests the next page; the response appends activities, and only page 1 rebuilds the
        // banner and notices.
        override fun onLoadMore() {
            pageNumber++
            loadHomePage()
        }
    }

    private fun compareVersions(sub1: String, sub2: String): Int {
        if (sub1 == sub2) {
            return 0
        }
        val result: Int
        val sub1Array = sub1.split(".")
        val sub2Array = sub2.split(".")
        val minLen = Math.min(sub1Array.size, sub2Array.size)
        var diff = 0
        var index = 0
        while (index < minLen) {
            diff = (sub1Array[index]).toInt() - (sub2Array[index]).toInt()
            if (diff != 0) {
                break
            }
            index++
        }

        Log.e("test", "index==" + index)
        if (diff != 0) {
            // 如果已经分出大小，则直接返回，如果未分出大小，则再比较位数，有子版本的为大;
            result = if (diff > 0) 1 else -1
        } else {
            //如果第一位相同，则判断版本位数;比如:1.0.0.1和1.0.0最为接近,位数越高说明版本越高

            for (sub in sub1Array.subList(index, sub1Array.size)) {
                if (sub.toInt() > 0) {
                    return 1
                }
            }
            for (sub in sub2Array.subList(index, sub2Array.size)) {
                if (sub.toInt() > 0) {
                    return -1
                }
            }
            //返回相等
            return 0
        }
        return result
    }

    /**
     * Shows the sign-in image dialog centered on screen and keeps it open when the user taps
     * outside it.
     */
    private fun showMessageDialog(picUrl: String) {
        val builder = ShowSignDialog(activity, R.style.dialog_exit, picUrl)
        val dialogWindow = builder.getWindow()
        val wl = dialogWindow!!.attributes // 获取对话框当前的参数
        dialogWindow.setGravity(Gravity.CENTER) // 居中
        dialogWindow.attributes = wl
        builder.setCanceledOnTouchOutside(false)

        builder.show()

    }

    /**
     * Auto-scroll is stopped when the view is torn down, because handleMessage reaches the pager
     * through view!!.
     */
    override fun onDestroyView() {
        handler?.removeMessages(scrollMessage)
        super.onDestroyView()
    }

}
