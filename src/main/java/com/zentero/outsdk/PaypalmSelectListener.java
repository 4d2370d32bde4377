/*
 * Reaches the controller through the paypalm panel's package-private field, so this listener must
 * stay in the same package as PaypalmPanel.
 */
package com.zentero.outsdk;

import android.view.View;

/**
 * Shows the MOBILE_PAYPALM note when tapped.
 */
public final class PaypalmSelectListener implements View.OnClickListener
{
    final PaypalmPanel panel;

    public PaypalmSelectListener(PaypalmPanel paypalmPanel)
    {
        panel = paypalmPanel;
    }

    @Override
    public final void onClick(View view)
    {
        panel.controller.showNote("MOBILE_PAYPALM");
    }
}
