/*
 * Shows one training item, either as a web page in a scrolling web view or as a document in a
 * TbsReaderView, and keeps a bottom button whose label and action follow the training state passed
 * in the launching intent. onCreate reads the intent extras into fields, wires the click handlers
 * and changes the screen brightness. openUrl then picks the viewer from the file extension it
 * finds in htmlUrl. A document is opened from a local folder if it is already there; otherwise it
 * is downloaded first while the button shows progress. Tapping the button while trainStatus is "0"
 * posts a study request, and a non-null result sets trainStatus to "1", so the next tap opens the
 * exam screen; onDestroy stops the reader and restores the saved brightness.
 */
package com.briveto.msiplan.activity.train

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.widget.RelativeLayout

import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.tencent.smtt.sdk.TbsReaderView
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.api.StudyTrainApi
import com.briveto.msiplan.model.train.train.studytain.StudyTrainRequestModel
import com.briveto.msiplan.util.FileDownloader
import com.briveto.msiplan.util.ReaderWebViewClient
import com.briveto.msiplan.view.FoundWebView
import com.briveto.selfservice.model.Marker
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

import java.io.File
import java.text.DecimalFormat
import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_train_info.*

import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

class TrainInfoActivity : BaseActivity(), TbsReaderView.ReaderCallback {
    /**
     * Folder on external storage where a document is looked up by its file name before any
     * download starts.
     */
    private val documentDir: String
    private var tbsReaderView: TbsReaderView? = null
    /**
     * Empty until initViews copies the "htmlUrl" extra into it, so openUrl in onCreate must run
     * after initViews.
     */
    private var htmlUrl: String = ""
    /**
     * Written by parseFileName with the text after the first dot of the matched name, such as
     * "pdf"; openUrl then tests it for "html".
     */
    private var fileExtension: String = ""
    /**
     * Holds "0", "1" or "2", which choose the button label in initViews and the tap action in the
     * click listener; the study result listener moves it to "1".
     */
    private var trainStatus: String = ""
    /**
     * Saved just before a download so that onFailure and onSuccess can put the label back after
     * the progress text has replaced it.
     */
    private var buttonText: String = ""
    /**
     * -1 means nothing was saved, and onDestroy restores only a value of zero or more.
     */
    private var savedBrightness: Int = -1
    /**
     * Working folder handed to the reader as "tempPath"; openTbsFile creates it when it is
     * missing.
     */
    private val tempDir: String
    /**
     * Receives the study request result, both live and cached, and turns it into a button update.
     */
    private val resultListener = object : HttpOnNextListener<Marker>() {
        override fun onNext(marker: Marker?) {
            handleMarker(marker)
        }

        // Any non-null marker counts as success: the status becomes "1" and the button turns into
        // the exam entry. A null marker changes nothing.
        fun handleMarker(marker: Marker?) {
            if (marker != null) {
                trainStatus = "1";
                tv_button.setText(getResources().getString(R.string.go_to_the_exam))
                tv_button.setTextColor(getResources().getColor(R.color.exame_blue))
            }
        }

        // The cache arrives as raw JSON, so it is parsed into BaseResultEntity<Marker>.
        // ResultTypeToken supplies the full generic type, and the body goes through the same
        // onNext path as a live result.
        override fun onCacheNext(cache: String) {

            val gson = Gson()
            val markerResult = gson.fromJson<BaseResultEntity<Marker>>(cache, ResultTypeToken().type)
            onNext(markerResult.body)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    /**
     * Both paths are built once per instance from the external storage root.
     */
    init {
        documentDir = Environment.getExternalStorageDirectory().toString() + "/download/msiplan/document/"
        tempDir = Environment.getExternalStorageDirectory().toString() + "/TbsReaderTemp"
    }

    /**
     * With htmlUrl still empty, openUrl would find no match and show neither viewer, which is why
     * initViews comes first.
     */
    override fun onCreate(paramBundle: Bundle?) {
        super.onCreate(paramBundle)
        setContentView(R.layout.activity_train_info)
        initViews()
        initClickListeners()
        setScreenBrightness()
        openUrl(htmlUrl)
    }

    /**
     * The reader must exist before loadDocument runs, because openTbsFile calls preOpen on it; -1
     * by -1 makes it fill the container.
     */
    fun showTbsView() {
        tbsView.setVisibility(View.VISIBLE)
        web_view.setVisibility(View.GONE)
        tbsReaderView = TbsReaderView(this, this)
        tbsView.addView(tbsReaderView, RelativeLayout.LayoutParams(-1, -1))
        loadDocument()
    }

    /**
     * The button is hidden here and appears again only once the page has been scrolled to its end,
     * as watched by setScrollListener.
     */
    fun showWebView() {
        tv_button.setVisibility(View.GONE)
        tbsView.setVisibility(View.GONE)
        web_view.setVisibility(View.VISIBLE)
        web_view.loadUrl(htmlUrl)
        //支持js
        web_view.getSettings().setJavaScriptEnabled(true)
        web_view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        web_view.getSettings().setLoadWithOverviewMode(true)
        web_view.getSettings().setSupportZoom(true)
        web_view.getSettings().setUseWideViewPort(true)
        web_view.getSettings().setBuiltInZoomControls(true)
        web_view.setWebViewClient(ReaderWebViewClient())
        setScrollListener()
    }

    fun setScrollListener() {
        // Compares the zoomed content height with the bottom edge of the visible area. For
        // example, content 2000 at scale 1.5 gives 3000, and scrollY 2200 plus height 800 gives
        // 3000, so the difference is 0 and the button is shown. Nothing hides it again.
        web_view.setOnCustomScroolChangeListener(object : FoundWebView.OnCustomScrollChangeListener {
            override fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int) {
                val webViewContentHeight = web_view.getContentHeight() * web_view.getScale()//webview的高度
                val webViewHeight = web_view.getHeight()
                val webViewCurrentHeight =
                    (web_view.getScrollY() + webViewHeight).toFloat()//当前webview的高度
                System.out.println("webViewContentHeight=$webViewContentHeight")
                System.out.println("webViewCurrentHeight=$webViewCurrentHeight")
                if (webViewContentHeight - webViewCurrentHeight == 0f) {
                    tv_button.setVisibility(View.VISIBLE)
                }
            }
        })
    }

    /**
     * Sets the button label from the extras. A missing examineId or a missing dateState leaves the
     * layout's default label. An empty examineId, or a dateState of "false", shows the course as
     * over. Otherwise trainStatus "0", "1" or "2" picks the label.
     */
    private fun initViews() {
        top_title.setVisibility(View.VISIBLE)
        top_title.setText(intent.getStringExtra("trainName"))
        trainStatus = intent.getStringExtra("trainStatus");
        htmlUrl = intent.getStringExtra("htmlUrl")

        if (intent.getStringExtra("examineId") != null) {
            if (intent.getStringExtra("examineId").length == 0) {
                tv_button.setText(getResources().getString(R.string.this_course_is_over))
                tv_button.setBackgroundColor(getResources().getColor(R.color.shotgun_order_light_gray))
            } else {
                if (intent.getStringExtra("dateState") != null) {
                    if (!intent.getStringExtra("dateState").equals("false")) {
                        if (trainStatus != null) {
                            when (trainStatus) {
                                "0" -> {
                                    tv_button.setText(getResources().getString(R.string.havcompleted_the_course))
                                    tv_button.setTextColor(getResources().getColor(R.color.red))
                                }
                                "1" -> {
                                    tv_button.setText(getResources().getString(R.string.go_to_the_exam))
                                    tv_button.setBackgroundColor(getResources().getColor(R.color.exame_blue))
                                }
                                "2" -> {
                                    tv_button.setText(getResources().getString(R.string.this_course_is_over))
                                    tv_button.setBackgroundColor(getResources().getColor(R.color.shotgun_order_light_gray))
                                }
                            }
                        }
                    } else {
                        tv_button.setText(getResources().getString(R.string.this_course_is_over))
                        tv_button.setBackgroundColor(getResources().getColor(R.color.shotgun_order_light_gray))
                    }
                }
            }
        }
    }

    /**
     * Back simply finishes. The action button repeats the checks made in initViews, but it acts on
     * the current trainStatus, which a study result may have changed since then.
     */
    private fun initClickListeners() {
        back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        tv_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (intent.getStringExtra("examineId") != null) {
                    if (intent.getStringExtra("examineId").length == 0) {
                        tv_button.setText(getResources().getString(R.string.this_course_is_over))
                        tv_button.setBackgroundColor(getResources().getColor(R.color.shotgun_order_light_gray))
                    } else {
                        if (intent.getStringExtra("dateState") != null) {
                            if (!intent.getStringExtra("dateState").equals("false")) {
                                if (trainStatus != null) {
                                    when (trainStatus) {
                                        "0" -> {
                                            if (trainStatus.equals("0")) {
                                                // Status "0" posts a study request for trainId. Once
                                                // its result arrives, later taps fall into the "1"
                                                // branch.
                                                val studyTrainRequestModel = StudyTrainRequestModel(intent.getStringExtra("trainId"))
                                                requestStudy(studyTrainRequestModel)
                                            }
                                        }
                                        "1" -> {
                                            if (trainStatus.equals("1")) {
                                                if (intent.getStringExtra("examineId") != null) {
                                                    // The extras are read into locals first, because the
                                                    // local named intent declared below hides the
                                                    // activity's intent from that point on.
                                                    val examineId = intent.getStringExtra("examineId")
                                                    val trainName = intent.getStringExtra("trainName")
                                                    val trainId = intent.getStringExtra("trainId")
                                                    val intent = Intent(
                                                        this@TrainInfoActivity,
                                                        ExamHomePageActivity::class.java
                                                    )
                                                    intent.putExtra("examineId", examineId)
                                                    Log.e("examineId11", examineId)
                                                    intent.putExtra("trainName", trainName)
                                                    intent.putExtra("trainId", trainId)
                                                    startActivity(intent)
                                                }
                                            }
                                        }

                                        "2" -> if (trainStatus.equals("2")) {

                                        }
                                    }

                                }
                            } else {
                                tv_button.setText(getResources().getString(R.string.this_course_is_over))
                                tv_button.setBackgroundColor(getResources().getColor(R.color.shotgun_order_light_gray))
                            }

                        }

                    }
                }


            }

        })
    }

    /**
     * On API 23 and above, if the app may not write system settings, this opens the system screen
     * that grants the permission and leaves the brightness alone this time. If the app may write
     * them, it saves the current brightness and writes 40. Below API 23 nothing happens, and any
     * exception is only printed.
     */
    fun setScreenBrightness() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(this)) {
                    val intent = Intent("android.settings.action.MANAGE_WRITE_SETTINGS")
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    savedBrightness = Settings.System.getInt(
                        getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS,
                        -1
                    )
                    Settings.System.putInt(
                        getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS,
                        40
                    );
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the label saved when a download began; it is empty if no download has started.
     */
    fun getButtonText(): String {
        return buttonText
    }

    /**
     * fileName is taken from the last "/" onwards, so it keeps the slash. For "a/b/c/d/e.pdf" it
     * is "/e.pdf", and File(documentDir, "/e.pdf") still resolves inside documentDir.
     */
    private fun loadDocument() {
        val pos = htmlUrl.lastIndexOf("/")
        val len = htmlUrl.length
        val fileName = htmlUrl.substring(pos, len)
        Log.d("print", "---substring---" + fileName)

        // Splits on "/" and drops any trailing empty segments.
        val datas = htmlUrl.split("\\/".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()

        // Joins the last four segments, for example "b"+"c"+"d"+"e.pdf" gives "bcde.pdf", and uses
        // the result only for logging. With fewer than four segments the index goes below zero and
        // throws ArrayIndexOutOfBoundsException.
        val timeFile = datas[datas.size - 4] + datas[datas.size - 3] + datas[datas.size - 2] + datas[datas.size - 1]
        Log.d("print", "截取带时间---" + timeFile)
        val file = File(documentDir, fileName)
        if (file.exists()) {
            Log.d("print", "本地存在")
            val filePath = file.toString()
            openTbsFile(filePath, fileName)
        } else {
            buttonText = tv_button.text.toString()
            FileDownloader().setCallback(object : FileDownloader.DownloadCallback {
                override fun onProgress(totalSize: Long, progress: Long) {
                    Log.d("print", "totalSize:" + totalSize + " ," + "progress:" + progress)
                    val df = DecimalFormat("0.0")
                    // Converts bytes to megabytes with one decimal place. For example, progress
                    // 1572864 and total 5242880 appear as "1.5MB/5.0MB" after the prefix.
                    tv_button.text = "正在加载。。。" + df.format((progress / 1024.0 / 1024.0)) + "MB" + "/" + df.format((totalSize / 1024.0 / 1024.0)) + "MB"
                }

                override fun onFailure() {
                    tv_button.text = buttonText
                    Log.i("TAG", "failed")
                }

                // Opens the file at the path the downloader reports, using that file's own name to
                // find the extension.
                override fun onSuccess(filePath: String) {
                    tv_button.text = buttonText
                    Log.d("print", "下载文件成功")
                    val file = File(filePath)
                    openTbsFile(filePath, file.name)
                    Log.d("print", "" + file.name)
                }
            }).execute(htmlUrl)
        }
    }

    /**
     * Makes sure the temp folder exists before the reader opens anything; mkdir creates only the
     * last level, and a failure is only logged. The file is opened only if preOpen returns true
     * for its extension.
     */
    private fun openTbsFile(filePath: String, fileName: String) {
        val tempFile = File(tempDir)
        if (!tempFile.exists()) {
            Log.d("print", "准备创建/TbsReaderTemp！！")
            val bool = tempFile.mkdir()
            if (!bool) {
                Log.d("print", "创建/TbsReaderTemp失败！！！！！")
            }
        }
        val bundle = Bundle()
        Log.d("print", "filePath" + filePath)
        Log.d("print", "tempPath" + tempDir)
        bundle.putString("filePath", filePath)
        bundle.putString("tempPath", tempDir)
        // fileName may still start with "/" when it comes from loadDocument. That is harmless,
        // because getFileExtension keeps only the text after the first dot.
        val bool = tbsReaderView?.preOpen(getFileExtension(fileName), false)
        Log.d("print", "查看文档---" + bool)
        if (bool!!)
            tbsReaderView?.openFile(bundle)
    }

    /**
     * Returns the text after the first dot. For example, "a.tar.gz" gives "tar.gz", while "readme"
     * or an empty name gives "".
     */
    private fun getFileExtension(fileName: String): String {
        var fileName = fileName
        val extension: String
        if (TextUtils.isEmpty(fileName)) {
            Log.d("print", "paramString---->null")
            extension = ""
        } else {
            Log.d("print", "paramString:$fileName")
            val i = fileName.indexOf('.')
            if (i <= -1) {
                Log.d("print", "i <= -1")
                extension = ""
            } else {
                fileName = fileName.substring(i + 1)
                Log.d("print", "paramString.substring(i + 1)------>$fileName")
                extension = fileName
            }
        }
        return extension
    }

    /**
     * Actions reported back by the reader are ignored.
     */
    override fun onCallBackAction(action: Int?, o: Any, o1: Any) {
    }

    /**
     * The saved brightness is written back only if one was saved and the app may still write
     * system settings.
     */
    override fun onDestroy() {
        super.onDestroy()
        tbsReaderView?.onStop()
        if (savedBrightness >= 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(this)) {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, savedBrightness)
        }
    }

    /**
     * Looks for runs of word characters, then a dot, then one of the listed extensions. "docx" is
     * listed before "doc", so it matches whole, and a hyphen ends a run, so "my-file.pdf" matches
     * "file.pdf". Each match sets fileExtension and opens a viewer, for example "lesson1.pdf"
     * opens the reader. No match shows nothing.
     */
    fun openUrl(url: String) {
        val regex: String = "[\\w]+[\\.](ppt|pdf|rar|zip|docx|doc|html)"
        val compile: Pattern = Pattern.compile(regex)
        val matcher = compile.matcher(url)
        matcher.apply {
            while (matcher.find()) {
                val filePath = matcher.group()//匹配的文件url路径
                parseFileName(filePath)
                if (fileExtension.contains("html")) {
                    showWebView()
                } else {
                    showTbsView()
                }
            }

        }
    }

    /**
     * When the first dot is neither missing nor last, this sets fileExtension to the text after it
     * and returns that text; otherwise it returns the input unchanged. openUrl uses only the
     * field, not the return value.
     */
    fun parseFileName(path: String?): String? {
        var filePath: String? = path
        if (filePath != null && filePath.length > 0) {
            val place = filePath.indexOf('.')           // 指定字符在字符串中的索引位置
            if (place > -1 && place < filePath.length - 1) {
                fileExtension = filePath.substring(place + 1)
                Log.e("substring:", filePath.substring(place + 1))
                filePath = filePath.substring(place + 1)
            }
        }
        return filePath
    }
    /**
     * Builds a StudyTrainApi bound to resultListener and to this activity's lifecycle and hands it
     * to HttpManager. The response then arrives in onNext or onCacheNext.
     */
    private fun requestStudy(model: StudyTrainRequestModel) {
        val api = StudyTrainApi(this.resultListener, this as RxAppCompatActivity)
        api.setRequest(model)
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * Subclassing TypeToken keeps the generic type BaseResultEntity<Marker> at runtime, so Gson
     * can parse the cached JSON into it.
     */
    class ResultTypeToken : TypeToken<BaseResultEntity<Marker>>() {

    }
}
