// Stand-in for OkGo's request base (com.lzy.okgo.request.base.Request): keeps url, headers, parameters, tag
// and retry count, and execute() runs the call on okhttp3, answering the callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected String url;
    protected Object tag;
    /**
     * Starts at 0 here, so a failed call is not tried again unless retryCount is called; in the
     * library a request starts from OkGo's global retry count, which is 3 unless changed.
     */
    protected int retryCount;
    protected final Headers.Builder headers = new Headers.Builder();
    protected final LinkedHashMap<String, List<String>> params = new LinkedHashMap<>();

    /**
     * The library's constructor also copies OkGo's common headers and common parameters into each
     * request; this stub has none to copy, so only what the caller sets is sent.
     */
    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Times a failed call (no answer from the host) is tried again. */
    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    /** Adds a parameter; a same-named one is replaced unless isReplace is given as false. */
    public R params(String key, String value, boolean... isReplace) {
        boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
        List<String> values = params.get(key);
        if (values == null || replace) {
            values = new ArrayList<>();
            params.put(key, values);
        }
        values.add(value);
        return (R) this;
    }

    protected abstract okhttp3.Request generateRequest();

    protected okhttp3.Request.Builder requestBuilder(String requestUrl) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(requestUrl).headers(headers.build());
        if (tag != null) {
            builder.tag(tag);
        }
        return builder;
    }

    /** The url with the parameters added as its query. */
    protected String urlWithParams() {
        okhttp3.HttpUrl parsed = okhttp3.HttpUrl.parse(url);
        if (parsed == null || params.isEmpty()) {
            return url;
        }
        okhttp3.HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            for (String value : entry.getValue()) {
                builder.addQueryParameter(entry.getKey(), value);
            }
        }
        return builder.build().toString();
    }

    /** Runs the call; a 404 or 5xx answer, a failed conversion or no answer at all goes to onError. */
    public void execute(final Callback<T> callback) {
        final okhttp3.Request request;
        try {
            request = generateRequest();
        } catch (RuntimeException e) {
            MAIN.post(() -> callback.onError(Response.<T>error(null, e)));
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            private int tries;

            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled() && tries < retryCount) {
                    tries++;
                    call.clone().enqueue(this);
                    return;
                }
                MAIN.post(() -> callback.onError(Response.<T>error(null, e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                int code = response.code();
                if (code == 404 || code >= 500) {
                    response.close();
                    IOException e = new IOException("network error! http response code is 404 or 5xx!");
                    MAIN.post(() -> callback.onError(Response.<T>error(response, e)));
                    return;
                }
                try {
                    T body = callback.convertResponse(response);
                    MAIN.post(() -> callback.onSuccess(Response.success(body, response)));
                } catch (Throwable t) {
                    MAIN.post(() -> callback.onError(Response.<T>error(response, t)));
                } finally {
                    response.close();
                }
            }
        });
    }
}
