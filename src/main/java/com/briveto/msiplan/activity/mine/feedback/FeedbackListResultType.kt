/*
 * Carries the full generic type of a wrapped feedback list response for Gson parsing.
 */
package com.briveto.msiplan.activity.mine.feedback

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.feedback.list.FeedbackListReturnModel
import retrofit_rx.api.BaseResultEntity

class FeedbackListResultType : TypeToken<BaseResultEntity<FeedbackListReturnModel>>() {
}
