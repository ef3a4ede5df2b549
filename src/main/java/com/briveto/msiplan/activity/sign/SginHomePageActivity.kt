/*
 * Runs the daily sign-in screen: a seven-day streak strip, a score header, shortcut buttons to
 * other screens and a paged list of news items. Each server call follows one pattern: a request
 * method builds an Api object with its HttpOnNextListener and hands it to HttpManager. Then
 * onNext, or onCacheNext after decoding cached JSON through a TypeToken class, feeds a show or
 * bind method. The paging state (pageNum, newsSignList, picAdapter.loadState) is reset or advanced
 * by onCreate, pull-to-refresh, the scroll listener and the sign-success confirm before
 * requestSignHome. updateEnabled lets only the first response after a reset bind the header.
 */
package com.briveto.msiplan.activity.sign

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView

import cn.carbs.android.library.MDDialog

import com.google.gson.Gson
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.activity.common.HTMLActivity
import com.briveto.msiplan.activity.gift.newgift.AllCategoriesListActivity
import com.briveto.msiplan.activity.gift.newgift.GiftHallListActivity
import com.briveto.msiplan.activity.gift.newgift.NewGiftListActivity
import com.briveto.msiplan.activity.gift.newgift.activity.NewActivityListActivity
import com.briveto.msiplan.activity.gift.newgift.neworder.NewSelectOrderActivity
import com.briveto.msiplan.activity.integral.IntegralStatisticsActivity
import com.briveto.msiplan.adapter.sign.SignPicListAdapter
import com.briveto.msiplan.sign.CalendarApi
import com.briveto.msiplan.sign.InsertSignApi
import com.briveto.msiplan.sign.SignHomePageApi
import com.briveto.msiplan.model.sign.calendar.CalendarRequestModel
import com.briveto.msiplan.model.sign.calendar.CalendarReturnModel
import com.briveto.msiplan.model.sign.calendar.DayListModel
import com.briveto.msiplan.model.sign.homepage.NewsSignListModel
import com.briveto.msiplan.model.sign.homepage.SignHomePageRequestModel
import com.briveto.msiplan.model.sign.homepage.SignHomePageReturnModel
import com.briveto.msiplan.model.sign.insert.InsertSignRequestModel
import com.briveto.msiplan.model.sign.insert.InsertSignReturnModel
import com.briveto.msiplan.recyclerview.WrapContentLinearLayoutManager
import com.briveto.msiplan.view.dialog.SignCalendarDialog
import com.briveto.msiplan.view.dialog.SignSuccessDialog

import kotlinx.android.synthetic.main.activity_sign_home_page.*

import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

class SginHomePageActivity:BaseActivity() {

    /**
     * Created in initRecyclerView. loadState takes three values: 1 while a page request is out, 0
     * after a page arrives or a later page fails, and 2 once a short, empty or missing list shows
     * nothing more to load.
     */
    internal var picAdapter: SignPicListAdapter? = null;
    /**
     * Kept in a field so the confirm view inside the rule dialog can dismiss it; each tap on the
     * rule link replaces it with a new dialog.
     */
    private var dialog:MDDialog?=null;
    /**
     * 1-based page index sent as a string. The load-more paths raise it before requesting, and
     * onError lowers it again when a later page fails.
     */
    internal var pageNum = 1;
    /**
     * Sent with every home request and compared with the size of the returned list to detect the
     * last page.
     */
    internal var pageSize = 10;
    /**
     * Handed to the adapter at setup. Pages are appended here and followed by
     * notifyDataSetChanged, so any return to page 1 clears it first to avoid duplicate rows.
     */
    private val newsSignList = mutableListOf<NewsSignListModel>();
    /**
     * True only until the first response after a reset is bound; bindSignHome clears it, so later
     * pages leave the header untouched.
     */
    private var updateEnabled = true;
    /**
     * Filled by bindSignHome from the home response. ruleHtmlUrl is loaded by the rule dialog and
     * effectName/effectUrl go to HTMLActivity; until a response binds, those screens get the
     * initial values.
     */
    private var ruleName = "";
    private var ruleHtmlUrl = "";
    private var effectUrl = "";
    private var effectName = "";

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        // The synthetic view properties used below resolve against this layout, so it must be set
        // before any init call.
        setContentView(R.layout.activity_sign_home_page);

        initTitleBar()

        initClickListeners()

        // The adapter is attached before the first page request so the response has picAdapter to
        // notify. That first request uses page 1 with updateEnabled still true, so it binds the
        // header as well.
        initRecyclerView()
        requestSignHome(SignHomePageRequestModel(pageSize.toString(), pageNum.toString()));

        initSwipeRefresh();
        initScrollListener()
    }

    override fun onResume() {
        super.onResume()

    }

    private fun initTitleBar(){
        top_title.visibility = View.VISIBLE;
        top_title.text = getString(R.string.sign);
        ll_sign.visibility = View.VISIBLE;
    }

    private fun initSwipeRefresh() {
        // Cycles through these four colours while the refresh spinner is shown.
        swipe_RefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light)
        swipe_RefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            // Restarts from page 1: clearing and notifying empties the view first, and
            // updateEnabled is set true so the coming response rebinds the header as well as the
            // list.
            override fun onRefresh() {
                newsSignList?.clear();
                picAdapter?.notifyDataSetChanged();
                pageNum = 1;
                requestSignHome(SignHomePageRequestModel(pageSize.toString(), pageNum.toString()));
                updateEnabled = true;
            }
        })
    }

    /**
     * Wires the title bar and shortcut views. Most of them open another screen with an Intent. The
     * calendar, sign and rule views instead start a request or a dialog here.
     */
    private fun initClickListeners(){
        back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish();
            }
        })
        right_calendar.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The reply arrives in calendarListener, which opens the calendar dialog only when
                // the reply has days.
                requestCalendar(CalendarRequestModel());
            }
        })

        right_gift.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(this@SginHomePageActivity,GiftHallListActivity::class.java);
                startActivity(intent);
            }
        })

        tv_hot_classification.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(this@SginHomePageActivity,AllCategoriesListActivity::class.java);
                // The category screen and the all-goods screen below both receive isShopFlag "2".
                intent.putExtra("isShopFlag","2");
                startActivity(intent);
            }
        })

        tv_sales_ranking.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(this@SginHomePageActivity,SalesRankingListActivity::class.java);
                startActivity(intent);
            }
        })

        tv_integral_statistics.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(this@SginHomePageActivity,IntegralStatisticsActivity::class.java);
                startActivity(intent);
            }
        })

        tv_my_order.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(this@SginHomePageActivity,NewSelectOrderActivity::class.java);
                startActivity(intent);
            }
        })

        tv_can_exchange.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(this@SginHomePageActivity,ExchangeableGoodsListActivity::class.java);
                startActivity(intent);
            }
        })

        tv_preferential_announcement.setOnClickListener(AnnouncementClickListener)

        tv_wonderful_activities.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(this@SginHomePageActivity,NewActivityListActivity::class.java);
                startActivity(intent);
            }
        })

        tv_all_goods.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Supplies every filter key explicitly, plus the same isShopFlag as the category
                // screen.
                val intent = Intent(this@SginHomePageActivity,NewGiftListActivity::class.java);
                intent.putExtra("typeId","");
                intent.putExtra("sonTypeId","");
                intent.putExtra("sortType","");
                intent.putExtra("priceRange","");
                intent.putExtra("searchWord","");
                intent.putExtra("hytType","");
                intent.putExtra("isShopFlag","2");
                startActivity(intent);
            }
        })
        rl_integral_function.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(this@SginHomePageActivity,HTMLActivity::class.java);
                // Uses effectName and effectUrl captured by bindSignHome, so the page shown
                // depends on a home response having been bound.
                intent.putExtra("title",effectName);
                intent.putExtra("url",effectUrl);
                intent.putExtra("fkId","");
                intent.putExtra("canComment",false);
                startActivity(intent);
            }
        })

        tv_sign.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // On success, insertSignListener shows SignSuccessDialog, and its confirm action
                // reloads the list.
                requestInsertSign(InsertSignRequestModel());
            }
        })

        tv_sign_rule.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Builds a fresh dialog on each tap and stores it in dialog, so the content's
                // confirm view can dismiss it. With the built-in buttons hidden and
                // setCancelable(false), the close path wired here is tv_confirm.
                dialog = MDDialog.Builder(this@SginHomePageActivity)
                        .setContentView(R.layout.dialog_sign_rules)
                        .setContentViewOperator(object :MDDialog.ContentViewOperator{
                            override fun operate(view: View?) {
                                // The !! and the casts assume dialog_sign_rules holds a WebView
                                // with id webView and a TextView tv_confirm.
                                val wvWebView = view!!.findViewById(R.id.webView) as WebView;
                                initWebView(wvWebView);
                                Log.e("ruleHtmlUrl",ruleHtmlUrl);
                                // Loads whatever ruleHtmlUrl holds at this moment, so the rules
                                // appear only once bindSignHome has stored the URL.
                                wvWebView.loadUrl(ruleHtmlUrl);
                                val tvConfirm = view.findViewById(R.id.tv_confirm) as TextView;
                                tvConfirm.setOnClickListener(object :View.OnClickListener{
                                    override fun onClick(v: View?) {
                                        if(null!=dialog){
                                            dialog!!.dismiss();
                                        }
                                    }
                                })
                            }
                        })
                        .setNegativeButton(DialogNegativeClickListener)
                        .setShowNegativeButton(false)
                        .setPositiveButton(DialogPositiveClickListener)
                        .setWidthMaxDp(600)
                        .setShowTitle(false)
                        .setShowButtons(false)
                        .setCancelable(false)
                        .create();
                if(null!=dialog){
                     dialog!!.show();
                }
            }
        })
    }

    /**
     * Handles the sign-in reply. onNext casts the payload to InsertSignReturnModel, and
     * onCacheNext decodes cached JSON first, so both paths end in showSignSuccess. Errors and
     * cancels go to the base class only.
     */
    private var insertSignListener: HttpOnNextListener<Any> = object :HttpOnNextListener<Any>(){
        override fun onNext(o: Any?) {
            showSignSuccess(o as InsertSignReturnModel?);
        }

        override fun onError(e: Throwable) {
            super.onError(e);
        }

        override fun onCancel() {
            super.onCancel();
        }

        override fun onCacheNext(cache: String) {
            // The TypeToken subclass keeps the generic argument for Gson. A null parse result or a
            // null body reaches showSignSuccess as null and is ignored there.
            val container : BaseResultEntity<InsertSignReturnModel>? = Gson().fromJson(cache , InsertSignCacheType().type);
            onNext(container?.body);
        }

        // On confirm, the button switches to the signed state and the list reloads from page 1,
        // rebinding the header as a pull-to-refresh does.
        fun showSignSuccess(model:InsertSignReturnModel?){
            if(model==null){
                return;
            }
            // signIntegral and continueCount are passed straight into the dialog. The listener
            // decides what happens after the user responds.
            val signSuccessDialog = SignSuccessDialog(this@SginHomePageActivity,R.style.dialog_exit,model.signIntegral,model.continueCount

                    ,object :SignSuccessDialog.SignSuccessListener{
                override fun onActionClicked(action: String?) {
                    // Only the action string "tv_confirm" changes state; any other string, or
                    // null, matches no branch and does nothing.
                    when(action){
                        "tv_confirm"->{
                            // Disables the button at once instead of waiting for the reload; when
                            // the reload reports isSign "1", bindSignHome applies the same state
                            // again.
                            tv_sign.setBackground(getResources().getDrawable((R.mipmap.already_sign_icon)));
                            tv_sign.setEnabled(false);
                            pageNum = 1;
                            newsSignList.clear();
                            picAdapter?.notifyDataSetChanged();
                            updateEnabled = true;
                            requestSignHome(SignHomePageRequestModel(pageSize.toString(), pageNum.toString()));
                        }
                    }
                }
            });
            // Centres the dialog and lets a tap outside close it; showCalendar sets up its dialog
            // the same way.
            val dialogWindow = signSuccessDialog.window
            val lp = dialogWindow.attributes
            dialogWindow.setGravity(Gravity.CENTER)
            dialogWindow.attributes = lp
            signSuccessDialog.setCanceledOnTouchOutside(true)
            signSuccessDialog.show()

        }
    }

    /**
     * Handles the calendar reply with the same pattern as insertSignListener; both the live and
     * the cached path end in showCalendar.
     */
    private var calendarListener: HttpOnNextListener<Any> = object :HttpOnNextListener<Any>(){
        override fun onNext(o: Any?) {
            showCalendar(o as CalendarReturnModel?);
        }

        override fun onError(e: Throwable) {
            super.onError(e);
        }

        override fun onCancel() {
            super.onCancel();
        }

        override fun onCacheNext(cache: String) {
            // CalendarCacheType gives Gson the generic target type; a null parse result or a null
            // body is passed on as null.
            val container : BaseResultEntity<CalendarReturnModel>? = Gson().fromJson(cache , CalendarCacheType().type);
            onNext(container?.body);
        }

        // Shows nothing when the model is null or its dayList is null or empty. Otherwise the days
        // and integralNum go to SignCalendarDialog.
        fun showCalendar(model:CalendarReturnModel?){
            if(model==null){
                return;
            }
            val dayList : MutableList<DayListModel>?   = model.dayList;
            if(dayList==null||dayList.size<=0){
                return;
            }
            val calendarDialog = SignCalendarDialog(this@SginHomePageActivity,R.style.dialog_exit,dayList,model.integralNum)
            val dialogWindow = calendarDialog.window
            val lp = dialogWindow.attributes
            dialogWindow.setGravity(Gravity.CENTER)
            dialogWindow.attributes = lp
            calendarDialog.setCanceledOnTouchOutside(true)
            calendarDialog.show()
        }
    }

    /**
     * Prepares the rule WebView. It turns on JavaScript and DOM storage and fits the page to the
     * view width. Zoom is enabled, and content is always fetched fresh rather than read from
     * cache.
     */
    private fun initWebView(webView: WebView?){
        webView?.settings?.javaScriptEnabled=true;
        webView?.settings?.domStorageEnabled=true;
        webView?.requestFocus();
        webView?.settings?.useWideViewPort = true;
        webView?.settings?.loadWithOverviewMode = true;
        webView?.settings?.setSupportZoom(true); //支持缩放
        webView?.settings?.setCacheMode(WebSettings.LOAD_NO_CACHE); //不加载缓存内容
        webView?.settings?.builtInZoomControls = true; //设置显示缩放按钮
        webView?.settings?.displayZoomControls = false; //不显示webview缩放按钮
        // setMixedContentMode exists only from API 21, so older devices skip it; from 21 up, HTTP
        // resources are allowed inside HTTPS pages.
        if(Build.VERSION.SDK_INT >=21){
            webView?.settings?.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    /**
     * newsSignList is handed to the adapter. The rest of the activity updates the list by changing
     * newsSignList and then calling notifyDataSetChanged.
     */
    private fun initRecyclerView() {
        picAdapter = SignPicListAdapter(this, newsSignList);
        val linearLayoutManager = WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_sign_pic_list.itemAnimator = DefaultItemAnimator();
        rv_sign_pic_list.layoutManager = linearLayoutManager;
        rv_sign_pic_list.adapter = picAdapter;
    }

    /**
     * Also called by LoadMoreScrollListener. Each call builds a new SignHomePageApi bound to
     * signHomeListener. Callers set pageNum, and loadState for load-more, beforehand, because the
     * reply handling and onError both read pageNum.
     */
    internal fun requestSignHome(signRequestModel: SignHomePageRequestModel?){
        val signHomeApi = SignHomePageApi(signHomeListener,this);
        signHomeApi.setRequestModel(signRequestModel);
        HttpManager.getInstance().doHttpDeal(signHomeApi);
    }

    /**
     * Handles home-page replies. onNext and the cache path both go through bindSignHome, while
     * onError stops the spinner and rolls back a failed load-more.
     */
    private var signHomeListener: HttpOnNextListener<Any> = object : HttpOnNextListener<Any>(){
        override fun onNext(o: Any?) {
            bindSignHome(o as SignHomePageReturnModel?);
        }

        override fun onError(e: Throwable) {
            swipe_RefreshLayout?.isRefreshing = false
            // Undoes a load-more's page advance so the next trigger retries the same page. For
            // example, a failed request for page 3 leaves pageNum 2 and loadState 0. A failure on
            // page 1 only stops the spinner.
            if (pageNum > 1) {
                pageNum--
                picAdapter?.setLoadState(0)
            }
            super.onError(e);
        }
        override fun onCancel() {
            super.onCancel()
        }

        override fun onCacheNext(cache: String) {
            // SignHomeCacheType restores the generic type for cached home JSON before the body is
            // passed to onNext.
            val container : BaseResultEntity<SignHomePageReturnModel>? = Gson().fromJson(cache , SignHomeCacheType().type)
            onNext(container?.body)
        }

        // Binds the header only while updateEnabled is true. It then appends the page's items and
        // sets loadState. Finally it clears updateEnabled, even when the model is null, so later
        // pages skip the header.
        fun bindSignHome(model :SignHomePageReturnModel?){
            if(model!=null&& updateEnabled){
                tv_add_score.text = "+"+model.addSignIntegral;
                // Example: userIntegral 120 shows the current_scores text followed by "120分".
                tv_current_score.text = resources.getString(R.string.current_scores) +model.userIntegral+"分";
                // signDayCount must be "1" to "7" to change the strip; other values leave it as it
                // was.
                updateSignDays(model.signDayCount);
                ruleName = model.ruleName;
                ruleHtmlUrl = model.ruleHtmlUrl;
                effectUrl = model.effectUrl;
                effectName = model.effectName;
                // isSign "0" or null enables the sign button with the clickable icon, and "1"
                // disables it with the signed icon. Any other value leaves the button as it was.
                if (model.isSign!=null){
                    when(model.isSign){
                        "0"->{
                            tv_sign.setBackground(getResources().getDrawable((R.mipmap.click_sign_icon)));
                            tv_sign.setEnabled(true);
                        }
                        "1"->{
                            tv_sign.setBackground(getResources().getDrawable((R.mipmap.already_sign_icon)));
                            tv_sign.setEnabled(false);
                        }
                    }
                }else{
                    tv_sign.setBackground(getResources().getDrawable((R.mipmap.click_sign_icon)));
                    tv_sign.setEnabled(true);
                }
            }
            swipe_RefreshLayout.isRefreshing = false
            // Example with pageSize 10: a page of 10 items sets loadState 0, so reaching the end
            // loads more. A page of 4 sets 2 as the last page. An empty or null list also sets 2
            // and appends nothing.
            if (model?.newsSignList != null) {
                if (model.newsSignList.size > 0) {
                    newsSignList?.addAll(model.newsSignList)
                    picAdapter?.notifyDataSetChanged()
                    if (pageNum == 1) {
                        picAdapter?.loadState = 0;
                        swipe_RefreshLayout.isRefreshing = false
                    }else{
                        picAdapter?.loadState = 0;
                    }
                    if (model.newsSignList.size < pageSize) {
                        picAdapter?.loadState = 2;
                    }
                    Log.e("newsSignList",""+model.newsSignList.size);
                }else{
                    picAdapter?.loadState = 2
                }
            }else{
                picAdapter?.loadState = 2
            }
            updateEnabled = false;
            // Stops a spinner that is still showing, including on the path where the model is
            // null.
            if(swipe_RefreshLayout.isRefreshing) swipe_RefreshLayout?.isRefreshing = false
        }
    }

    private fun initScrollListener(){
        // Pages for the outer NestedScrollView. The view is at its bottom when scrollY equals the
        // child's measured height minus the viewport's. For example, with content 3000 px and
        // viewport 1800 px, scrollY 1200 requests the next page.
        nested_scroll_view.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {

            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // 滑动到底部
                if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight) {
                    pageNum = pageNum + 1;
                    picAdapter?.loadState = 1;
                    requestSignHome(SignHomePageRequestModel(pageSize.toString(), pageNum.toString()));
                }
            }
        })
    }

    /**
     * For a streak string N from "1" to "7", gives the first N day markers their numbered icons
     * and leaves the rest blank. The red gift on the seventh marker becomes the white gift only at
     * "7". For example, "3" lights days one to three and leaves four to seven blank. Any other
     * string matches no branch and changes nothing.
     */
    fun updateSignDays(day:String){
        when(day){
            "1"->{
                tv_first_day.setBackground(getResources().getDrawable((R.mipmap.first_day_icon)));
                tv_second_day.setBackground(getResources().getDrawable((R.mipmap.sign_black_day_icon)));
                tv_thrid_day.setBackground(getResources().getDrawable((R.mipmap.sign_black_day_icon)));
                tv_fourth_day.setBackground(getResources().getDrawable((R.mipmap.sign_black_day_icon)));
                tv_fifth_day.setBackground(getResources().getDrawable((R.mipmap.sign_black_day_icon)));
                tv_six_day.setBackground(getResources().getDrawable((R.mipmap.sign_black_day_icon)));
                ll_seven_day.setBackground(getResources().getDrawable((R.mipmap.sign_black_day_icon)));
                tv_seven_day.setBackground(getResources().getDrawable((R.mipmap.red_gift_icon)));
            }
            "2"->{
                tv_first_day.setBackground(getResources().getDrawable((R.mipmap.first_day_icon)));
                tv_second_day.setBackground(getResources().getDrawable((R.mipmap.second_day)));
                tv_thrid_day.setBackground(getResources().getDrawable((R.mipmap.sign_black_day_icon)));
                tv_fourth_day.setBackground(getResources().getDrawable((R.mipmap.sign_black_day_icon)));
                tv_fifth_day.setBackground(getResources().getDrawable((R.mipmap.sign_black_day_icon)));
                tv_six_day.setBackground(getResources().getDrawable((R.mipmap.sign_black_day_icon)));
                ll_seven_day.setBackground(getResources().getDrawable((R.mipmap.sign_black_day_icon)));
                tv_seven_day.setBackground(getResources().getDrawable((R.mipmap.red_gift_icon)));
            }
            "3"->{
                tv_first_day.setBackground(getResources().getDrawable((R.mipmap.first_day_icon)));
                tv_second_day.setBackground(getResources().getDrawable((R.mipmap.second_day)));
                tv_thrid_day.setBackground(getResources().getDrawable((R.mipmap.third_day_icon)));
                tv_fourth_day.setBackground(getResources().getDrawable((R.mipmap.sign_black_day_icon)));
                tv_fifth_day.setBackground(getResources().getDrawable((R.mipmap.sign_black_day_icon)));
                tv_six_day.setBackground(getResources().getDrawable((R.mipmap.sign_black_day_icon)));
                ll_seven_day.setBackground(getResources().getDrawable((R.mipmap.sign_black_day_icon)));
                tv_seven_day.setBackground(getResources().getDrawable((R.mipmap.red_gift_icon)));
            }
            "4"->{
                tv_first_day.setBackground(getResources().getDrawable((R.mipmap.first_day_icon)));
                tv_second_day.setBackground(getResources().getDrawable((R.mipmap.second_day)));
                tv_thrid_day.setBackground(getResources().getDrawable((R.mipmap.third_day_icon)));
                tv_fourth_day.setBackground(getResources().getDrawable((R.mipmap.four_day_icon)));
                tv_fifth_day.setBackground(getResources().getDrawable((R.mipmap.sign_black_day_icon)));
                tv_six_day.setBackground(getResources().getDrawable((R.mipmap.sign_black_day_icon)));
                ll_seven_day.setBackground(getResources().getDrawable((R.mipmap.sign_black_day_icon)));
                tv_seven_day.setBackground(getResources().getDrawable((R.mipmap.red_gift_icon)));
            }
            "5"->{
                tv_first_day.setBackground(getResources().getDrawable((R.mipmap.first_day_icon)));
                tv_second_day.setBackground(getResources().getDrawable((R.mipmap.second_day)));
                tv_thrid_day.setBackground(getResources().getDrawable((R.mipmap.third_day_icon)));
                tv_fourth_day.setBackground(getResources().getDrawable((R.mipmap.four_day_icon)));
                tv_fifth_day.setBackground(getResources().getDrawable((R.mipmap.fifth_day_icon)));
                tv_six_day.setBackground(getResources().getDrawable((R.mipmap.sign_black_day_icon)));
                ll_seven_day.setBackground(getResources().getDrawable((R.mipmap.sign_black_day_icon)));
                tv_seven_day.setBackground(getResources().getDrawable((R.mipmap.red_gift_icon)));
            }
            "6"->{
                tv_first_day.setBackground(getResources().getDrawable((R.mipmap.first_day_icon)));
                tv_second_day.setBackground(getResources().getDrawable((R.mipmap.second_day)));
                tv_thrid_day.setBackground(getResources().getDrawable((R.mipmap.third_day_icon)));
                tv_fourth_day.setBackground(getResources().getDrawable((R.mipmap.four_day_icon)));
                tv_fifth_day.setBackground(getResources().getDrawable((R.mipmap.fifth_day_icon)));
                tv_six_day.setBackground(getResources().getDrawable((R.mipmap.six_day_icon)));
                ll_seven_day.setBackground(getResources().getDrawable((R.mipmap.sign_black_day_icon)));
                tv_seven_day.setBackground(getResources().getDrawable((R.mipmap.red_gift_icon)));
            }
            "7"->{
                tv_first_day.setBackground(getResources().getDrawable((R.mipmap.first_day_icon)));
                tv_second_day.setBackground(getResources().getDrawable((R.mipmap.second_day)));
                tv_thrid_day.setBackground(getResources().getDrawable((R.mipmap.third_day_icon)));
                tv_fourth_day.setBackground(getResources().getDrawable((R.mipmap.four_day_icon)));
                tv_fifth_day.setBackground(getResources().getDrawable((R.mipmap.fifth_day_icon)));
                tv_six_day.setBackground(getResources().getDrawable((R.mipmap.six_day_icon)));
                ll_seven_day.setBackground(getResources().getDrawable((R.mipmap.seventh_day_icon)));
                tv_seven_day.setBackground(getResources().getDrawable((R.mipmap.sign_whtie_gift)));
            }
        }
    }

    /**
     * Sends the sign-in request; the result reaches showSignSuccess through insertSignListener.
     */
    private fun requestInsertSign(insertSignRequestModel: InsertSignRequestModel){
        val insertSignApi = InsertSignApi(insertSignListener,this);
        insertSignApi.setRequestModel(insertSignRequestModel);
        HttpManager.getInstance().doHttpDeal(insertSignApi);
    }

    /**
     * Sends the calendar request; the result reaches showCalendar through calendarListener.
     */
    private fun requestCalendar(calendarRequestModel: CalendarRequestModel){
        val calendarApi = CalendarApi(calendarListener,this);
        calendarApi.setRequestModel(calendarRequestModel);
        HttpManager.getInstance().doHttpDeal(calendarApi);
    }

}
