/*
 * Gson type token that keeps the full generic type BaseResultEntity<Marker> for parsing
 * add-to-cart results.
 */
package com.briveto.msiplan.activity.gift.newgift

import com.google.gson.reflect.TypeToken
import com.briveto.selfservice.model.Marker

import retrofit_rx.api.BaseResultEntity

class AddCartResultToken internal constructor() : TypeToken<BaseResultEntity<Marker>>()
