/*
 * Shows a splash screen that starts push registration, records device and app version details,
 * then after two seconds opens either the main screen or the login screen. On API 23 and up,
 * onCreate returns early when READ_PHONE_STATE is not granted, and onRequestPermissionsResult
 * carries on from there: a grant goes through saveAppInfo to navigateNext, while a refusal skips
 * saveAppInfo and calls navigateNext directly. Which screen comes next depends only on whether a
 * LoginModel row is stored.
 */
package com.briveto.msiplan.activity.load

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.util.Log
import android.widget.Toast
import com.baidu.android.pushservice.BasicPushNotificationBuilder
import com.baidu.android.pushservice.PushManager
import com.baidu.android.pushservice.PushSettings
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.login.LoginActivity
import com.briveto.msiplan.activity.main.MainFragmentActivity
import com.briveto.msiplan.model.sugar.app.AppInfoModel
import com.briveto.msiplan.model.sugar.login.LoginModel
import com.briveto.msiplan.util.PreferenceUtil
import com.briveto.selfservice.app.AppInfo

class LoadPageActivity : Activity() {

    private var loginModel: LoginModel? = null
    private var appInfoModel: AppInfoModel? = null

    /**
     * Tags the permission request so its answer can be told apart in onRequestPermissionsResult;
     * any other code is passed to the superclass.
     */
    private val requestCode = 123

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_load_page)

        initPush()

        // Runtime permissions begin at API 23; on older devices the permission is granted at
        // install, so saveAppInfo runs right away.
        if (Build.VERSION.SDK_INT >= 23) {
            val readPhone = ContextCompat.checkSelfPermission(
                applicationContext, Manifest.permission.READ_PHONE_STATE
            )
            if (readPhone != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.READ_PHONE_STATE),
                    this.requestCode
                )
                // Returning here leaves saveAppInfo to the permission callback, so device details
                // are not read before the user answers.
                return
            }
        }
        saveAppInfo()
    }

    private fun initPush() {
        PushSettings.enableDebugMode(applicationContext, true)
        PushManager.startWork(
            applicationContext,
            0, "YOUR_BAIDU_PUSH_API_KEY"
        )

        val basicPushNotificationBuilder = BasicPushNotificationBuilder()
        // Reads the id stored under "channelId", or an empty string when none is stored; the cast
        // expects a String value.
        val channelId = PreferenceUtil.get(applicationContext, "channelId", "") as String
        Log.e("test", "channelId==" + channelId)
        basicPushNotificationBuilder.setChannelId(channelId)
        PushManager.setDefaultNotificationBuilder(this, basicPushNotificationBuilder)
    }

    private fun saveAppInfo() {
        // Deleting earlier rows first leaves a single AppInfoModel record after save.
        AppInfoModel.deleteAll(AppInfoModel::class.java)
        appInfoModel = AppInfoModel()
        appInfoModel?.deviceId = AppInfo.getDeviceId(applicationContext)
        appInfoModel?.appVersion = AppInfo.getVersionName(applicationContext)
        Build()
        appInfoModel?.devModuleID = ""
        appInfoModel?.save()

        navigateNext()
    }

    private fun navigateNext() {
        // Any stored LoginModel counts as logged in; a null result sends the user to LoginActivity
        // instead.
        loginModel = LoginModel.first(LoginModel::class.java)

        // The task runs after 2000 ms and finishes this activity, so Back does not return to the
        // splash screen.
        Handler().postDelayed({
            val intent = Intent()
            if (loginModel != null) {
                intent.setClass(this@LoadPageActivity, MainFragmentActivity::class.java)
            } else {
                intent.setClass(this@LoadPageActivity, LoginActivity::class.java)
            }
            startActivity(intent)
            finish()
        }, 2000)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == this.requestCode) {
            // an interrupted request delivers no results
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveAppInfo()
            } else {
                Toast.makeText(this, "READ_PHONE_STATE Denied", Toast.LENGTH_SHORT).show()
                // A refusal still moves on to the next screen, but no app info is saved.
                navigateNext()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

}
