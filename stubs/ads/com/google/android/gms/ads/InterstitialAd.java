package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google's interstitial: loading fetches nothing and reports loaded at once; show
 * displays nothing and counts the times it was asked to.
 */
public class InterstitialAd {
	public static int showCount;

	private AdListener mAdListener;
	private boolean mLoaded;

	public InterstitialAd(Context context) {
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		mLoaded = true;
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
