/*
 * Shows the current user's store details on a home-screen tab and opens store-related screens from
 * four tappable rows. loadStoreInfo fetches the store for the logged-in user's id, fills the text
 * views and picture pager, and stores the result in storeInfoModel. The click handlers read that
 * shared model when tapped, so before a successful load they only show a toast. The data is
 * reloaded when the activity is created, when the tab becomes visible to the user and when the
 * fragment is un-hidden.
 */
package com.briveto.msiplan.fragment.main

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.main.MainFragmentActivity
import com.briveto.msiplan.activity.store.SelectStoreActivity
import com.briveto.msiplan.activity.store.StaffListActivity
import com.briveto.msiplan.activity.store.StoreIntegralActivity
import com.briveto.msiplan.activity.store.StorePhotoInfoActivity
import com.briveto.msiplan.adapter.viewpager.MyViewPagerAdapter
import com.briveto.msiplan.fragment.base.BaseFragment
import com.briveto.msiplan.model.store.info.StoreInfoModel
import com.briveto.msiplan.model.store.info.StoreInfoReturnModel
import com.briveto.msiplan.model.sugar.login.LoginModel
import com.briveto.msiplan.network.RetrofitClient
import com.briveto.msiplan.request.store.StoreInfoRequest

import org.jetbrains.anko.toast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 首页 -- 店铺
 */
class MainStoreFragment : BaseFragment() {

    /**
     * Null until a response with header code "0" arrives; a later failed or rejected request
     * leaves the previous value in place.
     */
    var storeInfoModel: StoreInfoModel? = null
    /**
     * The single dialog reference shared by loadStoreInfo and both network callbacks, so whichever
     * runs last can dismiss it.
     */
    private var progressDialog: ProgressDialog? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater?.inflate(R.layout.fragment_main_store, container, false)
    }

    /**
     * Setup runs here rather than in onCreateView because the helpers look views up through the
     * fragment's view and activity, which are both available by this point.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //标题部分
        initTitleBar()
        //点击事件
        initClickListeners()
        //加载店铺信息
        loadStoreInfo()
    }

    /**
     * 标题部分
     */
    private fun initTitleBar() {
        // The title bar uses shared layout ids: the back button is hidden and the logo and
        // right-hand caption are shown instead.
        view.findViewById<LinearLayout>(R.id.back).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.logo).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.right_text).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.right_text).text = activity.getString(R.string.main_fragment_store).toString()
    }

    /**
     * 点击事件
     */
    private fun initClickListeners() {

        //店铺照片
        view.findViewById<RelativeLayout>(R.id.rv_store_photo).setOnClickListener {

            // Both checks are needed because the model can exist while its shopId is still null.
            if (storeInfoModel == null || storeInfoModel?.shopId == null) {
                activity.toast("店铺主键为空")

            } else {

                val intent = Intent()
                intent.setClass(context, StorePhotoInfoActivity::class.java)
                // The store id is sent under the key "storeId" here, while the other screens
                // receive it as "shopId"; each key must match what the receiving activity reads.
                intent.putExtra("storeId", storeInfoModel?.shopId)
                intent.putExtra("shopLatitude", storeInfoModel?.shopLatitude)
                intent.putExtra("shopLongitude", storeInfoModel?.shopLongitude)
                intent.putExtra("changeDistance", storeInfoModel?.changeDistance)
                activity.startActivity(intent)
            }
        }
        //公司员工
        view.findViewById<RelativeLayout>(R.id.rv_company_staff).setOnClickListener {

            // This row and the points row require orgId, not shopId, because orgId is the only
            // identifier their targets need in every case.
            if (storeInfoModel == null || storeInfoModel?.orgId == null) {
                activity.toast("店铺主键为空")
            } else {
                val intent = Intent()
                intent.setClass(context, StaffListActivity::class.java)
                intent.putExtra("orgId", storeInfoModel?.orgId)
                intent.putExtra("shopType", storeInfoModel?.shopType)
                intent.putExtra("shopId", storeInfoModel?.shopId)
                activity.startActivity(intent)
            }
        }

        //店铺积分
        view.findViewById<RelativeLayout>(R.id.rv_store_integral).setOnClickListener {

            if (storeInfoModel == null || storeInfoModel?.orgId == null) {
                activity.toast("店铺主键为空")
            } else {
                val intent = Intent()
                intent.setClass(context, StoreIntegralActivity::class.java)
                intent.putExtra("orgId", storeInfoModel?.orgId)
                activity.startActivity(intent)
            }
        }
        //领取礼品
        view.findViewById<RelativeLayout>(R.id.rv_store_gift).setOnClickListener {

            // isNullOrEmpty also rejects an empty string, and shopId is checked before orgId, so a
            // model missing both ids shows only the store-id message.
            if (storeInfoModel?.shopId.isNullOrEmpty()) {
                activity.toast("店铺主键为空")
            } else if (storeInfoModel?.orgId.isNullOrEmpty()) {
                activity.toast("组织主键为空")
            } else {

                val intent = Intent(activity, SelectStoreActivity::class.java)
                intent.putExtra("shopId", storeInfoModel?.shopId)
                intent.putExtra("orgId", storeInfoModel?.orgId)
                activity.startActivity(intent)
            }
        }
    }

    /**
     * 加载店铺信息
     */
    private fun loadStoreInfo() {

        // loadStoreInfo can run several times in a row (creation, visibility, un-hide); dismissing
        // the old dialog first stops it from staying on screen after its reference is replaced.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
        progressDialog = ProgressDialog(activity)
        progressDialog!!.setMessage("网络请求中")
        progressDialog!!.setCancelable(false)
        if (!progressDialog!!.isShowing) {
            progressDialog!!.show()
        }
        // The user id comes from the first stored LoginModel record, and the call is queued
        // asynchronously; Retrofit delivers the callbacks on the Android main thread, so they can
        // update views directly.
        RetrofitClient.getInstance().create(StoreInfoRequest::class.java).getStoreInfo(LoginModel.first(LoginModel::class.java).userId).enqueue(object : Callback<StoreInfoReturnModel> {
            override fun onResponse(call: Call<StoreInfoReturnModel>, response: Response<StoreInfoReturnModel>) {
                if (progressDialog != null) {
                    progressDialog!!.dismiss()
                }
                // A 403 shows the re-login dialog only when the host is MainFragmentActivity;
                // otherwise the response goes on to the body checks below.
                if (response.code() == 403 && activity is MainFragmentActivity) {
                    (activity as MainFragmentActivity).showErrorDialog("用户鉴定无效,请退出后重新登录!")
                } else if (null != response.body() && null != response.body()!!.header) {
                    // A header code of "0" means success. Any other code, including a null one,
                    // shows the server's header message as a toast.
                    if (null != response.body()!!.header.code && "0" == response.body()!!.header.code) {
                        storeInfoModel = response.body()!!.body
                        // The model is saved before this check so the click handlers can use it
                        // even if the view was destroyed while the request was in flight.
                        if (view == null) return

                        storeInfoModel?.let {
                            //评级
                            view.findViewById<TextView>(R.id.star_level).text = it.starLevel
                            //所属大区
                            view.findViewById<TextView>(R.id.region_name).text = it.shopRegion
                            //所属代理商
                            view.findViewById<TextView>(R.id.region_agent).text = it.shopAgencyName
                            //所属经销商
                            view.findViewById<TextView>(R.id.dealer_name).text = it.shopDealerName
                            //店铺负责人
                            view.findViewById<TextView>(R.id.head_name).text = it.shopManager
                            //负责人电话
                            view.findViewById<TextView>(R.id.head_phone).text = it.shopManagerPhone
                            //店铺地址
                            view.findViewById<TextView>(R.id.store_address).text = it.shopAddress
                            //店铺人数
                            view.findViewById<TextView>(R.id.staff_num).text = it.shopStaffNum?.plus(getString(R.string.main_store_unit_ren))
                            //店铺积分
                            view.findViewById<TextView>(R.id.store_integral).text = it.shopIntegral

                            // Holds one inflated page per store picture, in list order, and is
                            // handed to the pager adapter as its pages.
                            val dotViewsList = ArrayList<View>()
                            //初始化page，并加入到list中

                            val chartInflater = LayoutInflater.from(activity)
                            for (i in it.shopPicList!!.indices) {

                                // The pager is passed as parent only so the page gets the right
                                // layout params; attachToRoot is false because the adapter adds
                                // pages itself.
                                val chartView = chartInflater.inflate(R.layout.item_viewpager, view.findViewById(R.id.store_view_pager), false)
                                val image = chartView.findViewById<View>(R.id.focus_image) as ImageView

                                // Glide loads each picture asynchronously and shows the
                                // placeholder until the image arrives or if it fails.
                                Glide.with(activity).load(it.shopPicList[i].picUrl).placeholder(R.mipmap.store_placeholder_image).into(image)

                                dotViewsList.add(chartView)
                            }
                            view.findViewById<ViewPager>(R.id.store_view_pager).adapter = MyViewPagerAdapter(dotViewsList)

                            //店铺积分和领取礼品
                            Log.e("test","storeInfoModel?.shopType=="+storeInfoModel?.shopType)
                            // equals on a nullable receiver returns false for null, so a missing
                            // shopType hides the points and gift rows, the same as any value other
                            // than "1".
                            if(storeInfoModel?.shopType.equals("1")){
                                view.findViewById<RelativeLayout>(R.id.rv_store_integral).visibility = View.VISIBLE
                                view.findViewById<RelativeLayout>(R.id.rv_store_gift).visibility = View.VISIBLE
                            }else{
                                view.findViewById<RelativeLayout>(R.id.rv_store_integral).visibility = View.GONE
                                view.findViewById<RelativeLayout>(R.id.rv_store_gift).visibility = View.GONE
                            }
                        }
                    } else {
                        activity?.toast(response.body()!!.header.msg)
                    }
                }
            }

            // On a network failure only the dialog is closed; no message is shown and the views
            // keep whatever they showed before.
            override fun onFailure(call: Call<StoreInfoReturnModel>, t: Throwable) {
                if (progressDialog != null) {
                    progressDialog!!.dismiss()
                }
            }
        })
    }

    /**
     * 当前页面是否显示在屏幕上
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This can be called before the fragment is attached, when activity is still null, so the
        // load is skipped in that case.
        if (isVisibleToUser && activity != null) {
            loadStoreInfo()
        }
    }

    /**
     * 当前页面是否显示在Fragment栈的最顶端
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // This covers show/hide switching through a fragment transaction, which does not call
        // setUserVisibleHint.
        if (!hidden) {
            loadStoreInfo()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
