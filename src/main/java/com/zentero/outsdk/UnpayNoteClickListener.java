package com.zentero.outsdk;

/**
 * Shows the UnpayPanel's note when its note text is tapped.
 */
public final class UnpayNoteClickListener extends ZfbNoteClickListener
{
    public UnpayNoteClickListener(UnpayPanel panel)
    {
        super(panel);
    }
}
