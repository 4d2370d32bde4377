/*
 * Backs the card list with a fixed String array. The count, the items and the ids all come from
 * array positions, and each row is a plain TextView styled in getView.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One row a card type in the card list.
 */
public final class CardTypeAdapter extends BaseAdapter {

    private final Activity activity;
    private final String[] cardTypes;

    public CardTypeAdapter(Activity activity, String[] cardTypes) {
        this.activity = activity;
        this.cardTypes = cardTypes;
    }

    @Override
    public int getCount() {
        return cardTypes.length;
    }

    @Override
    public Object getItem(int position) {
        return cardTypes[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView. Its padding and style are set again
        // each time, which keeps a reused row the same as a new one.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        // 12 dp on each side, converted to pixels for the screen density. setTextSize(16) is in
        // scaled pixels.
        int padding = ViewUtil.dpToPx(activity, 12f);
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(16);
        row.setTextColor(0xff333333);
        row.setText(cardTypes[position]);
        return row;
    }
}
