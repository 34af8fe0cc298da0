/*
 * Loads the order query list from NetworkManager and exposes it as read-only LiveData; fetchquery
 * launches a coroutine in viewModelScope and stores the response on the main thread.
 */
package com.belmetor.cloudphone.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belmetor.cloudphone.data.model.QueryBean
import com.belmetor.cloudphone.data.repository.NetworkManager

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

class OrdersViewModel(
    private val networkManager: NetworkManager
) : ViewModel() {

    /**
     * A nullable list of nullable elements; it stays null until a fetch succeeds, and a failed
     * fetch keeps the last list.
     */
    private val _query = MutableLiveData<List<QueryBean?>?>()

    val query: LiveData<List<QueryBean?>?>
        get() = _query

    fun fetchquery() {
        viewModelScope.launch {
            try {
                val response = networkManager.query()
                _query.value = response

            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Request failures are ignored
            }
        }
    }
}
