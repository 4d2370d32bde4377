/*
 * Builds the column of payment-mode buttons shown beside a payment form. populate walks the mode
 * map, keeps each mode that has a known icon and whose amount limit allows it, and places the
 * items in a scroll view followed by a divider image inside rootLayout. Each item gets a
 * PayModeClickListener that writes selectedView and calls listener, so the list keeps one
 * highlighted item and passes the chosen mode key out. rootLayout is created in the constructor;
 * populate must be called to fill it.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PayModeList
{
    private Activity activity;
    /**
     * Receives the mode key on each tap; when it is left null, taps only move the highlight.
     */
    public PayModeCallback listener;
    /**
     * Replaced on every populate call, so it refers only to the items of the latest call.
     */
    public LinearLayout itemsLayout;
    /**
     * Holds the item drawn with the pressed background; it is null until the first tap and
     * populate does not reset it.
     */
    View selectedView;
    public LinearLayout rootLayout;
    ResourceLoader resources;

    public PayModeList(Activity activity)
    {
        this.activity = activity;
        resources = ResourceLoader.getInstance(activity);
        rootLayout = new LinearLayout(this.activity);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Items appear in the map's insertion order. Each call adds another scroll view and divider to
     * rootLayout. amount is compared against each mode's limit.
     */
    public final void populate(LinkedHashMap<String, String> payModes, float amount)
    {
        itemsLayout = new LinearLayout(activity);
        // Every populate call gives its new item layout this same fixed id.
        itemsLayout.setId(0x7ffffffe);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);

        // Only each entry's key is read; the map values never affect which icon or limit is used.
        for(Iterator<Map.Entry<String, String>> iterator = payModes.entrySet().iterator(); iterator.hasNext();)
        {
            Map.Entry<String, String> entry = iterator.next();
            String mode = entry.getKey();
            // Modes without an icon (unknown, QIHUCARD, or amount over the mode's limit) are not listed
            Drawable drawable = null;
            // MOBILE_ZFB and MOBILE_QCOIN are listed for any amount; the limited modes compare a
            // float, so an amount of 1000.5 already exceeds a 1000 limit.
            if("MOBILE_ZFB".equals(mode))
                drawable = resources.loadDrawable("img_zfb.png");
            else if(!"QIHUCARD".equals(mode))
                if("MOBILE_PAYPALM".equals(mode))
                {
                    // Limits are inclusive. For example, amount = 1500 hides PAYPALM, CREDIT, DEBIT,
                    // JCARD and MOBILE_CARD, but keeps MOBILE_UNPAY and WAP_ZFB.
                    if(amount <= 1000F)
                        drawable = resources.loadDrawable("img_palm.png");
                } else
                if("CREDIT_EXPRESS".equals(mode))
                {
                    if(amount <= 1000F)
                        drawable = resources.loadDrawable("img_paypalm_credit.png");
                } else
                if("DEBIT_EXPRESS".equals(mode))
                {
                    if(amount <= 1000F)
                        drawable = resources.loadDrawable("img_paypalm_deposit.png");
                } else
                if("MOBILE_UNPAY".equals(mode))
                {
                    if(amount <= 2000F)
                        drawable = resources.loadDrawable("img_unpay.png");
                } else
                if("JCARD".equals(mode))
                {
                    if(amount <= 1000F)
                        drawable = resources.loadDrawable("img_jcard.png");
                } else
                if("MOBILE_CARD".equals(mode))
                {
                    if(amount <= 500F)
                        drawable = resources.loadDrawable("img_card.png");
                } else
                if("WAP_ZFB".equals(mode))
                {
                    if(amount <= 2000F)
                        drawable = resources.loadDrawable("img_zfb_wap.png");
                } else
                if("MOBILE_QCOIN".equals(mode))
                    drawable = resources.loadDrawable("img_360coin.png");
            LinearLayout itemLayout;
            // An item is built only when an icon was found, so a skipped mode leaves no gap in the
            // list.
            if(drawable == null)
            {
                itemLayout = null;
            } else
            {
                itemLayout = new LinearLayout(activity);
                resources.setBackground(itemLayout, "bg_paymode_nor.png");
                itemLayout.setOnClickListener(new PayModeClickListener(this, mode));
                ImageView imageview = new ImageView(activity);
                imageview.setImageDrawable(drawable);
                itemLayout.addView(imageview, new android.widget.LinearLayout.LayoutParams(ViewUtil.dpToPx(activity, 100.5F), ViewUtil.dpToPx(activity, 42.5F)));
            }
            // Each item and its image share the same 100.5 by 42.5 dp size.
            if(itemLayout != null)
                itemsLayout.addView(itemLayout, new android.widget.LinearLayout.LayoutParams(ViewUtil.dpToPx(activity, 100.5F), ViewUtil.dpToPx(activity, 42.5F)));
        }

        // Wrapping the items in a ScrollView lets the list scroll when there are more items than
        // fit in the space rootLayout is given.
        ScrollView scrollview = new ScrollView(activity);
        scrollview.setVerticalScrollBarEnabled(false);
        scrollview.addView(itemsLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        rootLayout.addView(scrollview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ImageView splitView = new ImageView(activity);
        splitView.setScaleType(ImageView.ScaleType.FIT_XY);
        resources.setImage(splitView, "img_split.png");
        // The divider wraps its width and fills the height.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Since rootLayout is vertical, the divider sits below the scroll view, and this gravity
        // pushes it to the right edge.
        layoutparams.gravity = Gravity.RIGHT;
        rootLayout.addView(splitView, layoutparams);
    }
}
