// Stand-in for the Google Mobile Ads SDK's banner view, which is not available here: a blank view
// that layouts can inflate. There is no ad server, so loadAd never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void loadAd(AdRequest request)
	{
	}
}
