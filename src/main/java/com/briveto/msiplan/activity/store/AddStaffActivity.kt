/*
 * Registers a new staff member: the screen collects name, sex, birthday, ID number and phone,
 * photographs an ID card, compresses and uploads the photo, then submits everything to the
 * staff-add API. A photo goes through openCamera, onActivityResult, compressImage and uploadImage
 * in that order. Only an upload whose response carries a body sets isImageUploaded and fills
 * modeName and fileName, which isInputValid and the submit request depend on. The
 * verification-code button starts a 60-second Timer countdown and sends the code request, whose
 * reply goes to GetCodeListener. Submit is clickable only while the agreement box is checked, and
 * a successful add returns result code 1001 before closing.
 */
package com.briveto.msiplan.activity.store

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.util.Log
import android.view.View
import android.widget.DatePicker
import android.widget.Toast

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.briveto.msiplan.R
import com.briveto.msiplan.api.common.GetCheckCodeApi
import com.briveto.msiplan.store.staff.api.AddStaffApi
import com.briveto.msiplan.activity.activity.PDFActivity
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.config.AppConfig
import com.briveto.msiplan.model.common.GetCodeRequestModel
import com.briveto.msiplan.model.store.photo.upload.UploadImageReturnModel
import com.briveto.msiplan.model.store.staff.add.StaffAddRequestModel
import com.briveto.msiplan.model.store.staff.add.StaffAddReturnModel
import com.briveto.msiplan.model.sugar.login.LoginModel
import com.briveto.msiplan.util.StringUtil
import com.briveto.msiplan.view.dialog.DatePickerDialog

import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_add_staff.*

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

/**
 * @Description: 员工注册
 */
class AddStaffActivity : BaseActivity() {

    /**
     * Request code that links the camera intent sent in openCamera to its result in
     * onActivityResult.
     */
    private val requestCodeImage = 1

    /**
     * 以下为activity的请求接口监听器
     */
    //员工注册
    private val staffAddListener: HttpOnNextListener<*> = object : HttpOnNextListener<Any?>() {
        override fun onNext(o: Any?) {
            // A null result passes through the nullable cast, so handleStaffAdded still closes the
            // screen; a result of any other type throws ClassCastException here.
            val staffAddReturnModel = o as StaffAddReturnModel?
            handleStaffAdded(staffAddReturnModel)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }

        override fun onCacheNext(cache: String?) {
            // A cached JSON response is parsed as a BaseResultEntity wrapping StaffAddReturnModel,
            // using LoginBodyTypeToken for the generic type, and only its body goes on to onNext.
            val tempModel = Gson().fromJson<BaseResultEntity<StaffAddReturnModel>>(cache, LoginBodyTypeToken().type)
            onNext(tempModel.body)
        }
    }

    /**
     * compressImage creates a new dialog on each call, and the upload callbacks dismiss it.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Holds the camera output file at first, then the compressed file once compression succeeds;
     * uploadImage sends whichever it holds at that moment.
     */
    private var imageFile: File? = null
    private var countdownTimer: Timer? = null
    /**
     * Seconds left on the code button; startCountdown resets it to 60.
     */
    private var countdown: Int = 0
    /**
     * Set only after an upload response carries a body; isInputValid blocks submission until then.
     */
    private var isImageUploaded: Boolean = false
    /**
     * Every photo uses the same directory and fixed file name, so a new capture overwrites the
     * previous one.
     */
    private val baseDir: String = Environment.getExternalStorageDirectory().path + "/msi/"
    private val idCardDir:String = "idCard/"
    private val imageDir = baseDir + idCardDir
    private val imageFileName = "idCard123.jpeg"

    //获取验证码
    private val getCodeListener: HttpOnNextListener<*> = GetCodeListener()


    private var sex: String = "1" //人员性别 1男，2女

    /**
     * Filled from the upload response and sent with the staff request; isInputValid stops
     * submission until an upload has replaced these initial values.
     */
    private var modeName: String = "'"
    private var fileName: String = "'"


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_staff)
        initViews()
        setListeners()
    }


    private fun initViews() {
        left_title.visibility = View.VISIBLE
        left_title.text = getString(R.string.main_store_add_staff).toString()
        // The button starts disabled; setListeners later matches it to the agreement checkbox.
        btn_submit.isClickable = false
    }

    private fun setListeners() {
        back.setOnClickListener {
            finish()
        }

        birthday.setOnClickListener {
            val calendar = Calendar.getInstance()
            // DatePickerDialog is the app's own dialog class, not the platform one, and it opens
            // on today's date.
            val datePickerDialog = DatePickerDialog(this@AddStaffActivity, 0, object : DatePickerDialog.DateSelectListener {
                override fun onDateSelected(view: DatePicker, year: Int, month: Int, dayOfMonth: Int, isValid: Boolean) {
                    // Calendar months are zero-based, hence month + 1; for example, year 1990,
                    // month 0, day 5 becomes 1990-01-05.
                    val strBirthDay = String.format("%d-%02d-%02d", year, month + 1, dayOfMonth)
                    birthday.text = strBirthDay
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true)
            datePickerDialog.show()
        }

        btn_submit.setOnClickListener {
            // isInputValid toasts the first failing field and returns false, so nothing is sent
            // until every check passes.
            if (isInputValid()) {
                val isAgree = if (is_agree.isChecked) "1" else "0"
                // The orgId extra from the launching intent, the literal "2" and the agreement
                // flag "1" or "0" are sent along with the typed values and the uploaded image's
                // modeName and fileName, in the model constructor's argument order.
                val staffAddRequestModel = StaffAddRequestModel(
                        staff_name.text.toString(),
                        intent.getStringExtra("orgId"),
                        sex,
                        birthday.text.toString(),
                        phone.text.toString(),
                        id_number.text.toString(),
                        "2",
                        store_manager_verification_code.text.toString(),
                        modeName, fileName,isAgree)
                submitStaff(staffAddRequestModel)
            }
        }


        // Keeps sex in step with the radio group; an id matching neither button leaves the last
        // value.
        sex_rg.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                rb_man.id -> {
                    sex = "1"
                }
                rb_woman.id -> {
                    sex = "2"
                }
            }
        }


        add_pic.setOnClickListener {
            openCamera()
        }

        tv_get_verification_code.setOnClickListener {
            val mobile = phone.text.toString()
            // Only a non-empty 11-character number starts the countdown and the request, and the
            // button is disabled at once, before the countdown's first tick.
            if (!StringUtil.isEmpty(mobile) && mobile.length == 11) {
                startCountdown()
                tv_get_verification_code.isClickable = false
                val getCodeRequestModel = GetCodeRequestModel(mobile)
                sendVerificationCode(getCodeRequestModel)
            } else {
                Toast.makeText(this, this@AddStaffActivity.getString(R.string.please_enter_a_correct_phone_number), Toast.LENGTH_SHORT).show()
            }
        }

        agree_clause_view.setOnClickListener {
            // Opens the terms PDF from the app's assets in PDFActivity, passing its title and
            // asset file name as extras.
            val intent = Intent(this, PDFActivity::class.java)
            intent.putExtra("topTitle","远航微积分奖励计划条款")
            intent.putExtra("assetName","微星微积分奖励计划条款.pdf")
            startActivity(intent)
        }


        // Clickability and the red or gray background change together, so the button looks
        // disabled while the terms are not accepted.
        is_agree.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                btn_submit.isClickable = true
                btn_submit.setBackgroundResource(R.drawable.shape_corner_red_background)
            } else{
                btn_submit.isClickable = false
                btn_submit.setBackgroundResource(R.drawable.shape_corner_gray_background)
            }
        }
        // Applies the checkbox's current state once, because the listener above fires only on
        // later changes.
        btn_submit.isClickable = is_agree.isChecked
    }

    /**
     * 员工注册
     */
    private fun submitStaff(staffAddRequestModel: StaffAddRequestModel?) {
        // HttpManager runs the request, and the outcome arrives in staffAddListener.
        val subscription = AddStaffApi(staffAddListener, this)
        subscription.setRequest(staffAddRequestModel)
        HttpManager.getInstance().doHttpDeal(subscription)
    }

    /**
     * Checks run in this order and stop at the first failure; for example, an 18-character ID with
     * a 10-digit phone fails on the phone length, and the photo check comes last.
     */
    private fun isInputValid(): Boolean {
        return when {
            staff_name.text.isNullOrEmpty() -> {
                toast("姓名不能为空！")
                false
            }
            birthday.text.isNullOrEmpty() -> {
                toast("生日不能为空！")
                false
            }
            id_number.text.isNullOrEmpty() -> {
                toast("身份证号不能为空！")
                false
            }
            // Only the length is checked here, not the characters.
            id_number.text.length != 18 -> {
                toast("请输入18位身份证号！")
                false
            }
            phone.text.isNullOrEmpty() -> {
                toast("手机号码不能为空！")
                false
            }
            phone.text.length != 11 -> {
                toast("请输入11位手机号码！")
                false
            }
            !isImageUploaded -> {
                toast("身份证照片必须上传！")
                false
            }
            else -> {
                true
            }
        }
    }


    private fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        val dir = File(imageDir)

        if (!dir.exists()) {
            dir.mkdirs()
        }
        imageFile = File(imageDir, imageFileName)
        Log.e("test", "imgFile path==${imageFile?.absolutePath}")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(applicationContext, "com.briveto.msiplan.fileProvider", imageFile))
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile))
        }
        startActivityForResult(intent, requestCodeImage)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == requestCodeImage) {
            if (resultCode == Activity.RESULT_OK) {
                // If the activity was recreated and imageFile is null, the path is rebuilt from
                // the fixed directory and file name and stored back.
                compressImage(imageFile ?: File(imageDir, imageFileName).also { imageFile = it })
            } else {
                Toast.makeText(applicationContext, "取消图片选择", Toast.LENGTH_SHORT).show()
            }
        }
    }


    private fun compressImage(file: File) {
        // A new non-cancelable dialog stays up through compression and upload, and uploadImage's
        // callbacks dismiss it.
        progressDialog = ProgressDialog(this)
        progressDialog?.setMessage("图片上传中")
        progressDialog?.setCancelable(false)
        if (progressDialog?.isShowing == false) progressDialog?.show()

        // Compressed output goes into the same directory as the photo; on success imageFile is
        // switched to the result path before the upload starts.
        ImageCompress.with(this)
                .load(file.path)
                .setTargetDir(imageDir)
                .ignoreBy(150)//单位为kb，超过150kb则进行压缩，否则直接使用源文件去上传
                .setOnCompressListener(object : ImageCompress.OnCompressListener {
                    override fun onStart() {
                        Log.e("compress", "onStart")
                    }

                    override fun onSuccess(filePath: String) {
                        Log.e("compress", "onSuccess=$filePath")
                        imageFile = File(filePath)
                        uploadImage()
                    }

                    override fun onError(e: Throwable) {
                        // On failure imageFile still points at the uncompressed camera file, so
                        // that file is the one uploaded.
                        uploadImage()//压缩失败..也先上传照片
                        e.printStackTrace()
                        Log.e("compress", "onError")
                    }
                }).launch()
    }


    private fun uploadImage() {
        // The token of the first stored LoginModel goes into the Authorization header; with no
        // login record an empty string is sent.
        val loginModel = LoginModel.first(LoginModel::class.java)
        var token = ""
        if (loginModel != null) {
            token = loginModel.token
        }

        var requestBody: RequestBody
        // The multipart form carries the image, the literal modeName value, the fixed flg value
        // 103, the shopId extra from the launching intent and the typed phone number.
        requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", imageFile?.name, RequestBody.create(MediaType.parse("image/png"), imageFile))
                .addFormDataPart("modeName", "modeName")
                .addFormDataPart("shopId", intent.getStringExtra("shopId"))
                .addFormDataPart("phoneNumber", phone.text.toString())
                .addFormDataPart("flg", "103")
                .build()


        val request = Request.Builder().url(AppConfig.staffUploadUrl + "Yuanhang/uploadFile1133")
                .post(requestBody)
                .header("Authorization", token)
                .header("deviceResource", "0")
                .build()

        // A new client is built for each upload with a 20-second write timeout; enqueue runs
        // asynchronously, so both callbacks run off the UI thread and use runOnUiThread for view
        // work.
        val client = OkHttpClient().newBuilder().writeTimeout(20,TimeUnit.SECONDS).build()
        client.newCall(request).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                runOnUiThread {
                    progressDialog?.dismiss()
                    Toast.makeText(applicationContext, "上传失败", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                runOnUiThread {
                    // The dialog is dismissed for every response, successful or not, before the
                    // body is read.
                    progressDialog?.dismiss()
                }

                if (response.isSuccessful) {
                    val responseString = response.body().string()
                    val uploadImageReturnModel = Gson().fromJson(responseString, UploadImageReturnModel::class.java)

                    // Only a parsed response with a body marks the image uploaded and shows the
                    // photo in add_pic; a successful HTTP response without a body changes nothing
                    // and shows no message.
                    if (uploadImageReturnModel != null && uploadImageReturnModel.body != null) {
                        modeName = uploadImageReturnModel.body.modeName
                        fileName = uploadImageReturnModel.body.fileName
                        isImageUploaded = true

                        runOnUiThread {
                            Glide.with(this@AddStaffActivity).load(imageFile).into(add_pic)
                        }
                    }
                } else {
                    runOnUiThread {
                        Toast.makeText(applicationContext, "上传失败", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }

    private fun startCountdown() {
        // Ticks every 1000 ms, starting immediately: the first tick shows 59, and the 61st tick
        // takes countdown to -1, cancels the timer and restores the button.
        countdownTimer = Timer()
        countdown = 60
        countdownTimer?.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    // The decrement runs on the UI thread, so countdown is changed only there.
                    countdown--
                    if (countdown < 0) {
                        countdownTimer?.cancel()
                        tv_get_verification_code.isClickable = true
                        tv_get_verification_code.text = this@AddStaffActivity.getString(R.string.get_verification_code)
                        tv_get_verification_code.setBackgroundResource(R.mipmap.get_verification_code_red_bg)
                    } else {
                        tv_get_verification_code.text = countdown.toString() + ""
                        tv_get_verification_code.isClickable = false
                        tv_get_verification_code.setBackgroundResource(R.mipmap.get_verification_code_grey_bg)
                    }
                }
            }
        }, 0, 1000)
    }


    /**
     * 获取验证码
     */
    private fun sendVerificationCode(mGetCodeRequestModel: GetCodeRequestModel?) {
        // The reply is delivered to getCodeListener, an instance of GetCodeListener.
        val subscription = GetCheckCodeApi(getCodeListener, this)
        subscription.setRequest(mGetCodeRequestModel)
        HttpManager.getInstance().doHttpDeal(subscription)
    }




    /**
     * 员工添加后的回调
     * @param staffAddReturnModel
     */
    private fun handleStaffAdded(staffAddReturnModel: StaffAddReturnModel?) {
        // The launching intent is reused as result data, so the caller receives its own extras
        // plus isSuccess together with result code 1001.
        val intent = intent
        intent.putExtra("isSuccess", true)
        setResult(1001, intent)
        finish()
    }

}
