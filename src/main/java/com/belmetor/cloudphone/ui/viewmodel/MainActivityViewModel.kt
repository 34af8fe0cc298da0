/*
 * Loads two beans through NetworkManager: the IsShowFreeGet result and a pre-product result built
 * from caller-supplied JSON params. Each fetch launches a viewModelScope coroutine, assigns the
 * reply to its private MutableLiveData, rethrows cancellation and drops every other exception
 * without updating the LiveData.
 */
package com.belmetor.cloudphone.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.JsonObject
import com.belmetor.cloudphone.data.model.IsShowFreeGetBean
import com.belmetor.cloudphone.data.model.PreProductBean
import com.belmetor.cloudphone.data.repository.NetworkManager

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

import retrofit2.http.Body

class MainActivityViewModel(private val networkManager: NetworkManager) : ViewModel() {

    private val _isShowFreeGetBean = MutableLiveData<IsShowFreeGetBean>()
    val isShowFreeGetBean: LiveData<IsShowFreeGetBean> = _isShowFreeGetBean

    fun fetchIsShowFreeGetBean() {
        viewModelScope.launch {
            try {
                val baseResponse = networkManager.IsShowFreeGet()
                _isShowFreeGetBean.value = baseResponse
            } catch (e: CancellationException) {
                // Rethrown so the coroutine stops when the ViewModel is cleared instead of being
                // caught below as an ordinary Exception.
                throw e
            } catch (e: Exception) {
                // 可以在这里处理其他类型的异常，例如记录日志
            }
        }
    }

    private val _preProductBean = MutableLiveData<PreProductBean>()
    val preProductBean: LiveData<PreProductBean> = _preProductBean
    /**
     * Each call starts a separate coroutine, so calling again before a reply overlaps requests and
     * whichever response arrives last becomes the value.
     */
    fun fetchpreProduct( @Body params: JsonObject) {
        viewModelScope.launch {
            try {
                val baseResponse = networkManager.preProduct(params)
                _preProductBean.value = baseResponse
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // 可以在这里处理其他类型的异常，例如记录日志
            }
        }
    }

}
