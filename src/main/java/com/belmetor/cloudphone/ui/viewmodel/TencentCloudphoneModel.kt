/*
 * Exposes the results of remote cloud-phone requests to the UI. Each public method launches a
 * coroutine in viewModelScope, passes the caller's JsonObject to the matching NetworkManager
 * suspend call, and on success assigns the result to a private MutableLiveData that observers read
 * through a read-only LiveData. Connect and reboot results are published, and the
 * resolution-change result is not stored. Failures other than cancellation are printed and leave
 * the previous LiveData value unchanged, so observers get nothing for a failed call.
 */
package com.belmetor.cloudphone.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.JsonObject
import com.belmetor.cloudphone.data.model.Tencentconnect
import com.belmetor.cloudphone.data.model.reboot
import com.belmetor.cloudphone.data.repository.NetworkManager

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

class TencentCloudphoneModel(private val networkManager: NetworkManager) : ViewModel() {

    private val _connect = MutableLiveData<Tencentconnect>()
    val connect: LiveData<Tencentconnect> get() = _connect

    fun fetchconnect(params: JsonObject) {
        viewModelScope.launch {
            try {
                val bean = networkManager.connect(params)
                // Setting value directly works because viewModelScope runs on the main thread.
                // Each success replaces the earlier result, so with overlapping calls observers
                // keep whichever finished last.
                _connect.value = bean
            } catch (e: CancellationException) {
                // 协程正常取消，无需特殊处理（或仅记录debug日志）
                throw e // 重新抛出异常以维护协程取消机制（必需）
            } catch (e: Exception) {
                // 处理其他异常
                e.printStackTrace()
            }
        }
    }

    private val _reboot = MutableLiveData<reboot>()
    val reboot: LiveData<reboot> get() = _reboot

    fun fetchreboot(params: JsonObject) {
        viewModelScope.launch {
            try {
                val bean = networkManager.reboot(params)
                // A reboot that throws leaves the previous reboot result visible to observers.
                _reboot.value = bean
            } catch (e: CancellationException) {
                // 协程正常取消，无需特殊处理（或仅记录debug日志）
                throw e // 重新抛出异常以维护协程取消机制（必需）
            } catch (e: Exception) {
                // 处理其他异常
                e.printStackTrace()
            }
        }
    }


    /**
     * Callers get no result or error signal back from this call; completion can only be inferred
     * elsewhere.
     */
    fun modifyResolution(params: JsonObject) {
        viewModelScope.launch {
            try {
                val bean = networkManager.modifyResolution(params)
            } catch (e: CancellationException) {
                // 协程正常取消，无需特殊处理（或仅记录debug日志）
                throw e // 重新抛出异常以维护协程取消机制（必需）
            } catch (e: Exception) {
                // 处理其他异常
                e.printStackTrace()
            }
        }
    }


}
