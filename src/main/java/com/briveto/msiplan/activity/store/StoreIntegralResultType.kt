/*
 * Gson type token that StoreIntegralActivity uses to parse a cached integral response.
 */
package com.briveto.msiplan.activity.store

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.store.integral.StoreIntegralReturnModel
import retrofit_rx.api.BaseResultEntity

class StoreIntegralResultType : TypeToken<BaseResultEntity<StoreIntegralReturnModel>>()
