package com.zentero.outsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import payserver.PayServer;

/** Job 1: the pay screen opens for an order. */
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
        assertEquals(Arrays.asList("MOBILE_ZFB", "WAP_ZFB", "MOBILE_CARD", "JCARD", "MOBILE_QCOIN",
                "MOBILE_PAYPALM", "CREDIT_EXPRESS", "DEBIT_EXPRESS", "MOBILE_UNPAY"), screen.listedModes());
        assertEquals("MOBILE_ZFB", screen.content().selectedMode);
        assertNotNull(screen.find(StringKey.paymode_btn_zfb));
        assertNotNull(screen.find(StringKey.note_zfb));
        assertTrue(screen.content().versionView.isShown());
        assertEquals(null, screen.overlayDialog());
    }
}
