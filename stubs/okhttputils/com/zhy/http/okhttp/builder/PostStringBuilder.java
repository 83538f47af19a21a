// Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: a POST of a string body.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");
    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        // Null content is sent as an empty body, whereas the library's string request throws
        // IllegalArgumentException for null content.
        RequestBody body = RequestBody.create(mediaType != null ? mediaType : MEDIA_TYPE_PLAIN,
                content != null ? content : "");
        Request.Builder request = new Request.Builder().url(url).post(body);
        if (tag != null) {
            request.tag(tag);
        }
        return new RequestCall(request.build(), id);
    }
}
