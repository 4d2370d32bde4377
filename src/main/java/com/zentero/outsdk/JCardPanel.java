package com.zentero.outsdk;

import android.app.Activity;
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
	public int maxHeight;
	public Activity activity;
	PayPageCallback controller;

	public JCardPanel(Activity activity, PayPageCallback res)
	{
		this.activity = activity;
		controller = res;
		resources = ResourceLoader.getInstance(activity);
		errorTip = new ErrorTipView(this.activity);
		contentView = new JCardContentView(this, this.activity);
		// Space left on the shorter screen side after the fixed-size parts
		int reserve = ViewUtil.dpToPx(this.activity, 100.5F)
				+ ViewUtil.dpToPx(this.activity, 4F) + ViewUtil.dpToPx(this.activity, 46F);
		// Uses the shorter screen side. For example, a 1080x1920 screen gets 1080 px minus the
		// reserve. The result can be negative if that side is smaller than the reserve.
		if (ScreenUtil.getScreenWidth(this.activity) > ScreenUtil.getScreenHeight(this.activity))
			maxHeight = ScreenUtil.getScreenHeight(this.activity) - reserve;
		else
			maxHeight = ScreenUtil.getScreenWidth(this.activity) - reserve;
	}

	public final void hideTip()
	{
		// 4 is View.INVISIBLE.
		errorTip.setVisibility(4);
	}

	/**
	 * Callers pass the top and right edges of the failing input as i and j.
	 */
	public final void showTip(int i, int j, String s)
	{
		errorTip.setTip(i, j, s);
		errorTip.setVisibility(0);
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
			ViewUtil.resizeChildren((ViewGroup) cardNumberInput.getParent(), maxHeight, width);
		maxHeight = width;
	}
}
