/*
 * Applies a light theme without a title bar: the device default on API 14 (ICE_CREAM_SANDWICH) or
 * later, an older light theme otherwise. MainActivity calls it before super.onCreate, so the theme
 * is set before the layout is inflated.
 */
package com.pritetra.babynames;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;

@SuppressLint("InlinedApi")
public class ThemeSetter
{
	public static void setBestTheme(Activity activity)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			activity.setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar);
		else
			activity.setTheme(android.R.style.Theme_Light_NoTitleBar);
	}
}
