/*
 * Drives the preset-message screen and the settings screen as a user would, with menu clicks, list
 * taps and dialog buttons, and checks that the results reach the SMS popup. The presets test adds,
 * edits and deletes presets, then opens quick reply from the popup and picks the one preset left.
 * The settings test checks that the launcher opens SettingsActivity and that every preference key
 * is on that screen, then ticks privacy mode and checks that the message body is hidden. answer is
 * the shared step that fills in and confirms whichever AlertDialog was shown last.
 */
package com.garviren.smspopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garviren.smspopup.dialog.QuickReplyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndPresetsTest extends PhoneTest {

	/**
	 * A null text leaves the dialog's view as it is, for buttons such as delete that need no
	 * input. Otherwise the view is cast to EditText, so text can only be given to dialogs whose
	 * custom view is an EditText.
	 */
	private static void answer(int button, String text) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (text != null) {
			((EditText) shadowOf(dialog).getView()).setText(text);
		}
		dialog.getButton(button).performClick();
		idle(0);
	}

	private static ListAdapter shownPresets(PresetMessagesActivity presets) {
		return presets.getListView().getAdapter();
	}

	@Test
	public void presetsAddedEditedAndRemovedAreTheOnesQuickReplyOffers() {
		PresetMessagesActivity presets = Robolectric.buildActivity(PresetMessagesActivity.class).setup().get();
		// The third text is only spaces, and the count of 2 afterwards shows that a blank preset
		// is not stored. "Call you later" ends up at position 0, ahead of "On my way".
		for (String text : new String[] { "On my way", "Call you later", "   " }) {
			shadowOf(presets).clickMenuItem(PresetMessagesActivity.MENU_ADD);
			answer(DialogInterface.BUTTON_POSITIVE, text);
		}
		assertEquals(2, shownPresets(presets).getCount());
		assertEquals("Call you later", shownPresets(presets).getItem(0));

		// Position 1 holds "On my way", which the positive button renames. Position 0, "Call you
		// later", is then removed with the neutral button, leaving one preset.
		presets.getListView().performItemClick(null, 1, 1);
		answer(DialogInterface.BUTTON_POSITIVE, "On my way home");
		presets.getListView().performItemClick(null, 0, 0);
		answer(DialogInterface.BUTTON_NEUTRAL, null);
		assertEquals(1, shownPresets(presets).getCount());
		assertEquals("On my way home", shownPresets(presets).getItem(0));

		addSms("5551234", "where are you?", 1000);
		// The signature is written straight into the default shared preferences rather than
		// through the settings screen.
		PreferenceManager.getDefaultSharedPreferences(app()).edit()
				.putString(app().getString(R.string.pref_quick_reply_signature_key), "Sig").commit();
		shownPage(startPopup()).findViewById(R.id.btnQuickReply).performClick();
		QuickReplyDialog reply = (QuickReplyDialog) ShadowDialog.getLatestDialog();
		reply.findViewById(R.id.btnPresets).performClick();
		ListView offered = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		// The preset picker offers exactly the one stored preset.
		assertEquals(1, offered.getAdapter().getCount());
		offered.performItemClick(null, 0, 0);
		// The chosen preset goes into the message box, followed by a newline and the signature.
		assertEquals("On my way home\nSig", ((EditText) reply.findViewById(R.id.etMessage)).getText().toString());
	}

	@Test
	public void theLauncherOpensSettingsWhereEachKeyCanBeSet() throws Exception {
		String launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName())
				.getComponent().getClassName();
		assertEquals(SettingsActivity.class.getName(), launcher);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		int[] keys = { R.string.prefs_enable_sms_popup_key, R.string.pref_show_a_popup_key,
				R.string.prefs_enable_notifications_key, R.string.pref_enable_notification_sound_key,
				R.string.prefs_notification_sound, R.string.prefs_vibrate_key, R.string.pref_notify_on_call_key,
				R.string.pref_quick_reply, R.string.pref_quick_reply_signature_key, R.string.privacy_mode,
				R.string.pref_hide_contact_name_key, R.string.pref_screen_time_out_key };
		for (int key : keys) {
			// The key's string is the assertion message, so a failure names the missing
			// preference.
			assertNotNull(settings.getString(key), findPreference(settings, key));
		}

		// Privacy mode ticked on the screen hides the popup's body
		ListView list = settings.getListView();
		// The privacy-mode row is found by identity and clicked through the list, as a user's tap
		// would be, instead of setting the preference value directly.
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) == findPreference(settings, R.string.privacy_mode)) {
				list.performItemClick(null, i, i);
			}
		}
		addSms("5551234", "secret", 1000);
		assertEquals(View.GONE, shownPage(startPopup()).findViewById(R.id.tvMessageBody).getVisibility());
	}

	/**
	 * PreferenceActivity.findPreference is deprecated, hence the suppression.
	 */
	@SuppressWarnings("deprecation")
	private static Object findPreference(PreferenceActivity settings, int key) {
		return settings.findPreference(settings.getString(key));
	}
}
