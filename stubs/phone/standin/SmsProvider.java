/*
 * Keeps every message in a SQLite table that lives only in memory, so all rows are gone once the
 * process ends, unlike the phone's own SMS provider, which keeps them in a database on the device.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Arrays;

/**
 * Stand-in for the phone's SMS provider (authority "sms") for the tests and the start: one
 * in-memory SQLite table; content://sms holds every message, content://sms/inbox those of type 1,
 * content://sms/sent those of type 2. Each change notifies the observers of content://sms.
 */
public class SmsProvider extends ContentProvider {
	private static final Uri SMS_URI = Uri.parse("content://sms");
	private static final String[] TYPE_CLAUSES = { null, "type = 1", "type = 2" };

	private SQLiteDatabase mDatabase;

	@Override
	public boolean onCreate() {
		mDatabase = SQLiteDatabase.create(null);
		mDatabase.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, address TEXT, body TEXT,"
				+ " date INTEGER, read INTEGER DEFAULT 0, type INTEGER DEFAULT 1)");
		return true;
	}

	// 0 for content://sms, 1 for inbox, 2 for sent
	private static int type(Uri uri) {
		return Arrays.asList("inbox", "sent").indexOf(uri.getLastPathSegment()) + 1;
	}

	private static String where(Uri uri, String selection) {
		String typeClause = TYPE_CLAUSES[type(uri)];
		if (typeClause == null) {
			return selection;
		}
		return selection == null ? typeClause : typeClause + " AND (" + selection + ")";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return mDatabase.query("sms", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		if (type(uri) != 0) {
			row.put("type", type(uri));
		}
		long id = mDatabase.insert("sms", null, row);
		getContext().getContentResolver().notifyChange(SMS_URI, null);
		return Uri.withAppendedPath(uri, String.valueOf(id));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = mDatabase.update("sms", values, where(uri, selection), selectionArgs);
		getContext().getContentResolver().notifyChange(SMS_URI, null);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = mDatabase.delete("sms", where(uri, selection), selectionArgs);
		getContext().getContentResolver().notifyChange(SMS_URI, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
