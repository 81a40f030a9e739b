/*
 * Watches the SMS content provider and reacts to the first change after the service is created.
 * The reaction opens PopupActivity and/or posts a notification with the unread count, depending on
 * preferences. When notifications are on, it may also play a sound and vibrate. If the
 * enable-popup preference is off in onCreate, the service stops without registering. Otherwise the
 * observer stays registered until the first change is handled. The service then stops itself, and
 * onDestroy unregisters the observer. The isNotificationDisplay flag, shared between the service
 * and its inner observer, makes sure each service instance acts only once.
 */
package com.garviren.smspopup.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.garviren.smspopup.PopupActivity;
import com.garviren.smspopup.R;
import com.garviren.smspopup.contacts.SMSManager;
import com.garviren.smspopup.contacts.VibrateManager;
import com.garviren.smspopup.managers.ManagePrefrences;
import com.garviren.smspopup.utilities.Utility;

public class SMSPopupServices extends Service {

	/**
	 * Set true on the first onChange and reset only in onCreate, so later change callbacks on the
	 * same instance do nothing.
	 */
	boolean isNotificationDisplay;
	contentObserver observer;
	ManagePrefrences managePrefs;
	Context mContext;

	@Override
	public void onCreate() {
		super.onCreate();
		isNotificationDisplay = false;
		// The Handler is bound to the thread running onCreate, so onChange callbacks are delivered
		// on that thread.
		observer = new contentObserver(new Handler());

		mContext = this;
		managePrefs = ManagePrefrences.getInstance(this);

		boolean enableSMSPopup = managePrefs.getBoolean(mContext.getString(R.string.prefs_enable_sms_popup_key), ManagePrefrences.Defaults.DEFAULT_ENABLE_SMS_POPUP);
		if (enableSMSPopup) {
			// Passing true also reports changes to URIs under SMS_URI, not only the URI itself.
			this.getContentResolver().registerContentObserver(SMSManager.SMS_URI, true, observer);
		} else {
			this.stopSelf();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (observer != null) {
			this.getContentResolver().unregisterContentObserver(observer);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	public void showNotification(String from, int sms) {
		Utility.showNewSMSNotification(this, from, sms);
	}

	public void playNotificationSound(Uri notificationSoundUri) {
		Utility.playSound(this, notificationSoundUri);
	}

	/**
	 * Check if user is on a call
	 */
	private boolean isUserInCall(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Only OFFHOOK counts as in a call, so a phone that is just ringing is treated as not in a
		// call.
		return tm.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK;
	}

	/**
	 * Receives change callbacks for SMS_URI and turns the first one into the popup, notification,
	 * sound and vibration steps.
	 */
	public class contentObserver extends ContentObserver {

		public contentObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);

			if (!isNotificationDisplay) {
				isNotificationDisplay = true;
				boolean isShowPopup = managePrefs.getBoolean(getString(R.string.pref_show_a_popup_key), ManagePrefrences.Defaults.DEFAULT_SHOW_A_POPUP);
				boolean isNotificationEnabled = managePrefs.getBoolean(getString(R.string.prefs_enable_notifications_key), ManagePrefrences.Defaults.DEFAULT_ENABLE_NOTIFICATION);
				// The popup is started with FLAG_ACTIVITY_NEW_TASK because it is launched from a
				// Service context, not an Activity.
				if (isShowPopup) {
					Intent i = new Intent(SMSPopupServices.this, PopupActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
				}

				if (isNotificationEnabled) {
					boolean isNotifyOnCall = managePrefs.getBoolean(getString(R.string.pref_notify_on_call_key), ManagePrefrences.Defaults.DEFAULT_NOTIFY_ON_CALL);
					SMSManager smsManager = new SMSManager(getContentResolver());
					// The notification reports the total unread count, and its title is the fixed
					// new_messages string rather than a sender.
					int unreadMessageCount = smsManager.getMessageCountUnread();

					showNotification(getString(R.string.new_messages), unreadMessageCount);

					boolean isUserOnCall = isUserInCall(mContext);
					boolean isPlayNotificationSound = managePrefs.getBoolean(getString(R.string.pref_enable_notification_sound_key), ManagePrefrences.Defaults.DEFAULT_ENABLE_NOTIFICATION_SOUND);
					// The sound stays on only if it is enabled and either there is no call or
					// notify-on-call is set. For example, enabled, in a call and notify-on-call
					// false gives no sound.
					if (isPlayNotificationSound) {
						if (isUserOnCall) {
							if (isNotifyOnCall) {
								isPlayNotificationSound = true;
							} else {
								isPlayNotificationSound = false;
							}
						} else {
							isPlayNotificationSound = true;
						}
					}

					if (isPlayNotificationSound) {
						// If no sound has been chosen, the system default notification sound is used.
						Uri notificationSoundUri = Uri.parse(managePrefs.getString(getString(R.string.prefs_notification_sound), ManagePrefrences.Defaults.DEFAULT_NOTIFICATION_SOUND));
						playNotificationSound(notificationSoundUri);
					}

					boolean isVibrate = managePrefs.getBoolean(getString(R.string.prefs_vibrate_key), ManagePrefrences.Defaults.DEFAULT_VIBRATE);
					if (isVibrate) {
						VibrateManager vibrateManager = VibrateManager.getInstance(mContext);
						vibrateManager.startVibrate();
					}

				}
				// Runs whether or not either feature is enabled, so one change always ends the
				// service.
				SMSPopupServices.this.stopSelf();
			}
		}

	}

}
