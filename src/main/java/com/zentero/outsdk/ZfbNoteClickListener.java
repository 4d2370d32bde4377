package com.zentero.outsdk;

import android.view.View;

/**
 * Shows the note of the panel's pay mode when its note text is tapped.
 */
public class ZfbNoteClickListener implements View.OnClickListener
{
    final ZfbPayPanel panel;

    public ZfbNoteClickListener(ZfbPayPanel zfbPanel)
    {
        panel = zfbPanel;
    }

    @Override
    public final void onClick(View view)
    {
        panel.controller.showNote(panel.payMode);
    }
}
