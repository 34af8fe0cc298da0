/*
 * Sends a cancel request through NetworkManager inside viewModelScope and publishes the returned
 * CancelBean on a LiveData for the UI to observe. A failed request publishes nothing, so the UI
 * sees no update at all.
 */
package com.belmetor.cloudphone.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belmetor.cloudphone.data.model.CancelBean
import com.belmetor.cloudphone.data.repository.NetworkManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class AccountSecurityViewModel(private val networkManager: NetworkManager) : ViewModel() {

    private val _cancel = MutableLiveData<CancelBean>()
    val cancel: LiveData<CancelBean> get() = _cancel

    /**
     * Each call starts its own coroutine, so repeated calls can overlap, and whichever succeeds
     * last sets cancel.
     */
    fun fetchlogin() {
        viewModelScope.launch {
            try {
                val result = networkManager.cancel()
                _cancel.value = result
            } catch (e: CancellationException) {
                // This is rethrown so that cancellation by viewModelScope stops the coroutine
                // instead of being swallowed below.
                throw e
            } catch (e: Exception) {

            }
        }
    }
}
