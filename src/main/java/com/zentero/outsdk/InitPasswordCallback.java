/*
 * Ends the set-pay-password request on the main thread. It hides the overlay first, maps each
 * network failure code to its failure message, and on OK reads result_code from the server's JSON.
 */
package com.zentero.outsdk;

import com.zentero.framework.HttpLoaderCallback;

import org.json.JSONObject;

/**
 * The answer of initQidPaypwd: on success the account has a pay password, so the 360-coin panel
 * is set to its state again.
 */
final class InitPasswordCallback implements HttpLoaderCallback {

    final PayVertical controller;

    InitPasswordCallback(PayVertical controller) {
        this.controller = controller;
    }

    @Override
    public void callback(int responseCode, JSONObject response) {
        controller.mainPage.hideOverlay();
        // CANCELLED matches none of these branches, so a cancelled request only hides the overlay.
        if (responseCode == IO_ERROR) {
            controller.showFailure(StringResolver.getString(StringKey.net_io));
        } else if (responseCode == TIMEOUT) {
            controller.showFailure(StringResolver.getString(StringKey.net_timeout));
        } else if (responseCode == OTHER_ERROR) {
            controller.showFailure(StringResolver.getString(StringKey.net_ex));
        } else if (responseCode == NO_ANSWER) {
            controller.showFailure(StringResolver.getString(StringKey.net_nullpointer));
        } else if (responseCode == OK) {
            // response is non-null here because OK is delivered only with a parsed answer.
            // optString gives an empty string when the key is missing, which fails the 0000 check.
            if ("0000".equals(response.optString("result_code"))) {
                PayModeListView listView = controller.mainPage.payListView;
                // The flag is set before the panel state is picked: state 0 when canPayWithQcoin
                // is true, else 2.
                listView.payOrder.qcoinFlag = "Y";
                listView.qcoinPanel.setState(listView.canPayWithQcoin() ? 0 : 2);
                controller.showError(StringResolver.getString(StringKey.msg_setpwd_success), false);
            } else {
                String msg = response.optString("result_msg");
                // A missing or empty result_msg falls back to the default failure text.
                controller.showError("".equals(msg) ? StringResolver.getString(StringKey.msg_setpwd_failed) : msg, false);
            }
        }
    }
}
