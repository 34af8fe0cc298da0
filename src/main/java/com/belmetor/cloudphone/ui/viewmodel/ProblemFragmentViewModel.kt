/*
 * Runs three independent requests through NetworkManager, each taking a JsonObject of parameters
 * and posting its result to its own LiveData from a viewModelScope coroutine. The requests share
 * no state and may be issued in any order; a failed request is dropped and its LiveData keeps its
 * last value.
 */
package com.belmetor.cloudphone.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.JsonObject
import com.belmetor.cloudphone.data.model.DefiniteInformationBean
import com.belmetor.cloudphone.data.model.HelpBean
import com.belmetor.cloudphone.data.model.InformationBean
import com.belmetor.cloudphone.data.repository.NetworkManager

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

class ProblemFragmentViewModel(
    private val networkManager: NetworkManager
) : ViewModel() {

    private val _help = MutableLiveData<HelpBean?>()

    val help: LiveData<HelpBean?>
        get() = _help

    /**
     * params goes to help unchanged; calling again before the first reply arrives starts a second
     * coroutine, and the later reply overwrites the earlier one.
     */
    fun fetchhelp(params: JsonObject) {
        viewModelScope.launch {
            try {
                val response = networkManager.help(params)
                _help.value = response

            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Request failures are ignored
            }
        }
    }

    private val _information = MutableLiveData<InformationBean?>()

    val information: LiveData<InformationBean?>
        get() = _information

    fun fetchinformation(params: JsonObject) {
        viewModelScope.launch {
            try {
                val response = networkManager.information(params)
                _information.value = response

            } catch (e: CancellationException) {
                // Rethrown so that clearing the ViewModel cancels the request instead of it being
                // caught as a failure.
                throw e
            } catch (e: Exception) {
                // Request failures are ignored
            }
        }
    }

    private val _definiteInformation = MutableLiveData<DefiniteInformationBean?>()

    val definiteInformation: LiveData<DefiniteInformationBean?>
        get() = _definiteInformation

    /**
     * Follows the same pattern as fetchinformation: if definiteInformation returns null, observers
     * receive null and lose any earlier value.
     */
    fun fetchdefiniteInformation(params: JsonObject) {
        viewModelScope.launch {
            try {
                val response = networkManager.definiteInformation(params)
                _definiteInformation.value = response

            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Request failures are ignored
            }
        }
    }
}
