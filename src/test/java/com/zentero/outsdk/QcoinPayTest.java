/*
 * Drives the MOBILE_QCOIN payment panel under Robolectric against a PayServer started for each
 * test. Each test sets fields on the one order (paid, hasPayPwd, balance) and then calls open(),
 * so the screen shows the panel state for that order. Widgets are reached through
 * qcoinPanel.buttonRow: input(n) picks the n-th EditText, assertFirstText reads the row's first
 * child, and assertTip reads the footer. Results that arrive later, such as the result page or an
 * overlay dialog, are awaited with screen.waitFor before the asserts run.
 */
package com.zentero.outsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import payserver.PayServer;

/** Pay with 360 coins, set the pay password, open the 360-coin page. */
@RunWith(RobolectricTestRunner.class)
public class QcoinPayTest {
    private PayServer server;
    /**
     * Registered in setUp. Tests change its fields before open() and afterwards read what the
     * server recorded, such as lastPay and payPwd.
     */
    private PayServer.Order order;
    /**
     * Assigned only in open(). Every test here calls open(), which tearDown's screen.close()
     * relies on.
     */
    private PayScreen screen;

    @Before
    public void setUp() throws Exception {
        server = PayServer.start();
        // The 6.00 amount is the value the balance tests compare against: a balance of 3 or 0
        // falls short of it.
        order = server.addOrder("t1", PayScreen.SECKEY, "金币100", "6.00", "MOBILE_QCOIN,MOBILE_ZFB");
    }

    @After
    public void tearDown() {
        screen.close();
        server.stop();
    }

    @Test
    public void payPasswordPaysToTheResultPage() {
        // With paid set, the flow is expected to end on the result page instead of a dialog.
        order.paid = true;
        open();
        TextView pay = screen.find(StringKey.paymode_btn_nor);
        // The first click happens while the password field is still empty, so the footer must show
        // error_pwd_none.
        pay.performClick();
        assertTip(StringKey.error_pwd_none);
        input(0).setText("abc123");
        pay.performClick();
        // resultPage can still be null while the request runs, so the wait checks for null before
        // asking whether its root is shown.
        screen.waitFor(() -> screen.pay.mainPage.resultPage != null && screen.pay.mainPage.resultPage.rootLayout.isShown());
        assertEquals("MOBILE_QCOIN", order.lastPay.get("bank_code"));
        // The server records the request fields. paypwd must differ from the typed text, so the
        // password does not go out as typed.
        assertNotEquals("abc123", order.lastPay.get("paypwd"));
        assertEquals(StringResolver.getString(StringKey.result_msg_title),
                screen.pay.mainPage.resultPage.titleView.getText().toString());
    }

    @Test
    public void wrongPayPasswordShowsADialogThatOnlyCloses() {
        open();
        input(0).setText("wrong1");
        screen.find(StringKey.paymode_btn_nor).performClick();
        // Without paid set, the server rejects the password. The dialog shows the message text the
        // server sent.
        screen.waitFor(() -> screen.overlayDialog() != null);
        assertEquals("支付密码错误", screen.overlayDialog().messageView.getText().toString());
        screen.overlayDialog().confirmButton.performClick();
        assertFalse(screen.activity.isFinishing());
        // After the dialog closes, the mask layout has no parent. This is how a dismissed overlay
        // looks here, and the activity keeps running.
        assertTrue(screen.pay.mainPage.maskLayout.getParent() == null);
    }

    @Test
    public void accountWithoutPayPasswordSetsOneThenSeesThePayState() {
        // With hasPayPwd "N", the panel opens in the set-password state, headed by tip_nopwd,
        // instead of showing a pay field.
        order.hasPayPwd = "N";
        open();
        assertFirstText(StringKey.tip_nopwd);
        TextView commit = screen.find(StringKey.tip_sure_commit);
        commit.performClick();
        assertTip(StringKey.error_set_pwd_none);
        // A three-character password and an all-letter six-character password both fail the rule
        // check, while new456 passes it.
        fillSetForm("login123", "abc", "abc");
        commit.performClick();
        assertTip(StringKey.error_set_pwd_rule);
        fillSetForm("login123", "abcdef", "abcdef");
        commit.performClick();
        assertTip(StringKey.error_set_pwd_rule);
        // The two new passwords differ here only in their last character, which is enough to
        // trigger error_set_pwd_pwddif.
        fillSetForm("login123", "new456", "new457");
        commit.performClick();
        assertTip(StringKey.error_set_pwd_pwddif);
        fillSetForm("login123", "new456", "new456");
        commit.performClick();
        screen.waitFor(() -> screen.overlayDialog() != null);
        assertEquals(StringResolver.getString(StringKey.msg_setpwd_success), screen.overlayDialog().messageView.getText().toString());
        assertEquals("new456", order.payPwd);
        // After the password is set, the panel's payOrder flag turns to "Y" and the row is
        // rebuilt: its first input becomes the pay-password field again.
        assertEquals("Y", screen.content().payOrder.qcoinFlag);
        assertTrue(input(0).getHint().toString().equals(StringResolver.getString(StringKey.tip_paypwd)));
    }

    @Test
    public void wrongLoginPasswordKeepsTheForm() {
        order.hasPayPwd = "N";
        open();
        // If the login password is rejected, the form stays as it is, and the tip_nopwd heading
        // remains first in the row.
        fillSetForm("bad", "new456", "new456");
        screen.find(StringKey.tip_sure_commit).performClick();
        screen.waitFor(() -> screen.overlayDialog() != null);
        assertEquals("登录密码错误", screen.overlayDialog().messageView.getText().toString());
        assertFirstText(StringKey.tip_nopwd);
    }

    @Test
    public void balanceShortOfTheAmountShowsTheRechargeState() {
        // A balance of 3 is below the 6.00 amount, so the panel shows the recharge heading.
        order.balance = "3";
        open();
        assertFirstText(StringKey.tip_nomore);
    }

    @Test
    public void zeroBalanceLinkOpensAndClosesThe360CoinPage() {
        // With a zero balance and no pay password, tip_nomore still wins as the first text over
        // tip_nopwd.
        order.balance = "0";
        order.hasPayPwd = "N";
        open();
        assertFirstText(StringKey.tip_nomore);
        screen.find(StringKey.tip_nomore2).performClick();
        QcoinPage page = screen.pay.qcoinPage;
        assertTrue(page.getPageView().isShown());
        // The 360-coin page's WebView loads the server's /qcoin path.
        assertEquals(server.url() + "/qcoin", shadowOf(page.webView).getLastLoadedUrl());
        // The back key goes through the activity's onKeyDown. It must hide the coin page and show
        // the main content again.
        screen.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(page.getPageView().isShown());
        assertTrue(screen.pay.mainPage.contentLayout.isShown());
    }

    /**
     * The screen is opened only after a test has set the order's fields, and MOBILE_QCOIN is
     * selected explicitly.
     */
    private void open() {
        screen = PayScreen.open(server, order);
        screen.select("MOBILE_QCOIN");
    }

    /**
     * The row is looked up again on every call because the panel rebuilds it when it switches
     * between the set-password form and the pay field.
     */
    private LinearLayout row() {
        return screen.content().qcoinPanel.buttonRow;
    }

    /**
     * Only EditText children are counted. seen++ == index compares before it increments, so index
     * 1 matches the second EditText found. If the row has fewer inputs, the test fails with an
     * AssertionError.
     */
    private EditText input(int index) {
        int seen = 0;
        for (int i = 0; i < row().getChildCount(); i++) {
            if (row().getChildAt(i) instanceof EditText && seen++ == index) {
                return (EditText) row().getChildAt(i);
            }
        }
        throw new AssertionError("no input " + index);
    }

    /**
     * The set-password form's inputs come in this order: login password, new pay password, its
     * confirmation, then two fixed text values.
     */
    private void fillSetForm(String login, String pay, String sure) {
        input(0).setText(login);
        input(1).setText(pay);
        input(2).setText(sure);
        input(3).setText("我的小学");
        input(4).setText("实验小学");
    }

    /**
     * The row's first child must be a TextView that carries the state heading.
     */
    private void assertFirstText(StringKey key) {
        assertEquals(StringResolver.getString(key), ((TextView) row().getChildAt(0)).getText().toString());
    }

    /**
     * The footer must be visible and show exactly the resolved string for key.
     */
    private void assertTip(StringKey key) {
        ErrorTipView tip = screen.content().qcoinPanel.footer;
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(StringResolver.getString(key), tip.getText().toString());
    }
}
