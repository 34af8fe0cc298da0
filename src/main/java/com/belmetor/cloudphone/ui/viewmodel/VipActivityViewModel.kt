/*
 * Holds three independent request-and-LiveData pairs. Each fetch method launches a coroutine in
 * viewModelScope, waits for the matching NetworkManager call with the given JsonObject, and
 * publishes the result on the main thread through its private MutableLiveData. The calls share no
 * state and may run in any order or at the same time. Errors other than cancellation are swallowed
 * without logging, so a failed request leaves its LiveData at the previous value, or unset if no
 * call has succeeded.
 */
package com.belmetor.cloudphone.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.JsonObject
import com.belmetor.cloudphone.data.model.AppListBean
import com.belmetor.cloudphone.data.model.NewcdProductBean
import com.belmetor.cloudphone.data.model.PreProductBean
import com.belmetor.cloudphone.data.repository.NetworkManager

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

import retrofit2.http.Body

class VipActivityViewModel(private val networkManager: NetworkManager) : ViewModel() {

    private val _preProductBean = MutableLiveData<PreProductBean>()
    val preProductBean: LiveData<PreProductBean> get() = _preProductBean

    fun fetchpreProduct(@Body params: JsonObject) {
        viewModelScope.launch {
            try {
                val bean = networkManager.preProduct(params)
                // Observers that attach later still receive this value, because LiveData delivers
                // its current value to newly active observers.
                _preProductBean.value = bean
            } catch (e: CancellationException) {
                // 协程正常取消，无需特殊处理（或仅记录debug日志）
                throw e // 重新抛出异常以维护协程取消机制（必需）
            } catch (e: Exception) {
                // 忽略其他异常
            }
        }
    }

    private val _newcdProductBean = MutableLiveData<NewcdProductBean>()
    val newcdProductBean: LiveData<NewcdProductBean> get() = _newcdProductBean

    fun fetchnewcdProductBean(@Body params: JsonObject) {
        viewModelScope.launch {
            try {
                val bean = networkManager.newcdProduct(params)
                _newcdProductBean.value = bean
            } catch (e: CancellationException) {
                // 协程正常取消，无需特殊处理（或仅记录debug日志）
                throw e // 重新抛出异常以维护协程取消机制（必需）
            } catch (e: Exception) {
                // 忽略其他异常
            }
        }
    }

    private val _appListBean = MutableLiveData<AppListBean>()
    val appListBean: LiveData<AppListBean> get() = _appListBean

    /**
     * If this is started twice, both coroutines run, and the one that finishes last sets the value
     * observers keep.
     */
    fun fetchappList(@Body params: JsonObject) {
        viewModelScope.launch {
            try {
                val bean = networkManager.appList(params)
                _appListBean.value = bean
            } catch (e: CancellationException) {
                // 协程正常取消，无需特殊处理（或仅记录debug日志）
                throw e // 重新抛出异常以维护协程取消机制（必需）
            } catch (e: Exception) {
                // 忽略其他异常
            }
        }
    }

}
