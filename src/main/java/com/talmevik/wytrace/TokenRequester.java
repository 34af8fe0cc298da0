/*
 * Fetches upload credentials and the log destination for TraceManager. requestToken posts a form
 * through OkHttp asynchronously, and the requesting flag allows one call in flight at a time. On
 * the callback thread, parseTokenResponse fills a TokenResponse from the JSON body, and a
 * successful one goes to the listener's onSuccess before lastRefreshTime is set. Every failure
 * path clears the listener's tokenResponse, including a call made while another is in flight. The
 * listener is cast to TraceManager, so it must be one.
 */
package com.talmevik.wytrace;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class TokenRequester {
  private static final String TAG = "TraceManager";

  /**
   * A marker with no methods; callers cast the listener to TraceManager to reach its fields and
   * onSuccess.
   */
  public interface TokenListener {}

  /**
   * Filled field by field by parseTokenResponse. success mirrors the response's Success flag and
   * is checked again before the token is used.
   */
  public static final class TokenResponse {
    public String requestId;
    public StsToken stsToken;
    public SlsInfo slsInfo;
    public boolean success;

    public static final class StsToken {
      public String accessKeyId;
      public String accessKeySecret;
      public String securityToken;
    }

    public static final class SlsInfo {
      public String serverUrl;
      public String project;
      public String logStore;
    }
  }

  /**
   * True while a request is outstanding. It is claimed on entry and cleared in both OkHttp
   * callbacks.
   */
  public final AtomicBoolean requesting = new AtomicBoolean(false);
  public final OkHttpClient httpClient = new OkHttpClient.Builder().build();
  /**
   * Made once per requester and sent as Uuid with every token request; TraceManager also stamps it
   * into each log record.
   */
  public final String uuid = UUID.randomUUID().toString();
  /**
   * Epoch millis of the last successful fetch. It stays 0 until then, so the producer callback's
   * one-day check fails before the first success.
   */
  public long lastRefreshTime = 0;
  public TokenListener listener;

  /** 发起Token请求，成功时回调 */
  public final void requestToken() {
    // getAndSet checks and claims the flag in one atomic step, so two concurrent callers cannot
    // both start a request. The caller that loses returns after clearing the cached token
    // response.
    if (requesting.getAndSet(true)) {
      Log.i(TAG, "requestToken: isTokenRequesting");
      if (listener != null) {
        TraceManager manager = (TraceManager) listener;
        Log.i(TAG, "onFailure");
        manager.tokenResponse = null;
      }
      return;
    }

    Log.i(TAG, "requestToken: Starting...");

    FormBody.Builder builder = new FormBody.Builder();
    builder.add("Format", "json");
    builder.add("Version", "2021-04-20");
    builder.add("product", "wyota");
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
    // With the GMT zone, the literal Z suffix in the pattern matches the actual offset.
    sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
    String timeStamp = sdf.format(new Date());
    builder.add("Timestamp", timeStamp);
    builder.add("Action", "GetTerminalReportToken");
    builder.add("Uuid", uuid);
    builder.add("NetworkType", "internet");

    FormBody body = builder.build();
    Request request = new Request.Builder().url("https://wyota.cn-hangzhou.aliyuncs.com")
        .post(body)
        .build();

    // enqueue returns at once; the callbacks run on an OkHttp worker thread, so listener state is
    // written off the caller's thread.
    httpClient.newCall(request)
        .enqueue(
          new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
              Log.e(TAG, "jdoe request failed: " + e.getMessage());
              // Clearing the flag here lets the next requestToken call try again.
              requesting.set(false);
              if (listener != null) {
                TraceManager manager = (TraceManager) listener;
                Log.i(TAG, "onFailure");
                manager.tokenResponse = null;
              }
            }

            @Override
            public void onResponse(Call call, Response response) {
              try {
                // A missing body becomes an empty string, which fails parsing and takes the
                // failure branch.
                String respStr = response.body() != null ? response.body().string() : "";
                TokenResponse tokenResponse = new TokenResponse();

                if (parseTokenResponse(respStr, tokenResponse) && tokenResponse.success) {
                  Log.i(TAG, "Success RequestId: " + tokenResponse.requestId);
                  // onSuccess runs before lastRefreshTime is updated, so anything it triggers
                  // still sees the previous refresh time.
                  if (listener != null) ((TraceManager) listener).onSuccess(tokenResponse);
                  lastRefreshTime = System.currentTimeMillis();
                } else {
                  Log.w(TAG, "解析失败！");
                  if (listener != null) {
                    TraceManager manager = (TraceManager) listener;
                    Log.i(TAG, "onFailure");
                    manager.tokenResponse = null;
                  }
                }
              } catch (Exception e) {
                Log.e(TAG, "Parse error: " + e.getMessage(), e);
                if (listener != null) {
                  TraceManager manager = (TraceManager) listener;
                  Log.i(TAG, "onFailure");
                  manager.tokenResponse = null;
                }
              } finally {
                // The flag is cleared whether parsing succeeded, failed or threw.
                requesting.set(false);
              }
            }
          });
  }


  /**
   * A missing Success key counts as false.
   */
  public static boolean isSuccess(JsonObject root) {
    return root.has("Success") && root.get("Success").getAsBoolean();
  }

  /** 解析TokenResponse */
  public static boolean parseTokenResponse(String json, TokenResponse tokenResponse) {
    try {
      JsonObject root = JsonParser.parseString(json).getAsJsonObject();

      if (!root.has("Code") || !root.has("Data")) {
        Log.w(TAG, "Invalid JSON: missing Code or Data");
        return false;
      }

      String code = root.get("Code").getAsString();
      tokenResponse.requestId =
          root.has("RequestId") ? root.get("RequestId").getAsString() : "unknown";
      tokenResponse.success = isSuccess(root);

      JsonObject data = root.getAsJsonObject("Data");
      if (!data.has("StsToken")) {
        Log.w(TAG, "Missing StsToken in Data");
        return false;
      }

      JsonObject stsToken = data.getAsJsonObject("StsToken");
      tokenResponse.stsToken = new TokenResponse.StsToken();
      tokenResponse.stsToken.accessKeyId =
          stsToken.has("AccessKeyId") ? stsToken.get("AccessKeyId").getAsString() : "";
      tokenResponse.stsToken.accessKeySecret =
          stsToken.has("AccessKeySecret") ? stsToken.get("AccessKeySecret").getAsString() : "";
      tokenResponse.stsToken.securityToken =
          stsToken.has("SecurityToken") ? stsToken.get("SecurityToken").getAsString() : "";
      String expiration =
          stsToken.has("Expiration") ? stsToken.get("Expiration").getAsString() : "";

      // Both branches set slsInfo, so it is never null after a true return; without TraceSlsInfo
      // its fields stay null.
      if (stsToken.has("TraceSlsInfo")) {
        JsonObject traceSlsInfo = stsToken.getAsJsonObject("TraceSlsInfo");
        tokenResponse.slsInfo = new TokenResponse.SlsInfo();
        tokenResponse.slsInfo.project =
            traceSlsInfo.has("Project") ? traceSlsInfo.get("Project").getAsString() : "";
        tokenResponse.slsInfo.logStore =
            traceSlsInfo.has("LogStore") ? traceSlsInfo.get("LogStore").getAsString() : "";
        String logStorePath =
            traceSlsInfo.has("LogStorePath") ? traceSlsInfo.get("LogStorePath").getAsString() : "";
        String logStoreUrl =
            traceSlsInfo.has("LogStoreUrl") ? traceSlsInfo.get("LogStoreUrl").getAsString() : "";
        tokenResponse.slsInfo.serverUrl =
            traceSlsInfo.has("ServerUrl") ? traceSlsInfo.get("ServerUrl").getAsString() : "";
      } else {
        tokenResponse.slsInfo = new TokenResponse.SlsInfo();
      }
      return true;

    } catch (Exception e) {
      Log.e(TAG, "JSON parse error: " + e.getMessage(), e);
      return false;
    }
  }
}
