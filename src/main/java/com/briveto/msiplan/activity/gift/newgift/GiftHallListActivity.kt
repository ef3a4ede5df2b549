/*
 * Shows the gift hall home screen: a looping advert banner, a category grid, an activity flipper,
 * a new-arrival grid, four recommended-goods slots, a paged recommend list and a cart badge.
 * onCreate wires the views, then fires requestHomePage for page 1 and a cart-count request. A
 * successful home response fills the top sections only while isFirstLoad is set and page is 1, and
 * it always appends that page's misRecList to microstarList, which the recommend adapter shares.
 * Reaching the scroll view's bottom raises page and reloads. Pull-to-refresh clears what responses
 * append, resets page to 1 and reloads with isFirstLoad set again. The banner advances every
 * scrollDelay ms through AutoScrollHandler messages; a drag pauses it and onDestroy stops it.
 */
package com.briveto.msiplan.activity.gift.newgift

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.app.ActivityCompat
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.briveto.msiplan.R
import com.briveto.msiplan.api.newgift.ShoppingCartListApi
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.activity.common.HTMLActivity
import com.briveto.msiplan.activity.gift.newgift.activity.NewActivityListActivity
import com.briveto.msiplan.activity.gift.newgift.newshoppingcart.NewShoppingCartListActivity
import com.briveto.msiplan.adapter.gift.newgift.ClassifyFunctionAdapter
import com.briveto.msiplan.adapter.gift.newgift.MicrostarRecommendAdapter
import com.briveto.msiplan.adapter.gift.newgift.NewOnMicrostarAdapter
import com.briveto.msiplan.model.newgift.homepagelist.ActivityListModle
import com.briveto.msiplan.model.newgift.homepagelist.GoodsPicUrlListModel
import com.briveto.msiplan.model.newgift.homepagelist.GoodsRecommdListModel
import com.briveto.msiplan.model.newgift.homepagelist.HomePageListReturnModel
import com.briveto.msiplan.model.newgift.homepagelist.MisRecListModel
import com.briveto.msiplan.model.newgift.homepagelist.RecommendgoodsTypeListModel
import com.briveto.msiplan.model.newgift.homepagelist.ResuleUpNewListModel
import com.briveto.msiplan.model.newgift.shoppingcarts.ShoppingCartListRequestModel
import com.briveto.msiplan.model.newgift.shoppingcarts.ShoppingCartListReturnModel
import com.briveto.msiplan.network.RetrofitClient
import com.briveto.msiplan.request.newgift.HomePageListRequest
import com.briveto.msiplan.view.CornerImageView
import com.briveto.msiplan.view.MySwipeRefreshLayout
import com.briveto.msiplan.view.MyViewPager
import com.briveto.msiplan.view.ScrollGridLayoutManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

/**
 * UI callbacks, Handler messages and Retrofit enqueue callbacks all run on the main thread, so
 * page, isFirstLoad and the lists are read and changed without locking.
 */
class GiftHallListActivity : BaseActivity(), ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Created lazily by startAutoScroll. Every pending banner step is a message whose what is
     * scrollMessageId, so removeMessages(scrollMessageId) pauses the loop.
     */
    private var autoScrollHandler: AutoScrollHandler? = null
    private var scrollMessageId: Int = 0
    /**
     * Recreated by every requestHomePage call, which dismisses the previous one first so only one
     * is on screen.
     */
    private var progressDialog: ProgressDialog? = null
    private var pagerAdapter: MyPagerAdapter? = null
    /**
     * Internal so LoadMoreScrollListener can read itemCount and loadState and set the load state.
     */
    internal var microstarAdapter: MicrostarRecommendAdapter? = null
    /**
     * Banner adverts. The first-load response replaces this list and refresh clears it. The pager
     * adapter and updatePageIndicator both index it modulo its size.
     */
    private var goodsPicUrls: MutableList<GoodsPicUrlListModel>? = ArrayList()

    /**
     * Milliseconds between banner steps, and also the wait before auto scroll resumes after a
     * drag.
     */
    private val scrollDelay: Long = 3000
    /**
     * Recommend-list page number, starting at 1; public because LoadMoreScrollListener increments
     * it. A load-more raises it before the request, and a failure or a non-"0" code lowers it
     * again.
     */
    var page = 1
    /**
     * Sent as the page size with both requests. It is also compared with each returned misRecList
     * size, and a shorter page marks the end of the list.
     */
    private var pageSize = 100
    /**
     * While true and page is 1, a successful response rebuilds the banner, categories, activities,
     * new arrivals and recommended slots. Any successful response sets it false, and refresh sets
     * it true again.
     */
    private var isFirstLoad = true
    private var activityItems: List<ActivityListModle>? = ArrayList()
    /**
     * The same list object is handed to MicrostarRecommendAdapter, so pages are appended and
     * cleared in place. Assigning a new list here would leave the adapter showing the old one.
     */
    private var microstarList: MutableList<MisRecListModel> = ArrayList()
    private var newOnList: List<ResuleUpNewListModel>? = ArrayList()
    private var recommendedGoods: List<GoodsRecommdListModel>? = ArrayList()
    private var categoryList: List<RecommendgoodsTypeListModel>? = ArrayList()
    /**
     * Passed unchanged as the isShopFlag extra to the category, search, cart and goods-list
     * screens, to ClassifyFunctionAdapter and to the cart request.
     */
    private var shopFlag = "2"

    /**
     * setupRecyclerViews must run before requestHomePage so microstarAdapter exists when the
     * response appends items. The home and cart requests run independently, and their results may
     * arrive in either order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gift_hall_list)
        setupTopBar()
        setupClickListeners()
        setupRefresh()
        setupPagerListener()
        setupRecyclerViews()
        requestHomePage()
        requestShoppingCartList(ShoppingCartListRequestModel(pageSize.toString(), page.toString(), "1", shopFlag))
        bindScrollListener()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // Removing every message stops the banner loop, which otherwise keeps re-posting itself
        // after the activity is gone.
        autoScrollHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun bindScrollListener() {
        findViewById<NestedScrollView>(R.id.my_scrollView).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            // Load the next page once the scroll view reaches its bottom
            if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight) {

                // The check above uses exact equality. With a 3000 px content child in an 1800 px
                // viewport, it fires only when scrollY is exactly 1200. The page is raised first
                // so requestHomePage asks for the next one; unlike LoadMoreScrollListener, this
                // path does not consult loadState.
                page += 1
                Log.e("222", "22")
                // State 1 is held while the next page is requested, and the response sets it back
                // to 0 or to 2.
                microstarAdapter?.setLoadState(1)
                requestHomePage()
            }
        })
    }

    private fun setupTopBar() {
        findViewById<TextView>(R.id.top_title).visibility = View.VISIBLE
        findViewById<CornerImageView>(R.id.right_corner_image).visibility = View.VISIBLE
        findViewById<TextView>(R.id.top_title).text = getString(R.string.main_home_page_gift)
        // Keeps the keyboard hidden on entry even though the screen contains the search EditText.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    /**
     * Every listener here opens another screen. The goods-list extras other than searchWord,
     * hytType or typeId are empty strings, so the list opens with only the chosen filter.
     */
    private fun setupClickListeners() {
        findViewById<LinearLayout>(R.id.back).setOnClickListener {
            this.finish()
        }

        findViewById<ImageView>(R.id.iv_classify).setOnClickListener {
            val intent = Intent(applicationContext, AllCategoriesListActivity::class.java)
            intent.putExtra("isShopFlag", shopFlag)
            startActivity(intent)
        }

        findViewById<ImageView>(R.id.iv_search).setOnClickListener {
            val intent = Intent(applicationContext, NewGiftListActivity::class.java)
            intent.putExtra("typeId", "")
            intent.putExtra("sonTypeId", "")
            intent.putExtra("sortType", "")
            intent.putExtra("priceRange", "")
            intent.putExtra("searchWord", findViewById<EditText>(R.id.et_search_word).text.toString())
            intent.putExtra("hytType", "")
            intent.putExtra("isShopFlag", shopFlag)
            startActivity(intent)
            // The field is cleared and unfocused after launching, so coming back shows an empty
            // search box.
            findViewById<EditText>(R.id.et_search_word).setText("")
            findViewById<EditText>(R.id.et_search_word).clearFocus()
        }

        // Builds the same intent as the search icon, sent when the keyboard's search action is
        // pressed.
        findViewById<EditText>(R.id.et_search_word).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val intent = Intent(applicationContext, NewGiftListActivity::class.java)
                intent.putExtra("typeId", "")
                intent.putExtra("sonTypeId", "")
                intent.putExtra("sortType", "")
                intent.putExtra("priceRange", "")
                intent.putExtra("searchWord", findViewById<EditText>(R.id.et_search_word).text.toString())
                intent.putExtra("hytType", "")
                intent.putExtra("isShopFlag", shopFlag)
                startActivity(intent)
                findViewById<EditText>(R.id.et_search_word).setText("")
                findViewById<EditText>(R.id.et_search_word).clearFocus()
            }
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs.
            false
        }

        findViewById<CornerImageView>(R.id.right_corner_image).setOnClickListener {
            val intent = Intent(this@GiftHallListActivity, NewShoppingCartListActivity::class.java)
            intent.putExtra("isShopFlag", shopFlag)
            startActivity(intent)
        }

        findViewById<TextView>(R.id.tv_home_news_list_first_time).setOnClickListener {
            val intent = Intent(this@GiftHallListActivity, NewActivityListActivity::class.java)
            startActivity(intent)
        }
    }

    private fun setupPagerListener() {
        val viewPager = findViewById<MyViewPager>(R.id.view_pager)
        // Only page selection is handled: each newly selected page updates the caption and the
        // dots.
        viewPager?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                updatePageIndicator()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun updatePageIndicator() {
        if (goodsPicUrls != null && goodsPicUrls!!.size > 0) {
            // currentItem keeps growing under MyPagerAdapter's huge count, so it is folded into
            // the list. For example, item 1000 with 3 adverts is advert 1.
            val position = findViewById<MyViewPager>(R.id.view_pager)?.currentItem!! % goodsPicUrls!!.size
            findViewById<TextView>(R.id.tv_new_title)?.text = goodsPicUrls?.get(position)?.advTittle
            val dotLayout = findViewById<LinearLayout>(R.id.dot_layout)!!
            for (i in 0 until dotLayout.childCount) {
                // Exactly one dot, the one at the folded index, is enabled. The dot count matches
                // the list because createDotViews builds the dots from the same list.
                findViewById<LinearLayout>(R.id.dot_layout)!!.getChildAt(i).isEnabled = (i == position)
            }
        }
    }

    private fun setupRefresh() {
        findViewById<MySwipeRefreshLayout>(R.id.swipe_container).setColorSchemeResources(
            android.R.color.holo_blue_light, android.R.color.holo_red_light,
            android.R.color.holo_orange_light, android.R.color.holo_green_light
        )

        // Stops the banner loop and empties everything that responses only append to: dots,
        // flipper pages and recommend items. Without this, the reload would duplicate them.
        findViewById<MySwipeRefreshLayout>(R.id.swipe_container).setOnRefreshListener {
            autoScrollHandler?.removeMessages(scrollMessageId)
            goodsPicUrls?.clear()
            findViewById<LinearLayout>(R.id.dot_layout)?.removeAllViews()
            findViewById<ViewFlipper>(R.id.activity_view_flipper)?.removeAllViews()
            microstarList.clear()
            microstarAdapter?.notifyDataSetChanged()
            // Returning to page 1 together with isFirstLoad makes the reload take the first-load
            // branch.
            page = 1
            requestHomePage()
            // This is set after enqueue, but the response callback runs later on the main thread,
            // so it already sees true.
            isFirstLoad = true
        }
    }

    /**
     * Called after the first page brings banner images. Each call queues one more delayed step, so
     * pending steps must be gone first; refresh removes them before the reload calls this again.
     */
    fun startAutoScroll() {
        if (autoScrollHandler == null) {
            autoScrollHandler = AutoScrollHandler()
        }
        autoScrollHandler!!.sendEmptyMessageDelayed(scrollMessageId, scrollDelay)

        // Pause auto scrolling and pull-to-refresh while the banner is dragged
        findViewById<MyViewPager>(R.id.view_pager)?.setOnTouchListener { v, event ->
            when (event.action) {
                // While dragging, the swipe layout is disabled so the drag cannot start a refresh.
                // The pending step is also removed so the pager does not jump under the finger.
                MotionEvent.ACTION_MOVE -> {
                    findViewById<MySwipeRefreshLayout>(R.id.swipe_container)?.isEnabled = false
                    autoScrollHandler?.removeMessages(scrollMessageId)
                }
                // Removing before re-posting leaves exactly one pending step, and auto scroll
                // resumes scrollDelay ms after release.
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    findViewById<MySwipeRefreshLayout>(R.id.swipe_container)?.isEnabled = true
                    autoScrollHandler?.removeMessages(scrollMessageId)
                    autoScrollHandler?.sendEmptyMessageDelayed(scrollMessageId, scrollDelay)
                }
                else -> {}
            }
            // Returning false lets the ViewPager still receive and handle the touch.
            false
        }
    }


    private fun setupRecyclerViews() {
        // Classify function RecyclerView
        val layoutManager = GridLayoutManager(this, 5)
        findViewById<RecyclerView>(R.id.rv_classify_function).layoutManager = layoutManager
        layoutManager.orientation = GridLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.rv_classify_function)?.isNestedScrollingEnabled = false

        // New on microstar RecyclerView
        val newOnLayoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rv_new_on_microstar).layoutManager = newOnLayoutManager
        newOnLayoutManager.orientation = GridLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.rv_new_on_microstar)?.isNestedScrollingEnabled = false

        // Microstar recommend RecyclerView
        val microstarLayoutManager = ScrollGridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.rv_microstar_recommend).layoutManager = microstarLayoutManager
        microstarLayoutManager.orientation = GridLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.rv_microstar_recommend)?.isNestedScrollingEnabled = false
        Log.e("size1", microstarList.size.toString())
        // Only the recommend list gets its adapter here; the category and new-arrival adapters are
        // built from the first response.
        microstarAdapter = MicrostarRecommendAdapter(this, microstarList)
        findViewById<RecyclerView>(R.id.rv_microstar_recommend).adapter = microstarAdapter
    }


    /**
     * Appends pages to the ViewFlipper and never removes old ones, so refresh clears it first.
     * requestHomePage calls this only with a non-empty list.
     */
    fun showActivityFlipper(activityList: List<ActivityListModle>?) {
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        params.gravity = Gravity.CENTER

        // With more than one activity, each flipper page shows items 2i and 2i+1. For example, 4
        // activities make 2 pages, and 7 make 4, the last hiding its second row.
        if (activityList!!.size > 1) {
            val pairs = if (activityList.size % 2 == 0) activityList.size / 2 else activityList.size / 2 + 1

            // Each flipper page shows two activities
            for (i in 0 until pairs) {
                val view = View.inflate(this, R.layout.gift_hall_activity_list, null)
                val tvFirst = view.findViewById<TextView>(R.id.tv_first_content)
                tvFirst.text = activityList[2 * i].activityTittle

                val tvSecond = view.findViewById<TextView>(R.id.tv_second_content)
                if (2 * i + 1 < activityList.size) {
                    tvSecond.text = activityList[2 * i + 1].activityTittle
                } else {
                    view.findViewById<RelativeLayout>(R.id.rv_activity_second).visibility = View.GONE
                }

                view.layoutParams = params
                findViewById<ViewFlipper>(R.id.activity_view_flipper).addView(view)
            }
        } else {
            // With one activity, a single page shows it with the second row hidden. The loop adds
            // this same view once per index, so it suits one item, and zero adds nothing. A second
            // add would throw because the view already has a parent.
            val view = View.inflate(this, R.layout.gift_hall_activity_list, null)
            val tvFirst = view.findViewById<TextView>(R.id.tv_first_content)
            val rvSecond = view.findViewById<RelativeLayout>(R.id.rv_activity_second)
            rvSecond.visibility = View.GONE

            for (i in activityList.indices) {
                tvFirst.text = activityList[i].activityTittle
                view.layoutParams = params
                findViewById<ViewFlipper>(R.id.activity_view_flipper).addView(view)
            }
        }
    }

    private fun createDotViews() {
        if (goodsPicUrls != null && goodsPicUrls?.size != 0) {
            for (i in goodsPicUrls!!.indices) {
                val dotView = View(this)
                // Sizes are in pixels, so three adverts give a row 15 + 10 + 15 + 10 + 15 = 65 px
                // wide.
                val layoutParams = LinearLayout.LayoutParams(15, 15)

                if (i != 0) {
                    layoutParams.leftMargin = 10
                }

                dotView.layoutParams = layoutParams
                // Each dot's look comes from this drawable, and updatePageIndicator only switches
                // the enabled flag.
                dotView.setBackgroundResource(R.drawable.selector_dot)
                findViewById<LinearLayout>(R.id.dot_layout)?.addView(dotView)
            }
        }
    }

    /**
     * Internal so LoadMoreScrollListener can trigger it. It sends pageSize and page as strings, so
     * page must already hold the page wanted: load-more callers raise it first and the callbacks
     * lower it on failure.
     */
    internal fun requestHomePage() {
        // Dismiss any dialog left from an earlier request before the reference is replaced;
        // afterwards it could no longer be reached.
        progressDialog?.apply {
            if (isShowing) dismiss()
        }

        progressDialog = ProgressDialog(this)
        progressDialog?.setMessage("网络请求中")
        // Not cancelable, so the user waits for the outcome; onResponse and onFailure both dismiss
        // it.
        progressDialog?.setCancelable(false)

        progressDialog?.takeIf { !it.isShowing }?.show()

        val request = RetrofitClient.getInstance().create(HomePageListRequest::class.java)
        val call = request.getHomePage(pageSize.toString(), page.toString())

        call.enqueue(object : Callback<HomePageListReturnModel> {
            override fun onResponse(
                call: Call<HomePageListReturnModel>,
                response: Response<HomePageListReturnModel>
            ) {
                // Dismissed first, whatever the outcome below.
                progressDialog?.dismiss()

                val mResponse = response.body()
                mResponse?.also {
                    val header = it.header
                    // Only header code "0" counts as success. Any other code, or a missing one,
                    // goes to the rollback branch.
                    if (header?.code != null && "0" == header.code) {
                        val body = it.body
                        // Top sections are built only for page 1 of a fresh load. Later pages, and
                        // page-1 responses after isFirstLoad is cleared, go straight to the
                        // recommend list.
                        if (isFirstLoad && body != null && page == 1) {
                            goodsPicUrls = body.goodsPicUrlList

                            // Order matters here. Dots come first so updatePageIndicator has dots
                            // to enable, then the adapter, then the indicator for item 0, and
                            // finally the auto-scroll loop.
                            if (goodsPicUrls != null && goodsPicUrls!!.size > 0) {
                                createDotViews()
                                pagerAdapter = MyPagerAdapter()
                                findViewById<MyViewPager>(R.id.view_pager).adapter = pagerAdapter
                                updatePageIndicator()
                                startAutoScroll()
                            }

                            categoryList = body.recommendgoodsTypeList
                            // 添加分类功能列表
                            val classifyFunctionAdapter =
                                ClassifyFunctionAdapter(this@GiftHallListActivity, categoryList,shopFlag)
                            findViewById<RecyclerView>(R.id.rv_classify_function).adapter = classifyFunctionAdapter
                            activityItems = body.activityList
                            if (activityItems != null && activityItems!!.isNotEmpty()) {
                                showActivityFlipper(activityItems)
                            }

                            newOnList = body.resuleUpNewList
                            if (newOnList != null && newOnList!!.isNotEmpty()) {
                                findViewById<TextView>(R.id.tv_time).visibility = View.VISIBLE
                                // The time label shows upNewTime of the first entry only, and it
                                // stays hidden when the list is empty.
                                findViewById<TextView>(R.id.tv_time).text = newOnList!![0].upNewTime
                                val newOnMicrostarList = ArrayList<ResuleUpNewListModel>()
                                val newOnMicrostarAdapter = NewOnMicrostarAdapter(this@GiftHallListActivity, newOnList)
                                findViewById<RecyclerView>(R.id.rv_new_on_microstar).adapter = newOnMicrostarAdapter
                            }

                            recommendedGoods = body.goodsRecommdList
                            if (recommendedGoods != null && recommendedGoods!!.isNotEmpty()) {
                                for (index in recommendedGoods!!.indices) {
                                    // Each entry goes to one of four fixed slots by its type, "1"
                                    // to "4", and other types are ignored. When two entries share
                                    // a type, the later one replaces the earlier image and click
                                    // listener.
                                    when (recommendedGoods!![index].type) {
                                        "1" -> {
                                            Glide.with(applicationContext)
                                                .load(recommendedGoods!![index].picUrl)
                                                .placeholder(R.mipmap.place_holder_big)
                                                .into(findViewById<ImageView>(R.id.iv_first))
                                            // The listener reads recommendedGoods by index at
                                            // click time, not when it is set. A null goodsType
                                            // makes the click do nothing; otherwise goodsType is
                                            // sent as hytType.
                                            findViewById<ImageView>(R.id.iv_first).setOnClickListener {
                                                if (recommendedGoods!![index].goodsType != null) {
                                                    val intent = Intent(applicationContext, NewGiftListActivity::class.java)
                                                    intent.putExtra("typeId", "")
                                                    intent.putExtra("sonTypeId", "")
                                                    intent.putExtra("sortType", "")
                                                    intent.putExtra("priceRange", "")
                                                    intent.putExtra("searchWord", "")
                                                    intent.putExtra("hytType", recommendedGoods!![index].goodsType)
                                                    intent.putExtra("isShopFlag", shopFlag)
                                                    startActivity(intent)
                                                }
                                            }
                                        }
                                        "2" -> {
                                            Glide.with(applicationContext)
                                                .load(recommendedGoods!![index].picUrl)
                                                .placeholder(R.mipmap.place_holder_big)
                                                .into(findViewById<ImageView>(R.id.iv_second))
                                            findViewById<ImageView>(R.id.iv_second).setOnClickListener {
                                                if (recommendedGoods!![index].goodsType != null) {
                                                    val intent = Intent(applicationContext, NewGiftListActivity::class.java)
                                                    intent.putExtra("typeId", "")
                                                    intent.putExtra("sonTypeId", "")
                                                    intent.putExtra("sortType", "")
                                                    intent.putExtra("priceRange", "")
                                                    intent.putExtra("searchWord", "")
                                                    intent.putExtra("hytType", recommendedGoods!![index].goodsType)
                                                    intent.putExtra("isShopFlag", shopFlag)
                                                    startActivity(intent)
                                                }
                                            }
                                        }
                                        "3" -> {
                                            Glide.with(applicationContext)
                                                .load(recommendedGoods!![index].picUrl)
                                                .placeholder(R.mipmap.place_holder_big)
                                                .into(findViewById<ImageView>(R.id.iv_third))
                                            findViewById<ImageView>(R.id.iv_third).setOnClickListener {
                                                if (recommendedGoods!![index].goodsType != null) {
                                                    val intent = Intent(applicationContext, NewGiftListActivity::class.java)
                                                    intent.putExtra("typeId", "")
                                                    intent.putExtra("sonTypeId", "")
                                                    intent.putExtra("sortType", "")
                                                    intent.putExtra("priceRange", "")
                                                    intent.putExtra("searchWord", "")
                                                    intent.putExtra("hytType", recommendedGoods!![index].goodsType)
                                                    intent.putExtra("isShopFlag", shopFlag)
                                                    startActivity(intent)
                                                }
                                            }
                                        }
                                        "4" -> {
                                            Glide.with(applicationContext)
                                                .load(recommendedGoods!![index].picUrl)
                                                .placeholder(R.mipmap.place_holder_big)
                                                .into(findViewById<ImageView>(R.id.iv_fourth))
                                            findViewById<ImageView>(R.id.iv_fourth).setOnClickListener {
                                                if (recommendedGoods!![index].goodsType != null) {
                                                    val intent = Intent(applicationContext, NewGiftListActivity::class.java)
                                                    intent.putExtra("typeId", "")
                                                    intent.putExtra("sonTypeId", "")
                                                    intent.putExtra("sortType", "")
                                                    intent.putExtra("priceRange", "")
                                                    intent.putExtra("searchWord", "")
                                                    intent.putExtra("hytType", recommendedGoods!![index].goodsType)
                                                    intent.putExtra("isShopFlag", shopFlag)
                                                    startActivity(intent)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }


                        // The spinner is stopped for every successful response, first load or not.
                        findViewById<MySwipeRefreshLayout>(R.id.swipe_container).isRefreshing = false

                        val misRecList = body.misRecList
                        // Items are appended, and the load state goes from 1 back to 0, then to 2
                        // if the page came back short. For example, pageSize 100 with 37 items
                        // gives 2, which stops LoadMoreScrollListener from asking again. An empty
                        // or missing list also gives 2.
                        if (misRecList != null && misRecList.size > 0) {
                            Log.e("misRecList", "" + body.misRecList.size)
                            microstarList.addAll(body.misRecList)
                            microstarAdapter?.notifyDataSetChanged()

                            if (page == 1) {
                                microstarAdapter?.setLoadState(0)
                                findViewById<MySwipeRefreshLayout>(R.id.swipe_container).isRefreshing = false
                            } else {
                                Log.e("misRecList2", "" + body.misRecList.size)
                                microstarAdapter?.setLoadState(0)
                            }

                            if (body.misRecList.size < pageSize) {
                                microstarAdapter?.setLoadState(2)
                            }
                        } else {
                            microstarAdapter?.setLoadState(2)
                        }

                        // Cleared after every successful response, so the top sections are not
                        // rebuilt until refresh sets it again.
                        isFirstLoad = false
                        if (findViewById<MySwipeRefreshLayout>(R.id.swipe_container).isRefreshing) {
                            findViewById<MySwipeRefreshLayout>(R.id.swipe_container)?.isRefreshing = false
                        }
                    } else {
                        // Undoes the increment made before a load-more request so the next attempt
                        // asks for the same page; page 1 stays 1. State 0 lets loading be
                        // triggered again.
                        if (page > 1) page -= 1
                        findViewById<MySwipeRefreshLayout>(R.id.swipe_container)?.isRefreshing = false
                        microstarAdapter?.setLoadState(0)
                    }
                } ?: run {
                    // Empty body: only the spinner is stopped, and page and load state are left as
                    // they are.
                    findViewById<MySwipeRefreshLayout>(R.id.swipe_container)?.isRefreshing = false
                }
            }

            // On failure the dialog and spinner are cleared. The page already incremented for
            // load more is rolled back.
            override fun onFailure(call: Call<HomePageListReturnModel>, t: Throwable) {
                if (page > 1) page -= 1
                progressDialog?.dismiss()
                findViewById<MySwipeRefreshLayout>(R.id.swipe_container)?.isRefreshing = false
            }
        })
    }

    /**
     * Receives the cart list result from HttpManager. Only its count is used, as the badge text on
     * the cart icon.
     */
    private val shoppingCartListener = object : HttpOnNextListener<Any>() {
        override fun onNext(result: Any?) {
            // The cast lets null through, but a result of another type throws ClassCastException.
            updateCartCount(result as ShoppingCartListReturnModel?)
        }

        private fun updateCartCount(model: ShoppingCartListReturnModel?) {
            model?.let {
                // A null count, a count of "0" and a missing model all clear the badge; any other
                // count string is shown as is.
                if (it.count == null || it.count == "0") {
                    findViewById<CornerImageView>(R.id.right_corner_image).setCornerText("")
                } else {
                    findViewById<CornerImageView>(R.id.right_corner_image).setCornerText(it.count)
                }
            } ?: run {
                findViewById<CornerImageView>(R.id.right_corner_image).setCornerText("")
            }
        }

        // Cached responses arrive as JSON. The TypeToken subclass keeps the full generic type for
        // Gson, and only the body is forwarded to onNext.
        override fun onCacheNext(cache: String) {
            val result = Gson().fromJson<BaseResultEntity<ShoppingCartListReturnModel>>(
                cache,
                ShoppingCartResultTypeToken().type
            )
            onNext(result.body)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    /**
     * The api carries shoppingCartListener and this activity. HttpManager runs it, and results
     * come back through that listener.
     */
    private fun requestShoppingCartList(requestModel: ShoppingCartListRequestModel) {
        val api = ShoppingCartListApi(shoppingCartListener, this)
        api.setRequestModel(requestModel)
        HttpManager.getInstance().doHttpDeal(api)
    }

    inner class AutoScrollHandler : Handler() {
        override fun handleMessage(msg: Message) {
            // Each step advances the pager one page and posts the next step, so the loop runs
            // until its messages are removed. Moving forward never runs out because the adapter's
            // count is effectively endless.
            if (msg.what == scrollMessageId) {
                val currentItem = findViewById<MyViewPager>(R.id.view_pager).currentItem
                findViewById<MyViewPager>(R.id.view_pager).currentItem = currentItem + 1
                autoScrollHandler?.sendEmptyMessageDelayed(scrollMessageId, scrollDelay)
            }
        }
    }

    inner class MyPagerAdapter : PagerAdapter() {
        /**
         * Effectively endless so auto scroll can keep adding 1, and instantiateItem folds each
         * position into the advert list. The pager starts at item 0, so there is nothing to swipe
         * back to from the first item.
         */
        override fun getCount(): Int = Integer.MAX_VALUE

        /**
         * Pages are keyed by their own view, which is what instantiateItem returns.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val viewPagerItem = View.inflate(applicationContext, R.layout.item_new_main_home_page, null)
            val imageView = viewPagerItem.findViewById<ImageView>(R.id.iv_view_pager)

            val displayMetrics = resources.displayMetrics
            val width = displayMetrics.widthPixels
            val height = displayMetrics.heightPixels

            val params = imageView.layoutParams
            // Banner height is a third of the screen width: 1080 px wide gives 360 px high.
            params.height = width / 3
            imageView.layoutParams = params

            if (goodsPicUrls != null && goodsPicUrls!!.size > 0) {
                // Position 7 with 3 adverts shows advert 1. With no adverts, the view is returned
                // without being added to the container.
                val adv = goodsPicUrls?.get(position % goodsPicUrls!!.size)

                Glide.with(applicationContext)
                    .load(adv?.advImgUrl)
                    .into(imageView)

                viewPagerItem.setOnClickListener {
                    // jumpFlag "2" opens the goods list filtered by goodsTypeId. Any other flag,
                    // or none, opens advUrl in HTMLActivity with comments off when advUrl is
                    // non-empty; otherwise the click does nothing.
                    if (adv?.jumpFlag != null){
                        if ("2" == adv.jumpFlag) {
                            val intent = Intent(this@GiftHallListActivity, NewGiftListActivity::class.java)
                            intent.putExtra("typeId", adv.goodsTypeId)
                            intent.putExtra("sonTypeId", "")
                            intent.putExtra("sortType", "")
                            intent.putExtra("priceRange", "")
                            intent.putExtra("searchWord", "")
                            intent.putExtra("hytType", "")
                            intent.putExtra("isShopFlag", shopFlag)
                            startActivity(intent)
                        } else {
                            if (adv.advUrl != null && adv.advUrl.isNotEmpty()) {
                                val intent = Intent(applicationContext, HTMLActivity::class.java)
                                intent.putExtra("url", adv.advUrl)
                                intent.putExtra("title", adv.advTittle)
                                intent.putExtra("canComment", false)
                                startActivity(intent)
                            }
                        }
                    }else {
                        if (adv?.advUrl != null && adv.advUrl.isNotEmpty()) {
                            val intent = Intent(applicationContext, HTMLActivity::class.java)
                            intent.putExtra("url", adv.advUrl)
                            intent.putExtra("title", adv.advTittle)
                            intent.putExtra("canComment", false)
                            startActivity(intent)
                        }
                    }

                }

                container.addView(viewPagerItem)
            }
            return viewPagerItem
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // The removed view is not reused, so each visit inflates a new page and loads its
            // image again.
            container.removeView(`object` as View)
        }
    }
}
