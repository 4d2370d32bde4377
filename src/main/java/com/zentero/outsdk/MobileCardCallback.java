package com.zentero.outsdk;

import android.view.View;

/**
 * The answer of a MOBILE_CARD payment: the card result page, or the server's message.
 */
final class MobileCardCallback extends QihuCardPayCallback {

    MobileCardCallback(PayVertical controller, View button) {
        super(controller, "MOBILE_CARD", button);
    }
}
