/*
 * Captures BaseResultEntity<GetCodeReturnModel> as a full generic type so Gson can parse cached
 * check-code replies.
 */
package com.briveto.msiplan.activity.gift.newgift.neworder

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.common.GetCodeReturnModel

import retrofit_rx.api.BaseResultEntity

internal class SelfServiceTypeTokenD : TypeToken<BaseResultEntity<GetCodeReturnModel>>()
