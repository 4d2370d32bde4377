package com.zentero.outsdk;

import android.view.View;

import com.zentero.framework.HttpLoaderCallback;

import org.json.JSONObject;

/**
 * The answer of a payOrder request whose payment goes on in a plugin: a good answer goes to
 * PayVertical.handleJsonString for the mode.
 */
class PalmPayCallback implements HttpLoaderCallback {

    final PayVertical controller;
    final String payMode;
    final View button;

    PalmPayCallback(PayVertical controller, String payMode, View button) {
        this.controller = controller;
        this.payMode = payMode;
        this.button = button;
    }

    @Override
    public final void callback(int responseCode, JSONObject response) {
        controller.mainPage.hideOverlay();
        if (responseCode == 2) {
            controller.showFailure(StringResolver.getString(StringKey.net_io));
        } else if (responseCode == 3) {
            controller.showFailure(StringResolver.getString(StringKey.net_timeout));
        } else if (responseCode == 5) {
            controller.showFailure(StringResolver.getString(StringKey.net_ex));
        } else if (responseCode == 4) {
            controller.showFailure(StringResolver.getString(StringKey.net_nullpointer));
        } else if (responseCode == 1) {
            controller.handleJsonString(response, payMode);
        }
        button.setEnabled(true);
    }
}
