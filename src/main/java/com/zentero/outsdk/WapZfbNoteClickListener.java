package com.zentero.outsdk;

/**
 * Shows the WapZfbPanel's note when its note text is tapped.
 */
public final class WapZfbNoteClickListener extends ZfbNoteClickListener
{
    public WapZfbNoteClickListener(WapZfbPanel panel)
    {
        super(panel);
    }
}
