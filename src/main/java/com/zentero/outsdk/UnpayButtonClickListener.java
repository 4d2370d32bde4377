package com.zentero.outsdk;

import android.widget.TextView;

/**
 * Starts the UnpayPanel's payment when its pay button is tapped.
 */
public final class UnpayButtonClickListener extends ZfbButtonClickListener
{
    public UnpayButtonClickListener(UnpayPanel panel, TextView submitButton)
    {
        super(panel, submitButton);
    }
}
