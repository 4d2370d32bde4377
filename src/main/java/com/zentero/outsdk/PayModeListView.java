/*
 * Holds the shared state of the pay mode area: a vertical listLayout whose only child is
 * container, the current order and selected mode, the version label, and one instance of each pay
 * mode panel. The constructor makes all nine panels up front with the same activity and callback,
 * so every panel reports to the same controller. payOrder, selectedMode and the version fields are
 * public and are not set here.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The content area beside the pay mode list: PayModeSelector fills container with the chosen
 * mode's panel. Every panel object is made here once; its views are built on first selection.
 */
public final class PayModeListView {
    public Context context;
    public LinearLayout listLayout;
    public RelativeLayout container;
    public String selectedMode;
    public PayOrder payOrder;
    public TextView versionView;
    public RelativeLayout.LayoutParams versionParams;

    public ZfbPayPanel zfbPanel;
    public WapZfbPanel wapZfbPanel;
    public PaymentPage mobileCardPanel;
    public JCardPanel jcardPanel;
    public QCoinPayPanel qcoinPanel;
    public PaypalmPanel paypalmPanel;
    public CreditExpressPanel creditPanel;
    public DebitExpressPanel debitPanel;
    public UnpayPanel unpayPanel;

    public PayModeListView(Activity activity, PayRequest request, PayPageCallback callback) {
        context = activity;
        listLayout = new LinearLayout(activity);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        container = new RelativeLayout(activity);
        // container fills listLayout in both directions, so a panel placed in it gets the whole
        // area.
        listLayout.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        zfbPanel = new ZfbPayPanel(activity, callback);
        wapZfbPanel = new WapZfbPanel(activity, callback);
        mobileCardPanel = new PaymentPage(activity, callback);
        jcardPanel = new JCardPanel(activity, callback);
        qcoinPanel = new QCoinPayPanel(activity, callback);
        paypalmPanel = new PaypalmPanel(activity, callback);
        creditPanel = new CreditExpressPanel(activity, callback);
        debitPanel = new DebitExpressPanel(activity, callback);
        unpayPanel = new UnpayPanel(activity, callback);
    }

    /**
     * True when the account's 360-coin balance covers the order's amount.
     */
    public boolean canPayWithQcoin() {
        // payOrder must be set, with a numeric qcoinBalance and amount; a null or non-numeric
        // value makes parseFloat throw. Example: a balance of "12.5" and an amount of "12" give
        // 12.5 >= 12, which is true; equal values also pass.
        return Float.parseFloat(payOrder.qcoinBalance) >= Float.parseFloat(payOrder.amount);
    }
}
