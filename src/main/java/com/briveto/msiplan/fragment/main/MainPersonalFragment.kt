/*
 * Shows the personal page of the main screen, with a header title, shortcut rows that open other
 * activities, and the user's profile fetched from the server. After the view exists,
 * onActivityCreated sets up the header and click listeners, then calls loadPersonInfo.
 * loadPersonInfo also runs again whenever the fragment becomes visible through setUserVisibleHint
 * or is unhidden. A successful fetch fills in the name, shop, rank and avatar. It also stores the
 * model in personInfo, which the head image and arrow listeners pass on to PersonalCenterActivity.
 */
package com.briveto.msiplan.fragment.main

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.gift.newgift.neworder.NewSelectOrderActivity
import com.briveto.msiplan.activity.integral.IntegralStatisticsActivity
import com.briveto.msiplan.activity.main.MainFragmentActivity
import com.briveto.msiplan.activity.mine.AboutAppActivity
import com.briveto.msiplan.activity.mine.ServiceClauseActivity
import com.briveto.msiplan.activity.mine.UploadPicActivity
import com.briveto.msiplan.activity.mine.activity.ActivityListActivity
import com.briveto.msiplan.activity.mine.complaint.ComplaintListActivity
import com.briveto.msiplan.activity.mine.feedback.FeedbackListActivity
import com.briveto.msiplan.activity.mine.report.ScanReportListActivity
import com.briveto.msiplan.activity.person.PersonalCenterActivity
import com.briveto.msiplan.activity.scan.ScanStatisticsActivity
import com.briveto.msiplan.activity.sign.SginHomePageActivity
import com.briveto.msiplan.activity.train.TrainListActivity
import com.briveto.msiplan.fragment.base.BaseFragment
import com.briveto.msiplan.model.sugar.login.LoginModel
import com.briveto.msiplan.model.user.person.PersonInfoModel
import com.briveto.msiplan.model.user.person.PersonInfoReturnModel
import com.briveto.msiplan.network.RetrofitClient
import com.briveto.msiplan.request.user.PersonInfoRequest
import com.briveto.msiplan.util.glide.CircleCropTransformation

import org.jetbrains.anko.toast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainPersonalFragment : BaseFragment() {

    /**
     * One dialog at a time: loadPersonInfo dismisses any showing one before replacing it, and both
     * callbacks close whatever dialog the field holds when they run.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Null until a response with header code "0" arrives; each such response overwrites it with
     * its body, which may itself be null.
     */
    private var personInfo: PersonInfoModel? = null

    /**
     * attachToRoot is false because the fragment's container attaches the view itself; a null
     * inflater yields a null view.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_main_personal, container, false)
    }

    /**
     * Runs after onCreateView, so the view these helpers look up with findViewById already exists;
     * the order matters only in that listeners are in place before data arrives.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        //初始化对应UI
        initHeader()

        //设置点击事件的监听器
        setClickListeners()

        //加载个人信息
        loadPersonInfo()
    }

    /**
     * The shared header layout is reused here: back is hidden, the logo is shown, and the right
     * text becomes the personal page title.
     */
    private fun initHeader() {
        view.findViewById<LinearLayout>(R.id.back).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.logo).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.right_text).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.right_text).text = activity.getString(R.string.main_fragment_personal).toString()
    }

    /**
     * Each listener reads fields and activity at click time, so a later loadPersonInfo result is
     * what gets passed on.
     */
    private fun setClickListeners() {
        view.findViewById<RoundedImageView>(R.id.head_image).setOnClickListener(object : View.OnClickListener { //个人中心-头像
            override fun onClick(v: View) {
                val intent = Intent()
                intent.setClass(activity, PersonalCenterActivity::class.java)
                // Carries whatever personInfo holds at the tap, which is null if no load has
                // succeeded yet.
                intent.putExtra("personInfo", personInfo)
                activity.startActivity(intent)
            }
        })
        // Same target and extra as the head image, so either spot opens the personal center.
        view.findViewById<ImageView>(R.id.right_arrow).setOnClickListener(object : View.OnClickListener { //个人中心-箭头
            override fun onClick(v: View) {
                val intent = Intent()
                intent.setClass(activity, PersonalCenterActivity::class.java)
                intent.putExtra("personInfo", personInfo)
                activity.startActivity(intent)
            }
        })
        view.findViewById<RelativeLayout>(R.id.scan_statistics).setOnClickListener(object : View.OnClickListener { //扫码统计
            override fun onClick(v: View) {
                val intent = Intent()
                intent.setClass(activity, ScanStatisticsActivity::class.java)
                activity.startActivity(intent)
            }
        })
        view.findViewById<RelativeLayout>(R.id.integral_statistics).setOnClickListener(object : View.OnClickListener { //积分统计
            override fun onClick(v: View) {
                val intent = Intent()
                intent.setClass(activity, IntegralStatisticsActivity::class.java)
                activity.startActivity(intent)
            }
        })
        view.findViewById<TextView>(R.id.all_order).setOnClickListener(object : View.OnClickListener { //全部订单
            override fun onClick(v: View) {
                val intent = Intent()
                intent.setClass(activity, NewSelectOrderActivity::class.java)
                activity.startActivity(intent)
            }
        })
        view.findViewById<LinearLayout>(R.id.my_audit).setOnClickListener(object : View.OnClickListener { //我的投诉
            override fun onClick(v: View) {
                val intent = Intent()
                intent.setClass(activity, ComplaintListActivity::class.java)
                activity.startActivity(intent)
            }
        })
        view.findViewById<LinearLayout>(R.id.my_activity).setOnClickListener(object : View.OnClickListener { //我的活动
            override fun onClick(v: View) {
                val intent = Intent()
                intent.setClass(activity, ActivityListActivity::class.java)
                activity.startActivity(intent)
            }
        })
        view.findViewById<LinearLayout>(R.id.my_report).setOnClickListener(object : View.OnClickListener { //我的报备
            override fun onClick(v: View) {
                val intent = Intent()
                intent.setClass(activity, ScanReportListActivity::class.java)
                activity.startActivity(intent)
            }
        })
        view.findViewById<TextView>(R.id.feedback).setOnClickListener(object : View.OnClickListener { //问题反馈
            override fun onClick(v: View) {
                val intent = Intent()
                intent.setClass(activity, FeedbackListActivity::class.java)
                activity.startActivity(intent)
            }
        })
        view.findViewById<LinearLayout>(R.id.about_msi_plan).setOnClickListener(object : View.OnClickListener { //关于MSIPlan
            override fun onClick(v: View) {
                val intent = Intent()
                intent.setClass(activity, AboutAppActivity::class.java)
                activity.startActivity(intent)
            }
        })
        view.findViewById<LinearLayout>(R.id.member_rights).setOnClickListener(object : View.OnClickListener { //会员权益
            // From here on the fragment's own startActivity is used instead of
            // activity.startActivity, and no extras are added.
            override fun onClick(v: View?) {
                val intent = Intent(activity, ServiceClauseActivity::class.java)
                startActivity(intent)
            }

        })
        // Lambda form of the same listener pattern, with no extras.
        view.findViewById<LinearLayout>(R.id.id_number).setOnClickListener { //身份证上传
            val intent = Intent(activity, UploadPicActivity::class.java)
            startActivity(intent)
        }
        view.findViewById<TextView>(R.id.right_sign).setOnClickListener{ //签到
            val intent=Intent(activity,SginHomePageActivity::class.java)
            startActivity(intent)
        }

        view.findViewById<LinearLayout>(R.id.product_training).setOnClickListener { //产品资料
            val intent=Intent(activity,TrainListActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Shows a blocking progress dialog, then fetches person info asynchronously and updates the
     * views in the callback.
     */
    private fun loadPersonInfo() {
        Log.e("test", "getPersonInfo()")

        //关闭对话框
        if (progressDialog != null) {
            // A previous call's dialog may still be up because visibility changes can trigger
            // overlapping loads; closing it first avoids stacking dialogs. An older request's
            // callback will then close the newer dialog, since it reads the field.
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        }

        progressDialog = ProgressDialog(activity)
        progressDialog!!.setMessage("网络请求中")
        // Not cancelable, so only onResponse or onFailure removes it.
        progressDialog!!.setCancelable(false)
        if (!progressDialog!!.isShowing) {
            progressDialog!!.show()
        }

        val personInfoRequest = RetrofitClient.getInstance().create(PersonInfoRequest::class.java)
        val loginModel = LoginModel.first(LoginModel::class.java)
        // The request takes no arguments; the Retrofit client returned by
        // RetrofitClient.getInstance() decides what identifies the user.
        personInfoRequest.getPersonInfo().enqueue(object : Callback<PersonInfoReturnModel> {

            // The dialog is closed first so every later early return still leaves the screen
            // usable.
            override fun onResponse(call: Call<PersonInfoReturnModel>, response: Response<PersonInfoReturnModel>) {
                //关闭加载框
                progressDialog?.dismiss()
                //用户信息失效判断
                if (response.code() == 403 && activity is MainFragmentActivity) {
                    (activity as MainFragmentActivity).showErrorDialog("用户鉴定无效,请退出后重新登录!")
                    // A 403 response is treated as an expired login, and the host shows an error
                    // dialog. If the host is another activity type, the code falls through to
                    // normal handling.
                    return
                }
                // The view can be gone if the fragment was torn down while the request was in
                // flight; every update below needs it.
                if (view == null) {
                    return
                }

                //返回成功
                val personInfoReturnModel = response.body()
                // A null body or header ends the callback silently, with no toast and no change to
                // the fields.
                if (personInfoReturnModel != null && personInfoReturnModel.header != null) {
                    val header = personInfoReturnModel.header
                    // The constant is compared first, so the comparison is null-safe; only the
                    // string "0" counts as success.
                    if (header.code != null && "0" == header.code) {
                        //返回成功
                        personInfo = personInfoReturnModel.body
                        if (personInfo != null) {
                            // Name and shop are set as given, so null values show as empty text.
                            view.findViewById<TextView>(R.id.user_name).text = personInfo!!.customerName
                            view.findViewById<TextView>(R.id.store_name).text = personInfo!!.shopName
                            //客户属性 1店长 其余员工
                            when (personInfo!!.customerAttr) {
                                "1" -> {
                                    // customerAttr "1" shows the shop manager label; any other
                                    // value, including null, shows the employee label.
                                    view.findViewById<TextView>(R.id.user_rank).text = "店长"
                                }
                                else -> {
                                    view.findViewById<TextView>(R.id.user_rank).text = "员工"
                                }
                            }

                            //用户头像配置
                            when (personInfo!!.sex) {
                                "1" -> Glide.with(activity)
                                        .load(personInfo!!.headPicUrl)
                                        .dontAnimate()
                                        .transform(CircleCropTransformation(activity))
                                        .placeholder(R.mipmap.man_head_image)
                                        .into(view.findViewById<RoundedImageView>(R.id.head_image))

                                "2" -> Glide.with(activity)
                                        .load(personInfo!!.headPicUrl)
                                        .dontAnimate()
                                        .transform(CircleCropTransformation(activity))
                                        .placeholder(R.mipmap.woman_head_image)
                                        .into(view.findViewById<RoundedImageView>(R.id.head_image))
                            }

                        }
                    } else {
                        //返回失败
                        val errorMessage = header.msg
                        // A non-"0" code shows the server's message as a toast.
                        activity.toast(errorMessage)
                    }
                }
            }

            // On a network or parsing failure only the dialog is closed; no message is shown and
            // earlier data stays on screen.
            override fun onFailure(call: Call<PersonInfoReturnModel>, t: Throwable) {
                //关闭加载框
                progressDialog?.dismiss()
            }
        })
    }

    /**
     * This can be called before the fragment is attached, when activity is null, so the load is
     * skipped then. If the view is not built yet, the callback's view check stops the update.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && activity != null) {
            loadPersonInfo()
        }
    }

    /**
     * Fires on show and hide transactions; each time the fragment is shown again, the profile is
     * refetched so edits made elsewhere appear.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            loadPersonInfo()
        }
    }
}
