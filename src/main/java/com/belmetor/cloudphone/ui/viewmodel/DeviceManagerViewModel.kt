/*
 * Loads the device list and the group list from NetworkManager. Each goes into its own LiveData on
 * a separate coroutine in viewModelScope. The two loads are independent, so callers may start
 * either or both in any order. A failure other than cancellation leaves that LiveData unchanged.
 */
package com.belmetor.cloudphone.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belmetor.cloudphone.data.model.GroupBean
import com.belmetor.cloudphone.data.model.unityDeviceListBean
import com.belmetor.cloudphone.data.repository.NetworkManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class DeviceManagerViewModel (
    private val networkManager: NetworkManager,
): ViewModel() {

    private val _deviceListBean = MutableLiveData<unityDeviceListBean>()
    val deviceListBean: LiveData<unityDeviceListBean> get() = _deviceListBean

    //获取设备列表
    fun getDeviceListBean_2() {
        // viewModelScope resumes on the main dispatcher, so the result can be assigned through
        // value directly instead of postValue.
        viewModelScope.launch {
            try {
                val result = networkManager.unityDeviceList()
                _deviceListBean.value = result
            } catch (e: CancellationException) {
                // This is rethrown so that clearing the ViewModel cancels the request instead of
                // being treated as an ordinary failure.
                throw e
            } catch (e: Exception) {

            }
        }
    }

    private val _groupList = MutableLiveData<GroupBean>()
    val groupList: LiveData<GroupBean> get() = _groupList

    /**
     * Mirrors getDeviceListBean_2 for groups. Calling it again replaces groupList only when the
     * new request succeeds.
     */
    fun getGroupList_2() {
        viewModelScope.launch {
            try {
                val result = networkManager.getGroupList()
                _groupList.value = result
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {

            }
        }
    }

}
