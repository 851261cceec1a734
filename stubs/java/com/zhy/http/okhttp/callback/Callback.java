// Stand-in for the okhttputils library's Callback (com.zhy.http.okhttp.callback), not served: written from this app's callers.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/** parseNetworkResponse runs on the network thread; the other methods on the main thread. */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** progress is a fraction from 0 to 1. */
    public void inProgress(float progress, long total, int id) {
    }
}
