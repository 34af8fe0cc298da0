/*
 * Offers the same login call as LoginViewModel: fetchlogin sends the JSON params to
 * NetworkManager.login in a viewModelScope coroutine and publishes the returned LoginBean through
 * logiBean.
 */
package com.belmetor.cloudphone.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.JsonObject
import com.belmetor.cloudphone.data.model.LoginBean
import com.belmetor.cloudphone.data.repository.NetworkManager

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

class MyFragmentViewModel(private val networkManager: NetworkManager) : ViewModel() {


    private val _login = MutableLiveData<LoginBean>()
    val logiBean: LiveData<LoginBean> = _login
    fun fetchlogin(params: JsonObject) {
        viewModelScope.launch {
            try {
                val baseResponse = networkManager.login(params)
                // Only a reply that arrives without an exception updates logiBean; other
                // exceptions are swallowed, so observers get no signal of the failure.
                _login.value = baseResponse
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // 可以在这里处理其他类型的异常，例如记录日志
            }
        }
    }

}
