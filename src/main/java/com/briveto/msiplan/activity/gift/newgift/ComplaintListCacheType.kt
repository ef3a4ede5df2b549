package com.briveto.msiplan.activity.gift.newgift

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.newgift.classify.first.AllGoodsTypeListReturnModel
import retrofit_rx.api.BaseResultEntity

/**
 * Captures the generic type BaseResultEntity<AllGoodsTypeListReturnModel> so Gson can parse it
 * despite erasure.
 */
class ComplaintListCacheType internal constructor() : TypeToken<BaseResultEntity<AllGoodsTypeListReturnModel>>()
