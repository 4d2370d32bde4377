package com.zentero.outsdk;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {

    final PayVertical dialog;
    final boolean closeOnClick;

    FinishOnClickListener(PayVertical dialog, boolean flag)
    {
        this.dialog = dialog;
        closeOnClick = flag;
    }

    @Override
    public final void onClick(View view)
    {
        // When closeOnClick is set, result code 200 is set before finishing. Otherwise the click
        // closes the overlay, or does nothing if mainPage is null.
        if(closeOnClick)
        {
            dialog.activity.setResult(200);
            dialog.activity.finish();
        } else
        if(dialog.mainPage != null)
            dialog.mainPage.hideOverlay();
    }
}
