/*
 * Opens the pay screen for one order and prints a text dump of it: the title, the product name,
 * each listed mode with its registry entry, the selected mode, every visible text and input hint
 * in the panel container, and any overlay dialog. The order's fields and an optional mode to
 * select come from system properties, with defaults.
 */
package com.zentero.outsdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import payserver.PayServer;

/**
 * The start run (not part of the test suite): opens the SDK's activity under Robolectric for an
 * order registered on the stand-in pay server, and prints what the screen shows. The order's
 * product, amount and modes and the mode to select come from -Dproduct, -Damount, -Dmodes, -Dmode.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

    @Test
    public void start() throws Exception {
        PayServer server = PayServer.start();
        // When the properties are unset, the defaults are the product "金币100", the amount 6.00 and
        // all modes.
        server.addOrder("demo", PayScreen.SECKEY, System.getProperty("product", "金币100"),
                System.getProperty("amount", "6.00"), System.getProperty("modes", PayScreen.ALL_MODES));
        PayScreen screen = PayScreen.open(server, "demo", PayScreen.SECKEY);
        // Without -Dmode, the screen keeps whichever mode it selected on opening.
        String mode = System.getProperty("mode");
        if (mode != null) {
            screen.select(mode);
        }
        StringBuilder out = new StringBuilder("\n=== pay screen\n");
        PayMainPage page = screen.pay.mainPage;
        // The title bar must be contentLayout's first child, or the cast throws.
        out.append("title: ").append(((TitleBar) page.contentLayout.getChildAt(0)).titleView.getText()).append('\n');
        out.append("product: ").append(page.dealInfoView.productNameView.getText()).append('\n');
        out.append("pay modes:");
        for (String listed : screen.listedModes()) {
            // After each listed mode comes, in parentheses, whatever the registry returns for it.
            out.append(' ').append(listed).append(" (").append(PayModeRegistry.getInstance().get(listed)).append(')');
        }
        out.append("\nselected: ").append(screen.content().selectedMode).append('\n');
        texts(screen.content().container, out);
        PayDialog dialog = screen.overlayDialog();
        if (dialog != null) {
            out.append("dialog: ").append(dialog.titleView.getText()).append(" / ").append(dialog.messageView.getText()).append('\n');
        }
        System.out.println(out);
        screen.close();
        server.stop();
    }

    /**
     * Walks the view tree depth-first and skips hidden views along with their whole subtree. A
     * TextView with empty text prints nothing, and only ViewGroups that are not TextViews are
     * walked into.
     */
    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        // EditText is checked first because it is itself a TextView; checking in the other order
        // would print its text instead of its hint.
        if (view instanceof EditText) {
            out.append("  [input: ").append(((EditText) view).getHint()).append("]\n");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
