package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google's interstitial: loading needs an ad unit id, as the real one does, then
 * fetches nothing and reports loaded at once; show displays nothing and counts the times it was
 * asked to.
 */
public class InterstitialAd {
	public static int showCount;

	private AdListener mAdListener;
	private String mAdUnitId;
	private boolean mLoaded;

	public InterstitialAd(Context context) {
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void loadAd(AdRequest adRequest) {
		if (mAdUnitId == null) {
			throw new IllegalStateException("The ad unit id must be set before loadAd is called.");
		}
		mLoaded = true;
		// Here onAdLoaded runs before loadAd returns; the Google SDK calls it later, after
		// fetching.
		if (mAdListener != null) {
			mAdListener.onAdLoaded();
		}
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void show() {
		showCount++;
	}
}
