package com.zallevan.client.config;

import java.util.Map;

public final class SdkInitConfig {

    /**
     *  sdk 初始化配置
     */
    private static ConfigItem sConfigItem = new ConfigItem();

    public static ConfigItem getConfigItem() {
        return sConfigItem;
    }

    /**
     * SDK 初始化配置参数
     */
    public static class ConfigItem {

        /**
         * 渠道名
         */
        public String channel;
        //ELK FireShield数据埋点OR策略
        public String elkWhiteListKeys;
        //埋点开关开启-需要上传http 超时事件
        public boolean isEnableFireShieldCollect;
        //埋点开关开启-需要策略检查http 超时事件
        public boolean isEnableFireShieldStrategyCheck;
        /**
         * Null unless set. Readers must handle a missing tenant.
         */
        public FireShieldTenantInfo fireShieldTenantInfo;
        //其他多语言版本号 eg:2023110901
        public String t18nLanguagePkgVersionCode;
        //连续重复出现多次同一种 特定错误码后，清理缓存并重试
        public int errMaxTimesClearCache = 3;
        //清理响应错误码里的缓存数据 eg:0xL0009,0xL0006,0xL0001
        public String[] errCodeAutoRetryArray;
        // 清理缓存类型映射表  eg:{“0xL0009“:3,"0xL0001":1}
        public Map<String, Integer> errCodeForceClearCache;
        //是否再拉起游戏之前调用安装黑名单
        public boolean isEnableCallInstallBlackList;

        /**
         * 是否强制清除缓存
         */
        public boolean isForceClearCache = false;
        /**
         * http api 访问超时
         */
        public int httpTimeout = 5000;
        public int httpReadTimeout = 5000;

        /**
         * Unit not stated here. The neighbouring intervals are in milliseconds.
         */
        public int httpStartLoopInterval = 500;
        /**
         * httpApi轮询间隔，毫秒(ms)
         */
        public int httpApiLoopInterval = 1000;
        /**
         * httpApi失败之后重试时间
         */
        public int httpApiFailRetryInterval = 500;
        /**
         * httpApi失败之后重试次数
         */
        public int httpApiFailRetryMaxCount = 2;

        /**
         * 起拉 Pad 云游戏 API 获取结果的轮询次数，默认5次
         */
        public int httpApiLoopRetryMaxCount = 5;

        /**
         * 起拉 12 代实例的轮询次数，默认10次
         */
        public int httpApiReqCloudGameLoopRetryMaxCount = 10;

        /**
         * 热更新轮询 Pad 云游戏 API 获取结果失败之后重试次数
         */
        public int httpApiHotFixFailRetryMaxCount = 2;
        /**
         * 热更新轮询 Pad 云游戏 API 获取结果失败之后重试间隔
         */
        public int httpApiHotFixFailRetryInterval = 1000;
        /**
         * Wss 上传文件失败重试次数
         */
        public int wssUploadFileRetryCount = 2;
        /**
         * Wss 上传文件失败重试间隔
         */
        public int wssUploadFileRetryInterval = 1500;

        /**
         * webSocket重连次数
         */
        public int retryConnectionMaxCount = 1;

        /**
         * 上传重试次数，默认 3 次
         */
        public int uploadRetryCount = 3;

        /**
         * 上传重试间隔，默认 3s
         */
        public long uploadRetryDelayed = 3000;

        /**
         * 上传文件超时时间
         */
        public long uploadFileTimeoutPeriod = 2*60*1000L;

        /**
         * apk 文件压缩大小 与apk size 比例，如果不在此范围内的上传失败
         *  文件大小 / apk size < uploadApkSizeRatio
         */
        public float uploadApkSizeRatio = 3.0f;
        /**
         * 普通文件 与apk size 比例，如果不在此范围内的上传失败
         *  文件大小 / apk size < uploadFileSizeRatio
         */
        public float uploadFileSizeRatio = 1.0f;

        /**
         * 云端最小可用存储空间 500M
         */
        public long uploadMinimumAvailableStorage = 500*1024*1024;

        /**
         * Paired with the retry count below: one retry, 500 apart.
         */
        public int httpApiGetNewWorkerDomainFailRetryInterval = 500;

        /**
         * 获取新云端失败重试次数，配置为 1
         */
        public int httpApiGetNewWorkerDomainFailRetryMaxCount = 1;

        /**
         * 连接 BakTopDomain 次数，超过 2 次后，直接通知上层拉起失败，提示手动点击重试
         */
        public int cbTopDomainNameUnavailableLimitCount = 2;

        /**
         * 启动定时任务每N秒检测是否云主机存活，单位ms
         */
        public int msgKeepDevicesAliveInterval = 5000;

        /**
         * 启动定时任务每N秒检测异常云主机是否存活，单位ms
         */
        public int msgTryKeepErrorDevicesAliveInterval = 8000;

        //默认-1不需要配置
        public int mtuUdp = -1;

        //备份域名（加密）
        public  String bakTopDomainNameEncrypted;


    }

    /**
     * Plain value holder. Every field is null until the caller fills it.
     */
    public static class FireShieldTenantInfo {
        public String appKey;
        public String appLicenseId;
        public String bodySignKey;
        public String serverToken;
        public String tenantId;
    }

}
