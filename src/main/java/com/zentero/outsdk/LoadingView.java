/*
 * A vertical, centred box with a progress spinner above a message line on a translucent dark
 * background. The message starts as the loading text, and setMessage replaces it.
 */
package com.zentero.outsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a message, shown while a request runs.
 */
public final class LoadingView extends LinearLayout {

    final TextView messageView;

    public LoadingView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Alpha 0xcc is 204 of 255, about 80 percent opaque.
        setBackgroundColor(0xcc333333);
        // 15 dp of padding on each side, converted to pixels for the screen density.
        int padding = ViewUtil.dpToPx(context, 15f);
        setPadding(padding, padding, padding, padding);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(14);
        messageView.setText(StringResolver.getString(StringKey.dialog_loading));
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
