/*
 * Shows an activity page in a WebView and fetches that activity's details in the background, so
 * the join button can pass them on. onCreate reads the title, url, canComment and fkId extras,
 * sets up the views and the web view, then sends the fkId request. The result arrives in
 * infoListener, which fills the string fields through handleActivityInfo. The join button copies
 * whatever those fields hold at click time into ActivityDemandActivity. Back presses step back
 * through the web history before leaving the screen.
 */
package com.briveto.msiplan.activity.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.ActivityInfoApi
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.model.activity.info.ActivityInfoRequestModel
import com.briveto.msiplan.model.activity.info.ActivityInfoReturnModel
import com.briveto.selfservice.model.Marker
import kotlinx.android.synthetic.main.activity_new_activity.*
import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

class NewActivity : BaseActivity() {
    private var canComment=false

    /**
     * These are filled by handleActivityInfo and stay empty strings until a non-null response
     * arrives, so a join tap before then passes empty extras.
     */
    private var activityId = ""
    private var activityName = ""
    private var description = ""
    private var startDate = ""
    private var endDate = ""
    private var imageNum = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_activity)
        initViews()
        initWebView()
        requestActivityInfo(ActivityInfoRequestModel(intent.getStringExtra("fkId")))
    }
    private fun initWebView(){
        web_View?.settings?.javaScriptEnabled = true
        web_View?.settings?.domStorageEnabled = true
        web_View?.requestFocus()
        web_View?.settings?.useWideViewPort = true //启用宽视口
        web_View?.settings?.loadWithOverviewMode = true // 缩放至屏幕的大小
        web_View?.settings?.setSupportZoom(true) //支持缩放
        web_View?.settings?.cacheMode = 2 //关闭webview中缓存
        web_View?.settings?.builtInZoomControls = true //设置内置的缩放控件
        web_View?.settings?.displayZoomControls = false //隐藏原生的缩放控件
        if (Build.VERSION.SDK_INT >= 21) {
            web_View?.settings?.setMixedContentMode(0) //允许混合内容
        }
        // The page from the url extra loads only after all the settings above are applied, so they
        // take effect for the first load.
        web_View.loadUrl(intent.getStringExtra("url"))
    }

    private fun initViews(){
        canComment=intent.getBooleanExtra("canComment",false)
        top_title.text=intent.getStringExtra("title")
        back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                try {
                    // This goes through onKeyDown with a null event, so the web view's own history
                    // is used first; if the delegated call throws, the screen is finished instead.
                    onKeyDown(KeyEvent.KEYCODE_BACK, null)
                } catch (e: Exception) {
                    finish()
                }
            }
        })
        tv_join_activity.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent= Intent(this@NewActivity,ActivityDemandActivity::class.java)
                intent.putExtra("activityId",activityId)
                intent.putExtra("activityName", activityName)
                intent.putExtra("description", description)
                intent.putExtra("startDate", startDate)
                intent.putExtra("endDate", endDate)
                intent.putExtra("imageNum", imageNum)
                startActivity(intent)
            }
        })
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Example: after following two links, the first two back presses each go back one page,
        // and the third falls through to the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && web_View.canGoBack()) {
            web_View!!.goBack()
            return true
        } else
            return super.onKeyDown(keyCode, event)
    }

    private fun requestActivityInfo(requestModel: ActivityInfoRequestModel) {
        val baseApi = ActivityInfoApi(infoListener, this)
        baseApi.setRequestModel(requestModel)
        HttpManager.getInstance().doHttpDeal(baseApi)
    }

    /**
     * 获取活动信息
     */
    private val infoListener = object : HttpOnNextListener<Any>() {

        // Network results arrive as Any and are cast to the expected model; a null is passed on
        // and ignored by handleActivityInfo.
        override fun onNext(data: Any) {
            val bean: ActivityInfoReturnModel? = data as ActivityInfoReturnModel?
            handleActivityInfo(bean)
        }

        // Cached text is parsed as a BaseResultEntity envelope, so the body is unwrapped here and
        // sent through onNext; a null body does nothing.
        override fun onCacheNext(cache: String) {
            val result = Gson().fromJson<BaseResultEntity<ActivityInfoReturnModel>>(cache,
                    object : TypeToken<BaseResultEntity<ActivityInfoReturnModel>>() {}.type)
            result.body?.let { onNext(it) }
        }

        override fun onError(throwable: Throwable) {
            super.onError(throwable)
        }

        override fun onCancel() {
            super.onCancel()

        }
    }

    /**
     * It follows the same cast-and-unwrap pattern as infoListener, typed for Marker results and
     * handing them to handleDemand.
     */
    private val demandListener = object : HttpOnNextListener<Any>() {

        override fun onNext(data: Any) {
            val bean: Marker = data as Marker
            handleDemand(bean)
        }

        override fun onCacheNext(cache: String) {
            val result = Gson().fromJson<BaseResultEntity<Marker>>(cache,
                    object : TypeToken<BaseResultEntity<Marker>>() {}.type)
            result.body?.let { onNext(it) }
        }

        override fun onError(throwable: Throwable) {
            super.onError(throwable)
        }

        override fun onCancel() {
            super.onCancel()

        }

    }

    private fun handleActivityInfo(bean: ActivityInfoReturnModel?) {
        // A null response keeps the previous field values rather than clearing them.
        if (bean!=null){
           activityId = bean.getActivityId()
           activityName = bean.getActivityName()
           startDate = bean.getStartDate()
           endDate = bean.getEndDate()
           description = bean.getDescription()
           imageNum = bean.getImageNum()
        }
    }

    private fun handleDemand(bean: Marker) {
    }
}
