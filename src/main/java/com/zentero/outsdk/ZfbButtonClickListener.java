package com.zentero.outsdk;

import android.view.View;
import android.widget.TextView;

/**
 * The panel's mode needs no input. A tap disables the button and starts the payment.
 */
public class ZfbButtonClickListener implements View.OnClickListener
{
    final ZfbPayPanel panel;
    final TextView button;

    public ZfbButtonClickListener(ZfbPayPanel zfbPanel, TextView submitButton)
    {
        panel = zfbPanel;
        button = submitButton;
    }

    @Override
    public final void onClick(View view)
    {
        button.setEnabled(false);
        panel.controller.startPay(button, panel.payMode, null, null, null);
    }
}
