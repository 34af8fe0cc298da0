/*
 * Requests launch-trigger data from NetworkManager and publishes the result through read-only
 * LiveData. Each call starts a new coroutine in viewModelScope, so overlapping calls may finish in
 * any order, and the last one to finish sets the value.
 */
package com.belmetor.cloudphone.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.JsonObject
import com.belmetor.cloudphone.data.model.launchTriggebean
import com.belmetor.cloudphone.data.repository.NetworkManager

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

class WelcomeViewModel(private val networkManager: NetworkManager):ViewModel() {
    private val _launchTrigger = MutableLiveData<launchTriggebean>()

    val launchTrigger: LiveData<launchTriggebean>
        get() = _launchTrigger

    fun fetchlaunchTrigger(params: JsonObject) {
        viewModelScope.launch {
            try {
                val result = networkManager.launchTrigger(params)
                _launchTrigger.value = result
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Request failures are ignored; the LiveData keeps its previous value
            }
        }
    }
}
