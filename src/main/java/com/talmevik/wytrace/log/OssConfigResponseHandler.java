/*
 * Turns the reply to the configuration request into a call to the fetcher's listener: code 0 with
 * the parsed result on success, otherwise a code taken from failureCount and a null result.
 */
package com.talmevik.wytrace.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OSS配置文件监听类
 */
public final class OssConfigResponseHandler implements Callback {
    public final OssConfigFetcher fetcher;

    public OssConfigResponseHandler(OssConfigFetcher owner) {
        fetcher = owner;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("GetOssConfig", "request failed: " + e.getMessage());
        // Here the flag is cleared before the listener runs, while onResponse clears it only after
        // the listener returns.
        fetcher.requesting.set(false);
        if (fetcher.callback != null) {
            fetcher.callback.onConfigFetched(fetcher.failureCount++, "获取OSS配置失败", null);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String body = response.body() != null ? response.body().string() : "";
            OssConfigFetcher.OssConfigResult result = new OssConfigFetcher.OssConfigResult();
            // Both a successful parse and Message equal to success are needed; if either fails,
            // the null-result path is taken.
            if (OssConfigFetcher.parseConfig(body, result) && result.success) {
                Log.i("GetOssConfig", "Success: RequestId: " + result.requestId);
                if (fetcher.callback != null) {
                    fetcher.callback.onConfigFetched(0, "获取OSS配置成功", result);
                }
            } else {
                Log.w("GetOssConfig", "解析失败！");
                if (fetcher.callback != null) {
                    fetcher.callback.onConfigFetched(fetcher.failureCount++, "解析OSS配置失败", null);
                }
            }
        } catch (Exception e) {
            Log.e("GetOssConfig", "Parse error: " + e.getMessage(), e);
            if (fetcher.callback != null) {
                fetcher.callback.onConfigFetched(fetcher.failureCount++, "解析OSS配置异常", null);
            }
        } finally {
            // finally clears the flag after every response, including when the listener throws, so
            // the next request can be sent.
            fetcher.requesting.set(false);
        }
    }
}
