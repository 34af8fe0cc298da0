/*
 * Keeps the injected NetworkManager but exposes no LiveData and no methods.
 */
package com.belmetor.cloudphone.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.belmetor.cloudphone.data.repository.NetworkManager

class AboutViewModel(private val networkManager: NetworkManager) : ViewModel() {

}
