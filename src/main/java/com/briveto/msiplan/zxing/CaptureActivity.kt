/*
 * Runs a camera barcode scanner screen. Once the camera permission is confirmed it sets up the
 * camera manager, preview surface, beep and vibration, and when a code is decoded it returns that
 * code to the caller and closes. Opening the camera waits for both the surface and initCamera,
 * tracked by hasSurface and cameraReady, and onPause and onResume close and reopen it. A second
 * path keeps scanList and submitList side by side, lets an entry be edited in a dialog, and
 * uploads submitList. When the server reports rejected serial numbers, it offers to send those as
 * an appeal. All dialogs share the single dialog field so their buttons can dismiss whichever one
 * is showing.
 */
package com.briveto.msiplan.zxing

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.KeyEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.EditText
import android.widget.TextView

import cn.carbs.android.library.MDDialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.activity.scan.ScanStatisticsActivity
import com.briveto.msiplan.adapter.scan.ScanResultAdapter
import com.briveto.msiplan.api.request.ScanAppealApi
import com.briveto.msiplan.api.request.UploadScanCodeApi
import com.briveto.msiplan.model.scan.upload.UploadScanBodyModel
import com.briveto.msiplan.model.scan.upload.UploadScanModel
import com.briveto.msiplan.model.scan.upload.UploadScanRequestModel
import com.briveto.msiplan.model.scan.upload.UploadScanReturnModel
import com.briveto.msiplan.zxing.camera.CameraManager
import com.briveto.msiplan.zxing.decoding.CaptureActivityHandler
import com.briveto.msiplan.zxing.decoding.InactivityTimer
import com.briveto.msiplan.zxing.view.ViewfinderView
import com.briveto.selfservice.model.Marker
import com.briveto.selfservice.recyclerview.FullyLinearLayoutManager

import java.io.IOException
import java.util.Vector

import kotlinx.android.synthetic.main.activity_capture.*
import org.jetbrains.anko.toast

import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

/**
 * 扫码页面
 */
class CaptureActivity : BaseActivity(), SurfaceHolder.Callback {

    /**
     * Decoding handler created by openCamera once the driver opens; onPause sets it back to null
     * so the next open builds a fresh one.
     */
    private var captureHandler: CaptureActivityHandler? = null
    var viewfinderView: ViewfinderView? = null
        private  set
    /**
     * True between surface creation and destruction; stops the camera from being opened twice when
     * both surfaceCreated and surfaceChanged fire.
     */
    private var hasSurface: Boolean = false
    private var decodeFormats: Vector<BarcodeFormat>? = null
    private var characterSet: String? = null
    private var inactivityTimer: InactivityTimer? = null
    private var beepPlayer: MediaPlayer? = null
    /**
     * The beep plays only when the ringer was in normal mode at the time initCamera ran.
     */
    private var playBeep: Boolean = false

    private var vibrate: Boolean = false
    private var surfaceView: SurfaceView? = null

    /**adpater*/
    private var scanAdapter:ScanResultAdapter? = null
    /**弹窗*/
    private var dialog: MDDialog? = null

    /**
     * Last decoded code; keeps its previous value when a prefixed scan has no '-' part.
     */
    private var barCode:String? = null
    private var scanIndex:Int = 0

    /**
     * Set at the end of initCamera; until then onResume and onPause leave the camera alone, since
     * the permission may still be pending.
     */
    private var cameraReady = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_capture)
        initTitleBar()
        initClickListeners()
        initScanList()
        Log.e("test","CaptureActivity onCreate()")

        // Camera setup runs here, or from onRequestPermissionsResult when the permission has to be
        // requested first.
        checkCameraPermission()
    }

    /**
     * 初始化相机相关等
     */
    private fun initCamera() {
        // CameraManager must be initialised before openCamera and onPause call
        // CameraManager.get().
        CameraManager.init(application)

        surfaceView = findViewById(R.id.preview_view) as SurfaceView
        viewfinderView = findViewById(R.id.viewfinder_view) as ViewfinderView
        viewfinderView?.setScanType(1)
        hasSurface = false
        inactivityTimer = InactivityTimer(this)
        val surfaceHolder = surfaceView!!.holder
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            openCamera(surfaceHolder,0)
        } else {
            // Install the callback and wait for surfaceCreated() to init
            // the camera.
            surfaceHolder.addCallback(this)
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        }
        decodeFormats = null
        characterSet = null
        playBeep = true
        // A silent or vibrate ringer mode turns the beep off, so initBeep then creates no player.
        val audioService = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (audioService.ringerMode != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false
        }
        initBeep()
        vibrate = true

        // Set last, so onResume and onPause act only after every field above has been set.
        cameraReady = true
    }

    private fun checkCameraPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //如果 API level 是大于等于 23(Android 6.0) 时
            //判断是否具有权限；
            var havePermission:Int = ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.CAMERA)
            Log.e("test","checkCallPhonePermission=="+havePermission)
            // Request code 1001 links the user's answer back to the check in
            // onRequestPermissionsResult.
            if(havePermission != PackageManager.PERMISSION_GRANTED){
                //没有权限,申请权限
                ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.CAMERA),
                        permissionRequestCode
                )

            }else{
                //有权限,直接执行
                initCamera()
            }
        } else {
            //如果 API level 是小于23(6.0) 时，直接执行
            initCamera()
        }
    }

    // 申请权限回调
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

        // An empty grantResults, as when the request is interrupted, counts as a denial: the
        // screen shows a toast and closes.
        if(requestCode == permissionRequestCode){
            //如果回调码与相机权限的请求码一致
            if(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                //用户同意,执行操作
                initCamera()
            }else{
                //用户未同意，给出toast
                toast("相机权限不开启，无法扫码，请去系统设置中开启相机权限!")
                finish()
            }
        }else{
            //其他权限代码
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }

    }

    /**
     * 初始化标题栏
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private fun initTitleBar(){
        left_title.visibility = View.VISIBLE
        left_title.text = getString(R.string.main_home_page_scan)
        right_btn.visibility = View.VISIBLE
        right_btn.background = resources.getDrawable(R.mipmap.activity_capture_statistics)
    }


    /**
     * 扫码结果列表初始化
     */
    private fun initScanList(){
        val layoutManager = FullyLinearLayoutManager(applicationContext, 1, false)
        scan_list.layoutManager = layoutManager
        // The adapter is bound to scanList itself, so changes to that list appear after
        // notifyDataSetChanged.
        scanAdapter = ScanResultAdapter(R.layout.item_scan_result_list,scanList)
        // Tapping a child view in a row opens the edit dialog for that row's position.
        scanAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                showEditDialog(position)
            }
        })
        scan_list.adapter = scanAdapter
    }
    /**
     * 标题栏事件处理
     */
    private fun initClickListeners(){
        right_btn.setOnClickListener {
            // Opens the scan statistics screen from the title bar's right button.
            val intent = Intent(this, ScanStatisticsActivity::class.java)
            startActivity(intent)
        }

        back.setOnClickListener {
            //退出事件
            handleBack()
        }

        //产品标签说明
        btn_explain.setOnClickListener(ExplainClickListener.instance)
        //清除
        btn_clear.setOnClickListener {
            // Both lists are cleared together because edits index them by the same position.
            scanList.clear()
            submitList.clear()
            scanIndex = 0
            scanAdapter?.notifyDataSetChanged()
        }

        //提交
        btn_submit.setOnClickListener {
            //请求接口
            startUploadScan(UploadScanRequestModel(submitList))
        }
    }

    /**
     * 处理退出事件
     */
    private fun handleBack(){
        // With unsent entries in scanList the user must confirm leaving; otherwise the screen
        // closes at once.
        if(scanList.size > 0){
            showExitDialog()
        }else{
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The surface survived the pause, so surfaceCreated() won't be called; reopen here.
        if (cameraReady && hasSurface) {
            openCamera(surfaceView!!.holder, 0)
        }
    }


    override fun onPause() {
        super.onPause()
        // Only after initCamera: the handler is stopped and dropped before the driver closes, and
        // onResume rebuilds both.
        if (cameraReady) {
            if (captureHandler != null) {
                captureHandler?.quitSynchronously()
                captureHandler = null
            }
            CameraManager.get().closeDriver()
        }

    }

    override fun onDestroy() {
        // The timer is null if the permission was never granted, hence the safe call.
        inactivityTimer?.shutdown()
        super.onDestroy()
    }

    /**
     * Handler scan result
     *
     * @param result
     * @param barcode
     */
    fun handleDecode(result: Result, barcode: Bitmap) {
        inactivityTimer?.onActivity()
        playBeepAndVibrate()

        Log.e("test","扫码结果："+result.text)
        // Codes that start with the fixed verification URL prefix carry the number after the first
        // '-'. For example, "PREFIX-ABC-123" splits into [PREFIX, ABC, 123] and gives "ABC". Any
        // other code is used whole.
        if(result.text.startsWith("HTTPS://VERIFICATION.AMD.COM")){
            val data = result.text.split(*arrayOf("-"),ignoreCase = false,limit = 0)
            // Without a '-' barCode is left unchanged, which is null on a first scan.
            if(data.size >= 2){
                barCode = data[1]
            }
        }else{
            barCode = result.text
        }
        var intent = Intent()
        intent.putExtra("barCode",barCode)
        // The caller reads result code 1002 and the "barCode" extra; the activity closes right
        // after.
        setResult(1002,intent)
        finish()
    }

    /**
     * 打开相机，初始化相机
     */
    private fun openCamera(surfaceHolder: SurfaceHolder,cameraId: Int) {
        // If the driver fails to open, with an IOException or a RuntimeException, no handler is
        // created and no decoding starts.
        try {
            CameraManager.get().openDriver(surfaceHolder)
        } catch (ioe: IOException) {
            return
        } catch (e: RuntimeException) {
            return
        }

        // An existing handler is reused; a new one is created only after onPause has cleared it.
        if (captureHandler == null) {
            captureHandler = CaptureActivityHandler(this, decodeFormats,
                    characterSet,cameraId)
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // surfaceCreated may already have opened the camera; hasSurface lets only the first
        // callback do it.
        if (!hasSurface) {
            hasSurface = true
            openCamera(holder,0)
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // Opens the camera on first surface creation, which is the path initCamera sets up through
        // addCallback.
        if (!hasSurface) {
            hasSurface = true
            openCamera(holder,0)
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Cleared so that the next surfaceCreated opens the camera again.
        hasSurface = false
    }

    fun getHandler(): Handler? {
        // Null before the camera opens and while the screen is paused.
        return captureHandler
    }

    fun drawViewfinder() {
        viewfinderView?.drawViewfinder()
    }

    /**
     * 初始化声音播放
     */
    private fun initBeep() {

        // Built only once; skipped when the beep is off or a player already exists.
        if (playBeep && beepPlayer == null) {
            // Hardware volume keys then adjust the music stream that the beep plays on.
            volumeControlStream = AudioManager.STREAM_MUSIC
            beepPlayer = MediaPlayer()
            beepPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            beepPlayer?.setOnCompletionListener(beepCompletionListener)
            val file = resources.openRawResourceFd(R.raw.beep)
            try {
                // The offset and length are needed because the raw resource's descriptor points
                // into the larger package file.
                beepPlayer?.setDataSource(file.fileDescriptor, file.startOffset,file.length)
                file.close()
                // Plays at 0.1 of full volume, taken from the companion's volume value.
                beepPlayer?.setVolume(volume, volume)
                beepPlayer?.prepare()
            } catch (e: IOException) {
                // A failed setup leaves beepPlayer null, so playBeepAndVibrate stays silent.
                beepPlayer = null
            }

        }
    }

    /**
     * 扫码完成，处理完结果Handler最终调用该方法，处理响声和震动
     */
    private fun playBeepAndVibrate() {
        if (playBeep && beepPlayer != null) {
            beepPlayer?.start()
        }
        if (vibrate) {
            val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // Vibrates for 200 ms, taken from vibrateDuration.
            vibrator.vibrate(vibrateDuration)
        }

    }

    private fun restartPreview(){
        // Acts only while the camera is open; called when an edit dialog closes.
        if (captureHandler != null) {
            captureHandler?.restartPreviewAndDecode()
        }
    }
    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private val beepCompletionListener: MediaPlayer.OnCompletionListener = SeekToStartListener.instance

    /**brcode列表*/
    private val scanList:MutableList<UploadScanModel> = mutableListOf()
    /**
     * Kept index-for-index with scanList; showEditDialog writes both lists at the same position.
     */
    private val submitList:MutableList<UploadScanBodyModel> = mutableListOf()
    /**
     * Holds the serial numbers the server rejected; handleUploadResult fills it and the appeal
     * button sends it.
     */
    private val appealList:MutableList<UploadScanBodyModel> = mutableListOf()
    private fun startUploadScan(model:UploadScanRequestModel){
        // The request goes through HttpManager, and the response arrives in uploadListener.
        var uploadApi = UploadScanCodeApi(uploadListener,this)
        uploadApi.setRequestModel(model)
        HttpManager.getInstance().doHttpDeal(uploadApi)
    }

    private fun submitAppeal(model:UploadScanRequestModel){
        var appealApi = ScanAppealApi(appealListener,this)
        appealApi.setRequestModel(model)
        HttpManager.getInstance().doHttpDeal(appealApi)
    }

    private val permissionRequestCode:Int = 1001

    private val uploadListener:HttpOnNextListener<*> = object : HttpOnNextListener<Any?>(){


        override fun onNext(t: Any?) {
            // The response body is cast to UploadScanReturnModel; a null body is passed on as
            // null.
            handleUploadResult(t as UploadScanReturnModel?)
        }

        override fun onCacheNext(cache: String) {
            // A cached response is a JSON string. The TypeToken keeps the generic type so Gson can
            // build BaseResultEntity<UploadScanReturnModel>, and its body then takes the same path
            // as a live response.
            val type = ScanReturnTypeToken().type
            val result = Gson().fromJson<BaseResultEntity<UploadScanReturnModel>>(cache, type)
            onNext(result.body)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }

    }

    private fun handleUploadResult(result:UploadScanReturnModel?){
        // A missing body shows no dialog.
        if(result == null){
            return
        }
        // A null or empty error list means every code passed. Otherwise the rejected entries
        // replace appealList before the failed dialog opens, so an appeal sends only those.
        if(result.errorSNList == null || result.errorSNList.size == 0){
            showSuccessDialog()
        }else{
            appealList.clear()
            appealList.addAll(result.errorSNList)
            showFailedDialog()
        }
    }
    private val appealListener:HttpOnNextListener<*> = object : HttpOnNextListener<Any?>(){

        override fun onNext(t: Any?) {
            handleAppealResult(t as Marker?)
        }

        override fun onCacheNext(cache: String) {
            val type = ApplyResultTypeToken().type
            // Cached appeal responses are parsed with ApplyResultTypeToken and handled like live
            // ones.
            val result = Gson().fromJson<BaseResultEntity<Marker>>(cache, type)
            onNext(result.body)
        }

        override fun onError(e: Throwable) {
            super.onError(e)

        }

        override fun onCancel() {
            super.onCancel()

        }
    }

    private fun handleAppealResult(result:Marker?){
        // The returned Marker is not read; any response counts as success and closes the screen.
        toast("申诉成功")
        finish()
    }
    private fun showEditDialog(position:Int){
        dialog = MDDialog.Builder(this)
                .setContentView(R.layout.dialog_scan_code_edit)
                .setContentViewOperator(MDDialog.ContentViewOperator { contentView ->
                    val editBtn:TextView = contentView.findViewById(R.id.btn_confirm) as TextView
                    val cancelBtn:TextView = contentView.findViewById(R.id.btn_cancel) as TextView
                    val checkCodeEdit:EditText = contentView.findViewById(R.id.check_code) as EditText
                    // Both fields are prefilled from the tapped row before the user edits them.
                    checkCodeEdit.text.clear()
                    checkCodeEdit.text.append(scanList[position].checkCode)
                    val splitCodeEdit:EditText = contentView.findViewById(R.id.bar_code) as EditText
                    splitCodeEdit.text.clear()
                    splitCodeEdit.text.append(scanList[position].barCode)

                    editBtn.setOnClickListener(object :View.OnClickListener{
                        override fun onClick(event:View?){
                            // Both fields must be non-empty; otherwise validateCodes shows a toast
                            // and the dialog stays open.
                            if(validateCodes(checkCodeEdit.text.toString(),splitCodeEdit.text.toString())){

                                scanList[position].checkCode = checkCodeEdit.text.toString()
                                scanList[position].barCode = splitCodeEdit.text.toString()
                                // snCode is the check code followed by the barcode, so "12" and
                                // "345" give "12345". The same value is copied to submitList at
                                // that position.
                                scanList[position].snCode = checkCodeEdit.text.toString() + splitCodeEdit.text.toString()
                                submitList[position].snCode = scanList[position].snCode

                                scanAdapter?.notifyDataSetChanged()
                                // The preview restarts on both confirm and cancel.
                                restartPreview()
                                dialog?.dismiss()
                            }
                        }
                    })

                    cancelBtn.setOnClickListener(object :View.OnClickListener{
                        override fun onClick(event:View?){
                            restartPreview()
                            dialog?.dismiss()
                        }
                    })
                })
                .setNegativeButton(EditNegativeListener.instance).setShowNegativeButton(false)
                .setPositiveButton(EditPositiveListener.instance).setWidthMaxDp(600).setShowTitle(false)
                .setShowButtons(false).create()
        // The builder's own buttons are hidden, so its no-op listeners never fire; the buttons in
        // the layout handle the choice.
        dialog?.show()
    }

    private fun showExitDialog(){
        dialog = MDDialog.Builder(this)
                .setContentView(R.layout.dialog_scan_exit)
                .setContentViewOperator(MDDialog.ContentViewOperator { contentView ->
                    val confirmBtn:TextView = contentView.findViewById(R.id.btn_confirm) as TextView
                    val cancelBtn:TextView = contentView.findViewById(R.id.btn_cancel) as TextView
                    confirmBtn.setOnClickListener(object :View.OnClickListener{
                        override fun onClick(event:View?){
                            // Confirm leaves the screen and drops the unsent list; cancel only
                            // closes the dialog.
                            dialog?.dismiss()
                            finish()
                        }
                    })

                    cancelBtn.setOnClickListener(object :View.OnClickListener{
                        override fun onClick(event:View?){
                            dialog?.dismiss()
                        }
                    })
                })
                .setNegativeButton(ExitNegativeListener.instance).setShowNegativeButton(false)
                .setPositiveButton(ExitPositiveListener.instance).setWidthMaxDp(600).setShowTitle(false)
                .setShowButtons(false).create()
        dialog?.show()
    }

    private fun showSuccessDialog(){
        dialog = MDDialog.Builder(this)
                .setContentView(R.layout.dialog_scan_success)
                .setContentViewOperator(MDDialog.ContentViewOperator { contentView ->
                    val editBtn:TextView = contentView.findViewById(R.id.btn_confirm) as TextView

                    editBtn.setOnClickListener(object :View.OnClickListener{
                        override fun onClick(event:View?){
                            // Confirming a successful upload closes both the dialog and the
                            // screen.
                            dialog?.dismiss()
                            finish()
                        }
                    })
                })
                .setNegativeButton(SuccessNegativeListener.instance).setShowNegativeButton(false)
                .setPositiveButton(SuccessPositiveListener.instance).setWidthMaxDp(600).setShowTitle(false)
                .setShowButtons(false).create()
        dialog?.show()
    }

    private fun showFailedDialog(){
        dialog = MDDialog.Builder(this)
                .setContentView(R.layout.dialog_scan_failed)
                .setContentViewOperator(MDDialog.ContentViewOperator { contentView ->
                    val editBtn:TextView = contentView.findViewById(R.id.btn_confirm) as TextView
                    val appealBtn:TextView = contentView.findViewById(R.id.btn_appeal) as TextView

                    editBtn.setOnClickListener(object :View.OnClickListener{
                        override fun onClick(event:View?){
                            dialog?.dismiss()
                            finish()
                        }
                    })

                    appealBtn.setOnClickListener(object :View.OnClickListener{
                        override fun onClick(event:View?){

                            // The appeal sends appealList, which holds only the rejected entries,
                            // not the whole submitList.
                            dialog?.dismiss()
                            //申诉
                            submitAppeal(UploadScanRequestModel(appealList))
                        }
                    })

                })
                .setNegativeButton(FailedNegativeListener.instance).setShowNegativeButton(false)
                .setPositiveButton(FailedPositiveListener.instance).setWidthMaxDp(600).setShowTitle(false)
                .setShowButtons(false).create()
        dialog?.show()
    }

    /**
     * 电子编码校验
     * @param checkCode 校验码
     * @param barCode 电子编号
     * @return true 通过校验；false 未通过校验
     */
    private fun validateCodes(checkCode:String?,barCode:String?):Boolean{
        //  校验码校验
        if(checkCode.isNullOrEmpty()){
            // A toast names the empty field and the edit is refused.
            toast(resources.getString(R.string.product_scan_check_code_is_empty))
            return false
        }

        //电子编号校验
        if(barCode.isNullOrEmpty()){
            toast(resources.getString(R.string.product_scan_bar_code_is_empty))
            return false
        }
        return true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when(keyCode){
            // The back key is consumed here so that it passes through the same exit check as the
            // title bar's back button.
            KeyEvent.KEYCODE_BACK ->{
                handleBack()
                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    companion object {

        /**操作响声大小*/
        private val volume = 0.1f
        /**操作震动时长*/
        private val vibrateDuration = 200L
    }

}
