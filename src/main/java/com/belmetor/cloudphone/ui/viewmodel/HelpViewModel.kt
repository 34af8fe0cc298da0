/*
 * Backs the help center with a keyword search, the list of help categories and the list of help
 * entries for new users. Each is fetched through NetworkManager in its own viewModelScope
 * coroutine and published in its own LiveData. The three fetches are independent and may be called
 * in any order. A failed request leaves the matching LiveData unchanged, so observers hear
 * nothing.
 */
package com.belmetor.cloudphone.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.belmetor.cloudphone.data.model.Help
import com.belmetor.cloudphone.data.model.HelpSearchBean
import com.belmetor.cloudphone.data.model.HelpTitleBean
import com.belmetor.cloudphone.data.repository.NetworkManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class HelpViewModel(private val networkManager: NetworkManager) : ViewModel() {

    private val _helpSearch = MutableLiveData<HelpSearchBean>()
    val helpSearch: LiveData<HelpSearchBean> get() = _helpSearch

    /**
     * 帮助中心搜索
     */
    fun fetchhelpSearch(params : JsonObject) {
        // Each call launches a separate coroutine, so repeated searches run at the same time. The
        // one that returns last sets helpSearch, which is not always the latest query.
        viewModelScope.launch {
            try {
                val response = networkManager.helpSearch(params)
                _helpSearch.value = response
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {

            }
        }
    }

    private val _helpTitle = MutableLiveData<List<HelpTitleBean.HelpTitleBeanItem>>()
    val helpTitle: LiveData<List<HelpTitleBean.HelpTitleBeanItem>> get() = _helpTitle

    /**
     * 帮助中心分类
     */
    fun fetchhelpTitle() {
        viewModelScope.launch {
            try {
                val response = networkManager.helpTitle()
                _helpTitle.value = response
            } catch (e: CancellationException) {
                // Rethrowing keeps coroutine cancellation working when the ViewModel is cleared.
                throw e
            } catch (e: Exception) {

            }
        }
    }

    private val _newhelp = MutableLiveData<List<Help.HelpItem>>()
    val newhelp: LiveData<List<Help.HelpItem>> get() = _newhelp

    /**
     * 给新人帮助中心列表
     */
    fun fetchnewhelp(params : JsonObject) {
        viewModelScope.launch {
            try {
                val response = networkManager.newhelp(params)
                _newhelp.value = response
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {

            }
        }
    }

}
