/*
 * Wraps a Google Mobile Ads interstitial and keeps a persisted count of quick replies, so an ad
 * becomes due on every tenth one. An instance must call initIntertails before loadAdd or
 * showInterstitial, because mInterstitial is null until then. The static methods work apart from
 * any instance: one updates the counter and the showad flag, the other asks a listening context to
 * load an ad.
 */
package com.garviren.smspopup.utilities;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.garviren.smspopup.R;
import com.garviren.smspopup.listeners.IntertialAddListener;
import com.garviren.smspopup.managers.ManagePrefrences;

public class InterstitialManager {

	Context mContext;
	private InterstitialAd mInterstitial;
	/**
	 * Shared across all callers and rewritten by each actionToIntertial call, so it reflects only
	 * the most recent quick reply.
	 */
	public static boolean showad = false;
	public static final int NUMBER_OF_QUICK_REPLY_TO_SHOW_AD = 10;

	public InterstitialManager(Context context) {
		mContext = context;
	}

	/**
	 * Creates the ad with the unit id from resources; both listener callbacks only defer to the
	 * default AdListener behaviour.
	 */
	public void initIntertails() {
		mInterstitial = new InterstitialAd(mContext);
		mInterstitial.setAdUnitId(mContext.getString(R.string.interstitial_ad_unit_id));
		mInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}

		});
	}

	public void loadAdd() {
		mInterstitial.loadAd(new AdRequest.Builder().build());
	}

	public void showInterstitial() {

		// Shows nothing if loading has not finished or has failed; no retry happens here.
		if (mInterstitial.isLoaded()) {
			mInterstitial.show();
		}
	}

	public static void actionToIntertial(Context context) {
		ManagePrefrences managePrefs = ManagePrefrences.getInstance(context);
		int numberOfQuickReplies = managePrefs.getInt(context.getString(R.string.key_quick_reply_count), ManagePrefrences.Defaults.DEFAULT_QUICK_REPLY_COUNT);

		// The stored count is pre-incremented. A stored 9 becomes 10, meets the threshold, resets
		// to 0 and sets showad. A stored 3 becomes 4, leaves showad false and saves 4.
		if (++numberOfQuickReplies >= NUMBER_OF_QUICK_REPLY_TO_SHOW_AD) {
			numberOfQuickReplies = 0;
			showad = true;
		} else {
			showad = false;
		}

		managePrefs.saveInt(context.getString(R.string.key_quick_reply_count), numberOfQuickReplies);
	}

	public static void showIntertial(Context context) {

		// Contexts that do not implement IntertialAddListener are silently ignored, and showad is
		// not checked here.
		if (context instanceof IntertialAddListener) {
			IntertialAddListener intertialAddListener = (IntertialAddListener) context;
			intertialAddListener.loadIntertialAdd();

		}
	}
}
