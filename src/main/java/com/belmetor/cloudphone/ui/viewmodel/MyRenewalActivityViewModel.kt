/*
 * Fetches a device list and renewal product data from NetworkManager and publishes each to its own
 * LiveData; the two fetch methods share no state and can run in any order.
 */
package com.belmetor.cloudphone.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.JsonObject
import com.belmetor.cloudphone.data.model.renewProductBean
import com.belmetor.cloudphone.data.model.unityDeviceListBean
import com.belmetor.cloudphone.data.repository.NetworkManager

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

class MyRenewalActivityViewModel(
    private val networkManager: NetworkManager
) : ViewModel() {

    /**
     * Stays null until a fetch succeeds; a failed fetch keeps the previous value.
     */
    private val _unityDeviceListBean = MutableLiveData<unityDeviceListBean?>()

    val unityDeviceListBean: LiveData<unityDeviceListBean?>
        get() = _unityDeviceListBean

    fun fetchunityDeviceListBean() {
        // viewModelScope runs on the main dispatcher, so setting value is allowed here; repeated
        // calls start parallel coroutines, and the last one to finish wins.
        viewModelScope.launch {
            try {
                val response = networkManager.unityDeviceList()
                _unityDeviceListBean.value = response

            } catch (e: CancellationException) {
                // Rethrown so cancellation from viewModelScope is not swallowed as an ordinary
                // failure.
                throw e
            } catch (e: Exception) {
                // Request failures are ignored
            }
        }
    }

    private val _renewProductBean = MutableLiveData<renewProductBean?>()

    val renewProductBean: LiveData<renewProductBean?>
        get() = _renewProductBean

    fun fetchrenewProductBean(params: JsonObject) {
        viewModelScope.launch {
            try {
                val response = networkManager.renewProduct(params)
                _renewProductBean.value = response

            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Request failures are ignored
            }
        }
    }
}
