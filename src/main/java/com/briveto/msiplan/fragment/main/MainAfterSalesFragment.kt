/*
 * Shows the after-sales tab, whose three rows open the service-point list or web pages for two
 * links fetched from the server. Two network calls fill collectionUrl and productUrl
 * asynchronously, and the click handlers read those fields at tap time, so a tap before a good
 * reply arrives only shows a toast. The loads run when the activity is created and again each time
 * the fragment becomes visible, either through a user-visible hint or by being unhidden, so the
 * links refresh on every return to the tab. Setup must follow onCreateView, because the title bar
 * and the listeners look up views through view!!.
 */
package com.briveto.msiplan.fragment.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.aftersales.ServicePointListActivity
import com.briveto.msiplan.activity.common.HTMLActivity
import com.briveto.msiplan.activity.main.MainFragmentActivity
import com.briveto.msiplan.fragment.base.BaseFragment
import com.briveto.msiplan.model.aftersales.AddressUrlReturnModel
import com.briveto.msiplan.request.aftersales.CollectionRequest
import com.briveto.msiplan.request.aftersales.ProductRequest
import com.briveto.msiplan.network.RetrofitClient
import org.jetbrains.anko.toast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainAfterSalesFragment : BaseFragment() {
    /**
     * Empty until loadCollectionUrl gets a reply whose header code is "0"; the flow row treats an
     * empty value as not yet delivered.
     */
    private var collectionUrl: String = ""
    /**
     * Follows the same rule as collectionUrl, filled by loadProductUrl and read by the product
     * row.
     */
    private var productUrl: String = ""

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_main_after_sales, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onCreateView, so view is non-null here.
        initTitleBar()
        setClickListeners()
        loadCollectionUrl()
        loadProductUrl()
    }

    private fun initTitleBar() {
        // On this root tab the back button is hidden, the logo is shown, and the right text serves
        // as the page title.
        view!!.findViewById<LinearLayout>(R.id.back).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.logo).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.right_text).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.right_text).text = getString(R.string.main_fragment_after_sales)
    }

    private fun setClickListeners() {
        view!!.findViewById<RelativeLayout>(R.id.service_point).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent : Intent = Intent(activity, ServicePointListActivity::class.java)
                activity!!.startActivity(intent)
            }
        })
        view!!.findViewById<RelativeLayout>(R.id.flow).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The field is checked at tap time, so a URL that arrives later is used on the
                // next tap without registering the listener again.
                if (collectionUrl.isEmpty()) {
                    activity!!.toast("到府收件链接地址未下发！")
                } else {
                    var intent : Intent = Intent(activity, HTMLActivity::class.java)
                    intent.putExtra("url", collectionUrl)
                    intent.putExtra("title", "到府收件流程(主板)")
                    // Both web rows pass the same three extras, keyed "url", "title" and
                    // "canComment".
                    intent.putExtra("canComment", false)
                    activity!!.startActivity(intent)
                }
            }
        })
        view!!.findViewById<RelativeLayout>(R.id.product).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (productUrl.isEmpty()) {
                    activity!!.toast("示例产品链接地址未下发！")
                } else {
                    var intent : Intent = Intent(activity, HTMLActivity::class.java)
                    intent.putExtra("url", productUrl)
                    intent.putExtra("title", "示例产品")
                    intent.putExtra("canComment", false)
                    activity!!.startActivity(intent)
                }
            }
        })
    }

    private fun loadCollectionUrl() {
        // enqueue runs the request asynchronously and the callback writes collectionUrl later, so
        // nothing after this call can rely on it being set.
        RetrofitClient.getInstance().create(CollectionRequest::class.java).queryCollectionUrl().enqueue(object : Callback<AddressUrlReturnModel> {
            override fun onFailure(call: Call<AddressUrlReturnModel>, t: Throwable) {

            }
            override fun onResponse(call: Call<AddressUrlReturnModel>, response: Response<AddressUrlReturnModel>) {
                // 403: the login is no longer valid
                if (response.code() == 403) {
                    // The early return happens only when the host is MainFragmentActivity. Under
                    // any other host, a 403 falls through to body parsing, where Retrofit's body()
                    // is null for an error response, so nothing is set.
                    if (activity is MainFragmentActivity) {
                        (activity as MainFragmentActivity).showErrorDialog("用户鉴定无效,请退出后重新登录!")
                        return
                    }
                }
                var content: AddressUrlReturnModel? = response.body()
                // A missing body or header leaves the URL unchanged, so a URL fetched earlier
                // survives a bad reply.
                if (content != null && content?.header != null) {
                    // Only the string "0" counts as success; any other code toasts the server's
                    // msg.
                    if (content?.header?.code != null && "0" == content.header.code) {
                        collectionUrl = content.body.addressUrl
                    } else {
                        activity?.toast(content.header.msg)
                    }
                }
            }
        })
    }

    private fun loadProductUrl() {
        RetrofitClient.getInstance().create(ProductRequest::class.java).queryProductUrl().enqueue(object : Callback<AddressUrlReturnModel> {
            override fun onFailure(call: Call<AddressUrlReturnModel>, t: Throwable) {

            }
            override fun onResponse(call: Call<AddressUrlReturnModel>, response: Response<AddressUrlReturnModel>) {
                // Here a 403 is not singled out; it goes straight to body parsing.
                var content: AddressUrlReturnModel? = response.body()
                if (content != null && content?.header != null) {
                    if (content?.header?.code != null && "0" == content.header.code) {
                        productUrl = content.body.addressUrl
                    } else {
                        activity?.toast(content.header.msg)
                    }
                }
            }
        })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This is true on each switch to this tab in a pager, so both URLs are fetched again.
        if (isVisibleToUser) {
            loadCollectionUrl()
            loadProductUrl()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // This covers hosts that show and hide fragments instead of paging them.
        if (!hidden) {
            loadCollectionUrl()
            loadProductUrl()
        }
    }
}
