/*
 * Requests a verification code for a phone number and submits an SMS cancel request, publishing
 * each response through its own LiveData. Each fetch runs in viewModelScope, so values are set on
 * the main thread and requests stop when the view model is cleared.
 */
package com.belmetor.cloudphone.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.JsonObject
import com.belmetor.cloudphone.data.model.SendCodeBean
import com.belmetor.cloudphone.data.model.SmsCancelBean
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.utils.ToastUtil

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

import retrofit2.http.Body

class RebindingViewModel(private val networkManager: NetworkManager) : ViewModel() {

    private val _sendCode = MutableLiveData<SendCodeBean>()
    private val _smsCancel = MutableLiveData<SmsCancelBean>()
    fun fetchsendCode(phone: String, captchaType: String) {
        viewModelScope.launch {
            try {
                val response = networkManager.sendCode(phone, captchaType)
                _sendCode.value = response
                // Code 10006 also shows the server's message as a toast. The response has already
                // been published to sendCode, so observers see it either way.
                if (response.code == 10006) {
                    ToastUtil.showShortToast(response.msg)
                }
            } catch (e: CancellationException) {
                // CancellationException is itself an Exception, so it is rethrown before the
                // generic catch. Otherwise a cancelled coroutine would not finish as cancelled.
                throw e
            } catch (e: Exception) {
                // 网络异常时提示
                ToastUtil.showShortToast(e.message ?: e.toString())
            }
        }
    }
    val sendCode: LiveData<SendCodeBean> get() = _sendCode


    fun fetchsmsCancel(@Body params: JsonObject) {
        viewModelScope.launch {
            try {
                val response = networkManager.smsCancel(params)
                // On failure nothing is posted, so smsCancel keeps its previous value and
                // observers get no callback.
                _smsCancel.value = response
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // 网络异常时忽略
            }
        }
    }
    val smsCancel: LiveData<SmsCancelBean> get() = _smsCancel
}
