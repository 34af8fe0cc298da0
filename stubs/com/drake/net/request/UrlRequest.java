// Stand-in for drake Net (com.drake.net), which no registry serves: only the members this app calls.
package com.drake.net.request;

/** A request whose parameters go to the URL query (GET by default). */
public class UrlRequest extends BaseRequest {
    public UrlRequest() {
        setMethod(Method.GET);
    }
}
