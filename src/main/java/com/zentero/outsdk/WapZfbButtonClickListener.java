package com.zentero.outsdk;

import android.widget.TextView;

/**
 * Starts the WapZfbPanel's payment when its pay button is tapped.
 */
public final class WapZfbButtonClickListener extends ZfbButtonClickListener
{
    public WapZfbButtonClickListener(WapZfbPanel panel, TextView submitButton)
    {
        super(panel, submitButton);
    }
}
