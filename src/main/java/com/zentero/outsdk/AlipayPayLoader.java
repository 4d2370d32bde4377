package com.zentero.outsdk;

import com.zentero.framework.HttpLoaderCallback;

/**
 * Holds the callback of this mode's payOrder request, which PayVertical.startPay sends.
 */
final class AlipayPayLoader {

    final HttpLoaderCallback loaderCallback;

    AlipayPayLoader(HttpLoaderCallback loaderCallback) {
        this.loaderCallback = loaderCallback;
    }
}
