package com.briveto.msiplan.activity.sign

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.sign.saleranking.SaleRankingReturnModel
import retrofit_rx.api.BaseResultEntity

/**
 * The subclass keeps the generic type BaseResultEntity<SaleRankingReturnModel>, so Gson can
 * deserialize it.
 */
class AllGoodsListResultTypeToken : TypeToken<BaseResultEntity<SaleRankingReturnModel>>()
