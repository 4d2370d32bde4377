package com.zentero.outsdk;

import android.view.View;

/**
 * The answer of a MOBILE_UNPAY payOrder request.
 */
final class UnionPayCallback extends PalmPayCallback {

    UnionPayCallback(PayVertical controller, View button) {
        super(controller, "MOBILE_UNPAY", button);
    }
}
