/*
 * Shows one feedback entry, whose id arrives as the "feedbackId" intent extra set by the list
 * screen. onCreate must call initData before building the request, because initData is what fills
 * feedbackId. The request goes through HttpManager with the shared listener. Both live responses
 * and cached JSON end in showFeedbackInfo, which fills the text fields, up to three images and the
 * reply block.
 */
package com.briveto.msiplan.activity.mine.feedback

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.briveto.msiplan.R
import com.briveto.msiplan.api.feedback.FeedbackInfoApi
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.model.feedback.info.FeedbackInfoRequestModel
import com.briveto.msiplan.model.feedback.info.FeedbackInfoReturnModel
import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

class FeedbackInfoActivity : BaseActivity() {
    /**
     * Empty until initData reads the extra; requestFeedbackInfo sends whatever value it holds at
     * that point.
     */
    private var feedbackId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_feedback_info)
        initData()
        initBackButton()
        val requestModel = FeedbackInfoRequestModel(feedbackId)
        requestFeedbackInfo(requestModel)
    }

    private fun initData() {
        findViewById<TextView>(R.id.top_title).visibility = View.VISIBLE
        findViewById<TextView>(R.id.top_title).text = getString(R.string.mine_feedback)
        feedbackId = intent.getStringExtra("feedbackId")
    }

    private fun initBackButton() {
        findViewById<LinearLayout>(R.id.back).setOnClickListener {
            finish()
        }
    }


    /**
     * The API object is handed the listener, so the result comes back later through onNext or
     * onCacheNext rather than as a return value.
     */
    private fun requestFeedbackInfo(requestModel: FeedbackInfoRequestModel) {
        val api = FeedbackInfoApi(listener, this)
        api.setRequest(requestModel)
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * A null model leaves every view as the layout defined it.
     */
    fun showFeedbackInfo(model: FeedbackInfoReturnModel?) {
        if (model != null) {
            findViewById<TextView>(R.id.feedback_time).text = model.feedbackTime
            findViewById<TextView>(R.id.feedback_title).text = model.feedbackTittle
            findViewById<TextView>(R.id.feedback_content).text = model.feedbackContent

            if (model.feedbackImageList != null && model.feedbackImageList.size > 0) {
                findViewById<LinearLayout>(R.id.image_layout).visibility = View.VISIBLE
                // only the first three images have a view to show them in
                for (i in 0..model.feedbackImageList.size - 1) {
                    // Entries at index 3 or above match no branch, so a five-image list loads only
                    // entries 0, 1 and 2.
                    when(i) {
                        0 -> Glide.with(this).load(model.feedbackImageList[i]?.imageUrl).into(findViewById<ImageView>(R.id.feedback_image1))
                        1 -> Glide.with(this).load(model.feedbackImageList[i]?.imageUrl).into(findViewById<ImageView>(R.id.feedback_image2))
                        2 -> Glide.with(this).load(model.feedbackImageList[i]?.imageUrl).into(findViewById<ImageView>(R.id.feedback_image3))
                    }
                }
            } else {
                findViewById<LinearLayout>(R.id.image_layout).visibility = View.GONE
            }

            // The reply block is hidden for both a null and an empty answer, and the answer text
            // below is assigned in either case.
            if (model.feedbackAnswer.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.replay_layout).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.replay_layout).visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.feedback_answer).text = model.feedbackAnswer
        }
    }

    private val listener = object: HttpOnNextListener<Any>() {
        override fun onNext(o: Any?) {
            showFeedbackInfo(o as FeedbackInfoReturnModel?)
        }

        override fun onCacheNext(cache: String?) {
            val gson = Gson()
            // The TypeToken subclass keeps the generic type at runtime, so Gson can build the body
            // as FeedbackInfoReturnModel instead of a generic map.
            var returnModel = gson.fromJson<BaseResultEntity<FeedbackInfoReturnModel>>(cache, FeedbackInfoResultType().type)
            // Only the body is passed on, so cached and live results reach showFeedbackInfo in the
            // same form.
            onNext(returnModel.body)
        }

        override fun onError(e: Throwable?) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }
}
