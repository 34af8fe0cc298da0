/*
 * Wraps three NetworkManager calls, sending a code, logging in and loading user info, for the UI
 * to observe. Each fetch method launches its own coroutine in viewModelScope and publishes the
 * returned bean to a private MutableLiveData exposed as read-only LiveData; the calls share no
 * state and need no fixed order.
 */
package com.belmetor.cloudphone.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.JsonObject
import com.belmetor.cloudphone.data.model.LoginBean
import com.belmetor.cloudphone.data.model.SendCodeBean
import com.belmetor.cloudphone.data.model.UserInfoModel
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.utils.ToastUtil

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

class LoginViewModel(private val networkManager: NetworkManager) : ViewModel() {

    private val _sendCode = MutableLiveData<SendCodeBean>()
    val sendCode: LiveData<SendCodeBean> = _sendCode

    fun fetchsendCode(phone: String, captchaType: String) {
        viewModelScope.launch {
            try {
                val baseResponse = networkManager.sendCode(phone, captchaType)
                _sendCode.value = baseResponse
                // Any code other than 10000 also shows the response msg as a toast, but the bean
                // was already published, so observers receive failed replies too.
                if (baseResponse.code != 10000) {
                    ToastUtil.showShortToast(baseResponse.msg)
                }
            } catch (e: CancellationException) {
                // Rethrown because coroutine cancellation throws this exception type, and the
                // broad catch below would otherwise swallow it and keep a cleared ViewModel's
                // coroutine from ending.
                throw e
            } catch (e: Exception) {
                // 可以在这里处理其他类型的异常，例如记录日志
            }
        }
    }

    private val _login = MutableLiveData<LoginBean>()
    val logiBean: LiveData<LoginBean> = _login
    fun fetchlogin(params: JsonObject) {
        viewModelScope.launch {
            try {
                val baseResponse = networkManager.login(params)
                // Setting value directly works because viewModelScope runs on the main dispatcher;
                // on any other exception nothing is set, so observers keep the previous value.
                _login.value = baseResponse
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // 可以在这里处理其他类型的异常，例如记录日志
            }
        }
    }




    private val _userinfo = MutableLiveData<UserInfoModel>()
    val userinfo: LiveData<UserInfoModel> = _userinfo

    fun fetchuserinfo() {
        viewModelScope.launch {
            try {
              val baseResponse = networkManager.userinfo()
                _userinfo.value = baseResponse
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // 可以在这里处理其他类型的异常，例如记录日志
            }
        }
    }
}
