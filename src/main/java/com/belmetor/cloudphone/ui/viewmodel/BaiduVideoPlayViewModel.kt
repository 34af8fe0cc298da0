/*
 * Wraps three NetworkManager calls: server token, device restart and resolution. Each takes a
 * JsonObject built by the caller and sends its result to its own LiveData. The three pairs share
 * no state, so they can be called in any order. Every request runs in viewModelScope and is
 * cancelled when the ViewModel is cleared.
 */
package com.belmetor.cloudphone.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.belmetor.cloudphone.data.model.BaiduServerToken
import com.belmetor.cloudphone.data.model.BaidurestartBaiDuDeviceBean
import com.belmetor.cloudphone.data.model.resolution
import com.belmetor.cloudphone.data.repository.NetworkManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class BaiduVideoPlayViewModel(private val networkManager: NetworkManager) : ViewModel() {

    private val _baiduServerToken = MutableLiveData<BaiduServerToken>()
    val baiduServerToken: LiveData<BaiduServerToken> get() = _baiduServerToken

    /**
     * params goes to NetworkManager unchanged. Any failure other than cancellation is swallowed,
     * which leaves baiduServerToken at its last value, or never set on a first failure, so
     * observers get no callback.
     */
    fun fetchBaiduServerToken(params: JsonObject) {
        viewModelScope.launch {
            try {
                val result = networkManager.baiduserverToken(params)
                _baiduServerToken.value = result
            } catch (e: CancellationException) {
                // This is rethrown so that cancellation from a cleared viewModelScope ends the
                // coroutine instead of falling into the generic catch.
                throw e
            } catch (e: Exception) {

            }
        }
    }

    private val _restartBaiDuDevice = MutableLiveData<BaidurestartBaiDuDeviceBean>()
    val restartBaiDuDevice: LiveData<BaidurestartBaiDuDeviceBean> get() = _restartBaiDuDevice

    /**
     * Works like fetchBaiduServerToken. A successful result replaces restartBaiDuDevice, and a
     * failure changes nothing.
     */
    fun fetchrestartBaiDuDevice(params: JsonObject) {
        viewModelScope.launch {
            try {
                val result = networkManager.restartBaiDuDevice(params)
                _restartBaiDuDevice.value = result
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {

            }
        }
    }

    private val _resolution = MutableLiveData<resolution>()
    /**
     * This public property shares its name with the imported resolution class. In type positions
     * such as LiveData<resolution>, the name still refers to the class.
     */
    val resolution: LiveData<resolution> get() = _resolution

    fun fetchresolution(params: JsonObject) {
        viewModelScope.launch {
            try {
                val result = networkManager.resolution(params)
                _resolution.value = result
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {

            }
        }
    }
}
