package com.zentero.outsdk;

import android.app.Activity;
import android.os.Handler;

import com.alipay.app.AlipayPay;

/**
 * Hands the order string to the Alipay app's pay call off the main thread; its answer reaches the
 * handler as message ALIPAY_RESULT.
 */
final class AlipayLauncher {

    static final int ALIPAY_RESULT = 1;

    boolean pay(final String orderInfo, final Handler handler, final Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = AlipayPay.pay(activity, orderInfo);
                handler.obtainMessage(ALIPAY_RESULT, result).sendToTarget();
            }
        }).start();
        return true;
    }
}
