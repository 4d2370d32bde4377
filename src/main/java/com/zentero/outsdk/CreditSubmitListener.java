/*
 * Starts a credit express payment on tap by handing the submit button to the controller's
 * startPay, with null for the card number, password and card type.
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.TextView;

public final class CreditSubmitListener implements View.OnClickListener
{

    final CreditExpressPanel panel;
    final TextView button;

    public CreditSubmitListener(CreditExpressPanel creditPanel, TextView submitButton)
    {
        panel = creditPanel;
        button = submitButton;
    }

    @Override
    public final void onClick(View view)
    {
        // Disabled before startPay so a second tap cannot start a duplicate payment; this listener
        // never re-enables the button.
        button.setEnabled(false);
        panel.controller.startPay(button, "CREDIT_EXPRESS", null, null, null);
    }
}
