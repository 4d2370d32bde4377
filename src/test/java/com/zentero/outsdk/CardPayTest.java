/*
 * Robolectric tests for the card modes against a local PayServer, using order "t1" with every mode
 * offered. JCARD and MOBILE_CARD are driven through their panels: inputs are filled, the pay
 * button is tapped, and the test checks the error tip, the server's refusal dialog, or the card
 * result page together with the fields the server recorded. QIHUCARD has no listed panel, so its
 * test calls PayVertical.startPay directly. The server refuses payment until order.paid is set,
 * which lets each test choose between success and refusal.
 */
package com.zentero.outsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import payserver.PayServer;

/** Pay with a J card, a phone recharge card and a 360 card. */
@RunWith(RobolectricTestRunner.class)
public class CardPayTest {
    /**
     * Sixteen digits each, which passes the J card length checks.
     */
    private static final String JCARD_NUMBER = "1234567890123456";
    private static final String JCARD_PWD = "6543210987654321";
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
    public void jcardPaysToTheCardResultPage() {
        // Set before the tap so the server accepts the payment instead of refusing it.
        order.paid = true;
        TextView button = fillJcard(JCARD_NUMBER, JCARD_PWD);
        button.performClick();
        // The button stays disabled while the request is in flight.
        assertFalse(button.isEnabled());
        waitForResultPage();
        assertEquals(JCARD_NUMBER, order.lastPay.get("card_number"));
        assertEquals("JCARD", order.lastPay.get("bank_code"));
        PayResultPage result = screen.pay.mainPage.resultPage;
        assertEquals(StringResolver.getString(StringKey.result_msg_card_title), result.titleView.getText().toString());
        assertEquals(StringResolver.getString(StringKey.result_msg_content), result.noteView.getText().toString());
        assertEquals(View.VISIBLE, result.noteView.getVisibility());
        // The subtitle is the result_msg_order text followed by the trade code, which starts with
        // "T".
        assertTrue(result.subtitleView.getText().toString().startsWith(StringResolver.getString(StringKey.result_msg_order) + "T"));
    }

    @Test
    public void jcardRefusalShowsServersMessageAndButtonComesBack() {
        TextView button = fillJcard(JCARD_NUMBER, JCARD_PWD);
        button.performClick();
        screen.waitFor(() -> screen.overlayDialog() != null);
        // The server's refusal text is shown as sent, and the button is enabled again.
        assertEquals("支付失败，卡内余额不足", screen.overlayDialog().messageView.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void jcardChecksItsInputsInOrderAndATouchHidesTheTip() {
        JCardPanel panel = screen.content().jcardPanel;
        // The checks run in a fixed order: empty number, then empty password, then number length,
        // then password length. A password made only of a space counts as empty.
        assertTip(fillJcard("", ""), panel.errorTip, StringKey.error_num_none);
        assertTip(fillJcard(JCARD_NUMBER, " "), panel.errorTip, StringKey.error_pwd_none);
        assertTip(fillJcard("123", JCARD_PWD), panel.errorTip, StringKey.error_num);
        assertTip(fillJcard(JCARD_NUMBER, "123"), panel.errorTip, StringKey.error_pwd);
        long now = SystemClock.uptimeMillis();
        // A touch anywhere on the panel hides the tip as INVISIBLE, so it keeps its layout space.
        panel.contentView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.INVISIBLE, panel.errorTip.getVisibility());
    }

    @Test
    public void mobileCardSendsTheTypeChosenInTheCardList() {
        order.paid = true;
        screen.select("MOBILE_CARD");
        PaymentPage panel = screen.content().mobileCardPanel;
        // The default card type is the first of the list's three entries.
        assertEquals("移动", panel.cardTypeView.getText().toString());
        panel.cardTypeView.performClick();
        // The card type list opens as the first child of the mask layout.
        ListView list = (ListView) screen.pay.mainPage.maskLayout.getChildAt(0);
        assertEquals(3, list.getAdapter().getCount());
        // Position 1 picks the second entry.
        list.performItemClick(null, 1, 1);
        assertEquals("联通", panel.cardTypeView.getText().toString());
        // Choosing an entry detaches the mask from the screen.
        assertTrue(screen.pay.mainPage.maskLayout.getParent() == null);
        panel.cardNumberInput.setText("1234567890");
        panel.cardPasswordInput.setText("12345678");
        screen.find(StringKey.paymode_btn_nor).performClick();
        waitForResultPage();
        assertEquals("联通", order.lastPay.get("card_type"));
        assertEquals("MOBILE_CARD", order.lastPay.get("bank_code"));
        assertEquals(StringResolver.getString(StringKey.result_msg_card_title),
                screen.pay.mainPage.resultPage.titleView.getText().toString());
    }

    @Test
    public void mobileCardChecksItsInputLengths() {
        screen.select("MOBILE_CARD");
        PaymentPage panel = screen.content().mobileCardPanel;
        TextView button = screen.find(StringKey.paymode_btn_nor);
        // Nine digits is too short.
        panel.cardNumberInput.setText("123456789");
        panel.cardPasswordInput.setText("12345678");
        assertTip(button, panel.errorTip, StringKey.error_num);
        // Twenty digits is too long, while nineteen is accepted below, so numbers of 10 to 19
        // digits pass.
        panel.cardNumberInput.setText("12345678901234567890");
        assertTip(button, panel.errorTip, StringKey.error_num);
        panel.cardNumberInput.setText("1234567890123456789");
        // Seven characters is too short; eight passes, as shown earlier in this file.
        panel.cardPasswordInput.setText("1234567");
        assertTip(button, panel.errorTip, StringKey.error_pwd);
        panel.cardPasswordInput.setText("");
        assertTip(button, panel.errorTip, StringKey.error_pwd_none);
    }

    @Test
    public void qihuCardPaysThroughStartPay() {
        TextView button = new TextView(screen.activity);
        // Any TextView serves as the button here; the last argument is null for this mode.
        screen.pay.startPay(button, "QIHUCARD", "360360360", "pwd360", null);
        screen.waitFor(() -> screen.overlayDialog() != null);
        assertEquals("支付失败，卡内余额不足", screen.overlayDialog().messageView.getText().toString());
        // The same order now accepts payment, so the retry reaches the result page.
        order.paid = true;
        screen.pay.startPay(button, "QIHUCARD", "360360360", "pwd360", null);
        waitForResultPage();
        assertEquals("QIHUCARD", order.lastPay.get("bank_code"));
        assertEquals("360360360", order.lastPay.get("card_number"));
    }

    private TextView fillJcard(String number, String password) {
        screen.select("JCARD");
        JCardPanel panel = screen.content().jcardPanel;
        panel.cardNumberInput.setText(number);
        panel.cardPasswordInput.setText(password);
        // Searching only under the J card panel avoids matching a pay button with the same text in
        // another panel.
        return PayScreen.find(panel.contentView, StringResolver.getString(StringKey.paymode_btn_nor));
    }

    private void assertTip(TextView button, TextView tip, StringKey error) {
        // Tapping must show the tip with exactly the error's text.
        button.performClick();
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(StringResolver.getString(error), tip.getText().toString());
    }

    private void waitForResultPage() {
        screen.waitFor(() -> screen.pay.mainPage.resultPage != null && screen.pay.mainPage.resultPage.rootLayout.isShown());
    }
}
