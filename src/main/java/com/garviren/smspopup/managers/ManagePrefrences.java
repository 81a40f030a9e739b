package com.garviren.smspopup.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

/**
 * Process-wide wrapper around the default SharedPreferences, shared by the popup and screen code.
 */
public class ManagePrefrences {
	public  static ManagePrefrences managePrefs;
	
	private Context mContext;
	SharedPreferences settingprefs;
	  SharedPreferences.Editor prefsEditor;
	public static  ManagePrefrences getInstance(Context context)
	{
				// The context passed on the first call is the one kept. Later calls ignore their
				// argument.
				if(managePrefs==null)
				{
					managePrefs = new ManagePrefrences(context);
				}
		
			return managePrefs;
	}
	public ManagePrefrences(Context context){
		 mContext = context;
		 settingprefs = PreferenceManager.getDefaultSharedPreferences(context);
		 // A single editor serves every setter, and each setter commits immediately.
		 prefsEditor = settingprefs.edit();
	 }
	
	public String getString(String prefKey,String defValue)
	{
		  return settingprefs.getString(prefKey, defValue);
	 }
	public boolean getBoolean(String key,boolean defaultValue)
	  {
		  return settingprefs.getBoolean(key, defaultValue);
	  }
	  public void setBoolean(String key,boolean value)
	  {
		  prefsEditor.putBoolean(key, value);
		  // commit writes to disk synchronously on the calling thread before returning.
		  prefsEditor.commit();
	  }
	  public int getInt(String key, int defValue)
	  {
		  return settingprefs.getInt(key, defValue);
	  }
	  public void saveInt(String key,int integer)
	  {
		   prefsEditor.putInt(key, integer);
			prefsEditor.commit();
	  }

	/**
	 * Fallback values passed to the getters. The screen timeout is stored as a string of seconds
	 * and parsed with Integer.parseInt.
	 */
	public static final class Defaults {
		
		/**
		 * Default value for screen timeout.
		 */
		public static final String DEFAULT_SCREEN_TIME_OUT = "10";
		
		/**
		 * Default value for screen on.
		 */
		public static final boolean DEFAULT_SCREEN_ON = true;
		
		/**
		 * Default value for enable or disable popup.
		 */
		public static final boolean DEFAULT_ENABLE_SMS_POPUP = true;
		

		/**
		 * Default value of signature for quick reply.
		 */
		public static final String DEFUALT_QUICK_REPLY_SIGNATURE = "";

		/**
		 * Default value of popup for quick reply.
		 */
		public static final boolean DEFAULT_QUICK_REPLY = true;
		
		/**
		 * Default value of mark read in notification bar.
		 */
		public static final boolean DEFAULT_MARK_READ = true;
		
		/**
		 * Default value of privacy mode.
		 */
		public static final boolean DEFAULT_PRIVACY_MODE = false;
		
		/**
		 * Default value of always use private mode.
		 */
		public static final boolean DEFAULT_ALWAYS_USE_PRIVACY_MODE = true;
		
		/**
		 * Default value of hide contact name.
		 */
		public static final boolean DEFAULT_HIDE_CONTACT_NAME = false;
		
		/**
		 * Default value of quick reply count.
		 */
		public static final int DEFAULT_QUICK_REPLY_COUNT = 0;	
		
		/**
		 * Default value of delivery report.
		 */
		public static final boolean DEFAULT_DELIVERY_REPORT = false;
		
		/**
		 * Default value of show the popup notification.
		 */
		public static final boolean DEFAULT_ENABLE_NOTIFICATION = true;

		/**
		 * Default value of notification sound
		 */
		public static final String DEFAULT_NOTIFICATION_SOUND = Settings.System.DEFAULT_NOTIFICATION_URI
				.toString();

		/**
		 * Default value of vibrate for the notification.
		 */
		public static final boolean DEFAULT_VIBRATE = true;

		/**
		 * Default value of notification sound for the notification.
		 */
		public static final boolean DEFAULT_ENABLE_NOTIFICATION_SOUND = true;
		
		/**
		 * Default value of vibrate pattern for the notification 
		 */
		public static final String DEFAULT_VIBRATE_PATTERN = "1";
		
		/**
		 * Default value of show a popup.
		 */
		public static final boolean DEFAULT_SHOW_A_POPUP = true;
		
		/**
		 * Default value of is first install event 
		 */
		public static final boolean DEFAULT_IS_FIRST_INSTALLED = true;
		
		/**
		 * Default value of notify on Call 
		 */
		public static final boolean DEFAULT_NOTIFY_ON_CALL = false;
	}

}
