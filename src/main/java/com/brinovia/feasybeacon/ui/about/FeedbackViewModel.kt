/*
 * Turns each feedback request into a repository call and exposes the call's result as LiveData.
 * feedback() stores the parameters in a private LiveData, and switchMap reacts to each new value
 * by calling BeaconRepository.feedback and forwarding only that latest call's result.
 */
package com.brinovia.feasybeacon.ui.about

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.brinovia.feasybeacon.logic.BeaconRepository
import com.brinovia.feasybeacon.logic.model.FeedbackParams
import okhttp3.ResponseBody

class FeedbackViewModel: ViewModel() {

    private val feedbackLiveData = MutableLiveData<FeedbackParams.Params>()

    val mFeedbackResponseBodyLiveData: LiveData<Result<ResponseBody>> = Transformations.switchMap(feedbackLiveData) {
        BeaconRepository.feedback(it.content, it.feedbackType)
    }

    fun feedback(content: String, feedbackType: Int) {
        // This uses setValue, so it must be called on the main thread.
        feedbackLiveData.value = FeedbackParams.Params(content, feedbackType)
    }

}
