/*
 * Shows a filterable gift list with a cart-count badge on the corner image. onCreate reads
 * giftType, shopId and orgId from the intent, sets up the list and click handlers, and then starts
 * three independent requests through HttpManager: gift types, the gift list and the cart list. The
 * gift-type response fills giftTypes and only then builds the three-column dropdown. Picking an
 * entry in the dropdown stores it in typeId, sortId or priceRangeId, resets page to 1 and reloads
 * the list. Each listener sends live results to onNext, and sends cached JSON there too after
 * parsing it with a TypeToken and passing on its body.
 */
package com.briveto.msiplan.activity.gift

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import com.google.gson.Gson
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.activity.gift.shoppingcart.ShoppingCartListActivity
import com.briveto.msiplan.adapter.gift.GiftListAdapter
import com.briveto.msiplan.api.gift.GiftListApi
import com.briveto.msiplan.gift.shoppingcart.ShoppingCartListApi
import com.briveto.msiplan.gift.type.GiftTypeApi
import com.briveto.msiplan.model.gift.list.GiftListModel
import com.briveto.msiplan.model.gift.list.GiftListRequestModel
import com.briveto.msiplan.model.gift.list.GiftListReturnModel
import com.briveto.msiplan.model.gift.shoppingcart.list.ShoppingCartListRequestModel
import com.briveto.msiplan.model.gift.shoppingcart.list.ShoppingCartListReturnModel
import com.briveto.msiplan.model.gift.type.GiftTypeModel
import com.briveto.msiplan.model.gift.type.GiftTypeRequestModel
import com.briveto.msiplan.model.gift.type.GiftTypeReturnModel
import com.briveto.msiplan.recyclerview.DividerItemDecoration
import com.briveto.msiplan.view.dropdown.LQRDropdownLayout
import com.briveto.selfservice.recyclerview.FullyLinearLayoutManager
import kotlinx.android.synthetic.main.activity_gift_list.*
import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

class GiftListActivity: BaseActivity() {

    /**
     * page is not part of the request built by loadGiftList; it only decides, in handleGiftList,
     * whether the old items are cleared before new ones are appended.
     */
    private var page: Int = 1
    private var pageSize: Int = 10

    /**
     * Appended to by handleTypeResult and read by initDropdown to fill the first dropdown column;
     * the private setter keeps the reference non-null.
     */
    var giftTypes: MutableList<GiftTypeModel>? = mutableListOf<GiftTypeModel>()
        private set
    /**
     * These hold the value of the current selection in dropdown columns 0, 1 and 2. They start
     * empty, matching the first entry of each column.
     */
    var typeId: String = ""
    var sortId: String = ""
    var priceRangeId: String = ""


    /**
     * Taken from the intent. It picks the title, is sent with every request and is passed on to
     * every activity this screen starts.
     */
    var giftType: String = ""
        get() {
            return field
        }
        private set

    var shopId: String = ""
        get() {
            return field
        }
        private set

    var orgId: String = ""
        private set

    private val giftList: MutableList<GiftListModel> = mutableListOf<GiftListModel>()
    private var adapter: GiftListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        super.setContentView(R.layout.activity_gift_list)

        // The order matters: the extras must be read before the requests that send giftType. The
        // adapter must also exist before the list response arrives, or the safe call to
        // notifyDataSetChanged does nothing.
        readIntentExtras()
        initRecyclerViews()
        initClickListeners()

        // The dropdown is not built here; it appears only once the type response comes back.
        requestGiftTypes(GiftTypeRequestModel(giftType))
        loadGiftList()

        requestCartList(ShoppingCartListRequestModel(giftType))
    }

    private fun loadGiftList(){
        // Builds the request from the current filter fields, so callers must update typeId, sortId
        // or priceRangeId before calling this.
        requestGiftList(GiftListRequestModel("", "", this.typeId, this.sortId, this.priceRangeId, giftType))
    }

    private fun readIntentExtras(){
        this.top_title.visibility = View.VISIBLE
        this.right_corner_image.visibility = View.VISIBLE

        // The caller must supply all three extras. A missing one makes getStringExtra return null,
        // and Kotlin rejects null when assigning it to these non-null properties.
        giftType = intent.getStringExtra("giftType");
        shopId = intent.getStringExtra("shopId");
        orgId = intent.getStringExtra("orgId");

        // Any value other than "1" or "2" leaves the title as the layout set it.
        when(giftType) {
            "1" -> {
                this.top_title.text = getString(R.string.main_home_page_gift)
            }
            "2" -> {
                this.top_title.text = getString(R.string.main_home_page_store_gift)
            }
        }
    }

    private fun initDropdown(){
        // Three columns match the three maps added below, in the same order. That order is where
        // indexOfButton 0, 1 and 2 in the listener come from.
        this.drop_down_layout.setCols(3)
        var datas: MutableList<Map<String, String>> = mutableListOf<Map<String, String>>()

        // A LinkedHashMap keeps insertion order, so the "all" entry with an empty value is shown
        // first. Two types with the same typeName collapse into one entry, and the later typeId
        // wins.
        var typeData: LinkedHashMap<String, String> = linkedMapOf<String, String>()
            typeData["全类别"] = ""
        if (giftTypes != null && giftTypes!!.size > 0) {
            // The range is inclusive, so with 4 types i runs 0 to 3.
            for (i: Int in 0..(giftTypes!!.size - 1)){
                typeData[giftTypes!!.get(i).typeName] = giftTypes!!.get(i).typeId
            }
        }
        datas.add(typeData)

        var sortData: LinkedHashMap<String, String> = linkedMapOf<String, String>()
            sortData["系统默认"] = ""
            sortData["价格从低到高"] = "2"
            sortData["价格从高到低"] = "3"
        datas.add(sortData)

        val priceRangeData: LinkedHashMap<String, String> = linkedMapOf<String, String>()
            priceRangeData["全范围"] = ""
            priceRangeData["0-100"] = "1"
            priceRangeData["100-500"] = "2"
            priceRangeData["500-1200"] = "3"
            priceRangeData["1200-"] = "4"
        datas.add(priceRangeData)

        this.drop_down_layout.setData(null, datas)

        this.drop_down_layout.setOnDropdownListListener(object : LQRDropdownLayout.DropdownListListener {
            override fun onDropdownListOpen() {

            }

            override fun onDropdownListClosed() {
            }

            // valueOfList is nullable, and toString() on null gives the text "null". That text
            // would then be stored and sent as the filter.
            override fun onDropdownListSelected(indexOfButton: Int, indexOfList: Int, textOfList: String?, valueOfList: String?) {
                Log.e("test", "indexOfButton==" + indexOfButton)
                Log.e("test", "indexOfList==" + indexOfList)
                Log.e("test", "textOfList==" + textOfList)
                Log.e("test", "valueOfList==" + valueOfList)

                // each selection restarts the list at the first page
                when(indexOfButton){
                    0 -> {
                        typeId = valueOfList.toString();
                        page = 1

                        loadGiftList();
                    }

                    1 -> {
                        sortId = valueOfList.toString();
                        page = 1

                        loadGiftList();
                    }

                    2 -> {
                        this@GiftListActivity.priceRangeId = valueOfList.toString();
                        page = 1

                        loadGiftList();
                    }
                }
            }
        })
    }

    private fun initClickListeners(){
        this.back.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                this@GiftListActivity.finish()
            }
        })

        this.right_corner_image.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                // The cart screen gets the same three extras this screen received.
                val intent = Intent(this@GiftListActivity, ShoppingCartListActivity::class.java)
                intent.putExtra("giftType", giftType)
                intent.putExtra("shopId", shopId)
                intent.putExtra("orgId", orgId)
                startActivity(intent)
            }
        })
    }

    private fun initRecyclerViews(){
        adapter = GiftListAdapter(this, this.giftList)

        this.gift_list?.apply {
            itemAnimator = DefaultItemAnimator()
        }

        this.gift_list?.apply { addItemDecoration(DividerItemDecoration(this@GiftListActivity, 1)) }
        this.gift_list.layoutManager = FullyLinearLayoutManager(this.applicationContext, RecyclerView.VERTICAL, false)
        this.gift_list.adapter = adapter

        adapter?.setOnItemClickListener(object : GiftListAdapter.OnItemClickListener{
            override fun onItemClick(v: View, i: Int) {
                var intent = Intent(this@GiftListActivity, GiftInfoActivity::class.java)
                // index cycles through 0, 1 and 2 by list position; for example, position 4 gives
                // 4 % 3 = 1.
                intent.putExtra("platformCommodityId", giftList.get(i).platformCommodityId)
                intent.putExtra("index", i % 3)
                intent.putExtra("giftType", giftType)
                intent.putExtra("shopId", shopId)
                intent.putExtra("orgId", orgId)

                startActivity(intent)
            }

            override fun onItemLongClick(v: View, i: Int) {

            }

        })
    }

    private fun requestGiftTypes(giftTypeRequestModel: GiftTypeRequestModel){
        val listener = typeListener
        val giftTypeApi = GiftTypeApi(listener, this)
        giftTypeApi.setRequestModel(giftTypeRequestModel)

        HttpManager.getInstance().doHttpDeal(giftTypeApi)
    }
    /**
     * Initialised when the activity is constructed, so it already exists when onCreate calls
     * requestGiftTypes.
     */
    private var typeListener: HttpOnNextListener<GiftTypeReturnModel?> = object : HttpOnNextListener<GiftTypeReturnModel?>() {
        override fun onNext(returnModel: GiftTypeReturnModel?) {
            handleTypeResult(returnModel)
        }

        private fun handleTypeResult(returnModel: GiftTypeReturnModel?) {
            if (returnModel != null) {
                // Types are appended, not replaced, and each non-null response adds its typeList
                // to what is already there.
                giftTypes?.addAll(returnModel.typeList)
                // The dropdown is rebuilt on every non-null response; a null response leaves it
                // unbuilt.
                initDropdown()
            }
        }

        override fun onCacheNext(result: String){
            // The cached JSON holds the whole BaseResultEntity wrapper, so only its body is passed
            // on. This way cached and live results share one path.
            var typeReturnModel: BaseResultEntity<GiftTypeReturnModel> = Gson().fromJson(result, GiftTypeReturnTypeToken().getType());
            onNext(typeReturnModel.body)
        }

        override fun onError(e: Throwable){
            super.onError(e);
        }

        override fun onCancel(){
            super.onCancel();
        }
    }

    private fun requestGiftList(giftListRequestModel: GiftListRequestModel){
        val listener: HttpOnNextListener<GiftListReturnModel?> = giftListListener
        val giftListApi: GiftListApi = GiftListApi(listener, this);
        giftListApi.setRequest(giftListRequestModel);

        HttpManager.getInstance().doHttpDeal(giftListApi)
    }

    private var giftListListener: HttpOnNextListener<GiftListReturnModel?> = object : HttpOnNextListener<GiftListReturnModel?>() {
        override fun onNext(returnModel: GiftListReturnModel?) {
            handleGiftList(returnModel)
        }

        private fun handleGiftList(returnModel: GiftListReturnModel?) {
            if (returnModel != null) {
                // Page 1 replaces the current items, and any other page appends to them. A null
                // returnModel leaves the list untouched.
                if(page == 1){
                    giftList.clear()
                }

                // An empty or null giftList on page 1 still clears the list, and the adapter is
                // still notified, so the list shows empty.
                if(returnModel.giftList != null && returnModel.giftList.size > 0){
                    giftList.addAll(returnModel.giftList)
                }
                adapter?.notifyDataSetChanged()
            }
        }

        override fun onCacheNext(result: String){
            var giftListResult: BaseResultEntity<GiftListReturnModel> = Gson().fromJson(result, GiftListReturnTypeToken().getType());
            onNext(giftListResult.body)
        }

        override fun onError(e: Throwable){
            super.onError(e);
        }

        override fun onCancel(){
            super.onCancel();
        }
    }

    private fun requestCartList(shoppingCartListRequestModel: ShoppingCartListRequestModel){

        val cartListApi: ShoppingCartListApi = ShoppingCartListApi(cartListener, this);
        cartListApi.setRequestModel(shoppingCartListRequestModel);

        HttpManager.getInstance().doHttpDeal(cartListApi)
    }

    private var cartListener: HttpOnNextListener<ShoppingCartListReturnModel?> = object : HttpOnNextListener<ShoppingCartListReturnModel?>() {
        override fun onNext(returnModel: ShoppingCartListReturnModel?) {
            handleCartCount(returnModel)
        }

        private fun handleCartCount(returnModel: ShoppingCartListReturnModel?) {
            if (returnModel != null) {
                // totalCount is compared as text. For example, "3" shows a badge of 3, while "0"
                // or null clears the badge.
                if(returnModel.totalCount != null && !returnModel.totalCount.equals("0")){
                    right_corner_image.setCornerText(returnModel.totalCount)
                } else {
                    right_corner_image.setCornerText("")
                }
            } else {
                // A null response also clears the badge, so no old count stays visible.
                right_corner_image.setCornerText("")
            }
        }

        override fun onCacheNext(result: String){
            var cartListResult: BaseResultEntity<ShoppingCartListReturnModel> = Gson().fromJson(result, ShoppingCartReturnTypeToken().getType());
            onNext(cartListResult.body)
        }

        override fun onError(e: Throwable){
            super.onError(e);
        }

        override fun onCancel(){
            super.onCancel();
        }
    }
}
