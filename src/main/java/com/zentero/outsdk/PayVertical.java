/*
 * Drives the portrait payment screen for one order: it reads a token and secret key from the
 * launching intent, fetches the order from the server on create, and lets the user pick a payment
 * channel, whose request goes out through startPay. Each server request is a POST whose parameters
 * are signed with an MD5 over key=value pairs in alphabetical key order followed by the secret
 * key. Each request runs on an HttpLoadThread kept in threads so that onDestroyControl can cancel
 * it. handleJsonString takes a channel response, checks its signature and hands the pay data to an
 * external payment activity, the Alipay launcher or an in-app web page. Outcomes come back through
 * onActivityResultControl, onResumeControl or handler objects and end in showResult or showError.
 * Both of those draw on mainPage, which onCreateControl builds, so most methods need
 * onCreateControl to have run first.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.paypalm.pppayment.InitialAct;

import com.zentero.common.ActivityControlInterface;
import com.zentero.framework.HttpCreater;
import com.zentero.framework.HttpLoadThread;
import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.HttpRequestMode;
import com.zentero.framework.LogUtil;
import com.zentero.framework.MD5;
import com.zentero.outsdk.payview.page.ZFBWapPage;
import com.unionpay.upomp.bypay.util.UPOMP;
import com.unionpay.upomp.bypay.util.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayVertical extends BaseActivityControl implements PayPageCallback, PageCallback {
    /**
     * Built on first use and reused; showError replaces its listeners on every call, so the
     * makeCancel value of the latest call decides how it closes.
     */
    private PayDialog errorDialog;
    private LoadingView loadingView;
    /**
     * Receives the getOrder response that onCreateControl requests; it is handed to the HTTP
     * thread rather than called here.
     */
    private HttpLoaderCallback orderCallback = new PayChannelCallback(this);
    private PayRequest payRequest;
    private ListView cardListView;
    private PayDialog exitDialog;
    private PayDialog noteDialog;
    /**
     * Every HttpLoadThread this class starts, so onDestroyControl can cancel the ones still alive;
     * created in onCreateControl, so no request may start before it.
     */
    private ArrayList threads;
    private ResourceLoader resourceLoader;
    private Intent intent;
    QcoinPage qcoinPage;
    private ZFBWapPage wapPage;
    /**
     * Merchant trade code from the last verified channel response, shown later by showResult once
     * the external payment app reports success.
     */
    String tradeCode;
    Activity activity;
    PayMainPage mainPage;
    /**
     * Set just before the UnionPay activity starts and cleared on the next onResumeControl, which
     * is the only place that result is read.
     */
    private boolean unionPayStarted;

    /**
     * The control interface must be the Activity itself, because it is cast to one. The token and
     * seckey extras become the PayRequest whose secKey signs every request and checks every
     * response.
     */
    public PayVertical(ActivityControlInterface activityControlInterface, Intent intent) {
        super(activityControlInterface);
        this.activity = (Activity) activityControlInterface;
        this.intent = intent;
        this.payRequest = new PayRequest(this.intent.getStringExtra("token"), this.intent.getStringExtra("seckey"));
        this.resourceLoader = ResourceLoader.getInstance(this.activity);
    }

    /**
     * Saves the channel under "lastpaymode" in the default shared preferences with a blocking
     * commit, then swaps mainPage's root content for the result page. cardPay picks the card title
     * and shows the extra note; otherwise the note is hidden. The order code is appended to the
     * order label text.
     */
    void showResult(String payMode, String orderCode, boolean cardPay) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        edit.putString("lastpaymode", payMode);
        edit.commit();
        PayResultPage resultPage = this.mainPage.getResultPage();
        if (cardPay) {
            resultPage.titleView.setText(StringResolver.getString(StringKey.result_msg_card_title));
            resultPage.noteView.setText(StringResolver.getString(StringKey.result_msg_content));
            resultPage.noteView.setVisibility(View.VISIBLE);
        } else {
            resultPage.titleView.setText(StringResolver.getString(StringKey.result_msg_title));
            resultPage.noteView.setVisibility(View.GONE);
        }
        resultPage.subtitleView.setText(StringResolver.getString(StringKey.result_msg_order) + orderCode);
        PayMainPage page = this.mainPage;
        page.currentView = page.getResultPage().rootLayout;
        page.rootLayout.removeAllViews();
        page.rootLayout.addView(page.currentView);
    }

    // Rebuilds the signed string from the sorted record fields and compares its MD5 with the returned sign.
    boolean verifySign(HashMap hashMap) {
        // Entries are copied into a list so SignEntryComparator can order them. With entries
        // ordered a=1, b=2, sign=s, the loop builds "a=1&b=2" and keeps s, and the trailing '&' is
        // stripped before secKey is appended.
        ArrayList arrayList = new ArrayList(hashMap.entrySet());
        Collections.sort(arrayList, new SignEntryComparator(this));
        String orderSign = "";
        StringBuilder sb = new StringBuilder();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // The sign entry is excluded from the signed text and only kept for the comparison; if
            // no sign entry exists, orderSign keeps its initial value.
            if ("sign".equals(entry.getKey())) {
                orderSign = (String) entry.getValue();
            } else {
                sb.append((String) entry.getKey()).append("=").append((String) entry.getValue()).append("&");
            }
        }
        if (sb.toString().endsWith("&")) {
            sb.deleteCharAt(sb.length() - 1);
        }
        String md5 = MD5.getMD5(sb.append(this.payRequest.secKey).toString());
        LogUtil.d("PayVertical", "sign=" + md5 + "order.sign=" + orderSign);
        // MessageDigest.isEqual compares the two byte arrays in full rather than stopping at the
        // first difference, so the result depends only on whether every byte matches.
        return MessageDigest.isEqual(md5.getBytes(), orderSign.getBytes());
    }

    /**
     * The loading view is created once and reused; onKeyDownControl swallows the back key while it
     * is shown.
     */
    private void showLoading() {
        if (this.loadingView == null) {
            this.loadingView = new LoadingView(this.activity);
        }
        this.mainPage.showOverlay(this.loadingView, true);
    }

    /**
     * The dialog and its listeners are built on first call only. Cancel and close both run
     * PayButtonClickListener, while confirm runs FinishOnClickListener with true.
     */
    @Override
    public final void showExitDialog() {
        if (this.exitDialog == null) {
            this.exitDialog = new PayDialog(this.activity, "img_error.png", StringResolver.getString(StringKey.confirm),
                    StringResolver.getString(StringKey.cancel));
            this.exitDialog.setMessage(StringResolver.getString(StringKey.dialog_exit));
            PayButtonClickListener cancelListener = new PayButtonClickListener(this);
            this.exitDialog.setCancelListener(cancelListener);
            this.exitDialog.setCloseListener(cancelListener);
            this.exitDialog.setConfirmListener(new FinishOnClickListener(this, true));
        }
        this.mainPage.showOverlay(this.exitDialog, false);
    }

    /**
     * Every failure path leaves payData null and ends in one error dialog. Failure comes from a
     * missing object, a result_code other than "0000", or a malformed record. When result_msg is
     * absent or empty, the generic pay-failure text is shown instead. Only a verified record
     * reaches the channel dispatch, and a payMode outside the listed channels stores the trade
     * code and does nothing else.
     */
    public final void handleJsonString(JSONObject jsonObject, String payMode) {
        String resultCode = null;
        String resultMsg = null;
        String payData = null;
        String orderCode = "";
        String returnUrl = null;
        HashMap hashMap = new HashMap();
        if (jsonObject != null) {
            try {
                // getString throws when a key is missing, so a missing result_code leaves
                // resultCode null and the response counts as failed.
                resultCode = jsonObject.getString("result_code");
                resultMsg = jsonObject.getString("result_msg");
            } catch (JSONException e) {
                LogUtil.e("PayVertical", "JSONException", e);
            }
            if (resultCode != null && resultCode.equals("0000")) {
                try {
                    // Every record field, including sign, goes into hashMap so verifySign can
                    // rebuild the signed string. Three of them are also pulled out for use below.
                    JSONObject record = jsonObject.getJSONObject("record");
                    Iterator keys = record.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        // getString also returns non-string values converted to text, so numeric
                        // fields are signed in their text form.
                        String string = record.getString(key);
                        hashMap.put(key, string);
                        if ("paydata".equals(key)) {
                            payData = string;
                        } else if ("mer_trade_code".equals(key)) {
                            orderCode = string;
                        } else if ("wap_return_url".equals(key)) {
                            returnUrl = string;
                        }
                    }
                } catch (JSONException e) {
                    LogUtil.e("PayVertical", "JSONException", e);
                    // A record that fails to parse part-way is treated as a failure even if
                    // paydata was already read.
                    payData = null;
                }
            } else {
                payData = null;
            }
        } else {
            payData = null;
            resultMsg = null;
        }
        if (payData == null) {
            String failMessage = StringResolver.getString(StringKey.pay_fail);
            if (resultMsg == null || resultMsg.equals("")) {
                resultMsg = failMessage;
            }
            showError(resultMsg, true);
        } else if (!verifySign(hashMap)) {
            showError(StringResolver.getString(StringKey.dialog_vertify_failed), true);
        } else {
            // Stored before any launch because the result paths later show this code on the result
            // page.
            this.tradeCode = orderCode;
            // The three palm channels share one external activity and differ only in request code.
            // onActivityResultControl maps each code back to the channel name it records.
            if (payMode.equals("MOBILE_PAYPALM") || payMode.equals("CREDIT_EXPRESS") || payMode.equals("DEBIT_EXPRESS")) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(this.activity, InitialAct.class);
                bundle.putString("zsht_bundle_orders", payData);
                // The phone number extra is always sent empty.
                bundle.putString("zsht_bundle_phone", "");
                intent.putExtras(bundle);
                if ("CREDIT_EXPRESS".equals(payMode)) {
                    this.activity.startActivityForResult(intent, 1048578);
                } else if ("DEBIT_EXPRESS".equals(payMode)) {
                    this.activity.startActivityForResult(intent, 1048579);
                } else {
                    this.activity.startActivityForResult(intent, 1048577);
                }
                LogUtil.i("PayVertical", "startActivity to \u638c\u4e0a\u6c47\u901a");
            } else if (payMode.equals("MOBILE_UNPAY")) {
                // The package name goes to the UnionPay utilities, and the launch intent's action
                // is that package name with "zentero" appended. The payment XML travels in the
                // "xml" extra.
                String packageName = this.activity.getPackageName();
                Utils.setPackageName(packageName);
                UPOMP.init();
                Intent intent2 = new Intent(packageName + "zentero");
                Bundle bundle2 = new Bundle();
                bundle2.putString("xml", payData);
                intent2.putExtras(bundle2);
                // Set before startActivity so that the onResumeControl after the UnionPay screen
                // closes knows to read its result.
                this.unionPayStarted = true;
                this.activity.startActivity(intent2);
            } else if (payMode.equals("MOBILE_ZFB")) {
                try {
                    LogUtil.v("orderInfo:", payData);
                    // AlipayResultHandler gets this instance for reporting the outcome. A false
                    // return is not logged, and any exception from the launcher is caught and
                    // logged without showing an error.
                    if (new AlipayLauncher().pay(payData, new AlipayResultHandler(this), this.activity)) {
                        LogUtil.i("PayVertical", "startActivity to \u652f\u4ed8\u5b9d");
                    }
                } catch (Exception e) {
                    LogUtil.e("PayVertical", "Exception", e);
                }
            } else if (payMode.equals("WAP_ZFB")) {
                // The web page is created once and reused across attempts; each attempt fills the
                // screen, gets a new result handler and loads payData as a URL.
                if (this.wapPage == null) {
                    this.wapPage = new ZFBWapPage(this.activity);
                }
                this.wapPage.rootLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                this.mainPage.showView(this.wapPage.rootLayout);
                ZFBWapPage zfbWapPage = this.wapPage;
                AlipayResultHandler resultHandler = new AlipayResultHandler(this);
                // returnUrl is only logged here and is not passed to the web page.
                LogUtil.d("ZFBWapPage", "callback=" + returnUrl);
                zfbWapPage.handler = resultHandler;
                zfbWapPage.webView.loadUrl(payData);
                // Focus is requested both ways so the web view can take keyboard and touch input
                // as soon as it shows.
                zfbWapPage.webView.setFocusable(true);
                zfbWapPage.webView.setFocusableInTouchMode(true);
                zfbWapPage.webView.requestFocus();
                zfbWapPage.webView.requestFocusFromTouch();
            }
        }
    }

    /**
     * getDeclaredMethod only finds setActivityControl if the activity's own class declares it, not
     * a superclass. Any reflection failure is logged and leaves the activity without this control
     * attached.
     */
    @Override
    public final void injectControl() {
        LogUtil.d("PayVertical", "---" + this.activity.getResources().getConfiguration());
        try {
            Method declaredMethod = this.activity.getClass().getDeclaredMethod("setActivityControl", new Class[]{ActivityControlInterface.class});
            declaredMethod.invoke(this.activity, new Object[]{this});
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            LogUtil.e("PayVertical", e.getMessage(), e);
        } catch (IllegalAccessException e) {
            LogUtil.e("PayVertical", e.getMessage(), e);
        } catch (InvocationTargetException e) {
            LogUtil.e("PayVertical", e.getMessage(), e);
        }
    }

    /**
     * Handles every activity result, not only the palm ones: an unknown request code keeps the
     * default MOBILE_PAYPALM mode. Only result code 1 counts as success, and -2 and any other code
     * show the same plug-in failure dialog.
     */
    @Override
    public final void onActivityResultControl(int requestCode, int resultCode, Intent intent) {
        super.onActivityResultControl(requestCode, resultCode, intent);
        String payMode = "MOBILE_PAYPALM";
        switch (requestCode) {
            case 1048577:
                LogUtil.e("PayVertical", "REQUEST_PPAPPCODE...");
                break;
            case 1048578:
                payMode = "CREDIT_EXPRESS";
                LogUtil.e("PayVertical", "REQUEST_PALM_CREDIT_APPCODE...");
                break;
            case 1048579:
                payMode = "DEBIT_EXPRESS";
                LogUtil.e("PayVertical", "REQUEST_PALM_DEPOSIT_APPCODE...");
                break;
            default:
                LogUtil.e("PayVertical", "REQUEST_PPAPPCODE...");
                break;
        }
        switch (resultCode) {
            case -2:
                LogUtil.e("PayVertical", "RESULT_PPAPPCODE_FAILED...");
                showError(StringResolver.getString(StringKey.pay_plug_fail), true);
                return;
            case 1:
                LogUtil.e("PayVertical", "RESULT_PPAPPCODE_OK...");
                showResult(payMode, this.tradeCode, false);
                return;
            default:
                LogUtil.e("PayVertical", "default...");
                showError(StringResolver.getString(StringKey.pay_plug_fail), true);
                return;
        }
    }

    /**
     * Only the panel for the currently selected mode is re-laid out after a rotation or other
     * config change; other modes need no action here.
     */
    @Override
    public final void onConfigurationChangedControl(Configuration configuration) {
        super.onConfigurationChangedControl(configuration);
        if ("MOBILE_CARD".equals(this.mainPage.payListView.selectedMode)) {
            this.mainPage.payListView.mobileCardPanel.relayout();
        } else if ("JCARD".equals(this.mainPage.payListView.selectedMode)) {
            this.mainPage.payListView.jcardPanel.relayout();
        } else if ("MOBILE_QCOIN".equals(this.mainPage.payListView.selectedMode)) {
            this.mainPage.payListView.qcoinPanel.relayout();
        }
    }

    /**
     * Builds the page, puts it on screen and wires mode selection before the order request starts.
     * The callback can then update a page that already exists.
     */
    @Override
    public final void onCreateControl(Bundle bundle) {
        Runtime.getRuntime().gc();
        LogUtil.e("PayVertical", "attemp to gc");
        // Sets an opaque window background colour under the page.
        this.activity.getWindow().setBackgroundDrawable(new ColorDrawable(-986896));
        this.threads = new ArrayList();
        this.mainPage = new PayMainPage(this.activity, this.payRequest, this);
        this.activity.setContentView(this.mainPage.rootLayout);
        this.mainPage.payModeView.listener = new PayModeSelector(this);
        Activity activity = this.activity;
        PayRequest payRequest = this.payRequest;
        HttpLoaderCallback httpLoaderCallback = this.orderCallback;
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // The sign covers token then ts in that order, then secKey. For token "abc" and ts "1000"
        // the digest input is "token=abc&ts=1000" followed by the secret key.
        String ts = "" + System.currentTimeMillis();
        String md5 = MD5.getMD5("token=" + payRequest.token + "&ts=" + ts + payRequest.secKey);
        linkedHashMap.put("token", payRequest.token);
        linkedHashMap.put("ts", ts);
        linkedHashMap.put("sign", md5);
        HttpCreater httpCreater = new HttpCreater();
        // The response goes to orderCallback. Adding the thread before start means
        // onDestroyControl can always reach it.
        HttpLoadThread create = httpCreater.create(activity, HttpRequestMode.POST, PathConfig.serverUrl + "/securePay/getOrder", linkedHashMap, null, httpLoaderCallback);
        this.threads.add(create);
        create.start();
    }

    /**
     * Cancels only threads still running, then empties the list, so a second call finds nothing to
     * cancel.
     */
    @Override
    public final void onDestroyControl() {
        LogUtil.d("PayVertical", "onDestroyControl");
        Iterator it = this.threads.iterator();
        while (it.hasNext()) {
            HttpLoadThread httpLoadThread = (HttpLoadThread) it.next();
            LogUtil.d("PayVertical", "task" + httpLoadThread.getId() + "   alive = " + httpLoadThread.isAlive());
            if (httpLoadThread.isAlive()) {
                httpLoadThread.cancel();
            }
        }
        this.threads.clear();
        // Release the shared image cache and loader instance
        BitmapLruCache imageCache = ResourceLoader.bitmapCache;
        if (imageCache.cache != null) {
            imageCache.cache.evictAll();
            LogUtil.d("ImageCache", "Memory cache cleared");
        }
        // These static fields are shared by every ResourceLoader user, so clearing them here ends
        // the cache for the whole process, not just this screen.
        ResourceLoader.lock = null;
        ResourceLoader.instance = null;
        ResourceLoader.bitmapCache = null;
        Runtime.getRuntime().gc();
        LogUtil.e("PayVertical", "attemp to gc");
        // The base teardown runs last, after this class has released its threads and images.
        super.onDestroyControl();
    }

    /**
     * Back-key handling checks overlays in a fixed priority. A visible loading view or error
     * dialog swallows the key, and the Q-coin page steps back within itself. The note, card list
     * and exit overlays are simply hidden. The WAP page goes back, and the main content asks
     * whether to exit. All other keys, and the result page case, fall through to the base handler.
     */
    @Override
    public final boolean onKeyDownControl(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.loadingView != null && this.loadingView.isShown()) {
                return true;
            }
            // The Q-coin page is checked before the error dialog, so while it is visible back
            // never reaches the dialogs below it.
            if (this.qcoinPage != null && this.qcoinPage.getPageView() != null && this.qcoinPage.getPageView().isShown()) {
                this.qcoinPage.goBack();
                return true;
            } else if (this.errorDialog != null && this.errorDialog.isShown()) {
                return true;
            } else {
                if (this.noteDialog != null && this.noteDialog.isShown()) {
                    this.mainPage.hideOverlay();
                    return true;
                } else if (this.cardListView != null && this.cardListView.isShown()) {
                    this.mainPage.hideOverlay();
                    return true;
                } else if (this.exitDialog != null && this.exitDialog.isShown()) {
                    this.mainPage.hideOverlay();
                    return true;
                } else if (this.wapPage == null || this.wapPage.rootLayout == null || !this.wapPage.rootLayout.isShown()) {
                    // When the main content is showing, back opens the exit confirmation instead
                    // of closing the screen.
                    if (!(this.mainPage == null || this.mainPage.contentLayout == null || !this.mainPage.contentLayout.isShown())) {
                        showExitDialog();
                        return true;
                    }
                    if (this.mainPage.resultPage != null && this.mainPage.resultPage.rootLayout.isShown()) {
                        // After a payment the back key ends with 100, as the result page's own button does.
                        this.activity.setResult(100);
                    }
                } else {
                    this.wapPage.onBack();
                    return true;
                }
            }
        }
        LogUtil.d("PayVertical", "Key Down!");
        return super.onKeyDownControl(keyCode, keyEvent);
    }

    @Override
    public final void onPageClosed(String pageName) {
        if (pageName.equals(QcoinPage.class.getName())) {
            this.mainPage.showContent();
        }
    }

    /**
     * Reads the UnionPay result once per launch. For "<respCode>0000</respCode>" the substring
     * starts after the 10-character opening tag and ends at the closing tag, giving "0000", which
     * counts as success. A result without those tags can make substring throw; that exception is
     * caught and logged.
     */
    @Override
    public final void onResumeControl() {
        super.onResumeControl();
        LogUtil.d("PayVertical", "onResumeControl");
        if (this.unionPayStarted) {
            this.unionPayStarted = false;
            String payResult = UPOMP.getPayResult();
            LogUtil.d("PayVertical", "result = " + payResult);
            if (TextUtils.isEmpty(payResult)) {
                showError(StringResolver.getString(StringKey.pay_plug_fail), true);
            } else {
                try {
                    String respCode = payResult.substring(payResult.indexOf("<respCode>") + "<respCode>".length(), payResult.indexOf("</respCode>"));
                    if ("0000".equals(respCode)) {
                        showResult("MOBILE_UNPAY", this.tradeCode, false);
                    } else {
                        showError(StringResolver.getString(StringKey.pay_plug_fail), true);
                    }
                } catch (Exception e) {
                    LogUtil.e("PayVertical", "Exception", e);
                }
            }
            // Re-initialised after reading, so the next UnionPay attempt does not read this result
            // again.
            UPOMP.init();
        }
    }

    /**
     * The loading overlay goes up first and stays until InitPasswordCallback handles the reply.
     * Passwords and the answer are AES/CBC encrypted with the first 16 characters of secKey and
     * the rest as the two cipher arguments, then encoded. secKey therefore needs more than 16
     * characters, or substring throws into the catch below.
     */
    @Override
    public final void setPayPassword(String loginPwd, String payPwd, String question, String answer) {
        showLoading();
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        String ts = "" + System.currentTimeMillis();
        String encLoginPwd = "";
        String encAnswer = "";
        String encPayPwd = "";
        try {
            AesCipher aesCipher = new AesCipher(this.payRequest.secKey.substring(0, 16), this.payRequest.secKey.substring(16, this.payRequest.secKey.length()), "AES/CBC/PKCS5Padding");
            encLoginPwd = EncodeUtil.encode(aesCipher.encrypt(ByteUtil.toBytes(loginPwd)));
            // The pay password and answer are prefixed with the same fixed text before encryption;
            // the login password is not.
            encPayPwd = EncodeUtil.encode(aesCipher.encrypt(ByteUtil.toBytes("SALT_PLACEHOLDER" + payPwd)));
            encAnswer = EncodeUtil.encode(aesCipher.encrypt(ByteUtil.toBytes("SALT_PLACEHOLDER" + answer)));
        } catch (Exception e) {
            LogUtil.e("PayVertical", "Execption", e);
        }
        // Fields appear in alphabetical key order, the same order they are put into the map, and
        // the server is expected to rebuild this string to check the sign.
        String md5 = MD5.getMD5("answer=" + encAnswer + "&loginpwd=" + encLoginPwd + "&paypwd=" + encPayPwd + "&question=" + question + "&token=" + this.payRequest.token + "&ts=" + ts + this.payRequest.secKey);
        linkedHashMap.put("answer", encAnswer);
        linkedHashMap.put("loginpwd", encLoginPwd);
        linkedHashMap.put("paypwd", encPayPwd);
        linkedHashMap.put("question", question);
        linkedHashMap.put("token", this.payRequest.token);
        linkedHashMap.put("ts", ts);
        linkedHashMap.put("sign", md5);
        HttpLoadThread thread = new HttpCreater().create(this.activity, HttpRequestMode.POST, PathConfig.serverUrl + "/securePay/initQidPaypwd", linkedHashMap, null, new InitPasswordCallback(this));
        this.threads.add(thread);
        thread.start();
    }

    /**
     * Only MOBILE_CARD shows a list. The list, its adapter and click listener are built from the
     * first callback and reused afterwards, so later calls with another callback still use the
     * first card types.
     */
    @Override
    public final void showCardList(String payMode, CardListCallback adapterCallback) {
        if ("MOBILE_CARD".equals(payMode)) {
            if (this.cardListView == null) {
                this.cardListView = new ListView(this.activity);
                // A cache colour hint of 0 keeps scrolling from drawing a solid background over
                // the translucent cover image.
                this.cardListView.setCacheColorHint(0);
                this.cardListView.setDivider(this.resourceLoader.loadDrawable("img_line.png"));
                this.resourceLoader.setBackground(this.cardListView, "bg_cover.9.png");
                String[] list = adapterCallback.getCardTypes();
                CardTypeAdapter cardTypeAdapter = new CardTypeAdapter(this.activity, list);
                this.cardListView.setAdapter(cardTypeAdapter);
                this.cardListView.setOnItemClickListener(new CardItemClickListener(this, cardTypeAdapter, adapterCallback, list));
            }
            this.mainPage.showOverlay(this.cardListView, false);
        }
    }

    /**
     * The error dialog is created once with only a confirm button. Each call resets message, title
     * and listeners, so the dialog always reflects the latest error.
     */
    public final void showError(String content, boolean makeCancel) {
        if (this.errorDialog == null) {
            this.errorDialog = new PayDialog(this.activity, "img_error.png", StringResolver.getString(StringKey.confirm), "");
        }
        this.errorDialog.setMessage(content);
        this.errorDialog.setTitle(StringResolver.getString(StringKey.app_title));
        FinishOnClickListener errorDialogListener = new FinishOnClickListener(this, makeCancel);
        this.errorDialog.setConfirmListener(errorDialogListener);
        this.errorDialog.setCloseListener(errorDialogListener);
        this.mainPage.showOverlay(this.errorDialog, true);
    }

    /**
     * The value shown is the passed text as-is, always with makeCancel true.
     */
    public final void showFailure(String errorCode) {
        showError(errorCode, true);
    }

    /**
     * An unknown pay mode leaves the dialog's previous title and message in place but still shows
     * it.
     */
    @Override
    public final void showNote(String payMode) {
        if (this.noteDialog == null) {
            this.noteDialog = new PayDialog(this.activity, null, StringResolver.getString(StringKey.confirm), "");
            PayButtonClickListener noteDialogListener = new PayButtonClickListener(this);
            this.noteDialog.setConfirmListener(noteDialogListener);
            this.noteDialog.setCloseListener(noteDialogListener);
        }
        String content = null;
        String title = null;
        if ("JCARD".equals(payMode)) {
            title = StringResolver.getString(StringKey.note_jcard);
            content = StringResolver.getString(StringKey.note_content_jcard);
        } else if ("MOBILE_CARD".equals(payMode)) {
            title = StringResolver.getString(StringKey.note_card);
            content = StringResolver.getString(StringKey.note_content_card);
        } else if ("MOBILE_PAYPALM".equals(payMode)) {
            title = StringResolver.getString(StringKey.note_palm);
            content = StringResolver.getString(StringKey.note_content_palm);
        } else if ("CREDIT_EXPRESS".equals(payMode)) {
            title = StringResolver.getString(StringKey.note_palm_credit);
            content = StringResolver.getString(StringKey.note_content_palm_credit);
        } else if ("DEBIT_EXPRESS".equals(payMode)) {
            title = StringResolver.getString(StringKey.note_palm_deposit);
            content = StringResolver.getString(StringKey.note_content_palm_deposit);
        } else if ("MOBILE_UNPAY".equals(payMode)) {
            title = StringResolver.getString(StringKey.note_unpay);
            content = StringResolver.getString(StringKey.note_content_unpay);
        } else if ("MOBILE_ZFB".equals(payMode)) {
            title = StringResolver.getString(StringKey.note_zfb);
            content = StringResolver.getString(StringKey.note_content_zfb);
        } else if ("WAP_ZFB".equals(payMode)) {
            title = StringResolver.getString(StringKey.note_wap_zfb);
            content = StringResolver.getString(StringKey.note_content_zfbwap);
        }
        if (!(title == null || content == null)) {
            this.noteDialog.setTitle(title);
            this.noteDialog.setMessage(content);
        }
        this.mainPage.showOverlay(this.noteDialog, false);
    }

    /**
     * A new QcoinPage is built on each call for the given address, replacing the previous one, and
     * the order button is re-enabled because no request runs here.
     */
    @Override
    public final void showQcoin(String payMode, String address, View orderButton) {
        if ("MOBILE_QCOIN".equals(payMode)) {
            this.qcoinPage = new QcoinPage(this.activity, address, this);
            this.qcoinPage.getPageView().setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            this.mainPage.showView(this.qcoinPage.getPageView());
            orderButton.setEnabled(true);
        }
    }

    /**
     * Each channel shows the loading overlay, starts one signed POST on an HttpLoadThread and adds
     * it to threads. Most go to /securePay/payOrder with bank_code naming the channel, while card,
     * Q-coin and QIHUCARD channels build their threads inside their loaders. An unknown pay mode
     * starts nothing and leaves orderButton as the caller set it.
     */
    @Override
    public final void startPay(View orderButton, String payMode, String number, String password, String orderDesc) {
        if ("MOBILE_CARD".equals(payMode)) {
            MobileCardPayLoader mobileCardLoader = new MobileCardPayLoader(this.activity, new MobileCardCallback(this, orderButton));
            showLoading();
            // Card number, password and description go to the loader, which builds and signs the
            // request itself.
            HttpLoadThread thread = mobileCardLoader.createThread(orderDesc, number, password, this.payRequest.token, this.payRequest.secKey);
            this.threads.add(thread);
            thread.start();
        } else if ("MOBILE_PAYPALM".equals(payMode) || "CREDIT_EXPRESS".equals(payMode) || "DEBIT_EXPRESS".equals(payMode)) {
            PalmPayLoader palmLoader = new PalmPayLoader(this.activity, new PalmPayCallback(this, payMode, orderButton));
            showLoading();
            String token = this.payRequest.token;
            String secKey = this.payRequest.secKey;
            Map map = new HashMap();
            map.put("bank_code", payMode);
            String osVersion = "" + Build.VERSION.SDK_INT;
            map.put("os_version", osVersion);
            map.put("token", token);
            String ts = "" + System.currentTimeMillis();
            map.put("ts", ts);
            // The sign string lists bank_code, os_version, token and ts in alphabetical order,
            // then secKey; the JCARD, UnionPay and both Alipay branches follow the same pattern.
            map.put("sign", MD5.getMD5("bank_code=" + payMode + "&os_version=" + osVersion + "&token=" + token + "&ts=" + ts + secKey));
            HttpLoadThread thread = new HttpCreater().create(palmLoader.context, HttpRequestMode.POST, PathConfig.serverUrl + "/securePay/payOrder", map, null, palmLoader.loaderCallback);
            this.threads.add(thread);
            thread.start();
        } else if ("JCARD".equals(payMode)) {
            JcardPayLoader jcardLoader = new JcardPayLoader(this.activity, new JcardCallback(this, orderButton));
            showLoading();
            String token = this.payRequest.token;
            String secKey = this.payRequest.secKey;
            Map map = new HashMap();
            map.put("bank_code", "JCARD");
            map.put("card_number", number);
            map.put("card_pwd", password);
            String osVersion = "" + Build.VERSION.SDK_INT;
            map.put("os_version", osVersion);
            map.put("token", token);
            String ts = "" + System.currentTimeMillis();
            map.put("ts", ts);
            // Here the card number and password sit between bank_code and os_version in the signed
            // text, matching their alphabetical position.
            map.put("sign", MD5.getMD5("bank_code=JCARD&card_number=" + number + "&card_pwd=" + password + "&os_version=" + osVersion + "&token=" + token + "&ts=" + ts + secKey));
            HttpLoadThread thread = new HttpCreater().create(jcardLoader.context, HttpRequestMode.POST, PathConfig.serverUrl + "/securePay/payOrder", map, null, jcardLoader.loaderCallback);
            this.threads.add(thread);
            thread.start();
        } else if ("MOBILE_UNPAY".equals(payMode)) {
            UnionPayLoader unionPayLoader = new UnionPayLoader(this.activity, new UnionPayCallback(this, orderButton));
            showLoading();
            String token = this.payRequest.token;
            String secKey = this.payRequest.secKey;
            Map map = new HashMap();
            map.put("bank_code", "MOBILE_UNPAY");
            String osVersion = "" + Build.VERSION.SDK_INT;
            map.put("os_version", osVersion);
            map.put("token", token);
            String ts = "" + System.currentTimeMillis();
            map.put("ts", ts);
            map.put("sign", MD5.getMD5("bank_code=MOBILE_UNPAY&os_version=" + osVersion + "&token=" + token + "&ts=" + ts + secKey));
            HttpLoadThread thread = new HttpCreater().create(unionPayLoader.context, HttpRequestMode.POST, PathConfig.serverUrl + "/securePay/payOrder", map, null, unionPayLoader.loaderCallback);
            this.threads.add(thread);
            thread.start();
        } else if ("MOBILE_ZFB".equals(payMode)) {
            // Alipay must be available before anything is sent; if not, the button is re-enabled
            // and no loading overlay or request is started.
            if (!new AlipayChecker(this.activity).isAvailable()) {
                orderButton.setEnabled(true);
                return;
            }
            AlipayPayLoader alipayLoader = new AlipayPayLoader(new ZfbPayCallback(this, orderButton));
            showLoading();
            Activity activity = this.activity;
            String token = this.payRequest.token;
            String secKey = this.payRequest.secKey;
            Map map = new HashMap();
            map.put("bank_code", "MOBILE_ZFB");
            String osVersion = "" + Build.VERSION.SDK_INT;
            map.put("os_version", osVersion);
            map.put("token", token);
            String ts = "" + System.currentTimeMillis();
            map.put("ts", ts);
            map.put("sign", MD5.getMD5("bank_code=MOBILE_ZFB&os_version=" + osVersion + "&token=" + token + "&ts=" + ts + secKey));
            HttpLoadThread create = new HttpCreater().create(activity, HttpRequestMode.POST, PathConfig.serverUrl + "/securePay/payOrder", map, null, alipayLoader.loaderCallback);
            this.threads.add(create);
            create.start();
        } else if ("MOBILE_QCOIN".equals(payMode)) {
            QcoinPayLoader qcoinLoader = new QcoinPayLoader(this.activity, new QcoinPayCallback(this, orderButton));
            showLoading();
            // Only the password is passed for Q-coin; number and description are not used by this
            // channel.
            HttpLoadThread thread = qcoinLoader.createThread(password, this.payRequest.token, this.payRequest.secKey);
            this.threads.add(thread);
            thread.start();
        } else if ("QIHUCARD".equals(payMode)) {
            QihuCardPayLoader qihuCardLoader = new QihuCardPayLoader(this.activity, new QihuCardPayCallback(this, orderButton));
            showLoading();
            // QIHUCARD passes the same fields as MOBILE_CARD but through its own loader and
            // callback.
            HttpLoadThread thread = qihuCardLoader.createThread(orderDesc, number, password, this.payRequest.token, this.payRequest.secKey);
            this.threads.add(thread);
            thread.start();
        } else if ("WAP_ZFB".equals(payMode)) {
            // The WAP Alipay request carries no availability check, because its pay data is opened
            // later in the in-app web page rather than an installed app.
            WapAlipayPayLoader wapAlipayLoader = new WapAlipayPayLoader(new ZfbWapPayCallback(this, orderButton));
            showLoading();
            Activity activity2 = this.activity;
            String token = this.payRequest.token;
            String secKey = this.payRequest.secKey;
            Map map = new HashMap();
            map.put("bank_code", "WAP_ZFB");
            String osVersion = "" + Build.VERSION.SDK_INT;
            map.put("os_version", osVersion);
            map.put("token", token);
            String ts = "" + System.currentTimeMillis();
            map.put("ts", ts);
            map.put("sign", MD5.getMD5("bank_code=WAP_ZFB&os_version=" + osVersion + "&token=" + token + "&ts=" + ts + secKey));
            HttpLoadThread create2 = new HttpCreater().create(activity2, HttpRequestMode.POST, PathConfig.serverUrl + "/securePay/payOrder", map, null, wapAlipayLoader.loaderCallback);
            this.threads.add(create2);
            create2.start();
        }
    }
}
