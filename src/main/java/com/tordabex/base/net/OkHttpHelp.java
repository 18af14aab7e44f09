/*
 * Builds and sends every server request through one lazily created OkHttpClient. Each public send
 * method reaches enqueue, which calls init first, so callers need no set-up step. The URL gets the
 * device params from AppDataInstance, and a GET body becomes extra query params. The Authorization
 * header comes from the token saved in AppConfig, and the call runs asynchronously with the given
 * BaseCallback. The client is static state shared by all calls.
 */
package com.tordabex.base.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tordabex.base.AppConfig;
import com.tordabex.bean.AppDataInfoBean;
import com.tordabex.bean.TokenBean;
import com.tordabex.utils.AppDataInstance;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The app's HTTP client. Every request carries the common params in its query and the saved token
 * in the Authorization header; the body is the caller's JSON string. The answer goes to the
 * BaseCallback, which reports on the main thread.
 */
public class OkHttpHelp {

    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");

    /**
     * Null until init runs; after that one client, with its timeouts and connection pool, serves
     * every request.
     */
    private static OkHttpClient client;

    /**
     * Synchronized, so two threads arriving at once build only one client; once it exists, later
     * calls return without change.
     */
    public static synchronized void init() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
    }

    /**
     * Device and app facts sent with every request: package, version, channel, device ids, model.
     */
    public static Map<String, String> getCommonParams() {
        // Read anew for each request, so the query always reflects the current AppDataInstance
        // values.
        AppDataInfoBean info = AppDataInstance.getInstance();
        Map<String, String> params = new HashMap<>();
        // nonNull turns a missing value into an empty string, so all eight keys are present in
        // every query.
        params.put("pkg", nonNull(info.AppPackageName));
        params.put("av", nonNull(info.AppVersionName));
        params.put("c", nonNull(info.ChannelName));
        params.put("udid", nonNull(info.UUID));
        params.put("aid", nonNull(info.AndroidId));
        params.put("oaid", nonNull(info.OAID));
        params.put("model", nonNull(info.SystemModel));
        params.put("os", "android");
        return params;
    }

    /**
     * post, postJson, postWithType, postRequest and request all send a POST with the string as its
     * body; only their names differ.
     */
    public static void post(String url, String params, BaseCallback callback) {
        enqueue(url, params, true, callback);
    }

    public static void postJson(String url, String json, BaseCallback callback) {
        enqueue(url, json, true, callback);
    }

    public static void postWithType(String url, String json, BaseCallback callback) {
        enqueue(url, json, true, callback);
    }

    public static void postRequest(String url, String json, BaseCallback callback) {
        enqueue(url, json, true, callback);
    }

    public static void request(String url, String json, BaseCallback callback) {
        enqueue(url, json, true, callback);
    }

    /**
     * A non-empty JSON object in params is sent as query parameters.
     */
    public static void get(String url, String params, BaseCallback callback) {
        // The params string must be JSON object text, since enqueue parses it with
        // JSON.parseObject and walks its keys.
        enqueue(url, params, false, callback);
    }

    private static void enqueue(String url, String body, boolean post, BaseCallback callback) {
        init();
        // HttpUrl.get throws IllegalArgumentException for a malformed URL, on the caller's thread,
        // before anything is queued.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : getCommonParams().entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        // Only GET copies the body into the query; a POST sends it unchanged. For example, a GET
        // with {"page":2} gets page=2 added after the common params.
        if (!post && !TextUtils.isEmpty(body)) {
            JSONObject query = JSON.parseObject(body);
            for (String key : query.keySet()) {
                urlBuilder.addQueryParameter(key, query.getString(key));
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        // With access token abc and no token type the header is "Bearer abc"; with no access token
        // the header is left off.
        TokenBean token = AppConfig.getToken();
        if (!TextUtils.isEmpty(token.getAccessToken())) {
            builder.header("Authorization", (TextUtils.isEmpty(token.getTokenType()) ? "Bearer" : token.getTokenType())
                    + " " + token.getAccessToken());
        }
        if (post) {
            // A null body is sent as an empty JSON-typed body.
            builder.post(RequestBody.create(JSON_TYPE, body == null ? "" : body));
        } else {
            builder.get();
        }
        // Returns at once; OkHttp calls the callback on its own thread, and the callback moves the
        // result to the main thread.
        client.newCall(builder.build()).enqueue(callback);
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
