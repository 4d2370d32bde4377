package com.zentero.outsdk;

import android.app.Activity;

import com.zentero.framework.HttpLoaderCallback;

/**
 * Holds what PayVertical.startPay needs to send this mode's payOrder request.
 */
final class UnionPayLoader {

    final Activity context;
    final HttpLoaderCallback loaderCallback;

    UnionPayLoader(Activity context, HttpLoaderCallback loaderCallback) {
        this.context = context;
        this.loaderCallback = loaderCallback;
    }
}
