/*
 * Loads a product list through NetworkManager.cdProduct and exposes it as read-only LiveData for a
 * view to observe. A caller starts the load with fetchsendCode and a JSON body; the coroutine runs
 * in viewModelScope, so it is cancelled when the ViewModel is cleared.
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

class Vip_2FragmentViewModel (private val networkManager: NetworkManager):ViewModel(){
    private val _cdProduct = MutableLiveData<List<ProductBean.ProductBeanItem>>()

    val cdProduct: LiveData<List<ProductBean.ProductBeanItem>>
        get() = _cdProduct


    fun fetchsendCode(@Body params: JsonObject) {
        viewModelScope.launch {
            try {
                val result = networkManager.cdProduct(params)
                // viewModelScope runs on the main dispatcher, so assigning value directly here is
                // allowed.
                _cdProduct.value = result
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Request failures are ignored; the LiveData keeps its previous value
            }
        }
    }
}
