/*
 * Holds one cloud phone's id, ticket and display name, plus the stream view and ADB shell attached
 * to it; the pool item reads the id, ticket and name when it builds a thumbnail session.
 */
package com.belmetor.cloudphone.aliyun;

import com.aliyun.wuying.aspsdk.aspengine.ui.AspAdbShell;
import com.aliyun.wuying.aspsdk.aspengine.ui.StreamView;

public class CloudPhone {
    private String id;
    private String ticket;
    private String name;
    private StreamView mStreamView = null;
    private AspAdbShell mAdbShell = null;

    public CloudPhone(String id, String ticket, String name) {
        this.id = id;
        this.ticket = ticket;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getTicket() {
        return ticket;
    }

    public String getName() {
        return name;
    }

    /**
     * Replaces only the three identity fields; the attached stream view and ADB shell keep their
     * current values.
     */
    public void update(CloudPhone newParam) {
        this.id = newParam.id;
        this.ticket = newParam.ticket;
        this.name = newParam.name;
    }

    /**
     * 设置串流视图
     */
    public void setStreamView(StreamView streamView) {
        this.mStreamView = streamView;
    }

    /**
     * 获取串流视图
     */
    public StreamView getStreamView() {
        return mStreamView;
    }

    /**
     * 设置ADB段
     */
    public void setAdbShell(AspAdbShell adbShell) {
        this.mAdbShell = adbShell;
    }

    /**
     * 获取ADB段
     */
    public AspAdbShell getAdbShell() {
        return mAdbShell;
    }
}
