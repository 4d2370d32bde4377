/*
 * Implemented by the controller and handed to every panel, so panels ask it to show dialogs, lists
 * and pages, start a payment or set the pay password rather than doing these themselves.
 */
package com.zentero.outsdk;

import android.view.View;

/**
 * What the pay screen's views ask of their controller.
 */
public interface PayPageCallback {
    void showExitDialog();

    void showNote(String payMode);

    void showCardList(String payMode, CardListCallback adapterCallback);

    void showQcoin(String payMode, String address, View orderButton);

    void startPay(View orderButton, String payMode, String number, String password, String orderDesc);

    void setPayPassword(String loginPwd, String payPwd, String question, String answer);
}
