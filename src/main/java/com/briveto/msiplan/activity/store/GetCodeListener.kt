/*
 * Handles the reply to the verification-code request that AddStaffActivity sends. A live result is
 * cast to GetCodeReturnModel and passed to onCodeReceived; a cached JSON string is first parsed
 * with GetCodeReturnTypeToken and its body passed through onNext.
 */
package com.briveto.msiplan.activity.store

import com.google.gson.Gson
import com.briveto.msiplan.model.common.GetCodeReturnModel

import retrofit_rx.api.BaseResultEntity
import retrofit_rx.listener.HttpOnNextListener

internal class GetCodeListener : HttpOnNextListener<Any?>() {

    override fun onNext(o: Any?) {
        val getCodeReturnModel = o as GetCodeReturnModel?
        onCodeReceived(getCodeReturnModel)
    }

    fun onCodeReceived(getCodeReturnModel :GetCodeReturnModel?){

    }

    override fun onError(e: Throwable) {
        super.onError(e)
    }

    override fun onCancel() {
        super.onCancel()
    }

    override fun onCacheNext(cache: String?) {
        val tempModel = Gson().fromJson<BaseResultEntity<GetCodeReturnModel>>(cache, GetCodeReturnTypeToken().type)
        onNext(tempModel.body)
    }
}
