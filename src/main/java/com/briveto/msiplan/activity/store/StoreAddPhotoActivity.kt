/*
 * Lets the user photograph a store for each photo category passed in the launching intent, upload
 * every shot at once, and then submit the collected picture ids. initData builds parallel
 * per-category lists. A row click records the chosen category, walks the permission checks and
 * starts the camera into imageFile. onActivityResult then compresses the image and sends it with
 * OkHttp. A successful response appends the returned picId and file to that category and shows the
 * file in the row's nested list. The confirm button flattens all picIds into one request sent
 * through UploadPhotoApi. imageFile, selectedPosition and pictureTypeId are set before the camera
 * opens and read after it returns, so they are saved across recreation.
 */
package com.briveto.msiplan.activity.store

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
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.adapter.photo.PhotoTypeAdapter
import com.briveto.msiplan.adapter.store.StorePhotoListAdapter
import com.briveto.msiplan.api.store.photo.UploadPhotoApi
import com.briveto.msiplan.config.AppConfig
import com.briveto.msiplan.fragment.main.MainHomePageFragment
import com.briveto.msiplan.model.store.photo.type.PhotoTypeModel
import com.briveto.msiplan.model.store.photo.upload.UploadImageRequestModel
import com.briveto.msiplan.model.store.photo.upload.UploadImageReturnModel
import com.briveto.msiplan.model.sugar.login.LoginModel
import com.briveto.msiplan.recyclerview.DividerItemDecoration
import com.briveto.selfservice.model.Marker
import com.briveto.selfservice.recyclerview.FullyLinearLayoutManager
import kotlinx.android.synthetic.main.activity_store_add_photo.*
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
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

class StoreAddPhotoActivity : BaseActivity() {
    private var photoTypeAdapter: PhotoTypeAdapter?=null
    private var photoTypeList: RecyclerView?=null
    private var photoTypes: List<PhotoTypeModel>?=null
    private var progressDialog:ProgressDialog?=null
    /**
     * Root folder on external storage; cacheDir below it holds both the camera output and the
     * compressed copies.
     */
    private val accountDir = Environment.getExternalStorageDirectory().path + "/account/"//个人信息文件夹
    private val iconCacheDirName = "icon_cache/"//头像icon_cache文件夹
    private val cacheDir = accountDir + iconCacheDirName
    /**
     * Replaced on every shot by launchCamera with a name that carries the capture time.
     */
    private var fileName = "faceImage.jpeg"
    /**
     * First the camera's output target, then replaced by the compressed file's path in onSuccess;
     * uploadImage sends whatever it points to when called.
     */
    private var imageFile: File? =null
    /**
     * Matched in onActivityResult to recognise the camera result.
     */
    private val requestCode = 1
    private var storeId: String = ""
    /**
     * Index of the category being photographed; it addresses photoTypes, uploadRequest, photofiles
     * and imgs, which all share the same order.
     */
    private var selectedPosition:Int=0
    private var pictureTypeId: String="" // 上传照片类目的id
    /**
     * One inner list per category holding the local files of successful uploads, used as the data
     * for that row's photo strip.
     */
    private var photofiles: MutableList<MutableList<File>>? =ArrayList()
    /**
     * One model per category whose picIdList gathers the server ids of its uploaded photos; the
     * list size enforces the three-per-category limit.
     */
    private var uploadRequest: MutableList<UploadImageRequestModel>? = ArrayList()
    /**
     * Nested photo RecyclerView of each category row, looked up by category index when showing
     * uploaded files.
     */
    private var imgs: MutableList<RecyclerView>? =ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_add_photo)
        // The camera app runs in the foreground and this activity may be recreated meanwhile, so
        // the target file and chosen category are restored before onActivityResult reads them.
        savedInstanceState?.getString("imageFile")?.let { imageFile = File(it) }
        pictureTypeId = savedInstanceState?.getString("pictureTypeId") ?: pictureTypeId
        selectedPosition = savedInstanceState?.getInt("selectedPosition", selectedPosition) ?: selectedPosition
        // initData must run first because the adapter built in initPhotoTypeList reads photoTypes.
        initData()
        initPhotoTypeList()
        bindClickListeners()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        imageFile?.let { outState.putString("imageFile", it.absolutePath) }
        outState.putString("pictureTypeId", pictureTypeId)
        outState.putInt("selectedPosition", selectedPosition)
    }

    /**
     * Row views exist only once the list has been laid out, so each row's photo RecyclerView is
     * collected here; child i is taken as the row for category i.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {//布局解析完毕，才可以进行操作
        if(photoTypes!=null&&photoTypes!!.size>0){
            for(i in 0..photoTypes!!.size-1){
                val childAt = photo_type_list.getChildAt(i) as View
                val recyclerView = childAt.findViewById(R.id.photo_list_layout) as RecyclerView
                imgs?.add(recyclerView)
            }
        }

        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Reads the title, storeId and category list from the intent, then adds one empty request
     * model and one empty file list per category so that indexes line up. With 4 categories, both
     * uploadRequest and photofiles end up with 4 entries.
     */
    private fun initData(){
        top_title.visibility=View.VISIBLE
        top_title.text=intent.getStringExtra("pictureDate")
        storeId =intent.getStringExtra("storeId")
        photoTypes=intent.getSerializableExtra("pictureTypeList") as List<PhotoTypeModel>
        photoTypes!!.forEachIndexed { index, it ->
            var photoList= mutableListOf<String>()
            var uploadImageRequestModel=UploadImageRequestModel(photoList)
            uploadRequest?.add(uploadImageRequestModel)
            photofiles?.add(mutableListOf())
        }
    }

    private fun initPhotoTypeList(){
        var layoutManager = FullyLinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        layoutManager.setSmoothScrollbarEnabled(true)
        layoutManager.isAutoMeasureEnabled = true
        photo_type_list.setLayoutManager(layoutManager)
        photoTypeAdapter= PhotoTypeAdapter(R.layout.item_add_photo_list,photoTypes)
        photo_type_list.isNestedScrollingEnabled=false
        photo_type_list.setHasFixedSize(true)
        photo_type_list.addItemDecoration(DividerItemDecoration(this,LinearLayoutManager.VERTICAL))
        // position is the category row whose child view was tapped; it and the category id are
        // stored before the permission flow, because the camera result is handled in a later
        // callback.
        photoTypeAdapter?.setOnItemChildClickListener { adapter, v, position ->
            var uploadRequestModel=uploadRequest?.get(position)!!
            if(uploadRequestModel.picIdList.size==3){
                toast("每个类目最多上传三张照片")
            }else{
                selectedPosition=position
                photoTypeList=v.rootView.findViewById(R.id.photo_list_layout) as RecyclerView
                Log.e("test","selectRecycleView.id=="+photoTypeList?.id)
                val photoTypeModel=photoTypes?.get(position)!!
                pictureTypeId=photoTypeModel.pictureTypeId
                checkPermissions()
            }
        }
        photo_type_list.adapter=photoTypeAdapter
    }

    /**
     * From API 23, camera permission is checked first and read-storage permission second, and the
     * camera starts only when both are held. A missing permission is requested, and the flow
     * continues in onRequestPermissionsResult. Below API 23 the camera starts directly.
     */
    private fun checkPermissions() {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){//6.0及以上版本，需要动态申请权限
            val checkCallPhonePermission = ContextCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.CAMERA)
            Log.e("test","checkCallPhonePermission=="+checkCallPhonePermission)
            if(checkCallPhonePermission != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA),
                        MainHomePageFragment.cameraPermissionRequestCode())// 对应的code值返回为相对应权限的同意或者拒绝结果
            }else {
                val readExternalStoragePermission = ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE)
                if(readExternalStoragePermission != PackageManager.PERMISSION_GRANTED){
                    requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), MainHomePageFragment.readStoragePermissionRequestCode())
                }else{
                    launchCamera()
                }
            }
        }else{
            launchCamera()
        }
    }

    private fun bindClickListeners(){
        back.setOnClickListener {
            finish()
        }
        // Submits only when at least one photo has been uploaded in any category.
        btn_confirm.setOnClickListener {
            Log.e("test","photo_type_list.childCount=="+photo_type_list.childCount)
            var picIdList= collectPicIds()
            if(picIdList.size==0){
                toast("暂未上传图片，无法提交！")
            }else{
                var uploadRequestModel=UploadImageRequestModel(picIdList)
                submitUpload(uploadRequestModel)
            }
        }
    }

    /**
     * Concatenates the picIds of all categories in category order, so [a], [], [b, c] becomes [a,
     * b, c].
     */
    private fun collectPicIds():List<String>{
        var picIdList= mutableListOf<String>()
        uploadRequest!!.forEachIndexed { index, uploadImageRequestModel ->
            uploadImageRequestModel.picIdList.forEachIndexed { index, s ->
                picIdList.add(s)
            }
        }
        return picIdList
    }

    /**
     * Creates cacheDir if needed and names the file with the capture time to the second, formatted
     * yyyy-MM-dd-HH-mm-ss.
     */
    private fun launchCamera(){
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val fileDir = File(cacheDir)
        if(!fileDir.exists())fileDir.mkdirs()
        val date = Date()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
        val uploadTime = dateFormat.format(date)
        fileName ="faceImage" + uploadTime + ".jpeg"//照片名称包含拍摄时间
        imageFile = File(cacheDir, fileName)
        Log.e("test","imgFile path=="+imageFile?.absolutePath)
        if (Build.VERSION.SDK_INT >= 24) {
            val apkUri = FileProvider.getUriForFile(applicationContext,
                    "com.briveto.msiplan.fileProvider",
                    imageFile)//申请临时访问权限
            intent.putExtra(MediaStore.EXTRA_OUTPUT, apkUri)//将图片的Uri传入camera即可保存原图
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile))//将Uri改为file://路径
        }
        // The result comes back in onActivityResult with requestCode 1.
        startActivityForResult(intent,requestCode)
    }

    /**
     * Shows a non-cancelable progress dialog, compresses the shot into cacheDir and then uploads
     * it. The dialog blocks further taps until an upload callback dismisses it, so
     * selectedPosition stays unchanged until the response is handled.
     */
    private fun compressAndUpload(file: File?,pictureTypeId:String){
        progressDialog= ProgressDialog(this)
        progressDialog?.setMessage("图片上传中")
        progressDialog?.setCancelable(false)
        if(!progressDialog!!.isShowing){
            progressDialog?.show()
        }
        ImageCompress.with(this).load(file?.path)
                .setTargetDir(cacheDir)
                .ignoreBy(150)
                .setOnCompressListener(object :ImageCompress.OnCompressListener{
                    override fun onStart() {
                        Log.e("compress","onStart")
                    }

                    // Switches imageFile to the compressed copy so that uploadImage sends that
                    // copy instead of the original.
                    override fun onSuccess(filePath: String) {
                        Log.e("compress","onSuccess="+filePath)
                        imageFile= File(filePath)
                        uploadImage(pictureTypeId)
                    }

                    // If compression fails, the uncompressed camera file is uploaded instead.
                    override fun onError(e: Throwable) {
                        uploadImage(pictureTypeId)
                        e.printStackTrace()
                        Log.e("compress","onError")
                    }
                }).launch()

    }

    /**
     * Builds a multipart form with the file, the category id as modeTypeId, a fixed modeName, the
     * store id and the logged-in user's id. The Authorization header carries the token of the
     * first stored LoginModel.
     */
    private fun uploadImage(modeTypeId:String){
        var user= LoginModel.first(LoginModel::class.java)
        var requestBody:RequestBody=  
        MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file",imageFile?.name,RequestBody.create(MediaType.parse("image/png"),imageFile))
                .addFormDataPart("modeTypeId",modeTypeId)
                .addFormDataPart("modeName","THUMBNAIL")
                .addFormDataPart("shopId",storeId)
                .addFormDataPart("customerId",user.userId)
                .build()

        var token: String =""
        if(user!=null){
            token= user.token
        }
        var request = Request.Builder()
                .url(AppConfig.serverUrl + "MSI/uploadFile1122")
                .post(requestBody)
                .header("Authorization",token)
                .header("deviceResource", "0")
                .build()
        request.method()
        Log.e("test", "request.method()==" + request.method())
        Log.e("test", "request.url()==" + request.url())
        // The call gets a 20-second write timeout and is enqueued, so its callbacks run on an
        // OkHttp background thread and every UI change goes through runOnUiThread.
        var okHttpClient= OkHttpClient()
        var call=okHttpClient.newBuilder().writeTimeout(20,TimeUnit.SECONDS).build().newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                this@StoreAddPhotoActivity.runOnUiThread {
                    progressDialog?.dismiss()
                    Toast.makeText(applicationContext, "上传失败", Toast.LENGTH_SHORT).show()
                }

            }

            override fun onResponse(call: Call, response: Response) {
                this@StoreAddPhotoActivity.runOnUiThread { 
                    progressDialog?.dismiss()
                }
                // A 2xx response is parsed into UploadImageReturnModel. When it has a body, its
                // picId goes into the selected category's picIdList, which also counts toward that
                // category's three-photo limit.
                if(response.isSuccessful){
                    var body:String=response.body().string()
                    var uploadImageReturn=Gson().fromJson(body, UploadImageReturnModel::class.java)
                    if(uploadImageReturn?.body!=null){
                        var picId=uploadImageReturn.body.picId
                        uploadRequest!!.forEachIndexed { index, uploadImageRequestModel ->
                            if(index==selectedPosition){
                                uploadImageRequestModel.picIdList.add(picId)
                            }
                        }
                        //显示已上传的图片
                        photofiles!!.forEachIndexed { index, mutableList ->
                            if(index== selectedPosition){
                                // The file is recorded off the UI thread, then a fresh horizontal
                                // adapter over that category's file list is set on its row
                                // RecyclerView.
                                mutableList.add(imageFile!!)
                                runOnUiThread {
                                    val adapter= StorePhotoListAdapter(applicationContext,photofiles?.get(index))
                                    val fullyLinearLayoutManager= FullyLinearLayoutManager(applicationContext,
                                            LinearLayoutManager.HORIZONTAL, false)
                                    imgs?.get(index)?.layoutManager= fullyLinearLayoutManager
                                    imgs?.get(index)?.adapter=adapter
                                }

                            }
                        }
                    }

                }else{
                    // A non-2xx status only shows a failure toast; the dialog was already
                    // dismissed above, and nothing is added to the lists.
                    this@StoreAddPhotoActivity.runOnUiThread {
                        Toast.makeText(applicationContext, "上传失败", Toast.LENGTH_SHORT).show()
                    }
                }
            }

        })
    }

    /**
     * RESULT_OK starts compression of the file the camera wrote; any other result shows a cancel
     * toast. Other request codes are ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(requestCode==this.requestCode){
            if (resultCode==Activity.RESULT_OK){
                compressAndUpload(imageFile!!,pictureTypeId)
            }else{
                Toast.makeText(applicationContext, "取消图片选择", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Sends the flattened picId list through HttpManager, and the outcome arrives in listener.
     */
    private fun submitUpload(uploadImageRequestModel: UploadImageRequestModel){
        var uploadPhotoApi=UploadPhotoApi(listener, this@StoreAddPhotoActivity)
        uploadPhotoApi.setRequest(uploadImageRequestModel)
        HttpManager.getInstance().doHttpDeal(uploadPhotoApi)
    }

    /**
     * Carries the generic BaseResultEntity<Marker> type so that Gson can parse cached responses.
     */
    private class PhotoResultTypeToken : TypeToken<BaseResultEntity<Marker>>()
    /**
     * A delivered Marker closes the activity. A cached response is parsed into
     * BaseResultEntity<Marker>, and its body is forwarded to onNext only when it is not null.
     */
    private var listener = object : HttpOnNextListener<Marker>() {
        override fun onNext(marker: Marker) {
            handleMarker(marker)
        }

        fun handleMarker(marker: Marker){
            finish()
        }

        override fun onCacheNext(cache: String) {
            var marker=Gson().fromJson<BaseResultEntity<Marker>>(cache, PhotoResultTypeToken().type)
            marker.body?.let { onNext(it) }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    /**
     * Continues the chain from checkPermissions. A granted camera permission leads to the
     * read-storage check on API 23 and above, or straight to the camera otherwise. A granted
     * storage request starts the camera, a denial in either case shows a toast, and unknown
     * request codes go to super.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if(requestCode == MainHomePageFragment.cameraPermissionRequestCode()){
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED){//同意使用相机
                //如果当前使用者的安卓版本高于6.0，需要动态申请读取内存权限
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    val checkPermission = ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE)
                    if(checkPermission != PackageManager.PERMISSION_GRANTED){
                        requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), MainHomePageFragment.readStoragePermissionRequestCode())//读取内存权限请求
                        return
                    }else{
                        launchCamera()
                    }
                }else{//如果使用者的安卓系统版本低于安卓6.0，启动相机
                    launchCamera()
                }
            }else{
                Toast.makeText(applicationContext, "禁用相机权限，无法拍照！", Toast.LENGTH_SHORT).show()
            }
        }else if(requestCode== MainHomePageFragment.readStorageRequestCode()){
            if(grantResults[0]==PackageManager.PERMISSION_GRANTED){
                launchCamera()
            }else {
                Toast.makeText(applicationContext, "禁用读取内存数据权限，无法读取照片数据！", Toast.LENGTH_SHORT).show()
            }
        }else{
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
