/*
 * Wakes the screen for a popup and lets it sleep again after a delay set by the user. isScreenOn
 * fetches the PowerManager that unlockScreen uses to take a bright wake lock, so isScreenOn must
 * be called first; a handler runnable later releases the lock.
 */
package com.garviren.smspopup.managers;

import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;

import com.garviren.smspopup.R;

public class ScreenManagers {
	PowerManager pm;
	Handler mWakeLockHandler;
	ManagePrefrences managePrefrences;
	Context mContext;
	public ScreenManagers(Context context)
	{
		mContext = context;
		mWakeLockHandler = new Handler();
		managePrefrences = ManagePrefrences.getInstance(context);
	}
	public boolean isScreenOn()
	{
		pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
		return pm.isScreenOn();
	}
	 PowerManager.WakeLock wl;

	public void unlockScreen() {
		wl = pm
				.newWakeLock(
						PowerManager.SCREEN_BRIGHT_WAKE_LOCK
								| PowerManager.ACQUIRE_CAUSES_WAKEUP, "tag");
		wl.acquire();
		// The timeout preference is stored as text in seconds; the default "10" gives a release
		// after 10 * 1000 = 10000 ms, and non-numeric text makes parseInt throw.
		int time = Integer.parseInt(managePrefrences.getString(mContext.getString(R.string.pref_screen_time_out_key), ManagePrefrences.Defaults.DEFAULT_SCREEN_TIME_OUT));
		mWakeLockHandler.postDelayed(runnable, time*1000);

	}

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// The check skips a lock that is missing or already released.
			if (wl != null && wl.isHeld()) {
				wl.release();
			}

		}
	};

}
