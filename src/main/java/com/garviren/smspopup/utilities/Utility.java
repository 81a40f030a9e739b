package com.garviren.smspopup.utilities;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.Toast;

import com.garviren.smspopup.PopupActivity;
import com.garviren.smspopup.R;
import com.garviren.smspopup.contacts.SMSManager;

public class Utility {

	public static final int NEW_SMS_NOTIFICATION_ID = 1;

	/**
	 * Posts or updates the new-messages notification; tapping it opens the popup. A count of 0
	 * removes it.
	 */
	@SuppressWarnings("deprecation")
	public static void showNewSMSNotification(Context context, String title, int unreadMessageCount) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (unreadMessageCount == 0) {
			notificationManager.cancel(NEW_SMS_NOTIFICATION_ID);
			return;
		}
		Intent intent = new Intent(context, PopupActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(title)
				.setContentText(context.getString(R.string.unread_count, unreadMessageCount))
				.setNumber(unreadMessageCount)
				.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
				.setAutoCancel(true)
				.build();
		notificationManager.notify(NEW_SMS_NOTIFICATION_ID, notification);
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Saves a sent SMS to the sent box.
	 */
	public static void saveSMS(Context context, String phoneNumber, String message) {
		ContentValues values = new ContentValues();
		values.put("address", phoneNumber);
		values.put("body", message);
		values.put("date", System.currentTimeMillis());
		values.put("read", 1);
		context.getContentResolver().insert(SMSManager.SENT_URI, values);
	}

	public static void playSound(Context context, Uri soundUri) {
		Ringtone ringtone = RingtoneManager.getRingtone(context, soundUri);
		if (ringtone != null) {
			ringtone.play();
		}
	}
}
