package com.zentero.outsdk;

import android.app.Activity;

/**
 * Holds the content views for the WAP_ZFB pay mode.
 */
public final class WapZfbPanel extends ZfbPayPanel
{
	public WapZfbPanel(Activity activity, PayPageCallback res)
	{
		super(activity, res, "WAP_ZFB");
	}
}
