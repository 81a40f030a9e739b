/*
 * Stores preset reply messages in one SQLite table, one row per message keyed by an integer id.
 * The table is created by onCreate when the database is first opened, and any version change drops
 * and recreates it, which discards every stored preset. addPreset, getAllPresets, updatePreset and
 * deleteRecordByPrimaryKey each open the writable database themselves. addPreset, getAllPresets
 * and deleteRecordByPrimaryKey close it before returning.
 */
package com.garviren.smspopup.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.garviren.smspopup.gettersetters.PresetGetterSetters;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
	Context _context;
	// All Static variables
	public static final int DATABASE_VERSION = 1;
	public static final String DATABASE_NAME = "db_sms_popup";

	// Preset Details table name
	public static final String TABLE_PRESET = "user_preset";
	// Preset Details Table Columns names
	public static final String KEY_ID = "id";
	public static final String KEY_PRESET_MESSAGE = "preset_message";

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		_context = context;
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_PRESET_TABLE);
	}

	/**
	 * Instance field set during construction, before onCreate can run. Because id is INTEGER
	 * PRIMARY KEY, SQLite assigns it when an insert leaves it out.
	 */
	String CREATE_PRESET_TABLE = "CREATE TABLE " + TABLE_PRESET + "("
			+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_PRESET_MESSAGE + " TEXT"
			+ ")";

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRESET);

		// Create tables again
		onCreate(db);
	}

	// Adding new preset
	public String addPreset(PresetGetterSetters preset) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_PRESET_MESSAGE, preset.getMessage());
		
		// SQLite supplies the id. insert returns the new row id, or -1 on failure, and the caller
		// gets it as text, such as "5" or "-1".
		long result = db.insert(TABLE_PRESET, null, values);
		Log.e("record number is ", String.valueOf(result));
		db.close(); // Closing database connection
		return String.valueOf(result);
	}
	
	// Getting All Preset messages Details
	public List<PresetGetterSetters> getAllPresets() {

		SQLiteDatabase db = this.getWritableDatabase();
		// Rows come back highest id first.
		Cursor cursor = db.query(TABLE_PRESET,null, null, null, null,null,"id DESC");
		List<PresetGetterSetters> listPresets = new ArrayList<PresetGetterSetters>();

		if (cursor.moveToFirst()) {
			do {
				// The id is read as a String so it can be passed back unchanged as the selection
				// argument in updatePreset and deleteRecordByPrimaryKey.
				String id = cursor.getString(cursor
						.getColumnIndex(KEY_ID));
				String message = cursor.getString(cursor
						.getColumnIndex(KEY_PRESET_MESSAGE));

				PresetGetterSetters preset = new PresetGetterSetters();
				preset.setId(id);
				preset.setMessage(message);
				listPresets.add(preset);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close(); // Closing database connection
		return listPresets;
	}
	
	 public void updatePreset(PresetGetterSetters preset) {
	        SQLiteDatabase db = this.getWritableDatabase();
	        ContentValues values = new ContentValues();
	        values.put(KEY_PRESET_MESSAGE,preset.getMessage());
	        // Only the message column changes, on the row whose id matches. The result is the
	        // number of rows changed, 0 when no row has that id.
	        int result=db.update(TABLE_PRESET, values, KEY_ID + "=?", new String[]{preset.getId()});
	        Log.e("updated recored is ",String.valueOf(result));
	    }
	 
	 
	 public void deleteRecordByPrimaryKey(String key) {
	        SQLiteDatabase db = this.getWritableDatabase();
	        // Removes the row whose id matches the key. The result is 0 when nothing matched.
	        int result=db.delete(TABLE_PRESET, KEY_ID + "=?", new String[]{key});
	        Log.e("Deleted Record is ",String.valueOf(result));
	        db.close();
	    }
}
