package com.google.android.gms.ads;

/**
 * Stand-in for Google's ad listener: no-op callbacks for the caller to override.
 */
public abstract class AdListener {
	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}
}
