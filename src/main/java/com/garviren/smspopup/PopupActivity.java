package com.garviren.smspopup;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.garviren.smspopup.contacts.SMSManager;
import com.garviren.smspopup.dialog.QuickReplyDialog;
import com.garviren.smspopup.fragment.SMSPopupFragment;
import com.garviren.smspopup.gettersetters.SMSGetterSetters;
import com.garviren.smspopup.listeners.IntertialAddListener;
import com.garviren.smspopup.listeners.PopupRefreshListeners;
import com.garviren.smspopup.listeners.TextToSpeechListener;
import com.garviren.smspopup.managers.ScreenManagers;
import com.garviren.smspopup.managers.TextToSpeechManager;
import com.garviren.smspopup.utilities.InterstitialManager;

import java.util.List;

/**
 * Shows every unread SMS, newest first, one SMSPopupFragment a page.
 */
public class PopupActivity extends FragmentActivity implements
		PopupRefreshListeners, TextToSpeechListener, IntertialAddListener {

	/**
	 * Receives the text recognised from speech.
	 */
	public interface SpeechToTextListener {
		void onSpeechToText(String text);
	}

	ViewPager mPager;
	SMSManager mSMSManager;
	TextToSpeechManager mTextToSpeechManager;
	SpeechToTextListener mSpeechToTextListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_popup);
		mPager = (ViewPager) findViewById(R.id.pager);
		mSMSManager = new SMSManager(getContentResolver());
		mTextToSpeechManager = new TextToSpeechManager(this);

		ScreenManagers screenManagers = new ScreenManagers(this);
		if (!screenManagers.isScreenOn()) {
			screenManagers.unlockScreen();
		}
		onRefresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mTextToSpeechManager.unInitialize();
	}

	/**
	 * Reloads the unread messages; a new adapter each time, so no page keeps a message that has
	 * gone. Finishes when none is left.
	 */
	@Override
	public void onRefresh() {
		final List<SMSGetterSetters> messages = mSMSManager.getUnreadMessages();
		if (messages.isEmpty()) {
			finish();
			return;
		}
		mPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return SMSPopupFragment.newInstance(messages.get(position));
			}

			@Override
			public int getCount() {
				return messages.size();
			}
		});
	}

	@Override
	public void speakSMS(String smstext) {
		if (mTextToSpeechManager.isInitialized() && mTextToSpeechManager.isLanguageSupported()) {
			mTextToSpeechManager.speakOut(smstext);
		}
	}

	public void setSpeechToTextListner(SpeechToTextListener speechToTextListener) {
		mSpeechToTextListener = speechToTextListener;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == QuickReplyDialog.REQ_CODE_SPEECH_INPUT && resultCode == RESULT_OK
				&& data != null && mSpeechToTextListener != null) {
			List<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			mSpeechToTextListener.onSpeechToText(result.get(0));
		}
	}

	@Override
	public void loadIntertialAdd() {
		InterstitialManager interstitialManager = new InterstitialManager(this);
		interstitialManager.initIntertails();
		interstitialManager.loadAdd();
		interstitialManager.showInterstitial();
	}
}
