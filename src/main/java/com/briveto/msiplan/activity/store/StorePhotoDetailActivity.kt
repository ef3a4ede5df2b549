/*
 * Shows a store's photos for one date, grouped into category tabs, and allows adding photos only
 * when the device is near the store. On create it reads the launch extras, asks for location and
 * then storage permission, and requests the category list. The category listener fills the tab bar
 * and loads the first category's photos into the ViewPager. Selecting a tab, or restarting the
 * activity, reloads photos for currentTabIndex. Location fixes arrive every 2 s and set
 * inShopRange. The right-hand button sends the check-time request only while inShopRange is true,
 * and that reply opens StoreAddPhotoActivity when categories exist.
 */
package com.briveto.msiplan.activity.store

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.briveto.msiplan.R
import com.briveto.msiplan.api.store.photo.CheckPicTimeApi
import com.briveto.msiplan.api.store.photo.PhotoTypeApi
import com.briveto.msiplan.api.store.photo.PictureTypeApi
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.adapter.viewpager.MyViewPagerAdapter
import com.briveto.msiplan.model.store.photo.check.CheckTimeRequestModel
import com.briveto.msiplan.model.store.photo.check.CheckTimeReturnModel
import com.briveto.msiplan.model.store.photo.info.PhotoInfoModel
import com.briveto.msiplan.model.store.photo.info.PhotoInfoRequestModel
import com.briveto.msiplan.model.store.photo.info.PhotoInfoReturnModel
import com.briveto.msiplan.model.store.photo.type.PhotoTypeModel
import com.briveto.msiplan.model.store.photo.type.PhotoTypeRequestModel
import com.briveto.msiplan.model.store.photo.type.PhotoTypeReturnModel
import com.briveto.msiplan.view.hornavbar.HorizontalNavigationBar
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_store_photo_detail.*

import org.jetbrains.anko.toast
import org.jetbrains.anko.find

import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

/**
 * @Desc 拍照详情界面
 */
class StorePhotoDetailActivity : BaseActivity(), AMapLocationListener, HorizontalNavigationBar.OnChannelSelectListener {

    /**
     * 地图相关
     */
    private var locationClient: AMapLocationClient? = null
    private var locationOption: AMapLocationClientOption? = null
    /**
     * Starts false and changes only on a successful fix. The add-photo button reads it, so taps
     * made before the first fix are refused.
     */
    private var inShopRange = false

    /**
     * Index into pictureTypes of the selected tab. onRestart uses it to reload the same category.
     */
    private var currentTabIndex = 0

    /**
     * Mirrors the pages shown in the pager, so pageChangeListener can map a page position to its
     * caption. It is replaced only when a non-empty list arrives.
     */
    private val photoInfos = mutableListOf<PhotoInfoModel>()
    /**
     * Stays null until a category reply with at least one entry arrives. It is passed on to the
     * add-photo screen.
     */
    private var pictureTypes: List<PhotoTypeModel>? = null
    /**
     * The two request codes tell the permission prompts apart in onRequestPermissionsResult.
     */
    private val locationRequestCode = 101
    private val storageRequestCode = 102

    /**
     * 启动时接收的参数
     */
    private var storeId = ""
    private var pictureDate = ""
    /**
     * Distance limit in metres, as text. When empty, both the range check and the refusal toast
     * use 1000.
     */
    private var changeDistance = ""

    /**
     * The reply's content is never inspected: any delivered result leads to the launch-or-refuse
     * decision.
     */
    private val checkTimeListener = object : HttpOnNextListener<CheckTimeReturnModel>() {

        override fun onNext(model: CheckTimeReturnModel) {
            handleCheckTime(model)
        }

        /**
         * 处理检查拍照时间请求数据
         */
        fun handleCheckTime(model: CheckTimeReturnModel) {
            // A local copy is taken because the field is a mutable var and cannot be smart-cast
            // after the null check.
            val pictureTypes = this@StorePhotoDetailActivity.pictureTypes
            if (pictureTypes != null && pictureTypes.isNotEmpty()) {
                val intent = Intent()
                intent.setClass(applicationContext, StoreAddPhotoActivity::class.java)
                intent.putExtra("pictureDate", pictureDate)
                intent.putExtra("storeId", storeId)
                // The `as` cast throws ClassCastException if the runtime list is not Serializable.
                intent.putExtra("pictureTypeList", pictureTypes as Serializable)
                startActivity(intent)
            } else {
                //不允许新增照片
                toast("该店铺暂无照片类目，无法新增图片!")
            }
        }

        override fun onCacheNext(cache: String) {
            // The type token carries the full generic type, which erasure would otherwise lose. A
            // cached entry with a null body is ignored.
            val listBean = Gson().fromJson<BaseResultEntity<CheckTimeReturnModel>>(cache, CheckTimeTypeToken().type)
            listBean.body?.let { onNext(it) }

        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }


    private val photoTypeListener = object : HttpOnNextListener<PhotoTypeReturnModel>() {
        override fun onNext(model: PhotoTypeReturnModel) {
            handlePhotoTypes(model)
        }

        /**
         * 处理照片分类数据
         */
        fun handlePhotoTypes(model: PhotoTypeReturnModel?) {
            model?.pictureList?.let {
                if (model.pictureList != null && model.pictureList.size > 0) {
                    // Stored before the bar is built, so onChannelSelected can index it as soon as
                    // the listener is attached.
                    pictureTypes = model.pictureList
                    photo_type_bar.setChannelSplit(false)
                    photo_type_bar.setItems(model.pictureList)
                    photo_type_bar.addOnChannelSelectListener(this@StorePhotoDetailActivity)
                    // The first tab is selected, and its photos are then requested explicitly with
                    // its pictureTypeId.
                    photo_type_bar.setCurrentChannelItem(0)
                    //直接加载第一项
                    requestPhotoInfos(PhotoInfoRequestModel(model.pictureList[0].pictureTypeId, storeId, pictureDate))
                }
            }
        }

        override fun onCacheNext(cache: String) {
            // The cached JSON is parsed the same way as a network reply and sent through onNext.
            val listBean = Gson().fromJson<BaseResultEntity<PhotoTypeReturnModel>>(cache, PhotoTypeTypeToken().type)
            listBean.body?.let { onNext(it) }

        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }

    }

    private val photoInfoListener = object : HttpOnNextListener<PhotoInfoReturnModel>() {
        override fun onNext(model: PhotoInfoReturnModel) {
            handlePhotoInfos(model)
        }

        /**
         * 处理拍照数据
         */
        fun handlePhotoInfos(model: PhotoInfoReturnModel?) {
            model?.let {
                //显示对应的照片列表
                if (model.photoInfoList != null && model.photoInfoList.size > 0) {
                    // The list is refilled before the pages are built, so that page position n
                    // matches photoInfos[n].
                    photoInfos.clear()
                    photoInfos.addAll(model.photoInfoList)
                    val imageList = ArrayList<View>()
                    val inflater = LayoutInflater.from(applicationContext)
                    for (photoInfoModel in model!!.photoInfoList) {
                        /**
                         * 设置照片ViewPager的页面
                         */
                        val imageLayout = inflater.inflate(R.layout.item_viewpager, photo_view_pager, false)
                        val imageView = imageLayout.find<ImageView>(R.id.focus_image)
                        // Glide loads the image asynchronously and shows the placeholder until it
                        // finishes.
                        Glide.with(this@StorePhotoDetailActivity).load(photoInfoModel.pictureUrl).placeholder(R.mipmap.place_holder_big).into(imageView)
                        imageList.add(imageLayout)
                    }
                    // A new adapter replaces every page from the previous category.
                    photo_view_pager.adapter = MyViewPagerAdapter(imageList)
                    photo_view_pager.setCurrentItem(0, false)
                    // The listener is removed before it is added again, so repeated loads do not
                    // register it twice.
                    photo_view_pager.removeOnPageChangeListener(pageChangeListener)
                    photo_view_pager.addOnPageChangeListener(pageChangeListener)
                    photo_view_pager.visibility = View.VISIBLE
                    image_title.visibility = View.VISIBLE
                    image_title.text = model.photoInfoList[0].pictureName
                    image_index.visibility = View.VISIBLE
                    // The first counter uses the server's totalCount, for example "1/12" when
                    // totalCount is 12. Page swipes later show photoInfos.size instead.
                    image_index.text = "1/" + model.totalCount
                    image_info.visibility = View.VISIBLE
                    image_info.text = model.photoInfoList[0].createUser + "    " + model.photoInfoList[0].createTime
                } else {
                    // A null or empty list hides the pager and captions but leaves photoInfos as
                    // it was.
                    photo_view_pager.visibility = View.GONE
                    image_title.visibility = View.GONE
                    image_index.visibility = View.GONE
                    image_info.visibility = View.GONE
                }
            }
        }

        override fun onCacheNext(cache: String) {
            // Cached photo-info JSON is decoded with its type token and handled as a live reply.
            val listBean = Gson().fromJson<BaseResultEntity<PhotoInfoReturnModel>>(cache, PhotoInfoTypeToken().type)
            listBean.body?.let { onNext(it) }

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
        // The layout must be set before readIntentExtras, because that method writes to top_title
        // and right_text.
        setContentView(R.layout.activity_store_photo_detail)
        readIntentExtras()
        bindClickListeners()
        checkLocationPermission()
        // Categories are requested whatever the outcome of the permission prompts.
        requestPhotoTypes(PhotoTypeRequestModel(storeId, pictureDate))
    }

    override fun onRestart() {
        // Locating restarts because onPause stopped it. Photos are reloaded, for example after
        // returning from the add screen.
        startLocating()
        // 照片分类尚未加载时不请求照片
        pictureTypes?.let {
            requestPhotoInfos(PhotoInfoRequestModel(it[currentTabIndex].pictureTypeId, storeId, pictureDate))
        }
        super.onRestart()
    }

    override fun onPause() {
        // Only updates stop here. The client itself is released in startLocating or onDestroy.
        locationClient?.stopLocation()
        super.onPause()
    }


    // 申请定位权限
    private fun checkLocationPermission() {
        //6.0以下的，不进行权限检测
        if (Build.VERSION.SDK_INT >= 23) {
            //检查是否有定位的权限
            val debugHasPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            Log.e("test", "checkCallPhonePermission==" + debugHasPhonePermission)
            // Chain: when location permission is held, the storage check follows. When storage is
            // also held, locating starts. Below API 23 the activity locates straight away.
            if (debugHasPhonePermission != PackageManager.PERMISSION_GRANTED) {
                //没有权限，申请
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), locationRequestCode)
            } else {
                checkStoragePermission()
            }
        } else {
            //小于Android6.0
            startLocating()
        }
    }

    //申请读取存储权限
    private fun checkStoragePermission() {
        //6.0以下的，不进行权限检测
        if (Build.VERSION.SDK_INT >= 23) {
            //检查是否有读取存储的权限
            val debugHasPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            Log.e("test", "checkCallPhonePermission==" + debugHasPhonePermission)
            // When storage permission is missing, locating waits for the storage answer in
            // onRequestPermissionsResult.
            if (debugHasPhonePermission != PackageManager.PERMISSION_GRANTED) {
                //没有权限，申请
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), storageRequestCode)
            } else {
                startLocating()
            }
        } else {
            //小于Android6.0
            startLocating()
        }
    }


    /**
     * 读取启动该activity的intent中的extra信息
     */
    private fun readIntentExtras() {
        //获取传递过来的店铺id、拍照时间和距离
        storeId = intent.getStringExtra("storeId")
        pictureDate = intent.getStringExtra("pictureDate")
        changeDistance = intent.getStringExtra("changeDistance")
        // The photo date becomes the screen title, and the right-hand text becomes the add-photo
        // button.
        top_title.visibility = View.VISIBLE
        top_title.text = pictureDate
        right_text.visibility = View.VISIBLE
        right_text.text = getString(R.string.main_store_add_photo).toString()
    }


    /**
     * 绑定点击事件
     */
    private fun bindClickListeners() {
        back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        right_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only a device inside range reaches the server check. Otherwise a toast states
                // the limit that applies.
                if (inShopRange) {
                    requestCheckTime(CheckTimeRequestModel(pictureDate))
                } else {
                    if (changeDistance.isNotEmpty()) {
                        toast("当前位置距离店铺超过" + changeDistance + "米，无法新增照片!")
                    } else
                        toast("当前位置距离店铺超过1000米，无法新增照片!")
                }
            }
        })

    }


    /**
     * 执行检测拍照日期请求
     */
    private fun requestCheckTime(photoRequest: CheckTimeRequestModel) {
        // The cast throws at runtime unless this activity is an RxAppCompatActivity. HttpManager
        // runs the request and reports to the given listener.
        val homeApi = CheckPicTimeApi(checkTimeListener, this as RxAppCompatActivity)
        homeApi.setRequest(photoRequest)
        HttpManager.getInstance().doHttpDeal(homeApi)//进行网络请求
    }


    /**
     * 执行请求照片分类请求
     */
    private fun requestPhotoTypes(amRequest: PhotoTypeRequestModel) {
        // The category reply goes to photoTypeListener, which sets up the tabs.
        val homeApi = PhotoTypeApi(photoTypeListener, this as RxAppCompatActivity)
        homeApi.setRequest(amRequest)
        HttpManager.getInstance().doHttpDeal(homeApi)//进行网络请求
    }

    /**
     * 请求照片信息
     */
    private fun requestPhotoInfos(amRequest: PhotoInfoRequestModel) {
        // PictureTypeApi fetches the photo list for one category, and the reply goes to
        // photoInfoListener.
        val homeApi = PictureTypeApi(photoInfoListener, this as RxAppCompatActivity)
        homeApi.setRequest(amRequest)
        HttpManager.getInstance().doHttpDeal(homeApi)//进行网络请求
    }


    override fun onChannelSelected(index: Int) {
        // The index is saved so that onRestart reloads the same tab. The index also selects the
        // pictureTypeId for the request.
        currentTabIndex = index
        Log.e("test", "选中第" + index + "项")
        requestPhotoInfos(PhotoInfoRequestModel(pictureTypes!![index].pictureTypeId, storeId, pictureDate))
    }


    // 通过定位获取当前经纬度，具体位置
    private fun startLocating() {
        // A new client replaces any earlier one, which is released first.
        locationClient?.onDestroy()
        // A fresh client and option are built on every call, because permission results and
        // onRestart both call this method.
        locationClient = AMapLocationClient(this)
        locationOption = AMapLocationClientOption()
        locationClient!!.setLocationListener(this)
        locationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // Interval is in milliseconds, so a new fix is requested every 2 seconds in high-accuracy
        // mode.
        locationOption!!.interval = 2000
        locationClient!!.setLocationOption(locationOption)
        locationClient!!.startLocation()
    }

    override fun onLocationChanged(location: AMapLocation?) {
        if (location != null) {
            // Error code 0 marks a successful fix. Failed fixes leave inShopRange unchanged.
            if (location!!.errorCode == 0) {
                // The straight-line distance in metres is measured from the fix to the shop
                // coordinates. Those coordinates are parsed from the launch extras on every fix.
                val distance = AMapUtils.calculateLineDistance(LatLng(location.latitude.toDouble(), location.longitude.toDouble()), LatLng(intent.getStringExtra("shopLatitude").toDouble(), intent.getStringExtra("shopLongitude").toDouble()))
                Log.e("test", "distance==" + distance)
                // Example: if changeDistance is "" the limit is 1000f, so 850.3 m gives true. If
                // changeDistance is "500", the same fix gives false.
                if (distance < (if (changeDistance.isNotEmpty()) changeDistance.toFloat() else 1000f)) {
                    // 定位成功，允许拍照
                    inShopRange = true
                } else {
                    inShopRange = false
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == locationRequestCode) {
            // When location is granted, locating starts directly without going on to the storage
            // check.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //允许权限，定位
                startLocating()
            } else {
                //用户不允许该权限
                Toast.makeText(this, "禁用定位权限，无法定位！", Toast.LENGTH_SHORT).show()
            }
        } else if (requestCode == storageRequestCode) {
            // Storage permission is only requested after location is already held, so a grant here
            // also starts locating.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //允许权限，定位
                startLocating()
            } else {
                //用户不允许该权限
                Toast.makeText(this, "禁用读写手机存储权限，无法定位！", Toast.LENGTH_SHORT).show()
            }
        } else {
            // Other request codes are handed to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * 照片切换监听
     */
    val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // The position indexes photoInfos, which was filled in the same order as the pages.
            image_title.text = photoInfos[position].pictureName
            image_index.text = (position + 1).toString() + "/" + photoInfos.size
            image_info.text = photoInfos[position].createUser + "    " + photoInfos[position].createTime
        }
    }

    override fun onDestroy() {
        // The client is stopped and then released, so no further fixes reach this activity after
        // it is destroyed.
        locationClient?.stopLocation()
        locationClient?.onDestroy()
        super.onDestroy()
    }

}
