/*
 * Holds shared state for the debit express option: the activity, the controller that
 * DebitSelectListener and DebitSubmitListener call, a vertical content layout padded 15 dp on
 * every side, and a button width computed once.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public final class DebitExpressPanel
{
	public Activity activity;
	PayPageCallback controller;
	public int buttonWidth;
	public LinearLayout contentLayout;
	public ScrollView scrollView;
	public ResourceLoader resources;

	public DebitExpressPanel(Activity activity, PayPageCallback controller)
	{
		this.activity = activity;
		this.controller = controller;
		resources = ResourceLoader.getInstance(activity);
		contentLayout = new LinearLayout(this.activity);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		int spadding = ViewUtil.dpToPx(this.activity, 15F);
		contentLayout.setPadding(spadding, spadding, spadding, spadding);
		// Space left on the shorter screen side after the fixed-size parts
		int reserve = ViewUtil.dpToPx(this.activity, 100.5F)
				+ ViewUtil.dpToPx(this.activity, 4F) + ViewUtil.dpToPx(this.activity, 46F);
		// Whichever side is shorter decides the width, so turning the device does not change it;
		// at a density of 2, a 1080 px short side gives 1080 - (201 + 8 + 92) = 779.
		if (ScreenUtil.getScreenWidth(this.activity) > ScreenUtil.getScreenHeight(this.activity))
			buttonWidth = ScreenUtil.getScreenHeight(this.activity) - reserve;
		else
			buttonWidth = ScreenUtil.getScreenWidth(this.activity) - reserve;
	}
}
