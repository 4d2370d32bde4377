package com.zentero.outsdk;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Holds the content views for the MOBILE_ZFB pay mode; the UnionPay and Alipay wap panels are
 * built the same way for their own modes.
 */
public class ZfbPayPanel
{
	public Activity activity;
	PayPageCallback controller;
	final String payMode;
	public int buttonWidth;
	public LinearLayout contentLayout;
	public ScrollView scrollView;
	public ResourceLoader resources;

	public ZfbPayPanel(Activity activity, PayPageCallback res)
	{
		this(activity, res, "MOBILE_ZFB");
	}

	ZfbPayPanel(Activity activity, PayPageCallback res, String payMode)
	{
		this.activity = activity;
		controller = res;
		this.payMode = payMode;
		resources = ResourceLoader.getInstance(activity);
		contentLayout = new LinearLayout(this.activity);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		int spadding = ViewUtil.dpToPx(this.activity, 15F);
		contentLayout.setPadding(spadding, spadding, spadding, spadding);
		buttonWidth = ScreenUtil.getFormWidth(this.activity);
	}
}
