package com.zentero.outsdk;

import android.content.Context;
import android.os.Build;

import com.zentero.framework.HttpCreater;
import com.zentero.framework.HttpLoadThread;
import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.HttpRequestMode;
import com.zentero.framework.MD5;

import java.util.Map;
import java.util.TreeMap;

/**
 * The token and secret key the host app starts the pay screen with.
 */
public final class PayRequest {

    public final String token;
    public final String secKey;

    public PayRequest(String token, String secKey) {
        this.token = token;
        this.secKey = secKey;
    }

    /**
     * A payOrder request with the given fields plus os_version, token, ts and their sign: the MD5
     * of "k1=v1&k2=v2..." over the non-null fields in key order, followed by secKey.
     */
    static HttpLoadThread payOrder(Context context, Map<String, String> fields, String token, String secKey,
                                   HttpLoaderCallback callback) {
        fields.put("os_version", "" + Build.VERSION.SDK_INT);
        fields.put("token", token);
        fields.put("ts", "" + System.currentTimeMillis());
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(fields).entrySet()) {
            if (e.getValue() != null) {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        fields.put("sign", MD5.getMD5(sb.append(secKey).toString()));
        return new HttpCreater().create(context, HttpRequestMode.POST, PathConfig.serverUrl + "/securePay/payOrder",
                fields, null, callback);
    }
}
