package com.tordabex.base.net;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Turns an OkHttp answer into a BaseBean and hands it to the BaseInterface on the main thread:
 * error 0 goes to onSuccess, any other error to onError(error, message). A failed call goes to
 * onError(-1, reason), an HTTP failure to onError(http code, reason).
 */
public class BaseCallback implements Callback {

    public interface BaseInterface {
        void onSuccess(BaseBean baseBean);

        void onError(int code, @Nullable String msg);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final BaseInterface baseInterface;

    public BaseCallback(BaseInterface baseInterface) {
        this.baseInterface = baseInterface;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        postError(-1, e.getMessage());
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        try {
            String body = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                postError(response.code(), response.message());
                return;
            }
            JSONObject json = JSON.parseObject(body);
            if (json == null) {
                postError(-1, null);
                return;
            }
            BaseBean bean = new BaseBean();
            bean.setError(json.getIntValue("error"));
            bean.setMessage(json.getString("message"));
            // An object or array payload is kept as its JSON text.
            bean.setData(json.getString("data"));
            if (bean.getError() == 0) {
                MAIN.post(() -> baseInterface.onSuccess(bean));
            } else {
                postError(bean.getError(), bean.getMessage());
            }
        } catch (Exception e) {
            postError(-1, e.getMessage());
        } finally {
            response.close();
        }
    }

    private void postError(int code, String msg) {
        MAIN.post(() -> baseInterface.onError(code, msg));
    }
}
