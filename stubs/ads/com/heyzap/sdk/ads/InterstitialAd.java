package com.heyzap.sdk.ads;

import android.app.Activity;

/**
 * Stand-in for Heyzap's interstitial: it shows no ad and counts the times it was asked to.
 */
public class InterstitialAd {
	public static int displayCount;

	public static void display(Activity activity) {
		displayCount++;
	}
}
