/*
 * Lets the user photograph an ID card with the camera, compress the shot, upload it as a multipart
 * form, and show the review status returned by the ID-number API. onCreate fetches the status
 * first. Tapping add_pic runs the permission check, then capturePhoto, which points the camera at
 * a fixed file and keeps it in photoFile. onActivityResult passes that file to compressAndUpload,
 * whose callbacks call uploadPhoto. A successful upload shows the image and fetches the status
 * again. photoFile and progressDialog are shared by these steps, and photoFile is replaced by the
 * compressed file's path once compression succeeds.
 */
package com.briveto.msiplan.activity.mine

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
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.config.AppConfig
import com.briveto.msiplan.idnumber.IdNumberReportApi
import com.briveto.msiplan.fragment.main.NewMainHomePageFragment
import com.briveto.msiplan.model.mine.idnumber.IdNumberRequestModel
import com.briveto.msiplan.model.mine.idnumber.IdNumberReturnModel
import com.briveto.msiplan.model.store.photo.upload.UploadImageReturnModel
import com.briveto.msiplan.model.sugar.login.LoginModel
import com.briveto.msiplan.util.PreferenceUtil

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

import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

class UploadPicActivity : BaseActivity() {

    private val permissions: Array<String> = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA)

    /**
     * Built from external storage plus "msi/idCard/"; both the camera output and the compressed
     * copy are written here.
     */
    private val imageDir = Environment.getExternalStorageDirectory().path + "/msi/"
    private val photoSubDir = "idCard/"
    private val photoDir = imageDir + photoSubDir
    /**
     * The name is fixed, so each capture overwrites the previous photo at the same path.
     */
    private val photoFileName = "idCard122.jpeg"
    /**
     * Holds the capture target, then the compressed file; uploadPhoto and the Glide preview read
     * whichever file it holds at that moment.
     */
    private var photoFile: File? = null
    private val captureRequestCode = 1
    private val permissionRequestCode = 1001
    /**
     * Created anew on each upload and dismissed from the network callbacks on the UI thread.
     */
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_pic)

        initTitle()
        initClickListeners()
        // The stored "account" value is sent as the phone number; if it is unset, the default ""
        // is sent, and a non-String value would make the cast throw.
        val phoneNumber = PreferenceUtil.get(applicationContext, "account", "") as String
        requestIdNumber(IdNumberRequestModel(phoneNumber))
    }

    private fun initTitle() {
        findViewById<TextView>(R.id.top_title).text = getString(R.string.mine_upload_id_card_pic)
    }

    private fun initClickListeners() {
        findViewById<LinearLayout>(R.id.back).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.add_pic).setOnClickListener {
            checkPermissionThenCapture()
        }
    }

    private fun capturePhoto() {
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val dir = File(photoDir)
        // mkdirs creates both missing levels, msi/ and idCard/, in one call.
        if (!dir.exists()) {
            dir.mkdirs()
        }

        val file = File(photoDir, photoFileName)

        photoFile = file

        if (Build.VERSION.SDK_INT >= 24) {
            val uri = FileProvider.getUriForFile(applicationContext, "com.briveto.msiplan.fileProvider", file)
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file))
        }

        startActivityForResult(captureIntent, captureRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(requestCode == captureRequestCode){
            if(resultCode == RESULT_OK){
                // Rebuilds the fixed capture path when photoFile is null, such as after the
                // activity was recreated while the camera was open.
                compressAndUpload(photoFile ?: File(photoDir, photoFileName).also { photoFile = it })
            } else{
                // Every non-OK result lands here, including the user backing out of the camera.
                Toast.makeText(applicationContext, "取消图片选择", Toast.LENGTH_SHORT).show()
            }
        }
    }


    private fun compressAndUpload(file: File?){
        progressDialog = ProgressDialog(this)
        progressDialog?.setMessage("图片上传中")
        // The dialog can't be cancelled, so it stays up until an upload callback dismisses it.
        progressDialog?.setCancelable(false)
        if (!progressDialog!!.isShowing){
            progressDialog?.show()
        }

        // The compressed output goes into the same directory as the capture.
        ImageCompress.with(this).load(file?.path).setTargetDir(photoDir).ignoreBy(150)
                .setOnCompressListener(object : ImageCompress.OnCompressListener {
                    override fun onStart() {
                        Log.e("compress", "onStart")
                    }

                    override fun onSuccess(filePath: String) {
                        Log.e("compress", "onSuccess=" + filePath)
                        // Replaces photoFile so that the upload and the later preview both use the
                        // compressed file.
                        photoFile = File(filePath)
                        uploadPhoto()
                    }

                    override fun onError(e: Throwable) {
                        Log.e("compress", "onError=");
                        // If compression fails, the upload still runs, using photoFile unchanged,
                        // which is the original capture.
                        uploadPhoto()
                        e.printStackTrace()
                        Log.e("compress", "onError");
                    }
                })
                .launch()
    }

    private fun uploadPhoto(){
        // The token comes from the first stored LoginModel; with none stored, an empty
        // Authorization header is sent.
        val loginModels = LoginModel.first(LoginModel::class.java)
        var token = ""
        if (loginModels != null) {
            token = loginModels.token
        }
        val requestBodyBuilder: MultipartBody.Builder = MultipartBody.Builder()
        requestBodyBuilder.setType(MultipartBody.FORM)
        // The "file" part takes its filename from photoFile, so it is either the fixed capture
        // name or the compressor's output name.
        requestBodyBuilder.addFormDataPart("file", photoFile?.name, RequestBody.create(MediaType.parse("image/png"), photoFile))
        requestBodyBuilder.addFormDataPart("modeName", "modeName")
        requestBodyBuilder.addFormDataPart("phoneNumber",  PreferenceUtil.get(applicationContext, "account", "").toString())
        requestBodyBuilder.addFormDataPart("flg", "103")

        val requestBody = requestBodyBuilder.build()
        val request = Request.Builder()
                .url(AppConfig.serverUrl + "MSI/uploadFile1133")
                .post(requestBody)
                .header("Authorization", token)
                .header("deviceResource", "0")
                .build()
        val client = OkHttpClient()
        // Derives a client with a 20-second write timeout for the upload; other timeouts keep
        // OkHttp defaults, and a new client is built on every upload.
        val newClient = client.newBuilder().writeTimeout(20, TimeUnit.SECONDS).build()
        val call = newClient.newCall(request)
        // enqueue delivers both callbacks on an OkHttp background thread, so every dialog and view
        // change is posted with runOnUiThread.
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                runOnUiThread {
                    progressDialog?.dismiss()
                    Toast.makeText(applicationContext, "上传失败", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                runOnUiThread {
                    // The dialog is dismissed for any HTTP response, before the body is read or
                    // parsed.
                    progressDialog?.dismiss()
                }
                if (response.isSuccessful) {
                    // The body is read and parsed on the background thread; if the parsed model or
                    // its body is null, no toast is shown.
                    val result = response.body().string()
                    val model = Gson().fromJson(result, UploadImageReturnModel::class.java)
                    if (model != null && model.body != null) {
                        runOnUiThread {
                            Toast.makeText(applicationContext, "上传成功", Toast.LENGTH_SHORT).show()
                            // After a successful upload the preview replaces the add_pic image,
                            // and the status is fetched again so the status text and the upload
                            // area update.
                            Glide.with(this@UploadPicActivity).load(photoFile).into(findViewById<ImageView>(R.id.add_pic))
                            val phoneNumber = PreferenceUtil.get(applicationContext, "account", "") as String
                            requestIdNumber(IdNumberRequestModel(phoneNumber))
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

    private fun checkPermissionThenCapture(){
        if (Build.VERSION.SDK_INT >= 23) {
            // The camera permission, index 2 of permissions, is checked first; only if it is
            // granted is read-storage checked next.
            val permission1 = ContextCompat.checkSelfPermission(applicationContext, permissions[2])
            Log.e("test", "checkCallPhonePermission==" + permission1)
            if (permission1 != PackageManager.PERMISSION_GRANTED) {
                // 如果没有授予该权限，就去提示用户请求
                ActivityCompat.requestPermissions(this, arrayOf<String>(permissions[2]), permissionRequestCode)
            } else {
                val permission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // Camera is granted but storage is not, so all three permissions are requested
                    // together, using the request code taken from NewMainHomePageFragment.
                    requestPermissions(permissions, NewMainHomePageFragment.requestCodes.permissionRequestCode())
                } else {
                    capturePhoto()
                }
            }
        } else {
            // Below API 23, permissions are granted at install time, so capture starts straight
            // away.
            capturePhoto()
        }
    }

    /**
     * Hands the request to HttpManager; the result arrives through idNumberListener, either live
     * through onNext or cached through onCacheNext.
     */
    private fun requestIdNumber(requestModel: IdNumberRequestModel) {
        val api = IdNumberReportApi(idNumberListener, this)
        api.setRequestModel(requestModel)
        HttpManager.getInstance().doHttpDeal(api)
    }

    private val idNumberListener: HttpOnNextListener<*> = object : HttpOnNextListener<IdNumberReturnModel>() {
        override fun onNext(o: IdNumberReturnModel?) {
            showIdNumberStatus(o)
        }

        private fun showIdNumberStatus(idNumberReturnModel: IdNumberReturnModel?) {
            if (idNumberReturnModel != null) {
                if (idNumberReturnModel.appStatus != null) {
                    // "0" and "2" show the status in red and keep the upload area visible, while
                    // "1" shows it in green and hides the area; any other value, or a null model
                    // or status, leaves the views unchanged.
                    when (idNumberReturnModel.appStatus) {
                        "0" -> {
                            findViewById<TextView>(R.id.app_status).text = getString(R.string.app_status_zero)
                            findViewById<TextView>(R.id.app_status).setTextColor(ContextCompat.getColor(this@UploadPicActivity, R.color.red))
                            findViewById<RelativeLayout>(R.id.pic_layout).visibility = View.VISIBLE
                        }
                        "1" -> {
                            findViewById<TextView>(R.id.app_status).text = getString(R.string.app_status_one)
                            findViewById<TextView>(R.id.app_status).setTextColor(ContextCompat.getColor(this@UploadPicActivity, R.color.common_text_green))
                            findViewById<RelativeLayout>(R.id.pic_layout).visibility = View.GONE
                        }
                        "2" -> {
                            findViewById<TextView>(R.id.app_status).text = getString(R.string.app_status_two)
                            findViewById<TextView>(R.id.app_status).setTextColor(ContextCompat.getColor(this@UploadPicActivity, R.color.red))
                            findViewById<RelativeLayout>(R.id.pic_layout).visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

        override fun onCacheNext(cache: String) {
            // Cached JSON holds the full BaseResultEntity wrapper, so it is parsed with a
            // TypeToken for the generic type and only its body is passed to onNext, which renders
            // cached and live results the same way.
            val model: BaseResultEntity<IdNumberReturnModel> = Gson().fromJson(cache, object : TypeToken<BaseResultEntity<IdNumberReturnModel>>() {}.type)
            onNext(model.body)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

}
