package com.garviren.smspopup.databases;

import android.content.Context;

/**
 * Hands out the one DatabaseHandler of the app.
 */
public class DatabaseSingleton {
	public static DatabaseHandler databaseHandler;

	public static DatabaseHandler getInstance(Context context) {
		if (databaseHandler == null) {
			databaseHandler = new DatabaseHandler(context.getApplicationContext());
		}
		return databaseHandler;
	}
}
