/*
 * Runs a scan screen where a camera preview decodes a code into the bar-code field, the user
 * attaches a photo, and both are submitted to the server. Surface callbacks and onResume open the
 * camera driver and create a CaptureActivityHandler, and onPause quits that handler and closes the
 * driver. Decoded text goes through handleDecodeResult, which splits it on "|" into the bar code
 * and secondaryCode. A photo goes from the camera intent to onActivityResult, then to compression,
 * then to a multipart upload whose reply sets picId. Submit requires both a bar code and picId,
 * and the server reply opens one of three dialogs: SN report, success (which resets the form and
 * resumes decoding) or failure (which offers an appeal).
 */
package com.briveto.msiplan.zxing

import android.annotation.TargetApi
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Vibrator
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.util.Log
import android.view.KeyEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import cn.carbs.android.library.MDDialog

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.activity.integral.PointListActivity
import com.briveto.msiplan.activity.scan.ScanStatisticsActivity
import com.briveto.msiplan.api.request.NewUploadScanApi
import com.briveto.msiplan.api.request.ScanAppealApi
import com.briveto.msiplan.api.request.SnReportApi
import com.briveto.msiplan.config.AppConfig
import com.briveto.msiplan.model.scan.report.SnReportRequestModel
import com.briveto.msiplan.model.scan.upload.NewUploadScanModel
import com.briveto.msiplan.model.scan.upload.NewUploadScanRequestModel
import com.briveto.msiplan.model.scan.upload.UploadScanBodyModel
import com.briveto.msiplan.model.scan.upload.UploadScanRequestModel
import com.briveto.msiplan.model.scan.upload.UploadScanReturnModel
import com.briveto.msiplan.model.store.photo.upload.UploadImageReturnModel
import com.briveto.msiplan.model.sugar.login.LoginModel
import com.briveto.msiplan.util.PreferenceUtil
import com.briveto.msiplan.zxing.camera.CameraManager
import com.briveto.msiplan.zxing.decoding.CaptureActivityHandler
import com.briveto.msiplan.zxing.decoding.InactivityTimer
import com.briveto.msiplan.zxing.view.ViewfinderView
import com.briveto.selfservice.model.Marker

import org.jetbrains.anko.toast

import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Calendar
import java.util.Vector
import java.util.concurrent.TimeUnit

import me.xiaosai.imagecompress.ImageCompress

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * Implements SurfaceHolder.Callback so the camera can only be opened once the preview surface
 * exists.
 */
class NewCaptureActivity : BaseActivity(), SurfaceHolder.Callback {

    /**
     * When true, the compressed photo is uploaded at once to obtain picId; otherwise the photo is
     * only previewed and picId gets a one-space value. Set from checkDayOfMonth in onCreate.
     */
    private var uploadImmediately = false

    /**
     * Created in openCameraDriver only when null and quit and cleared in onPause, so a
     * pause/resume cycle builds a fresh handler instead of reusing a quit one.
     */
    private var captureHandler: CaptureActivityHandler? = null

    private var viewfinderView: com.briveto.msiplan.zxing.view.ViewfinderView? = null

    /**
     * True from surface creation until surfaceDestroyed; the surface callbacks and onResume check
     * it so the driver is opened once per surface.
     */
    private var hasSurface: Boolean = false

    private var decodeFormats: Vector<BarcodeFormat>? = null

    private var characterSet: String? = null

    private var inactivityTimer: InactivityTimer? = null

    /**
     * Stays null when the ringer is not in normal mode or the beep resource fails to load, and
     * playBeepAndVibrate then skips the sound.
     */
    private var beepPlayer: MediaPlayer? = null

    private var playBeep: Boolean = false

    private var vibrate: Boolean = false

    private var surfaceView: SurfaceView? = null

    /**
     * Holds the most recently built message, exit, success or failed dialog so its own buttons can
     * dismiss it; the SN report dialog is kept separately in snReportDialog.
     */
    private var currentDialog: MDDialog? = null

    private var snReportDialog: MDDialog? = null

    private val defaultRequestCode = 1001

    /**
     * Set at the end of initCamera; onResume and onPause touch CameraManager only after it is
     * true.
     */
    private var cameraReady = false

    /**
     * First the file the camera app writes to, then replaced by the compressed file's path once
     * compression succeeds; uploadImage and the Glide previews read it.
     */
    private var imgFile: File? = null

    private var progressDialog: ProgressDialog? = null

    /**
     * Beep volume is applied to both left and right channels; vibration lasts 200 ms.
     */
    companion object {
        private val beepVolume = 0.1f
        private val vibrateDuration = 200L
    }

    /**
     * setContentView must come first because every init helper looks up views by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_capture)

        initTopBar()
        initClickListeners()
        initCamera()

        // checkDayOfMonth returns true for every day, so uploadImmediately is true after creation.
        uploadImmediately = checkDayOfMonth()
    }

    /**
     * CameraManager.init must run before any CameraManager.get() call in openCameraDriver or
     * onPause.
     */
    private fun initCamera() {
        // 初始化 CameraManager
        CameraManager.init(application)

        surfaceView = findViewById(R.id.preview_view) as SurfaceView
        viewfinderView = findViewById(R.id.viewfinder_view) as com.briveto.msiplan.zxing.view.ViewfinderView
        viewfinderView!!.setScanType(1)
        hasSurface = false
        inactivityTimer = InactivityTimer(this)

        if (hasSurface) {
            // activity在paused时但不会stopped,因此surface仍旧存在；
            // surfaceCreated()不会调用，因此在这里初始化camera
            openCameraDriver(surfaceView!!.holder, 0)
        } else {
            // 重置callback，等待surfaceCreated()来初始化camera
            Log.e("test", "addCallback()")
            // The camera is opened later from surfaceCreated or surfaceChanged once this callback
            // reports a surface.
            surfaceView!!.holder.addCallback(this)
            surfaceView!!.holder
                    .setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        }
        decodeFormats = null
        characterSet = null

        // The beep is only enabled when the ringer is in normal mode, so silent or vibrate mode
        // stays quiet; vibration is enabled either way.
        playBeep = true
        val audioService = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (audioService.ringerMode != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false
        }
        initBeepSound()
        vibrate = true

        // Marks the camera fields as set up so the lifecycle methods may use them.
        cameraReady = true
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private fun initTopBar() {
        findViewById<View>(R.id.top_title).visibility = View.VISIBLE
        (findViewById(R.id.top_title) as TextView).text = getString(R.string.main_home_page_scan)
        findViewById<View>(R.id.right_btn).visibility = View.VISIBLE
        findViewById<View>(R.id.right_btn).background = resources.getDrawable(R.mipmap.activity_capture_statistics)
    }

    private fun initClickListeners() {
        // The right top-bar button opens the scan statistics screen.
        findViewById<View>(R.id.right_btn).setOnClickListener {
            val intent = Intent(this, ScanStatisticsActivity::class.java)
            startActivity(intent)
        }

        findViewById<View>(R.id.back).setOnClickListener {
            handleBack()
        }

        findViewById<View>(R.id.btn_explain).setOnClickListener {
            val intent = Intent(this, PointListActivity::class.java)
            startActivity(intent)
        }

        // Clearing drops the decoded secondary code together with the typed bar code and asks the
        // capture handler to start decoding again.
        findViewById<View>(R.id.btn_clear).setOnClickListener {
            secondaryCode = ""
            (findViewById(R.id.bar_code) as EditText).setText("")

            restartDecoding()
        }

        // Sends a one-element list built from the bar-code field, secondaryCode and picId;
        // validateInput blocks the request when the bar code or picId is empty.
        findViewById<View>(R.id.btn_submit).setOnClickListener {
            if (validateInput()) {
                val uploadScanModel = NewUploadScanModel((findViewById(R.id.bar_code) as EditText).text.toString(),
                        secondaryCode, picId)
                val uploadScanModelList = ArrayList<NewUploadScanModel>()
                uploadScanModelList.add(uploadScanModel)
                val requestModel = NewUploadScanRequestModel(uploadScanModelList)
                requestScanUpload(requestModel)
            }
        }

        findViewById<View>(R.id.add_pic).setOnClickListener {
            openCamera()
        }
    }

    /**
     * Shared by the back arrow and the hardware back key: with a bar code entered the user must
     * confirm in the exit dialog, otherwise the screen closes at once.
     */
    private fun handleBack() {
        val barCode = findViewById(R.id.bar_code) as EditText

        if (barCode.text.isNotEmpty()) {
            showExitDialog()
        } else {
            finish()
        }
    }

    /**
     * If the surface survived the pause, no surface callback will fire again, so the camera is
     * reopened here; otherwise surfaceCreated does it.
     */
    override fun onResume() {
        super.onResume()
        if (cameraReady && hasSurface) {
            openCameraDriver(surfaceView!!.holder, 0)
        }
    }

    /**
     * The handler is quit and nulled before the driver closes so openCameraDriver builds a new one
     * on the next resume.
     */
    override fun onPause() {
        super.onPause()
        if (cameraReady) {
            if (captureHandler != null) {
                captureHandler!!.quit()
                captureHandler = null
            }
            CameraManager.get().closeDriver()
        }
    }

    override fun onDestroy() {
        inactivityTimer?.shutdown()
        super.onDestroy()
    }

    /**
     * Hands photo capture to the system camera app and waits for onActivityResult with
     * captureRequestCode.
     */
    private fun openCamera() {
        val startCameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val file = File(imageCacheDir)
        if (!file.exists()) {
            file.mkdirs()
        }
        // The file name is fixed, so every capture overwrites the same file in the cache
        // directory.
        imgFile = File(imageCacheDir, imageFileName)
        Log.e("test", "imgFile path==" + imgFile!!.absolutePath)
        if (Build.VERSION.SDK_INT >= 24) {
            startCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(applicationContext,
                            "com.briveto.msiplan.fileProvider", imgFile))
            startCameraIntent
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        } else {
            startCameraIntent
                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile))
        }
        startActivityForResult(startCameraIntent, captureRequestCode)
    }

    /**
     * Request code 1 ties the camera intent to the check in onActivityResult.
     */
    private val captureRequestCode by lazy {
        1
    }

    /**
     * 处理扫描结果
     */
    fun handleDecodeResult(result: Result, barcode: Bitmap) {
        // Restarts the inactivity timer and plays the beep and vibration before the text is
        // parsed.
        inactivityTimer?.onActivity()
        playBeepAndVibrate()
        // Example: "A|B|C|D|E|F" puts A in the bar-code field and F in secondaryCode, "A|B" gives
        // A and leaves secondaryCode unchanged, and text without "|" goes into the field whole.
        var finalTracker = ""
        if (result.text.contains("|")) {
            val results = result.text.split("|")
            Log.e("test", "result.text==" + result.text)
            Log.e("test", "results.size==" + results.size)
            if (results.isNotEmpty()) {
                finalTracker = results[0]
            }
            if (results.size > 5) {
                // secondaryCode is only overwritten here, so a shorter code keeps the previous
                // value until btn_clear or the success dialog clears it.
                secondaryCode = results[5]
                Log.e("test", "" + secondaryCode)
            }
        } else {
            finalTracker = result.text
        }
        Log.e("test", "" + result.text)
        Log.e("test", "" + finalTracker)
        (findViewById(R.id.bar_code) as EditText).setText(finalTracker)

        // Opens the message dialog after each decode.
        showMessageDialog("")
    }

    /**
     * Replaces the currentDialog reference, so a dialog built earlier can no longer be dismissed
     * through it.
     */
    fun showMessageDialog(msg: String) {
        currentDialog = MDDialog.Builder(this@NewCaptureActivity)
                .setMessages(arrayOf(msg))
                .setTitle("")
                .setNegativeButton(View.OnClickListener {
                })
                .setShowNegativeButton(false)
                .setPositiveButton(View.OnClickListener {

                })
                .setWidthMaxDp(600)
                .setShowTitle(true)
                .setShowButtons(true)
                .create()

        currentDialog?.show()
    }

    /**
     * 初始化Camera
     */
    private fun openCameraDriver(surfaceHolder: SurfaceHolder, flags: Int) {
        // Any IOException or RuntimeException from opening the driver returns before a handler is
        // created, so no decoding runs until the next successful open.
        try {
            CameraManager.get().openDriver(surfaceHolder)
        } catch (ioe: IOException) {
            return
        } catch (e: RuntimeException) {
            return
        }
        // Every caller in this class passes 0 for flags; decodeFormats and characterSet are the
        // null values set in initCamera.
        if (captureHandler == null) {
            captureHandler = CaptureActivityHandler(this, decodeFormats,
                    characterSet, flags)
        }
    }

    /**
     * surfaceChanged and surfaceCreated both open the camera when hasSurface is false, and
     * whichever runs first sets the flag so the other does nothing.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int,
                       height: Int) {
        Log.e("test", "surfaceChanged()")
        if (!hasSurface) {
            hasSurface = true
            openCameraDriver(holder, 0)
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        Log.e("test", "surfaceCreated()")
        if (!hasSurface) {
            hasSurface = true
            openCameraDriver(holder, 0)
        }
    }

    /**
     * Only clears the flag; the driver itself is closed in onPause.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        Log.e("test", "surfaceDestroyed()")
        hasSurface = false
    }

    /**
     * Exposes the capture handler typed as a plain Handler, null while the camera is closed.
     */
    val handler: Handler? get() = captureHandler

    /**
     * 更新扫描取景框
     */
    fun drawViewfinder() {
        viewfinderView?.drawViewfinder()
    }

    fun getViewfinderView(): ViewfinderView? {
        return viewfinderView
    }

    /**
     * Rewinds the beep after each play so the next start() plays it from the beginning.
     */
    private val beepCompletionListener = MediaPlayer.OnCompletionListener { mediaPlayer -> mediaPlayer.seekTo(0) }

    /**
     * 初始化扫描成功时播放的提示音
     */
    private fun initBeepSound() {
        // Runs once: the player is only built when beeps are enabled and no player exists yet, and
        // the volume keys are routed to the music stream it plays on.
        if (playBeep && beepPlayer == null) {
            volumeControlStream = AudioManager.STREAM_MUSIC
            beepPlayer = MediaPlayer()
            beepPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
            beepPlayer!!.setOnCompletionListener(beepCompletionListener)

            val file = resources.openRawResourceFd(R.raw.beep)
            try {
                beepPlayer!!.setDataSource(file.fileDescriptor,
                        file.startOffset, file.length)
                // The descriptor can be closed after setDataSource has taken the offset and length
                // it needs.
                file.close()
                beepPlayer!!.setVolume(beepVolume, beepVolume)
                beepPlayer!!.prepare()
            } catch (e: IOException) {
                // A load failure leaves no player, which turns off the beep for this screen.
                beepPlayer = null
            }

        }
    }

    private fun playBeepAndVibrate() {
        if (playBeep && beepPlayer != null) {
            // Without a player only the vibration runs.
            beepPlayer!!.start()
        }
        if (vibrate) {
            val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(vibrateDuration)
        }
    }

    /**
     * 让解码过程再次开始
     */
    private fun restartDecoding() {
        // Does nothing while the camera is closed, because captureHandler is then null.
        captureHandler?.restart()
    }

    /**
     * The reply arrives in scanUploadListener, which picks the dialog to show.
     */
    private fun requestScanUpload(requestModel: NewUploadScanRequestModel) {
        val uploadScanAPI = NewUploadScanApi(scanUploadListener, this)
        uploadScanAPI.setRequestModel(requestModel)
        HttpManager.getInstance().doHttpDeal(uploadScanAPI)
    }

    /**
     * Sends the appeal for the rejected serial numbers; retryUploadListener closes the screen when
     * a result arrives.
     */
    private fun requestUpload(requestModel: UploadScanRequestModel) {
        val uploadScanAPI = ScanAppealApi(retryUploadListener, this)
        uploadScanAPI.setRequestModel(requestModel)
        HttpManager.getInstance().doHttpDeal(uploadScanAPI)
    }

    private fun showExitDialog() {
        // The layout's own confirm and cancel buttons replace the dialog's built-in buttons, which
        // are hidden below.
        currentDialog = MDDialog.Builder(this@NewCaptureActivity)
                .setContentView(R.layout.dialog_scan_exit)
                .setContentViewOperator { contentViewHolder ->
                    val exit = contentViewHolder.findViewById(R.id.btn_confirm) as TextView
                    val cancel = contentViewHolder.findViewById(R.id.btn_cancel) as TextView
                    exit.setOnClickListener {
                        currentDialog?.dismiss()
                        finish()
                    }
                    cancel.setOnClickListener {
                        currentDialog?.dismiss()
                    }
                }
                .setNegativeButton(View.OnClickListener {
                })
                .setShowNegativeButton(false)
                .setPositiveButton(View.OnClickListener {

                })
                .setWidthMaxDp(600)
                .setShowTitle(false)
                .setShowButtons(false)
                .create()

        currentDialog?.show()
    }

    /**
     * Routes upload replies, live or cached, into onUploadResult.
     */
    private var scanUploadListener: HttpOnNextListener<*> = object : HttpOnNextListener<UploadScanReturnModel>() {
        override fun onNext(result: UploadScanReturnModel?) {
            onUploadResult(result)
        }

        override fun onCacheNext(cache: String) {
            // Gson needs the TypeToken subclass to keep the generic BaseResultEntity type, which
            // plain class literals lose.
            var model: BaseResultEntity<UploadScanReturnModel> = Gson().fromJson(cache, UploadScanResultTypeToken().type)
            onNext(model.body)
        }

        fun onUploadResult(model: UploadScanReturnModel?) {
            // A null body opens no dialog.
            if (model != null) {
                // isExist equal to "1" takes priority over any error list and opens the SN report
                // dialog.
                if (model.isExist != null && "1" == model.isExist) {
                    showSnReportDialog()
                } else if (model.errorSNList == null || model.errorSNList!!.size == 0) {
                    showScanSuccessDialog()
                } else {
                    errorSnList.clear()
                    errorSnList.addAll(model.errorSNList!!)
                    showScanFailedDialog()
                }
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    /**
     * Handles the appeal reply: both a live and a cached result close the screen after a toast.
     */
    private var retryUploadListener: HttpOnNextListener<*> = object : HttpOnNextListener<Marker>() {
        override fun onNext(result: Marker?) {
            onSelfServiceResult(result)
        }

        override fun onCacheNext(cache: String) {
            var model: BaseResultEntity<Marker> = Gson().fromJson(cache, SelfServiceResultTypeToken().type)
            onNext(model.body)
        }

        fun onSelfServiceResult(model: Marker?) {
            toast("")
            finish()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    /**
     * Confirming resets secondaryCode, picId, the bar-code field and the photo icon, then restarts
     * decoding so the next item can be scanned.
     */
    private fun showScanSuccessDialog() {
        currentDialog = MDDialog.Builder(this@NewCaptureActivity)
                .setContentView(R.layout.dialog_scan_success)
                .setContentViewOperator { contentViewHolder ->
                    val success = contentViewHolder.findViewById(R.id.btn_confirm) as TextView
                    success.setOnClickListener {
                        currentDialog?.dismiss()
                        secondaryCode = ""
                        picId = ""
                        (findViewById(R.id.bar_code) as EditText).setText("")
                        (findViewById(R.id.add_pic) as ImageView).setImageResource(R.mipmap.produce_scan_add_pic_icon)

                        restartDecoding()
                    }
                }
                .setNegativeButton(View.OnClickListener {
                })
                .setShowNegativeButton(false)
                .setPositiveButton(View.OnClickListener {

                })
                .setWidthMaxDp(600)
                .setShowTitle(false)
                .setShowButtons(false)
                .create()

        currentDialog?.show()
    }

    /**
     * Filled only by onUploadResult and cleared before each fill, so an appeal always sends the
     * latest rejected items.
     */
    private var errorSnList = java.util.ArrayList<UploadScanBodyModel>()

    private fun showScanFailedDialog() {
        currentDialog = MDDialog.Builder(this@NewCaptureActivity)
                .setContentView(R.layout.dialog_scan_failed)
                .setContentViewOperator { contentViewHolder ->
                    val exit = contentViewHolder.findViewById(R.id.btn_confirm) as TextView
                    val appeal = contentViewHolder.findViewById(R.id.btn_appeal) as TextView
                    exit.setOnClickListener {
                        currentDialog?.dismiss()
                        finish()
                    }
                    appeal.setOnClickListener {
                        currentDialog?.dismiss()
                        // The appeal reuses the rejected entries exactly as the server returned
                        // them.
                        val requestModel = UploadScanRequestModel(errorSnList)
                        requestUpload(requestModel)
                    }
                }
                .setNegativeButton(View.OnClickListener {
                })
                .setShowNegativeButton(false)
                .setPositiveButton(View.OnClickListener {

                })
                .setWidthMaxDp(600)
                .setShowTitle(false)
                .setShowButtons(false)
                .create()

        currentDialog?.show()
    }

    /**
     * Set by uploadImage from the server reply, or to a one-space value when the photo is not
     * uploaded; the success dialog clears it.
     */
    private var picId = ""
    /**
     * Filled from the sixth "|"-separated field of a decoded code and sent with the bar code on
     * submit.
     */
    private var secondaryCode = ""

    /**
     * Checks the bar code before the photo, so only the first missing item's toast is shown.
     */
    private fun validateInput(): Boolean {
        val barCode = findViewById(R.id.bar_code) as EditText
        if (barCode.text.isEmpty()) {
            val message = resources.getString(R.string.product_scan_bar_code_is_empty)
            this@NewCaptureActivity.toast(message)
            return false
        }
        if (picId.isEmpty()) {
            val message = resources.getString(R.string.product_scan_pic_is_empty)
            this@NewCaptureActivity.toast(message)
            return false
        }
        return true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // The hardware back key is consumed and handled like the back arrow.
            KeyEvent.KEYCODE_BACK -> {
                handleBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == captureRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // If imgFile was lost (for example after the activity was recreated), the same
                // fixed path used by openCamera is rebuilt.
                compressAndUpload(imgFile ?: File(imageCacheDir, imageFileName).also { imgFile = it });
            } else {
                Toast.makeText(applicationContext, "", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Shows a non-cancelable progress dialog that stays up until the preview is shown or
     * uploadImage's callbacks dismiss it.
     */
    private fun compressAndUpload(file: File) {
        progressDialog = ProgressDialog(this)
        progressDialog!!.setMessage("")
        progressDialog!!.setCancelable(false)
        if (!progressDialog!!.isShowing) {
            progressDialog!!.show()
        }
        ImageCompress.with(this).load(file.path).setTargetDir(imageCacheDir).
                ignoreBy(150).setOnCompressListener(object : ImageCompress.OnCompressListener {
            override fun onStart() {
                Log.e("compress", "onStart")
            }

            // The compressed file replaces imgFile, so both the upload and the preview use it.
            override fun onSuccess(filePath: String) {
                Log.e("compress", "onSuccess=" + filePath)
                imgFile = File(filePath)
                if (uploadImmediately) { // 直接上传到服务器
                    uploadImage()
                } else {
                    // The one-space value is non-empty, so validateInput accepts the photo without
                    // a server id.
                    picId = " "
                    runOnUiThread {
                        if (progressDialog!!.isShowing) {
                            progressDialog?.dismiss()
                        }
                        Glide.with(this@NewCaptureActivity)
                                .load(imgFile)
                                .into(findViewById(R.id.add_pic) as ImageView)
                    }
                }
            }

            // Compression failure falls back to the uncompressed capture still held in imgFile,
            // following the same upload-or-preview choice as onSuccess.
            override fun onError(e: Throwable) {
                if (uploadImmediately) { // 直接上传到服务器
                    uploadImage()
                } else {
                    picId = " "
                    runOnUiThread {
                        if (progressDialog!!.isShowing) {
                            progressDialog?.dismiss()
                        }
                        Glide.with(this@NewCaptureActivity)
                                .load(imgFile)
                                .into(findViewById(R.id.add_pic) as ImageView)
                    }
                }
                e.printStackTrace()
                Log.e("compress", "onError")
            }
        }).launch()
    }

    private fun uploadImage() {
        // The token of the first stored login goes in the Authorization header; with no stored
        // login the header value stays blank.
        val loginModel = LoginModel.first(LoginModel::class.java)
        var authorization = ""
        if (loginModel != null) {
            authorization = loginModel.token
        }

        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        // The photo is sent under the "file" part with an image/png media type together with a
        // THUMBNAIL mode name.
        builder.addFormDataPart("file", imgFile?.name,
                RequestBody.create(MediaType.parse("image/png"), imgFile))
        builder.addFormDataPart("modeName", "THUMBNAIL")
        builder.addFormDataPart("", "102")
        val requestBody = builder.build()

        val request = Request.Builder().url(AppConfig.serverUrl + "app/uploadFile1122")
                .post(requestBody)
                .header("Authorization", authorization)
                .header("deviceResource", "0")
                .build()
        // Only the write timeout is raised to 20 s, leaving room for the photo body.
        val okHttpClient = OkHttpClient().newBuilder()
                .writeTimeout(20, TimeUnit.SECONDS)
                .build()
        val call = okHttpClient.newCall(request)
        // The request runs asynchronously and its callbacks run off the main thread, so each
        // dialog, toast or Glide call is posted with runOnUiThread.
        call.enqueue(object : Callback {
            override fun onFailure(call: Call?, e: IOException?) {
                e!!.printStackTrace()
                runOnUiThread {
                    progressDialog?.dismiss()
                    Toast.makeText(applicationContext, "", Toast.LENGTH_SHORT).show()
                }

            }

            override fun onResponse(call: Call?, response: Response?) {
                // The progress dialog is dismissed for every response, successful or not.
                runOnUiThread {
                    progressDialog?.dismiss()
                }
                if (response!!.isSuccessful) {
                    val str = response.body().string()
                    val uploadImageReturnModel = Gson().fromJson(str, UploadImageReturnModel::class.java)
                    // An empty or bodyless reply leaves picId unchanged, so validateInput still
                    // blocks submit.
                    if (uploadImageReturnModel != null && uploadImageReturnModel.body != null) {
                        picId = uploadImageReturnModel.body.picId
                        runOnUiThread {
                            Glide.with(this@NewCaptureActivity)
                                    .load(imgFile)
                                    .into(findViewById(R.id.add_pic) as ImageView)
                        }
                    }
                } else {
                    runOnUiThread {
                        Toast.makeText(applicationContext, "", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }

    /**
     * The cache directory lives under external storage at account/icon_cache/; openCamera creates
     * it on first use and compression writes there too.
     */
    private val accountDir = Environment.getExternalStorageDirectory().path + "/account/"
    private val iconCacheDir = "icon_cache/"
    private val imageCacheDir = accountDir + iconCacheDir
    private val imageFileName = "faceImage111.jpeg"

    /**
     * Reads and logs the day of the month but returns true whatever the day is.
     */
    private fun checkDayOfMonth(): Boolean {
        val calendar = Calendar.getInstance()
        var day = calendar.get(Calendar.DAY_OF_MONTH)
        Log.e("test", "day==" + day)
        return true
    }

    /**
     * Assigned in the init block at the end of the class, which runs during construction, so it is
     * set before any dialog can call requestSnReport.
     */
    private lateinit var snReportListener: HttpOnNextListener<*>

    /**
     * Collects a text report about the scanned serial number; the dialog stays open until a
     * non-empty report is sent or it is cancelled.
     */
    private fun showSnReportDialog() {
        snReportDialog = MDDialog.Builder(this@NewCaptureActivity)
                .setContentView(R.layout.dialog_sn_report)
                .setContentViewOperator { contentViewHolder ->
                    val exit = contentViewHolder.findViewById(R.id.btn_exit) as TextView
                    val cancel = contentViewHolder.findViewById(R.id.btn_cancel) as TextView
                    val reportContent = contentViewHolder.findViewById(R.id.report_content) as EditText

                    exit.setOnClickListener {
                        if (reportContent.text.isEmpty()) {
                            val message = resources.getString(R.string.product_scan_report_content_not_null)
                            this@NewCaptureActivity.toast(message)
                        } else {
                            // The promoter id comes from the "account" preference and the serial
                            // number from the current bar-code field.
                            val promoterId = PreferenceUtil.get(applicationContext,
                                    "account", "")
                            val sn = (findViewById(R.id.bar_code) as EditText).text.toString()
                            val requestBody = SnReportRequestModel(sn,
                                    promoterId.toString(), reportContent.text.toString())
                            requestSnReport(requestBody)
                            snReportDialog?.dismiss()
                        }
                    }
                    cancel.setOnClickListener {
                        snReportDialog?.dismiss()
                    }
                }
                .setNegativeButton(View.OnClickListener {
                })
                .setShowNegativeButton(false)
                .setPositiveButton(View.OnClickListener {

                })
                .setWidthMaxDp(600)
                .setShowTitle(false)
                .setShowButtons(false)
                .create()

        snReportDialog?.show()
    }

    /**
     * The reply goes to snReportListener, whose result handler takes no action.
     */
    private fun requestSnReport(model: SnReportRequestModel) {
        val snReportAPI = SnReportApi(snReportListener, this)
        snReportAPI.setRequestModel(model)
        HttpManager.getInstance().doHttpDeal(snReportAPI)
    }

    /**
     * Builds the SN report listener; both live and cached replies reach onResult, which does
     * nothing.
     */
    init {
        snReportListener = object : HttpOnNextListener<Marker>() {
            override fun onNext(result: Marker?) {
                onResult(result)
            }

            override fun onCacheNext(cache: String) {
                var model: BaseResultEntity<Marker> = Gson().fromJson(cache, NoOpResultTypeToken().type)
                onNext(model.body)
            }

            private fun onResult(model: Marker?) {

            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onCancel() {
                super.onCancel()
            }
        }
    }
}
