package com.garviren.smspopup.contacts;

import android.content.Context;
import android.os.Vibrator;

/**
 * Vibrates the phone for a new message.
 */
public class VibrateManager {
	public static VibrateManager vibrateManager;
	public static final long VIBRATE_MILLISECONDS = 500;

	private Vibrator mVibrator;

	public static VibrateManager getInstance(Context context) {
		if (vibrateManager == null) {
			vibrateManager = new VibrateManager(context.getApplicationContext());
		}
		return vibrateManager;
	}

	private VibrateManager(Context context) {
		mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public void startVibrate() {
		mVibrator.vibrate(VIBRATE_MILLISECONDS);
	}
}
