/*
 * Test helper that opens PayActivity for a token and seckey, pointing the static
 * PathConfig.serverUrl at the given PayServer. open builds and resumes the activity, then calls
 * waitFor until the loading view is gone, that is, until the order answer has been handled.
 * Requests are answered on other threads, so waitFor repeatedly idles the main looper and polls a
 * condition, with a time limit. The find, listedModes, select and overlayDialog methods read the
 * live view tree of the PayVertical controller, and close tears the activity down.
 */
package com.zentero.outsdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import payserver.PayServer;

/**
 * Test helper: opens the pay screen for an order of the stand-in pay server and finds its views.
 */
final class PayScreen {
    /**
     * The key orders are added with; tests pass a different key to cause sign failures.
     */
    static final String SECKEY = "0123456789abcdefFEDCBA9876543210";
    /**
     * All ten modes, including QIHUCARD, which the side list never shows.
     */
    static final String ALL_MODES = "MOBILE_ZFB,WAP_ZFB,MOBILE_CARD,JCARD,MOBILE_QCOIN,MOBILE_PAYPALM,"
            + "CREDIT_EXPRESS,DEBIT_EXPRESS,MOBILE_UNPAY,QIHUCARD";

    final ActivityController<PayActivity> controller;
    final PayActivity activity;
    final PayVertical pay;

    private PayScreen(String token, String seckey) {
        Intent intent = new Intent().putExtra("token", token).putExtra("seckey", seckey);
        // setup runs the activity through create, start and resume.
        controller = Robolectric.buildActivity(PayActivity.class, intent).setup();
        activity = controller.get();
        pay = (PayVertical) activity.control;
    }

    /** Opens the screen and waits for the order's answer. */
    static PayScreen open(PayServer server, String token, String seckey) {
        // Set before the activity is built, so the request made while it starts goes to this
        // server.
        PathConfig.serverUrl = server.url();
        PayScreen screen = new PayScreen(token, seckey);
        screen.waitFor(() -> screen.pay.mainPage.loadingView.getVisibility() == View.GONE);
        return screen;
    }

    static PayScreen open(PayServer server, PayServer.Order order) {
        return open(server, order.token, order.seckey);
    }

    /** Runs the main looper until done holds, while requests answer on their own threads. */
    void waitFor(BooleanSupplier done) {
        // A ten-second limit, after which waitFor fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the main-thread tasks that background answers have posted.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // The short sleep gives request threads time to finish before the next poll.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    PayModeListView content() {
        return pay.mainPage.payListView;
    }

    /** The pay mode items of the side list, in order. */
    List<View> modeItems() {
        ViewGroup items = pay.mainPage.payModeView.itemsLayout;
        List<View> list = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            list.add(items.getChildAt(i));
        }
        return list;
    }

    /** The modes listed, read from each item's click listener. */
    List<String> listedModes() {
        List<String> modes = new ArrayList<>();
        for (View item : modeItems()) {
            // Each item's mode is read from the PayModeClickListener attached to it.
            modes.add(((PayModeClickListener) shadowOf(item).getOnClickListener()).mode);
        }
        return modes;
    }

    void select(String mode) {
        // An unlisted mode gives index -1, so get throws and the test fails.
        modeItems().get(listedModes().indexOf(mode)).performClick();
    }

    /** The shown text views under root whose text is text. */
    static TextView find(View root, String text) {
        // Depth-first search that returns the first match; isShown skips hidden panels that have a
        // button with the same text.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    TextView find(StringKey key) {
        return find(activity.getWindow().getDecorView(), StringResolver.getString(key));
    }

    /** The dialog shown over the content, or null. */
    PayDialog overlayDialog() {
        ViewGroup mask = pay.mainPage.maskLayout;
        // Returns null when the mask is detached, empty or holding something else, such as the
        // card type list.
        if (mask == null || mask.getParent() == null || mask.getChildCount() == 0
                || !(mask.getChildAt(0) instanceof PayDialog)) {
            return null;
        }
        return (PayDialog) mask.getChildAt(0);
    }

    void close() {
        // Skipped when the activity is already destroyed, so finished or reopened screens can
        // still be closed safely.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }
}
