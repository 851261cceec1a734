// Stand-in for the okhttputils library (com.zhy.http.okhttp), not served: written from this app's callers, over okhttp3.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/** One shared OkHttpClient; requests are built with get(), post() (form) or postString(). */
public class OkHttpUtils {

    private static volatile OkHttpUtils sInstance;
    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static OkHttpUtils getInstance() {
        if (sInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (sInstance == null) sInstance = new OkHttpUtils();
            }
        }
        return sInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mClient;
    }

    public Handler getMainHandler() {
        return mMainHandler;
    }

    public static OkHttpRequestBuilder get() {
        return new OkHttpRequestBuilder(OkHttpRequestBuilder.GET);
    }

    public static OkHttpRequestBuilder post() {
        return new OkHttpRequestBuilder(OkHttpRequestBuilder.POST_FORM);
    }

    public static OkHttpRequestBuilder postString() {
        return new OkHttpRequestBuilder(OkHttpRequestBuilder.POST_STRING);
    }

    /** Cancels the queued and running calls made with this tag. */
    public void cancelTag(Object tag) {
        for (Call call : mClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : mClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
