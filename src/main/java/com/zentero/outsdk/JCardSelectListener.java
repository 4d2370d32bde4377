/*
 * Reaches the controller through the JCard panel's package-private field, so this listener must
 * stay in the same package as JCardPanel.
 */
package com.zentero.outsdk;

import android.view.View;

/**
 * Shows the JCARD note when tapped.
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
        module.controller.showNote("JCARD");
    }
}
