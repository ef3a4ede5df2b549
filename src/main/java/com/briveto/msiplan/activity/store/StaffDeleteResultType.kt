/*
 * Gson type token used to parse a cached staff-delete response whose body is a Marker.
 */
package com.briveto.msiplan.activity.store

import com.google.gson.reflect.TypeToken
import com.briveto.selfservice.model.Marker
import retrofit_rx.api.BaseResultEntity

class StaffDeleteResultType : TypeToken<BaseResultEntity<Marker>>()
