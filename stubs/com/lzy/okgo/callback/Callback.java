// Stand-in for OkGo's callback interface (com.lzy.okgo.callback.Callback): converts the raw okhttp3 answer
// (on the network thread) and gets the result or the error on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}
