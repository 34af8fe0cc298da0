/*
 * Exposes server data to the UI as LiveData. Each fetch method launches a coroutine in
 * viewModelScope, calls one NetworkManager method and publishes the result to a private
 * MutableLiveData, which observers watch through its read-only LiveData. Failures other than
 * cancellation are caught, and what happens to the value then depends on the method. The later
 * fields hold a raw server device list, a list of ordered device ids and the selected group id.
 * prepareDisplayList turns a device list and a group id into the rows to show, ending with a null
 * entry; separate fetches run independently and may finish in any order.
 */
package com.belmetor.cloudphone.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.JsonObject
import com.belmetor.cloudphone.data.model.FreeGetBean
import com.belmetor.cloudphone.data.model.GroupBean
import com.belmetor.cloudphone.data.model.IsShowFreeGetBean
import com.belmetor.cloudphone.data.model.TempMessage
import com.belmetor.cloudphone.data.model.UserInfoModel
import com.belmetor.cloudphone.data.model.deviceAliasBean
import com.belmetor.cloudphone.data.model.unityDeviceListBean
import com.belmetor.cloudphone.data.repository.NetworkManager

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

class EquipmentViewModel(private val networkManager: NetworkManager) : ViewModel() {

    private val _TempMessage = MutableLiveData<TempMessage>()
    val tempMessage: LiveData<TempMessage> = _TempMessage
    fun fetchTempMessage() {
        // viewModelScope runs on the main dispatcher, so assigning value directly instead of using
        // postValue is allowed, and the job is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                val response = networkManager.tempMessage()
                // Set only on success. Any other exception leaves the previous value in place and
                // notifies no observer; the fetchers down to getGroupList_2 all work this way.
                _TempMessage.value = response
            } catch (e: CancellationException) {
                // Rethrown so that coroutine cancellation is not swallowed by the generic catch
                // below; on the JVM the coroutines cancellation type is this same class.
                throw e
            } catch (e: Exception) {
            }
        }
    }

    private val _freeGetBean = MutableLiveData<FreeGetBean>()
    val freeGetBean: LiveData<FreeGetBean> = _freeGetBean
    fun fetchfreeGet() {
        viewModelScope.launch {
            try {
                val response = networkManager.freeGet()
                _freeGetBean.value = response
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
            }
        }
    }

    private val _userinfo = MutableLiveData<UserInfoModel>()
    val userinfo: LiveData<UserInfoModel> = _userinfo
    fun fetchuserinfo() {
        viewModelScope.launch {
            try {
                val response = networkManager.userinfo()
                _userinfo.value = response
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
            }
        }
    }

    private val _isShowFreeGetBean = MutableLiveData<IsShowFreeGetBean>()
    val isShowFreeGetBean: LiveData<IsShowFreeGetBean> = _isShowFreeGetBean
    fun fetchIsShowFreeGetBean() {
        viewModelScope.launch {
            try {
                val response = networkManager.IsShowFreeGet()
                _isShowFreeGetBean.value = response
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
            }
        }
    }

    private val _unityDeviceListBean = MutableLiveData<unityDeviceListBean>()
    val unityDeviceListBean: LiveData<unityDeviceListBean> = _unityDeviceListBean
    fun fetchunityDeviceListBean() {
        viewModelScope.launch {
            try {
                val response = networkManager.unityDeviceList()
                _unityDeviceListBean.value = response
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {

            }
        }
    }

    private val _deviceAlias = MutableLiveData<deviceAliasBean>()
    val deviceAlias: LiveData<deviceAliasBean> = _deviceAlias
    /**
     * params is handed to NetworkManager.deviceAlias as given; its fields are not checked here.
     */
    fun fetchdeviceAlias( params: JsonObject) {
        viewModelScope.launch {
            try {
                val response = networkManager.deviceAlias(params)
                _deviceAlias.value = response
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {

            }
        }
    }

    private val _groupList = MutableLiveData<GroupBean>()
    val groupList: LiveData<GroupBean> = _groupList
    fun getGroupList_2() {
        viewModelScope.launch {
            try {
                val response = networkManager.getGroupList()
                _groupList.value = response
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Device list from the last fetchNetworkDeviceList call; it is an empty list rather than null
     * after a failure or a response with no data.
     */
    private val _rawServerDevices = MutableLiveData<List<unityDeviceListBean.Data>>()
    /**
     * Ordered device ids, set only by saveDeviceOrderToPersistence.
     */
    private val _localDeviceOrderIds = MutableLiveData<List<String>>()

    private val _allDevicesGloballySorted = MediatorLiveData<List<unityDeviceListBean.Data>>()
    val allDevicesGloballySorted: LiveData<List<unityDeviceListBean.Data>> = _allDevicesGloballySorted
    /**
     * Starts as null, which prepareDisplayList treats as no group filter, meaning all devices.
     */
    private val _currentGroupId = MutableLiveData<String?>(null)

    val currentGroupId: LiveData<String?> = _currentGroupId

    private val _displayList = MediatorLiveData<List<unityDeviceListBean.Data>>()
    val displayList: LiveData<List<unityDeviceListBean.Data>> = _displayList

    private fun fetchNetworkDeviceList() {
        viewModelScope.launch {
            try {
                val result = networkManager.unityDeviceList()
                // A null data field is published as an empty list, so observers never get null
                // from this call.
                _rawServerDevices.value = result.data ?: emptyList()

            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Unlike the fetchers above, a failure here replaces the list with an empty one
                // instead of keeping the old value.
                _rawServerDevices.value = emptyList()
            }
        }
    }

    fun saveDeviceOrderToPersistence(orderedDeviceIds: List<String>) {
        viewModelScope.launch {
            // Only stores the ids in LiveData in memory; this method writes nothing elsewhere.
            _localDeviceOrderIds.value = orderedDeviceIds
        }
    }

    // Filters by group (all devices when groupId is null) and appends a trailing null entry.
    private fun prepareDisplayList(allSortedDevices: List<unityDeviceListBean.Data?>?, groupId: String?): MutableList<unityDeviceListBean.Data?> {
        // A null input list gives a result of just [null].
        val safeDevices = allSortedDevices ?: emptyList()

        // toMutableList makes a new list, so appending the trailing null never changes the
        // caller's list.
        val displayList = if (groupId == null) {
            safeDevices
        } else {
            // Example: [A(g1), B(g2), C(g1)] with groupId g1 gives [A, C], and [A, C, null] after
            // the append. A null entry is dropped here because its it?.groupId is null, but it is
            // kept when groupId is null.
            safeDevices.filter { it?.groupId == groupId }
        }.toMutableList()

        displayList.add(null)
        return displayList
    }

    fun selectGroup(groupId: String?) {
        // Only records the selection; null means all devices in prepareDisplayList.
        _currentGroupId.value = groupId
    }
}
