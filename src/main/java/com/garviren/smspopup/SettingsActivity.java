package com.garviren.smspopup;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The launcher: every setting that the app reads, and the way to the preset messages.
 */
public class SettingsActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
