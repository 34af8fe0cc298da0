/*
 * Loads the group list and sends add and delete group requests through NetworkManager, each in its
 * own viewModelScope coroutine, and publishes each response in a separate LiveData. The three
 * actions share no state and need no call order, and a failed request publishes nothing.
 */
package com.belmetor.cloudphone.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.belmetor.cloudphone.data.model.CustomBean
import com.belmetor.cloudphone.data.model.GroupBean
import com.belmetor.cloudphone.data.repository.NetworkManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class GroupManagerViewModel(private val networkManager: NetworkManager) : ViewModel() {

    private val _groupList = MutableLiveData<GroupBean>()
    val groupList: LiveData<GroupBean> get() = _groupList

    fun fetchGroupList() {
        viewModelScope.launch {
            try {
                val response = networkManager.getGroupList()
                // Assigning value directly works because viewModelScope runs on the main thread.
                // If calls overlap, whichever finishes last overwrites this result.
                _groupList.value = response
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {

            }
        }
    }

    private val _addGroup = MutableLiveData<CustomBean>()
    val addGroup: LiveData<CustomBean> get() = _addGroup

    fun addGroup(params: JsonObject) {
        viewModelScope.launch {
            try {
                val response = networkManager.addGroup(params)
                _addGroup.value = response
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {

            }
        }
    }

    private val _deleteGroup = MutableLiveData<CustomBean>()
    val deleteGroup: LiveData<CustomBean> get() = _deleteGroup

    fun deleteGroup(params: JsonObject) {
        viewModelScope.launch {
            try {
                val response = networkManager.deleteGroup(params)
                _deleteGroup.value = response
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {

            }
        }
    }

}
