package com.briveto.msiplan.activity.sign

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.newgift.goodslist.AllGoodsListReturnModel

import retrofit_rx.api.BaseResultEntity

/**
 * A TypeToken subclass keeps the generic argument at runtime, so Gson can parse the nested type.
 */
class AllGoodsListTypeToken : TypeToken<BaseResultEntity<AllGoodsListReturnModel>>()
