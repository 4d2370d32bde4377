package com.zentero.outsdk;

import android.util.Base64;

/**
 * Turns encrypted bytes into the Base64 text the pay server reads.
 */
final class EncodeUtil {

    private EncodeUtil() {
    }

    static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
