package com.briveto.msiplan.activity.gift.newgift

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.newgift.order.insertorder.InsertOrderReturnModel

import retrofit_rx.api.BaseResultEntity

/**
 * Gson needs this subclass to keep BaseResultEntity<InsertOrderReturnModel>'s type argument at
 * runtime.
 */
class InsertOrderResultToken internal constructor() : TypeToken<BaseResultEntity<InsertOrderReturnModel>>()
