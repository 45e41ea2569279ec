/*
 * Turns a requested agreement type into a LiveData result from BeaconRepository. Each posted type
 * switches the observed source to the repository's LiveData for that type.
 */
package com.brinovia.feasybeacon.ui.agreement

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.brinovia.feasybeacon.logic.BeaconRepository

class AgreementViewModel : ViewModel() {

    private val _agreementType = MutableLiveData<Int>()

    val agreementUrl: LiveData<Result<String>> = Transformations.switchMap(_agreementType) {
        BeaconRepository.getAgreementUrl(it)
    }

    fun getAgreementUrl(type: Int) {
        // postValue hands the value to the main thread later, so it may be called from any thread.
        // If several values are posted close together, only the last one is delivered.
        _agreementType.postValue(type)
    }

}
