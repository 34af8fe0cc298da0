package com.belmetor.cloudphone.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.belmetor.cloudphone.data.repository.NetworkManager

/**
 * AliDeviceViewModel 的 Factory 实现
 *
 * 作为 [ViewModelProvider.Factory] 的自定义实现，用于把 NetworkManager 传入 [AliDeviceViewModel]。
 *
 * ```kotlin
 * val factory = AliDeviceViewModelFactory(networkManager)
 * val viewModel = ViewModelProvider(this, factory).get(AliDeviceViewModel::class.java)
 * ```
 *
 * @param networkManager  传给 AliDeviceViewModel 的 NetworkManager
 */
class AliDeviceViewModelFactory(
    private val networkManager: NetworkManager
) : ViewModelProvider.Factory {

    /**
     * 创建 ViewModel 实例
     *
     * 仅当 modelClass 可由 [AliDeviceViewModel] 赋值时创建，否则抛出 [IllegalArgumentException]
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This passes for AliDeviceViewModel or any supertype of it, ViewModel included. An
        // AliDeviceViewModel is always returned, and the cast is unchecked.
        if (modelClass.isAssignableFrom(AliDeviceViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AliDeviceViewModel(networkManager) as T
        }
        // Any class not assignable from AliDeviceViewModel is rejected.
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
