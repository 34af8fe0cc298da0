/*
 * Wraps each ProductRepository call in a suspend function that moves the work onto Dispatchers.IO,
 * so a coroutine on any dispatcher can wait for the result without tying up its own thread. Each
 * method hands its argument to the repository method of the same name and returns that method's
 * result as-is. Any exception the repository throws comes back out of withContext to the caller. A
 * few Sync and java_ methods wrap the suspend versions in runBlocking, which blocks the calling
 * thread until the IO work finishes. The injected repository is the only state, and nothing here
 * enforces an order of calls.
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
import com.belmetor.cloudphone.data.model.getScreenshotUrlBean
import com.belmetor.cloudphone.data.model.launchTriggebean
import com.belmetor.cloudphone.data.model.reboot
import com.belmetor.cloudphone.data.model.renewProductBean
import com.belmetor.cloudphone.data.model.resolution
import com.belmetor.cloudphone.data.model.unityDeviceListBean
import com.belmetor.cloudphone.data.model.unityHuaInfoByProjectId
import com.belmetor.cloudphone.data.model.unityfzsInfoBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import retrofit2.http.Body

// 网络请求管理类
class NetworkManager(private val productRepository: ProductRepository) {
    /**
     * For example, a coroutine on Dispatchers.Main suspends here while the repository runs on an
     * IO thread, then resumes on Main holding the list. If the caller is cancelled first,
     * withContext throws CancellationException instead of returning the list.
     */
    suspend fun getDeviceList(params: JsonObject): List<DeviceItem> {
        return withContext(Dispatchers.IO) {
            productRepository.getDeviceList(params)
        }
    }

    /**
     * The JsonObject goes through unchanged, so the caller has to fill in every field the
     * repository expects.
     */
    suspend fun getClientToken(params: JsonObject): ClientbEAN {
        return withContext(Dispatchers.IO) {
            productRepository.getClientToken(params)
        }
    }

    /**
     * The phone number and captcha type are passed as two plain strings rather than a JsonObject.
     * They are not checked here, so empty strings reach the repository as they are.
     */
    suspend fun sendCode(phone: String, captchaType: String): SendCodeBean {
        return withContext(Dispatchers.IO) {
            productRepository.sendCode(phone, captchaType)
        }
    }

    suspend fun help(params: JsonObject): HelpBean {
        return withContext(Dispatchers.IO) {
            productRepository.help(params)
        }
    }

    suspend fun helpSearch(params: JsonObject): HelpSearchBean {
        return withContext(Dispatchers.IO) {
            productRepository.helpSearch(params)
        }
    }

    suspend fun information(params: JsonObject): InformationBean {
        return withContext(Dispatchers.IO) {
            productRepository.information(params)
        }
    }

    suspend fun informationSearch(params: JsonObject): InformationSearcBean {
        return withContext(Dispatchers.IO) {
            productRepository.informationSearch(params)
        }
    }

    /**
     * This is the suspending login. loginSync below calls it, so both paths run the same
     * IO-dispatched repository call.
     */
    suspend fun login(params: JsonObject): LoginBean {
        return withContext(Dispatchers.IO) {
            productRepository.login(params)
        }
    }

    /**
     * runBlocking starts an event loop on the current thread and blocks that thread until login
     * returns. login's result, or the exception it throws, comes back through runBlocking
     * unchanged.
     */
    fun loginSync(params: JsonObject): LoginBean {
        return runBlocking {
            login(params)
        }
    }

    /**
     * Takes no arguments and forwards straight to the repository on the IO dispatcher.
     */
    suspend fun cancel(): CancelBean {
        return withContext(Dispatchers.IO) {
            productRepository.cancel()
        }
    }

    suspend fun changeBind(@Body params: JsonObject): ChangeBindBean {
        return withContext(Dispatchers.IO) {
            productRepository.changeBind(params)
        }
    }

    suspend fun feedback(@Body params: JsonObject): FeedbackBean {
        return withContext(Dispatchers.IO) {
            productRepository.feedback(params)
        }
    }

    suspend fun definiteInformation(@Body params: JsonObject): DefiniteInformationBean {
        return withContext(Dispatchers.IO) {
            productRepository.definiteInformation(params)
        }
    }

    suspend fun smsCancel(@Body params: JsonObject): SmsCancelBean {
        return withContext(Dispatchers.IO) {
            productRepository.smsCancel(params)
        }
    }

    /**
     * Takes no arguments. The user info comes from whatever the repository uses, and userinfoSync
     * reuses this method.
     */
    suspend fun userinfo(): UserInfoModel {
        return withContext(Dispatchers.IO) {
            productRepository.userinfo()
        }
    }

    /**
     * Blocks the calling thread through runBlocking until userinfo's IO work completes. An
     * exception from the repository is rethrown to this caller.
     */
    fun userinfoSync(): UserInfoModel {
        return runBlocking {
            userinfo()
        }
    }

    /**
     * Returns the product items as a plain list. newcdProduct below returns a single
     * NewcdProductBean wrapper instead.
     */
    suspend fun cdProduct(@Body params: JsonObject): List<ProductBean.ProductBeanItem> {
        return withContext(Dispatchers.IO) {
            productRepository.cdProduct(params)
        }
    }

    suspend fun newcdProduct(@Body params: JsonObject): NewcdProductBean {
        return withContext(Dispatchers.IO) {
            productRepository.newcdProduct(params)
        }
    }

    suspend fun appList(@Body params: JsonObject): AppListBean {
        return withContext(Dispatchers.IO) {
            productRepository.appList(params)
        }
    }

    /**
     * The suspending pay call. paySync wraps it so code outside a coroutine can get the
     * OrderpayBean directly.
     */
    suspend fun pay(@Body params: JsonObject): OrderpayBean {
        return withContext(Dispatchers.IO) {
            productRepository.pay(params)
        }
    }

    /**
     * Blocks the calling thread until pay finishes. The result is the same object pay returns,
     * with no extra handling in between.
     */
    fun paySync(params: JsonObject): OrderpayBean {
        return runBlocking {
            pay(params)
        }
    }

    /**
     * Takes no arguments and returns a list of QueryBean. An empty list from the repository is
     * returned as it is.
     */
    suspend fun query(): List<QueryBean> {
        return withContext(Dispatchers.IO) {
            productRepository.query()
        }
    }

    suspend fun informationTitle(): List<InformationTitle.InformationTitleItem> {
        return withContext(Dispatchers.IO) {
            productRepository.informationTitle()
        }
    }

    /**
     * Returns a list of Bean.BeanItem built from the given params, with nothing added or filtered
     * here.
     */
    suspend fun newinformation(params: JsonObject): List<Bean.BeanItem> {
        return withContext(Dispatchers.IO) {
            productRepository.newinformation(params)
        }
    }

    suspend fun helpTitle(): List<HelpTitleBean.HelpTitleBeanItem> {
        return withContext(Dispatchers.IO) {
            productRepository.helpTitle()
        }
    }

    suspend fun newhelp(params: JsonObject): List<Help.HelpItem> {
        return withContext(Dispatchers.IO) {
            productRepository.newhelp(params)
        }
    }

    suspend fun tempMessage(): TempMessage {
        return withContext(Dispatchers.IO) {
            productRepository.tempMessage()
        }
    }

    /**
     * The capitalised name matches the repository method it forwards to.
     */
    suspend fun IsShowFreeGet(): IsShowFreeGetBean {
        return withContext(Dispatchers.IO) {
            productRepository.IsShowFreeGet()
        }
    }

    suspend fun freeGet(): FreeGetBean {
        return withContext(Dispatchers.IO) {
            productRepository.freeGet()
        }
    }

    suspend fun preProduct(params: JsonObject): PreProductBean {
        return withContext(Dispatchers.IO) {
            productRepository.preProduct(params)
        }
    }

    suspend fun baiduserverToken(params: JsonObject): BaiduServerToken {
        return withContext(Dispatchers.IO) {
            productRepository.baiduserverToken(params)
        }
    }


    /**
     * Takes no arguments and returns the repository's unityDeviceListBean as-is.
     */
    suspend fun unityDeviceList():unityDeviceListBean
{
    return withContext(Dispatchers.IO){
        productRepository.unityDeviceList()
    }
}

    suspend fun unityfzsInfo(params: JsonObject):unityfzsInfoBean
    {
        return withContext(Dispatchers.IO)
        {
            productRepository.unityfzsInfo(params)
        }
    }

    suspend fun restartBaiDuDevice(params: JsonObject):BaidurestartBaiDuDeviceBean
    {
        return withContext(Dispatchers.IO)
        {
            productRepository.restartBaiDuDevice(params)
        }
    }
    /**
     * The suspending screenshot request. java_BaiDuScreenshot wraps it for callers that are not
     * suspend functions.
     */
    suspend fun BaiDuScreenshot(params: JsonObject):BaiDuScreenshotBean
    {
        return withContext(Dispatchers.IO)
        {
            productRepository.BaiDuScreenshot(params)
        }
    }


    /**
     * Gives callers outside coroutines a plain blocking call. runBlocking holds the current thread
     * until BaiDuScreenshot returns or throws.
     */
    fun java_BaiDuScreenshot(params: JsonObject): BaiDuScreenshotBean {
        return runBlocking {
            BaiDuScreenshot(params)
        }
    }

    /**
     * Returns BaiDuScreenshotInfoBean for the given params. java_BaiDuScreenshotInfo below is its
     * blocking form.
     */
    suspend fun BaiDuScreenshotInfo(params: JsonObject):BaiDuScreenshotInfoBean
    {
        return withContext(Dispatchers.IO)
        {
            productRepository.BaiDuScreenshotInfo(params)
        }
    }

    /**
     * Blocks until BaiDuScreenshotInfo completes on the IO dispatcher and returns its bean
     * unchanged.
     */
    fun java_BaiDuScreenshotInfo(params: JsonObject): BaiDuScreenshotInfoBean {
        return runBlocking {
            BaiDuScreenshotInfo(params)
        }
    }

    /**
     * Returns the bean as the repository builds it. No URL is read or changed here.
     */
    suspend fun getScreenshotUrl(params: JsonObject):getScreenshotUrlBean
    {
        return withContext(Dispatchers.IO)
        {
            productRepository.getScreenshotUrl(params)
        }
    }

    suspend fun deviceAlias(params: JsonObject): deviceAliasBean {
        return withContext(Dispatchers.IO)
        {
            productRepository.deviceAlias(params)
        }
    }

    /**
     * Blocking bridge to getScreenshotUrl. The current thread waits through runBlocking while the
     * repository call runs on an IO thread.
     */
    fun java_getScreenshotUrl(params: JsonObject): getScreenshotUrlBean {
        return runBlocking {
            getScreenshotUrl(params)
        }
    }

    suspend fun launchTrigger(params: JsonObject):launchTriggebean
    {
        return withContext(Dispatchers.IO){
            productRepository.launchTrigger(params)
        }
    }
    suspend fun renewProduct(params: JsonObject):renewProductBean
    {
        return withContext(Dispatchers.IO)
        {
            productRepository.renewProduct(params)
        }
    }

    /**
     * The return type shares the name resolution with this method. It is the bean type imported
     * from the data model package.
     */
    suspend fun resolution(params: JsonObject): resolution {
        return withContext(Dispatchers.IO)
        {
            productRepository.resolution(params)
        }
    }

    suspend fun unityHuaInfoByProjectId(params: JsonObject):unityHuaInfoByProjectId
    {
        return withContext(Dispatchers.IO)
        {
            productRepository.unityHuaInfoByProjectId(params)
        }
    }
    suspend fun connect(params: JsonObject):Tencentconnect
    {
        return withContext(Dispatchers.IO)
        {
            productRepository.connect(params)
        }
    }

    suspend fun reboot(params: JsonObject):reboot
    {
        return withContext(Dispatchers.IO)
        {
            productRepository.reboot(params)
        }
    }

    /**
     * addGroup, deleteGroup and changeGroup below also return CustomBean.
     */
    suspend fun modifyResolution(params: JsonObject):CustomBean
    {
        return withContext(Dispatchers.IO)
        {
            productRepository.modifyResolution(params)
        }
    }




    /**
     * The only wrapped call that takes a JsonArray instead of a JsonObject. The array is passed
     * through untouched.
     */
    suspend fun createScreenshot(params: JsonArray):reboot
    {
        return withContext(Dispatchers.IO){
            productRepository.createScreenshot(params)
        }
    }

    /**
     * Blocks the calling thread until createScreenshot returns. The JsonArray goes through
     * unchanged.
     */
    fun java_createScreenshot(params: JsonArray): reboot {
        return runBlocking {
            createScreenshot(params)
        }
    }


    /**
     * Takes the task ids as one String and passes it on without parsing or splitting it.
     */
    suspend fun describeTaskStatus(taskIds: String):DescribeTaskStatusBean
    {
        return withContext(Dispatchers.IO){
            productRepository.describeTaskStatus(taskIds)
        }
    }
    /**
     * Blocking form of describeTaskStatus. It holds the current thread through runBlocking and
     * returns the same DescribeTaskStatusBean.
     */
    fun java_describeTaskStatus(taskIds: String): DescribeTaskStatusBean {
        return runBlocking {
            describeTaskStatus(taskIds)
        }
    }

    /**
     * Takes no arguments and returns the repository's GroupBean.
     */
    suspend fun getGroupList():GroupBean
    {
        return withContext(Dispatchers.IO){
            productRepository.getGroupList()
        }
    }

    /**
     * The params object goes to the repository unchanged. The outcome comes back as a CustomBean.
     */
    suspend fun addGroup(params: JsonObject):CustomBean
    {
        return withContext(Dispatchers.IO){
            productRepository.addGroup(params)
        }
    }

    /**
     * Same shape as addGroup. The params are forwarded as-is and the CustomBean is returned
     * unchanged.
     */
    suspend fun deleteGroup(params: JsonObject):CustomBean
    {
        return withContext(Dispatchers.IO){
            productRepository.deleteGroup(params)
        }
    }

    /**
     * Same pass-through as the other group calls. Nothing here checks the params.
     */
    suspend fun changeGroup(params: JsonObject):CustomBean
    {
        return withContext(Dispatchers.IO){
            productRepository.changeGroup(params)
        }
    }
}
