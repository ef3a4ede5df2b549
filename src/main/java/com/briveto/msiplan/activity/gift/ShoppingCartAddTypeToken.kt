/*
 * Keeps the generic type so Gson can parse cached cart add replies.
 */
package com.briveto.msiplan.activity.gift

import com.google.gson.reflect.TypeToken
import com.briveto.selfservice.model.Marker
import retrofit_rx.api.BaseResultEntity

internal class ShoppingCartAddTypeToken : TypeToken<BaseResultEntity<Marker>>()
