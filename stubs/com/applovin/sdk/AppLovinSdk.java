/*
 * Stand-in for the AppLovin ad SDK, which is not served here: it takes the call and starts no ad
 * service.
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk
{
	public static void initializeSdk(Context context)
	{
	}
}
