/*
 * Runs a training exam with one question per ViewPager page. It loads the questions over the
 * network, lets the user move forward only once enough answers are selected, and passes the
 * selected answers to CommitExamActivity. onCreate reads the intent extras, wires the title and
 * buttons, swaps in a custom scroller, and then sends the request. examListListener fills examList
 * and attaches the adapter and page listener when data arrives. currentIndex is written only by
 * the page-change listener, and the next and previous buttons read it to choose the target page
 * and restyle themselves. Both the back key and the back button go through a confirmation dialog
 * before the activity finishes.
 */
package com.briveto.msiplan.activity.train

import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast

import cn.carbs.android.library.MDDialog

import com.google.gson.Gson
import com.briveto.msiplan.R
import com.briveto.msiplan.api.ExamListApi
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.adapter.train.ExaminationSubmitAdapter
import com.briveto.msiplan.model.train.exam.commit.CommitExamRequestModel
import com.briveto.msiplan.model.train.exam.commit.ExamAllListModel
import com.briveto.msiplan.model.train.exam.examelist.ExamListModel
import com.briveto.msiplan.model.train.exam.examelist.ExameListRequestModel
import com.briveto.msiplan.model.train.exam.examelist.ExameListReturnModel
import com.briveto.msiplan.util.ViewPagerScroller

import kotlinx.android.synthetic.main.activity_exam_list.*

import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

class ExamListActivity : BaseActivity() {
    private val pagerViews = ArrayList<View>()
    //所有题目列表
    private var examList: List<ExamListModel> = ArrayList()
    //当前活动中ViewPager显示的页面
    private var currentIndex: Int = 0
    /**
     * Set only when a response brings at least one question.
     */
    private var submitAdapter: ExaminationSubmitAdapter? = null
    private var examTitle = ""
    /**
     * Kept so the dialog's own confirm and cancel views can dismiss it. Each call to
     * showExitDialog replaces it.
     */
    private var dialog: MDDialog? = null

    /**
     * Receives the live response through onNext and the cached JSON through onCacheNext. Both
     * paths end in handleExamList.
     */
    private val examListListener = object : HttpOnNextListener<Any>() {
        override fun onNext(o: Any) {
            handleExamList(o as ExameListReturnModel?)

        }

        private fun handleExamList(returnModel: ExameListReturnModel?) {
            if (returnModel != null) {
                // Replaces the whole list. An empty list attaches no adapter, and the button
                // handlers then see size 0.
                examList = returnModel.examList
                if (examList.size > 0) {
                    for (i in 0 until examList.size) {
                        Log.e("TAG", "titleId:" + examList[i].titleId + " ,score:" + examList[i].titleScore + " ,i:" + i)
                    }
                    submitAdapter = ExaminationSubmitAdapter(this@ExamListActivity, examList)
                    vote_submit_viewpager.adapter = submitAdapter
                    // Passing false allows the parent to intercept touch events again.
                    vote_submit_viewpager.parent.requestDisallowInterceptTouchEvent(false)

                    // Only onPageSelected acts. It keeps currentIndex equal to the shown page, so
                    // moving the page is what advances currentIndex.
                    vote_submit_viewpager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                        override fun onPageScrolled(i: Int, v: Float, i1: Int) {

                        }

                        override fun onPageSelected(i: Int) {
                            Log.i("TAG", "i:" + i)
                            currentIndex = i

                        }

                        override fun onPageScrollStateChanged(i: Int) {

                        }
                    })
                }
            }
        }

        override fun onCacheNext(cache: String) {
            val gson = Gson()
            // The subclassed token keeps the full generic type for Gson. A null body dispatches
            // nothing.
            val examListResult = gson.fromJson<BaseResultEntity<ExameListReturnModel>>(cache, ExamResultTypeToken().getType())
            examListResult.body?.let { onNext(it) }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the synthetic view references below are touched. The
        // scroller is swapped before the request, so the adapter attached later uses it.
        setContentView(R.layout.activity_exam_list)
        initTitle()
        initListeners()
        initViewPagerScroller()
        val requestModel = ExameListRequestModel(intent.getStringExtra("examineId"))
        requestExamList(requestModel)
    }

    private fun initTitle() {
        top_title.visibility = View.VISIBLE
        top_title.text = intent.getStringExtra("trainName")
    }

    // 通过反射替换ViewPager的Scroller
    private fun initViewPagerScroller() {
        try {
            // Reflection on ViewPager's private mScroller field. If it fails, the exception is
            // swallowed and the default scroller stays.
            val mScroller = ViewPager::class.java.getDeclaredField("mScroller")
            mScroller.isAccessible = true
            val scroller = ViewPagerScroller(vote_submit_viewpager.context)
            mScroller.set(vote_submit_viewpager, scroller)
        } catch (e: NoSuchFieldException) {
        } catch (e: IllegalArgumentException) {
        } catch (e: IllegalAccessException) {
        }

    }

    private fun initListeners() {
        back.setOnClickListener(View.OnClickListener {
            showExitDialog()
        })
        // Example with 5 questions: index 4 submits, index 3 also sets the label, and indices 0 to
        // 3 validate before moving forward.
        tv_test_nextLayout.setOnClickListener(View.OnClickListener {
            // Runs before validation, so the previous button is restyled even when moving forward
            // is blocked.
            if (currentIndex == 0) {
                //如果第一题，则上一题按钮可用
                tv_test_pretLayout.setBackgroundColor(resources.getColor(R.color.common_red))
                tv_test_pretLayout.setTextColor(resources.getColor(R.color.white))
            }
            // The last question submits without a selection check. Because the next test uses <,
            // the last index never reaches validation.
            if (currentIndex == examList.size - 1) {
                //若当前为最后一题，则提交
                submitExam()
            }
            if (currentIndex < examList.size - 1) {
                //若当前为倒数第二题，更新下一题按钮文字
                if (currentIndex == examList.size - 2) {
                    tv_test_nextLayout.text = resources.getString(R.string.next_question)
                }

                //若当前为选择题
                if (examList[currentIndex].titleType == "1") {
                    //判断当前选择题是否已选择选项
                    val hasSelected = examList[currentIndex].answerList.any { e -> e.isSelected }
                    if (!hasSelected) {
                        Toast.makeText(this@ExamListActivity, resources.getString(R.string.select_one_question), Toast.LENGTH_SHORT).show()
                    }else{
                        // Setting currentItem fires onPageSelected, which updates currentIndex.
                        // The handler never writes currentIndex itself.
                        vote_submit_viewpager.currentItem = currentIndex + 1
                    }
                }else{
                    var selectCount:Int = 0
                    examList[currentIndex].answerList.forEach {
                        if (it.isSelected){
                            selectCount++
                        }
                    }
                    if (selectCount < 2) {
                        Toast.makeText(this@ExamListActivity, resources.getString(R.string.select_at_least_two_question), Toast.LENGTH_SHORT).show()
                    }else{
                        vote_submit_viewpager.currentItem = currentIndex + 1
                    }
                }
            }
        })

        // Going back from index 1 to 0 greys the button, with text and background in the same
        // colour. Leaving the last question resets the next label.
        tv_test_pretLayout.setOnClickListener(View.OnClickListener {
            if (currentIndex > 0) {
                if (currentIndex == 1) {
                    tv_test_pretLayout.setTextColor(resources.getColor(R.color.common_light_gray))
                    tv_test_pretLayout.setBackgroundColor(resources.getColor(R.color.common_light_gray))
                }
                if (currentIndex == examList.size - 1) {
                    tv_test_nextLayout.text = resources.getString(R.string.next_question)
                }
                vote_submit_viewpager.currentItem = currentIndex - 1
            }
        })
    }


    /**
     * HttpManager runs the request, and the result arrives in examListListener.
     */
    private fun requestExamList(requestModel: ExameListRequestModel) {
        val api = ExamListApi(examListListener, this)
        api.setRequest(requestModel)
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * For each question, the selected answerIds are collected in list order and paired with
     * titleId and titleScore. The result goes to CommitExamActivity, and this activity stays open.
     */
    fun submitExam() {
        val requestModel = CommitExamRequestModel()
        val trainId = intent.getStringExtra("trainId")
        requestModel.trainId = trainId
        requestModel.totalScore = ""
        val examAllList = ArrayList<ExamAllListModel>()

        for (i in 0 until examList.size) {
            val model = ExamAllListModel()
            model.titleId = examList[i].titleId
            model.titleScore = examList[i].titleScore
            Log.e("提交", "examList.get(i).score:" + examList[i].titleScore)

            val answerList = ArrayList<String>()
            if (examList[i].titleType == "1") {
                for (j in 0 until examList[i].answerList.size) {
                    if (examList[i].answerList[j].isSelected) {
                        answerList.add(examList[i].answerList[j].answerId)
                    }
                }
            } else {
                for (j in 0 until examList[i].answerList.size) {
                    if (examList[i].answerList[j].isSelected) {
                        answerList.add(examList[i].answerList[j].answerId)
                    }
                }
            }
            model.answerList = answerList
            examAllList.add(model)
        }
        requestModel.examAllList = examAllList
        Log.e("提交", requestModel.toString())
        // Reads trainName from the activity's intent before the local val intent below shadows it.
        val trainName = intent.getStringExtra("trainName")
        val intent = Intent(this@ExamListActivity, CommitExamActivity::class.java)
        intent.putExtra("commitExamRequestModel",requestModel)
        intent.putExtra("trainName",trainName)
        startActivity(intent)
    }

    /**
     * Returning true consumes the back key so the activity does not finish by default. Other keys
     * keep their normal handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回键弹出退出确认框
            showExitDialog()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Builds a new dialog on each call. Its built-in buttons are hidden, so the layout's confirm
     * and cancel views are the only controls, and because it is not cancelable, outside taps
     * cannot close it.
     */
    fun showExitDialog() {
        dialog = MDDialog.Builder(this).setContentView(R.layout.dialog_exame)
                .setContentViewOperator { v ->
                    val info = v.findViewById(R.id.info) as TextView
                    info.text = resources.getString(R.string.exame_back_hint)
                    val confirm = v.findViewById(R.id.btn_confirm) as TextView
                    val cancel = v.findViewById(R.id.btn_cancel) as TextView
                    confirm.setOnClickListener(View.OnClickListener {
                        // create() has already assigned dialog by the time either view can be
                        // clicked.
                        if (null != dialog) {
                            dialog!!.dismiss()
                        }
                        this@ExamListActivity.finish()
                    })
                    cancel.setOnClickListener(View.OnClickListener {
                        if (null != dialog) {
                            dialog!!.dismiss()
                        }
                    })
                }
                .setNegativeButton(NegativeButtonListener)
                .setShowNegativeButton(false)
                .setPositiveButton(PositiveButtonListener)
                .setWidthMaxDp(600)
                .setShowTitle(false)
                .setShowButtons(false)
                .setCancelable(false)
                .create()
        if (null != dialog) {
            dialog!!.show()
        }
    }
}
