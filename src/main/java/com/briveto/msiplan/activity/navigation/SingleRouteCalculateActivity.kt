/*
 * Shows the route between two points passed as double extras. Both points get a marker, a straight
 * polyline joins them, the camera is fitted around them, and the straight-line distance is written
 * out in kilometres. The map view is created in onCreate and then driven by the activity's resume,
 * pause and destroy callbacks, which it needs to run.
 */
package com.briveto.msiplan.activity.navigation

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity

/**
 * 路线页：以起点、终点坐标（startLatitude、startLongitude、endLatitude、endLongitude）
 * 在地图上标出两点并连线，显示两点间的直线距离。
 */
class SingleRouteCalculateActivity : BaseActivity() {

    private var mapView: MapView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_route_calculate)
        findViewById<TextView>(R.id.top_title).visibility = View.VISIBLE
        findViewById<TextView>(R.id.top_title).text = getString(R.string.after_sales_route)
        findViewById<LinearLayout>(R.id.back).setOnClickListener { finish() }

        // Missing extras default to 0.0, so an absent coordinate places that point at latitude or
        // longitude zero instead of failing.
        val start = LatLng(intent.getDoubleExtra("startLatitude", 0.0), intent.getDoubleExtra("startLongitude", 0.0))
        val end = LatLng(intent.getDoubleExtra("endLatitude", 0.0), intent.getDoubleExtra("endLongitude", 0.0))
        // calculateLineDistance gives metres as a float, so dividing by 1000 yields kilometres for
        // the format string; for example, 2500 m becomes 2.5.
        findViewById<TextView>(R.id.route_distance).text =
                getString(R.string.after_sales_route_distance, AMapUtils.calculateLineDistance(start, end) / 1000)

        mapView = findViewById<MapView>(R.id.route_map)
        // The map view must receive onCreate with the saved state before its map is used below; if
        // the view or map is null, each following call is skipped.
        mapView?.onCreate(savedInstanceState)
        val map = mapView?.map
        map?.addMarker(MarkerOptions().position(start))
        map?.addMarker(MarkerOptions().position(end))
        map?.addPolyline(PolylineOptions().add(start, end))
        // Bounds built from both points, plus 100 pixels of padding, keep the whole line on
        // screen.
        map?.moveCamera(CameraUpdateFactory.newLatLngBounds(LatLngBounds.builder().include(start).include(end).build(), 100))
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onDestroy() {
        // The map view is torn down before the activity's own onDestroy runs.
        mapView?.onDestroy()
        super.onDestroy()
    }
}
