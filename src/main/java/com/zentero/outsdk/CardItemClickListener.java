/*
 * Item click listener of the card type list: it reads the tapped string from the adapter, passes
 * it to the panel's callback and then hides the overlay on the controller's main page.
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands the tapped card type to the panel and closes the card list.
 */
final class CardItemClickListener implements AdapterView.OnItemClickListener {

    final PayVertical controller;
    final CardTypeAdapter adapter;
    final CardListCallback callback;

    CardItemClickListener(PayVertical controller, CardTypeAdapter adapter, CardListCallback callback, String[] cardTypes) {
        this.controller = controller;
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItem returns an element of the adapter's String array, so the cast holds. The choice
        // is handed over before the overlay closes.
        callback.setCardType((String) adapter.getItem(position));
        controller.mainPage.hideOverlay();
    }
}
