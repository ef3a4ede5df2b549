/*
 * Shows a web page named by the launching intent in a Tencent X5 WebView, with an optional comment
 * button and a read-record submission. onCreate first runs initViews, which reads the title, url,
 * canComment and fkId extras and loads the URL. It then runs initWebView, which sets up the
 * WebView and installs ChromeClient. When canComment is true it sends a read request that reports
 * to ReadListener. ChromeClient sends file-chooser requests to a system image picker, and
 * onActivityResult returns the picked URIs through the stored filePathCallback. Views are looked
 * up through findCachedView, which keeps each findViewById result.
 */
package com.briveto.msiplan.activity.common

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.activity.comment.CommentActivity
import com.briveto.msiplan.comment.ReadCommentApi
import com.briveto.msiplan.model.comment.read.ReadRequestModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

class HTMLActivity : BaseActivity() {

    /**
     * Full-screen view; while it is non-null, onHideCustomView hides it, goes back to portrait and
     * shows the WebView again.
     */
    private var customView: View? = null
    private var canComment = false
    /**
     * Pending WebView file-chooser callback, held from onShowFileChooser until onActivityResult
     * answers it and sets it back to null so it is used once.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Map from view id to found view, created on first use by findCachedView.
     */
    private var viewCache: HashMap<Int, View>? = null

    private var fkId = ""
    /**
     * Tags the image chooser launch; onActivityResult ignores results that carry any other request
     * code.
     */
    private val requestCode: Int = 10000

    private var listener: HttpOnNextListener<*> = ReadListener()

    //提交阅读记录
    class ReadListener internal constructor() : HttpOnNextListener<Any>() {

        override fun onNext(o: Any) {
            onData(o as String)
        }

        fun onData(s: String) {

        }

        // Parses the cached JSON as BaseResultEntity<String> through ResultTypeToken; a non-null
        // body goes to onNext, which casts it to String and passes it to onData.
        override fun onCacheNext(cache: String) {
            val gson = Gson()
            val readResult = gson.fromJson<BaseResultEntity<String>>(cache, ResultTypeToken().type)
            readResult.body?.let { onNext(it) }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    inner class ChromeClient : WebChromeClient() {

        private var videoLoadingView: View? = null

        /**
         * Keeps the callback on the activity so onActivityResult can answer it, and returns true
         * to report the request as handled.
         */
        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
            this@HTMLActivity.filePathCallback = filePathCallback
            launchImageChooser()
            return true
        }

        /**
         * Does nothing unless a custom view is held; otherwise it goes back to portrait, drops
         * that view, shows the WebView and hides top_button.
         */
        override fun onHideCustomView() {
            //退出全屏
            if (customView != null) {//退出控件全屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                customView!!.visibility = View.GONE
                customView = null

                val webView = findCachedView(R.id.webView) as WebView?
                webView!!.visibility = View.VISIBLE
                findViewById<View>(R.id.top_button).visibility = View.GONE
            }
        }

        override fun getVideoLoadingProgressView(): View? {
            if (videoLoadingView == null) {
                val inflater = LayoutInflater.from(this@HTMLActivity)
            }
            return videoLoadingView
        }
    }

    /**
     * initViews must run before the read request, because it is what sets canComment and fkId from
     * the intent.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_html)
        initViews()
        initWebView()

        if (canComment) {
            requestReadData(ReadRequestModel(fkId))
        }
    }

    //配置webView
    private fun initWebView() {
        val webView = findCachedView(R.id.webView) as WebView?

        webView?.settings?.setJavaScriptEnabled(true)
        webView?.settings?.domStorageEnabled = true

        webView?.requestFocus()

        webView?.settings?.setUseWideViewPort(true)
        webView?.settings?.setLoadWithOverviewMode(true)
        webView?.settings?.setAllowFileAccess(true)

        // Pages from file URLs may load, but their scripts may not read other files or
        // cross-origin content.
        webView?.settings?.setAllowFileAccessFromFileURLs(false)
        webView?.settings?.setAllowUniversalAccessFromFileURLs(false)

        webView?.settings?.setSupportZoom(true)
        // Pages are always fetched again rather than served from the cache.
        webView?.settings?.setCacheMode(WebSettings.LOAD_NO_CACHE)
        webView?.settings?.setBuiltInZoomControls(true)

        webView?.settings?.setDisplayZoomControls(false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //混合内容模式
            webView?.settings?.setMixedContentMode(0)
        }

        webView?.webChromeClient = ChromeClient()
    }

    //初始化视图，设置监听器
    private fun initViews() {
        // A missing extra counts as false, so the comment button is hidden.
        canComment = intent.getBooleanExtra("canComment", false)
        if (canComment) {
            (findCachedView(R.id.right_text) as TextView).text = "评论"
            (findCachedView(R.id.right_text) as TextView).visibility = View.VISIBLE
            // If comments are off, fkId stays empty, and the comment button is GONE, so its click
            // listener below is not reached.
            fkId = intent.getStringExtra("fkId")
        } else {
            (findCachedView(R.id.right_text) as TextView).visibility = View.GONE
        }

        (findCachedView(R.id.right_text) as TextView).setOnClickListener {
            val intent = Intent(this@HTMLActivity, CommentActivity::class.java)
            intent.putExtra("fkId", fkId)
            startActivity(intent)
        }

        (findCachedView(R.id.top_title) as TextView).text = intent.getStringExtra("title")
        (findCachedView(R.id.webView) as WebView).loadUrl(intent.getStringExtra("url"))
        (findCachedView(R.id.back) as LinearLayout).setOnClickListener {
            // Passes a null event; with WebView history it goes back a page, otherwise it falls
            // through to the default back handling, and any exception closes the activity.
            try {
                //根据历史记录返回至上一个网页
                onKeyDown(KeyEvent.KEYCODE_BACK, null)
            } catch (e: Exception) {
                finish()
            }
        }
    }

    //提交阅读
    private fun requestReadData(requestModel: ReadRequestModel) {
        // The cast relies on BaseActivity being a RxAppCompatActivity; the result goes to the
        // shared ReadListener.
        val api = ReadCommentApi(listener,(this as RxAppCompatActivity))
        api.setRequestModel(requestModel)
        HttpManager.getInstance().doHttpDeal(api)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed only when the WebView has history; every other key, and back on
        // the first page, gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && (findCachedView(R.id.webView) as WebView).canGoBack()) {
            (findCachedView(R.id.webView) as WebView?)!!.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun launchImageChooser() {
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "image/*"
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), requestCode)
    }

    /**
     * On RESULT_OK, a clip with 3 items gives 3 URIs, but a non-null dataString then replaces them
     * with a single URI. On any other result the callback gets null. The callback is cleared in
     * both cases so a later chooser can store a new one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == this.requestCode) {
            if (null == filePathCallback) return
            var uris = arrayOf<Uri>()
            if (resultCode == Activity.RESULT_OK) {
                if (getIntent() != null) {
                    val dataString = intent?.dataString
                    val clipData = intent?.clipData
                    if (clipData != null) {
                        uris = Array(clipData.itemCount){
                            clipData.getItemAt(it).uri
                        }
                    }
                    if (dataString != null)
                        uris = arrayOf(Uri.parse(dataString))

                }
                filePathCallback?.onReceiveValue(uris)
                filePathCallback = null
            } else {
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            }
        }
    }

    //缓存已查找到的视图
    fun findCachedView(id: Int): View? {
        // Each id is looked up once; for example, the repeated reads of R.id.right_text in
        // initViews cost a single findViewById.
        val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        var view = cache[id]
        if (view == null) {
            view = findViewById(id)
            cache[id] = view
        }
        return view
    }

    /**
     * The subclass keeps the generic type so Gson can parse a BaseResultEntity holding a String.
     */
    internal class ResultTypeToken : TypeToken<BaseResultEntity<String>>()
}
