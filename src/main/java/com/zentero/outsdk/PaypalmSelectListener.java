package com.zentero.outsdk;

import android.view.View;

/**
 * Selects the MOBILE_PAYPALM pay mode when tapped.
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
        panel.controller.selectPayMode("MOBILE_PAYPALM");
    }
}
