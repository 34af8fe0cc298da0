// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.api.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/** Body of the test environment's CreateExperienceSession request. */
public class GameStartParam {
    @SerializedName("AppId")
    private final String appId;
    @SerializedName("ExperienceCode")
    private String gameCode;
    @SerializedName("UserId")
    private String userId;
    @SerializedName("HostUserId")
    private String hostUserId;
    @SerializedName("Role")
    private String role;

    public GameStartParam(String appId) {
        this.appId = appId;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setHostUserId(String hostUserId) {
        this.hostUserId = hostUserId;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
