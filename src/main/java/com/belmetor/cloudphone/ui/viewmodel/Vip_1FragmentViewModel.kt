/*
 * Fetches the product item list from NetworkManager.cdProduct in a viewModelScope coroutine and
 * publishes it through cdProduct. Cancellation is rethrown, and other errors are ignored, so any
 * earlier list stays in place.
 */
package com.belmetor.cloudphone.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.JsonObject
import com.belmetor.cloudphone.data.model.ProductBean
import com.belmetor.cloudphone.data.repository.NetworkManager

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

import retrofit2.http.Body

class Vip_1FragmentViewModel(private val networkManager: NetworkManager) : ViewModel() {

    private val _cdProduct = MutableLiveData<List<ProductBean.ProductBeanItem>>()
    val cdProduct: LiveData<List<ProductBean.ProductBeanItem>> get() = _cdProduct

    /**
     * 获取产品列表
     */
    fun fetchsendCode(@Body params: JsonObject) {
        viewModelScope.launch {
            try {
                val bean = networkManager.cdProduct(params)
                // The list is published as returned. An empty list still reaches observers, unlike
                // a failed call, which posts nothing.
                _cdProduct.value = bean
            } catch (e: CancellationException) {
                // 协程正常取消，无需特殊处理（或仅记录debug日志）
                throw e // 重新抛出异常以维护协程取消机制（必需）
            } catch (e: Exception) {
                // 忽略其他异常
            }
        }
    }

}
