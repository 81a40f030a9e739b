/*
 * Checks, under Robolectric, what the SMS popup service does when a message arrives, depending on
 * the preferences and the phone's call state. The possible results are opening PopupActivity,
 * posting a notification whose number counts the unread messages, vibrating, playing the default
 * notification sound and stopping itself. Each test first changes a preference or the call state
 * through the inherited PhoneTest helpers, then receives an SMS and reads the shadows of the
 * application, vibrator and service. With no preference changed, the expected results are 500 ms
 * of vibration and the default notification sound.
 */
package com.garviren.smspopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.provider.Settings;

import com.garviren.smspopup.services.SMSPopupServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SMSPopupServicesTest extends PhoneTest {

	@Test
	public void incomingSmsOpensThePopupNotifiesSoundsVibratesAndStops() throws Exception {
		SMSPopupServices service = receiveSms("5551234", "hello").get();
		assertEquals(PopupActivity.class.getName(),
				shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		Notification notification = notification();
		assertEquals(app().getString(R.string.new_messages), notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(1, notification.number);
		assertEquals(500, shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI.toString(), soundPlayed());
	}

	@Test
	public void smsPopupSwitchedOffStopsAtOnceWithoutWatching() throws Exception {
		// With the popup switched off, the service stops itself without starting the activity or
		// posting a notification.
		setPref(R.string.prefs_enable_sms_popup_key, false);
		SMSPopupServices service = receiveSms("5551234", "hello").get();
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertNull(shadowOf(app()).getNextStartedActivity());
		assertNull(notification());
	}

	@Test
	public void showAPopupOffStillNotifies() throws Exception {
		setPref(R.string.pref_show_a_popup_key, false);
		receiveSms("5551234", "hello");
		// No popup activity is started, but the notification still counts the message.
		assertNull(shadowOf(app()).getNextStartedActivity());
		assertEquals(1, notification().number);
	}

	@Test
	public void notificationsOffOnlyOpensThePopup() throws Exception {
		setPref(R.string.prefs_enable_notifications_key, false);
		SMSPopupServices service = receiveSms("5551234", "hello").get();
		assertEquals(PopupActivity.class.getName(),
				shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		assertNull(notification());
		// Switching notifications off also silences the sound, and 0 ms on the vibrator shadow
		// means it never vibrated.
		assertNull(soundPlayed());
		assertEquals(0, shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void duringACallSoundsOnlyWithNotifyOnCall() throws Exception {
		// OFFHOOK means a call is in progress: the first SMS is still counted in the notification,
		// but no sound plays until notify-on-call is set.
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		receiveSms("5551234", "hello");
		assertEquals(1, notification().number);
		assertNull(soundPlayed());

		setPref(R.string.pref_notify_on_call_key, true);
		// A second sender and body keep this message apart from the first.
		receiveSms("5559876", "again");
		assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI.toString(), soundPlayed());
	}

	@Test
	public void changesAfterTheFirstAreIgnored() throws Exception {
		receiveSms("5551234", "hello");
		// The second SMS is written straight into the store after the first was received. The
		// store then holds 2 unread messages, but the notification number stays at 1, which shows
		// the service did not react to the later change.
		addSms("5559876", "again", 2000);
		idle(0);
		assertEquals(2, unread());
		assertEquals(1, notification().number);
	}
}
