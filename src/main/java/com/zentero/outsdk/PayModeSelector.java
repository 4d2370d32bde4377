/*
 * Builds and swaps the payment panels shown inside the main page's pay list. selectPayMode takes
 * payListView from the controller's main page, clears its container and attaches the panel for the
 * requested mode. Most panels get their view tree on first use; that tree is stored on the panel
 * object, and the panel's own listeners handle its note and pay-button clicks. The mobile-card
 * panel is instead handed the order on every selection, and the Q-coin panel's state is worked out
 * again on each switch from the order's balance and flag. A small version label is created once
 * and re-added at the bottom right after every switch.
 */
package com.zentero.outsdk;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Fills payListView.container with the panel for the chosen pay mode. Each panel is built on its
 * first selection and kept on its panel object, so later switches only re-attach views that
 * already exist.
 */
final class PayModeSelector implements PayModeCallback {

    /**
     * Source of mainPage and, through it, payListView, read fresh on every call. mainPage itself
     * must be non-null when selectPayMode runs, since it is dereferenced before the null check on
     * payListView.
     */
    final PayVertical controller;

    /**
     * Only stores the controller; no views exist until the first mode is selected.
     */
    PayModeSelector(PayVertical controller)
    {
        this.controller = controller;
    }

    /**
     * Compares payMode exactly, and case-sensitively, against fixed mode names. A name that
     * matches no branch still clears the container, and only the version label is put back.
     * payMode must be non-null: once payListView exists, every path reaches payMode.equals and
     * would throw.
     */
    @Override
    public final void selectPayMode(String payMode)
    {
        // Until the main page has created payListView there is nothing to fill, so the call is
        // dropped.
        if(controller.mainPage.payListView != null)
        {
            // Short alias; the rest of the method reads and writes the list view's fields through
            // it.
            PayModeListView payModeView = controller.mainPage.payListView;
            // selectedMode starts null, so the first call always builds. Re-selecting the mode
            // already shown returns without touching any views. For example, "JCARD" then
            // "MOBILE_ZFB" then "JCARD" builds the JCARD tree once and only re-attaches it on the
            // third call.
            if(payModeView.selectedMode == null || !payModeView.selectedMode.equals(payMode))
            {
                // Recorded before any panel is attached, so an unmatched name also becomes the
                // current mode and blocks an identical repeat call.
                payModeView.selectedMode = payMode;
                // Detaches the previous panel and the version label. A view that still has a
                // parent cannot be added to another one (addView throws IllegalStateException), so
                // without this the cached panels and the label could not be re-attached below.
                payModeView.container.removeAllViews();
                // -1 is MATCH_PARENT for width and height. The same params object is used by every
                // branch that attaches a panel with params, which is all of them except JCARD.
                RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(-1, -1);
                // Leaves 20dp below the attached panel, converted to pixels for the list view's
                // context.
                panelParams.bottomMargin = ViewUtil.dpToPx(payModeView.context, 20F);
                // Alipay-style mode. Its views are attached through the panel's contentLayout, not
                // through the scroll view built here.
                if(payMode.equals("MOBILE_ZFB"))
                {
                    ZfbPayPanel zfbPanel = payModeView.zfbPanel;
                    PayOrder payOrder = payModeView.payOrder;
                    // A null scrollView means the panel has never been built. It is assigned as
                    // the first step of building, and every later selection skips straight to
                    // attaching.
                    if(zfbPanel.scrollView == null)
                    {
                        // The scroll view is kept on the panel and acts as the "built" marker. The
                        // content column inside it is only reachable through the view tree.
                        zfbPanel.scrollView = new ScrollView(zfbPanel.activity);
                        LinearLayout content = new LinearLayout(zfbPanel.activity);
                        content.setOrientation(LinearLayout.VERTICAL);
                        // Horizontal row made of the label, the amount and the unit. Each panel
                        // built in this method starts with the same three-part row.
                        LinearLayout amountRow = new LinearLayout(zfbPanel.activity);
                        TextView amountLabel = new TextView(zfbPanel.activity);
                        // Opaque dark grey (ARGB), used for the regular label text throughout this
                        // method.
                        amountLabel.setTextColor(0xff333333);
                        amountLabel.setTextSize(20F);
                        amountLabel.setText(StringResolver.getString(StringKey.pay_amount));
                        amountRow.addView(amountLabel);
                        TextView amountView = new TextView(zfbPanel.activity);
                        // Opaque red, which sets the amount apart from the surrounding label text.
                        amountView.setTextColor(0xffd90000);
                        amountView.setTextSize(20F);
                        // The order's amount string is shown exactly as stored. It is read only
                        // when the panel is first built, so the cached panel keeps this text on
                        // later selections.
                        amountView.setText(payOrder.amount);
                        amountRow.addView(amountView);
                        TextView yuanView = new TextView(zfbPanel.activity);
                        yuanView.setTextColor(0xff333333);
                        yuanView.setTextSize(20F);
                        yuanView.setText(StringResolver.getString(StringKey.tip_yuan));
                        amountRow.addView(yuanView);
                        content.addView(amountRow);
                        TextView noteView = new TextView(zfbPanel.activity);
                        // A mid grey, used for every note
                        // line in this class.
                        noteView.setTextColor(Color.GRAY);
                        noteView.setTextSize(14F);
                        noteView.setText(StringResolver.getString(StringKey.note_zfb));
                        // Clicks on the note go to a listener holding this panel. The note text
                        // itself comes from the string resolver.
                        noteView.setOnClickListener(new ZfbNoteClickListener(zfbPanel));
                        LinearLayout.LayoutParams noteParams = new LinearLayout.LayoutParams(-2, -2);
                        // 10dp above the note and 15dp below it, separating it from the amount row
                        // and the button.
                        noteParams.setMargins(0, ViewUtil.dpToPx(zfbPanel.activity, 10F), 0, ViewUtil.dpToPx(zfbPanel.activity, 15F));
                        content.addView(noteView, noteParams);
                        TextView payButton = new TextView(zfbPanel.activity);
                        // The listener gets both the panel and the button it is attached to.
                        payButton.setOnClickListener(new ZfbButtonClickListener(zfbPanel, payButton));
                        // Every pay button in this method uses this same set of nine-patch images
                        // for its state background.
                        zfbPanel.resources.setStateBackground(payButton, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
                        payButton.setGravity(Gravity.CENTER);
                        payButton.setTextColor(Color.WHITE);
                        payButton.setTextSize(16F);
                        payButton.setText(StringResolver.getString(StringKey.paymode_btn_zfb));
                        // Width comes from the panel's buttonWidth field, and height is a fixed
                        // 40.5dp.
                        content.addView(payButton, new LinearLayout.LayoutParams(zfbPanel.buttonWidth, ViewUtil.dpToPx(zfbPanel.activity, 40.5F)));
                        zfbPanel.scrollView.addView(content, new LinearLayout.LayoutParams(-1, -2));
                        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(-1, -2);
                        scrollParams.setMargins(0, ViewUtil.dpToPx(zfbPanel.activity, 10F), 0, 0);
                        // The scroll view sits 10dp below the top of contentLayout, which is the
                        // view attached to the container.
                        zfbPanel.contentLayout.addView(zfbPanel.scrollView, scrollParams);
                    }
                    // Runs on every selection of this mode, whether the panel was just built or
                    // built on an earlier call.
                    payModeView.container.addView(payModeView.zfbPanel.contentLayout, panelParams);
                } else
                if(payMode.equals("MOBILE_CARD"))
                {
                    // No lazy build in this branch: the order is passed with setOrder on every
                    // selection, then the panel's view is attached with the shared params.
                    payModeView.mobileCardPanel.setOrder(payModeView.payOrder);
                    payModeView.container.addView(payModeView.mobileCardPanel.view, panelParams);
                } else
                if(payMode.equals("JCARD"))
                {
                    // Card-with-password mode. Unlike the other panels, its form is wrapped
                    // together with the panel's errorTip view.
                    JCardPanel jcardPanel = payModeView.jcardPanel;
                    PayOrder payOrder = payModeView.payOrder;
                    // cardNumberInput doubles as the built marker. It is assigned part-way through
                    // building, after the amount row is set up.
                    if(jcardPanel.cardNumberInput == null)
                    {
                        // 8dp is the vertical gap between form rows, 3dp the inner padding of both
                        // inputs, and 25dp the horizontal padding of the pay button.
                        int widthPadding = ViewUtil.dpToPx(jcardPanel.activity, 8F);
                        int edtPadding = ViewUtil.dpToPx(jcardPanel.activity, 3F);
                        int btnPadding = ViewUtil.dpToPx(jcardPanel.activity, 25F);
                        // The scroll view is local here, so after building it is reachable only
                        // through contentView.
                        ScrollView scrollview = new ScrollView(jcardPanel.activity);
                        LinearLayout content = new LinearLayout(jcardPanel.activity);
                        content.setOrientation(LinearLayout.VERTICAL);
                        // Despite its name, this 15dp value pads all four sides of the content
                        // column.
                        int bottommargin = ViewUtil.dpToPx(jcardPanel.activity, 15F);
                        content.setPadding(bottommargin, bottommargin, bottommargin, bottommargin);
                        LinearLayout amountRow = new LinearLayout(jcardPanel.activity);
                        TextView amountLabel = new TextView(jcardPanel.activity);
                        amountLabel.setTextColor(0xff333333);
                        amountLabel.setTextSize(20F);
                        amountLabel.setText(StringResolver.getString(StringKey.pay_amount));
                        amountRow.addView(amountLabel);
                        TextView amountView = new TextView(jcardPanel.activity);
                        amountView.setTextColor(0xffd90000);
                        amountView.setTextSize(20F);
                        amountView.setText(payOrder.amount);
                        amountRow.addView(amountView);
                        TextView yuanView = new TextView(jcardPanel.activity);
                        yuanView.setTextColor(0xff333333);
                        yuanView.setTextSize(20F);
                        yuanView.setText(StringResolver.getString(StringKey.tip_yuan));
                        amountRow.addView(yuanView);
                        content.addView(amountRow);
                        // Kept on the panel, together with cardPasswordInput, so code outside this
                        // method can reach the same input views.
                        jcardPanel.cardNumberInput = new EditText(jcardPanel.activity);
                        jcardPanel.cardNumberInput.setSingleLine();
                        jcardPanel.cardNumberInput.setPadding(edtPadding, edtPadding, edtPadding, edtPadding);
                        jcardPanel.cardNumberInput.setBackgroundDrawable(jcardPanel.resources.loadDrawable("bg_edt.9.png"));
                        jcardPanel.cardNumberInput.setHint(StringResolver.getString(StringKey.tip_num));
                        jcardPanel.cardNumberInput.setTextSize(14F);
                        jcardPanel.cardNumberInput.setTextColor(0xff333333);
                        // Input width is the panel's formWidth. Both inputs are 33.5dp high.
                        LinearLayout.LayoutParams numberParams = new LinearLayout.LayoutParams(jcardPanel.formWidth, ViewUtil.dpToPx(jcardPanel.activity, 33.5F));
                        numberParams.setMargins(0, widthPadding, 0, 0);
                        content.addView(jcardPanel.cardNumberInput, numberParams);
                        // Styled like the number input; only the hint text differs.
                        jcardPanel.cardPasswordInput = new EditText(jcardPanel.activity);
                        jcardPanel.cardPasswordInput.setSingleLine();
                        jcardPanel.cardPasswordInput.setPadding(edtPadding, edtPadding, edtPadding, edtPadding);
                        jcardPanel.cardPasswordInput.setBackgroundDrawable(jcardPanel.resources.loadDrawable("bg_edt.9.png"));
                        jcardPanel.cardPasswordInput.setHint(StringResolver.getString(StringKey.tip_pwd));
                        jcardPanel.cardPasswordInput.setTextSize(14F);
                        jcardPanel.cardPasswordInput.setTextColor(0xff333333);
                        LinearLayout.LayoutParams passwordParams = new LinearLayout.LayoutParams(jcardPanel.formWidth, ViewUtil.dpToPx(jcardPanel.activity, 33.5F));
                        passwordParams.setMargins(0, widthPadding, 0, 0);
                        content.addView(jcardPanel.cardPasswordInput, passwordParams);
                        TextView noteView = new TextView(jcardPanel.activity);
                        noteView.setTextColor(Color.GRAY);
                        noteView.setTextSize(14F);
                        noteView.setText(StringResolver.getString(StringKey.note_jcard));
                        // Clicks on the JCARD note go to a listener holding this panel.
                        noteView.setOnClickListener(new JCardSelectListener(jcardPanel));
                        LinearLayout.LayoutParams noteParams = new LinearLayout.LayoutParams(-2, -2);
                        noteParams.setMargins(0, widthPadding, 0, widthPadding);
                        content.addView(noteView, noteParams);
                        TextView payButton = new TextView(jcardPanel.activity);
                        // The submit listener gets the panel and its own button view.
                        payButton.setOnClickListener(new JCardSubmitListener(jcardPanel, payButton));
                        jcardPanel.resources.setStateBackground(payButton, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
                        // Horizontal padding keeps the button text away from its 9-patch edges.
                        payButton.setPadding(btnPadding, 0, btnPadding, 0);
                        payButton.setGravity(Gravity.CENTER);
                        payButton.setTextColor(Color.WHITE);
                        payButton.setTextSize(16F);
                        payButton.setText(StringResolver.getString(StringKey.paymode_btn_nor));
                        // The button shares formWidth with the two inputs, so all three line up.
                        // Its height is 40.5dp, with an 8dp gap above it.
                        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(jcardPanel.formWidth, ViewUtil.dpToPx(jcardPanel.activity, 40.5F));
                        buttonParams.topMargin = widthPadding;
                        content.addView(payButton, buttonParams);
                        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(-1, -1);
                        scrollParams.addRule(RelativeLayout.ABOVE, payButton.getId());
                        // Leaves 10dp between the top of contentView and the scroll view.
                        scrollParams.setMargins(0, ViewUtil.dpToPx(jcardPanel.activity, 10F), 0, 0);
                        // A RelativeLayout wrapper lets errorTip overlap the form. Because it is
                        // added after content, it is drawn on top of it.
                        RelativeLayout wrapper = new RelativeLayout(jcardPanel.activity);
                        wrapper.addView(content, new RelativeLayout.LayoutParams(-1, -2));
                        // errorTip gets no params here, so it keeps the params it already has or
                        // receives the wrapper's defaults. It is added only once, inside the build
                        // block.
                        wrapper.addView(jcardPanel.errorTip);
                        scrollview.addView(wrapper);
                        // The scroll view is added into the panel's contentView, and contentView
                        // is what the container receives.
                        jcardPanel.contentView.addView(scrollview, scrollParams);
                    }
                    // contentView is added without panelParams, so this panel does not get the
                    // 20dp bottom margin the other panels receive.
                    payModeView.container.addView(payModeView.jcardPanel.contentView);
                } else
                if(payMode.equals("MOBILE_QCOIN"))
                {
                    // Q-coin mode. Its body is built once, but its state is set again on every
                    // selection below.
                    QCoinPayPanel qcoinPanel = payModeView.qcoinPanel;
                    PayOrder payOrder = payModeView.payOrder;
                    // rootLayout is the built marker, assigned just after the first few gap values
                    // are stored.
                    if(qcoinPanel.rootLayout == null)
                    {
                        // The panel keeps the order object it was first built with. The later
                        // state choice reads payModeView.payOrder instead.
                        qcoinPanel.payOrder = payOrder;
                        // Both gaps are stored on the panel. gap (8dp) is reused below as
                        // buttonRow's top margin.
                        qcoinPanel.smallGap = ViewUtil.dpToPx(qcoinPanel.activity, 3F);
                        qcoinPanel.gap = ViewUtil.dpToPx(qcoinPanel.activity, 8F);
                        // 15dp padding on every side of the root column.
                        int padding = ViewUtil.dpToPx(qcoinPanel.activity, 15F);
                        ScrollView scrollview = new ScrollView(qcoinPanel.activity);
                        qcoinPanel.rootLayout = new LinearLayout(qcoinPanel.activity);
                        qcoinPanel.rootLayout.setOrientation(LinearLayout.VERTICAL);
                        qcoinPanel.rootLayout.setPadding(padding, padding, padding, padding);
                        LinearLayout accountInfo = new LinearLayout(qcoinPanel.activity);
                        accountInfo.setOrientation(LinearLayout.VERTICAL);
                        TextView userNameView = new TextView(qcoinPanel.activity);
                        userNameView.setSingleLine();
                        userNameView.setTextSize(12F);
                        userNameView.setTextColor(0xff333333);
                        // String concatenation turns a null userName into the text "null" instead
                        // of throwing.
                        userNameView.setText(StringResolver.getString(StringKey.tip_logname) + qcoinPanel.payOrder.userName);
                        accountInfo.addView(userNameView);
                        TextView balanceView = new TextView(qcoinPanel.activity);
                        balanceView.setSingleLine();
                        balanceView.setTextSize(12F);
                        balanceView.setTextColor(0xff333333);
                        // Label, balance and unit are joined into one string. The same
                        // qcoinBalance string is parsed as a float further down.
                        balanceView.setText(StringResolver.getString(StringKey.tip_qcoin_amount) + qcoinPanel.payOrder.qcoinBalance + StringResolver.getString(StringKey.tip_bi));
                        accountInfo.addView(balanceView);
                        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(-1, -2);
                        qcoinPanel.rootLayout.addView(accountInfo, infoParams);
                        LinearLayout amountRow = new LinearLayout(qcoinPanel.activity);
                        amountRow.setOrientation(LinearLayout.HORIZONTAL);
                        TextView amountLabel = new TextView(qcoinPanel.activity);
                        amountLabel.setTextColor(0xff333333);
                        amountLabel.setTextSize(20F);
                        amountLabel.setText(StringResolver.getString(StringKey.pay_amount));
                        amountRow.addView(amountLabel);
                        TextView amountView = new TextView(qcoinPanel.activity);
                        amountView.setSingleLine();
                        amountView.setTextColor(0xffd90000);
                        amountView.setTextSize(20F);
                        amountView.setText(qcoinPanel.payOrder.amount);
                        amountRow.addView(amountView);
                        TextView yuanView = new TextView(qcoinPanel.activity);
                        yuanView.setTextColor(0xff333333);
                        yuanView.setTextSize(20F);
                        yuanView.setText(StringResolver.getString(StringKey.tip_yuan));
                        amountRow.addView(yuanView);
                        qcoinPanel.rootLayout.addView(amountRow);
                        // buttonRow is created empty and kept on the panel. Nothing is added to it
                        // in this method.
                        qcoinPanel.buttonRow = new LinearLayout(qcoinPanel.activity);
                        LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(-2, -2);
                        // Separates the button row from the amount row by the 8dp gap.
                        buttonRowParams.topMargin = qcoinPanel.gap;
                        qcoinPanel.rootLayout.addView(qcoinPanel.buttonRow, buttonRowParams);
                        // The scroll view fills the panel container, with a 10dp top margin.
                        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(-1, -1);
                        scrollParams.setMargins(0, ViewUtil.dpToPx(qcoinPanel.activity, 10F), 0, 0);
                        // The wrapper holds rootLayout at wrap-content height, plus the panel's
                        // footer. The footer is added without params and is drawn after
                        // rootLayout.
                        RelativeLayout wrapper = new RelativeLayout(qcoinPanel.activity);
                        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(-1, -2);
                        wrapper.addView(qcoinPanel.rootLayout, rootParams);
                        wrapper.addView(qcoinPanel.footer);
                        scrollview.addView(wrapper);
                        // Placed inside the panel's own container, which is the view attached to
                        // the list's container after the state is set.
                        qcoinPanel.container.addView(scrollview, scrollParams);
                    }
                    // The state is chosen on every selection. Balance "0" or "0.00" gives 2
                    // whatever the flag. Balance "12.5" with flag "N" gives 1. Balance "12.5" with
                    // flag "Y" gives 0 if canPayWithQcoin() is true and 2 if it is false.
                    boolean noBalance;
                    // Float.parseFloat throws NumberFormatException for non-numeric text and
                    // NullPointerException for null. Any spelling of zero, including "-0",
                    // compares equal to 0.0F.
                    if(Float.parseFloat(payModeView.payOrder.qcoinBalance) == 0.0F)
                        noBalance = true;
                    else
                        noBalance = false;
                    if(!noBalance)
                    {
                        // The flag must be exactly "Y". The check is case-sensitive, and a null
                        // flag throws here when the balance is non-zero.
                        if(!payModeView.payOrder.qcoinFlag.equals("Y"))
                            payModeView.qcoinPanel.setState(1);
                        else
                        if(payModeView.canPayWithQcoin())
                            payModeView.qcoinPanel.setState(0);
                        else
                            payModeView.qcoinPanel.setState(2);
                    } else
                    {
                        // With a zero balance, neither the flag nor canPayWithQcoin is consulted.
                        payModeView.qcoinPanel.setState(2);
                    }
                    // Attached with the shared params after setState, so the panel is already in
                    // its new state when it appears.
                    payModeView.container.addView(payModeView.qcoinPanel.container, panelParams);
                } else
                if(payMode.equals("MOBILE_PAYPALM"))
                {
                    // Same layout as the Alipay-style panel: amount row, clickable note,
                    // fixed-height button and a scroll view inside contentLayout. Only its strings
                    // and listeners differ.
                    PaypalmPanel paypalmPanel = payModeView.paypalmPanel;
                    PayOrder payOrder = payModeView.payOrder;
                    // A null scrollView marks this panel as not yet built, as in the other
                    // contentLayout panels.
                    if(paypalmPanel.scrollView == null)
                    {
                        paypalmPanel.scrollView = new ScrollView(paypalmPanel.activity);
                        LinearLayout content = new LinearLayout(paypalmPanel.activity);
                        content.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout amountRow = new LinearLayout(paypalmPanel.activity);
                        TextView amountLabel = new TextView(paypalmPanel.activity);
                        amountLabel.setTextColor(0xff333333);
                        amountLabel.setTextSize(20F);
                        amountLabel.setText(StringResolver.getString(StringKey.pay_amount));
                        amountRow.addView(amountLabel);
                        TextView amountView = new TextView(paypalmPanel.activity);
                        amountView.setTextColor(0xffd90000);
                        amountView.setTextSize(20F);
                        amountView.setText(payOrder.amount);
                        amountRow.addView(amountView);
                        TextView yuanView = new TextView(paypalmPanel.activity);
                        yuanView.setTextColor(0xff333333);
                        yuanView.setTextSize(20F);
                        yuanView.setText(StringResolver.getString(StringKey.tip_yuan));
                        amountRow.addView(yuanView);
                        content.addView(amountRow);
                        TextView noteView = new TextView(paypalmPanel.activity);
                        noteView.setTextColor(Color.GRAY);
                        noteView.setTextSize(14F);
                        noteView.setText(StringResolver.getString(StringKey.note_palm));
                        // Note clicks go to the panel's select listener.
                        noteView.setOnClickListener(new PaypalmSelectListener(paypalmPanel));
                        LinearLayout.LayoutParams noteParams = new LinearLayout.LayoutParams(-2, -2);
                        noteParams.setMargins(0, ViewUtil.dpToPx(paypalmPanel.activity, 10F), 0, ViewUtil.dpToPx(paypalmPanel.activity, 15F));
                        content.addView(noteView, noteParams);
                        TextView payButton = new TextView(paypalmPanel.activity);
                        // The submit listener receives the panel and its button.
                        payButton.setOnClickListener(new PaypalmSubmitListener(paypalmPanel, payButton));
                        paypalmPanel.resources.setStateBackground(payButton, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
                        payButton.setGravity(Gravity.CENTER);
                        payButton.setTextSize(16F);
                        payButton.setTextColor(Color.WHITE);
                        payButton.setText(StringResolver.getString(StringKey.paymode_btn_aplm));
                        content.addView(payButton, new LinearLayout.LayoutParams(paypalmPanel.buttonWidth, ViewUtil.dpToPx(paypalmPanel.activity, 40.5F)));
                        // Plain ViewGroup params with the same values, full width and wrap-content
                        // height.
                        paypalmPanel.scrollView.addView(content, new ViewGroup.LayoutParams(-1, -2));
                        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(-1, -2);
                        scrollParams.setMargins(0, ViewUtil.dpToPx(paypalmPanel.activity, 10F), 0, 0);
                        paypalmPanel.contentLayout.addView(paypalmPanel.scrollView, scrollParams);
                    }
                    // The cached contentLayout is re-attached on each selection of this mode.
                    payModeView.container.addView(payModeView.paypalmPanel.contentLayout, panelParams);
                } else
                if(payMode.equals("CREDIT_EXPRESS"))
                {
                    // Credit variant of the same contentLayout panel layout. Its note and button
                    // text come from the credit string keys.
                    CreditExpressPanel creditPanel = payModeView.creditPanel;
                    PayOrder payOrder = payModeView.payOrder;
                    // Built only while scrollView is still null.
                    if(creditPanel.scrollView == null)
                    {
                        creditPanel.scrollView = new ScrollView(creditPanel.activity);
                        LinearLayout content = new LinearLayout(creditPanel.activity);
                        content.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout amountRow = new LinearLayout(creditPanel.activity);
                        TextView amountLabel = new TextView(creditPanel.activity);
                        amountLabel.setTextColor(0xff333333);
                        amountLabel.setTextSize(20F);
                        amountLabel.setText(StringResolver.getString(StringKey.pay_amount));
                        amountRow.addView(amountLabel);
                        TextView amountView = new TextView(creditPanel.activity);
                        amountView.setTextColor(0xffd90000);
                        amountView.setTextSize(20F);
                        amountView.setText(payOrder.amount);
                        amountRow.addView(amountView);
                        TextView yuanView = new TextView(creditPanel.activity);
                        yuanView.setTextColor(0xff333333);
                        yuanView.setTextSize(20F);
                        yuanView.setText(StringResolver.getString(StringKey.tip_yuan));
                        amountRow.addView(yuanView);
                        content.addView(amountRow);
                        TextView noteView = new TextView(creditPanel.activity);
                        noteView.setTextColor(Color.GRAY);
                        noteView.setTextSize(14F);
                        noteView.setText(StringResolver.getString(StringKey.note_palm_credit));
                        // Note clicks go to the credit panel's select listener.
                        noteView.setOnClickListener(new CreditSelectListener(creditPanel));
                        LinearLayout.LayoutParams noteParams = new LinearLayout.LayoutParams(-2, -2);
                        noteParams.setMargins(0, ViewUtil.dpToPx(creditPanel.activity, 10F), 0, ViewUtil.dpToPx(creditPanel.activity, 15F));
                        content.addView(noteView, noteParams);
                        TextView payButton = new TextView(creditPanel.activity);
                        // The submit listener receives the panel and its button.
                        payButton.setOnClickListener(new CreditSubmitListener(creditPanel, payButton));
                        creditPanel.resources.setStateBackground(payButton, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
                        payButton.setGravity(Gravity.CENTER);
                        payButton.setTextSize(16F);
                        payButton.setTextColor(Color.WHITE);
                        payButton.setText(StringResolver.getString(StringKey.paymode_btn_palm_credit));
                        content.addView(payButton, new LinearLayout.LayoutParams(creditPanel.buttonWidth, ViewUtil.dpToPx(creditPanel.activity, 40.5F)));
                        creditPanel.scrollView.addView(content, new ViewGroup.LayoutParams(-1, -2));
                        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(-1, -2);
                        scrollParams.setMargins(0, ViewUtil.dpToPx(creditPanel.activity, 10F), 0, 0);
                        creditPanel.contentLayout.addView(creditPanel.scrollView, scrollParams);
                    }
                    // The cached contentLayout is re-attached with the shared 20dp bottom-margin
                    // params.
                    payModeView.container.addView(payModeView.creditPanel.contentLayout, panelParams);
                } else
                if(payMode.equals("DEBIT_EXPRESS"))
                {
                    // Deposit variant with the same layout as the credit panel. Its strings and
                    // listeners are its own.
                    DebitExpressPanel debitPanel = payModeView.debitPanel;
                    PayOrder payOrder = payModeView.payOrder;
                    // Built only while scrollView is still null.
                    if(debitPanel.scrollView == null)
                    {
                        debitPanel.scrollView = new ScrollView(debitPanel.activity);
                        LinearLayout content = new LinearLayout(debitPanel.activity);
                        content.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout amountRow = new LinearLayout(debitPanel.activity);
                        TextView amountLabel = new TextView(debitPanel.activity);
                        amountLabel.setTextColor(0xff333333);
                        amountLabel.setTextSize(20F);
                        amountLabel.setText(StringResolver.getString(StringKey.pay_amount));
                        amountRow.addView(amountLabel);
                        TextView amountView = new TextView(debitPanel.activity);
                        amountView.setTextColor(0xffd90000);
                        amountView.setTextSize(20F);
                        amountView.setText(payOrder.amount);
                        amountRow.addView(amountView);
                        TextView yuanView = new TextView(debitPanel.activity);
                        yuanView.setTextColor(0xff333333);
                        yuanView.setTextSize(20F);
                        yuanView.setText(StringResolver.getString(StringKey.tip_yuan));
                        amountRow.addView(yuanView);
                        content.addView(amountRow);
                        TextView noteView = new TextView(debitPanel.activity);
                        noteView.setTextColor(Color.GRAY);
                        noteView.setTextSize(14F);
                        noteView.setText(StringResolver.getString(StringKey.note_palm_deposit));
                        // Note clicks go to the debit panel's select listener.
                        noteView.setOnClickListener(new DebitSelectListener(debitPanel));
                        LinearLayout.LayoutParams noteParams = new LinearLayout.LayoutParams(-2, -2);
                        noteParams.setMargins(0, ViewUtil.dpToPx(debitPanel.activity, 10F), 0, ViewUtil.dpToPx(debitPanel.activity, 15F));
                        content.addView(noteView, noteParams);
                        TextView payButton = new TextView(debitPanel.activity);
                        // The submit listener receives the panel and its button.
                        payButton.setOnClickListener(new DebitSubmitListener(debitPanel, payButton));
                        debitPanel.resources.setStateBackground(payButton, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
                        payButton.setGravity(Gravity.CENTER);
                        payButton.setTextSize(16F);
                        payButton.setTextColor(Color.WHITE);
                        payButton.setText(StringResolver.getString(StringKey.paymode_btn_palm_deposit));
                        content.addView(payButton, new LinearLayout.LayoutParams(debitPanel.buttonWidth, ViewUtil.dpToPx(debitPanel.activity, 40.5F)));
                        debitPanel.scrollView.addView(content, new ViewGroup.LayoutParams(-1, -2));
                        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(-1, -2);
                        scrollParams.setMargins(0, ViewUtil.dpToPx(debitPanel.activity, 10F), 0, 0);
                        debitPanel.contentLayout.addView(debitPanel.scrollView, scrollParams);
                    }
                    // The cached contentLayout is re-attached on every selection of this mode.
                    payModeView.container.addView(payModeView.debitPanel.contentLayout, panelParams);
                } else
                if(payMode.equals("MOBILE_UNPAY"))
                {
                    // Another contentLayout panel with the same amount row, note and button
                    // layout, using its own strings and listeners.
                    UnpayPanel unpayPanel = payModeView.unpayPanel;
                    PayOrder payOrder = payModeView.payOrder;
                    // Built only while scrollView is still null.
                    if(unpayPanel.scrollView == null)
                    {
                        unpayPanel.scrollView = new ScrollView(unpayPanel.activity);
                        LinearLayout content = new LinearLayout(unpayPanel.activity);
                        content.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout amountRow = new LinearLayout(unpayPanel.activity);
                        TextView amountLabel = new TextView(unpayPanel.activity);
                        amountLabel.setTextColor(0xff333333);
                        amountLabel.setTextSize(20F);
                        amountLabel.setText(StringResolver.getString(StringKey.pay_amount));
                        amountRow.addView(amountLabel);
                        TextView amountView = new TextView(unpayPanel.activity);
                        amountView.setTextColor(0xffd90000);
                        amountView.setTextSize(20F);
                        amountView.setText(payOrder.amount);
                        amountRow.addView(amountView);
                        TextView yuanView = new TextView(unpayPanel.activity);
                        yuanView.setTextColor(0xff333333);
                        yuanView.setTextSize(20F);
                        yuanView.setText(StringResolver.getString(StringKey.tip_yuan));
                        amountRow.addView(yuanView);
                        content.addView(amountRow);
                        TextView noteView = new TextView(unpayPanel.activity);
                        noteView.setTextColor(Color.GRAY);
                        noteView.setTextSize(14F);
                        noteView.setText(StringResolver.getString(StringKey.note_unpay));
                        // Note clicks go to this panel's note listener.
                        noteView.setOnClickListener(new UnpayNoteClickListener(unpayPanel));
                        LinearLayout.LayoutParams noteParams = new LinearLayout.LayoutParams(-2, -2);
                        noteParams.setMargins(0, ViewUtil.dpToPx(unpayPanel.activity, 10F), 0, ViewUtil.dpToPx(unpayPanel.activity, 15F));
                        content.addView(noteView, noteParams);
                        TextView payButton = new TextView(unpayPanel.activity);
                        // The button listener receives the panel and its button.
                        payButton.setOnClickListener(new UnpayButtonClickListener(unpayPanel, payButton));
                        unpayPanel.resources.setStateBackground(payButton, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
                        payButton.setGravity(Gravity.CENTER);
                        payButton.setTextColor(Color.WHITE);
                        payButton.setTextSize(16F);
                        payButton.setText(StringResolver.getString(StringKey.paymode_btn_unpay));
                        content.addView(payButton, new LinearLayout.LayoutParams(unpayPanel.buttonWidth, ViewUtil.dpToPx(unpayPanel.activity, 40.5F)));
                        unpayPanel.scrollView.addView(content, new LinearLayout.LayoutParams(-1, -2));
                        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(-1, -2);
                        scrollParams.setMargins(0, ViewUtil.dpToPx(unpayPanel.activity, 10F), 0, 0);
                        unpayPanel.contentLayout.addView(unpayPanel.scrollView, scrollParams);
                    }
                    // Re-attached with the shared params, like the other contentLayout panels.
                    payModeView.container.addView(payModeView.unpayPanel.contentLayout, panelParams);
                } else
                if(!payMode.equals("QIHUCARD") && payMode.equals("WAP_ZFB"))
                {
                    // Browser-flow variant of the contentLayout panels, built the same way on
                    // first selection.
                    WapZfbPanel wapZfbPanel = payModeView.wapZfbPanel;
                    PayOrder payOrder = payModeView.payOrder;
                    // Built only while scrollView is still null.
                    if(wapZfbPanel.scrollView == null)
                    {
                        wapZfbPanel.scrollView = new ScrollView(wapZfbPanel.activity);
                        LinearLayout content = new LinearLayout(wapZfbPanel.activity);
                        content.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout amountRow = new LinearLayout(wapZfbPanel.activity);
                        TextView amountLabel = new TextView(wapZfbPanel.activity);
                        amountLabel.setTextColor(0xff333333);
                        amountLabel.setTextSize(20F);
                        amountLabel.setText(StringResolver.getString(StringKey.pay_amount));
                        amountRow.addView(amountLabel);
                        TextView amountView = new TextView(wapZfbPanel.activity);
                        amountView.setTextColor(0xffd90000);
                        amountView.setTextSize(20F);
                        amountView.setText(payOrder.amount);
                        amountRow.addView(amountView);
                        TextView yuanView = new TextView(wapZfbPanel.activity);
                        yuanView.setTextColor(0xff333333);
                        yuanView.setTextSize(20F);
                        yuanView.setText(StringResolver.getString(StringKey.tip_yuan));
                        amountRow.addView(yuanView);
                        content.addView(amountRow);
                        TextView noteView = new TextView(wapZfbPanel.activity);
                        noteView.setTextColor(Color.GRAY);
                        noteView.setTextSize(14F);
                        noteView.setText(StringResolver.getString(StringKey.note_wap_zfb));
                        // Note clicks go to this panel's note listener.
                        noteView.setOnClickListener(new WapZfbNoteClickListener(wapZfbPanel));
                        LinearLayout.LayoutParams noteParams = new LinearLayout.LayoutParams(-2, -2);
                        noteParams.setMargins(0, ViewUtil.dpToPx(wapZfbPanel.activity, 10F), 0, ViewUtil.dpToPx(wapZfbPanel.activity, 15F));
                        content.addView(noteView, noteParams);
                        TextView payButton = new TextView(wapZfbPanel.activity);
                        // The button listener receives the panel and its button.
                        payButton.setOnClickListener(new WapZfbButtonClickListener(wapZfbPanel, payButton));
                        wapZfbPanel.resources.setStateBackground(payButton, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
                        payButton.setGravity(Gravity.CENTER);
                        payButton.setTextColor(Color.WHITE);
                        payButton.setTextSize(16F);
                        payButton.setText(StringResolver.getString(StringKey.paymode_btn_wap_zfb));
                        content.addView(payButton, new LinearLayout.LayoutParams(wapZfbPanel.buttonWidth, ViewUtil.dpToPx(wapZfbPanel.activity, 40.5F)));
                        wapZfbPanel.scrollView.addView(content, new LinearLayout.LayoutParams(-1, -2));
                        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(-1, -2);
                        scrollParams.setMargins(0, ViewUtil.dpToPx(wapZfbPanel.activity, 10F), 0, 0);
                        wapZfbPanel.contentLayout.addView(wapZfbPanel.scrollView, scrollParams);
                    }
                    // The cached contentLayout is re-attached on each selection of this mode.
                    payModeView.container.addView(payModeView.wapZfbPanel.contentLayout, panelParams);
                }
                // The version label and its params are created once and kept on the list view.
                // Each later switch reuses the same objects.
                if(payModeView.versionView == null)
                {
                    payModeView.versionView = new TextView(payModeView.context);
                    // Gives the label a generated id instead of leaving it without one.
                    payModeView.versionView.setId(ViewUtil.generateId());
                    payModeView.versionView.setSingleLine();
                    payModeView.versionView.setTextColor(0xff333333);
                    payModeView.versionView.setTextSize(10F);
                    // The text joins a start string, the version name, a separator string and the
                    // build number from PathConfig.
                    payModeView.versionView.setText(StringResolver.getString(StringKey.version_start) + PathConfig.versionName + StringResolver.getString(StringKey.version_splite) + PathConfig.buildNumber);
                    // 8dp gap between the label and the container's right edge.
                    int rightMargin = ViewUtil.dpToPx(payModeView.context, 8F);
                    // Stored with the label so every re-attach places it with the same rules.
                    payModeView.versionParams = new RelativeLayout.LayoutParams(-2, -2);
                    // These rules only work if the container is a RelativeLayout, which
                    // panelParams also assumes.
                    payModeView.versionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    payModeView.versionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    payModeView.versionParams.rightMargin = rightMargin;
                }
                // Runs on every switch, even when no branch matched, because removeAllViews
                // detached the label. It is added after the panel, so it is drawn above the panel
                // where they overlap.
                payModeView.container.addView(payModeView.versionView, payModeView.versionParams);
            }
        }
    }
}
