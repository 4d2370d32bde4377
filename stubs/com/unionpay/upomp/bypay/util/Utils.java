package com.unionpay.upomp.bypay.util;

/**
 * Stand-in for the UnionPay plugin's setup call, which can't be had here: it keeps the host's
 * package name, from which the plugin's start action is made.
 */
public final class Utils {

    private static volatile String packageName;

    private Utils() {
    }

    public static void setPackageName(String name) {
        packageName = name;
    }

    public static String getPackageName() {
        return packageName;
    }
}
