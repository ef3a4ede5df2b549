/*
 * Shows one after-sales service point on an AMap map and passes the device's current position and
 * the point's coordinates to a route screen. onCreate fills the text fields from a
 * ServicePointModel passed in the intent and wires the back and navigation buttons. It then gets
 * the map and starts location updates once the fine-location permission is held. Each successful
 * location fix overwrites startLatitude and startLongitude, which the navigation button reads, and
 * the service-point marker is placed only after the map reports that it has loaded.
 */
package com.briveto.msiplan.activity.aftersales

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.View
import android.widget.Toast

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.activity.navigation.SingleRouteCalculateActivity
import com.briveto.msiplan.model.aftersales.ServicePointModel

import kotlinx.android.synthetic.main.activity_service_point_map.*
import org.jetbrains.anko.toast

class ServicePointMapActivity : BaseActivity(), AMapLocationListener, AMap.OnMapLoadedListener {

    private var map: AMap? = null
    private var locationOption: AMapLocationClientOption? = null
    private var locationClient: AMapLocationClient? = null

    /**
     * These stay null until the first successful fix in onLocationChanged, and the navigation
     * button refuses to start while either is null.
     */
    private var startLatitude: Double? = null
    private var startLongitude: Double? = null
    /**
     * Set once in populateServicePointInfo; its latitude and longitude are strings, parsed only
     * when navigating or placing the marker.
     */
    private var servicePointModel: ServicePointModel? = null

    /**
     * onRequestPermissionsResult matches this code to tell this activity's location request from
     * others, which go to super.
     */
    private val locationPermissionRequestCode = 101

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_point_map)
        // MapView needs the activity's lifecycle events forwarded to it, starting here with the
        // saved state, before map_view.map is read in initMapAndLocation.
        map_view.onCreate(savedInstanceState)

        populateServicePointInfo()

        setClickListeners()
        //获取地图对象
        initMapAndLocation()
    }

    override fun onResume() {
        super.onResume()
        // Before permission is granted locationClient is still null, so this does nothing; once
        // startLocation has created a client, this restarts it after each onPause.
        locationClient?.startLocation()
        map_view.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Stops the periodic updates while hidden; onResume starts them again once a client
        // exists.
        locationClient?.stopLocation()
        map_view.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        map_view.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // The location client is released before the map view, and super.onDestroy runs last.
        locationClient?.onDestroy()
        map_view.onDestroy()
        super.onDestroy()
    }

    private fun populateServicePointInfo() {
        top_title.visibility = View.VISIBLE
        top_title.text = getString(R.string.after_sales_service_point)
        right_text.visibility = View.VISIBLE
        right_text.text = getString(R.string.after_sales_navigation)

        // The model comes from the starting intent under the key "servicePointModel", and the four
        // text fields show trimmed copies of its values.
        servicePointModel = intent.getSerializableExtra("servicePointModel") as ServicePointModel
        service_point_name.text = servicePointModel?.serviceCenter?.trim()
        service_point_address.text = servicePointModel?.address?.trim()
        business_hours.text = servicePointModel?.businessTime?.trim()
        service_point_phone.text = servicePointModel?.phone?.trim()
    }

    private fun setClickListeners() {
        back.setOnClickListener { finish() }

        right_text.setOnClickListener {
            // Navigation needs both ends: the start from the latest fix and the end from the
            // model, whose coordinate strings must be non-empty; for example "31.23" and "121.47"
            // are sent as endLatitude 31.23 and endLongitude 121.47.
            if (startLatitude != null && startLongitude != null) {
                if (servicePointModel?.latitude != null && servicePointModel?.longitude != null &&
                        !servicePointModel?.latitude.isNullOrEmpty() && !servicePointModel?.longitude.isNullOrEmpty()) {
                    val intent = Intent()
                    intent.setClass(applicationContext, SingleRouteCalculateActivity::class.java)
                    intent.putExtra("startLatitude", startLatitude as Double)
                    intent.putExtra("startLongitude", startLongitude as Double)
                    intent.putExtra("endLatitude", servicePointModel?.latitude!!.toDouble())
                    intent.putExtra("endLongitude", servicePointModel?.longitude!!.toDouble())
                    startActivity(intent)
                } else {
                    toast("售后服务点经纬度不存在，无法导航")
                }
            } else {
                toast("暂未定位到当前位置，请稍后再进行导航")
            }
        }
    }

    private fun initMapAndLocation() {
        // The map object is fetched and the load listener set only once, so onMapLoaded triggers
        // addServiceMarker when the map is ready.
        if (map == null) {
            map = map_view.map
            map?.setOnMapLoadedListener(this)
        }
        Log.e("test", "Build.VERSION.SDK_INT==" + Build.VERSION.SDK_INT)
        // Runtime permission checks apply from API 23; on older versions the install-time grant is
        // enough and location starts right away.
        if (Build.VERSION.SDK_INT >= 23) {
            //检测是否有定位权限
            val checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            Log.e("test", "checkCallPhonePermission==" + checkCallPhonePermission)
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                //申请位置权限，locationPermissionRequestCode是自定义的标识
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), locationPermissionRequestCode)
            } else {
                startLocation()
            }
        } else {
            startLocation()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == locationPermissionRequestCode) {
            // An empty result array means the request was cancelled, and that case, like a denial,
            // only shows a toast, so no location updates start.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//监听结果,用户同意此权限
                startLocation()
            } else {
                Toast.makeText(this, "ACCESS_FINE_LOCATION Denied", Toast.LENGTH_SHORT).show()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Builds a new client in high-accuracy mode with a 2000 ms interval, so fixes arrive about
     * every two seconds and onLocationChanged keeps the start point current.
     */
    private fun startLocation() {
        //初始化client
        locationClient = AMapLocationClient(this)

        locationOption = AMapLocationClientOption()
        locationClient?.setLocationListener(this)

        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption!!.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        //设置定位间隔,单位毫秒
        locationOption!!.setInterval(2000L)
        //给定位客户端对象设置定位参数
        locationClient!!.setLocationOption(locationOption!!)
        locationClient!!.startLocation()
    }

    //定位回调，记录当前位置作为导航起点
    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        // Only fixes with error code 0 are kept; any other result leaves the previous start point
        // in place.
        if (aMapLocation?.errorCode == 0) {
            startLatitude = aMapLocation?.latitude
            startLongitude = aMapLocation?.longitude
        }
    }

    //添加售后服务点
    private fun addServiceMarker() {
        val options = MarkerOptions()
        // A missing or non-numeric coordinate ends the method before any marker is added or the
        // camera moves; for example "" parses to null and returns.
        val latitude = servicePointModel?.latitude?.toDoubleOrNull() ?: return
        val longitude = servicePointModel?.longitude?.toDoubleOrNull() ?: return
        val latLng = LatLng(latitude, longitude)
        options.position(latLng)
        val bitmap = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.map_marker_icon))
        options.icon(bitmap)
        map?.addMarker(options)

        // Centers the camera on the marker at zoom level 16.
        map?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
    }

    //地图数据加载完成
    override fun onMapLoaded() {
        addServiceMarker()
    }
}
