/*
 * Creates the screen view models of this package and hands each one the single NetworkManager this
 * factory holds, so every view model built by one factory instance shares the same network layer.
 * ViewModelProvider calls create with the requested class. The method walks a fixed chain of
 * checks from top to bottom and returns a new instance for the first one that matches. Nothing is
 * cached here, because reuse across configuration changes comes from the ViewModelStore behind the
 * provider. A class that no check matches ends in an IllegalArgumentException.
 */
package com.belmetor.cloudphone.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.belmetor.cloudphone.data.repository.NetworkManager

class ProductViewModelFactory(private val networkManager: NetworkManager) : ViewModelProvider.Factory {

    /**
     * isAssignableFrom is true when modelClass is the listed class or one of its supertypes, so
     * the first matching branch wins. Asking for ViewModel::class itself would return an
     * AboutViewModel, because that check comes first. If one listed class ever extends another,
     * the order of branches decides which one is built.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(AboutViewModel::class.java)) {
            // The cast cannot be checked at runtime because T is erased. It holds because the
            // branch just confirmed that an AboutViewModel is an instance of modelClass. The same
            // reasoning covers every suppressed cast below.
            @Suppress("UNCHECKED_CAST")
            return AboutViewModel(networkManager) as T
        }
        if (modelClass.isAssignableFrom(EquipmentViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return EquipmentViewModel(networkManager) as T
        }
        if (modelClass.isAssignableFrom(LoginViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return LoginViewModel(networkManager) as T
        }
        if (modelClass.isAssignableFrom(HelpViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return HelpViewModel(networkManager) as T
        }
        if (modelClass.isAssignableFrom(ProblemFragmentViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ProblemFragmentViewModel(networkManager) as T
        }


        if (modelClass.isAssignableFrom(InformationFragmentViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return InformationFragmentViewModel(networkManager) as T
        }
        if (modelClass.isAssignableFrom(MyFragmentViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return MyFragmentViewModel(networkManager) as T
        }
        if (modelClass.isAssignableFrom(AccountSecurityViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AccountSecurityViewModel(networkManager) as T
        }
        if (modelClass.isAssignableFrom(RebindingViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return RebindingViewModel(networkManager) as T
        }
        // A request for RebindingViewModel_1 does not stop at the RebindingViewModel check above.
        // That check needs modelClass to be a supertype of RebindingViewModel, and both classes as
        // declared extend ViewModel directly.
        if (modelClass.isAssignableFrom(RebindingViewModel_1::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return RebindingViewModel_1(networkManager) as T
        }
        if (modelClass.isAssignableFrom(FeedbackViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return FeedbackViewModel(networkManager) as T
        }
        if (modelClass.isAssignableFrom(Vip_1FragmentViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return Vip_1FragmentViewModel(networkManager) as T
        }
        if (modelClass.isAssignableFrom(Vip_2FragmentViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return Vip_2FragmentViewModel(networkManager) as T
        }
        if (modelClass.isAssignableFrom(Vip_3FragmentViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return Vip_3FragmentViewModel(networkManager) as T
        }
        if (modelClass.isAssignableFrom(OrdersViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return OrdersViewModel(networkManager) as T
        }
        if (modelClass.isAssignableFrom(MainActivityViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return MainActivityViewModel(networkManager) as T
        }
        if (modelClass.isAssignableFrom(VipActivityViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return VipActivityViewModel(networkManager) as T
        }
        if (modelClass.isAssignableFrom(BaiduVideoPlayViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return BaiduVideoPlayViewModel(networkManager) as T
        }
        if (modelClass.isAssignableFrom(FengzhushouviewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return FengzhushouviewModel(networkManager) as T
        }
        if (modelClass.isAssignableFrom(MyRenewalActivityViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return MyRenewalActivityViewModel(networkManager) as T
        }
        if (modelClass.isAssignableFrom(WelcomeViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return WelcomeViewModel(networkManager) as T
        }
        if (modelClass.isAssignableFrom(HuaweicloudphoneModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return HuaweicloudphoneModel(networkManager) as T
        }
        if (modelClass.isAssignableFrom(TencentCloudphoneModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return TencentCloudphoneModel(networkManager) as T
        }
        if (modelClass.isAssignableFrom(GroupManagerViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return GroupManagerViewModel(networkManager) as T
        }
        if (modelClass.isAssignableFrom(DeviceManagerViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return DeviceManagerViewModel(networkManager) as T
        }

        // Reached when no check matched, for example for a view model that has no branch in this
        // chain. The exception surfaces from the ViewModelProvider call that asked for the view
        // model.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
