/*
 * Stand-in for the RevMob ad SDK, which is not served here: it starts no session and shows no ad.
 */
package com.revmob;

import android.app.Activity;

public class RevMob
{
	public static RevMob start(Activity activity)
	{
		return new RevMob();
	}

	public void showFullscreen(Activity activity)
	{
	}
}
