/*
 * Handles each send result from the log producer for one TraceManager. Unauthorized or
 * invalid-parameter results add to failureCount and start credential recovery, and any other
 * result resets the count to 0.
 */
package com.talmevik.wytrace;

import android.util.Log;

import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerResult;

public final class LogProducerCallbackImpl implements LogProducerCallback {
  public final TraceManager mTrace;

  public LogProducerCallbackImpl(TraceManager trace) {
    mTrace = trace;
  }

  @Override
  public void onCall(int code, String requestId, String message, int rawSize, int compressedSize) {
    LogProducerResult result = LogProducerResult.fromInt(code);
    if (LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED == result
        || LogProducerResult.LOG_PRODUCER_PARAMETERS_INVALID == result) {
      Log.i("TraceManager", "LogProducerCallback fail to requestToken " + false);
      mTrace.failureCount += 1;
      // The requester is created here as well, in case no log or context has created it yet.
      if (mTrace.tokenHelper == null) {
        mTrace.tokenHelper = new TokenRequester();
        mTrace.tokenHelper.listener = mTrace;
        mTrace.tokenHelper.requestToken(); // 异步！
      }
      // token 获取未满一天且失败次数不超过5次时，只重置 accessKey
      if (System.currentTimeMillis() - mTrace.tokenHelper.lastRefreshTime < 86400000L) {
        TokenRequester.TokenResponse tokenResponse = mTrace.tokenResponse;
        // If the last refresh was under a day ago and a token is cached, failures 1 to 5 reapply
        // the cached keys and reschedule the flush. The sixth falls through, resets the count to 0
        // and asks for a new token.
        if (tokenResponse != null && mTrace.failureCount <= 5) {
          String accessKeyId = tokenResponse.stsToken.accessKeyId;
          String accessKeySecret = tokenResponse.stsToken.accessKeySecret;
          String securityToken = tokenResponse.stsToken.securityToken;
          Log.i("TraceManager", "updateAccessKey");
          // A null or empty security token means a plain key id and secret are used; otherwise all
          // three values are applied together.
          if (securityToken == null || "".equals(securityToken)) {
            mTrace.config.setAccessKeyId(accessKeyId);
            mTrace.config.setAccessKeySecret(accessKeySecret);
          } else {
            mTrace.config.resetSecurityToken(accessKeyId, accessKeySecret, securityToken);
          }
          mTrace.flushPendingLogs();
          return;
        }
      }
      mTrace.failureCount = 0;
      if (mTrace.tokenHelper == null) {
        mTrace.tokenHelper = new TokenRequester();
        mTrace.tokenHelper.listener = mTrace;
        mTrace.tokenHelper.requestToken(); // 异步！
      }
      mTrace.tokenHelper.requestToken(); // 异步！
    } else {
      mTrace.failureCount = 0;
    }
  }
}
