/*
 * Builds the exchange-request screen, where the user writes a problem description capped at 500
 * characters, picks one of six reason codes from a popup and attaches up to five photos. A photo
 * travels from the image-source check through a camera or gallery pick, then `onActivityResult`,
 * compression and a multipart upload. Only after a successful upload is it added to the list the
 * photo strip adapter shows. `photoFile` is the state shared along that path: each step reads or
 * replaces it, and it is saved in instance state so a camera result can still find its target
 * file.
 */
package com.briveto.msiplan.activity.gift.newgift.exchange

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.Toast
import com.google.gson.Gson
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.adapter.gift.newgift.ApplyExchangeGoodsPhotoAdapter
import com.briveto.msiplan.config.AppConfig
import com.briveto.msiplan.fragment.main.MainHomePageFragment
import com.briveto.msiplan.model.activity.photo.UploadImageReturnModel
import com.briveto.msiplan.model.sugar.login.LoginModel
import com.briveto.msiplan.util.MemoryUtils
import com.briveto.msiplan.view.dialog.ActionSheetDialog
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_apply_exchange_goods.*
import kotlinx.android.synthetic.main.choose_pic_layout.view.*
import kotlinx.android.synthetic.main.item_apply_reason.view.*
import me.xiaosai.imagecompress.ImageCompress
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class ApplyExchangeGoodsActivity : BaseActivity(), TextWatcher {


    /**
     * Created anew on each `compressImage` call and dismissed only by the upload callbacks, so it
     * stays up through both compression and upload.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * The image currently in flight: the camera target, then the picked gallery file, then the
     * compressed output that is uploaded and added to `fileList`.
     */
    private var photoFile: File? = null
    private var photoAdapter: ApplyExchangeGoodsPhotoAdapter? = null
    /**
     * Set by `onTextChanged` and read by `afterTextChanged` for the length check; `start` and
     * `end` hold the cursor selection taken in `afterTextChanged`.
     */
    private var  lastInput:CharSequence?=null
    private var start:Int=0
    private var end:Int=0
    /**
     * Reason code chosen in the popup, "1" to "6"; the default "1" matches the first option, and
     * the field keeps its value between popups.
     */
    var reasonType = "1"
    /**
     * Count of successfully uploaded photos, set to `fileList.size` after each upload; at 5,
     * `checkPermissionAndChoose` shows a toast instead of opening the chooser.
     */
    var photoCount:Int?=0


    private val accountDirectory = Environment.getExternalStorageDirectory().path + "/account/"
    private val cacheSubDir = "icon_cache/"
    /**
     * External storage path plus "/account/icon_cache/"; both camera shots and compressed images
     * are written here.
     */
    private val cacheDir = accountDirectory+cacheSubDir
    private var photoFileName = "faceImage.jpeg"

    /**
     * The three request codes pick the branch in `onActivityResult`.
     */
    private val requestTakePhoto = 1
    private val requestPickImage = 2
    private val requestCrop = 30
    /**
     * File names returned by the most recent upload response; only the first entry is used.
     */
    private var FileNames: List<String>? = mutableListOf<String>()
    /**
     * Local files of successful uploads; the adapter holds this same list instance, so adding to
     * it and notifying refreshes the photo strip.
     */
    private var fileList = mutableListOf<File>()
    /**
     * Accumulates uploaded names, each followed by a comma, e.g. "a.jpg,b.jpg," after two uploads.
     */
    private var uploadedPaths: String?= ""
    //最大字数
    private var maxLength = 500



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apply_exchange_goods)
        // The camera app can cause this activity to be recreated; restoring the path keeps the
        // later `photoFile!!` in `onActivityResult` from throwing.
        savedInstanceState?.getString("photoFile")?.let { photoFile = File(it) }
        top_title.visibility = View.VISIBLE
        top_title.text = getString(R.string.apply_exchange_goods)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // The activity itself is the watcher, so the three `TextWatcher` overrides below drive the
        // character counter.
        et_problem_description.addTextChangedListener(this as TextWatcher)

        val layoutManager = LinearLayoutManager(this)
        photo_list.layoutManager = layoutManager
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        // Passes `fileList` itself rather than a copy, which is what lets `uploadPhoto` update the
        // strip by mutating it.
        photoAdapter = ApplyExchangeGoodsPhotoAdapter(applicationContext, fileList)
        photo_list.adapter = photoAdapter


        //返回键监听
        back.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })

        rl_application_reasons.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                showReasonPopup()
            }

        })

        iv_photo.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                checkPermissionAndChoose()
            }

        })

        tv_home_pick_up.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

            }
        })

    }

    /**
     * Only the path is stored; `onCreate` rebuilds the `File` from it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        photoFile?.let { outState.putString("photoFile", it.absolutePath) }
    }

    /**
     * Shows the characters left as remaining/500, e.g. 480 typed gives "20/500". When the text
     * read from `lastInput` exceeds 500, it deletes the character just before the cursor and
     * writes the text back. The rewrite fires this watcher again, but by then the length no longer
     * exceeds the limit, so it does not repeat.
     */
    override fun afterTextChanged(s: Editable?) {
        var number = maxLength - s!!.length
        tv_word_number.text = number.toString()+"/500"
        start = et_problem_description.selectionStart
        end = et_problem_description.selectionEnd

        if(lastInput!!.length>maxLength){
            s!!.delete(start-1,end)
            var tempSelection = end
            et_problem_description.setText(s)
            et_problem_description.setSelection(tempSelection)

        }



    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Runs before `afterTextChanged` for each edit, so `lastInput` already holds the edited text
     * when the length check reads it.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        lastInput = s //获取输入字符
    }



    /**
     * Inflates a new popup on each call. The option rows only store a code in `reasonType`;
     * nothing is shown until confirm. Cancel does not reset the code, so a row tapped before
     * cancelling is still selected at the next confirm.
     */
    fun showReasonPopup() {

        var reasonView: View = layoutInflater.inflate(R.layout.item_apply_reason,null,false)

        // The final `true` makes the popup focusable.
        val popupWindow = PopupWindow(reasonView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true)
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        reasonView.rl_description_does_not_match.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                reasonType = "1"

            }

        })
        reasonView.rl_commodity_damage.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                reasonType = "2"

            }
        })

        reasonView.rl_missing_pieces.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                reasonType = "3"

            }
        })

        reasonView.rl_do_not_want.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                reasonType = "4"
            }
        })

        reasonView.rl_price_reduction.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                reasonType = "5"

            }
        })

        reasonView.rl_wrong_delivery.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                reasonType = "6"
            }
        })

        reasonView.tv_cancel.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                popupWindow.dismiss()
            }

        })
        reasonView.tv_confirm.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Maps the stored code to its label string; each branch dismisses and returns, so
                // the dismiss after the `when` runs only for a code outside "1" to "6".
                when(reasonType){
                    "1"->{tv_application_reasons.text = applicationContext.resources.getString(R.string.description_does_not_match)
                            popupWindow.dismiss()
                            return}
                    "2"->{tv_application_reasons.text = applicationContext.resources.getString(R.string.commodity_damage)
                        popupWindow.dismiss()
                        return}
                    "3"->{tv_application_reasons.text = applicationContext.resources.getString(R.string.missing_pieces)
                        popupWindow.dismiss()
                        return}
                    "4"->{tv_application_reasons.text = applicationContext.resources.getString(R.string.do_not_want)
                        popupWindow.dismiss()
                        return}
                    "5"->{tv_application_reasons.text = applicationContext.resources.getString(R.string.price_reduction)
                        popupWindow.dismiss()
                        return}
                    "6"->{tv_application_reasons.text = applicationContext.resources.getString(R.string.wrong_delivery)
                        popupWindow.dismiss()
                        return}


                }
                    popupWindow.dismiss()



            }

        })
        // Anchored at the bottom centre of the `linear_layout` root view.
        popupWindow.showAtLocation(findViewById<View>(R.id.linear_layout), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)

    }

    /**
     * On API 23 and later it checks camera permission first, then read-storage permission. Each
     * missing one is requested and the method returns, so the chooser opens only on a call where
     * both are already granted. Below 23, permissions are granted at install time and only the
     * five-photo limit is checked.
     */
    private fun checkPermissionAndChoose() {


        if(Build.VERSION.SDK_INT>=23){

            val flagC = ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.CAMERA)
            Log.e("test","checkCallPhonePermission=="+flagC)
            if(flagC!=(PackageManager.PERMISSION_GRANTED)){
                //权限没有通过
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA),MainHomePageFragment.downloadRequestCode)
            }else{
                //权限通过
                val flagR = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                if (flagR != (PackageManager.PERMISSION_GRANTED)) {
                    requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), MainHomePageFragment.readStorageRequestCode)
                } else {


                    if(photoCount!!>=5){
                        Toast.makeText(this,"您已经按要求完成了照片上传张数，可以提交了",Toast.LENGTH_SHORT).show()
                    }else{
                        showChoosePhotoDialog()
                    }
                }
            }
        }else{

            //低于6.0无需动态申请权限

            if(photoCount!!>=5){
                Toast.makeText(this,"您已经按要求完成了照片上传张数，可以提交了",Toast.LENGTH_SHORT).show()
            }else {
                showChoosePhotoDialog()
            }
        }



    }

    //调用ImageCompress进行图片压缩处理
    private fun compressImage(photo:File){
        // Shown before compression starts and not cancelable, which blocks further taps until the
        // upload finishes or fails.
        progressDialog = ProgressDialog(this)
        progressDialog?.setMessage("图片上传中")
        progressDialog?.setCancelable(false)
        if (!progressDialog!!.isShowing) {
            progressDialog?.show()
        }
        // Writes the compressed copy into `cacheDir`.
        ImageCompress.with(this).load(photo.path).setTargetDir(cacheDir).ignoreBy(150)
                .setOnCompressListener(object : ImageCompress.OnCompressListener {
                    override fun onStart() {
                        Log.e("compress", "onStart")
                    }

                    override fun onSuccess(filePath: String) {
                        Log.e("compress", "onSuccess=" + filePath)
                        //返回压缩后的图片

                        photoFile = File(filePath)


                        uploadPhoto()

                    }

                    // On failure the upload still runs, with `photoFile` still pointing at the
                    // uncompressed image.
                    override fun onError(e: Throwable) {

                        uploadPhoto()
                        e.printStackTrace()
                        Log.e("compress", "onError")
                    }
                }).launch()
    }

    /**
     * Builds a new action sheet each time; both choices dismiss it after starting their activity,
     * and results come back through `onActivityResult`.
     */
    private fun showChoosePhotoDialog() {


        var actionSheetDialog = ActionSheetDialog(this, R.style.ActionSheetDialogStyle)
        var contentView = LayoutInflater.from(this).inflate(R.layout.choose_pic_layout, null)
        contentView.btn_cancel.setOnClickListener {
            if (actionSheetDialog.isShowing) {
                actionSheetDialog.dismiss()
            }
        }
        contentView.takePhoto.setOnClickListener {
            openCamera()

            if (actionSheetDialog.isShowing) {
                actionSheetDialog.dismiss()
            }
        }
        contentView.choosePhoto.setOnClickListener {
            openGallery()


            if (actionSheetDialog.isShowing) {
                actionSheetDialog.dismiss()
            }
        }
        actionSheetDialog.setContentView(contentView)
        var window = actionSheetDialog.window
        if (window != null) {
            var params = window.attributes
            // Shifts the sheet's window 20 from its gravity position; it is shown only if the
            // dialog has a window.
            params.y = 20
            window.attributes = params
            actionSheetDialog.show()
        }


    }

    /**
     * Posts `photoFile` as a multipart form to `serverUrl` + "ftp/uploadFile". The customer id and
     * token come from the first stored `LoginModel`. OkHttp invokes the callbacks on a background
     * thread, so dialog, toast and view work is posted with `runOnUiThread`.
     */
    private fun uploadPhoto() {
        var loginModel = LoginModel.first(LoginModel::class.java)

        var multipartBody = MultipartBody.Builder()
        multipartBody.setType(MultipartBody.FORM)
        multipartBody.addFormDataPart("file", photoFile?.getName(), RequestBody.create(MediaType.parse("image/png"), photoFile))
        multipartBody.addFormDataPart("modeTypeId", "")
        multipartBody.addFormDataPart("modeName", "THUMBNAIL")
        multipartBody.addFormDataPart("pictureTypeId", "")
        multipartBody.addFormDataPart("shopId", "")
        multipartBody.addFormDataPart("customerId", loginModel.getUserId())
        var requestBody = multipartBody.build()
        var request = Request.Builder()
                .url(AppConfig.serverUrl + "ftp/uploadFile")
                .post(requestBody)
                .header("Authorization", if(loginModel == null) ""  else loginModel.getToken())
                .header("deviceResource","0")
                .build()
        request.method()
        Log.e("test", "request.method()==" + request.method())
        Log.e("test", "request.url()==" + request.url())
        // A new client is built per upload, with a 20-second write timeout.
        var okHttpClient = OkHttpClient().newBuilder().writeTimeout(20, TimeUnit.SECONDS).build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            // Network failure: nothing is added to the list, and the photo count is unchanged.
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                runOnUiThread(object : Runnable {
                    override fun run() {
                        if (progressDialog != null) {
                            progressDialog?.dismiss()
                        }
                        Toast.makeText(applicationContext, "上传失败", Toast.LENGTH_SHORT).show()

                    }
                })

            }

            override fun onResponse(call: Call, response: Response) {

                // The dialog is dismissed for any response, successful or not, before the body is
                // examined.
                runOnUiThread(object : Runnable {
                    override fun run() {
                        if (progressDialog != null) {
                            progressDialog?.dismiss()
                        }

                    }
                })
                if (response.isSuccessful) {
                    var json = response.body().string()
                    var uploadImageReturnModel = Gson().fromJson<UploadImageReturnModel>(json, UploadImageReturnModel::class.java)
                    // Nothing is recorded and no toast appears when the parsed response has no
                    // body.
                    if(uploadImageReturnModel?.getBody() != null){

                        FileNames = uploadImageReturnModel.getBody().fileNames
                        // The added file is the compressed copy when compression succeeded.
                        fileList.add(photoFile!!)
                        Log.e("fileList",fileList.size.toString())


                        runOnUiThread(object : Runnable {
                            override fun run() {
                                photoAdapter?.notifyDataSetChanged()
                                // Recomputed from the list rather than incremented, so it always
                                // matches the number of shown photos.
                                photoCount = fileList.size

                                if(FileNames!=null){
                                    // Appends the first returned name plus a comma to the running
                                    // list.
                                    uploadedPaths+= FileNames?.get(0)+","

                                }else if(FileNames!=null){
                                    uploadedPaths = FileNames?.get(0)
                                }

                                // Reaching five disables the add-photo button, on top of the limit
                                // check in `checkPermissionAndChoose`.
                                if(photoCount==5){
                                   iv_photo.isEnabled = false
                                }


                            }
                        })
                    }


                } else {

                    // Non-2xx HTTP status: same toast as a network failure, and nothing is added.
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            Toast.makeText(applicationContext, "上传失败", Toast.LENGTH_SHORT).show()

                        }
                    })
                }


            }
        })


    }



    //打开相机
    private fun openCamera(){
        // The camera writes its full image to the file passed as `EXTRA_OUTPUT`, so `photoFile`
        // must be set before launching and is then read in `onActivityResult`.
        val openCameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        //缓存目录不存在时先创建
        if (!File(cacheDir).exists()) {
            File(cacheDir).mkdirs()
        }
        var date = Date()
        var df = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
        // Names the file "faceImage" plus a yyyy-MM-dd-HH-mm-ss timestamp plus ".jpeg"; two shots
        // in the same second reuse one file.
        var saveName: String = "faceImage" + df.format(date)
        photoFileName = saveName + ".jpeg"

        photoFile = File(cacheDir, photoFileName)

        Log.e("test", "imgFile path==" + photoFile?.getAbsolutePath())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(applicationContext, "com.briveto.msiplan.fileProvider", photoFile))

            openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        } else {
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile))
        }
        startActivityForResult(openCameraIntent, requestTakePhoto)
    }




    //打开相册
    private fun openGallery(){
        // Asks for any image from external media; the result is a content URI that
        // `onActivityResult` turns into a file path.
        val openAlbumIntent = Intent(Intent.ACTION_PICK)
        openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(openAlbumIntent, requestPickImage)
    }


    /**
     * Both the gallery and camera branches end in `compressImage`, which leads to the upload. A
     * non-OK result only shows a toast, and `photoFile` keeps whatever value it had.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        //调用相册
        if(requestCode == requestPickImage){
            if(resultCode == Activity.RESULT_OK ){
                if(data!=null){
                    val imgUri = data.data
                    // Converts the picked content URI into a file system path so it can be wrapped
                    // in a `File` for compression and upload.
                    val path = MemoryUtils.getPathFromUri(this,imgUri)
                    Log.e("test","path=="+path)

                    photoFile = File(path)
                    compressImage(photoFile!!)

                }
            }else{
                Toast.makeText(applicationContext, "取消图片选择",Toast.LENGTH_SHORT).show()
            }
        }else if (requestCode == requestTakePhoto){
            //拍摄照片
            if(resultCode == Activity.RESULT_OK ){
                //使用压缩处理
                compressImage(photoFile!!)
            }else{
                Toast.makeText(applicationContext, "取消图片选择",Toast.LENGTH_SHORT).show()
            }
        }else if (requestCode == requestCrop){
            //裁剪完成
            if(resultCode == Activity.RESULT_OK && data!=null){

                compressImage(photoFile!!)
            }else if(resultCode ==Activity.RESULT_CANCELED){
                Toast.makeText(applicationContext, "取消图片裁剪",Toast.LENGTH_SHORT).show()
            }else{
                Toast.makeText(applicationContext, "图片裁剪失败",Toast.LENGTH_SHORT).show()
            }

        }
    }
}
