/*
 * Shows an activity's page in a web view whose URL and title come from the launching intent, and
 * may report the item as read to the server once, on creation. onCreate reads the extras in
 * initViews and configures the web view. Only then does it decide whether to send the read request
 * through HttpManager with an InfoListener. The on-screen back button and the hardware back key
 * both go through onKeyDown, which steps back through web history before leaving the screen.
 */
package com.briveto.msiplan.activity.gift.newgift.activity

import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.smtt.sdk.WebSettings
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.comment.ReadCommentApi
import com.briveto.msiplan.model.comment.read.ReadRequestModel
import com.briveto.selfservice.model.Marker

import kotlinx.android.synthetic.main.activity_html.*

import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

/**
 * 活动详情
 */
class NewActivityInfoActivity : BaseActivity() {

    /**
     * InfoListener is a nested, not inner, class, so this listener holds no reference to the
     * activity.
     */
    private val infoListener = InfoListener()
    private var canComment = false
    private var readId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_html)
        initViews()
        initWebView()
        // initViews must run before this check, because it is what reads canComment and readId
        // from the intent. The read request goes out only when readId is non-empty and canComment
        // is true.
        if (readId != "" && canComment) {
            //请求已读
            requestRead(ReadRequestModel(readId))
        }
    }

    private fun initWebView() {
        webView?.settings?.setJavaScriptEnabled(true)
        webView?.settings?.domStorageEnabled = true
        webView?.requestFocus()
        // Wide viewport plus overview mode lay the page out at its declared width and then fit it
        // to the screen. Zoom is pinch-only, because the on-screen zoom controls are hidden below.
        webView?.settings?.useWideViewPort = true
        webView?.settings?.loadWithOverviewMode = true
        webView?.settings?.setSupportZoom(true)
        // With no cache, each load fetches the page again instead of showing a stored copy.
        webView?.settings?.setCacheMode(WebSettings.LOAD_NO_CACHE)
        webView?.settings?.builtInZoomControls = true
        webView?.settings?.displayZoomControls = false
        if (Build.VERSION.SDK_INT >= 21) {
            //允许混合内容
            webView?.settings?.mixedContentMode = 0
        }
    }

    private fun initViews() {
        //是否可评论
        canComment = intent.getBooleanExtra("canComment", false)
        // A missing fkId becomes an empty string, which makes onCreate skip the read request.
        readId = intent.getStringExtra("fkId") ?: ""
        //设置标题
        right_text.visibility = View.GONE
        top_title.text = intent.getStringExtra("title")
        //加载数据
        webView.loadUrl(intent.getStringExtra("url"))
        //返回键
        back.setOnClickListener {
            try {
                // Routing through onKeyDown with a null event reuses its web-history handling. Any
                // exception on that path falls back to finish().
                onKeyDown(KeyEvent.KEYCODE_BACK, null)
            } catch (e: Exception) {
                finish()
            }
        }
    }

    /**
     * 标记已读
     */
    private fun requestRead(body: ReadRequestModel) {
        val api = ReadCommentApi(infoListener, this)
        api.setRequestModel(body)
        HttpManager.getInstance().doHttpDeal(api)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    class InfoListener : HttpOnNextListener<Any>() {
        /**
         * Receives both live results and, through onCacheNext, the body parsed from cached JSON.
         * Either way the value is cast to Marker? and passed to onResult.
         */
        override fun onNext(model: Any?) {
            onResult(model as Marker?)
        }

        /**
         * 返回对象
         */
        fun onResult(model: Marker?) {
        }

        class InfoResultType : TypeToken<BaseResultEntity<Marker>>()

        //缓存时用Json解析
        override fun onCacheNext(cache: String) {
            /**
             * Gson needs the TypeToken subclass to keep the generic BaseResultEntity<Marker> type
             * at runtime.
             */
            val resultInfo: BaseResultEntity<Marker> = Gson().fromJson(cache, InfoResultType().type)
            onNext(resultInfo.body)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

}
