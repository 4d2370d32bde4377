package com.zentero.outsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * Holds the views and input fields for the JCARD pay mode and shows its error tip.
 */
public final class JCardPanel
{
	public JCardContentView contentView;
	public EditText cardNumberInput;
	public EditText cardPasswordInput;
	public ErrorTipView errorTip;
	public ResourceLoader resources;
	public int formWidth;
	public Activity activity;
	PayPageCallback controller;

	public JCardPanel(Activity activity, PayPageCallback controller)
	{
		this.activity = activity;
		this.controller = controller;
		resources = ResourceLoader.getInstance(activity);
		errorTip = new ErrorTipView(this.activity);
		contentView = new JCardContentView(this, this.activity);
		// Space left on the shorter screen side after the fixed-size parts
		int reserve = ViewUtil.dpToPx(this.activity, 100.5F)
				+ ViewUtil.dpToPx(this.activity, 4F) + ViewUtil.dpToPx(this.activity, 46F);
		// Uses the shorter screen side. For example, a 1080x1920 screen gets 1080 px minus the
		// reserve. The result can be negative if that side is smaller than the reserve.
		if (ScreenUtil.getScreenWidth(this.activity) > ScreenUtil.getScreenHeight(this.activity))
			formWidth = ScreenUtil.getScreenHeight(this.activity) - reserve;
		else
			formWidth = ScreenUtil.getScreenWidth(this.activity) - reserve;
	}

	public final void hideTip()
	{
		errorTip.setVisibility(View.INVISIBLE);
	}

	/**
	 * Callers pass the top and right edges of the failing input.
	 */
	public final void showTip(int top, int right, String tip)
	{
		errorTip.setTip(top, right, tip);
		errorTip.setVisibility(View.VISIBLE);
		// Raised so the tip draws above its siblings.
		errorTip.bringToFront();
	}

	/**
	 * Sizes the inputs and the pay button for the screen after the device turned.
	 */
	public final void relayout()
	{
		int width = ScreenUtil.getFormWidth(activity);
		if (cardNumberInput != null)
			ViewUtil.resizeChildren((ViewGroup) cardNumberInput.getParent(), formWidth, width);
		formWidth = width;
	}
}
