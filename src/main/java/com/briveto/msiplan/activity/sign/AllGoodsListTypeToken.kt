/*
 * Gives Gson the full generic type of an exchange-list result entity for parsing.
 */
package com.briveto.msiplan.activity.sign

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.sign.exchange.ExchangeListReturnModel

import retrofit_rx.api.BaseResultEntity

class AllGoodsListTypeToken : TypeToken<BaseResultEntity<ExchangeListReturnModel>>()
