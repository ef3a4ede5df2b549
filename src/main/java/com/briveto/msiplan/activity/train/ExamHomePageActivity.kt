/*
 * Shows the intro screen before an exam. It requests the explanation for the examineId in the
 * launching intent and shows the returned explainUrl as plain text. The start button forwards
 * examineId, trainName and trainId unchanged to ExamListActivity. Network results through onNext
 * and cached results through onCacheNext both end in onExplainLoaded.
 */
package com.briveto.msiplan.activity.train

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.api.ExamExplainApi
import com.briveto.msiplan.model.train.exam.examexplain.ExamExplainRequestModel
import com.briveto.msiplan.model.train.exam.examexplain.ExamExplainReturnModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import kotlinx.android.synthetic.main.activity_exam_homepage.*
import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

class ExamHomePageActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exam_homepage)
        initTitle()
        initListeners()
        Log.e("examineId22",intent.getStringExtra("examineId"))
        // The request is keyed only by the examineId extra of the intent that opened this screen.
        requestExamExplain(ExamExplainRequestModel(intent.getStringExtra("examineId")))
    }

    private fun initTitle() {
        top_title.visibility = View.VISIBLE
        top_title.text = intent.getStringExtra("trainName")
    }

    private fun initListeners() {
        back.setOnClickListener { finish() }
        tv_button.setOnClickListener {
            // These are read before the local val intent below shadows the activity's intent
            // property within this block.
            val examineId = intent.getStringExtra("examineId")
            val trainName = intent.getStringExtra("trainName")
            val trainId = intent.getStringExtra("trainId")

            val intent = Intent(this@ExamHomePageActivity, ExamListActivity::class.java)
            intent.putExtra("examineId", examineId)
            intent.putExtra("trainName", trainName)
            intent.putExtra("trainId", trainId)
            Log.e("examineId33",examineId)
            startActivity(intent)
        }
    }

    private fun requestExamExplain(request: ExamExplainRequestModel) {
        val examExplainApi = ExamExplainApi(examExplainListener, this as RxAppCompatActivity)
        examExplainApi.setRequest(request)
        HttpManager.getInstance().doHttpDeal(examExplainApi)
    }

    /**
     * This is initialized at construction, so it is ready before onCreate sends the explain
     * request.
     */
    private val examExplainListener: HttpOnNextListener<*> = object : HttpOnNextListener<Any>() {
        override fun onNext(data: Any?) {
            onExplainLoaded(data as ExamExplainReturnModel?)
        }

        private fun onExplainLoaded(model: ExamExplainReturnModel?) {
            // explainUrl is set as text in tv_content rather than loaded, and a null model or a
            // null URL leaves the view unchanged.
            if (model != null && model.explainUrl != null) {
                findViewById<TextView>(R.id.tv_content).text = model.explainUrl
            }

        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }

        // The cached JSON is the whole BaseResultEntity, so it is parsed with the type token and
        // its body is handed to onNext.
        override fun onCacheNext(string: String) {
            val o: BaseResultEntity<ExamExplainReturnModel> = Gson().fromJson(string, ExamExplainCacheTypeToken().type)
            onNext(o.body)
        }
    }

}
