/*
 * Starts a MOBILE_PAYPALM payment on tap, giving startPay the submit button and null for the card
 * number, password and type.
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.TextView;

public final class PaypalmSubmitListener implements View.OnClickListener
{

    final PaypalmPanel panel;
    final TextView button;

    public PaypalmSubmitListener(PaypalmPanel paypalmPanel, TextView submitButton)
    {
        panel = paypalmPanel;
        button = submitButton;
    }

    @Override
    public final void onClick(View view)
    {
        // Disabled first so a quick second tap cannot submit twice; this listener does not enable
        // the button again.
        button.setEnabled(false);
        panel.controller.startPay(button, "MOBILE_PAYPALM", null, null, null);
    }
}
