/*
 * Follows HTTP 302 redirects for string requests by queueing a new request at the Location
 * address. Each RedirectRequest wraps the caller's error listener. On an error it first tries
 * handleRedirect with the failed response, and reports the error only if no redirect was issued.
 * The new request keeps the same queue, method and listeners, so a further 302 is handled the same
 * way.
 */
package com.tencent.tcr.sdk.plugin.network;

import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.tencent.component.utils.LogUtils;

import java.util.Locale;

public class RedirectRequest extends StringRequest {

    /**
     * 若响应为302且带有Location头，则向新地址重新发起请求。
     *
     * @return 是否已处理重定向
     */
    public static boolean handleRedirect(
        RequestQueue queue,
        int method,
        NetworkResponse response,
        String url,
        Response.Listener<String> listener,
        Response.ErrorListener errorListener
    ) {
        // With no response, a status other than 302, or no headers, there is nothing to follow,
        // and the false result makes the caller report the error.
        if (response == null || response.statusCode != 302 || response.allHeaders == null) {
            return false;
        }
        for (Header header : response.allHeaders) {
            // The name match ignores case. The first matching header wins.
            if (header.getName().equalsIgnoreCase("Location")) {
                String redirectUrl = header.getValue();
                LogUtils.d(
                    "RedirectStringRequest",
                    String.format(Locale.ENGLISH, "redirect to:%s old url:%s ", redirectUrl, url)
                );
                // The same listener and error listener are passed on, so the caller's listener
                // gets the response from the final hop.
                queue.add(new RedirectRequest(queue, method, redirectUrl, listener, errorListener));
                return true;
            }
        }
        return false;
    }

    public RedirectRequest(
        final RequestQueue queue,
        int method,
        final String url,
        final Response.Listener<String> listener,
        final Response.ErrorListener errorListener
    ) {
        super(method, url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (!handleRedirect(queue, method, volleyError.networkResponse, url, listener, errorListener)) {
                    errorListener.onErrorResponse(volleyError);
                }
            }
        });
        // Caching is off, so Volley's cache neither serves nor stores these responses.
        setShouldCache(false);
    }
}
