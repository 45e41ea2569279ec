/*
 * Turns an app name into a splash-image result: downloadSplash sets the trigger, and switchMap
 * swaps in the repository's LiveData for that name.
 */
package com.brinovia.feasybeacon.ui.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.brinovia.feasybeacon.logic.BeaconRepository

class SplashViewModel : ViewModel() {
    private val _splashLiveData = MutableLiveData<String>()
    val mSplashLiveData: LiveData<Result<String>> = Transformations.switchMap(_splashLiveData) {
        BeaconRepository.downloadSplash(it)
    }

    fun downloadSplash(app: String) {
        // Uses the value setter, so this must be called on the main thread.
        _splashLiveData.value = app
    }
}
