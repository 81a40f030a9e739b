package com.heyzap.sdk.ads;

import android.app.Activity;

/**
 * Stand-in for the Heyzap ad SDK: it starts nothing and keeps the publisher id it was given.
 */
public class HeyzapAds {
	public static String startedPublisherId;

	public static void start(String publisherId, Activity activity) {
		startedPublisherId = publisherId;
	}
}
