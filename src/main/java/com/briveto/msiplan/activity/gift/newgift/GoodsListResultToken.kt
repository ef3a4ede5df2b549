/*
 * Gives Gson the full generic type BaseResultEntity<AllGoodsListReturnModel> so cached goods-list
 * JSON can be parsed at runtime.
 */
package com.briveto.msiplan.activity.gift.newgift

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.newgift.goodslist.AllGoodsListReturnModel
import retrofit_rx.api.BaseResultEntity

internal class GoodsListResultToken : TypeToken<BaseResultEntity<AllGoodsListReturnModel>>()
