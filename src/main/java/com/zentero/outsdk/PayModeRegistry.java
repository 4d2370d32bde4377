/*
 * A lazily created single registry from pay mode codes to text keys. get looks up the key and
 * resolves it through StringResolver on every call, so the name comes from the loaded texts at the
 * time it is asked for.
 */
package com.zentero.outsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps each pay mode code to its display name.
 */
public final class PayModeRegistry {

    private static PayModeRegistry instance;
    private final Map<String, StringKey> names = new HashMap<String, StringKey>();

    private PayModeRegistry() {
        names.put("MOBILE_ZFB", StringKey.paymode_zfb);
        names.put("WAP_ZFB", StringKey.paymode_zfbwap);
        names.put("MOBILE_CARD", StringKey.paymode_card);
        names.put("JCARD", StringKey.paymode_jcard);
        names.put("MOBILE_QCOIN", StringKey.paymode_360coin);
        names.put("MOBILE_UNPAY", StringKey.paymode_unpay);
        names.put("MOBILE_PAYPALM", StringKey.paymode_palm);
        names.put("CREDIT_EXPRESS", StringKey.paymode_palm_credit);
        names.put("DEBIT_EXPRESS", StringKey.paymode_palm_debit);
        names.put("QIHUCARD", StringKey.paymode_360card);
    }

    /**
     * Synchronized so that two threads calling at once can't both see null and build two
     * registries.
     */
    public static synchronized PayModeRegistry getInstance() {
        if (instance == null) {
            instance = new PayModeRegistry();
        }
        return instance;
    }

    /** The mode's name, or null for an unknown mode. */
    public String get(String payMode) {
        // Example: "JCARD" yields the text under paymode_jcard. A code the constructor didn't put
        // in the map finds no key and gives null, not an empty text.
        StringKey key = names.get(payMode);
        return key == null ? null : StringResolver.getString(key);
    }
}
