/*
 * Tests behaviour at screen level that crosses pay modes, using one order that lists
 * PayScreen.ALL_MODES. The tests cover each panel's note dialog and its three ways to close, the
 * back button and back key with overlays stacked, and the result codes the activity finishes with:
 * 200 on exit, 100 after the result page. They also cover relayout on rotation and cleanup on
 * close. Overlays live in mainPage.maskLayout, and dialogs are reached through
 * screen.overlayDialog(). The last test points PathConfig.serverUrl at a socket that accepts but
 * never answers, so requests are still running when the screen closes.
 */
package com.zentero.outsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import payserver.PayServer;

/** Notes, leaving, the result page, turning and closing. */
@RunWith(RobolectricTestRunner.class)
public class ScreenFlowTest {
    private PayServer server;
    private PayServer.Order order;
    private PayScreen screen;

    @Before
    public void setUp() throws Exception {
        server = PayServer.start();
        order = server.addOrder("t1", PayScreen.SECKEY, "金币100", "6.00", PayScreen.ALL_MODES);
        screen = PayScreen.open(server, order);
    }

    @After
    public void tearDown() {
        screen.close();
        server.stop();
    }

    @Test
    public void eachPanelsNoteOpensTheNoteDialogWhichCloses() {
        // LinkedHashMap keeps insertion order, so the way of closing rotates in a fixed pattern:
        // MOBILE_ZFB confirm, WAP_ZFB close view, MOBILE_CARD mask, JCARD confirm, and so on.
        Map<String, StringKey[]> notes = new LinkedHashMap<>();
        notes.put("MOBILE_ZFB", new StringKey[] {StringKey.note_zfb, StringKey.note_content_zfb});
        notes.put("WAP_ZFB", new StringKey[] {StringKey.note_wap_zfb, StringKey.note_content_zfbwap});
        notes.put("MOBILE_CARD", new StringKey[] {StringKey.note_card, StringKey.note_content_card});
        notes.put("JCARD", new StringKey[] {StringKey.note_jcard, StringKey.note_content_jcard});
        notes.put("MOBILE_PAYPALM", new StringKey[] {StringKey.note_palm, StringKey.note_content_palm});
        notes.put("CREDIT_EXPRESS", new StringKey[] {StringKey.note_palm_credit, StringKey.note_content_palm_credit});
        notes.put("DEBIT_EXPRESS", new StringKey[] {StringKey.note_palm_deposit, StringKey.note_content_palm_deposit});
        notes.put("MOBILE_UNPAY", new StringKey[] {StringKey.note_unpay, StringKey.note_content_unpay});
        int closing = 0;
        for (Map.Entry<String, StringKey[]> note : notes.entrySet()) {
            screen.select(note.getKey());
            // The note link is found by its text, and the dialog then uses that same string as its
            // title.
            PayScreen.find(screen.content().container, StringResolver.getString(note.getValue()[0])).performClick();
            PayDialog dialog = screen.overlayDialog();
            assertEquals(StringResolver.getString(note.getValue()[0]), dialog.titleView.getText().toString());
            assertEquals(StringResolver.getString(note.getValue()[1]), dialog.messageView.getText().toString());
            // Waits for layout so the message view has a real window position to touch.
            screen.waitFor(() -> dialog.messageView.getWidth() > 0);
            int[] message = new int[2];
            dialog.messageView.getLocationInWindow(message);
            View window = screen.activity.getWindow().getDecorView();
            long touched = SystemClock.uptimeMillis();
            // A full tap inside the message area must leave the dialog open; only its controls and
            // the mask close it.
            window.dispatchTouchEvent(MotionEvent.obtain(touched, touched, MotionEvent.ACTION_DOWN, message[0] + 1, message[1] + 1, 0));
            window.dispatchTouchEvent(MotionEvent.obtain(touched, touched, MotionEvent.ACTION_UP, message[0] + 1, message[1] + 1, 0));
            assertTrue(note.getKey(), dialog.isShown());
            // closing % 3 picks the way to close. For example, the third mode, MOBILE_CARD with
            // closing 2, closes through the mask.
            if (closing % 3 == 0) {
                dialog.confirmButton.performClick();
            } else if (closing % 3 == 1) {
                dialog.closeView.performClick();
            } else {
                View mask = screen.pay.mainPage.maskLayout;
                long now = SystemClock.uptimeMillis();
                // The touch listener is called directly through the shadow. The dialog must
                // survive ACTION_DOWN and close only on ACTION_UP.
                shadowOf(mask).getOnTouchListener().onTouch(mask, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
                assertTrue(dialog.isShown());
                shadowOf(mask).getOnTouchListener().onTouch(mask, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
            }
            assertFalse(note.getKey(), dialog.isShown());
            closing++;
        }
    }

    @Test
    public void backButtonOpensTheExitDialogWhoseCancelStaysAndConfirmEndsWith200() {
        // The goback control in the content layout opens the exit dialog, just as the back key
        // does.
        PayScreen.find(screen.pay.mainPage.contentLayout, StringResolver.getString(StringKey.goback)).performClick();
        PayDialog exit = screen.overlayDialog();
        assertEquals(StringResolver.getString(StringKey.dialog_exit), exit.messageView.getText().toString());
        exit.cancelButton.performClick();
        assertFalse(exit.isShown());
        assertFalse(screen.activity.isFinishing());
        assertTrue(backKey());
        // The back key shows the same PayDialog object again instead of a new one.
        assertSame(exit, screen.overlayDialog());
        exit.confirmButton.performClick();
        assertTrue(screen.activity.isFinishing());
        // Confirming the exit finishes the activity with result code 200.
        assertEquals(200, shadowOf(screen.activity).getResultCode());
    }

    @Test
    public void backKeyClosesTheOpenNoteCardListAndExitDialog() {
        screen.select("MOBILE_CARD");
        PaymentPage card = screen.content().mobileCardPanel;
        PayScreen.find(card.view, StringResolver.getString(StringKey.note_card)).performClick();
        assertTrue(backKey());
        assertNull(screen.overlayDialog());
        card.cardTypeView.performClick();
        // The card-type list is the mask's first child while it is open.
        ListView list = (ListView) screen.pay.mainPage.maskLayout.getChildAt(0);
        assertTrue(list.isShown());
        assertTrue(backKey());
        assertFalse(list.isShown());
        assertTrue(backKey());
        assertEquals(StringResolver.getString(StringKey.dialog_exit), screen.overlayDialog().messageView.getText().toString());
        assertTrue(backKey());
        assertNull(screen.overlayDialog());
        assertFalse(screen.activity.isFinishing());
    }

    @Test
    public void backKeyIsSwallowedWhileLoadingAndWhileTheErrorDialogShows() {
        TextView button = new TextView(screen.activity);
        // A new TextView serves as the button passed to startPay. The QIHUCARD request puts a
        // LoadingView into the mask.
        screen.pay.startPay(button, "QIHUCARD", "360360360", "pwd360", null);
        ViewGroup mask = screen.pay.mainPage.maskLayout;
        assertTrue(mask.getChildAt(0) instanceof LoadingView);
        // Back is consumed (true) while loading, but the loading view stays in place.
        assertTrue(backKey());
        assertTrue(mask.getChildAt(0) instanceof LoadingView && mask.isShown());
        screen.waitFor(() -> screen.overlayDialog() != null);
        PayDialog error = screen.overlayDialog();
        assertTrue(backKey());
        // While the error dialog shows, back is also consumed and leaves that same dialog open.
        assertSame(error, screen.overlayDialog());
        assertTrue(error.isShown());
        assertFalse(screen.activity.isFinishing());
    }

    @Test
    public void resultPageBackEndsWith100AndThePaidModeComesFirstNextTime() {
        order.paid = true;
        screen.select("JCARD");
        screen.pay.startPay(new TextView(screen.activity), "JCARD", "1234567890123456", "6543210987654321", null);
        screen.waitFor(() -> screen.pay.mainPage.resultPage != null && screen.pay.mainPage.resultPage.rootLayout.isShown());
        PayResultPage result = screen.pay.mainPage.resultPage;
        // Once the result page shows, the main content layout is hidden.
        assertFalse(screen.pay.mainPage.contentLayout.isShown());
        assertTrue(backKey());
        assertEquals(100, shadowOf(screen.activity).getResultCode());
        // The result is reset so that the next check sees a code set by the result page's back
        // control, not one left over from the back key.
        screen.activity.setResult(0);
        PayScreen.find(result.rootLayout, StringResolver.getString(StringKey.result_msg_back)).performClick();
        assertTrue(screen.activity.isFinishing());
        assertEquals(100, shadowOf(screen.activity).getResultCode());
        screen.close();
        screen = PayScreen.open(server, order);
        // After reopening, JCARD, the mode just paid with, is listed first and selected.
        assertEquals("JCARD", screen.listedModes().get(0));
        assertEquals("JCARD", screen.content().selectedMode);
    }

    @Test
    public void turningRelayoutsTheCardJcardAnd360CoinPanels() {
        for (String mode : new String[] {"MOBILE_CARD", "JCARD", "MOBILE_QCOIN"}) {
            screen.select(mode);
            // The 360-coin panel is measured through its row's first child; the card panels are
            // measured through their card-number input.
            View input = mode.equals("MOBILE_CARD") ? screen.content().mobileCardPanel.cardNumberInput
                    : mode.equals("JCARD") ? screen.content().jcardPanel.cardNumberInput
                    : screen.content().qcoinPanel.buttonRow.getChildAt(0);
            // This is the portrait width, which must come back after rotating back.
            int before = input.getLayoutParams().width;
            PayActivity activity = screen.activity;
            RuntimeEnvironment.setQualifiers("w470dp-h300dp-land");
            screen.controller.configurationChange();
            // The activity object stays the same across the configuration change, so the panels
            // relayout in place.
            assertSame(activity, screen.controller.get());
            assertTrue(before != input.getLayoutParams().width);
            // In landscape, the input width must equal ScreenUtil.getFormWidth for the activity.
            assertEquals(ScreenUtil.getFormWidth(activity), input.getLayoutParams().width);
            RuntimeEnvironment.setQualifiers("w320dp-h470dp-port");
            screen.controller.configurationChange();
            assertEquals(before, input.getLayoutParams().width);
        }
    }

    @Test
    public void closingCancelsRunningRequestsAndClearsTheImageCache() throws Exception {
        // Listens on a free local port with a backlog of 5. It accepts but never writes, so each
        // request blocks while reading.
        try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            List<Socket> held = new ArrayList<>();
            // Takes the two connections, one for the pay request and one for set-password, and
            // keeps them open. Closing silent makes accept throw, which ends this thread.
            Thread acceptor = new Thread(() -> {
                try {
                    held.add(silent.accept());
                    held.add(silent.accept());
                } catch (Exception e) {
                    // closed
                }
            });
            acceptor.start();
            PathConfig.serverUrl = "http://127.0.0.1:" + silent.getLocalPort();
            TextView button = new TextView(screen.activity);
            // The button starts disabled so that the later isEnabled check shows it was re-enabled
            // after the request was cancelled.
            button.setEnabled(false);
            screen.pay.startPay(button, "QIHUCARD", "360360360", "pwd360", null);
            screen.pay.setPayPassword("login123", "abc123", "q", "a");
            // Waits up to 10 seconds for both connections to arrive.
            acceptor.join(10000);
            List<Thread> running = new ArrayList<>();
            // Looks through every live thread in the JVM. Exactly two HttpLoadThreads means one
            // for each request started above.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread instanceof com.zentero.framework.HttpLoadThread && thread.isAlive()) {
                    running.add(thread);
                }
            }
            assertEquals(2, running.size());
            BitmapLruCache cache = ResourceLoader.bitmapCache;
            assertTrue(cache.cache.size() > 0);
            // The close happens while both requests are blocked on the silent sockets.
            screen.close();
            // Closing the held sockets ends any read still blocked. Each thread must then finish
            // within 10 seconds.
            for (Socket socket : held) {
                socket.close();
            }
            for (Thread thread : running) {
                thread.join(10000);
                assertFalse(thread.isAlive());
            }
            // Runs the main-looper work that the ended requests posted, before the UI is checked.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(button.isEnabled());
            assertNull(screen.overlayDialog());
            // After close, no dialog remains, the cache is empty, and both static fields,
            // bitmapCache and instance, are null.
            assertEquals(0, cache.cache.size());
            assertNull(ResourceLoader.bitmapCache);
            assertNull(ResourceLoader.instance);
        }
    }

    /**
     * Returns whether the activity consumed the back key.
     */
    private boolean backKey() {
        return screen.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
