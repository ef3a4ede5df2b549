/*
 * Subclassing TypeToken keeps BaseResultEntity<ChipListReturnModel> at runtime so Gson can parse
 * that generic type.
 */
package com.briveto.msiplan.activity.integral

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.integral.chip.ChipListReturnModel

import retrofit_rx.api.BaseResultEntity

class ChipListTypeToken : TypeToken<BaseResultEntity<ChipListReturnModel>>() {

}
