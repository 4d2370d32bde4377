package com.zentero.outsdk;

import java.nio.charset.StandardCharsets;

/**
 * Text to bytes, as the pay server decodes them (UTF-8).
 */
final class ByteUtil {

    private ByteUtil() {
    }

    static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
