// Stand-in for the okhttputils library's request builders (com.zhy.http.okhttp.builder), not served: written from this app's callers.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Builds a GET, a form POST or a string POST. */
public class OkHttpRequestBuilder {

    public static final int GET = 0;
    public static final int POST_FORM = 1;
    public static final int POST_STRING = 2;

    private final int mKind;
    private final Request.Builder mRequest = new Request.Builder();
    private final Map<String, String> mParams = new LinkedHashMap<>();
    private String mContent = "";
    private MediaType mMediaType = MediaType.parse("text/plain;charset=utf-8");

    public OkHttpRequestBuilder(int kind) {
        mKind = kind;
    }

    public OkHttpRequestBuilder url(String url) {
        mRequest.url(url);
        return this;
    }

    public OkHttpRequestBuilder tag(Object tag) {
        mRequest.tag(tag);
        return this;
    }

    public OkHttpRequestBuilder addHeader(String name, String value) {
        mRequest.addHeader(name, value);
        return this;
    }

    public OkHttpRequestBuilder addParams(String name, String value) {
        mParams.put(name, value);
        return this;
    }

    public OkHttpRequestBuilder content(String content) {
        mContent = content;
        return this;
    }

    public OkHttpRequestBuilder mediaType(MediaType mediaType) {
        mMediaType = mediaType;
        return this;
    }

    public RequestCall build() {
        // For a GET, parameters given to addParams are dropped in this stub. okhttputils'
        // GetBuilder appends them to the URL as a query string.
        if (mKind == POST_FORM) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : mParams.entrySet()) form.add(e.getKey(), e.getValue());
            mRequest.post(form.build());
        } else if (mKind == POST_STRING) {
            mRequest.post(RequestBody.create(mMediaType, mContent));
        }
        return new RequestCall(mRequest.build());
    }
}
