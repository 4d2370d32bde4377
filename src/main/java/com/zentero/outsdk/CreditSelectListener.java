package com.zentero.outsdk;

import android.view.View;

/**
 * Selects the CREDIT_EXPRESS pay mode when tapped.
 */
public final class CreditSelectListener implements View.OnClickListener
{
    final CreditExpressPanel panel;

    public CreditSelectListener(CreditExpressPanel creditPanel)
    {
        panel = creditPanel;
    }

    @Override
    public final void onClick(View view)
    {
        panel.controller.selectPayMode("CREDIT_EXPRESS");
    }
}
