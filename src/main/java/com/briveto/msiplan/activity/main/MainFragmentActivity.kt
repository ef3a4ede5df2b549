/*
 * Hosts four tab fragments behind a bottom radio-group bar: the fragment list, the container id
 * and the group are handed to MainTabController. The tab listener records the checked button id in
 * checkedId, and onBackPressed reads it to choose between exiting and returning to the home tab.
 * Activity results are forwarded to the controller's current fragment. showErrorDialog's only
 * visible button runs logout, which clears the cache directory, deletes the stored LoginModel rows
 * and starts LoginActivity in a fresh task.
 */
package com.briveto.msiplan.activity.main

import android.annotation.TargetApi
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import cn.carbs.android.library.MDDialog
import com.baidu.android.pushservice.PushManager
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.login.LoginActivity
import com.briveto.msiplan.adapter.main.MainTabController
import com.briveto.msiplan.fragment.main.MainAfterSalesFragment
import com.briveto.msiplan.fragment.main.MainPersonalFragment
import com.briveto.msiplan.fragment.main.MainStoreFragment
import com.briveto.msiplan.fragment.main.NewMainHomePageFragment
import com.briveto.msiplan.model.sugar.login.LoginModel
import java.io.File

/**
 * 主页填充其他的Fragment
 */
class MainFragmentActivity : FragmentActivity() {
    /**
     * Order matters: this list is passed to MainTabController as-is, with the home page first.
     */
    private val fragments = ArrayList<Fragment>()
    private var tabGroup: RadioGroup? = null
    private var tabAdapter: MainTabController? = null
    /**
     * Id of the checked tab button, as reported by the tab listener; it starts as the home
     * button's id.
     */
    private var checkedId: Int = 0
    private var mainTabButton: RadioButton? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_fragment_activity)
        // The field is new and empty for each activity instance, so the four fragments are added
        // once per instance.
        if (fragments.size == 0) {
            fragments.add(NewMainHomePageFragment())
            fragments.add(MainAfterSalesFragment())
            fragments.add(MainStoreFragment())
            fragments.add(MainPersonalFragment())
        }
        tabGroup = findViewById(R.id.tab_group) as RadioGroup
        tabAdapter = MainTabController(this, fragments, R.id.tab_content, tabGroup)
        // Keeps checkedId current so that onBackPressed knows which tab is showing.
        tabAdapter!!.setOnTabSelectedListener(object : MainTabController.TabSelectListener {
            override fun onTabChanged(radioGroup: RadioGroup, checkedId: Int, index: Int) {
                println("Extra---- $index checked!!! ")
                this@MainFragmentActivity.checkedId = checkedId
            }
        })
        mainTabButton = findViewById(R.id.main_fragment_bottom_main) as RadioButton
        // Until the listener reports a change, the home tab counts as selected, so back exits
        // straight away.
        checkedId = mainTabButton!!.id

        val dm = DisplayMetrics()
        val dm2 = resources.displayMetrics
        Log.e("test", "dm.density" + dm2.density)
        Log.e("test", "dm.densityDpi" + dm2.densityDpi)
        Log.e("test", "isPushEnabled==" + PushManager.isPushEnabled(applicationContext))

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    override fun onResume() {
        super.onResume()
    }

    override fun onBackPressed() {//首页主页时，按返回键，音按下一次，则退出程序。如果是其他的tab，是回退到首页的tab。
        // Example: if the listener last reported the after-sales button, the first back press
        // re-checks home and a second press exits.
        if (checkedId == mainTabButton!!.id)
            super.onBackPressed()
        else
            resetTabSelection()
    }

    fun resetTabSelection() {
        // Checks the home button through the group; checkedId changes only if the controller's
        // listener reports this switch.
        tabGroup!!.check(mainTabButton!!.id)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Lets the fragment that started a request receive its result even though the activity is
        // the one called.
        tabAdapter!!.currentFragment.onActivityResult(requestCode, resultCode, data)
    }

    private var dialog: MDDialog? = null

    /**
     * Each call builds a new dialog with the message under a fixed title, the negative button
     * hidden, and the width capped at 600 dp; confirming logs out.
     */
    fun showErrorDialog(msg: String) {
        val builder = MDDialog.Builder(this)
                .setMessages(arrayOf(msg))
                .setTitle("错误提示")
                .setNegativeButton(View.OnClickListener { })
                .setShowNegativeButton(false)
                .setPositiveButton(View.OnClickListener { logout() })
                .setWidthMaxDp(600)
                .setShowTitle(true)
                .setShowButtons(true)
        dialog = builder.create()

        dialog?.show()
    }

    private fun logout() {
        // Cached images are removed before the stored login is deleted.
        clearDirectory(cacheDir)//清除图片等缓存。
        LoginModel.deleteAll(LoginModel::class.java)
        System.gc()
        val mainIntent = Intent(this, LoginActivity::class.java)
        // NEW_TASK with CLEAR_TASK empties the back stack, so back from the login screen cannot
        // return here.
        mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(mainIntent)
        finish()
    }

    private fun clearDirectory(dir: File?) {  //清除图片等缓存。
        // A null, missing or non-directory path is silently ignored.
        if (null == dir || !dir.exists() || !dir.isDirectory) {
            return
        }
        for (file in dir.listFiles()!!) {
            // Only direct entries are deleted; File.delete leaves a non-empty subdirectory in
            // place.
            file.delete()
        }
    }
}
