/*
 * Requests a verification code, submits a change-bind request and loads the user profile. Each
 * runs in its own viewModelScope coroutine that publishes the response to a matching LiveData. The
 * three calls are independent, and nothing here refreshes userinfo after changeBind returns.
 * Failures other than cancellation are caught without a toast, leaving each LiveData at its last
 * value.
 */
package com.belmetor.cloudphone.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.JsonObject
import com.belmetor.cloudphone.data.model.ChangeBindBean
import com.belmetor.cloudphone.data.model.SendCodeBean
import com.belmetor.cloudphone.data.model.UserInfoModel
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.utils.ToastUtil

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

import retrofit2.http.Body

class RebindingViewModel_1(private val networkManager: NetworkManager) : ViewModel() {

    private val _sendCode = MutableLiveData<SendCodeBean>()
    private val _changeBind = MutableLiveData<ChangeBindBean>()
    private val _userinfo = MutableLiveData<UserInfoModel>()
    fun fetchsendCode(phone: String, captchaType: String) {
        viewModelScope.launch {
            try {
                val response = networkManager.sendCode(phone, captchaType)
                _sendCode.value = response
                // Only a 10006 code produces a toast, and it appears after the response is
                // published. Network errors in this class stay silent, unlike RebindingViewModel.
                if (response.code == 10006) {
                    ToastUtil.showShortToast(response.msg)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // 网络异常时忽略
            }
        }
    }
    val sendCode: LiveData<SendCodeBean> get() = _sendCode


    fun fetchchangeBind(@Body params: JsonObject) {
        viewModelScope.launch {
            try {
                val response = networkManager.changeBind(params)
                _changeBind.value = response
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // 网络异常时忽略
            }
        }
    }
    val changeBind: LiveData<ChangeBindBean> get() = _changeBind

    fun fetchuserinfo() {
        viewModelScope.launch {
            try {
                val response = networkManager.userinfo()
                // userinfo holds no value until the first successful response, so observers
                // receive nothing before this assignment.
                _userinfo.value = response
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // 网络异常时忽略
            }
        }
    }
    val userinfo: LiveData<UserInfoModel> get() = _userinfo

}
