package com.zentero.outsdk;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the side list of pay mode buttons, followed by a divider image.
 */
public final class PayModeList
{
    private Activity activity;
    public PayModeCallback listener;
    public LinearLayout itemsLayout;
    View selectedView;
    public LinearLayout rootLayout;
    ResourceLoader resources;

    public PayModeList(Activity activity)
    {
        this.activity = activity;
        resources = ResourceLoader.getInstance(activity);
        rootLayout = new LinearLayout(this.activity);
        rootLayout.setOrientation(1);
    }

    /**
     * Keys must be Strings, or the cast throws ClassCastException. Items appear in the map's
     * insertion order. Each call adds another scroll view and divider to rootLayout. f is compared
     * against each mode's limit.
     */
    public final void populate(LinkedHashMap payModes, float f)
    {
        itemsLayout = new LinearLayout(activity);
        itemsLayout.setId(0x7ffffffe);
        itemsLayout.setOrientation(1);

        for(Iterator iterator = payModes.entrySet().iterator(); iterator.hasNext();)
        {
            Map.Entry entry = (Map.Entry)iterator.next();
            String s = (String)entry.getKey();
            // Modes without an icon (unknown, QIHUCARD, or amount over the mode's limit) are not listed
            Drawable drawable = null;
            // MOBILE_ZFB and MOBILE_QCOIN are listed at any amount. QIHUCARD is never listed.
            if("MOBILE_ZFB".equals(s))
                drawable = resources.loadDrawable("img_zfb.png");
            else if(!"QIHUCARD".equals(s))
                if("MOBILE_PAYPALM".equals(s))
                {
                    // Limits are inclusive. For example, f = 1500 hides PAYPALM, CREDIT, DEBIT,
                    // JCARD and MOBILE_CARD, but keeps MOBILE_UNPAY and WAP_ZFB.
                    if(f <= 1000F)
                        drawable = resources.loadDrawable("img_palm.png");
                } else
                if("CREDIT_EXPRESS".equals(s))
                {
                    if(f <= 1000F)
                        drawable = resources.loadDrawable("img_paypalm_credit.png");
                } else
                if("DEBIT_EXPRESS".equals(s))
                {
                    if(f <= 1000F)
                        drawable = resources.loadDrawable("img_paypalm_deposit.png");
                } else
                if("MOBILE_UNPAY".equals(s))
                {
                    if(f <= 2000F)
                        drawable = resources.loadDrawable("img_unpay.png");
                } else
                if("JCARD".equals(s))
                {
                    if(f <= 1000F)
                        drawable = resources.loadDrawable("img_jcard.png");
                } else
                if("MOBILE_CARD".equals(s))
                {
                    // MOBILE_CARD has the lowest limit, 500.
                    if(f <= 500F)
                        drawable = resources.loadDrawable("img_card.png");
                } else
                if("WAP_ZFB".equals(s))
                {
                    if(f <= 2000F)
                        drawable = resources.loadDrawable("img_zfb_wap.png");
                } else
                if("MOBILE_QCOIN".equals(s))
                    drawable = resources.loadDrawable("img_360coin.png");
            LinearLayout itemLayout;
            if(drawable == null)
            {
                itemLayout = null;
            } else
            {
                itemLayout = new LinearLayout(activity);
                resources.setBackground(itemLayout, "bg_paymode_nor.png");
                // Each item carries its own mode key for the click handler.
                itemLayout.setOnClickListener(new PayModeClickListener(this, s));
                ImageView imageview = new ImageView(activity);
                imageview.setImageDrawable(drawable);
                // The image and the item use the same fixed size, 100.5 x 42.5 dp.
                itemLayout.addView(imageview, new android.widget.LinearLayout.LayoutParams(ViewUtil.dpToPx(activity, 100.5F), ViewUtil.dpToPx(activity, 42.5F)));
            }
            if(itemLayout != null)
                itemsLayout.addView(itemLayout, new android.widget.LinearLayout.LayoutParams(ViewUtil.dpToPx(activity, 100.5F), ViewUtil.dpToPx(activity, 42.5F)));
        }

        ScrollView scrollview = new ScrollView(activity);
        scrollview.setVerticalScrollBarEnabled(false);
        // -2 is WRAP_CONTENT.
        scrollview.addView(itemsLayout, new android.widget.LinearLayout.LayoutParams(-2, -2));
        rootLayout.addView(scrollview, new android.widget.LinearLayout.LayoutParams(-2, -2));
        ImageView splitView = new ImageView(activity);
        splitView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        resources.setImage(splitView, "img_split.png");
        // The divider wraps its width and fills the height (-1 is MATCH_PARENT). Gravity 5 is
        // Gravity.RIGHT.
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-2, -1);
        layoutparams.gravity = 5;
        rootLayout.addView(splitView, layoutparams);
    }
}
