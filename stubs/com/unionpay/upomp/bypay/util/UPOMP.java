package com.unionpay.upomp.bypay.util;

/**
 * Stand-in for the UnionPay plugin's result holder, which can't be had here. The plugin leaves
 * its xml answer here; none (unpaid) unless a test sets one with setPayResult.
 */
public final class UPOMP {

    private static volatile String payResult;

    private UPOMP() {
    }

    /** Clears the last answer before and after a payment. */
    public static void init() {
        payResult = null;
    }

    public static String getPayResult() {
        return payResult;
    }

    public static void setPayResult(String xml) {
        payResult = xml;
    }
}
