package com.zentero.outsdk;

import android.app.Activity;

/**
 * Holds the content views for the MOBILE_UNPAY pay mode.
 */
public final class UnpayPanel extends ZfbPayPanel
{
	public UnpayPanel(Activity activity, PayPageCallback res)
	{
		super(activity, res, "MOBILE_UNPAY");
	}
}
