/*
 * Stand-in for the AppLovin ad SDK, which is not served here: it shows no ad.
 */
package com.applovin.adview;

import android.app.Activity;

public class AppLovinInterstitialAd
{
	public static void show(Activity activity)
	{
	}
}
