/*
 * Turns a pay password into a signed MOBILE_QCOIN payOrder request. It puts a fixed salt before
 * the password, encrypts the result with an AesCipher built from the two parts of secKey, and
 * encodes it. It then passes the fields to PayRequest.payOrder, which adds the token, ts and the
 * sign.
 */
package com.zentero.outsdk;

import android.app.Activity;

import com.zentero.framework.HttpLoadThread;
import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.LogUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the signed payOrder request of a 360-coin payment. The pay password is salted and
 * encrypted with the secret key, as PayVertical.setPayPassword sends it.
 */
final class QcoinPayLoader {

    final Activity context;
    final HttpLoaderCallback loaderCallback;

    QcoinPayLoader(Activity context, HttpLoaderCallback loaderCallback) {
        this.context = context;
        this.loaderCallback = loaderCallback;
    }

    HttpLoadThread createThread(String password, String token, String secKey) {
        String encPayPwd = "";
        try {
            // The first 16 characters of secKey and the rest go to AesCipher. A key shorter than
            // 16 characters throws here; the catch logs it, and paypwd is sent empty.
            AesCipher aesCipher = new AesCipher(secKey.substring(0, 16), secKey.substring(16), "AES/CBC/PKCS5Padding");
            encPayPwd = EncodeUtil.encode(aesCipher.encrypt(ByteUtil.toBytes("SALT_PLACEHOLDER" + password)));
        } catch (Exception e) {
            LogUtil.e("QcoinPayLoader", "Exception", e);
        }
        // Insertion order doesn't affect the sign, since payOrder sorts the keys before joining
        // them.
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("bank_code", "MOBILE_QCOIN");
        map.put("paypwd", encPayPwd);
        return PayRequest.payOrder(context, map, token, secKey, loaderCallback);
    }
}
