/*
 * Robolectric tests of what the pay screen shows once the order answer arrives. Each test starts a
 * local PayServer, may store a "lastpaymode" preference, adds an order, and opens the screen with
 * a token and a seckey. Success cases check the product name, the listed modes and the selected
 * mode. Failure cases go through assertError, which expects a dialog with the given message and
 * requires that confirming it finishes the activity with result code 200.
 */
package com.zentero.outsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import payserver.PayServer;

/** The pay screen opens for an order. */
@RunWith(RobolectricTestRunner.class)
public class OpenPayScreenTest {
    private PayServer server;
    private PayScreen screen;

    @Before
    public void setUp() throws Exception {
        server = PayServer.start();
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.close();
        }
        server.stop();
    }

    @Test
    public void opensWithProductModesAndFirstPanel() {
        server.addOrder("t1", PayScreen.SECKEY, "金币100", "6.00", PayScreen.ALL_MODES);
        screen = PayScreen.open(server, "t1", PayScreen.SECKEY);
        assertEquals("金币100", screen.pay.mainPage.dealInfoView.productNameView.getText().toString());
        // The order offers all ten modes, but QIHUCARD is never listed, so nine appear, in server
        // order.
        assertEquals(Arrays.asList("MOBILE_ZFB", "WAP_ZFB", "MOBILE_CARD", "JCARD", "MOBILE_QCOIN",
                "MOBILE_PAYPALM", "CREDIT_EXPRESS", "DEBIT_EXPRESS", "MOBILE_UNPAY"), screen.listedModes());
        assertEquals("MOBILE_ZFB", screen.content().selectedMode);
        assertNotNull(screen.find(StringKey.paymode_btn_zfb));
        assertNotNull(screen.find(StringKey.note_zfb));
        assertTrue(screen.content().versionView.isShown());
        assertNull(screen.overlayDialog());
    }

    @Test
    public void amountOverAModesLimitHidesIt() {
        server.addOrder("t1", PayScreen.SECKEY, "金币", "1500", PayScreen.ALL_MODES);
        screen = PayScreen.open(server, "t1", PayScreen.SECKEY);
        // At an amount of 1500, only these four modes stay listed; the others are hidden by their
        // limits.
        assertEquals(Arrays.asList("MOBILE_ZFB", "WAP_ZFB", "MOBILE_QCOIN", "MOBILE_UNPAY"), screen.listedModes());
    }

    @Test
    public void lastUsedModeIsListedFirstAndSelected() {
        // commit writes synchronously, so the value is stored before the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("lastpaymode", "JCARD").commit();
        server.addOrder("t1", PayScreen.SECKEY, "金币", "6.00", "MOBILE_ZFB,WAP_ZFB,JCARD");
        screen = PayScreen.open(server, "t1", PayScreen.SECKEY);
        // The last used mode moves to the front and is selected; the rest keep the server's order.
        assertEquals(Arrays.asList("JCARD", "MOBILE_ZFB", "WAP_ZFB"), screen.listedModes());
        assertEquals("JCARD", screen.content().selectedMode);
    }

    @Test
    public void lastUsedModeNotOfferedIsLeftOut() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("lastpaymode", "JCARD").commit();
        server.addOrder("t1", PayScreen.SECKEY, "金币", "6.00", "WAP_ZFB,MOBILE_UNPAY");
        screen = PayScreen.open(server, "t1", PayScreen.SECKEY);
        // The last used mode is not added when the order does not offer it.
        assertEquals(Arrays.asList("WAP_ZFB", "MOBILE_UNPAY"), screen.listedModes());
    }

    @Test
    public void wrongSeckeyIsRefusedWithSignFailedAndConfirmEndsWith200() {
        server.addOrder("t1", PayScreen.SECKEY, "金币", "6.00", PayScreen.ALL_MODES);
        // A seckey other than the one the order was added with is refused by the server.
        screen = PayScreen.open(server, "t1", "ffffffffffffffffFFFFFFFFFFFFFFFF");
        assertError("签名验证失败");
    }

    @Test
    public void recordWhoseSignDoesNotMatchShowsVerifyFailed() {
        server.addOrder("t1", PayScreen.SECKEY, "金币", "6.00", PayScreen.ALL_MODES).recordKey =
                "ffffffffffffffffFFFFFFFFFFFFFFFF";
        screen = PayScreen.open(server, "t1", PayScreen.SECKEY);
        assertError(StringResolver.getString(StringKey.dialog_vertify_failed));
    }

    @Test
    public void unknownTokenShowsServersMessage() {
        screen = PayScreen.open(server, "nobody", PayScreen.SECKEY);
        assertError("订单不存在");
    }

    @Test
    public void unreachableServerShowsNetworkMessage() throws Exception {
        // Starting and then stopping a server gives an address that nothing listens on.
        PayServer gone = PayServer.start();
        gone.stop();
        screen = PayScreen.open(gone, "t1", PayScreen.SECKEY);
        assertError(StringResolver.getString(StringKey.net_io));
    }

    @Test
    public void noUsableModeShowsNoSupport() {
        // QIHUCARD is the only offered mode and is never listed, so no mode is usable.
        server.addOrder("t1", PayScreen.SECKEY, "金币", "6.00", "QIHUCARD");
        screen = PayScreen.open(server, "t1", PayScreen.SECKEY);
        assertError(StringResolver.getString(StringKey.error_nosupport));
    }

    private void assertError(String message) {
        PayDialog dialog = screen.overlayDialog();
        assertNotNull(dialog);
        assertEquals(message, dialog.messageView.getText().toString());
        // Confirming the dialog must close the screen and report 200 to the caller.
        dialog.confirmButton.performClick();
        assertTrue(screen.activity.isFinishing());
        assertEquals(200, shadowOf(screen.activity).getResultCode());
    }
}
