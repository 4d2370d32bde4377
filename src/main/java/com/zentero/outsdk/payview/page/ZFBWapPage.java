/*
 * Builds a web payment page in code: a title bar with a back button and a spinner, above a WebView
 * with a shade image laid over its top edge. The WebView runs JavaScript and exposes a bridge
 * named "Android", so the page can report success, which sets payDone. Back presses step through
 * WebView history first; when none is left, finishPage sends message 100 or 200 to handler,
 * depending on payDone. handler is public and never assigned here, so the owner must set it before
 * a back press or paySuccess reaches finishPage.
 */
package com.zentero.outsdk.payview.page;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentero.outsdk.StringKey;
import com.zentero.outsdk.StringResolver;
import com.zentero.outsdk.TitleBar;
import com.zentero.outsdk.ResourceLoader;
import com.zentero.outsdk.ViewUtil;
import com.zentero.outsdk.WapBackListener;
import com.zentero.outsdk.ZFBWapWebViewClient;

public final class ZFBWapPage {

	private final String tag = "ZFBWapPage";
	/**
	 * Context for every view built here and for the resource loader.
	 */
	private Activity activity;
	private ResourceLoader resourceLoader;

	public TitleBar titleBar;// 自定义头部布局
	public WebView webView;// 网页展示
	public ProgressBar progressBar;// 滚动圈
	public LinearLayout rootLayout; // 页面根布局
	public Handler handler;
	/**
	 * Set only by the JavaScript bridge; decides which message finishPage sends.
	 */
	boolean payDone;

	public ZFBWapPage(Activity ac) {
		super();
		this.activity = ac;
		resourceLoader = ResourceLoader.getInstance(activity);
		// Built in the constructor, so all public views exist as soon as the page is created.
		initViews();
	}

	private void initViews() {
		rootLayout = new LinearLayout(activity);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(Color.WHITE);
		
		TextView gobackBtn = new TextView(activity);
		resourceLoader.setStateBackground(gobackBtn, "bg_titlebtn_nor.9.png",
				"bg_titlebtn_press.9.png", "bg_titlebtn_nor.9.png");
		gobackBtn.setTextColor(Color.WHITE);
		gobackBtn.setTextSize(13);
		gobackBtn.setGravity(Gravity.CENTER);
		gobackBtn.setText(StringResolver.getString(StringKey.goback));
		RelativeLayout.LayoutParams gobackBtnLayoutParams = new RelativeLayout.LayoutParams(
				ViewUtil.dpToPx(activity, 55.5f),
				ViewUtil.dpToPx(activity, 32.5f));
		gobackBtn.setLayoutParams(gobackBtnLayoutParams);

		progressBar = new ProgressBar(activity);
		AnimationDrawable animation = new AnimationDrawable();
		// Loads frames small_loading1 to small_loading12, each shown for 75 ms, for a 900 ms
		// cycle.
		for (int i = 1; i < 13; i++) {
			animation.addFrame(resourceLoader.loadDrawable("small_loading" + i
					+ ".png"), 75);
		}
		// Not one-shot, so the spinner loops until hidden.
		animation.setOneShot(false);
		progressBar.setIndeterminateDrawable(animation);
		RelativeLayout.LayoutParams pLayoutParams = new RelativeLayout.LayoutParams(
				ViewUtil.dpToPx(activity, 22.5f),
				ViewUtil.dpToPx(activity, 22.5f));
		progressBar.setLayoutParams(pLayoutParams);

		titleBar = new TitleBar(activity, gobackBtn, progressBar);
		rootLayout.addView(titleBar, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ViewUtil.dpToPx(
						activity, 48.5f)));
		// The back listener holds this page, so title-bar back presses can reach onBack.
		titleBar.setBackListener(new WapBackListener(this));

		webView = new WebView(activity);
		ImageView shadeImg = new ImageView(activity);
		shadeImg.setId(ViewUtil.generateId());
		shadeImg.setScaleType(ScaleType.FIT_XY);
		shadeImg.setImageDrawable(resourceLoader
				.loadDrawable("img_titleshade.png"));

		RelativeLayout wvLayout = new RelativeLayout(activity);
		RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		wvLayout.addView(webView, pp);
		RelativeLayout.LayoutParams pp2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Added after the WebView and pinned to the top, so the shade draws over the top of the
		// web content.
		pp2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		wvLayout.addView(shadeImg, pp2);

		rootLayout.addView(wvLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		// Starts the page at 70 percent scale; zoom stays available through the settings below.
		webView.setInitialScale(70);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);// 设置开启DOM方式的存储
		webSettings.setRenderPriority(RenderPriority.HIGH);// 设置渲染优先级

		// Page script calls the bridge as Android.paySuccess(); only methods marked
		// @JavascriptInterface are reachable.
		webView.addJavascriptInterface(new JavaScriptInterface(this), "Android");
		webView.setWebViewClient(new ZFBWapWebViewClient(this));
	}

	public final void onBack() {
		// Uses WebView history first, so leaving the page needs as many back presses as pages
		// visited.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finishPage();
		}
	}

	/**
	 * Reached from both a back press and the bridge; either way, exactly one message goes to
	 * handler.
	 */
	final void finishPage() {
		// 100: 页面已通知支付成功; 200: 未收到支付成功通知
		if (payDone) {
			handler.sendEmptyMessage(100);
		} else {
			handler.sendEmptyMessage(200);
		}
	}

}
