package com.garviren.smspopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garviren.smspopup.managers.ManagePrefrences;
import com.garviren.smspopup.utilities.InterstitialManager;
import com.heyzap.sdk.ads.HeyzapAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest extends PhoneTest {

	@Test
	public void everyTenthActionDisplaysTheHeyzapInterstitialOnClose() {
		addSms("5551234", "older", 1000);
		addSms("5559876", "newer", 2000);
		String countKey = app().getString(R.string.key_quick_reply_count);
		ManagePrefrences.getInstance(app()).saveInt(countKey, 8);
		int displayed = com.heyzap.sdk.ads.InterstitialAd.displayCount;
		PopupActivity activity = startPopup();

		shownPage(activity).findViewById(R.id.btnClose).performClick();
		assertFalse(InterstitialManager.showad);
		assertEquals(displayed, com.heyzap.sdk.ads.InterstitialAd.displayCount);
		idle(400);

		shownPage(activity).findViewById(R.id.btnClose).performClick();
		assertTrue(InterstitialManager.showad);
		assertEquals(displayed + 1, com.heyzap.sdk.ads.InterstitialAd.displayCount);
		assertEquals(app().getString(R.string.heyzap_id), HeyzapAds.startedPublisherId);
		assertEquals(0, ManagePrefrences.getInstance(app()).getInt(countKey, -1));
	}

	@Test
	public void showIntertialLoadsAndShowsTheGoogleInterstitialThroughThePopup() {
		addSms("5551234", "hi", 1000);
		PopupActivity activity = startPopup();
		int shown = com.google.android.gms.ads.InterstitialAd.showCount;
		InterstitialManager.showIntertial(activity);
		assertEquals(shown + 1, com.google.android.gms.ads.InterstitialAd.showCount);
		InterstitialManager.showIntertial(app());
		assertEquals(shown + 1, com.google.android.gms.ads.InterstitialAd.showCount);
	}
}
