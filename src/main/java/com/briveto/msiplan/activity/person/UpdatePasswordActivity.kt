/*
 * Lets the user change their password. Tapping confirm runs validateInput, puts the old and new
 * passwords into an UpdatePasswordRequestModel, and hands an UpdatePasswordApi built around
 * httpListener to HttpManager. Results come back through httpListener, either live through onNext
 * or as a cached JSON string through onCacheNext, which parses it and forwards it to onNext. Both
 * paths show a success toast and close the screen.
 */
package com.briveto.msiplan.activity.person

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.briveto.msiplan.R
import com.briveto.msiplan.api2.UpdatePasswordApi
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.model.user.password.UpdatePasswordRequestModel
import com.briveto.selfservice.model.Marker

import org.jetbrains.anko.toast

import retrofit_rx.api.BaseResultEntity
import retrofit_rx.http.HttpManager
import retrofit_rx.listener.HttpOnNextListener

class UpdatePasswordActivity : BaseActivity() {

    /**
     * One listener instance serves every request this screen sends. onNext casts the untyped
     * payload to Marker, so a payload of any other type throws ClassCastException.
     */
    private val httpListener = object : HttpOnNextListener<Any>() {
        override fun onNext(any: Any?) {
            val result = any as Marker?
            handleSuccess(result)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onCancel() {
            super.onCancel()
        }

        // The cached response is raw JSON. PasswordResponseType supplies the full generic type so
        // Gson can build a BaseResultEntity<Marker>, and only its body is passed to onNext.
        override fun onCacheNext(cache: String) {
            val gson = Gson()
            val responseType = PasswordResponseType()
            val entity = gson.fromJson<BaseResultEntity<Marker>>(cache, responseType.type)
            onNext(entity.body)
        }

        // The marker is never read. Reaching this method counts as success, whatever body was
        // returned.
        fun handleSuccess(marker: Marker?) {
            toast("密码修改成功")
            this@UpdatePasswordActivity.finish()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_password)
        initTitle()
        bindListeners()
    }

    private fun initTitle() {
        val topTitle = findViewById(R.id.top_title) as TextView
        topTitle.visibility = View.VISIBLE
        topTitle.text = getString(R.string.personal_change_password).toString()
    }

    private fun bindListeners() {
        (findViewById(R.id.back) as LinearLayout).setOnClickListener {
            finish()
        }

        (findViewById(R.id.btn_confirm) as TextView).setOnClickListener {
            // Nothing is sent unless validation passes. The confirmation field is checked but not
            // included in the request model.
            if (validateInput()) {
                requestUpdate(UpdatePasswordRequestModel(
                        (findViewById(R.id.old_password) as EditText).text.toString(),
                        (findViewById(R.id.new_password) as EditText).text.toString()
                ))
            }
        }
    }

    /**
     * Checks run in order: old, new, confirm, then whether new equals confirm. Each check shows
     * its own toast and stops at the first failure. Whitespace-only text passes, because isEmpty
     * does not trim.
     */
    private fun validateInput(): Boolean {
        val originalPassword = (findViewById(R.id.old_password) as EditText).text.toString()
        if (originalPassword.isEmpty()) {
            toast("原密码不能为空！")
            return false
        }
        val newPassword = (findViewById(R.id.new_password) as EditText).text.toString()
        if (newPassword.isEmpty()) {
            toast("新密码不能为空！")
            return false
        }
        val confirmPassword = (findViewById(R.id.confirm_password) as EditText).text.toString()
        if (confirmPassword.isEmpty()) {
            toast("确认密码不能为空！")
            return false
        }
        if (newPassword != confirmPassword) {
            toast("两次密码输入不一致，请确认！")
            return false
        }
        return true
    }

    private fun requestUpdate(model: UpdatePasswordRequestModel) {
        // The model must be set on the api before doHttpDeal is called, so the request carries the
        // entered passwords.
        val api = UpdatePasswordApi(httpListener, this@UpdatePasswordActivity)
        api.setUpdatePasswordModel(model)
        HttpManager.getInstance().doHttpDeal(api)
    }
}
