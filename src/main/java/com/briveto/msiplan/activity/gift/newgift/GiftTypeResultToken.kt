package com.briveto.msiplan.activity.gift.newgift

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.newgift.classify.first.AllGoodsTypeListReturnModel
import retrofit_rx.api.BaseResultEntity

/**
 * Keeps the generic type BaseResultEntity<AllGoodsTypeListReturnModel> available to Gson at
 * runtime.
 */
internal class GiftTypeResultToken : TypeToken<BaseResultEntity<AllGoodsTypeListReturnModel>>()
