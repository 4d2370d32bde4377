package com.zentero.outsdk;

import android.view.View;

/**
 * Forwards the title bar's back button to the page callback's showExitDialog.
 */
final class BackClickListener implements View.OnClickListener {

    final PayMainPage page;

    BackClickListener(PayMainPage page) {

        this.page = page;

    }

    @Override
    public final void onClick(View v) {
        page.callback.showExitDialog();
    }
}
