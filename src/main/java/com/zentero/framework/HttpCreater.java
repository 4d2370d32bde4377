package com.zentero.framework;

import android.content.Context;

import java.util.Map;

/**
 * Makes the request threads of the SDK; POST is the one mode there is. The caller starts the
 * returned thread.
 */
public final class HttpCreater {

    public HttpLoadThread create(Context context, HttpRequestMode mode, String url, Map<?, ?> params, Map<?, ?> headers,
                                 HttpLoaderCallback callback) {
        return new HttpLoadThread(url, params, headers, callback);
    }
}
