/*
 * Captures BaseResultEntity<AlipayReturnModel> as a full generic type so Gson can parse cached
 * payment replies.
 */
package com.briveto.msiplan.activity.gift.newgift.neworder

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.newgift.alipay.AlipayReturnModel

import retrofit_rx.api.BaseResultEntity

internal class AlipayReturnTypeToken : TypeToken<BaseResultEntity<AlipayReturnModel>>()
