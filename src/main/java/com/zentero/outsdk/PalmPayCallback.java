/*
 * Ends a plugin payment's payOrder request on the main thread. callback is final, so a subclass
 * changes only the mode and button it was built with. The overlay is hidden first, each network
 * failure code shows its failure message, and only OK passes the parsed answer and the mode on to
 * handleJsonString.
 */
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
        // CANCELLED matches no branch, so it only hides the overlay and re-enables the button.
        if (responseCode == IO_ERROR) {
            controller.showFailure(StringResolver.getString(StringKey.net_io));
        } else if (responseCode == TIMEOUT) {
            controller.showFailure(StringResolver.getString(StringKey.net_timeout));
        } else if (responseCode == OTHER_ERROR) {
            controller.showFailure(StringResolver.getString(StringKey.net_ex));
        } else if (responseCode == NO_ANSWER) {
            controller.showFailure(StringResolver.getString(StringKey.net_nullpointer));
        } else if (responseCode == OK) {
            controller.handleJsonString(response, payMode);
        }
        // Runs after every code, so the pay button is usable again whether the request worked,
        // failed or was cancelled.
        button.setEnabled(true);
    }
}
