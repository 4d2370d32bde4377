package com.zentero.outsdk;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders record entries by key, as the pay server joins them before signing.
 */
final class SignEntryComparator implements Comparator<Map.Entry<String, String>> {

    final PayVertical controller;

    SignEntryComparator(PayVertical controller) {
        this.controller = controller;
    }

    @Override
    public int compare(Map.Entry<String, String> a, Map.Entry<String, String> b) {
        return a.getKey().compareTo(b.getKey());
    }
}
