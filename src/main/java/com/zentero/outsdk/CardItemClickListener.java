package com.zentero.outsdk;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands the tapped card type to the panel and closes the card list.
 */
final class CardItemClickListener implements AdapterView.OnItemClickListener {

    final PayVertical dialog;
    final CardTypeAdapter adapter;
    final CardListCallback callback;

    CardItemClickListener(PayVertical dialog, CardTypeAdapter adapter, CardListCallback callback, String[] cardTypes) {
        this.dialog = dialog;
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        callback.setCardType((String) adapter.getItem(position));
        dialog.mainPage.hideOverlay();
    }
}
