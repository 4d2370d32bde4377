/*
 * Keeps one pay-mode item highlighted at a time by sharing PayModeList's selectedView, and reports
 * the tapped mode's key to the list's listener when one is set.
 */
package com.zentero.outsdk;

import android.view.View;

final class PayModeClickListener
    implements View.OnClickListener
{
    final PayModeList owner;
    final String mode;

    PayModeClickListener(PayModeList payModeList, String mode)
    {
        owner = payModeList;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view)
    {
        if(owner.selectedView == null)
        {
            owner.selectedView = view;
        } else
        {
            // The old item is reset before the new one is pressed; tapping the same item twice
            // resets it and then presses it again, so it stays highlighted and the mode is
            // reported again.
            owner.selectedView.setBackgroundDrawable(owner.resources.loadDrawable("bg_paymode_nor.png"));
            owner.selectedView = view;
        }
        owner.selectedView.setBackgroundDrawable(owner.resources.loadDrawable("bg_paymode_press.png"));
        if(owner.listener != null)
            owner.listener.selectPayMode(mode);
    }
}
