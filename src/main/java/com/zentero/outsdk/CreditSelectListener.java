/*
 * Reaches the controller through the panel's package-private controller field, so it must stay in
 * the same package as CreditExpressPanel; it keeps no other state.
 */
package com.zentero.outsdk;

import android.view.View;

/**
 * Shows the CREDIT_EXPRESS note when tapped.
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
        panel.controller.showNote("CREDIT_EXPRESS");
    }
}
