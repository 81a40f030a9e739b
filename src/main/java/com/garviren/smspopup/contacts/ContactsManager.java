package com.garviren.smspopup.contacts;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;

/**
 * Looks a phone number up in the phone's contacts.
 */
public class ContactsManager {

	/**
	 * Index 0 is the number, index 1 the contact's name, or the number when there is no contact.
	 */
	public static String[] getContactName(Context context, String phoneNumber) {
		String name = lookUp(context, phoneNumber, PhoneLookup.DISPLAY_NAME);
		return new String[] { phoneNumber, name != null ? name : phoneNumber };
	}

	/**
	 * The contact's photo, or null when there is none.
	 */
	public static Uri getPhotoUri(Context context, String phoneNumber) {
		String photo = lookUp(context, phoneNumber, PhoneLookup.PHOTO_URI);
		return photo != null ? Uri.parse(photo) : null;
	}

	private static String lookUp(Context context, String phoneNumber, String column) {
		Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
		Cursor cursor = context.getContentResolver().query(uri, new String[] { column }, null, null, null);
		if (cursor == null) {
			return null;
		}
		String value = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return value;
	}
}
