/*
 * Runs a store-manager certification form: the user enters name, phone and ID number, requests an
 * SMS code, photographs an ID card, and submits everything. The photo goes through camera capture
 * into a fixed file, compression, then a multipart upload whose response fills modeName and
 * fileName and sets imageUploaded. Only after that upload succeeds does validateInput let the
 * submit button send a CertificationRequestModel through HttpManager. The button is usable only
 * while the agreement checkbox is ticked. Network callbacks run off the main thread and post UI
 * changes back with runOnUiThread.
 */
package com.briveto.msiplan.activity.person

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.activity.PDFActivity
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.config.AppConfig
import com.briveto.msiplan.api.common.GetCheckCodeApi
import com.briveto.msiplan.api2.CertificationApi
import com.briveto.msiplan.fragment.main.NewMainHomePageFragment
import com.briveto.msiplan.model.common.GetCodeRequestModel
import com.briveto.msiplan.model.common.GetCodeReturnModel
import com.briveto.msiplan.model.store.photo.upload.UploadImageReturnModel
import com.briveto.msiplan.model.sugar.login.LoginModel
import com.briveto.msiplan.model.user.certification.CertificationRequestModel
import com.briveto.msiplan.util.StringUtil
import com.briveto.selfservice.model.Marker

import java.io.File
import java.io.IOException
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import me.xiaosai.imagecompress.ImageCompress

import okhttp3.Call
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.jetbrains.anko.toast

import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

class CertificationActivity : BaseActivity() {

    /**
     * Created in compressImage and dismissed by either upload callback.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Set by openCamera, then replaced by the compressed file on successful compression;
     * uploadImage sends whatever this holds.
     */
    private var imageFile: File? = null
    private var timer: Timer? = null
    /**
     * Seconds left before the code button is enabled again; only changed on the UI thread inside
     * the timer task.
     */
    private var countdown: Int = 0
    /**
     * Becomes true only after the server returns a non-null upload body; validateInput refuses
     * submission until then.
     */
    private var imageUploaded: Boolean = false

    /**
     * The capture directory sits under the external storage root, which is why storage permission
     * is checked before the camera opens.
     */
    private val storageDir: String = Environment.getExternalStorageDirectory().path + "/msi/"
    private val subDir: String = "idCard/"
    private val imageDir: String = "$storageDir$subDir"
    /**
     * A fixed name, so every new capture overwrites the previous photo.
     */
    private val imageFileName: String = "idCard111.jpeg"
    /**
     * Matched in onActivityResult to recognise the camera result.
     */
    private val cameraRequestCode = 1
    private val permissionRequestCode = 1001


    /**
     * Replaced by the upload response and sent as part of the certification request.
     */
    private var modeName = "'"
    private var fileName = "'"

    /**
     * Receives the certification submission result; any delivered result counts as success,
     * closing the screen.
     */
    private val uploadListener = object : HttpOnNextListener<Marker>() {
        override fun onNext(marker: Marker?) {
            showSuccessAndFinish(marker)
        }

        private fun showSuccessAndFinish(marker: Marker?) {
            toast("认证成功")
            finish()
        }

        override fun onCacheNext(cache: String) {
            // The TypeToken subclass keeps the generic BaseResultEntity<Marker> type so Gson can
            // parse cached JSON, which is then handled exactly like a live response.
            val marker = Gson().fromJson<BaseResultEntity<Marker>>(cache, UploadResultToken().type)
            onNext(marker.body)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }

    }

    /**
     * Subclassing TypeToken captures the full generic type, which a plain class literal would lose
     * to erasure.
     */
    private class UploadResultToken : TypeToken<BaseResultEntity<Marker>>()

    private val codeListener = object : HttpOnNextListener<GetCodeReturnModel>() {
        /**
         * Nothing is done with a successful code response; the countdown has already started when
         * the request is sent.
         */
        override fun onNext(model: GetCodeReturnModel?) {
        }

        override fun onCacheNext(cache: String) {
            val codeResult = Gson().fromJson<BaseResultEntity<GetCodeReturnModel>>(cache, CodeResultToken().type)
            onNext(codeResult.body)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    private class CodeResultToken : TypeToken<BaseResultEntity<GetCodeReturnModel>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_certification)

        initViews()
        setClickListeners()
    }

    private fun initViews() {
        findViewById<TextView>(R.id.top_title).visibility = View.VISIBLE

        findViewById<TextView>(R.id.top_title).text = getString(R.string.store_manager_certification)

        // Matches the unticked agreement state; setClickListeners re-applies it from the checkbox
        // afterwards.
        findViewById<TextView>(R.id.btn_certification).isClickable = false

    }

    private fun setClickListeners() {
        findViewById<LinearLayout>(R.id.back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.btn_certification).setOnClickListener {
            // validateInput shows its own toast, so a failed check just stops here.
            if (!validateInput())
                return@setOnClickListener

            // The agreement flag goes to the server as "1" or "0".
            val isAgree = if (findViewById<CheckBox>(R.id.is_agree).isChecked) "1" else "0"

            // Arguments are positional: name, phone, ID number, the two upload results,
            // verification code, agreement flag.
            val request = CertificationRequestModel(
                    findViewById<EditText>(R.id.store_manager_name).text.toString(),
                    findViewById<EditText>(R.id.store_manager_phone_number).text.toString(),
                    findViewById<EditText>(R.id.store_manager_id_number).text.toString(),
                    modeName,
                    fileName,
                    findViewById<EditText>(R.id.store_manager_verification_code).text.toString(),
                    isAgree
            )
            submitCertification(request)
        }

        findViewById<ImageView>(R.id.add_pic).setOnClickListener { requestCameraPermission() }

        findViewById<TextView>(R.id.tv_get_verification_code).setOnClickListener {
            val phoneNumber = findViewById<EditText>(R.id.store_manager_phone_number).text.toString()
            // Only an 11-character phone number is accepted; no further format check is done here.
            if (StringUtil.isEmpty(phoneNumber) || phoneNumber.length != 11) {
                Toast.makeText(this, getString(R.string.please_enter_a_correct_phone_number), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // The countdown starts before the request is sent, so the button is locked even if the
            // request fails.
            startCountdown()
            findViewById<TextView>(R.id.tv_get_verification_code).isClickable = false

            val request = GetCodeRequestModel(phoneNumber)
            requestVerificationCode(request)
        }

        findViewById<TextView>(R.id.agree_clause_view).setOnClickListener {
            val intent = Intent(this, PDFActivity::class.java)
            intent.putExtra("topTitle", "示例微积分奖励计划条款")
            intent.putExtra("assetName", "微星微积分奖励计划条款.pdf")
            startActivity(intent)
        }

        findViewById<CheckBox>(R.id.is_agree).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<TextView>(R.id.btn_certification).isClickable = true
                findViewById<TextView>(R.id.btn_certification).setBackgroundResource(R.drawable.shape_corner_red_background)
            } else {
                findViewById<TextView>(R.id.btn_certification).isClickable = false
                findViewById<TextView>(R.id.btn_certification).setBackgroundResource(R.drawable.shape_corner_gray_background)
            }
        }
        // Registering a click listener makes an Android view clickable, so the button's state is
        // synced with the checkbox again once all listeners are set.
        findViewById<TextView>(R.id.btn_certification).isClickable = findViewById<CheckBox>(R.id.is_agree).isChecked
    }

    private fun validateInput(): Boolean {
        val managerName = findViewById<EditText>(R.id.store_manager_name).text.toString()
        if (managerName.isEmpty()) {
            toast("店长姓名不能为空！")
            return false
        }

        val phoneNumber = findViewById<EditText>(R.id.store_manager_phone_number).text.toString()
        if (phoneNumber.isEmpty()) {
            toast("店长手机号不能为空！")
            return false
        }

        val idNumber = findViewById<EditText>(R.id.store_manager_id_number).text.toString()
        if (idNumber.isEmpty()) {
            toast("店长身份证号不能为空！")
            return false
        }

        // The photo requirement is checked against the upload result, not just against a photo
        // having been taken.
        if (!imageUploaded) {
            toast("身份证照片必须上传！")
            return false
        }

        return true
    }

    /**
     * The request runs asynchronously and its result arrives in uploadListener.
     */
    private fun submitCertification(request: CertificationRequestModel) {
        val certificationApi = CertificationApi(uploadListener, this)
        certificationApi.setCertificationModel(request)
        HttpManager.getInstance().doHttpDeal(certificationApi)
    }

    private fun requestVerificationCode(request: GetCodeRequestModel) {
        val getCheckCodeApi = GetCheckCodeApi(codeListener, this)
        getCheckCodeApi.setRequest(request)
        HttpManager.getInstance().doHttpDeal(getCheckCodeApi)
    }

    private fun startCountdown() {
        // Period 1000 ms with no delay: the first tick runs at once and shows 59; after the tick
        // showing 0, the next tick brings countdown to -1, cancels the timer and restores the
        // button, about 60 seconds after the tap.
        timer = Timer()
        countdown = 60
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask runs on a background thread, so the decrement and all view changes are
                // posted to the UI thread.
                runOnUiThread {
                    countdown--
                    if (countdown < 0) {
                        timer?.cancel()
                        findViewById<TextView>(R.id.tv_get_verification_code).isClickable = true
                        findViewById<TextView>(R.id.tv_get_verification_code).text = getString(R.string.get_verification_code)
                        findViewById<TextView>(R.id.tv_get_verification_code).setBackgroundResource(R.mipmap.get_verification_code_red_bg)
                    } else {
                        findViewById<TextView>(R.id.tv_get_verification_code).text = "" + countdown
                        findViewById<TextView>(R.id.tv_get_verification_code).isClickable = false
                        findViewById<TextView>(R.id.tv_get_verification_code).setBackgroundResource(R.mipmap.get_verification_code_grey_bg)
                    }
                }
            }
        }, 0, 1000)
    }

    private fun openCamera() {
        val intent = Intent("android.media.action.IMAGE_CAPTURE")

        val imgPath = File(imageDir)
        // mkdirs creates the whole path, including the app folder, on first use.
        if (!imgPath.exists()) {
            imgPath.mkdirs()
        }

        imageFile = File(imageDir, imageFileName)
        Log.e("test", "imgFile path==" + imageFile?.absolutePath)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果在Android7.0以上,使用FileProvider获取Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(applicationContext, "com.briveto.msiplan.fileProvider", imageFile!!))
            // The grants let the camera app write the photo into the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile!!))
        }
        startActivityForResult(intent, cameraRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == cameraRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // If imageFile was lost, for example after the activity was recreated, the same
                // fixed path is rebuilt, since the camera wrote there.
                compressImage(imageFile ?: File(imageDir, imageFileName).also { imageFile = it })
            } else {
                // Any result other than RESULT_OK, including a cancelled capture, only shows a
                // toast.
                Toast.makeText(getApplicationContext(), "取消图片选择", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun compressImage(file: File) {
        // A new dialog is made on each call; it is not cancelable, so it stays until an upload
        // callback dismisses it.
        progressDialog = ProgressDialog(this)
        progressDialog?.setMessage("图片上传中")
        progressDialog?.setCancelable(false)

        if (!progressDialog!!.isShowing)
            progressDialog?.show()

        ImageCompress.with(this)
                .load(file.path)
                .setTargetDir(imageDir)
                .ignoreBy(150)
                .setOnCompressListener(object : ImageCompress.OnCompressListener {
                    override fun onStart() {
                        Log.e("compress", "onStart")
                    }

                    // The compressed copy replaces imageFile, so that copy is uploaded and later
                    // shown.
                    override fun onSuccess(filePath: String) {
                        Log.e("compress", "onSuccess=" + filePath)
                        imageFile = File(filePath)
                        uploadImage()
                    }

                    override fun onError(e: Throwable) {
                        // When compression fails, the original capture is uploaded unchanged.
                        uploadImage()
                        e.printStackTrace()
                        Log.e("compress", "onError")
                    }
                }).launch()
    }

    /**
     * 上传身份证照片
     */
    private fun uploadImage() {
        var token = ""
        // The token comes from the first stored LoginModel; with no stored login an empty
        // Authorization header is sent.
        val model = LoginModel.first(LoginModel::class.java)
        model?.let {
            token = it.token
        }

        val multipartBuilder = MultipartBody.Builder()
        multipartBuilder.setType(MultipartBody.FORM)
        // The file part takes its name from imageFile, which is the compressed file after
        // successful compression.
        multipartBuilder.addFormDataPart("file", imageFile?.name, RequestBody.create(MediaType.parse("image/png"), imageFile))
        multipartBuilder.addFormDataPart("modeName", "modeName")
        multipartBuilder.addFormDataPart("phoneNumber", findViewById<EditText>(R.id.store_manager_phone_number).text.toString())
        multipartBuilder.addFormDataPart("flg", "103")
        val requestBody = multipartBuilder.build()

        // The upload goes straight through OkHttp rather than HttpManager, so its response is
        // parsed here by hand.
        val request = Request.Builder()
                .url(AppConfig.serverUrl + "MSI/uploadFile1133")
                .post(requestBody)
                .header("Authorization", token)
                .header("deviceResource", "0")
                .build()
        // A new client is built for each upload, with a 20-second write timeout for the image
        // body.
        val builder1 = OkHttpClient().newBuilder().writeTimeout(20, TimeUnit.SECONDS)
        builder1.build().newCall(request)
                .enqueue(object : okhttp3.Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        e.printStackTrace()
                        runOnUiThread {
                            progressDialog?.dismiss()
                            Toast.makeText(applicationContext, "上传失败", Toast.LENGTH_SHORT).show()
                        }
                    }

                    @Throws(IOException::class)
                    override fun onResponse(call: Call, response: Response) {
                        // The dialog is dismissed on every response, successful or not, before the
                        // body is examined.
                        runOnUiThread { progressDialog?.dismiss() }

                        if (response.isSuccessful) {
                            // The body is read as a string and parsed on the OkHttp callback
                            // thread.
                            val responseStr = response.body().string()
                            val returnModel = Gson().fromJson<UploadImageReturnModel>(responseStr, UploadImageReturnModel::class.java)

                            // With a null model or body, nothing changes and no message is shown,
                            // so imageUploaded stays false and submission remains blocked.
                            if (returnModel != null && returnModel.body != null) {
                                modeName = returnModel.body.modeName
                                fileName = returnModel.body.fileName
                                imageUploaded = true

                                // The uploaded file is loaded into the same view the user tapped
                                // to take the photo.
                                runOnUiThread { Glide.with(this@CertificationActivity).load(imageFile).into(findViewById<ImageView>(R.id.add_pic)) }

                            }
                        } else {
                            // A non-2xx HTTP status gets the same failure toast as a network
                            // error.
                            runOnUiThread { Toast.makeText(applicationContext, "上传失败", Toast.LENGTH_SHORT).show() }
                        }
                    }

                })
    }

    private fun requestCameraPermission() {
        // Runtime permissions apply only from Android 6.0; older versions were granted at install,
        // so the camera opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val checkCallPhonePermission = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.CAMERA")
            Log.e("test", "checkCallPhonePermission==" + checkCallPhonePermission)
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                // When camera permission is missing, this call only requests it and returns
                // without opening the camera.
                ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.CAMERA), permissionRequestCode)
                return
            } else {
                // With camera permission present, read-storage permission is checked next; the
                // camera opens only when both are granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // 权限未授予 向用户申请权限
                    requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), NewMainHomePageFragment.requestCodes.getDownloadPermissionCode())
                } else {
                    openCamera()
                }

                return
            }
        } else {
            openCamera()
        }
    }

}
