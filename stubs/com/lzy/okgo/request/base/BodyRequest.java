// Stand-in for OkGo's request with a body (com.lzy.okgo.request.base.BodyRequest). A body given by upString
// is sent as it is; as in the library, the parameters are then not sent. Without one, the parameters go as
// a form.
package com.lzy.okgo.request.base;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    protected String content;
    protected MediaType mediaType;

    public BodyRequest(String url) {
        super(url);
    }

    public R upString(String string, MediaType mediaType) {
        this.content = string;
        this.mediaType = mediaType;
        return (R) this;
    }

    protected RequestBody generateRequestBody() {
        if (content != null && mediaType != null) {
            return RequestBody.create(mediaType, content);
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            for (String value : entry.getValue()) {
                form.add(entry.getKey(), value);
            }
        }
        return form.build();
    }
}
