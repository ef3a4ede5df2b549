package com.briveto.msiplan.activity.gift.newgift

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.mine.complaint.list.ComplaintListReturnModel
import retrofit_rx.api.BaseResultEntity

/**
 * TypeToken keeps BaseResultEntity<ComplaintListReturnModel> available to Gson at runtime despite
 * erasure.
 */
class SonComplaintListCacheType internal constructor() : TypeToken<BaseResultEntity<ComplaintListReturnModel>>()
