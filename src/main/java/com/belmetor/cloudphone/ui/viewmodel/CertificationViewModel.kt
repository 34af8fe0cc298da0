/*
 * Declares a ViewModel that holds a NetworkManager but has no body, state or methods.
 */
package com.belmetor.cloudphone.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.belmetor.cloudphone.data.repository.NetworkManager

class CertificationViewModel(private val networkManager: NetworkManager) : ViewModel()
