/*
 * Collects a card payment's fields into an ordered map and hands it, with the token and secret
 * key, to PayRequest.payOrder, whose thread it returns. The two-argument constructor fixes the
 * bank code to MOBILE_CARD, and the three-argument one lets another card mode send the same fields
 * with its own code.
 */
package com.zentero.outsdk;

import android.app.Activity;

import com.zentero.framework.HttpLoadThread;
import com.zentero.framework.HttpLoaderCallback;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the signed payOrder request of a phone recharge card payment.
 */
class MobileCardPayLoader {

    final Activity context;
    final HttpLoaderCallback loaderCallback;
    private final String bankCode;

    MobileCardPayLoader(Activity context, HttpLoaderCallback loaderCallback) {
        this(context, loaderCallback, "MOBILE_CARD");
    }

    MobileCardPayLoader(Activity context, HttpLoaderCallback loaderCallback, String bankCode) {
        this.context = context;
        this.loaderCallback = loaderCallback;
        this.bankCode = bankCode;
    }

    /**
     * final, so a subclass cannot change which fields are sent; it can only pass a different bank
     * code.
     */
    final HttpLoadThread createThread(String cardType, String number, String password, String token, String secKey) {
        // LinkedHashMap keeps the fields in the order they are put: bank_code, card_type,
        // card_number, card_pwd.
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("bank_code", bankCode);
        map.put("card_type", cardType);
        map.put("card_number", number);
        map.put("card_pwd", password);
        return PayRequest.payOrder(context, map, token, secKey, loaderCallback);
    }
}
