// Stand-in for drake Net (com.drake.net), which no registry serves: only the members this app calls.
package com.drake.net.request;

import com.drake.net.component.Progress;
import com.drake.net.interfaces.ProgressListener;
import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A request with a body (POST by default): a JSON body set by {@code json(...)}, else the
 * parameters as a form, or as a multipart form once a file is added.
 */
public class BodyRequest extends BaseRequest {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private String json;
    private final List<Object[]> files = new ArrayList<>();
    private final List<ProgressListener> uploadListeners = new ArrayList<>();

    public BodyRequest() {
        setMethod(Method.POST);
    }

    /** The body becomes a JSON object of these pairs (lists, arrays and maps nest as JSON). */
    @SafeVarargs
    public final void json(Pair<String, ?>... body) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Pair<String, ?> pair : body) map.put(pair.getFirst(), pair.getSecond());
        json = new JSONObject(map).toString();
    }

    /** The body becomes a JSON object of this map. */
    public void json(Map<String, ?> body) {
        json = new JSONObject(body).toString();
    }

    /** The body becomes this JSON array. */
    public void json(JSONArray body) {
        json = body.toString();
    }

    /** Adds a file part named after the file. */
    public void param(String name, File file) {
        param(name, file.getName(), file);
    }

    /** Adds a file part under the given file name (the file's own name if null). */
    public void param(String name, String fileName, File file) {
        files.add(new Object[] {name, fileName != null ? fileName : file.getName(), file});
    }

    /** The listener hears how many body bytes have been written. */
    public void addUploadListener(ProgressListener listener) {
        uploadListeners.add(listener);
    }

    @Override
    protected RequestBody requestBody() {
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(json, JSON);
        } else if (!files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] p : params) multipart.addFormDataPart(p[0], p[1]);
            for (Object[] f : files) {
                String fileName = (String) f[1];
                String type = URLConnection.guessContentTypeFromName(fileName);
                MediaType mediaType = MediaType.get(type != null ? type : "application/octet-stream");
                multipart.addFormDataPart((String) f[0], fileName, RequestBody.create((File) f[2], mediaType));
            }
            body = multipart.build();
        } else {
            body = super.requestBody();
        }
        return uploadListeners.isEmpty() ? body : new ProgressBody(body, uploadListeners);
    }

    /** Passes the body through, telling the listeners about every chunk written. */
    private static final class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final List<ProgressListener> listeners;

        ProgressBody(RequestBody body, List<ProgressListener> listeners) {
            this.body = body;
            this.listeners = listeners;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    Progress progress = new Progress(written, total);
                    for (ProgressListener listener : listeners) listener.onProgress(progress);
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
