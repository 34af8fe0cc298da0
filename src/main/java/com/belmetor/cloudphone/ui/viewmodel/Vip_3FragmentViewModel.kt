/*
 * Fetches a product list through NetworkManager.cdProduct and publishes it through LiveData; only
 * a successful response changes what observers see.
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

class Vip_3FragmentViewModel(
    private val networkManager: NetworkManager) : ViewModel(){
    /**
     * Private mutable holder; cdProduct below exposes it read-only, so only fetchsendCode can
     * write it.
     */
    private val _cdProduct = MutableLiveData<List<ProductBean.ProductBeanItem>>()

    val cdProduct: LiveData<List<ProductBean.ProductBeanItem>>
        get() = _cdProduct


    fun fetchsendCode(@Body params: JsonObject) {
        viewModelScope.launch {
            try {
                val result = networkManager.cdProduct(params)
                _cdProduct.value = result
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Request failures are ignored; the LiveData keeps its previous value
            }
        }
    }
}
