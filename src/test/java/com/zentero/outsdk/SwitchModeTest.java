/*
 * For each mode in ALL_MODES, clicks its item in the mode list and checks the switch. The test
 * checks that the selected mode changes, that the mode's own panel becomes the container's child 0
 * and is shown, that it contains the amount 6.00, that the version line follows at child 1, and
 * that the clicked item becomes payModeView.selectedView. Finally, the MOBILE_ZFB panel must
 * contain the paymode_btn_zfb text.
 */
package com.zentero.outsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import payserver.PayServer;

/** Each listed mode shows its own panel, with the version line, and its item highlighted. */
@RunWith(RobolectricTestRunner.class)
public class SwitchModeTest {
    private PayServer server;
    private PayScreen screen;

    @Before
    public void setUp() throws Exception {
        server = PayServer.start();
        server.addOrder("t1", PayScreen.SECKEY, "金币100", "6.00", PayScreen.ALL_MODES);
        screen = PayScreen.open(server, "t1", PayScreen.SECKEY);
    }

    @After
    public void tearDown() {
        screen.close();
        server.stop();
    }

    @Test
    public void eachModeShowsItsPanel() {
        PayModeListView content = screen.content();
        // Maps each mode to the root view expected in the container; each panel class names this
        // root field in its own way. MOBILE_ZFB comes last, so the final check runs with it
        // selected.
        Map<String, View> panels = new LinkedHashMap<>();
        panels.put("WAP_ZFB", content.wapZfbPanel.contentLayout);
        panels.put("MOBILE_CARD", content.mobileCardPanel.view);
        panels.put("JCARD", content.jcardPanel.contentView);
        panels.put("MOBILE_QCOIN", content.qcoinPanel.container);
        panels.put("MOBILE_PAYPALM", content.paypalmPanel.contentLayout);
        panels.put("CREDIT_EXPRESS", content.creditPanel.contentLayout);
        panels.put("DEBIT_EXPRESS", content.debitPanel.contentLayout);
        panels.put("MOBILE_UNPAY", content.unpayPanel.contentLayout);
        panels.put("MOBILE_ZFB", content.zfbPanel.contentLayout);
        List<View> items = screen.modeItems();
        List<String> modes = screen.listedModes();
        for (Map.Entry<String, View> panel : panels.entrySet()) {
            // Items are found by the mode's position in listedModes, so both lists must be in the
            // same order. indexOf gives -1 for an unlisted mode, and get(-1) throws.
            View item = items.get(modes.indexOf(panel.getKey()));
            item.performClick();
            assertEquals(panel.getKey(), content.selectedMode);
            // The first argument is the failure message, naming the mode that failed.
            assertSame(panel.getKey(), panel.getValue(), content.container.getChildAt(0));
            assertTrue(panel.getKey(), panel.getValue().isShown());
            assertNotNull(PayScreen.find(panel.getValue(), "6.00"));
            assertSame(content.versionView, content.container.getChildAt(1));
            assertSame(item, screen.pay.mainPage.payModeView.selectedView);
        }
        assertNotNull(PayScreen.find(content.zfbPanel.contentLayout, StringResolver.getString(StringKey.paymode_btn_zfb)));
    }
}
