// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.impl;

import android.util.Pair;

import com.tencent.tcr.sdk.api.TcrCode;

/** A seat change's server code (1001 to 1006) as the API's error code and message. */
public final class SeatCodeMapper {
    private SeatCodeMapper() {
    }

    public static Pair<Integer, String> toPair(int code) {
        switch (code) {
            case 1001:
                return new Pair<>(TcrCode.MULTI_PLAYER_INVALID_SEAT_INDEX, "Invalid seat index.");
            case 1002:
                return new Pair<>(TcrCode.MULTI_PLAYER_NO_AUTHORIZED, "Only the host user can change seats.");
            case 1003:
                return new Pair<>(TcrCode.MULTI_PLAYER_NO_SUCH_ROLE, "No such role.");
            case 1004:
                return new Pair<>(TcrCode.MULTI_PLAYER_NO_SUCH_USER, "No such user, wrong userId.");
            case 1005:
                return new Pair<>(TcrCode.MULTI_PLAYER_ASSIGN_SEAT_FAILED, "Assigning the seat failed.");
            case 1006:
                return new Pair<>(TcrCode.MULTI_PLAYER_IGNORED_HOST_SUBMIT, "The host's own request is ignored.");
            default:
                return new Pair<>(TcrCode.ERR_UNKNOWN, "Unknown error.");
        }
    }
}
