package com.garviren.smspopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.PowerManager;
import android.view.View;

import com.garviren.smspopup.dialog.QuickReplyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class PopupActivityTest extends PhoneTest {

	@Test
	public void showsEveryUnreadSmsNewestFirst() {
		addSms("5551234", "older", 1000);
		addSms("5559876", "newer", 2000);
		PopupActivity activity = startPopup();
		View page = shownPage(activity);
		assertEquals(2, activity.mPager.getAdapter().getCount());
		assertEquals("5559876", text(page, R.id.tvName));
		assertEquals("newer", text(page, R.id.tvMessageBody));
		assertFalse(text(page, R.id.tvTime).isEmpty());
	}

	@Test
	public void privacyModeHidesBodyAndOptionallyNameUntilEyeTapped() {
		addSms("5551234", "secret", 1000);
		setPref(R.string.privacy_mode, true);
		View page = shownPage(startPopup());
		assertEquals(View.GONE, page.findViewById(R.id.tvMessageBody).getVisibility());
		assertEquals("5551234", text(page, R.id.tvName));

		setPref(R.string.pref_hide_contact_name_key, true);
		page = shownPage(startPopup());
		assertEquals("-----", text(page, R.id.tvName));
		page.findViewById(R.id.ivEye).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.tvMessageBody).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.ivEye).getVisibility());
		assertEquals("5551234", text(page, R.id.tvName));
	}

	@Test
	public void quickReplyOffHidesItsButtonAndSeparator() {
		addSms("5551234", "hi", 1000);
		setPref(R.string.pref_quick_reply, false);
		View page = shownPage(startPopup());
		assertEquals(View.GONE, page.findViewById(R.id.btnQuickReply).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.vSecondSeparater).getVisibility());
	}

	@Test
	public void wakesTheScreenForTheTimeoutWhenItIsOff() {
		addSms("5551234", "hi", 1000);
		shadowOf((PowerManager) app().getSystemService(Context.POWER_SERVICE)).setIsScreenOn(false);
		startPopup();
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());
		idle(10000);
		assertFalse(wakeLock.isHeld());
	}

	@Test
	public void closeMarksReadUpdatesNotificationAndFinishesWhenNoneLeft() {
		addSms("5551234", "older", 1000);
		addSms("5559876", "newer", 2000);
		PopupActivity activity = startPopup();
		shownPage(activity).findViewById(R.id.btnClose).performClick();
		idle(400);
		assertEquals(1, unread());
		assertEquals(1, notification().number);
		assertEquals("older", text(shownPage(activity), R.id.tvMessageBody));

		shownPage(activity).findViewById(R.id.btnClose).performClick();
		idle(400);
		assertEquals(0, unread());
		assertNull(notification());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void deleteAsksFirstCancelKeepsOkDeletes() {
		addSms("5551234", "older", 1000);
		addSms("5559876", "newer", 2000);
		PopupActivity activity = startPopup();
		shownPage(activity).findViewById(R.id.btnDelete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(400);
		assertEquals(2, unread());

		shownPage(activity).findViewById(R.id.btnDelete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		idle(400);
		assertEquals(1, unread());
		assertEquals(1, notification().number);
		assertEquals(1, activity.mPager.getAdapter().getCount());
		assertEquals("older", text(shownPage(activity), R.id.tvMessageBody));
	}

	// Long press on the message: the items of R.array.buttons, in order
	@Test
	public void longPressActionsDoWhatTheyName() {
		addSms("5551234", "read me", 1000);
		PopupActivity activity = startPopup();

		longPressItem(activity, 2);
		Intent reply = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, reply.getAction());
		assertEquals("smsto:5551234", reply.getDataString());

		longPressItem(activity, 5);
		assertEquals("read me", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

		longPressItem(activity, 3);
		assertTrue(ShadowDialog.getLatestDialog() instanceof QuickReplyDialog);
		ShadowDialog.getLatestDialog().dismiss();

		longPressItem(activity, 1);
		assertEquals(activity.getString(R.string.delete_message),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		longPressItem(activity, 0);
		assertEquals(0, unread());

		longPressItem(activity, 4);
		assertEquals(Intent.CATEGORY_APP_MESSAGING,
				shadowOf(activity).getNextStartedActivity().getSelector().getCategories().iterator().next());
		assertTrue(activity.isFinishing());
	}

	private static void longPressItem(PopupActivity activity, int item) {
		shownPage(activity).findViewById(R.id.tvMessageBody).performLongClick();
		AlertDialog actions = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(6, shadowOf(actions).getItems().length);
		shadowOf(actions).clickOnItem(item);
		assertFalse(actions.isShowing());
	}
}
