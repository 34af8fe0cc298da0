/*
 * Holds the server base address and the relative endpoint paths used by the HTTP layer. Each
 * member is a const val, so its value is inlined at every use site, and callers compiled against
 * an older value keep that value until they are rebuilt. The paths carry no scheme or host; HOST
 * is the base that NetInitialize passes to NetConfig.initialize. The object has no state or
 * behaviour, so nothing needs to be called in any order.
 */
package com.belmetor.cloudphone.http

/**
 * Singleton namespace for the path constants. Most paths end without a slash, but
 * AUTH_RECORD_PHONE, TENCENT_TASK_STATUS and CAN_UPGRADE_SPECS end with one, so anything appended
 * after them needs no extra separator. Editing a path only changes the string that is sent; the
 * server side must expose the same route.
 */
object Api {
    /**
     * Base address for all requests. It ends with a slash and none of the paths below begin with
     * one, so joining them gives exactly one separator: HOST followed by LOGIN gives the base plus
     * "cdUser/login". Adding a leading slash to a path or dropping this trailing slash would
     * produce a doubled or missing separator.
     */
    const val HOST = "https://api.service.example/CloudDevice/"

    //检测版本更新
    const val CHECK_UPDATE = "cdAppVersion/check"

    //获取云手机配置
    const val GET_PHONE_CONFIG = "api/cloud-phone/config/get"

    //登录
    const val LOGIN = "cdUser/login"

    //获取用户信息
    const val USER_INFO = "cdUser/info"

    //实名认证
    const val REAL_NAME_AUTH = "cdUser/verifyIdentity"

    /**
     * 实名认证 新版本
     * */
    const val REAL_NAME_VERIFY = "cdUser/verifyIdentityNew"

    //修改密码
    const val SET_PASSWORD = "cdUser/password/reset"

    //发送验证码
    const val SEND_CAPTCHA = "cdUser/sendCode"

    //获取图形验证码
    const val IMG_CAPTCHA = "cdUser/imageCode"

    //设备转移
    const val TRANSFER_DEVICE = "api/instance/transfer/execute"

    //设备转移记录
    const val TRANSFER_RECORD = "api/instance/transfer/records"

    //可转移设备列表
    const val TRANSFER_SELECTABLE = "api/instance/transfer/transferableDevices"


    //设备授权
    const val DEVICE_AUTH = "api/instance/share/batchAuth"

    //已授权设备列表
    const val AUTHORIZED_DEVICE = "api/instance/share/myReceivedDevices"


    //设备授权记录
    const val AUTH_RECORD = "api/instance/share/authPhoneGroup"

    //设备授权记录-某个设备
    const val AUTH_RECORD_PHONE = "api/instance/share/authDetail/"

    //授权详情
    const val DEVICE_AUTH_USER = "api/instance/share/deviceAuthUsers"

    //延长授权时间
    const val ADD_AUTH_TIME = "api/instance/share/extendAuthTime"

    //取消授权
    const val AUTH_CANCEL = "api/instance/share/cancelAuthById"

    //可授权设备列表
    const val AUTH_DEVICE_SELECTABLE = "api/instance/share/searchAuthorizableDevices"


    //获取腾讯非接入实例Access Token
    const val TENCENT_ACCESS_TOKEN = "tencent/cloud/createAccessToken"

    //腾讯截图
    const val TENCENT_SCREENSHOT = "tencent/cloud/createScreenshot"

    //执行命令
    const val TENCENT_COMMAND = "tencent/cloud/syncExecuteCommand/single"

    //重启
    const val TENCENT_REBOOT = "tencent/cloud/reboot"

    //还原
    const val TENCENT_RESET = "tencent/cloud/reset"

    //上传文件
    const val TENCENT_UPLOAD_FILE = "tencent/cloud/distributeFile"

    //安装app
    const val TENCENT_UPLOAD_APP = "tencent/cloud/installApp/single"

    //查询任务状态
    const val TENCENT_TASK_STATUS = "api/upload/progress/"

    //查询腾讯截图任务状态
    const val TENCENT_SCREENSHOT_TASK_STATUS = "tencent/cloud/describeTaskStatus"

    //阿里云批量开机连接
    const val ALI_START_TICKET = "aliyun/cloud/batchConnect"

    //阿里云断开连接
    const val ALI_DISCONNECT = "aliyun/cloud/disconnect"

    //阿里云重置任务
    const val ALI_RESET = "aliyun/cloud/reset"

    //阿里云重启
    const val ALI_RESTART = "aliyun/cloud/reboot"

    //阿里云任务状态
    const val ALI_TASK_STATUS = "aliyun/cloud/describeTask"


    //批量重置
    const val FZS_RESET = "fengzhushou/createBatchResetUserDeviceTask"

    //获取设备信息
    const val FZS_DEVICE_INFO = "fengzhushou/unityfzsInfo"

    //批量重启
    const val FZS_REBOOT = "fengzhushou/createBatchRestartUserDeviceTask"

    //批量Root
    const val FZS_ROOT = "fengzhushou/createBatchDeviceRootTask"

    //阿里云文件分发
    const val ALI_UPLOAD = "api/aliyun/file/uploadAndDispatch"

    //批量上传记录
    const val ALI_UPLOAD_RECORD = "api/aliyun/file/my/list"

    //清空批量上传记录
    const val ALI_UPLOAD_RECORD_CLEAR = "api/aliyun/file/my/clear"

    //阿里云批量任务下发
    const val ALI_BATCH_UPLOAD = "aliyun/cloud/uploadAndDispatch"

    //一键设备切换
    const val SYSTEM_SWITCH = "cdUser/oneClickSwitchDevice"

    //设置虚拟定位
    const val LOCATION = "cdUser/enableVirtualLocation"

    //切换隐私模式
    const val SWITCH_STATUS = "cdUser/switchMaskStatus"

    //变更设备分组
    const val CHANGE_GROUP = "cdUser/instanceGroupUpdate"

    //校验图形验证码
    const val CHECK_IMG_CAPTCHA = "cdUser/checkImageCode"

    //获取首页系统消息
    const val HOME_ACTIVITY = "cdFunction/activityMessage"

    //兑换码
    const val EXCHANGE = "cdUser/redeemCode"

    //我的兑换记录
    const val EXCHANGE_RECORD = "cdUser/enterpriseCodeByUser"

    //阿里云摇一摇
    const val SHAKE_IT = "aliyun/cloud/shake"


    //获取可升级云机列表
    const val CAN_UPGRADE_SPECS = "api/upgrade/specs/"

    //升级云机
    const val UPGRADE = "api/upgrade/do"

    //批量购买折扣
    const val BUY_NUM_DISCOUNT = "order/discount/compute"

    //兑换码可领取云机套餐
    const val REDEEM_CODE_PACKAGE = "cdUser/redeemCode/detail"

    /**
     * 代理商
     * */
    //申请Enterprise
    const val AGENT_APPLY = "cdEnterprise/apply"

    //代理商首页
    const val AGENT_HOME = "cdEnterprise/agentHome"

    //邀请用户列表
    const val AGENT_INVITE_USER_LIST = "cdEnterprise/inviteUserList"

    //邀请用户交易数据
    const val AGENT_INVITE_USER_ORDER_LIST = "cdEnterprise/inviteUserOrderList"
    //获取代理商推广二维码
    const val PROMOTE_APPLY_QRCODE = "cdFunction/KCode"
    //查询是否为代理商
    const val AGENT_STATUS = "cdEnterprise/checkStatus"

    //代理商推广数据
    const val AGENT_PROMOTION = "cdEnterprise/promoteData"
}
