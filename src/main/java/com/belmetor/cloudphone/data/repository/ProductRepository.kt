/*
 * Wraps each backend call on RetrofitInstance.apiService in a suspend function that first refuses
 * to run without a network, then returns the typed result or rethrows the failure. Calls that go
 * through getDataOrThrow hand back only the unwrapped payload. The others return the whole
 * response bean and leave its code for the caller to check, and a few of them first show a toast
 * for particular codes. Failures caught inside a try go through ExceptionVoid, which turns them
 * into a short toast and skips coroutine cancellation, before they are rethrown unchanged. The
 * methods from resolution onward have no try block, so their failures reach the caller without a
 * toast.
 */
package com.belmetor.cloudphone.data.repository

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.belmetor.cloudphone.data.model.AppListBean
import com.belmetor.cloudphone.data.model.BaiDuScreenshotBean
import com.belmetor.cloudphone.data.model.BaiDuScreenshotInfoBean
import com.belmetor.cloudphone.data.model.BaiduServerToken
import com.belmetor.cloudphone.data.model.BaidurestartBaiDuDeviceBean
import com.belmetor.cloudphone.data.model.Bean
import com.belmetor.cloudphone.data.model.CancelBean
import com.belmetor.cloudphone.data.model.ChangeBindBean
import com.belmetor.cloudphone.data.model.ClientbEAN
import com.belmetor.cloudphone.data.model.CustomBean
import com.belmetor.cloudphone.data.model.DefiniteInformationBean
import com.belmetor.cloudphone.data.model.DescribeTaskStatusBean
import com.belmetor.cloudphone.data.model.DeviceItem
import com.belmetor.cloudphone.data.model.FeedbackBean
import com.belmetor.cloudphone.data.model.FreeGetBean
import com.belmetor.cloudphone.data.model.GroupBean
import com.belmetor.cloudphone.data.model.Help
import com.belmetor.cloudphone.data.model.HelpBean
import com.belmetor.cloudphone.data.model.HelpSearchBean
import com.belmetor.cloudphone.data.model.HelpTitleBean
import com.belmetor.cloudphone.data.model.InformationBean
import com.belmetor.cloudphone.data.model.InformationSearcBean
import com.belmetor.cloudphone.data.model.InformationTitle
import com.belmetor.cloudphone.data.model.IsShowFreeGetBean
import com.belmetor.cloudphone.data.model.LoginBean
import com.belmetor.cloudphone.data.model.NewcdProductBean
import com.belmetor.cloudphone.data.model.OrderpayBean
import com.belmetor.cloudphone.data.model.PreProductBean
import com.belmetor.cloudphone.data.model.ProductBean
import com.belmetor.cloudphone.data.model.QueryBean
import com.belmetor.cloudphone.data.model.SendCodeBean
import com.belmetor.cloudphone.data.model.SmsCancelBean
import com.belmetor.cloudphone.data.model.TempMessage
import com.belmetor.cloudphone.data.model.Tencentconnect
import com.belmetor.cloudphone.data.model.UserInfoModel
import com.belmetor.cloudphone.data.model.deviceAliasBean
import com.belmetor.cloudphone.data.model.getDataOrThrow
import com.belmetor.cloudphone.data.model.getScreenshotUrlBean
import com.belmetor.cloudphone.data.model.launchTriggebean
import com.belmetor.cloudphone.data.model.reboot
import com.belmetor.cloudphone.data.model.renewProductBean
import com.belmetor.cloudphone.data.model.resolution
import com.belmetor.cloudphone.data.model.unityDeviceListBean
import com.belmetor.cloudphone.data.model.unityHuaInfoByProjectId
import com.belmetor.cloudphone.data.model.unityfzsInfoBean
import com.belmetor.cloudphone.data.service.RetrofitInstance
import com.belmetor.cloudphone.utils.NetworkUtils
import com.belmetor.cloudphone.utils.ToastUtil

import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException

import retrofit2.http.Body

/**
 * Holds no fields, and each method reads RetrofitInstance.apiService when it runs, so the methods
 * can be called in any order.
 */
class ProductRepository {
    suspend fun getDeviceList(params: JsonObject): List<DeviceItem> {
        // The network check sits outside the try, so a missing connection throws a plain Exception
        // with a fixed message straight to the caller, and ExceptionVoid shows no toast for it.
        // The same guard opens every method below.
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            // getDataOrThrow unwraps the response to its payload, and anything it throws lands in
            // the catch below just as a transport error would.
            RetrofitInstance.apiService.getDeviceList(params).getDataOrThrow()
        } catch (e: Exception) {
            ExceptionVoid(e)
            // The toast is only a side effect. Rethrowing the same exception keeps the failure,
            // cancellation included, visible to the calling coroutine.
            throw e
        }
    }

    suspend fun getClientToken(params: JsonObject): ClientbEAN {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            RetrofitInstance.apiService.getClientToken(params).getDataOrThrow()
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun sendCode(phone: String, captchaType: String): SendCodeBean {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            // Returned as the whole SendCodeBean rather than through getDataOrThrow, so an error
            // code from the server arrives as a normal result that the caller must inspect.
            RetrofitInstance.apiService.sendCode(phone, captchaType)
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun help(params: JsonObject): HelpBean {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            RetrofitInstance.apiService.help(params).getDataOrThrow()
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun helpSearch(params: JsonObject): HelpSearchBean {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            RetrofitInstance.apiService.helpSearch(params).getDataOrThrow()
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun information(params: JsonObject): InformationBean {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            RetrofitInstance.apiService.information(params).getDataOrThrow()
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun informationSearch(params: JsonObject): InformationSearcBean {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            RetrofitInstance.apiService.informationSearch(params).getDataOrThrow()
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    /**
     * The LoginBean goes through the same unwrap as the other calls and nothing from it is kept
     * here, so storing it is left to the caller.
     */
    suspend fun login(params: JsonObject): LoginBean {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            RetrofitInstance.apiService.login(params).getDataOrThrow()
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun cancel(): CancelBean {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            // Returns the raw CancelBean with no unwrap, so an error code from the server does not
            // throw here.
            RetrofitInstance.apiService.cancel()
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun changeBind(@Body params: JsonObject): ChangeBindBean {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            // Like sendCode, changeBind and feedback return the full bean, so the caller must
            // judge success from it.
            RetrofitInstance.apiService.changeBind(params)
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun feedback(@Body params: JsonObject): FeedbackBean {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            RetrofitInstance.apiService.feedback(params)
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun definiteInformation(@Body params: JsonObject): DefiniteInformationBean {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            RetrofitInstance.apiService.definiteInformation(params).getDataOrThrow()
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun smsCancel(@Body params: JsonObject): SmsCancelBean {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            // Code 10007 is the only one toasted here. Its msg is shown, but the bean is still
            // returned, so the caller receives it as an ordinary result. Any other code, for
            // example 10000, passes through silently.
            val smsCancelBean = RetrofitInstance.apiService.smsCancel(params)
            if (smsCancelBean.code == 10007) {
                ToastUtil.showShortToast(smsCancelBean.msg)
            }
            smsCancelBean
        } catch (e: Exception) {
            // This toast runs before ExceptionVoid's, so a failed call queues the exception's raw
            // message and then the text ExceptionVoid picks. That includes cancellation, which
            // only ExceptionVoid skips.
            ToastUtil.showShortToast(e.message)
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun userinfo(): UserInfoModel {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            RetrofitInstance.apiService.userinfo().getDataOrThrow()
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun cdProduct(@Body params: JsonObject): List<ProductBean.ProductBeanItem> {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            RetrofitInstance.apiService.cdProduct(params).getDataOrThrow()
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun pay(@Body params: JsonObject): OrderpayBean {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            val orderpayBean = RetrofitInstance.apiService.pay(params)
            // Only code 10005 triggers a toast with the server's msg. Every code, 10005 included,
            // still returns the OrderpayBean to the caller.
            if (orderpayBean.code == 10005) {
                ToastUtil.showShortToast(orderpayBean.msg)
            }
            orderpayBean
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun query(): List<QueryBean> {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            RetrofitInstance.apiService.query().getDataOrThrow()
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun informationTitle(): List<InformationTitle.InformationTitleItem> {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            RetrofitInstance.apiService.informationTitle().getDataOrThrow()
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun newinformation(@Body params: JsonObject): List<Bean.BeanItem> {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            RetrofitInstance.apiService.newinformation(params).getDataOrThrow()
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun helpTitle(): List<HelpTitleBean.HelpTitleBeanItem> {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            RetrofitInstance.apiService.helpTitle().getDataOrThrow()
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun newhelp(@Body params: JsonObject): List<Help.HelpItem> {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            RetrofitInstance.apiService.newhelp(params).getDataOrThrow()
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun tempMessage(): TempMessage {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            RetrofitInstance.apiService.tempMessage().getDataOrThrow()
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun IsShowFreeGet(): IsShowFreeGetBean {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            RetrofitInstance.apiService.IsShowFreeGet().getDataOrThrow()
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun freeGet(): FreeGetBean {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            // freeGet returns FreeGetBean whole, while IsShowFreeGet above unwraps its payload, so
            // an error code from the server surfaces differently for the two.
            RetrofitInstance.apiService.freeGet()
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun preProduct(@Body params: JsonObject): PreProductBean {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            RetrofitInstance.apiService.preProduct(params)
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun newcdProduct(@Body params: JsonObject): NewcdProductBean {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            RetrofitInstance.apiService.newcdProduct(params)
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun appList(@Body params: JsonObject): AppListBean {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            RetrofitInstance.apiService.appList(params)
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun baiduserverToken(@Body params: JsonObject): BaiduServerToken {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            val baiduServerToken = RetrofitInstance.apiService.baiduserverToken(params)
            // Any code other than 10000 is shown to the user. A response with code 10001 toasts
            // its msg, yet the bean is returned rather than thrown, so the caller must still check
            // the code before using the token.
            if (baiduServerToken.code != 10000) {
                ToastUtil.showShortToast(baiduServerToken.msg)
            }
            baiduServerToken
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun unityDeviceList(): unityDeviceListBean {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            val unityDeviceListBean = RetrofitInstance.apiService.unityDeviceList()
            // Both 10000 and 10015 count as quiet outcomes. A response with code 10015 returns
            // without a toast, while one with, say, 10002 shows msg first. The bean is returned in
            // every case.
            if (unityDeviceListBean.code != 10000 && unityDeviceListBean.code != 10015){
                ToastUtil.showShortToast(unityDeviceListBean.msg)
            }
            unityDeviceListBean
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun unityfzsInfo(params: JsonObject):unityfzsInfoBean {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            val unityfzsInfoBean = RetrofitInstance.apiService.unityfzsInfo(params)
            // Follows the same rule as baiduserverToken: any code but 10000 toasts msg, and the
            // bean is still returned.
            if (unityfzsInfoBean.code != 10000){
                ToastUtil.showShortToast(unityfzsInfoBean.msg)
            }
            unityfzsInfoBean
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun restartBaiDuDevice(params: JsonObject): BaidurestartBaiDuDeviceBean {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            val baidurestartBaiDuDeviceBean =
                RetrofitInstance.apiService.restartBaiDuDevice(params)
            // A failed restart is reported by a toast and by the returned code, not by an
            // exception. Only transport or parsing failures reach the catch.
            if (baidurestartBaiDuDeviceBean.code != 10000){
                ToastUtil.showShortToast(baidurestartBaiDuDeviceBean.msg)
            }
            baidurestartBaiDuDeviceBean
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun BaiDuScreenshot(params: JsonObject): BaiDuScreenshotBean {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            // From here to renewProduct each bean is returned as-is, with no code check and no
            // toast. The caller decides what a non-success code means, and only thrown exceptions
            // get the ExceptionVoid toast.
            val baiDuScreenshotBean = RetrofitInstance.apiService.BaiDuScreenshot(params)
            baiDuScreenshotBean
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun BaiDuScreenshotInfo(params: JsonObject): BaiDuScreenshotInfoBean {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            val baiDuScreenshotInfoBean = RetrofitInstance.apiService.BaiDuScreenshotInfo(params)
            baiDuScreenshotInfoBean
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun getScreenshotUrl(params: JsonObject): getScreenshotUrlBean {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            val getScreenshotUrlBean = RetrofitInstance.apiService.getScreenshotUrl(params)
            getScreenshotUrlBean
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun deviceAlias(params: JsonObject): deviceAliasBean {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            val deviceAliasBean = RetrofitInstance.apiService.deviceAlias(params)
            deviceAliasBean
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun launchTrigger(params: JsonObject): launchTriggebean {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            val launchTriggebean = RetrofitInstance.apiService.launchTrigger(params)
            launchTriggebean
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun renewProduct(params: JsonObject): renewProductBean {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return try {
            val renewProductBean = RetrofitInstance.apiService.renewProduct(params)
            renewProductBean
        } catch (e: Exception) {
            ExceptionVoid(e)
            throw e
        }
    }

    suspend fun resolution(params: JsonObject): resolution {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        // There is no try here, so an IOException or a Retrofit HttpException from the service
        // call escapes without ExceptionVoid. No toast is shown and the caller must report the
        // failure. The same holds for every method below.
        return RetrofitInstance.apiService.resolution(params)
    }

    suspend fun unityHuaInfoByProjectId(params: JsonObject): unityHuaInfoByProjectId  {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return RetrofitInstance.apiService.unityHuaInfoByProjectId(params)
    }

    suspend fun connect(params: JsonObject): Tencentconnect {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return RetrofitInstance.apiService.connect(params)
    }

    suspend fun reboot(params: JsonObject): reboot {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return RetrofitInstance.apiService.reboot(params)
    }

    suspend fun modifyResolution(params: JsonObject): CustomBean {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return RetrofitInstance.apiService.modifyResolution(params)
    }

    /**
     * Unlike the others, this call sends a JsonArray body, and its response is parsed into the
     * same reboot type that the reboot method returns.
     */
    suspend fun createScreenshot(params: JsonArray): reboot {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return RetrofitInstance.apiService.createScreenshot(params)
    }

    suspend fun describeTaskStatus(taskIds: String): DescribeTaskStatusBean {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        // taskIds is passed to the service as one String rather than as a JsonObject.
        return RetrofitInstance.apiService.describeTaskStatus(taskIds)
    }

    suspend fun getGroupList(): GroupBean {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        // The group calls return their beans untouched. addGroup, deleteGroup and changeGroup
        // share CustomBean as their reply type, so the caller reads the result the same way for
        // all three.
        return RetrofitInstance.apiService.getGroupList()
    }

    suspend fun addGroup(params: JsonObject): CustomBean {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return RetrofitInstance.apiService.addGroup(params)
    }

    suspend fun deleteGroup(params: JsonObject): CustomBean {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        return RetrofitInstance.apiService.deleteGroup(params)
    }

    suspend fun changeGroup(params: JsonObject): CustomBean {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw Exception("网络不可用")
        }
        // Forwards to changeDeviceGroup, a service method whose name differs from this one.
        return RetrofitInstance.apiService.changeDeviceGroup(params)
    }


    // Shows a toast describing why a request failed.
    fun ExceptionVoid(e: Exception): Unit {
        // java.util.concurrent.CancellationException is the class that Kotlin coroutines throw on
        // cancellation on the JVM. A cancelled call therefore returns here without a toast, while
        // the catch that called this still rethrows it.
        if (e is CancellationException) return
        // java.net.SocketTimeoutException extends IOException, so a socket timeout gets the first
        // message, and only a java.util.concurrent.TimeoutException reaches the second. Any other
        // exception shows its own message.
        ToastUtil.showShortToast(
            when (e) {
                is IOException -> "网络请求失败，请稍后再试。"
                is TimeoutException -> "请求超时，请检查网络或稍后再试。"
                else -> e.message
            }
        )
    }
}
