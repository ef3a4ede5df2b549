/*
 * Shows the score for a finished exam and submits the exam. The answers arrive as a serialized
 * CommitExamRequestModel extra, and onCreate sends its examAllList to the score query. When the
 * score returns, it is shown and kept in totalScore. Tapping the button reads the same extra
 * again, sets totalScore on it and sends the commit request; on success the train list screen is
 * brought back with FLAG_ACTIVITY_CLEAR_TOP. The back arrow and the hardware back key both open a
 * confirm dialog instead of leaving at once, and confirming closes the screen without submitting.
 */
package com.briveto.msiplan.activity.train

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import cn.carbs.android.library.MDDialog
import com.google.gson.Gson
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.api.CommitExamApi
import com.briveto.msiplan.api.QueryScoreApi
import com.briveto.msiplan.model.train.exam.commit.CommitExamRequestModel
import com.briveto.msiplan.model.train.exam.score.QueryScoreRequestModel
import com.briveto.msiplan.model.train.exam.score.QueryScoreReturnModel
import com.briveto.selfservice.model.Marker
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import kotlinx.android.synthetic.main.activity_commit_exam.*
import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

class CommitExamActivity : BaseActivity() {

    /**
     * Holds "" until the score query returns a non-null totalScore, so a submit tapped before that
     * sends the empty string.
     */
    private var totalScore: String = ""
    private var dialog: MDDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_commit_exam)
        initTitle()
        initListeners()
        val commitExamRequestModel: CommitExamRequestModel = intent.getSerializableExtra("commitExamRequestModel") as CommitExamRequestModel
        Log.e("提交22", commitExamRequestModel.toString())
        // Only the answer list goes to the score query; the rest of the model is used later, at
        // submit time.
        requestScore(QueryScoreRequestModel(commitExamRequestModel.examAllList))
    }

    private fun initTitle() {
        top_title.visibility = View.VISIBLE
        top_title.text = intent.getStringExtra("trainName")
    }

    private fun initListeners() {
        back.setOnClickListener { showExitDialog() }
        tv_button.setOnClickListener {
            // The extra is read again here rather than kept from onCreate, and totalScore is set
            // on it just before sending.
            val commitExamRequestModel: CommitExamRequestModel = intent.getSerializableExtra("commitExamRequestModel") as CommitExamRequestModel
            commitExamRequestModel.totalScore = totalScore
            submitExam(commitExamRequestModel)
        }
    }

    fun showExitDialog() {
        // The builder's own buttons are hidden, so the no-op positive and negative listeners never
        // fire, and clicks are handled by the confirm and cancel views in the custom layout.
        dialog = MDDialog.Builder(this)
                .setContentView(R.layout.dialog_exame)
                .setContentViewOperator { v ->
                    val dialogContent = v.findViewById(R.id.info) as TextView
                    dialogContent.text = resources.getString(R.string.exame_submit_hint)
                    val btnSure = v.findViewById(R.id.btn_confirm) as TextView
                    val btnCancel = v.findViewById(R.id.btn_cancel) as TextView

                    // Confirming dismisses the dialog and finishes the activity, so the exam is
                    // left without being submitted.
                    btnSure.setOnClickListener {
                        dialog?.dismiss()
                        this@CommitExamActivity.finish()
                    }
                    btnCancel.setOnClickListener { dialog?.dismiss() }
                }
                .setNegativeButton(NegativeNoOpClickListener)
                .setShowNegativeButton(false)
                .setPositiveButton(PositiveNoOpClickListener)
                .setWidthMaxDp(600)
                .setShowTitle(false)
                .setShowButtons(false)
                .setCancelable(false)
                .create()
        dialog?.show()
    }

    private fun requestScore(request: QueryScoreRequestModel) {
        val queryScoreApi = QueryScoreApi(queryScoreListener, this as RxAppCompatActivity)
        queryScoreApi.setRequest(request)
        HttpManager.getInstance().doHttpDeal(queryScoreApi)
    }

    private fun submitExam(request: CommitExamRequestModel) {
        val commitExamApi = CommitExamApi(submitListener, this as RxAppCompatActivity)
        commitExamApi.setRequest(request)
        HttpManager.getInstance().doHttpDeal(commitExamApi)
    }


    /**
     * This is initialized at construction, so it exists before onCreate calls requestScore.
     */
    private val queryScoreListener: HttpOnNextListener<*> = object : HttpOnNextListener<Any>() {
        override fun onNext(data: Any?) {
            onScoreLoaded(data as QueryScoreReturnModel?)
        }

        private fun onScoreLoaded(model: QueryScoreReturnModel?) {
            // A null model or a null totalScore leaves both the label and totalScore as they were.
            if (model != null && model.totalScore != null) {
                // For example, a totalScore of "85" is shown as "85" followed by the
                // R.string.score text.
                findViewById<TextView>(R.id.tv_store).text = model.totalScore + resources.getString(R.string.score)
                totalScore = model.totalScore
            }

        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }

        override fun onCacheNext(string: String) {
            val o: BaseResultEntity<QueryScoreReturnModel> = Gson().fromJson(string, ScoreCacheTypeToken().type)
            onNext(o.body)
        }
    }

    private val submitListener: HttpOnNextListener<*> = object : HttpOnNextListener<Any>() {
        override fun onNext(data: Any?) {
            onSubmitted(data as Marker?)
        }

        // The returned Marker is not read, so any successful onNext leads back to the list.
        private fun onSubmitted(model: Marker?) {
            val intent = Intent(this@CommitExamActivity, TrainListActivity::class.java)
            // If TrainListActivity is already in the task, CLEAR_TOP finishes the activities above
            // it, this one included, and brings it to the front.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }

        override fun onCacheNext(string: String) {
            // Cached commit results are parsed as a whole BaseResultEntity<Marker>, and only the
            // body goes to onNext.
            val o: BaseResultEntity<Marker> = Gson().fromJson(string, CommitResultTypeToken().type)
            onNext(o.body)
        }
    }

    /**
     * Returning true for the back key marks the event as consumed, so the default finish does not
     * run and the confirm dialog decides instead; all other keys go to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val result:Boolean
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog()
            result = true
        } else {
            result = super.onKeyDown(keyCode, event)
        }
        return result
    }
}
