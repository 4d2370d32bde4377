package com.zentero.outsdk;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the activity and the header, title and body views for a pay mode.
 */
public final class PayModeViews
{

    public Activity activity;
    public LinearLayout infoLayout;
    public LinearLayout productLayout;
    public TextView productNameView;

    public PayModeViews(Activity activity)
    {
        this.activity = activity;
    }
}
