// Stand-in for the private pay library's WeChat order entity (com.kedang.paylib.wxpay), which no
// registry serves: only the members this app calls.
//
// fromJson reads the order body with Gson, under the names of WeChat's app-pay parameters:
// appid, partnerid, prepayid, package, noncestr, timestamp, sign.
package com.kedang.paylib.wxpay;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class WxPayEntity {

    @SerializedName("appid")
    String appId;
    @SerializedName("partnerid")
    String partnerId;
    @SerializedName("prepayid")
    String prepayId;
    @SerializedName("package")
    String packageValue;
    @SerializedName("noncestr")
    String nonceStr;
    @SerializedName("timestamp")
    String timeStamp;
    @SerializedName("sign")
    String sign;

    public static WxPayEntity fromJson(String json) {
        return new Gson().fromJson(json, WxPayEntity.class);
    }

    @Override
    public String toString() {
        return "WxPayEntity{appId=" + appId + ", partnerId=" + partnerId + ", prepayId=" + prepayId
                + ", packageValue=" + packageValue + ", nonceStr=" + nonceStr
                + ", timeStamp=" + timeStamp + ", sign=" + sign + "}";
    }
}
