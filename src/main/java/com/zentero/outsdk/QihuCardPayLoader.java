package com.zentero.outsdk;

import android.app.Activity;

import com.zentero.framework.HttpLoaderCallback;

/**
 * Builds the signed payOrder request of a 360 card payment.
 */
final class QihuCardPayLoader extends MobileCardPayLoader {

    QihuCardPayLoader(Activity context, HttpLoaderCallback loaderCallback) {
        super(context, loaderCallback, "QIHUCARD");
    }
}
