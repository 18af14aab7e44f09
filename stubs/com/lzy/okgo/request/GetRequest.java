// Stand-in for OkGo's GET request (com.lzy.okgo.request.GetRequest): parameters go into the query.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        return requestBuilder(urlWithParams()).get().build();
    }
}
