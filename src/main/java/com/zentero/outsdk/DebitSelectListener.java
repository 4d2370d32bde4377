/*
 * Click handler that reaches the controller through the debit panel's package-private field, so it
 * must live in the same package as DebitExpressPanel.
 */
package com.zentero.outsdk;

import android.view.View;

/**
 * Shows the DEBIT_EXPRESS note when tapped.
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
        panel.controller.showNote("DEBIT_EXPRESS");
    }
}
