/*
 * Robolectric tests for the plugin modes against a local PayServer. For the three PayPalm modes, a
 * tap leads to startActivityForResult; waitForPlugin takes that intent, and runPlugin runs
 * InitialAct with it and feeds its result code back to the pay activity. For UnionPay, a tap
 * starts an activity with an order xml; the test sets UPOMP's pay result and pauses and resumes
 * the screen so the result is read. A paid outcome must show the result page and store the mode as
 * "lastpaymode"; any other outcome shows the plugin failure dialog.
 */
package com.zentero.outsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.paypalm.pppayment.InitialAct;

import com.unionpay.upomp.bypay.util.UPOMP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import payserver.PayServer;

/** Pay with PayPalm (three modes) and with UnionPay. */
@RunWith(RobolectricTestRunner.class)
public class PluginPayTest {
    private PayServer server;
    private PayServer.Order order;
    private PayScreen screen;

    @Before
    public void setUp() throws Exception {
        server = PayServer.start();
        order = server.addOrder("t1", PayScreen.SECKEY, "金币100", "6.00", PayScreen.ALL_MODES);
        screen = PayScreen.open(server, order);
        // InitialAct.nextResult is static, so it is reset for each test.
        InitialAct.nextResult = InitialAct.RESULT_UNPAID;
    }

    @After
    public void tearDown() {
        screen.close();
        server.stop();
    }

    @Test
    public void payPalmModesReachThePluginAndAPaidResultShowsTheResultPage() {
        InitialAct.nextResult = InitialAct.RESULT_PAID;
        // Each entry pairs a mode with the request code expected for it.
        String[][] modes = {{"MOBILE_PAYPALM", "1048577"}, {"CREDIT_EXPRESS", "1048578"}, {"DEBIT_EXPRESS", "1048579"}};
        StringKey[] buttons = {StringKey.paymode_btn_aplm, StringKey.paymode_btn_palm_credit, StringKey.paymode_btn_palm_deposit};
        for (int i = 0; i < modes.length; i++) {
            screen.select(modes[i][0]);
            screen.find(buttons[i]).performClick();
            ShadowActivity.IntentForResult started = waitForPlugin();
            assertEquals(Integer.parseInt(modes[i][1]), started.requestCode);
            assertEquals(modes[i][0], order.lastPay.get("bank_code"));
            // Drops everything up to the last '&', leaving only the mode parameter of the bundle
            // string.
            assertEquals("mode=" + modes[i][0], started.intent.getStringExtra("zsht_bundle_orders").replaceAll(".*&", ""));
            runPlugin(started);
            assertTrue(screen.pay.mainPage.resultPage.rootLayout.isShown());
            // A paid result stores the mode as the last used one.
            assertEquals(modes[i][0], androidPreference());
            screen.close();
            // The screen is reopened for the same order so each mode starts from a fresh screen.
            screen = PayScreen.open(server, order);
        }
    }

    @Test
    public void payPalmResultCodesOtherThanPaidShowPluginFailure() {
        // Both the unpaid code and 0 must count as failure.
        for (int code : new int[] {InitialAct.RESULT_UNPAID, 0}) {
            InitialAct.nextResult = code;
            screen.select("MOBILE_PAYPALM");
            screen.find(StringKey.paymode_btn_aplm).performClick();
            runPlugin(waitForPlugin());
            assertEquals(StringResolver.getString(StringKey.pay_plug_fail), screen.overlayDialog().messageView.getText().toString());
            // Removes the dialog so the next round's overlayDialog finds its new dialog.
            screen.pay.mainPage.hideOverlay();
        }
    }

    @Test
    public void refusedPayOrderShowsTheServersMessage() {
        // The server's supported modes are narrowed after the screen opened, so the payOrder
        // request for CREDIT_EXPRESS is refused.
        order.supportBank = "MOBILE_ZFB";
        screen.select("CREDIT_EXPRESS");
        screen.find(StringKey.paymode_btn_palm_credit).performClick();
        screen.waitFor(() -> screen.overlayDialog() != null);
        assertEquals("不支持的支付方式", screen.overlayDialog().messageView.getText().toString());
    }

    @Test
    public void unionPayStartsThePluginAndReadsItsResultOnResume() {
        screen.select("MOBILE_UNPAY");
        screen.find(StringKey.paymode_btn_unpay).performClick();
        screen.waitFor(() -> shadowOf(screen.activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(screen.activity).getNextStartedActivity();
        // The action is the app's package name with "zentero" appended.
        assertEquals(screen.activity.getPackageName() + "zentero", started.getAction());
        assertTrue(started.getStringExtra("xml").contains("<merchantOrderAmt>6.00</merchantOrderAmt>"));
        UPOMP.setPayResult("<upomp><respCode>0000</respCode></upomp>");
        // The UnionPay result is read on resume, so a pause and resume cycle delivers it.
        screen.controller.pause().resume();
        assertTrue(screen.pay.mainPage.resultPage.rootLayout.isShown());
        assertEquals("MOBILE_UNPAY", androidPreference());
    }

    @Test
    public void unionPayWithoutOrWithAnotherResultShowsPluginFailure() {
        // No result at all and a respCode other than 0000 both show the failure dialog.
        for (String result : new String[] {null, "<upomp><respCode>9999</respCode></upomp>"}) {
            screen.select("MOBILE_UNPAY");
            screen.find(StringKey.paymode_btn_unpay).performClick();
            // getNextStartedActivity consumes the intent, so the next round waits for a new one.
            screen.waitFor(() -> shadowOf(screen.activity).getNextStartedActivity() != null);
            UPOMP.setPayResult(result);
            screen.controller.pause().resume();
            assertEquals(StringResolver.getString(StringKey.pay_plug_fail), screen.overlayDialog().messageView.getText().toString());
            screen.pay.mainPage.hideOverlay();
        }
    }

    private ShadowActivity.IntentForResult waitForPlugin() {
        screen.waitFor(() -> shadowOf(screen.activity).peekNextStartedActivityForResult() != null);
        return shadowOf(screen.activity).getNextStartedActivityForResult();
    }

    /** Runs the stand-in plugin with the started intent and hands its result back. */
    private void runPlugin(ShadowActivity.IntentForResult started) {
        // setup runs the plugin's lifecycle, which sets its result code from nextResult.
        InitialAct plugin = Robolectric.buildActivity(InitialAct.class, started.intent).setup().get();
        // Delivers the result to the pay activity's onActivityResult with no data intent.
        shadowOf(screen.activity).receiveResult(started.intent, shadowOf(plugin).getResultCode(), null);
    }

    private String androidPreference() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(screen.activity).getString("lastpaymode", null);
    }
}
