/*
 * Declares the cloud phone backend's HTTP calls as Retrofit suspend functions, so callers invoke
 * them from coroutines and get the converted response object back directly. Most calls post a Gson
 * JsonObject that the caller builds, so its field names are checked only by the server. A few send
 * no body, query parameters, or a JsonArray. Replies come either wrapped in BaseResponse<T> or as
 * a bean specific to the endpoint. Paths that start with "/" are resolved from the host root, and
 * the others are resolved relative to the configured base URL.
 */
package com.belmetor.cloudphone.data.service

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.belmetor.cloudphone.data.model.AppListBean
import com.belmetor.cloudphone.data.model.BaiDuScreenshotBean
import com.belmetor.cloudphone.data.model.BaiDuScreenshotInfoBean
import com.belmetor.cloudphone.data.model.BaiduServerToken
import com.belmetor.cloudphone.data.model.BaidurestartBaiDuDeviceBean
import com.belmetor.cloudphone.data.model.BaseResponse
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
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

// Retrofit API Service Interface
interface ApiService {
    //获取验证码
    @GET("CloudDevice/cdUser/sendCode")
    suspend fun sendCode(
        @Query("phone") phone: String,
        @Query("captchaType") captchaType: String
    ): SendCodeBean

    //登录
    @POST("CloudDevice/cdUser/login")
    suspend fun login(@Body params: JsonObject): BaseResponse<LoginBean>

    //用户基本信息
    @POST("CloudDevice/cdUser/info")
    suspend fun userinfo(): BaseResponse<UserInfoModel>


    //注销
    @POST("CloudDevice/cdUser/cancel")
    suspend fun cancel(): CancelBean

    //获取产品列表
    @POST("CloudDevice/cdProduct/productListWithOrderType")
    suspend fun newcdProduct(@Body params: JsonObject): NewcdProductBean

    //续费

    @POST("CloudDevice/cdProduct/productListWithOrderType")
    suspend fun renewProduct(@Body params: JsonObject): renewProductBean

    /**
     * Posts to the product root path and reads the items as a list inside BaseResponse, unlike the
     * two calls above, which share the productListWithOrderType path and differ only in the bean
     * they convert into.
     */
    @POST("CloudDevice/cdProduct")
    suspend fun cdProduct(@Body params: JsonObject): BaseResponse<List<ProductBean.ProductBeanItem>>

    //支付
    @POST("CloudDevice/order/pay")
    suspend fun pay(@Body params: JsonObject): OrderpayBean


    //查询
    @POST("CloudDevice/order/query")
    suspend fun query(): BaseResponse<List<QueryBean>>

    //获取设备列表
    @POST("CloudDevice/fengzhushou/getDeviceList")
    suspend fun getDeviceList(@Body params: JsonObject): BaseResponse<List<DeviceItem>>

    //聚盟相关的产品信息
    @POST("CloudDevice/fengzhushou/unityfzsInfo")
    suspend fun unityfzsInfo(@Body params: JsonObject): unityfzsInfoBean

    //取消更换实例
    @POST("CloudDevice/cdUser/changeBind")
    suspend fun changeBind(@Body params: JsonObject): ChangeBindBean


    //按照实例id查询
    @POST("/CloudDevice/fengzhushou/unityHuaInfo")
    suspend fun unityHuaInfoByProjectId(@Body params: JsonObject): unityHuaInfoByProjectId


    //获取更换实例新实例兑换码
    @POST("CloudDevice/fengzhushou/getClientToken")
    suspend fun getClientToken(@Body params: JsonObject): BaseResponse<ClientbEAN>


    /**
     * Sends no body or parameters, so any per-user data reaches the server only through request
     * headers.
     */
    @POST("CloudDevice/fengzhushou/unityDeviceList")
    suspend fun unityDeviceList(): unityDeviceListBean

    // 获取百度设备验证token
    @POST("CloudDevice/cloudRelated/serverToken")
    suspend fun baiduserverToken(
        @Body requestBody: JsonObject
    ): BaiduServerToken

    // 获取百度设备截图链接
    @POST("CloudDevice/fengzhushou/getScreenshotUrl")
    suspend fun getScreenshotUrl(
        @Body requestBody: JsonObject
    ): getScreenshotUrlBean

    // 重启百度云手机
    @POST("CloudDevice/fengzhushou/restartBaiDuDevice")
    suspend fun restartBaiDuDevice(
        @Body requestBody: JsonObject
    ): BaidurestartBaiDuDeviceBean

    // 百度设备截图设备分辨率
    @POST("CloudDevice/fengzhushou/BaiDuScreenshotInfo")
    suspend fun BaiDuScreenshotInfo(
        @Body requestBody: JsonObject
    ): BaiDuScreenshotInfoBean


    // 百度云截图
    @POST("CloudDevice/fengzhushou/BaiDuScreenshot")
    suspend fun BaiDuScreenshot(
        @Body requestBody: JsonObject
    ): BaiDuScreenshotBean

    // 设置 DeviceAlias
    @POST("CloudDevice/fengzhushou/deviceAlias")
    suspend fun deviceAlias(
        @Body requestBody: JsonObject
    ): deviceAliasBean

    // 触发云手机启动任务
    @POST("/CloudDevice/tencent/cloud/connect")
    suspend fun connect(
        @Body requestBody: JsonObject
    ): Tencentconnect

    // 查询任务执行状态
    @GET("/CloudDevice/tencent/cloud/describeTaskStatus")
    suspend fun describeTaskStatus(
        @Query("taskIds") taskId: String
    ): DescribeTaskStatusBean

    //截图接口的参数是一个 HostIp 数组
    @POST("/CloudDevice/tencent/cloud/createScreenshot")
    suspend fun createScreenshot(
        @Body requestBody: JsonArray
    ): reboot

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL; it converts into the same reboot type that createScreenshot
     * returns.
     */
    @POST("/CloudDevice/tencent/cloud/reboot")
    suspend fun reboot(
        @Body requestBody: JsonObject
    ): reboot

    /**
     * Posts to the tencent modifyResolution path and, like the group calls below, converts into
     * the shared CustomBean, so the outcome is read from that generic shape.
     */
    @POST("CloudDevice/tencent/cloud/modifyResolution")
    suspend fun modifyResolution(
        @Body requestBody: JsonObject
    ): CustomBean

    /**
     * Lists instance groups with an empty POST, so a list fetched earlier is stale once addGroup,
     * changeDeviceGroup or deleteGroup succeeds.
     */
    @POST("/CloudDevice/cdUser/instanceGroupList")
    suspend fun getGroupList(): GroupBean

    /**
     * Creates a group from whatever fields the caller puts in requestBody; nothing here shapes or
     * checks them.
     */
    @POST("/CloudDevice/cdUser/instanceGroupAdd")
    suspend fun addGroup(
        @Body requestBody: JsonObject
    ): CustomBean

    /**
     * Posts to instanceGroupUpdate; what gets updated is decided entirely by the JsonObject the
     * caller builds.
     */
    @POST("/CloudDevice/cdUser/instanceGroupUpdate")
    suspend fun changeDeviceGroup(
        @Body requestBody: JsonObject
    ): CustomBean

    /**
     * Returns only the generic CustomBean, so success has to be read from its fields.
     */
    @POST("/CloudDevice/cdUser/instanceGroupDel")
    suspend fun deleteGroup(
        @Body requestBody: JsonObject
    ): CustomBean


    /**
     * Empty POST that pairs with freeGet below, which also sends no body.
     */
    @POST("CloudDevice/PageTrigger/isShowFreeGet")
    suspend fun IsShowFreeGet(): BaseResponse<IsShowFreeGetBean>

    /**
     * Sends a caller-built trigger payload and converts the reply into launchTriggebean.
     */
    @POST("CloudDevice/PageTrigger/launchTrigger")
    suspend fun launchTrigger(
        @Body requestBody: JsonObject
    ): launchTriggebean

    /**
     * Uses the fengzhushou resolution path rather than the tencent modifyResolution path above,
     * and converts into the type named resolution.
     */
    @POST("CloudDevice/fengzhushou/resolution")
    suspend fun resolution(
        @Body requestBody: JsonObject
    ): resolution

    /**
     * Sends no body, so the server can tie the request to the user only through headers.
     */
    @POST("CloudDevice/PageTrigger/freeGet")
    suspend fun freeGet(): FreeGetBean

    //帮助中心
    @POST("CloudDevice/cdFunction/help")
    suspend fun help(@Body params: JsonObject): BaseResponse<HelpBean>


    //帮助中心
    @POST("CloudDevice/cdFunction/helpSearch")
    suspend fun helpSearch(@Body params: JsonObject): BaseResponse<HelpSearchBean>

    //资讯
    @POST("CloudDevice/cdFunction/information")
    suspend fun information(@Body params: JsonObject): BaseResponse<InformationBean>


    //资讯
    @POST("CloudDevice/cdFunction/informationSearch")
    suspend fun informationSearch(@Body params: JsonObject): BaseResponse<InformationSearcBean>


    /**
     * Empty POST whose data is the list of information categories inside BaseResponse.
     */
    @POST("CloudDevice/cdFunction/informationTitle")
    suspend fun informationTitle(): BaseResponse<List<InformationTitle.InformationTitleItem>>


    /**
     * Counterpart of informationTitle for help categories: an empty POST that returns a list
     * inside BaseResponse.
     */
    @POST("CloudDevice/cdFunction/helpTitle")
    suspend fun helpTitle(): BaseResponse<List<HelpTitleBean.HelpTitleBeanItem>>

    /**
     * The entry to load is identified only by what the caller puts in params.
     */
    @POST("CloudDevice/cdFunction/DefiniteInformation")
    suspend fun definiteInformation(@Body params: JsonObject): BaseResponse<DefiniteInformationBean>

    //意见反馈
    @POST("CloudDevice/cdUser/feedback")
    suspend fun feedback(@Body params: JsonObject): FeedbackBean

    //上传卡密
    @POST("CloudDevice/cdFunction/smsCancel")
    suspend fun smsCancel(@Body params: JsonObject): SmsCancelBean


    /**
     * Empty POST that returns a single TempMessage wrapped in BaseResponse.
     */
    @POST("CloudDevice/cdFunction/tempMessage")
    suspend fun tempMessage(): BaseResponse<TempMessage>


    /**
     * The Kotlin name drops the 3 from the path; only the annotation decides which endpoint is
     * called.
     */
    @POST("CloudDevice/cdProduct/appList3")
    suspend fun appList(@Body params: JsonObject): AppListBean

    //预授权接口
    @POST("CloudDevice/cdProduct/preProductV2")
    suspend fun preProduct(@Body params: JsonObject): PreProductBean


    /**
     * Same path as help above; the two methods differ only in how the reply is converted, here as
     * a list of Help.HelpItem.
     */
    @POST("CloudDevice/cdFunction/help")
    suspend fun newhelp(@Body params: JsonObject): BaseResponse<List<Help.HelpItem>>


    /**
     * Same path as information above; only the converted type differs, a list of Bean.BeanItem
     * instead of InformationBean.
     */
    @POST("CloudDevice/cdFunction/information")
    suspend fun newinformation(@Body params: JsonObject): BaseResponse<List<Bean.BeanItem>>
}
