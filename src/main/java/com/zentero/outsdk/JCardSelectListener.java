package com.zentero.outsdk;

import android.view.View;

/**
 * Selects the JCARD pay mode when tapped.
 */
public final class JCardSelectListener implements View.OnClickListener
{

    final JCardPanel module;

    public JCardSelectListener(JCardPanel panel)
    {
        module = panel;
    }

    @Override
    public final void onClick(View view)
    {
        module.controller.selectPayMode("JCARD");
    }
}
