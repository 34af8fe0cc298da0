/*
 * Runs device requests (info, restart, alias, reboot, group list and group change) through
 * NetworkManager, each in its own coroutine on viewModelScope. Each request writes its result to a
 * separate LiveData, so the calls share no state and need no fixed order. Most failures are
 * swallowed and leave the last value, while a failed group change logs the error and publishes
 * null.
 */
package com.belmetor.cloudphone.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.JsonObject
import com.belmetor.cloudphone.data.model.BaidurestartBaiDuDeviceBean
import com.belmetor.cloudphone.data.model.CustomBean
import com.belmetor.cloudphone.data.model.GroupBean
import com.belmetor.cloudphone.data.model.deviceAliasBean
import com.belmetor.cloudphone.data.model.reboot
import com.belmetor.cloudphone.data.model.unityfzsInfoBean
import com.belmetor.cloudphone.data.repository.NetworkManager

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

class FengzhushouviewModel(private val networkManager: NetworkManager) : ViewModel() {

    // 请求结果，请求失败时保持原值。
    private val _unityfzsInfoBean = MutableLiveData<unityfzsInfoBean?>()
    val unityfzsInfoBean: LiveData<unityfzsInfoBean?> = _unityfzsInfoBean


    /**
     * Every call starts an independent coroutine, so overlapping calls can finish out of order,
     * and whichever finishes last sets the value.
     */
    fun fetchunityfzsInfoBean(params: JsonObject) {
        viewModelScope.launch {
            try {
                _unityfzsInfoBean.value = networkManager.unityfzsInfo(params)
            } catch (e: CancellationException) {
                // Rethrowing cancellation lets the coroutine end when the ViewModel is cleared
                // instead of being caught as an ordinary failure below.
                throw e
            } catch (e: Exception) {
                // 请求失败时静默忽略。
            }
        }
    }

    // 请求结果，请求失败时保持原值。
    private val _restartBaiDuDevice = MutableLiveData<BaidurestartBaiDuDeviceBean?>()
    val restartBaiDuDevice: LiveData<BaidurestartBaiDuDeviceBean?> = _restartBaiDuDevice


    fun fetchrestartBaiDuDevice(params: JsonObject) {
        viewModelScope.launch {
            try {
                _restartBaiDuDevice.value = networkManager.restartBaiDuDevice(params)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // 请求失败时静默忽略。
            }
        }
    }

    // 请求结果，请求失败时保持原值。
    private val _deviceAlias = MutableLiveData<deviceAliasBean?>()
    val deviceAlias: LiveData<deviceAliasBean?> = _deviceAlias


    fun fetchdeviceAlias(params: JsonObject) {
        viewModelScope.launch {
            try {
                _deviceAlias.value = networkManager.deviceAlias(params)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // 请求失败时静默忽略。
            }
        }
    }

    // 请求结果，请求失败时保持原值。
    private val _reboot = MutableLiveData<reboot?>()
    val reboot: LiveData<reboot?> = _reboot


    /**
     * Unlike the silent fetches, a failure here prints its stack trace, but the previous reboot
     * value still stays unchanged.
     */
    fun fetchreboot(params: JsonObject) {
        viewModelScope.launch {
            try {
                _reboot.value = networkManager.reboot(params)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // 分组列表，请求失败时保持原值。
    private val _groupList = MutableLiveData<GroupBean?>()
    val groupList: LiveData<GroupBean?> = _groupList


    /**
     * Takes no parameters, so each call asks for the same group list.
     */
    fun getGroupList_2() {
        viewModelScope.launch {
            try {
                _groupList.value = networkManager.getGroupList()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // 请求失败时静默忽略。
            }
        }
    }

    // 分组变更结果，data 只含所选分组。
    private val _changeGroup = MutableLiveData<GroupBean?>()
    val changeGroup: LiveData<GroupBean?> = _changeGroup


    // 切换分组
    fun changeGroup(groupData: GroupBean.Data, params: JsonObject) {
        viewModelScope.launch {
            try {
                val bean: CustomBean = networkManager.changeGroup(params)
                _changeGroup.value = GroupBean(
                    bean.code,
                    bean.msg,
                    listOf(groupData),
                    bean.success
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                // Publishing null on failure gives observers an explicit failure signal, unlike
                // the other fetches, which keep their old value.
                _changeGroup.value = null
            }
        }
    }
}
