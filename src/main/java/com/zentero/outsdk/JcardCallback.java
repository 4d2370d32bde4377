package com.zentero.outsdk;

import android.view.View;

/**
 * The answer of a JCARD payment: the card result page, or the server's message.
 */
final class JcardCallback extends QihuCardPayCallback {

    JcardCallback(PayVertical controller, View button) {
        super(controller, "JCARD", button);
    }
}
