/*
 * Carries the full generic type of a wrapped feedback detail response for Gson parsing.
 */
package com.briveto.msiplan.activity.mine.feedback

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.feedback.info.FeedbackInfoReturnModel
import retrofit_rx.api.BaseResultEntity

class FeedbackInfoResultType : TypeToken<BaseResultEntity<FeedbackInfoReturnModel>>() {
}
