// Stand-in for drake Net (com.drake.net), which no registry serves: only the members this app calls.
package com.drake.net.request;

import com.drake.net.NetConfig;
import com.drake.net.convert.NetConverter;
import java.util.ArrayList;
import java.util.List;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One request under construction. Written in Java so that Kotlin callers can use both
 * {@code request.path = p} and {@code request.setPath(p)}.
 * <p>
 * A relative path is appended to {@link NetConfig#getHost()}. Parameters go to the query for
 * GET and to a form body otherwise.
 */
public abstract class BaseRequest {
    private String path;
    private Object group;
    private Method method = Method.GET;
    private final Request.Builder okHttpRequest = new Request.Builder();
    private final OkHttpClient okHttpClient = NetConfig.INSTANCE.getOkHttpClient();
    /** name/value pairs in the order given */
    protected final List<String[]> params = new ArrayList<>();

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The group a request belongs to (the app passes its scope's CoroutineExceptionHandler). */
    public Object getGroup() {
        return group;
    }

    public void setGroup(Object group) {
        this.group = group;
    }

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public void tag(Object tag) {
        okHttpRequest.tag(tag);
    }

    /** A null value adds nothing. */
    public void addHeader(String name, String value) {
        if (value != null) okHttpRequest.addHeader(name, value);
    }

    public Request.Builder getOkHttpRequest() {
        return okHttpRequest;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** A null value adds nothing. */
    public void param(String name, String value) {
        if (value != null) params.add(new String[] {name, value});
    }

    public void param(String name, Number value) {
        param(name, value == null ? null : value.toString());
    }

    public void param(String name, Boolean value) {
        param(name, value == null ? null : value.toString());
    }

    /** Builds the OkHttp request: URL, method, body, and the converter as a tag. */
    public Request buildRequest() {
        HttpUrl.Builder url = HttpUrl.get(absoluteUrl()).newBuilder();
        RequestBody body = null;
        if (method == Method.GET) {
            for (String[] p : params) url.addQueryParameter(p[0], p[1]);
        } else {
            body = requestBody();
        }
        okHttpRequest.url(url.build());
        okHttpRequest.method(method.name(), body);
        okHttpRequest.tag(NetConverter.class, NetConfig.INSTANCE.getConverter());
        return okHttpRequest.build();
    }

    /** The body of a non-GET request: by default the parameters as a form. */
    protected RequestBody requestBody() {
        FormBody.Builder form = new FormBody.Builder();
        for (String[] p : params) form.add(p[0], p[1]);
        return form.build();
    }

    private String absoluteUrl() {
        String host = NetConfig.INSTANCE.getHost();
        if (path == null) return host;
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        return host + path;
    }
}
