/*
 * Builds and switches the payment screen. The constructor assembles a FrameLayout root that holds
 * a RelativeLayout content layer (title bar, deal info strip, pay-mode tabs beside their content
 * list, and two shade images), with the loading view stacked on top. After that, showView swaps
 * one full-screen view in above the content and hides the content, and showContent brings the
 * content back. showOverlay and hideOverlay add or remove a dimmed modal layer that sits over
 * everything, and the touch listeners call hideOverlay to close it. getPayModes orders the
 * server's mode list so that the mode saved under the preference key lastpaymode comes first.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import java.util.LinkedHashMap;

public final class PayMainPage {
    public LoadingView loadingView; // 启动加载过度画面
    public FrameLayout rootLayout; // 根
    public RelativeLayout contentLayout; // 普通内容层
    public PayResultPage resultPage; // 结果显示页
    public RelativeLayout maskLayout; // 输入提示框，模态窗口

    public DealInfoView dealInfoView; // 交易信息对象，一次性创建
    public PayModeList payModeView;// 支付方式标签列表 -- 一次性创建
    public PayModeListView payListView; // 标签对应的内容视图 -- 一次性创建，只需设置特定参数

    private Activity activity;
    View currentView; // 当前显示视图
    private ResourceLoader resourceLoader;
    private PayRequest request;

    /**
     * Package-visible so BackClickListener can send the title bar's back button to showExitDialog;
     * the same object is also handed to PayModeListView.
     */
    PayPageCallback callback;

    /**
     * The whole view tree is built eagerly here, so after construction every view field is set
     * except resultPage, maskLayout and currentView, which start null.
     */
    public PayMainPage(Activity activity, PayRequest payRequest, PayPageCallback callback) {
        this.activity = activity;
        request = payRequest; // 当前请求
        this.callback = callback; // 回调
        resourceLoader = ResourceLoader.getInstance(activity);

        rootLayout = new FrameLayout(activity);

        // 构建Title
        TextView btnBack = new TextView(activity);
        resourceLoader.setStateBackground(btnBack,
                "bg_titlebtn_nor.9.png",
                "bg_titlebtn_press.9.png",
                "bg_titlebtn_nor.9.png");
        btnBack.setTextColor(Color.WHITE);
        btnBack.setTextSize(13);
        btnBack.setGravity(Gravity.CENTER);
        // Generated ids let the RelativeLayout rules below refer to these views.
        btnBack.setId(ViewUtil.generateId());
        btnBack.setText(StringResolver.getString(StringKey.goback));
        LayoutParams params = new LayoutParams(ViewUtil.dpToPx(activity, 55.5f),
                ViewUtil.dpToPx(activity, 32.5f));
        btnBack.setLayoutParams(params);
        TitleBar titleBar = new TitleBar(activity, btnBack, null);
        titleBar.setId(ViewUtil.generateId());
        // 绑定返回处理
        titleBar.setBackListener(new BackClickListener(this));

        // 创建主UI结构
        contentLayout = new RelativeLayout(activity);
        loadingView = new LoadingView(activity);// loading界面

        dealInfoView = new DealInfoView(activity);// 交易信息视图
        // 交易信息：商品名称
        dealInfoView.infoLayout = new LinearLayout(dealInfoView.activity);
        ResourceLoader infoLoader = ResourceLoader.getInstance(dealInfoView.activity);
        dealInfoView.infoLayout.setBackgroundDrawable(infoLoader.loadDrawable("bg_dealinfo.png"));
        dealInfoView.productLayout = new LinearLayout(dealInfoView.activity);
        TextView productTip = new TextView(dealInfoView.activity);
        productTip.setTextSize(16);
        productTip.setText(StringResolver.getString(StringKey.tip_product));
        productTip.setTextColor(Color.GRAY);
        dealInfoView.productNameView = new TextView(dealInfoView.activity);
        dealInfoView.productNameView.setTextSize(16);
        dealInfoView.productNameView.setTextColor(0xff333333);
        dealInfoView.productNameView.setSingleLine();
        dealInfoView.productLayout.addView(productTip);
        dealInfoView.productLayout.addView(dealInfoView.productNameView);
        LinearLayout.LayoutParams productParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        productParams.gravity = Gravity.CENTER_VERTICAL;
        dealInfoView.infoLayout.addView(dealInfoView.productLayout, productParams);
        LinearLayout dealInfoLayout = dealInfoView.infoLayout;
        dealInfoLayout.setId(ViewUtil.generateId());

        payModeView = new PayModeList(activity);// 支付方式选择视图
        LinearLayout payModeLayout = payModeView.rootLayout;
        // This id must be set before listParams uses it in its RIGHT_OF rule below; payModeLayout
        // and payModeView.rootLayout are the same object.
        payModeLayout.setId(ViewUtil.generateId());

        payListView = new PayModeListView(activity, request, callback);// 支付方式对应的内容视图
        LinearLayout listLayout = payListView.listLayout; // 支付平台信息列表布局
        listLayout.setId(ViewUtil.generateId());
        // 布局结构
        // titlebar
        // titleShade
        // dealInfo
        // payModes + content
        // dealTipShade

        // Title Bar
        RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, ViewUtil.dpToPx(activity, 48.5f));
        // The layout forms a top-to-bottom chain: title bar at the top, deal info BELOW the title
        // bar, then the mode container BELOW the deal info, so each rule depends on the previous
        // view's generated id.
        titleBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        this.contentLayout.addView(titleBar, titleBarParams);

        // Deal Info
        LayoutParams dealInfoLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, ViewUtil.dpToPx(activity, 35.5f));
        dealInfoLayoutParams.addRule(RelativeLayout.BELOW, titleBar.getId());
        this.contentLayout.addView(dealInfoLayout, dealInfoLayoutParams);

        // Pay Mode List and Pay Tip Tab
        LinearLayout plContainer = new LinearLayout(activity);
        plContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout tempLayout = new RelativeLayout(activity);
        plContainer.addView(tempLayout, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        RelativeLayout layout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams modeListParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layout.addView(payModeView.rootLayout, modeListParams);

        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        listParams.addRule(RelativeLayout.RIGHT_OF, payModeView.rootLayout.getId());
        layout.addView(listLayout, listParams);
        tempLayout.addView(layout, new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutParams rec = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rec.addRule(RelativeLayout.BELOW, dealInfoLayout.getId());
        this.contentLayout.addView(plContainer, rec);

        // Title Shade
        ImageView titleShadeView = new ImageView(activity);
        titleShadeView.setId(ViewUtil.generateId());
        titleShadeView.setScaleType(ScaleType.FIT_XY);
        titleShadeView.setImageDrawable(resourceLoader
                .loadDrawable("img_titleshade.png"));
        RelativeLayout.LayoutParams shadeParam = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        shadeParam.addRule(RelativeLayout.BELOW, titleBar.getId());
        this.contentLayout.addView(titleShadeView, shadeParam);

        // deal Info shade
        ImageView dealTipShade = new ImageView(activity);
        dealTipShade.setId(ViewUtil.generateId());
        dealTipShade.setScaleType(ScaleType.FIT_XY);
        dealTipShade.setImageDrawable(resourceLoader
                .loadDrawable("img_dealshade.png"));
        RelativeLayout.LayoutParams dealShadeLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dealShadeLayoutParams.addRule(RelativeLayout.BELOW, dealInfoLayout.getId());
        this.contentLayout.addView(dealTipShade, dealShadeLayoutParams);


        // 整合
        rootLayout.addView(this.contentLayout);// 第一层内容层
        loadingView.setMessage(StringResolver
                .getString(StringKey.loading_state_loading));
        rootLayout.addView(loadingView);

    } // end constructor


    // 加载结果信息页面
    public final PayResultPage getResultPage() {
        // Created on the first call and reused afterwards.
        if (resultPage == null) {
            resultPage = new PayResultPage(activity);
        }
        return resultPage;
    }


    // 获取支付方式列表，上次使用的方式排在最前
    public final LinkedHashMap<String, String> getPayModes(String remote) {
        LinkedHashMap<String, String> result = new LinkedHashMap<String, String>();
        String[] data = remote.split(",");
        final String LAST_MODE = "lastpaymode";
        String defaultStr = "MOBILE_ZFB";
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        String lastPayMode = sp.getString(LAST_MODE, defaultStr);
        result.put(lastPayMode,
                PayModeRegistry.getInstance().get(lastPayMode));
        // catchIt records whether the server actually offers the last mode; the early insert only
        // fixes its position in the LinkedHashMap.
        boolean catchIt = false;
        for (String string : data) {
            if (string.equals(lastPayMode)) {
                catchIt = true;
                continue;
            }
            if (!TextUtils.isEmpty(string)) {
                result.put(string,
                        PayModeRegistry.getInstance().get(string));
            }
        }
        // Drops a stale or default preference that the server did not list.
        if (!catchIt) {
            result.remove(lastPayMode);
        }
        return result;
    }

    // 显示
    public final void showView(View v) {
        if (this.currentView == null) {
            rootLayout.addView(v);
            this.currentView = v;
        } else if (v != this.currentView) {
            rootLayout.removeView(currentView);
            rootLayout.addView(v);
            this.currentView = v;
        }
        // 设置透明
        this.contentLayout.setVisibility(View.INVISIBLE);
        this.currentView.setVisibility(View.VISIBLE);
    }

    // 还原透明状态
    public final void showContent() {
        // Does nothing until showView has run once. The shown view is set GONE but stays attached,
        // so a later showView of the same view skips re-adding it.
        if (currentView != null) {
            currentView.setVisibility(View.GONE);
            this.contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 在当前视图上添加显示层
     *
     * @param v
     * @param catchTouchEvent true 屏蔽底部contain内容触摸事件,false 不屏蔽底部contain内容触摸事件
     */
    public final void showOverlay(View v, boolean catchTouchEvent) {
        // The mask layer is created once and reused for every overlay.
        if (maskLayout == null) {
            maskLayout = new RelativeLayout(activity);
        }
        // Both branches use the same translucent black and differ only in touch handling.
        // TouchCatchListener swallows every touch, while TouchDismissListener also swallows them
        // but closes the overlay when a finger lifts.
        if (catchTouchEvent) {
            maskLayout.setBackgroundColor(0x88000000);
            maskLayout.setOnTouchListener(new TouchCatchListener(this));
        } else {
            maskLayout.setBackgroundColor(0x88000000);
            maskLayout
                    .setOnTouchListener(new TouchDismissListener(this));
        }
        // The cast requires v to have either no layout params or RelativeLayout params.
        RelativeLayout.LayoutParams params = (LayoutParams) v.getLayoutParams();
        if (params == null) {
            // The default is three quarters of the root's shorter side, centred, with a wrapped
            // height; e.g. a 1080×1920 root gives min 1080 and a width of 810.
            int width = rootLayout.getWidth();
            int height = rootLayout.getHeight();
            int min = width > height ? height : width;
            min = min * 3 / 4;
            params = new RelativeLayout.LayoutParams(min,
                    LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        }
        // 移除初始化pannel
        rootLayout.removeView(loadingView);
        rootLayout.removeView(maskLayout);
        maskLayout.removeAllViews();
        maskLayout.addView(v, params);
        rootLayout.addView(maskLayout);
    }

    public final void hideOverlay() {
        // The mask and its child are detached but kept, so the next showOverlay reuses the same
        // layer.
        if (maskLayout != null) {
            rootLayout.removeView(maskLayout);
        }
    }

} // end class
