/*
 * Robolectric tests for the Alipay app mode and the Alipay wap mode, run against a local
 * PayServer. Each test adds order "t1" offering every mode, opens the pay screen for it and resets
 * the static AlipayPay.paid flag. App-mode tests register the Alipay package with the shadow
 * package manager, tap the button, then check the request the server recorded,
 * AlipayPay.lastOrder, and either the result page or the overlay dialog. Wap tests select WAP_ZFB,
 * read PayVertical's private wapPage by reflection, and drive its JavaScript bridge, the back key
 * and a load error.
 */
package com.zentero.outsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.alipay.app.AlipayPay;
import com.zentero.outsdk.payview.page.ZFBWapPage;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import payserver.PayServer;

/** Pay with the Alipay app and on Alipay's wap page. */
@RunWith(RobolectricTestRunner.class)
public class AlipayPayTest {
    private PayServer server;
    private PayServer.Order order;
    private PayScreen screen;

    @Before
    public void setUp() throws Exception {
        server = PayServer.start();
        order = server.addOrder("t1", PayScreen.SECKEY, "金币100", "6.00", PayScreen.ALL_MODES);
        screen = PayScreen.open(server, order);
        // The flag is static, so a value set by an earlier test would otherwise carry over.
        AlipayPay.paid = false;
    }

    @After
    public void tearDown() {
        screen.close();
        server.stop();
    }

    @Test
    public void withoutTheAlipayAppTheButtonComesBackWithTheHint() {
        // find returns only a shown view, so this is the button of the default MOBILE_ZFB panel.
        TextView button = screen.find(StringKey.paymode_btn_zfb);
        button.performClick();
        // With no Alipay package installed, the button is enabled again, the install hint is
        // toasted and no pay request reaches the server.
        assertTrue(button.isEnabled());
        assertEquals(StringResolver.getString(StringKey.alipay_install_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(null, order.lastPay);
    }

    @Test
    public void alipayAppPaysWithTheServersPaydata() {
        installAlipay();
        AlipayPay.paid = true;
        screen.find(StringKey.paymode_btn_zfb).performClick();
        waitForResultPage();
        assertEquals("MOBILE_ZFB", order.lastPay.get("bank_code"));
        // The order string handed to Alipay is checked only by its prefix; the trade code starts
        // with "T".
        assertTrue(AlipayPay.lastOrder.startsWith("partner=\"stub\"&out_trade_no=\"T"));
        assertTrue(screen.pay.mainPage.resultPage.subtitleView.getText().toString().endsWith(screen.pay.tradeCode));
    }

    @Test
    public void alipayAppUnpaidShowsPluginFailure() {
        installAlipay();
        screen.find(StringKey.paymode_btn_zfb).performClick();
        // Waiting also for lastOrder shows that Alipay was actually called before the failure
        // dialog appeared.
        screen.waitFor(() -> screen.overlayDialog() != null && AlipayPay.lastOrder != null);
        assertEquals(StringResolver.getString(StringKey.pay_plug_fail), screen.overlayDialog().messageView.getText().toString());
    }

    @Test
    public void recordWithAForgedSignShowsSignFailed() {
        installAlipay();
        // Cleared so the final null check proves that Alipay was never reached in this test.
        AlipayPay.lastOrder = null;
        // A record key other than SECKEY makes the record's sign fail the client's check before
        // any Alipay call.
        order.recordKey = "ffffffffffffffffFFFFFFFFFFFFFFFF";
        screen.find(StringKey.paymode_btn_zfb).performClick();
        screen.waitFor(() -> screen.overlayDialog() != null);
        assertEquals(StringResolver.getString(StringKey.dialog_vertify_failed), screen.overlayDialog().messageView.getText().toString());
        assertEquals(null, AlipayPay.lastOrder);
    }

    @Test
    public void wapPagePaySuccessLeadsToTheResultPage() throws Exception {
        ZFBWapPage page = openWapPage();
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().startsWith(server.url() + "/wap/pay?trade=T"));
        // "Android" is the name under which the page's bridge object is registered on the WebView.
        Object bridge = shadowOf(page.webView).getJavascriptInterface("Android");
        Method paySuccess = bridge.getClass().getMethod("paySuccess");
        // Without @JavascriptInterface, page scripts could not call the method; setAccessible lets
        // reflection call it even if the bridge class is not public.
        assertTrue(paySuccess.isAnnotationPresent(JavascriptInterface.class));
        paySuccess.setAccessible(true);
        paySuccess.invoke(bridge);
        waitForResultPage();
        assertEquals(StringResolver.getString(StringKey.result_msg_title),
                screen.pay.mainPage.resultPage.titleView.getText().toString());
    }

    @Test
    public void leavingTheWapPageShowsTheContentWithWapFail() {
        ZFBWapPage page = openWapPage();
        screen.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.waitFor(() -> screen.overlayDialog() != null);
        // After the back key, the wap page is hidden and the mode content is shown again, with the
        // wap failure message in the dialog.
        assertFalse(page.rootLayout.isShown());
        assertTrue(screen.pay.mainPage.contentLayout.isShown());
        assertEquals(StringResolver.getString(StringKey.pay_wap_fail), screen.overlayDialog().messageView.getText().toString());
    }

    @Test
    public void wapLoadErrorShowsInTheTitle() {
        ZFBWapPage page = openWapPage();
        // Simulates a failed page load through the WebViewClient that the page installed.
        shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, -2, "down", "x");
        assertEquals(StringResolver.getString(StringKey.alipay_wap_error), page.titleBar.titleView.getText().toString());
    }

    private ZFBWapPage openWapPage() {
        screen.select("WAP_ZFB");
        screen.find(StringKey.paymode_btn_wap_zfb).performClick();
        // The wait ends when the server has recorded the payOrder request and the main page has
        // switched its current view.
        screen.waitFor(() -> order.lastPay != null && screen.pay.mainPage.currentView != null);
        ZFBWapPage page = (ZFBWapPage) getField("wapPage");
        assertTrue(page.rootLayout.isShown());
        return page;
    }

    private Object getField(String name) {
        try {
            java.lang.reflect.Field field = PayVertical.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(screen.pay);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void installAlipay() {
        PackageInfo info = new PackageInfo();
        // Registering this package name makes the app believe that Alipay is installed.
        info.packageName = AlipayChecker.ALIPAY_PACKAGE;
        shadowOf(screen.activity.getPackageManager()).installPackage(info);
    }

    private void waitForResultPage() {
        // resultPage stays null until it is first built, so it is checked before isShown.
        screen.waitFor(() -> screen.pay.mainPage.resultPage != null && screen.pay.mainPage.resultPage.rootLayout.isShown());
    }
}
