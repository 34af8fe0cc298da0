/*
 * Requests unityHuaInfoByProjectId from NetworkManager with the given JSON params in a
 * viewModelScope coroutine and posts the result to huaInfoResult. Cancellation is rethrown so that
 * clearing the ViewModel stops the request. Any other error is printed, and huaInfoResult keeps
 * its previous value.
 */
package com.belmetor.cloudphone.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.belmetor.cloudphone.data.model.unityHuaInfoByProjectId
import com.belmetor.cloudphone.data.repository.NetworkManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class HuaweicloudphoneModel(private val networkManager: NetworkManager) : ViewModel() {
    private val _huaInfoResult = MutableLiveData<unityHuaInfoByProjectId>()
    val huaInfoResult: LiveData<unityHuaInfoByProjectId> get() = _huaInfoResult

    fun fetchUnityHuaInfoByProjectId(params : JsonObject) {
        viewModelScope.launch {
            try {
                val huaInfo = networkManager.unityHuaInfoByProjectId(params)
                // This is set on the main thread that viewModelScope uses, so observers receive it
                // at once.
                _huaInfoResult.value = huaInfo
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }
}
