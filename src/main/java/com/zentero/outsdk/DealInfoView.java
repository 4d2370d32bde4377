package com.zentero.outsdk;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the activity and the deal info views: the info bar, its product row and the product name.
 */
public final class DealInfoView
{

    public Activity activity;
    public LinearLayout infoLayout;
    public LinearLayout productLayout;
    public TextView productNameView;

    public DealInfoView(Activity activity)
    {
        this.activity = activity;
    }
}
