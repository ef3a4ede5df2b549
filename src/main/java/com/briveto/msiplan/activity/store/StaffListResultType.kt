/*
 * Gson type token that StaffListActivity uses to parse a cached staff list response.
 */
package com.briveto.msiplan.activity.store

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.store.staff.list.StaffListReturnModel
import retrofit_rx.api.BaseResultEntity

class StaffListResultType : TypeToken<BaseResultEntity<StaffListReturnModel>>()
