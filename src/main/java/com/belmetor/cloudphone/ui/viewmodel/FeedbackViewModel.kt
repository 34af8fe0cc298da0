/*
 * Sends feedback through NetworkManager and publishes the returned FeedbackBean as LiveData. Each
 * call runs on the ViewModel's own coroutine scope, so the request stops when the ViewModel is
 * cleared.
 */
package com.belmetor.cloudphone.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.JsonObject
import com.belmetor.cloudphone.data.model.FeedbackBean
import com.belmetor.cloudphone.data.repository.NetworkManager

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

class FeedbackViewModel(private val networkManager: NetworkManager) : ViewModel() {

    // 反馈请求结果，请求失败时保持原值。
    private val _feedback = MutableLiveData<FeedbackBean?>()
    val feedback: LiveData<FeedbackBean?> = _feedback


    fun fetchfeedback(params: JsonObject) {
        viewModelScope.launch {
            try {
                // viewModelScope runs on the main dispatcher, so assigning value directly rather
                // than posting it is allowed here.
                _feedback.value = networkManager.feedback(params)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // 请求失败时静默忽略。
            }
        }
    }

}
