package com.zentero.outsdk;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

/**
 * Tells whether the Alipay app is installed, and asks the user to install it when it is not.
 */
final class AlipayChecker {

    static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    private final Activity activity;

    AlipayChecker(Activity activity) {
        this.activity = activity;
    }

    boolean isAvailable() {
        try {
            activity.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(activity, StringResolver.getString(StringKey.alipay_install_hint), Toast.LENGTH_LONG).show();
            return false;
        }
    }
}
