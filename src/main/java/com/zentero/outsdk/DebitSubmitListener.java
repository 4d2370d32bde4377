/*
 * Starts a debit express payment on tap, passing the submit button to startPay and null for every
 * card field.
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.TextView;

public final class DebitSubmitListener implements View.OnClickListener
{

    final TextView button;
    final DebitExpressPanel panel;

    public DebitSubmitListener(DebitExpressPanel debitPanel, TextView submitButton)
    {
        panel = debitPanel;
        button = submitButton;
    }

    @Override
    public final void onClick(View view)
    {
        // Disabling comes first so a repeated tap cannot start a second payment; nothing here
        // enables the button again.
        button.setEnabled(false);
        panel.controller.startPay(button, "DEBIT_EXPRESS", null, null, null);
    }
}
