/*
 * Collects photo evidence for one activity and submits it. The screen shows the activity's details
 * from intent extras, and the user adds photos by camera or gallery. Each photo passes through
 * permission checks, a choose dialog, compression and a multipart upload, and the returned file
 * names are joined into photoIdList. The submit button sends photoIdList and an optional scanned
 * barcode through SubmitActivityApi, and HttpListener then ends the screen with result code 1002.
 * imageFile is the shared slot between launching the camera, compressing and uploading, so it is
 * also saved and restored across recreation.
 */
package com.briveto.msiplan.activity.activity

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
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.SubmitActivityApi
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.config.AppConfig
import com.briveto.msiplan.adapter.activity.JoinActivityPhotoAdapter
import com.briveto.msiplan.fragment.main.MainHomePageFragment
import com.briveto.msiplan.model.activity.photo.UploadImageReturnModel
import com.briveto.msiplan.model.activity.submit.SubmitActivityRequestModel
import com.briveto.msiplan.model.store.photo.upload.UploadImageRequestModel
import com.briveto.msiplan.model.sugar.login.LoginModel
import com.briveto.msiplan.util.MemoryUtils
import com.briveto.msiplan.view.dialog.ActionSheetDialog
import com.briveto.msiplan.zxing.CaptureActivity
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_join_activity.*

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

/**
 * Reads the intent extras activityName, startDate, endDate, description, imageNum and activityId;
 * imageNum is parsed with toInt() in several places, so it must be a numeric string or those calls
 * throw.
 */
class ActivityDemandActivity : BaseActivity()  {

    private var placeholderText  = ""
    private var progressDialog: ProgressDialog? = null
    private var imageFile:File? = null
    private var uploadRequests:MutableList<UploadImageRequestModel> = ArrayList()
    private var pendingText  = ""
    /**
     * Camera output and compressed images are written under this external-storage folder, in its
     * icon_cache subfolder (cacheDirPath).
     */
    private val accountDirPath = Environment.getExternalStorageDirectory().path+"/account/"
    private val iconCacheDir = "icon_cache/"
    private val cacheDirPath = accountDirPath + iconCacheDir
    /**
     * Replaced by a timestamped name on every camera capture, so this default is only the starting
     * value.
     */
    private var imageFileName = "faceImage.jpeg"
    /**
     * Request codes for startActivityForResult; the barcode scanner uses the literal 1001 instead.
     */
    private val takePhotoRequestCode = 1
    private val pickPhotoRequestCode = 2
    private val cropRequestCode = 30
    /**
     * Holds every file that uploaded successfully; its size drives uploadedCount and the "n/N"
     * counter, and the adapter reads this same list.
     */
    private var photoFiles:MutableList<File>? = ArrayList()
    private var photoAdapter : JoinActivityPhotoAdapter ?=null
    //上传图片成功后服务器返回的fileName
    private var uploadedFileNames: List<String>? = ArrayList()
    //需要提交给服务器的图片fileName列表
    private var photoIdList: String? = ""
    //已经上传了的图片数目
    private var uploadedCount: Int? = 0
    /**
     * Receives the outcome of submitActivity; HttpManager calls back into it once the request
     * finishes.
     */
    private val httpListener = HttpListener()
    /**
     * Any successful submit response, live or cached, ends the screen with isSuccess set to true.
     */
    inner class HttpListener: HttpOnNextListener<String>() {
        override  fun onNext(result: String){
            onSubmitSuccess(result)
        }

        fun onSubmitSuccess(result:String) {
            toast("")
            finishWithResult(true)
        }

        // Cached responses arrive as raw JSON, so they are parsed into BaseResultEntity<String>
        // here; onNext runs only when the body is non-null.
        override  fun onCacheNext(cache: String) {
            val result = Gson().fromJson<BaseResultEntity<String>>(cache, object : TypeToken<BaseResultEntity<String>>() {}.type)
            result.body?.let { onNext(it) }
        }

        override  fun onError(e:Throwable) {
            super.onError(e)
        }

        override  fun onCancel() {
            super.onCancel()
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_join_activity)
        // Restores the camera target path so a photo taken after the process was recreated can
        // still be found in onActivityResult.
        savedInstanceState?.getString("imageFile")?.let { imageFile = File(it) }
        bindActivityInfo()
        initPhotoList()
        initClickListeners()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with the restore in onCreate; the key "imageFile" must match on both sides.
        imageFile?.let { outState.putString("imageFile", it.absolutePath) }
    }

    private fun bindActivityInfo(){
        top_title.text = intent.getStringExtra("activityName")
        // Start and end dates are joined with no separator between them.
        tv_activity_date.text = intent.getStringExtra("startDate")+""+intent.getStringExtra("endDate")
        activity_demand.text = intent.getStringExtra("description")
        // The counter starts at 0 against the required count and is rewritten after each
        // successful upload.
        tv_photo_num.text = "0/"+intent.getStringExtra("imageNum")
        // The scanner's reply comes back under request code 1001, and onActivityResult accepts it
        // only with result code 1002.
        btn_scan.setOnClickListener({
            val intent = Intent(this@ActivityDemandActivity, CaptureActivity::class.java)
            this@ActivityDemandActivity.startActivityForResult(intent, 1001)
        })
    }
    //初始化照片列表操作器
    private fun initPhotoList() {
        val linearLayoutManager = LinearLayoutManager(this)
        photo_list.setLayoutManager(linearLayoutManager)
        // Thumbnails scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
        // The adapter shares the photoFiles list itself, so uploadImage only has to add to it and
        // call notifyDataSetChanged.
        photoAdapter= JoinActivityPhotoAdapter(applicationContext,photoFiles)
        photo_list.setAdapter(photoAdapter)
    }

    private fun initClickListeners() {
        back.setOnClickListener({
            this.finish()
        })
        btn_submit.setOnClickListener({
            val imgNum:Int = intent.getStringExtra("imageNum").toInt()
            // A non-empty barcode skips the photo-count check entirely, and photoIdList is sent as
            // it is, even if empty.
            if (bar_code.getText().toString().length>0) {
                submitActivity(SubmitActivityRequestModel(intent.getStringExtra("activityId"),photoIdList,"THUMBNAIL",bar_code.getText().toString()))
            }else{
                // Submits only on an exact match. For example, with imageNum 3, a count of 3
                // submits, 4 shows the too-many message and 2 shows the too-few message.
                if (uploadedCount ==imgNum) {
                    //提交活动
                    submitActivity(SubmitActivityRequestModel(intent.getStringExtra("activityId"),photoIdList,"THUMBNAIL",bar_code.getText().toString()))
                } else if (uploadedCount!! > imgNum) {
                    Toast.makeText(this@ActivityDemandActivity, "上传的照片超过了指定张数", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this@ActivityDemandActivity, "上传的照片未能达到要求上传张数", Toast.LENGTH_SHORT).show()
                }
            }
        })
        add_photo.setOnClickListener({
            checkCameraPermission()
        })

    }

    fun getUploadedCount(): Int? {
        return uploadedCount
    }

    fun setUploadedCount(uploadedCount: Int?) {
        this.uploadedCount = uploadedCount
    }

    /**
     * Goes through camera permission, then read-storage permission, then the quota check. Each
     * permission request returns early, and the flow resumes in onRequestPermissionsResult.
     */
    private fun checkCameraPermission() {
        val imgNum:Int = intent.getStringExtra("imageNum").toInt()
        if (Build.VERSION.SDK_INT >= 23) {

            val checkCallPhonePermission = ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.CAMERA)
            Log.e("test","checkCallPhonePermission=="+ checkCallPhonePermission)
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA),
                        MainHomePageFragment.cameraRequestCode())
                return

            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                            MainHomePageFragment.readStorageRequestCode())
                    return

                } else {
                    // Once the required number of photos is reached, the choose dialog is no
                    // longer offered.
                    if (uploadedCount!!>=imgNum) {
                        Toast.makeText(this, "您已经按要求完成了照片上传张数，可以提交了", Toast.LENGTH_SHORT).show()
                    } else {
                        showChoosePhotoDialog()
                    }
                }
            }

        } else {
            if (uploadedCount!!>=imgNum) {
                Toast.makeText(this, "您已经按要求完成了照片上传张数，可以提交了", Toast.LENGTH_SHORT).show()
            } else {
                showChoosePhotoDialog()
            }
        }
    }

    private fun showChoosePhotoDialog() {
        // Bottom action sheet offering camera, gallery or cancel; both action buttons dismiss it
        // after launching their intent.
        val dialog = ActionSheetDialog(this@ActivityDemandActivity, R.style.ActionSheetDialogStyle)
        val view = LayoutInflater.from(this@ActivityDemandActivity).inflate(R.layout.choose_pic_layout, null)
        //初始化控件
        val btn_cancel = view.findViewById<View>(R.id.btn_cancel) as TextView
        btn_cancel.setOnClickListener(CancelClickListener(dialog))

        val takePhoto = view.findViewById<View>(R.id.takePhoto) as Button
        takePhoto.setOnClickListener({
            captureFromCamera()
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        })

        val choosePhoto = view.findViewById<View>(R.id.choosePhoto) as Button
        choosePhoto.setOnClickListener({
            pickFromGallery()
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        })
        dialog.setContentView(view)
        val dialogWindow = dialog.window
        if (dialogWindow != null) {
            val lp = dialogWindow.attributes
            // Vertical offset of the dialog window, applied before show().
            lp.y = 20//设置Dialog距离底部的距离
            dialogWindow.attributes = lp
            // The dialog is shown only when its window exists.
            dialog.show()// 显示对话框
        }
    }

    /**
     * A nested class that needs only the dialog, so it holds no reference to the activity.
     */
    private class CancelClickListener constructor(private val dialog: ActionSheetDialog) : View.OnClickListener {
        override fun onClick(view: View) {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }

    private fun pickFromGallery() {
        // Lets the user pick any image from the shared media store; the result arrives under
        // pickPhotoRequestCode.
        val intent = Intent(Intent.ACTION_PICK)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")

        this.startActivityForResult(intent, pickPhotoRequestCode)
    }

    //相机拍照
    private fun captureFromCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val cacheDir = File(cacheDirPath)
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        val date = Date()
        // The file name has one-second precision, in the form faceImage plus yyyy-MM-dd-HH-mm-ss
        // plus .jpeg.
        val sdf = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
        val dataString = sdf.format(date)
        imageFileName = "faceImage$dataString.jpeg"
        // imageFile is set before the camera starts, because the camera writes to this file and
        // the result handler compresses it.
        imageFile = File(cacheDirPath, imageFileName)
        Log.e("test","imgFile path=="+imageFile?.absolutePath)
        val imageUri: Uri
        //兼容Android 7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            imageUri = FileProvider.getUriForFile(applicationContext, "com.briveto.msiplan.fileProvider", imageFile)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        } else {

            imageUri = Uri.fromFile(imageFile)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        }
        // The photo is written to EXTRA_OUTPUT, so the result intent carries no image data and
        // imageFile is used instead.
        this.startActivityForResult(intent, takePhotoRequestCode)

    }



    /**
     * Sends each returned result to compression, or handles the scanner result, based on the
     * request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (requestCode == pickPhotoRequestCode) {//相册处理
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                // Turns the gallery content URI into a file path so it can be wrapped in a File
                // and compressed.
                val imagePath = MemoryUtils.getPathFromUri(this,data.data)
                Log.e("test","path=="+imagePath)
                imageFile = File(imagePath)
                compressImage(imageFile!!)
                }
            } else {
                Toast.makeText(applicationContext, "", Toast.LENGTH_SHORT).show()
            }
        } else if (requestCode == takePhotoRequestCode) {

            if (resultCode == Activity.RESULT_OK) {
                // Uses the file named in captureFromCamera (or restored in onCreate), since the
                // camera stored its output there.
                compressImage(imageFile!!)

            } else {

                Toast.makeText(applicationContext, "", Toast.LENGTH_SHORT).show()

            }

        } else if (requestCode == cropRequestCode) {

            if (resultCode == Activity.RESULT_OK && data!=null) {
                compressImage(imageFile!!)

            }else  if (resultCode == 0) {
                Toast.makeText(applicationContext, "", Toast.LENGTH_SHORT).show()

            } else {

                Toast.makeText(applicationContext, "", Toast.LENGTH_SHORT).show()

            }


        }else if (requestCode==1001) {
            if (resultCode==1002) {
                // The scanner returns the code in the "barCode" extra; a missing value leaves the
                // field unchanged.
                val m: String? = if (data!=null) data.getStringExtra("barCode") else null
                if (m!=null) bar_code.setText(m)
            }
        }

    }

    /**
     * Shows a progress dialog that cannot be cancelled, then compresses into cacheDirPath;
     * whichever way the upload ends, its callbacks dismiss the dialog.
     */
    private fun compressImage(file:File?) {
        progressDialog = ProgressDialog(this@ActivityDemandActivity)
        progressDialog?.setMessage("")
        progressDialog?.setCancelable(false)
        if (!progressDialog!!.isShowing) {
            progressDialog?.show()
        }
        ImageCompress.with(this).
                load(file?.path).
                setTargetDir(cacheDirPath).
                ignoreBy(150).
                setOnCompressListener(object: ImageCompress.OnCompressListener {

            override fun onStart() {
                Log.e("compress", "onStart")


            }

            // The compressed copy replaces imageFile, so that copy is the one uploaded and shown
            // in the list.
            override fun onSuccess(filePath: String) {
                Log.e("compress", "onSuccess=" + filePath)

                imageFile = File(filePath)
                uploadImage()
            }

            // When compression fails, imageFile still points at the original, so the original is
            // uploaded.
            override fun onError(e: Throwable) {
                //压缩失败使用原图
                uploadImage()
                e.printStackTrace()
                Log.e("compress", "onError")


            }
        }).launch()
    }
    //上传图片
    private fun uploadImage() {

        // Reads the stored login record, which supplies userId for the form and the token for the
        // Authorization header.
        val model = LoginModel.first(LoginModel::class.java)
        val requestBody = MultipartBody.Builder()
        requestBody.setType(MultipartBody.FORM)
        // Sends the image under the form field "file" with its own file name, next to fixed mode
        // and id fields.
        requestBody.addFormDataPart("file", imageFile?.name,
                RequestBody.create(MediaType.parse("image/png"), imageFile))
        requestBody.addFormDataPart("modeTypeId", "")
        requestBody.addFormDataPart("modeName", "THUMBNAIL")
        requestBody.addFormDataPart("pictureTypeId", "")
        requestBody.addFormDataPart("shopId", "")
        requestBody.addFormDataPart("customerId", model.userId)
        val requestBodyREQ = requestBody.build()
        var token = ""
        if (model != null) {
            token = model.token
        }
        // Uploads to AppConfig.serverUrl + "ftp/uploadFile"; the server identifies the user by the
        // Authorization token.
        val request = Request.Builder()
               .url(AppConfig.serverUrl + "ftp/uploadFile")
                .post(requestBodyREQ)
                .header("Authorization", token)
                .header("deviceResource", "0")
                .build()
        request.method()
        Log.e("test","request.method()=="+ request.method())
        Log.e("test","request.url()=="+ request.url())
        // A new client is built for each upload, with a 20-second write timeout for large images.
        val mOkHttpClient = OkHttpClient().newBuilder()
                //设置超时
                .writeTimeout((20).toLong(), TimeUnit.SECONDS).build()
        val call = mOkHttpClient.newCall(request)
        // OkHttp runs these callbacks on a background thread, so every view change is wrapped in
        // runOnUiThread.
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                runOnUiThread {
                    progressDialog?.dismiss()
                    Toast.makeText(applicationContext, "", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                runOnUiThread {
                    progressDialog?.dismiss()
                }
                // A photo counts as uploaded only on an HTTP success whose parsed body is
                // non-null; any other result adds nothing.
                if(response.isSuccessful) {
                    val str = response.body().string()
                    val responseValue = Gson().fromJson(str, UploadImageReturnModel::class.java)
                    if (responseValue?.body != null) {
                        uploadedFileNames = responseValue.body.fileNames
                        // Added on the callback thread; the adapter is then refreshed on the UI
                        // thread.
                        photoFiles?.add(imageFile!!)
                        Log.e("fileList",photoFiles?.size.toString())
                        runOnUiThread {
                            photoAdapter?.notifyDataSetChanged()
                            // uploadedCount always mirrors photoFiles.size, so the submit and
                            // quota checks compare against the list length.
                            uploadedCount = photoFiles?.size
                            val imgNum:Int = intent.getStringExtra("imageNum").toInt()
                            // For a required count above 1, the first returned name is appended
                            // with a trailing comma. For example, uploads "a" and then "b" give
                            // "a,b,". With a count of 1, the value is replaced outright and holds
                            // just "a".
                            if (uploadedFileNames != null&&imgNum>1) {
                                photoIdList += uploadedFileNames?.get(0)+","
                            } else if (uploadedFileNames!=null) {
                                photoIdList = uploadedFileNames?.get(0)
                            }
                            // Hides the add button once the exact quota is reached, stopping
                            // further uploads from the UI.
                            if (uploadedCount==imgNum) {
                                add_photo.setVisibility(View.GONE)
                            }
                            // Shows progress as uploaded over required, for example "2/3".
                            tv_photo_num.text = photoFiles?.size.toString()+"/"+intent.getStringExtra("imageNum")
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
     * A camera grant goes on to ask for read-storage permission, or straight to the camera. That
     * path opens captureFromCamera directly, without the quota check or the choose dialog.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        if (requestCode == MainHomePageFragment.cameraRequestCode()) {

            // Only the first entry is read, since each of these requests asks for a single
            // permission.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //申请READ_EXTERNAL_STORAGE权限
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                                MainHomePageFragment.readStorageRequestCode())
                        return
                    } else
                        captureFromCamera()//去拍照
                } else
                    captureFromCamera()//去拍照
            } else {
                Toast.makeText(applicationContext, "禁用相机权限，无法拍照！", Toast.LENGTH_SHORT).show()
            }

        } else if (requestCode == MainHomePageFragment.photoRequestCode()) {

            // A grant under photoRequestCode also opens the camera directly.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                captureFromCamera()//去拍照
            } else {
                Toast.makeText(applicationContext, "", Toast.LENGTH_SHORT).show()
            }
        } else {
        // Other codes, including the read-storage request code, go to the base class, so granting
        // storage alone does not restart the photo flow.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
    }

    /**
     * Back reports isSuccess false to the caller and then still passes the key to the default
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?):Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> finishWithResult(false)
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The caller reads result code 1002 and the isSuccess extra to learn whether the submit went
     * through.
     */
    private fun finishWithResult(isSuccess: Boolean) {
        val intent = Intent()
        intent.putExtra("isSuccess", isSuccess)
        setResult(1002, intent)
        finish()
    }

    /**
     * Binds the request to this activity's Rx lifecycle through the RxAppCompatActivity cast;
     * HttpManager runs it and reports to httpListener.
     */
    private fun submitActivity(requestModel: SubmitActivityRequestModel) {
        val clientApi = SubmitActivityApi(this.httpListener, this@ActivityDemandActivity as RxAppCompatActivity)

        clientApi.setRequestModel(requestModel)
        HttpManager.getInstance().doHttpDeal(clientApi)
    }

}
