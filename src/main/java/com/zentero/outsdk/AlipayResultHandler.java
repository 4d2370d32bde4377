/*
 * Bound to the main looper in the constructor, so messages sent from the background pay thread run
 * on the UI thread and may touch the controller's views.
 */
package com.zentero.outsdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zentero.framework.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Ends an Alipay payment on the main thread: the Alipay app's answer (resultStatus 9000 is paid),
 * or the wap page's 100 (paid) and 200 (left without paying).
 */
final class AlipayResultHandler extends Handler {

    /**
     * Captures the digits between the braces after resultStatus=; for resultStatus={9000};memo={}
     * group 1 is 9000.
     */
    private static final Pattern STATUS = Pattern.compile("resultStatus=\\{(\\d+)\\}");

    final PayVertical controller;

    AlipayResultHandler(PayVertical controller) {
        super(Looper.getMainLooper());
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100) {
            // Both paid paths pass the controller's stored tradeCode. The 200 path shows the
            // content again before the error.
            controller.showResult("WAP_ZFB", controller.tradeCode, false);
        } else if (msg.what == 200) {
            controller.mainPage.showContent();
            controller.showError(StringResolver.getString(StringKey.pay_wap_fail), false);
        } else if (msg.what == AlipayLauncher.ALIPAY_RESULT) {
            LogUtil.d("PayVertical", "alipay result = " + msg.obj);
            // String.valueOf turns a null obj into the text null, which has no match and so counts
            // as a failure, as does any status other than 9000.
            Matcher status = STATUS.matcher(String.valueOf(msg.obj));
            if (status.find() && "9000".equals(status.group(1))) {
                controller.showResult("MOBILE_ZFB", controller.tradeCode, false);
            } else {
                controller.showError(StringResolver.getString(StringKey.pay_plug_fail), true);
            }
        }
    }
}
