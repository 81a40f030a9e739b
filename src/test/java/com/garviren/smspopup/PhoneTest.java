package com.garviren.smspopup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.internal.telephony.ISms;
import com.garviren.smspopup.contacts.SMSManager;
import com.garviren.smspopup.contacts.VibrateManager;
import com.garviren.smspopup.databases.DatabaseSingleton;
import com.garviren.smspopup.managers.ManagePrefrences;
import com.garviren.smspopup.services.SMSPopupServices;
import com.garviren.smspopup.utilities.Utility;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.SmsProvider;

/**
 * Plays the phone's part: the SMS provider stand-in, and fresh app singletons for each test.
 */
public abstract class PhoneTest {
	static List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	@Before
	public void setUpPhone() {
		Robolectric.setupContentProvider(SmsProvider.class, "sms");
		// The phone's SMS service, that Android's SmsManager asks for the subscription
		ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
			@Override
			public IBinder asBinder() {
				return new Binder();
			}
		});
		// Every sound plays for a second; the players made are kept
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		players.clear();
		((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
		ManagePrefrences.managePrefs = null;
		DatabaseSingleton.databaseHandler = null;
		VibrateManager.vibrateManager = null;
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static void addSms(String address, String body, long date) {
		ContentValues values = new ContentValues();
		values.put("address", address);
		values.put("body", body);
		values.put("date", date);
		app().getContentResolver().insert(SMSManager.INBOX_URI, values);
	}

	// The phone's part when an SMS arrives: the broadcast, the service that the app asked for,
	// then the SMS written to the inbox.
	static ServiceController<SMSPopupServices> receiveSms(String address, String body) {
		app().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
		idle(0);
		Intent started = shadowOf(app()).getNextStartedService();
		assertEquals(SMSPopupServices.class.getName(), started.getComponent().getClassName());
		ServiceController<SMSPopupServices> service = Robolectric.buildService(SMSPopupServices.class, started)
				.create().startCommand(0, 1);
		addSms(address, body, System.currentTimeMillis());
		idle(0);
		return service;
	}

	static int unread() {
		return new SMSManager(app().getContentResolver()).getMessageCountUnread();
	}

	static void setPref(int key, boolean value) {
		ManagePrefrences.getInstance(app()).setBoolean(app().getString(key), value);
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static PopupActivity startPopup() {
		PopupActivity activity = Robolectric.buildActivity(PopupActivity.class).setup().get();
		idle(0);
		return activity;
	}

	// The page in view lies where the pager has scrolled to.
	static View shownPage(PopupActivity activity) {
		for (int i = 0; i < activity.mPager.getChildCount(); i++) {
			View page = activity.mPager.getChildAt(i);
			if (page.getLeft() == activity.mPager.getScrollX()) {
				return page;
			}
		}
		return null;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	// The sound that a player was started with, or null
	static String soundPlayed() throws ReflectiveOperationException {
		Field source = DataSource.class.getDeclaredField("dataSource");
		source.setAccessible(true);
		for (ShadowMediaPlayer player : players) {
			if (player.getState() == ShadowMediaPlayer.State.STARTED) {
				return (String) source.get(player.getDataSource());
			}
		}
		return null;
	}

	static Notification notification() {
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getNotification(Utility.NEW_SMS_NOTIFICATION_ID);
	}
}
