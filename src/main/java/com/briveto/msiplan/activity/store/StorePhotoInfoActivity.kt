/*
 * Shows a store's photo entries as a vertical list and opens a detail screen for the one tapped.
 * onCreate sets the layout, lets initTitle copy storeId from the launching intent, and then sends
 * a photo-number request through HttpManager. The request is built from storeId, so it must run
 * after initTitle. A network result (onNext) or a cached one (onCacheNext) ends in
 * onPhotoNumLoaded, which builds the adapter over pictureList and wires item clicks. The location
 * extras of this screen's intent are passed on to the detail screen unchanged.
 */
package com.briveto.msiplan.activity.store

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import galsarex.com.kotlindemo.adapter.BaseRecycleViewAdapter
import com.google.gson.Gson
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.api.store.photo.PhotoNumApi
import com.briveto.msiplan.binding.StorePhotoItemBinding
import com.briveto.msiplan.model.store.photo.num.PhotoNumModel
import com.briveto.msiplan.model.store.photo.num.PhotoNumRequestModel
import com.briveto.msiplan.model.store.photo.num.PhotoNumReturnModel
import com.briveto.msiplan.recyclerview.DividerItemDecoration
import com.briveto.selfservice.recyclerview.FullyLinearLayoutManager
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import kotlinx.android.synthetic.main.activity_store_photo_info.*
import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

class StorePhotoInfoActivity : BaseActivity() {
    /**
     * Holds "" until initTitle copies the value from the intent, and only this class can set it.
     */
    var storeId: String = ""
        private set
    var adapter: BaseRecycleViewAdapter<PhotoNumModel, StorePhotoItemBinding>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_photo_info)
        initTitle()
        initClickListeners()
        findViewById<RecyclerView>(R.id.photo_list).layoutManager = FullyLinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        requestPhotoNums(PhotoNumRequestModel(storeId))
    }

    private fun initTitle() {
        top_title.visibility = View.VISIBLE
        top_title.text = getString(R.string.main_store_photo).toString()
        storeId = intent.getStringExtra("storeId")
    }

    private fun initClickListeners() {
        back.setOnClickListener { finish() }
    }

    private fun requestPhotoNums(request: PhotoNumRequestModel) {
        // The API object carries the listener that receives the result, and the activity is passed
        // as the RxAppCompatActivity type that PhotoNumApi takes.
        val photoNumApi = PhotoNumApi(photoNumListener, this as RxAppCompatActivity)
        photoNumApi.setRequest(request)
        HttpManager.getInstance().doHttpDeal(photoNumApi)
    }


    /**
     * This is a property initializer, so it runs when the activity is constructed, before onCreate
     * calls requestPhotoNums, even though it is declared below that method.
     */
    private val photoNumListener: HttpOnNextListener<*> = object : HttpOnNextListener<Any>() {
        override fun onNext(data: Any?) {
            // The listener is typed Any, so the payload is cast here; a null body passes through
            // as null and onPhotoNumLoaded then does nothing.
            onPhotoNumLoaded(data as PhotoNumReturnModel?)
        }

        private fun onPhotoNumLoaded(model: PhotoNumReturnModel?) {
            if (model != null) {
                // 10 is the data binding variable id of the item layout
                adapter = BaseRecycleViewAdapter(model.pictureList, R.layout.item_store_photo_list, 10)
                // it is the tapped position, used to index pictureList for that entry's
                // pictureDate.
                adapter?.setListener {
                    val intent = Intent()
                    intent.setClass(applicationContext, StorePhotoDetailActivity::class.java)
                    intent.putExtra("pictureDate", model.pictureList!![it].pictureDate)
                    intent.putExtra("storeId", storeId)
                    // getIntent() is written out because the local val intent shadows the activity
                    // property, and these extras must come from the intent that started this
                    // screen.
                    intent.putExtra("shopLatitude", (getIntent().getStringExtra("shopLatitude")))
                    intent.putExtra("shopLongitude", (getIntent().getStringExtra("shopLongitude")))
                    intent.putExtra("changeDistance", (getIntent().getStringExtra("changeDistance")))
                    startActivity(intent)
                }

                findViewById<RecyclerView>(R.id.photo_list).addItemDecoration(DividerItemDecoration(this@StorePhotoInfoActivity, LinearLayoutManager.VERTICAL))
                findViewById<RecyclerView>(R.id.photo_list).adapter = adapter
                adapter?.notifyDataSetChanged()
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }

        // The cache holds the raw JSON of the whole BaseResultEntity, so it is parsed with the
        // type token and only its body goes to onNext, the same path live data takes.
        override fun onCacheNext(string: String) {
            val photoNumReturnModel: BaseResultEntity<PhotoNumReturnModel> = Gson().fromJson(string, PhotoNumCacheTypeToken().getType())
            onNext(photoNumReturnModel.body)

        }
    }
}
