package com.alipay.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay app's pay call, which can't be had here. It keeps the order string and
 * answers unpaid (the user cancelled) unless a test sets paid.
 */
public final class AlipayPay {

    /** Whether the next pay call answers paid; only a test sets it. */
    public static volatile boolean paid;
    /** The order string of the last pay call. */
    public static volatile String lastOrder;

    private AlipayPay() {
    }

    /** Blocks like the app's call and answers "resultStatus={code};memo={text};result={...}". */
    public static String pay(Activity activity, String orderInfo) {
        lastOrder = orderInfo;
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
