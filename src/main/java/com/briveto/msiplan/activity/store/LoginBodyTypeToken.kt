/*
 * Holds the full generic type, a BaseResultEntity of StaffAddReturnModel, so Gson can parse cached
 * staff-add replies in AddStaffActivity.
 */
package com.briveto.msiplan.activity.store

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.store.staff.add.StaffAddReturnModel

import retrofit_rx.api.BaseResultEntity

internal class LoginBodyTypeToken : TypeToken<BaseResultEntity<StaffAddReturnModel>>()
