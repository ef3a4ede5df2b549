/*
 * Shows a two-level goods category browser with a search box and a cart badge. On creation it
 * reads isShopFlag from the launching intent. It then requests the first-level categories and the
 * cart through HttpManager. Tapping a first-level item requests that item's second-level
 * categories. Each response reaches an HttpOnNextListener, either live or replayed from cached
 * JSON, and fills the list, the three-column grid or the corner badge. The fields goodsTypes and
 * sonTypeId carry the first-level choice over to the second-level listener. isShopFlag is
 * forwarded to every request and every started screen.
 */
package com.briveto.msiplan.activity.gift.newgift

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.OrientationHelper
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import com.google.gson.Gson
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.activity.gift.newgift.newshoppingcart.NewShoppingCartListActivity
import com.briveto.msiplan.adapter.gift.newgift.AtegoryDetaisListAdapter
import com.briveto.msiplan.adapter.gift.newgift.AllCategoriesListAdapter
import com.briveto.msiplan.api.newgift.AllGoodsTypeListApi
import com.briveto.msiplan.api.newgift.AllSonGoodsTypeListApi
import com.briveto.msiplan.api.newgift.ShoppingCartListApi
import com.briveto.msiplan.model.newgift.classify.first.AllGoodsTypeListModel
import com.briveto.msiplan.model.newgift.classify.first.AllGoodsTypeListRequestModel
import com.briveto.msiplan.model.newgift.classify.first.AllGoodsTypeListReturnModel
import com.briveto.msiplan.model.newgift.classify.second.AllSonGoodsTypeListRequestModel
import com.briveto.msiplan.model.newgift.classify.second.AllSonGoodsTypeListReturnModel
import com.briveto.msiplan.model.newgift.shoppingcarts.ShoppingCartListRequestModel
import com.briveto.msiplan.model.newgift.shoppingcarts.ShoppingCartListReturnModel as ShoppingCartReturnModel
import kotlinx.android.synthetic.main.activity_all_categories.*
import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

/**
 * 所有商品分类
 */
class AllCategoriesListActivity : BaseActivity() {

    private var pageNo: Int = 1
    private var pageSize: Int = 10
    /**
     * Holds the first-level list from the latest non-empty response; item clicks index into it by
     * position, so it must stay aligned with the list shown by the first-level adapter.
     */
    private var goodsTypes: List<AllGoodsTypeListModel>? = ArrayList()
    /**
     * typeId of the last tapped first-level category, handed to the second-level grid adapter when
     * its response arrives.
     */
    private var sonTypeId: String = ""
    /**
     * Copied from the intent in initViews and then passed on unchanged to request models and
     * started screens.
     */
    private var isShopFlag: String = ""

    /**
     * Accessors that take the activity explicitly; the anonymous listener objects below use them
     * to read and write the activity's state.
     */
    companion object {
        /**
         * 设置GoodsTypes
         */
        private fun setGoodsTypes(activity: AllCategoriesListActivity, goodsTypes: List<AllGoodsTypeListModel>?) {
            activity.goodsTypes = goodsTypes
        }

        /**
         * 设置SonTypeId
         */
        private fun setSonTypeId(activity: AllCategoriesListActivity, sonTypeId: String) {
            activity.sonTypeId = sonTypeId
        }

        /**
         * 获取GoodsTypes
         */
        private fun getGoodsTypes(activity: AllCategoriesListActivity): List<AllGoodsTypeListModel>? {
            return activity.goodsTypes
        }

        /**
         * 获取IsShopFlag
         */
        private fun getIsShopFlag(activity: AllCategoriesListActivity): String {
            return activity.isShopFlag
        }

        /**
         * 获取SonTypeId
         */
        private fun getSonTypeId(activity: AllCategoriesListActivity): String {
            return activity.sonTypeId
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_categories)
        initViews()
        setListeners()
        initRecyclerView()
        // initViews must run before these loads because both request models read isShopFlag, which
        // holds its empty initial value until the intent extra is copied in.
        loadGoodsTypes(AllGoodsTypeListRequestModel("", "", isShopFlag))
        // Fetches the cart only so that handleShoppingCart can set the count badge on
        // right_corner_image.
        loadShoppingCart(ShoppingCartListRequestModel("", "", "1", isShopFlag))
    }

    private fun initViews() {
        top_title.visibility = View.VISIBLE
        right_corner_image.visibility = View.VISIBLE
        top_title.text = getString(R.string.all_categories)
        isShopFlag = intent.getStringExtra("isShopFlag")
    }

    private fun setListeners() {
        back.setOnClickListener { finish() }

        //搜索框
        et_search.setOnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                // Every filter is sent empty, so the list screen gets only searchWord and
                // isShopFlag; clearing the box afterwards leaves an empty field when the user
                // comes back.
                val intent = Intent(applicationContext, NewGiftListActivity::class.java)
                intent.putExtra("typeId", "")
                intent.putExtra("sonTypeId", "")
                intent.putExtra("sortType", "")
                intent.putExtra("priceRange", "")
                intent.putExtra("searchWord", et_search.text.toString())
                intent.putExtra("hytType", "")
                intent.putExtra("isShopFlag", getIsShopFlag(this))
                startActivity(intent)
                et_search.setText("")
                et_search.clearFocus()
                true
            } else {
                false
            }
        }

        // Opens the cart screen, passing isShopFlag along so it keeps the same mode.
        right_corner_image.setOnClickListener {
            val intent = Intent(this, NewShoppingCartListActivity::class.java)
            intent.putExtra("isShopFlag", getIsShopFlag(this))
            startActivity(intent)
        }

        // Same launch as the keyboard search action, triggered by tapping the search icon instead.
        iv_search.setOnClickListener {
            val intent = Intent(applicationContext, NewGiftListActivity::class.java)
            intent.putExtra("typeId", "")
            intent.putExtra("sonTypeId", "")
            intent.putExtra("sortType", "")
            intent.putExtra("priceRange", "")
            intent.putExtra("searchWord", et_search.text.toString())
            intent.putExtra("hytType", "")
            intent.putExtra("isShopFlag", getIsShopFlag(this))
            startActivity(intent)
            et_search.setText("")
            et_search.clearFocus()
        }

    }

    private fun initRecyclerView() {
        // Three columns for the second-level category grid; the first-level list is handled
        // separately through an AdapterView item click.
        val layoutManager = GridLayoutManager(this, 3)
        rv_ategory_detais_list.layoutManager = layoutManager
        layoutManager.orientation = OrientationHelper.VERTICAL
    }

    /**
     * 获取所有一级分类商品
     */
    private fun loadGoodsTypes(model: AllGoodsTypeListRequestModel) {
        // Only queues the request; the result arrives later in goodsTypeListener, not as a return
        // value.
        val api = AllGoodsTypeListApi(goodsTypeListener, this)
        api.setRequestModel(model)
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * 获取二级分类商品
     */
    private fun loadSonGoodsTypes(model: AllSonGoodsTypeListRequestModel) {
        val api = AllSonGoodsTypeListApi(sonGoodsTypeListener, this)
        api.setRequestModel(model)
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * 加载购物车数据
     */
    private fun loadShoppingCart(model: ShoppingCartListRequestModel) {
        val api = ShoppingCartListApi(shoppingCartListener, this)
        api.setRequestModel(model)
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * 获取所有一级分类
     */
    private val goodsTypeListener : HttpOnNextListener<AllGoodsTypeListReturnModel> = object : HttpOnNextListener<AllGoodsTypeListReturnModel>(){
        // Live and cached results both end in handleGoodsTypes, so the screen updates the same way
        // in either case.
        override fun onNext(data: AllGoodsTypeListReturnModel?) {
            handleGoodsTypes(data)
        }

        override fun onCacheNext(cache: String) {
            val gson = Gson()
            // ComplaintListCacheType supplies the full generic type so Gson builds the body as
            // AllGoodsTypeListReturnModel; only that body is passed on to onNext.
            val model = gson.fromJson<BaseResultEntity<AllGoodsTypeListReturnModel>>(cache, ComplaintListCacheType().type)
            onNext(model.body)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }

        // A null model or an empty list leaves the previous adapter and click handler untouched.
        private fun handleGoodsTypes(model: AllGoodsTypeListReturnModel?) {
            model?.run {
                if (model.allGoodsTypeList != null && model.allGoodsTypeList!!.size > 0) {

                    setGoodsTypes(this@AllCategoriesListActivity, model.allGoodsTypeList)
                    val adapter = AllCategoriesListAdapter(this@AllCategoriesListActivity, getGoodsTypes(this@AllCategoriesListActivity))
                    rv_ategory_list.adapter = adapter

                    // Tapping position i highlights it, requests that category's children and
                    // stores its typeId for the second-level adapter.
                    rv_ategory_list.onItemClickListener = object : AdapterView.OnItemClickListener {
                        override fun onItemClick(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                            Log.e("tat", "" + i)
                            adapter.selectedPosition = i
                            // Uses the stored goodsTypes, not the adapter, so both must refer to
                            // the same list for position i to match.
                            loadSonGoodsTypes(AllSonGoodsTypeListRequestModel("", "", getGoodsTypes(this@AllCategoriesListActivity)?.get(i)?.typeId))
                            setSonTypeId(this@AllCategoriesListActivity, getGoodsTypes(this@AllCategoriesListActivity)?.get(i)?.typeId!!)
                            // Redraws the rows so the highlight moves to the new selectedPosition.
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取二级分类商品
     */
    private val sonGoodsTypeListener : HttpOnNextListener<AllSonGoodsTypeListReturnModel> = object : HttpOnNextListener<AllSonGoodsTypeListReturnModel>(){
        override fun onNext(data: AllSonGoodsTypeListReturnModel?) {
            handleSonGoodsTypes(data)
        }

        override fun onCacheNext(cache: String) {
            val gson = Gson()
            // SonComplaintListCacheType keeps the generic body type so the cached JSON parses into
            // AllSonGoodsTypeListReturnModel.
            val model = gson.fromJson<BaseResultEntity<AllSonGoodsTypeListReturnModel>>(cache, SonComplaintListCacheType().type)
            onNext(model.body)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }

        // Replaces the grid adapter with a new one on each non-empty response; a null or empty
        // response keeps whatever grid was shown before.
        private fun handleSonGoodsTypes(model: AllSonGoodsTypeListReturnModel?) {
            model?.run {
                if (model.allSonGoodsTypeList != null && model.allSonGoodsTypeList!!.size > 0) {
                    val list = ArrayList<Any>()
                    list.clear()
                    model.allSonGoodsTypeList
                    // Besides the children, the adapter receives the selected first-level typeId
                    // and isShopFlag.
                    val adapter = AtegoryDetaisListAdapter(this@AllCategoriesListActivity, model.allSonGoodsTypeList, getSonTypeId(this@AllCategoriesListActivity),
                            getIsShopFlag(this@AllCategoriesListActivity))
                    rv_ategory_detais_list.adapter = adapter
                }
            }
        }

    }

    /**
     * 获取购物车数据
     */
    private val shoppingCartListener : HttpOnNextListener<ShoppingCartReturnModel> = object : HttpOnNextListener<ShoppingCartReturnModel>(){
        override fun onNext(data: ShoppingCartReturnModel?) {
            handleShoppingCart(data)
        }

        override fun onCacheNext(cache: String) {
            val gson = Gson()
            // ShoppingCartListCacheType lets Gson rebuild the cached cart body with its real type
            // before it reaches onNext.
            val model = gson.fromJson<BaseResultEntity<ShoppingCartReturnModel>>(cache, ShoppingCartListCacheType().type)
            onNext(model.body)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }

        private fun handleShoppingCart(model: ShoppingCartReturnModel?) {
            model?.run {
                // The badge shows count unless count is null or "0": for example "3" shows 3 while
                // "0" shows nothing. A null model also clears the badge through the elvis branch.
                if (this.count != null && this.count != "0") {
                    right_corner_image.setCornerText(this.count)
                } else {
                    right_corner_image.setCornerText("")
                }
            } ?: right_corner_image.setCornerText("")
        }

    }

}
