/*
 * Gson type token that keeps the full generic type BaseResultEntity<GoodsInfoReturnModel>, used
 * when parsing goods-detail results.
 */
package com.briveto.msiplan.activity.gift.newgift

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.newgift.goodsInfo.GoodsInfoReturnModel

import retrofit_rx.api.BaseResultEntity

class GoodsInfoResultToken internal constructor() : TypeToken<BaseResultEntity<GoodsInfoReturnModel>>()
