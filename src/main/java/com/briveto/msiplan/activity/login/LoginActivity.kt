/*
 * Runs the login screen, which fills the phone and password fields from preferences and signs in
 * automatically when both are non-empty and isExit is false. validateAndLogin checks the fields,
 * requestLogin builds the request body, and sendLoginRequest hands a LoginApi carrying
 * loginListener to HttpManager. A non-null result, whether live or read from cached JSON, stores
 * the credentials, clears isExit, replaces the stored LoginModel with the returned user data and
 * opens MainFragmentActivity. The screen also links to certification and shows a forgot-password
 * dialog.
 */
package com.briveto.msiplan.activity.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import cn.carbs.android.library.MDDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.R
import com.briveto.msiplan.api2.LoginApi
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.activity.main.MainFragmentActivity
import com.briveto.msiplan.activity.person.CertificationActivity
import com.briveto.msiplan.model.sugar.login.LoginModel
import com.briveto.msiplan.model.user.login.LoginBodyModel
import com.briveto.msiplan.model.user.login.LoginRequestBodyModel
import com.briveto.msiplan.model.user.login.LoginRequestModel
import com.briveto.msiplan.util.PreferenceUtil
import com.briveto.msiplan.util.StringUtil
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import kotlinx.android.synthetic.main.activity_login.*
import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener
import java.util.regex.Pattern

class LoginActivity : BaseActivity(){

    /**
     * Handles the login response; onCacheNext parses cached JSON and passes the body to onNext, so
     * both paths end in onResult.
     */
    private val loginListener: HttpOnNextListener<*> = object : HttpOnNextListener<LoginBodyModel>() {

        override fun onNext(result: LoginBodyModel?) {
            onResult(result)
        }

        private fun onResult(result: LoginBodyModel?) {
            // A null result does nothing, and the user stays on this screen.
            if (result != null) {
                // Saving the typed credentials lets onCreate sign in automatically on the next
                // start.
                PreferenceUtil.put(this@LoginActivity.applicationContext, "account",
                        this@LoginActivity.login_editNumber.text.toString())
                PreferenceUtil.put(this@LoginActivity.applicationContext, "password",
                        this@LoginActivity.login_edit_password.text.toString())
                // Setting isExit to false turns automatic login back on.
                PreferenceUtil.put(this@LoginActivity.applicationContext, "isExit", false)

                // Old rows are deleted so only one LoginModel remains, and LoadPageActivity checks
                // for that row to skip this screen.
                LoginModel.deleteAll(LoginModel::class.java)
                saveLoginModel(result)

                val intent = Intent(this@LoginActivity, MainFragmentActivity::class.java)
                this@LoginActivity.startActivity(intent)
                // Finishing removes the login screen from the back stack.
                finish()
            }
        }

        override fun onCacheNext(cache: String) {
            // The cache holds the whole response envelope, so the body is unwrapped before it
            // reaches onNext.
            val loginResult = Gson().fromJson<BaseResultEntity<LoginBodyModel>>(cache, LoginBodyTypeToken().type)
            onNext(loginResult.body)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    /**
     * Subclassing TypeToken keeps the full generic type BaseResultEntity<LoginBodyModel>, which
     * Gson needs to build the nested body; a plain class literal would lose it through erasure.
     */
    private class LoginBodyTypeToken : TypeToken<BaseResultEntity<LoginBodyModel>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        bindClickListeners()

        val account = PreferenceUtil.get(applicationContext, "account", "")
        val password = PreferenceUtil.get(applicationContext, "password", "")
        /**
         * The cast expects a Boolean under "isExit"; the default false applies when nothing is
         * stored.
         */
        val isExit = PreferenceUtil.get(applicationContext, "isExit", false) as Boolean

        var appInfo = findViewById<TextView>(R.id.tv_version_code)
        var res:Resources = applicationContext.getResources()
        var str = res.getString(R.string.version_code)
        /**
         * The label shows the version_code text followed by the package versionName, which is
         * empty when the lookup fails.
         */
        appInfo.text = str + getVersionName(applicationContext)

        login_editNumber.setText(account.toString())
        login_edit_password.setText(password.toString())

        /**
         * Automatic login happens only when the user has not flagged an exit and both saved values
         * are non-empty; the same validation as a button press still runs first.
         */
        if (!isExit && account.toString().length > 0 && password.toString().length > 0) {
            validateAndLogin()
        }
    }

    /**
     * Asks the package manager for this app's versionName and returns an empty string if the
     * package is not found.
     */
    private fun getVersionName(context: Context): String {
        var versionName = ""
        try {
            // ---get the package info---
            val pm = context.getPackageManager()
            val pi = pm.getPackageInfo(context.getPackageName(), 0)
            versionName = pi.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return versionName
    }

    private fun bindClickListeners() {
        bt_login.setOnClickListener {
            validateAndLogin()
        }

        btn_certification.setOnClickListener {
            val intent = Intent(this, CertificationActivity::class.java)
            startActivity(intent)
        }

        tv_forgot_password.setOnClickListener {
            showForgotPasswordTips()
        }
    }

    private fun validateAndLogin() {
        val phoneNumber = login_editNumber.text.toString()
        val p = Pattern
                .compile("^((14[0-9])|(13[0-9])|(17[0-9])|(19[0-9])|(15[0-9])|(18[0-9]))\\d{8}$")
        val m = p.matcher(phoneNumber)

        // Only emptiness and a length of 11 are checked here; for example, a 10-digit entry shows
        // the phone error, while any 11 characters go on to the password check.
        if (StringUtil.isEmpty(phoneNumber) || phoneNumber.length != 11) {
            Toast.makeText(this, getString(R.string.please_enter_a_correct_phone_number), Toast.LENGTH_SHORT).show()
        } else if (login_edit_password.text.toString().length == 0) {
            Toast.makeText(this, getString(R.string.please_enter_the_login_password), Toast.LENGTH_SHORT).show()
        } else {
            // Reached only when the number has 11 characters and the password is non-empty.
            requestLogin()
        }
    }

    /**
     * 忘记密码
     */
    private fun showForgotPasswordTips() {
        val activity = this@LoginActivity
        val tips = getString(R.string.forgot_password_tips)
        showDialog(activity, tips)
    }

    /**
     * 登陆网络请求
     */
    private fun requestLogin() {
        val loginModel = LoginRequestModel(LoginRequestBodyModel(
                login_editNumber.text.toString() + ",LOL",
                login_edit_password.text.toString()))

        sendLoginRequest(loginModel)
    }

    /**
     * 登陆时的网络请求
     *
     * @param loginModel loginModel
     */
    private fun sendLoginRequest(loginModel: LoginRequestModel) {
        // The cast expects BaseActivity to be an RxAppCompatActivity; LoginApi takes it together
        // with the listener that handles the response.
        var login = LoginApi(loginListener, this as RxAppCompatActivity)
        login.setLoginModel(loginModel)

        HttpManager.getInstance().doHttpDeal(login)
    }

    /**
     * 保存登录成功的值
     *
     * @param loginBodyModel loginBodyModel
     */
    private fun saveLoginModel(loginBodyModel: LoginBodyModel?) {
        val loginModel = LoginModel()
        // These !! assertions would throw on null, but onResult only calls this with a non-null
        // result.
        loginModel.setToken(loginBodyModel!!.getToken())
        loginModel.setUserId(loginBodyModel!!.getUserId())
        loginModel.setUserName(loginBodyModel!!.getUserName())
        loginModel.setUserRole(loginBodyModel!!.getUserRole())
        loginModel.setUserPhone(loginBodyModel!!.getUserPhone())
        loginModel.setUserPictureUrl(loginBodyModel!!.getUserPictureUrl())
        // Copies the push channel id stored under "channelId", which is empty when none was saved.
        var channelId = PreferenceUtil.get(applicationContext, "channelId", "") as String
        loginModel.setChannelId(channelId)
        loginModel.save()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Acts only when both the request code and the result code are 1001 and the returned
            // intent sets isFinish; it then opens the main screen and finishes this one.
            1001 -> if (resultCode == 1001 && data != null) {
                val isFinish = data.getBooleanExtra("isFinish", false)
                if (isFinish) {
                    startActivity(Intent(this@LoginActivity, MainFragmentActivity::class.java))
                    finish()
                }
            }
        }
    }

    /**
     * Shows the text in a dialog titled "提示" with only the positive button visible; both button
     * listeners have empty bodies.
     */
    private fun showDialog(activity: Activity, contents: String) {
        val builder = MDDialog.Builder(activity)
        builder.setMessages(arrayOf<CharSequence>(contents))
                .setTitle("提示")
                .setNegativeButton(NegativeButtonListener)
                .setShowNegativeButton(false)
                .setPositiveButton(PositiveButtonListener)
                .setWidthMaxDp(600)
                .setShowTitle(true)
                .setShowButtons(true).create().show()
    }

    /**
     * Declared as objects, these listeners are single stateless instances that every dialog
     * shares.
     */
    private object PositiveButtonListener : View.OnClickListener {
        override fun onClick(v: View) {}
    }

    private object NegativeButtonListener : View.OnClickListener {
        override fun onClick(v: View) {}
    }
}
