package com.zentero.outsdk;

import android.view.View;

/**
 * Selects the DEBIT_EXPRESS pay mode when tapped.
 */
public final class DebitSelectListener implements View.OnClickListener
{
    final DebitExpressPanel panel;

    public DebitSelectListener(DebitExpressPanel debitPanel)
    {
        panel = debitPanel;
    }

    @Override
    public final void onClick(View view)
    {
        panel.controller.selectPayMode("DEBIT_EXPRESS");
    }
}
