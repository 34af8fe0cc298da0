/*
 * Holds access-point data: a list of entries, each giving a zone, its instance IDs and the
 * operator, signaling and WebRTC addresses for reaching them.
 */
package com.tencent.tcr.sdk.api.data;

import java.util.List;

public class AccessInfo {
    /**
     * Can be null when nothing has set it; toString then prints "AccessInfo=null".
     */
    public List<AccessInfoItem> AccessInfo;

    @Override
    public String toString() {
        return "AccessInfo{" +
                "AccessInfo=" + AccessInfo +
                '}';
    }

    /**
     * Plain string and list fields with no validation; any of them can be null.
     */
    public static class AccessInfoItem {
        // 可用区信息
        public String Zone;
        // 实例ID
        public List<String> InstanceIds;
        // 运营商地址
        public String OperatorAddress;
        // websocket信令服务
        public String WebSocketAddress;
        // websocket安全信令服务
        public String WebSocketSecureAddress;
        // webrtc服务
        public String WebRTCAddress;

        @Override
        public String toString() {
            return "AccessInfoItem{" +
                    "Zone='" + Zone + '\'' +
                    ", InstanceIds=" + InstanceIds +
                    ", OperatorAddress='" + OperatorAddress + '\'' +
                    ", WebSocketAddress='" + WebSocketAddress + '\'' +
                    ", WebSocketSecureAddress='" + WebSocketSecureAddress + '\'' +
                    ", WebRTCAddress='" + WebRTCAddress + '\'' +
                    '}';
        }
    }
}
