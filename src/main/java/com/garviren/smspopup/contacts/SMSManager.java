package com.garviren.smspopup.contacts;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.SmsManager;

import com.garviren.smspopup.gettersetters.SMSGetterSetters;
import com.garviren.smspopup.receivers.MessageDeliverReceiver;
import com.garviren.smspopup.receivers.MessageSendStateReceiver;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads and changes the phone's SMS provider, and sends SMS.
 */
public class SMSManager {

	public static final Uri SMS_URI = Uri.parse("content://sms");
	public static final Uri INBOX_URI = Uri.parse("content://sms/inbox");
	public static final Uri SENT_URI = Uri.parse("content://sms/sent");

	// Unread inbox messages have read = 0.
	private static final String UNREAD = "read = 0";

	private ContentResolver mContentResolver;

	public SMSManager(ContentResolver contentResolver) {
		mContentResolver = contentResolver;
	}

	public int getMessageCountUnread() {
		Cursor cursor = mContentResolver.query(INBOX_URI, new String[] { "_id" }, UNREAD, null, null);
		if (cursor == null) {
			return 0;
		}
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * Unread inbox messages, newest first, each with a readable date.
	 */
	public List<SMSGetterSetters> getUnreadMessages() {
		List<SMSGetterSetters> messages = new ArrayList<SMSGetterSetters>();
		Cursor cursor = mContentResolver.query(INBOX_URI, new String[] { "_id", "address", "body", "date" },
				UNREAD, null, "date DESC");
		if (cursor == null) {
			return messages;
		}
		DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
		while (cursor.moveToNext()) {
			messages.add(new SMSGetterSetters(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
					dateFormat.format(new Date(cursor.getLong(3)))));
		}
		cursor.close();
		return messages;
	}

	public static void markAsReadSMS(Context context, String id) {
		ContentValues values = new ContentValues();
		values.put("read", 1);
		context.getContentResolver().update(SMS_URI, values, "_id = ?", new String[] { id });
	}

	public static void deleteSMS(Context context, String id) {
		context.getContentResolver().delete(SMS_URI, "_id = ?", new String[] { id });
	}

	/**
	 * Opens the messaging app's compose screen for the number.
	 */
	public static void reply(Context context, String phoneNumber) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Opens the messaging app.
	 */
	public static void inbox(Context context) {
		Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MESSAGING);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Sends the text in as many parts as it needs. The last part reports to MessageSendStateReceiver,
	 * which saves the whole message to the sent box once, and to MessageDeliverReceiver.
	 */
	public static void sendMultipartSMS(Context context, String phoneNumber, String message) {
		SmsManager smsManager = SmsManager.getDefault();
		ArrayList<String> parts = smsManager.divideMessage(message);
		Intent sent = new Intent(context, MessageSendStateReceiver.class);
		sent.putExtra("phone_number", phoneNumber);
		sent.putExtra("message", message);
		PendingIntent sentIntent = PendingIntent.getBroadcast(context, 0, sent, PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent deliveredIntent = PendingIntent.getBroadcast(context, 0,
				new Intent(context, MessageDeliverReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
		ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
		ArrayList<PendingIntent> deliveredIntents = new ArrayList<PendingIntent>();
		for (int i = 0; i < parts.size(); i++) {
			boolean last = i == parts.size() - 1;
			sentIntents.add(last ? sentIntent : null);
			deliveredIntents.add(last ? deliveredIntent : null);
		}
		smsManager.sendMultipartTextMessage(phoneNumber, null, parts, sentIntents, deliveredIntents);
	}
}
