package com.zentero.outsdk;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Holds the content views for the DEBIT_EXPRESS pay mode.
 */
public final class DebitExpressPanel
{
	public Activity activity;
	PayPageCallback controller;
	public int maxHeight;
	public LinearLayout contentLayout;
	public ScrollView scrollView;
	public ResourceLoader resources;

	public DebitExpressPanel(Activity activity, PayPageCallback res)
	{
		this.activity = activity;
		controller = res;
		resources = ResourceLoader.getInstance(activity);
		contentLayout = new LinearLayout(this.activity);
		// 1 is LinearLayout.VERTICAL.
		contentLayout.setOrientation(1);
		int spadding = ViewUtil.dpToPx(this.activity, 15F);
		contentLayout.setPadding(spadding, spadding, spadding, spadding);
		// Space left on the shorter screen side after the fixed-size parts
		int reserve = ViewUtil.dpToPx(this.activity, 100.5F)
				+ ViewUtil.dpToPx(this.activity, 4F) + ViewUtil.dpToPx(this.activity, 46F);
		// Uses the shorter screen side minus the reserve. The result can go negative on very small
		// screens.
		if (ScreenUtil.getScreenWidth(this.activity) > ScreenUtil.getScreenHeight(this.activity))
			maxHeight = ScreenUtil.getScreenHeight(this.activity) - reserve;
		else
			maxHeight = ScreenUtil.getScreenWidth(this.activity) - reserve;
	}
}
