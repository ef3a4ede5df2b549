/*
 * Shows one activity's header and a paged list of comments on it, and lets the user post a new
 * comment. Every request carries the launching intent's fkId. loadComments and sendComment hand
 * API clients to HttpManager, and two listener objects handle the replies on this activity. Paging
 * state lives in page and pageSize, which onCreate, load-more, a successful post and
 * onActivityResult all set before calling loadComments. Results are collected in comments, which
 * the adapter shows.
 */
package com.briveto.msiplan.activity.comment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import galsarex.com.kotlindemo.adapter.BaseRecycleViewAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.comment.CommentAddApi
import com.briveto.msiplan.comment.CommentListApi
import com.briveto.msiplan.binding.ItemCommentListBinding
import com.briveto.msiplan.model.comment.add.CommentAddRequestModel
import com.briveto.msiplan.model.comment.list.CommentListModel
import com.briveto.msiplan.model.comment.list.CommentListRequestModel
import com.briveto.msiplan.model.comment.list.CommentListReturnModel
import com.briveto.msiplan.recyclerview.DividerItemDecoration
import com.briveto.selfservice.recyclerview.FullyLinearLayoutManager
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView
import org.jetbrains.anko.toast
import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

class CommentActivity : BaseActivity() {
    private var lastCount = -1
    /**
     * Used both as the request size and as the test for whether another page should be expected.
     */
    private var pageSize = 10
    private val comments = mutableListOf<CommentListModel>()
    private var page = 1
    var adapter: BaseRecycleViewAdapter<CommentListModel, ItemCommentListBinding>? = null
        private set

    /**
     * Handles list replies, both live and cached. The header fields are refreshed on every
     * non-null reply, whichever page it is.
     */
    private val commentListListener = object : HttpOnNextListener<Any>() {
        override fun onNext(result: Any) {
            handleListResult(result as CommentListReturnModel)
        }

        // Cached replies are raw JSON of the wrapped result. The body is unwrapped and sent
        // through onNext so both paths share one handler, and a null body is dropped.
        override fun onCacheNext(cache: String) {
            val obj = Gson()
            val model = obj.fromJson<BaseResultEntity<CommentListReturnModel>>(cache, object : TypeToken<BaseResultEntity<CommentListReturnModel>>() {

            }.type)
            model.body?.let { onNext(it) }
        }

        fun handleListResult(result: CommentListReturnModel?) {
            if (result != null) {
                //活动者信息加载
                findViewById<TextView>(R.id.activity_name)!!.text = result.activityName
                findViewById<TextView>(R.id.activity_time)!!.text = result.activityTime

                findViewById<TextView>(R.id.comment_count)!!.text = "全部评论(" + result.discussCount + ")"

                //评论列表加载
                if (page == 1) {
                    comments.clear()
                }

                val commentList = result.discussList
                // The load-more footer is told whether more may follow. An empty reply ends
                // paging. With pageSize 10, a reply of 10 items keeps load-more on, while 7 items
                // means the last page was reached.
                if (commentList == null || commentList.size == 0) {
                    findViewById<SwipeMenuRecyclerView>(R.id.comment_list)!!.loadMoreFinish(true, false)
                } else {
                    if (commentList.size == pageSize) {
                        findViewById<SwipeMenuRecyclerView>(R.id.comment_list)!!.loadMoreFinish(false, true)
                    } else {
                        findViewById<SwipeMenuRecyclerView>(R.id.comment_list)!!.loadMoreFinish(false, false)
                    }
                    comments.addAll(commentList)
                    adapter?.notifyDataSetChanged()
                }

            }

        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // A failed later page undoes the increment from load-more, so the next scroll asks for
            // the same page again. For example, if page 3 fails, page becomes 2 and the next
            // load-more requests 3. A failed first page leaves page at 1.
            if (page > 1) {
                page -= 1
                findViewById<SwipeMenuRecyclerView>(R.id.comment_list)!!.loadMoreFinish(false, true)
            }
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    private val addCommentListener = object : HttpOnNextListener<Any>() {
        override fun onNext(result: Any) {
            handleAddResult(result as String)
        }

        override fun onCacheNext(cache: String) {
            val obj = Gson()
            val model = obj.fromJson<BaseResultEntity<String>>(cache, object : TypeToken<BaseResultEntity<String>>() {

            }.type)
            model.body?.let { onNext(it) }
        }

        // A successful post clears the input and reloads from page 1, so the list is rebuilt from
        // scratch with the new comment included.
        fun handleAddResult(result: String?) {
            page = 1
            findViewById<EditText>(R.id.comment_content)!!.setText("")
            loadComments(CommentListRequestModel(pageSize.toString(), page.toString(), intent.getStringExtra("fkId")))
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    /**
     * Rows get a right-side delete button only when the launching intent's shopType is "1";
     * otherwise they have no swipe menu.
     */
    private val menuCreator = SwipeMenuCreator { leftMenu, rightMenu, viewType ->
        if ("1" == intent.getStringExtra("shopType")) {
            val deleteItem = SwipeMenuItem(applicationContext)
                    .setBackgroundColor(resources.getColor(R.color.red))
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setTextSize(13)
                    .setWidth(180)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            rightMenu.addMenuItem(deleteItem) // 添加一个按钮到右侧侧菜单。
        }

    }

    private val menuItemClickListener = SwipeMenuItemClickListener { menuBridge ->
        menuBridge.closeMenu()

        val direction = menuBridge.direction // 左侧还是右侧菜单。
        val adapterPosition = menuBridge.adapterPosition // RecyclerView的Item的position。
        val menuPosition = menuBridge.position // 菜单在RecyclerView的Item中的Position。
    }

    /**
     * Bumps page before the request; onError undoes the bump if that request fails.
     */
    private val loadMoreListener = SwipeMenuRecyclerView.LoadMoreListener {
        page += 1
        loadComments(CommentListRequestModel(pageSize.toString(), page.toString(), intent.getStringExtra("fkId")))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_comment)

        initTitle()
        initListeners()
        initRecyclerView()

        loadComments(CommentListRequestModel(pageSize.toString(), page.toString(), intent.getStringExtra("fkId")))
    }

    private fun initTitle() {
        findViewById<TextView>(R.id.top_title).visibility = View.VISIBLE
        findViewById<TextView>(R.id.top_title).text = getString(R.string.comment)
    }

    private fun initListeners() {
        findViewById<LinearLayout>(R.id.back)!!.setOnClickListener { finish() }

        findViewById<TextView>(R.id.btn_submit)!!.setOnClickListener {
            val content = findViewById<EditText>(R.id.comment_content)!!.text.toString()
            // Only a truly empty text is refused; text made only of spaces is still sent.
            if (content.isEmpty()) {
                toast("评论信息不能为空！")
            } else {
                sendComment(CommentAddRequestModel(intent.getStringExtra("fkId"), findViewById<EditText>(R.id.comment_content)!!.text.toString()))
            }
        }
    }

    private fun initRecyclerView() {
        // The adapter is built over comments; handleListResult changes that list and then calls
        // notifyDataSetChanged.
        adapter = BaseRecycleViewAdapter(comments, R.layout.item_comment_list, 1)
        findViewById<SwipeMenuRecyclerView>(R.id.comment_list)!!.addItemDecoration(DividerItemDecoration(this, 1))
        findViewById<SwipeMenuRecyclerView>(R.id.comment_list)!!.setSwipeMenuCreator(menuCreator)
        findViewById<SwipeMenuRecyclerView>(R.id.comment_list)!!.useDefaultLoadMore()
        findViewById<SwipeMenuRecyclerView>(R.id.comment_list)!!.setLoadMoreListener(loadMoreListener)

        findViewById<SwipeMenuRecyclerView>(R.id.comment_list)!!.layoutManager = FullyLinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        findViewById<SwipeMenuRecyclerView>(R.id.comment_list)!!.setSwipeMenuItemClickListener(menuItemClickListener)
        findViewById<SwipeMenuRecyclerView>(R.id.comment_list)!!.adapter = adapter
    }

    /**
     * Each call makes a new client bound to the shared listener, so replies from every load go
     * through the same paging logic. pageSize and page are sent as strings.
     */
    private fun loadComments(body: CommentListRequestModel) {
        val client = CommentListApi(commentListListener, this)
        client.setRequestModel(body)
        HttpManager.getInstance().doHttpDeal(client)
    }

    private fun sendComment(body: CommentAddRequestModel) {
        val client = CommentAddApi(addCommentListener, this)
        client.setRequestModel(body)
        HttpManager.getInstance().doHttpDeal(client)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1001 with result code 1001 and an isSuccess extra of true triggers a
        // reload from page 1; any other result is ignored.
        when (requestCode){
            1001 -> {
                when (resultCode){
                    1001 -> {
                        if (data != null){
                            if (data.getBooleanExtra("isSuccess",false)){
                                page = 1
                                loadComments(CommentListRequestModel(pageSize.toString(), page.toString(), intent.getStringExtra("fkId")))
                            }
                        }
                    }
                }
            }
        }
    }
}
