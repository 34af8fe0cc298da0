/*
 * Loads an information list, search results, a detail record, title tabs and the latest items from
 * NetworkManager, and holds each in its own LiveData for the UI to observe. Each fetch method
 * launches a coroutine in viewModelScope, so a pending request is cancelled when the ViewModel is
 * cleared. The result is assigned through value on the main thread that scope runs on. The five
 * streams share no state and need no call order.
 */
package com.belmetor.cloudphone.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.JsonObject
import com.belmetor.cloudphone.data.model.Bean
import com.belmetor.cloudphone.data.model.DefiniteInformationBean
import com.belmetor.cloudphone.data.model.InformationBean
import com.belmetor.cloudphone.data.model.InformationSearcBean
import com.belmetor.cloudphone.data.model.InformationTitle
import com.belmetor.cloudphone.data.repository.NetworkManager

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

class InformationFragmentViewModel(
    private val networkManager: NetworkManager
) : ViewModel() {

    private val _information = MutableLiveData<InformationBean>()
    val information: LiveData<InformationBean> = _information

    //标题
    private val _informationTitle = MutableLiveData<List<InformationTitle.InformationTitleItem>>()
    val informationTitle: LiveData<List<InformationTitle.InformationTitleItem>> = _informationTitle

    fun fetchinformation(params: JsonObject) {
        viewModelScope.launch {
            try {
                val result = networkManager.information(params)
                // If the network call throws, this assignment is skipped and observers keep the
                // previous value, or none if nothing has loaded yet.
                _information.value = result
            } catch (e: CancellationException) {
                // On the JVM the coroutine CancellationException is this same class, so
                // cancellation reaches the coroutine machinery instead of being absorbed by the
                // general catch below.
                throw e
            } catch (e: Exception) {

            }
        }
    }


    private val _informationSearch = MutableLiveData<InformationSearcBean>()
    val informationSearch: LiveData<InformationSearcBean> = _informationSearch

    /**
     * Repeated calls start separate coroutines with no guard, so whichever request finishes last
     * sets the value.
     */
    fun fetchinformationSearch(params: JsonObject) {
        viewModelScope.launch {
            try {
                val result = networkManager.informationSearch(params)
                _informationSearch.value = result
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {

            }
        }
    }

    private val _definiteInformation = MutableLiveData<DefiniteInformationBean>()
    val definiteInformation: LiveData<DefiniteInformationBean> = _definiteInformation

    fun fetchdefiniteInformation(params: JsonObject) {
        viewModelScope.launch {
            try {
                val result = networkManager.definiteInformation(params)
                _definiteInformation.value = result
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {

            }
        }
    }

    //标题
    fun fetchinformationTitle() {
        // Unlike the other fetches, this one sends no parameters.
        viewModelScope.launch {
            try {
                val result = networkManager.informationTitle()
                _informationTitle.value = result
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {

            }
        }
    }



    //最新咨询
    private val _newinformation = MutableLiveData<List<Bean.BeanItem>>()
    val newinformation: LiveData<List<Bean.BeanItem>> = _newinformation

    fun fetchnewinformation(params: JsonObject) {
        viewModelScope.launch {
            try {
                val result = networkManager.newinformation(params)
                // The list is stored as returned, so an empty list still notifies observers.
                _newinformation.value = result
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {

            }
        }
    }
}
