package com.briveto.msiplan.activity.gift.newgift

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.newgift.classify.second.AllSonGoodsTypeListReturnModel
import retrofit_rx.api.BaseResultEntity

/**
 * TypeToken keeps BaseResultEntity<AllSonGoodsTypeListReturnModel> available to Gson at runtime
 * despite erasure.
 */
class SonComplaintListCacheType internal constructor() : TypeToken<BaseResultEntity<AllSonGoodsTypeListReturnModel>>()
