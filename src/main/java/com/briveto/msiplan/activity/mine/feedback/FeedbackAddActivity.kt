/*
 * Lets a user write a feedback title and description, attach up to three images and submit them.
 * Tapping an image slot records its index and passes runtime permission checks on Android M and
 * later. It then opens a bottom sheet for camera or gallery, and the chosen file is compressed,
 * then uploaded by a direct OkHttp multipart request. A successful upload shows the thumbnail and
 * records the returned picId for that slot. Submitting validates both fields and sends title,
 * description and picIds through FeedbackAddApi. imageFile and selectedIndex carry state across
 * these asynchronous steps and survive activity recreation.
 */
package com.briveto.msiplan.activity.mine.feedback

import android.Manifest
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
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.api.feedback.FeedbackAddApi
import com.briveto.msiplan.config.AppConfig
import com.briveto.msiplan.fragment.main.MainHomePageFragment
import com.briveto.msiplan.model.feedback.add.FeedbackAddRequestModel
import com.briveto.msiplan.model.feedback.add.FeedbackImageModel
import com.briveto.msiplan.model.store.photo.upload.UploadImageReturnModel
import com.briveto.msiplan.model.sugar.login.LoginModel
import com.briveto.msiplan.util.MemoryUtils
import com.briveto.msiplan.view.dialog.ActionSheetDialog

import java.io.File
import java.io.IOException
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

import org.jetbrains.anko.toast

import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

@Suppress("DEPRECATION")
class FeedbackAddActivity : BaseActivity() {

    /**
     * One progress dialog reference shared by the upload flow: compressAndUpload creates and shows
     * it, and the upload callbacks dismiss it on failure or response.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * The image currently being handled. takePhoto sets it to the capture target, onActivityResult
     * sets it to the picked path, and compression replaces it with its output. uploadImageFile
     * reads it when building the request.
     */
    private var imageFile: File? = null

    //当前选择的第几个图片
    private var selectedIndex = 0

    //上传的图片id集合
    private val picIds = mutableListOf<String>()
    //上传的图片封装对象
    private val imageModels = mutableListOf<FeedbackImageModel>()
    //每个位置当前对应的图片id
    private val slotPicIds = mutableMapOf<Int, String>()

    /**
     * Built from the external storage root when the activity is constructed. With the trailing
     * slashes, cacheDir becomes <root>/account/icon_cache/, which is both the camera target folder
     * and the compression output folder.
     */
    private val accountDir = "${Environment.getExternalStorageDirectory().path}/account/"
    private val cacheDirName = "icon_cache/"
    private val cacheDir = accountDir + cacheDirName
    /**
     * One fixed file name per slot, so a new photo for the same slot overwrites that slot's
     * earlier capture.
     */
    private val image1FileName = "faceImage1.jpeg"
    private val image2FileName = "faceImage2.jpeg"
    private val image3FileName = "faceImage3.jpeg"

    /**
     * Request codes that onActivityResult uses to tell camera, gallery and crop results apart.
     */
    private val requestCodeCamera = 0x01
    private val requestCodePick = 0x02
    private val requestCodeCrop = 0x1e

    //反馈提交结果监听
    private var feedbackListener = object : HttpOnNextListener<String>() {
        override fun onNext(o: String?) {
            toast("反馈成功！")
            //成功反馈后，发送结果
            sendResult(true)
        }

        override fun onCacheNext(cache: String) {
            // Cached responses arrive as raw JSON, so the generic envelope is parsed with
            // FeedbackAddResultTypeToken. Its body then goes to onNext and takes the same path as
            // a live result.
            val feedbackResult = Gson().fromJson<BaseResultEntity<String>>(cache, FeedbackAddResultTypeToken().type)
            onNext(feedbackResult.body)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback_add)
        // The camera writes to the path chosen before it was launched, so imageFile and
        // selectedIndex are restored here. If the activity was recreated while the camera was
        // open, onActivityResult would otherwise find imageFile null and the !! there would throw.
        savedInstanceState?.getString("imageFile")?.let { imageFile = File(it) }
        // With no saved state, the default of 0 is kept.
        selectedIndex = savedInstanceState?.getInt("selectedIndex", selectedIndex) ?: selectedIndex

        initTitle()
        bindClickListeners()


    }

    /**
     * Counterpart to the restore in onCreate; the keys must match the ones read there.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        imageFile?.let { outState.putString("imageFile", it.absolutePath) }
        outState.putInt("selectedIndex", selectedIndex)
    }

    private fun initTitle() {
        findViewById<TextView>(R.id.top_title).visibility = View.VISIBLE
        findViewById<TextView>(R.id.top_title).text = getString(R.string.mine_feedback)
    }

    /**
     * 设置点击监听
     */
    private fun bindClickListeners() {
        //返回箭头
        findViewById<LinearLayout>(R.id.back).setOnClickListener {
            // Leaving by the back arrow reports isSuccess false.
            sendResult(false)
        }

        //提交按钮
        findViewById<TextView>(R.id.btn_submit).setOnClickListener {
            // Nothing is sent unless both text fields are non-empty. picIds holds the ids of
            // images uploaded so far, at most one per slot.
            if (validateInput()) {
                val feedbackAddRequestModel = FeedbackAddRequestModel(
                        findViewById<EditText>(R.id.feedback_title).text.toString(),
                        findViewById<EditText>(R.id.feedback_content).text.toString(),
                        picIds)

                postFeedback(feedbackAddRequestModel)
            }
        }

        //图片1
        findViewById<ImageView>(R.id.feedback_image1).setOnClickListener {
            // Slots are indexed 0, 1 and 2; the same indexes pick the capture file name and the
            // ImageView that receives the thumbnail.
            requestImagePermission(0)
        }

        //图片2
        findViewById<ImageView>(R.id.feedback_image2).setOnClickListener {
            requestImagePermission(1)
        }

        //图片3
        findViewById<ImageView>(R.id.feedback_image3).setOnClickListener {
            requestImagePermission(2)
        }
    }

    /**
     * The back arrow, the hardware back key and a successful submission all end here, finishing
     * the activity with result code 1002 and the isSuccess extra.
     */
    private fun sendResult(isSuccess: Boolean) {
        val intent = Intent()
        intent.putExtra("isSuccess", isSuccess)
        setResult(1002, intent)
        finish()
    }

    /**
     * 动态请求权限，选择上传图片
     */
    private fun requestImagePermission(index: Int) {
        // Stored before any permission prompt so the later camera, compression and upload steps
        // know which slot they fill.
        selectedIndex = index

        //判断版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val hasCameraPermission = ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.CAMERA)
            Log.e("test", "checkCallPhonePermission==$hasCameraPermission")
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                //找到指定的权限请求（第一个参数），向用户请求需要的权限，用户可以决定是否授予你该权限
                ActivityCompat.requestPermissions(
                        this@FeedbackAddActivity,
                        arrayOf(Manifest.permission.CAMERA),
                        MainHomePageFragment.downloadRequestCode)
            } else {
                val hasWriteStoragePermission = ContextCompat.checkSelfPermission(this@FeedbackAddActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
                if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(
                            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                            MainHomePageFragment.readStorageRequestCode)
                } else {
                    //展示选择窗口
                    showChooseDialog()
                }
            }
        } else {
            //直接展示选择窗口

            showChooseDialog()
        }
    }

    /**
     * 展示选择窗口
     */
    private fun showChooseDialog() {
        // A new dialog is built on every tap, so no view or listener is shared between choices.
        val chooseDialog = ActionSheetDialog(this, R.style.ActionSheetDialogStyle)
        val contentView = LayoutInflater.from(this).inflate(R.layout.choose_pic_layout, null)
        val cancelBTN = contentView.findViewById<View>(R.id.btn_cancel) as TextView
        // Cancel only dismisses; the two action buttons start their activity first and then
        // dismiss.
        cancelBTN.setOnClickListener(DismissOnClickListener(chooseDialog))

        //拍照
        val takePhotoBTN = contentView.findViewById<View>(R.id.takePhoto) as Button
        takePhotoBTN.setOnClickListener {
            takePhoto()

            if (chooseDialog.isShowing)
                chooseDialog.dismiss()
        }

        //从相册选择
        val choosePhotoBTN = contentView.findViewById<View>(R.id.choosePhoto) as Button
        choosePhotoBTN.setOnClickListener {
            pickPhoto()

            if (chooseDialog.isShowing)
                chooseDialog.dismiss()
        }

        //将布局设置给Dialog

        chooseDialog.setContentView(contentView)
        val dialogWindow = chooseDialog.window
        // If the dialog has no window it is never shown and the tap has no visible effect.
        if (dialogWindow != null) {
            //获取Dialog布局参数
            val layoutParams = dialogWindow.attributes
            //设置Dialog距离底部的距离
            layoutParams.y = 20
            //将属性设置给窗体
            dialogWindow.attributes = layoutParams
            //显示Dialog
            chooseDialog.show()
        }
    }

    /**
     * 拍照
     */
    private fun takePhoto() {
        // EXTRA_OUTPUT makes the camera write the full image to imageFile, so the camera branch of
        // onActivityResult ignores the returned data and uploads imageFile.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        //保存的文件夹
        val imgFolder = File(cacheDir)
        // mkdirs also creates the parent account folder when it is missing.
        if (!imgFolder.exists()) imgFolder.mkdirs()

        // There is no else branch, so an index outside 0 to 2 leaves imageFile at its previous
        // value.
        when (selectedIndex) {
            0 -> imageFile = File(cacheDir, image1FileName)
            1 -> imageFile = File(cacheDir, image2FileName)
            2 -> imageFile = File(cacheDir, image3FileName)
        }
        Log.e("test", "imgFile path==${imageFile?.absolutePath}")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(
                            applicationContext, "com.briveto.msiplan.fileProvider", imageFile))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        } else {
            // Older versions accept the plain file URI.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile))
        }
        startActivityForResult(intent, requestCodeCamera)
    }

    /**
     * 从相册选择图片
     */
    private fun pickPhoto() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intent, requestCodePick)
    }

    /**
     * A resultCode of -1 is Activity.RESULT_OK and 0 is RESULT_CANCELED.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == requestCodePick) {//选择图片
            if (resultCode == -1) {//成功
                if (data != null) {
                    //获取真实路径
                    val realPath = MemoryUtils.getRealPathFromUri(this, data.data)
                    Log.e("test", "path==$realPath")
                    imageFile = File(realPath)
                    compressAndUpload(imageFile!!)
                }
            } else {//取消
                Toast.makeText(applicationContext, "取消图片选择", Toast.LENGTH_SHORT).show()
            }
        } else if (requestCode == requestCodeCamera) {
            if (resultCode == -1) {//成功
                // The camera result carries no path here, so this relies on imageFile from
                // takePhoto or from the restored state.
                compressAndUpload(imageFile!!)
            } else {
                Toast.makeText(applicationContext, "取消图片选择", Toast.LENGTH_SHORT).show()
            }
        } else if (requestCode == requestCodeCrop) {
            // Crop results upload only when data is present; a cancel shows a toast, and any other
            // result counts as a crop failure.
            if (resultCode == -1 && data != null) {//成功
                //上传图片
                compressAndUpload(imageFile!!)
            } else if (resultCode == 0) {//取消裁剪
                Toast.makeText(applicationContext, "取消图片裁剪", Toast.LENGTH_SHORT).show()
            } else {//图片裁剪失败
                Toast.makeText(applicationContext, "图片裁剪失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 验证输入框
     */
    private fun validateInput(): Boolean {
        // Checks the title before the content and stops at the first empty one with a toast. Only
        // an empty string fails, so a title of three spaces passes.
        val title = findViewById<EditText>(R.id.feedback_title).text.toString()

        //验证标题
        if (title.isEmpty()) {
            toast("反馈标题不能为空！")
            return false
        }

        //验证反馈内容
        val content = findViewById<EditText>(R.id.feedback_content).text.toString()
        if (content.isEmpty()) {
            toast("问题描述不能为空！")
            return false
        }

        return true
    }

    /**
     * 上传反馈
     */
    private fun postFeedback(feedbackAddRequestModel: FeedbackAddRequestModel) {
        // The request runs through HttpManager, and its outcome comes back through
        // feedbackListener.
        val feedbackAddApi = FeedbackAddApi(feedbackListener, this)
        feedbackAddApi.setRequest(feedbackAddRequestModel)
        HttpManager.getInstance().doHttpDeal((feedbackAddApi))
    }

    /**
     * 压缩图片进行上传
     */
    private fun compressAndUpload(file: File?) {
        // A fresh non-cancelable dialog is created for each upload, so back presses do not dismiss
        // it; it stays up until an upload callback dismisses it.
        progressDialog = ProgressDialog(this)
        progressDialog?.setMessage("图片上传中")
        progressDialog?.setCancelable(false)
        if (!progressDialog!!.isShowing)
            progressDialog?.show()

        // Compression output goes into cacheDir, and both success and error continue to
        // uploadImageFile.
        ImageCompress.with(this@FeedbackAddActivity)
                .load(file?.path)
                .setTargetDir(cacheDir)
                .ignoreBy(150)//150k
                .setOnCompressListener(object : ImageCompress.OnCompressListener {
                    override fun onStart() {
                        Log.e("compress", "onStart")
                    }

                    // The compressed file replaces imageFile, so it, not the original, is uploaded
                    // and later shown as the thumbnail.
                    override fun onSuccess(filePath: String) {
                        Log.e("compress", "onSuccess=$filePath")
                        imageFile = File(filePath)
                        uploadImageFile()

                    }

                    // If compression fails, the uncompressed imageFile is uploaded instead.
                    override fun onError(e: Throwable) {
                        uploadImageFile()

                        e.printStackTrace()
                        Log.e("compress", "onError")
                    }

                }).launch()
    }

    /**
     * 上传图片
     */
    private fun uploadImageFile() {
        // The first stored login supplies the Authorization token; without one, an empty header
        // value is sent.
        val loginModel = LoginModel.first(LoginModel::class.java)

        // The file part takes imageFile's current name and content, which is the compressed file
        // when compression succeeded.
        val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", imageFile?.name,
                        RequestBody.create(MediaType.parse("image/png"), imageFile))
                .addFormDataPart("modeName", "THUMBNAIL")
                .addFormDataPart("flg", "101")
                .build()

        val tokenStr = loginModel?.token ?: ""
        val request = Request.Builder()
                .url(AppConfig.serverUrl + "app/uploadFile1122")
                .post(requestBody)
                .header("Authorization", tokenStr)
                .header("deviceResource", "0")
                .build()

        request.method()
        Log.e("test", "request.method()==" + request.method())
        Log.e("test", "request.url()==" + request.url())
        // A new client is built for each upload, with a 20-second write timeout for the file body.
        val okHttpClient = OkHttpClient().newBuilder()
                .writeTimeout(20, TimeUnit.SECONDS)
                .build()
        // OkHttp calls back on a background thread, so view and toast work below is posted with
        // runOnUiThread.
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()

                //上传失败
                runOnUiThread {
                    progressDialog?.dismiss()
                    Toast.makeText(applicationContext, "上传失败", Toast.LENGTH_SHORT).show()
                }
            }

            // isSuccessful means an HTTP status from 200 to 299; any other status shows an
            // upload-failure toast and records no id.
            override fun onResponse(call: Call, response: Response) {
                //消失进度框
                progressDialog?.dismiss()

                if (response.isSuccessful) {

                    //上传成功，选择图片
                    runOnUiThread {
                        // The slot and file are read as they stand when this runs; an index
                        // outside 0 to 2 loads nothing.
                        when (selectedIndex) {
                            0 -> Glide.with(this@FeedbackAddActivity)
                                    .load(imageFile)
                                    .into(findViewById<ImageView>(R.id.feedback_image1))
                            1 -> Glide.with(this@FeedbackAddActivity)
                                    .load(imageFile)
                                    .into(findViewById<ImageView>(R.id.feedback_image2))
                            2 -> Glide.with(this@FeedbackAddActivity)
                                    .load(imageFile)
                                    .into(findViewById<ImageView>(R.id.feedback_image3))
                        }
                    }

                    // If the parsed result or its body is null, the thumbnail is still shown but
                    // no picId is recorded.
                    val responseStr = response.body().string()
                    val uploadImageResult = Gson().fromJson(responseStr, UploadImageReturnModel::class.java)
                    val uploadImageResultBody = uploadImageResult?.body
                    if (uploadImageResultBody != null) {
                        // Keeps one id per slot. Example: picIds is [a, b] with slot 0 holding a,
                        // and a new slot-0 upload returns c. removeAll finds no c, put returns a,
                        // which is removed, and adding c gives [b, c]. If the server returns a
                        // again instead, removeAll leaves [b], removing a finds nothing, and
                        // adding gives [b, a], with no duplicate.
                        val picId = uploadImageResultBody.picId
                        //清除相同的ID
                        picIds.removeAll { it == picId }
                        //替换该位置原有的图片id
                        slotPicIds.put(selectedIndex, picId)?.let { oldPicId -> picIds.remove(oldPicId) }

                        picIds.add(picId)


                        //更新图片对象集合
                        imageModels.add(FeedbackImageModel(picId, selectedIndex))
                    }
                } else {
                    //上传失败
                    runOnUiThread {
                        Toast.makeText(applicationContext, "上传失败", Toast.LENGTH_SHORT).show()
                    }
                }
            }

        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // After a camera grant, the storage permission is checked next. Once both are held, this
        // goes straight to takePhoto rather than reopening the choose dialog.
        if (requestCode == MainHomePageFragment.downloadRequestCode) {
            //权限申请
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //判断版本
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val hasWriteStoragePermission = ContextCompat.checkSelfPermission(this@FeedbackAddActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
                    if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                                MainHomePageFragment.readStorageRequestCode)
                    } else {
                        //拍照
                        takePhoto()
                    }
                } else {
                    //拍照
                    takePhoto()
                }
            } else {
                // Permission Denied
                Toast.makeText(
                        applicationContext, "禁用相机权限，无法拍照！",
                        Toast.LENGTH_SHORT)
                        .show()
            }
        } else if (requestCode == MainHomePageFragment.readStorageResultCode) {
            //权限申请
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A grant under this code also leads straight to the camera.
                takePhoto()
            } else {
                // Permission Denied
                Toast.makeText(
                        applicationContext, "禁用读取内存数据权限，无法读取照片数据",
                        Toast.LENGTH_SHORT)
                        .show()
            }
        } else {
            // Codes not handled here go to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * 监听返回键，结束
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key reports isSuccess false and finishes before the default handling runs.
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> sendResult(false)
        }

        return super.onKeyDown(keyCode, event)
    }
}
