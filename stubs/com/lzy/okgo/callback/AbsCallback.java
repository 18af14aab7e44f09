// Stand-in for OkGo's callback base (com.lzy.okgo.callback.AbsCallback): an error only prints its cause
// unless the caller overrides onError.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onError(Response<T> response) {
        if (response.getException() != null) {
            response.getException().printStackTrace();
        }
    }
}
