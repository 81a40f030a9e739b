/*
 * Wraps the platform text-to-speech engine. The constructor starts it, and the engine reports back
 * asynchronously through onInit, which sets the US locale and clears a flag on failure. speakOut
 * then speaks text. Both flags start true, so they read optimistically until onInit has run.
 */
package com.garviren.smspopup.managers;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

@SuppressWarnings("deprecation")
public class TextToSpeechManager implements TextToSpeech.OnInitListener{

	private TextToSpeech tts;
	private boolean mIsInitialized,mIsLanguageSupported;
	private Context mContext;
	
	public TextToSpeechManager(Context context) {
		
		mContext = context;
		mIsLanguageSupported = true;
		mIsInitialized = true;
		tts = new TextToSpeech(context, this);
	}

	@Override
	public void onInit(int status) {
		
		if (status == TextToSpeech.SUCCESS) {
			int result = tts.setLanguage(Locale.US);

			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				mIsLanguageSupported = false;
			}
		} else {
			mIsInitialized = false;
		}
		
	}
	
	public boolean isInitialized(){
		return mIsInitialized;
	}
	
	public boolean isLanguageSupported(){
		return mIsLanguageSupported;
	}
	
	public void unInitialize(){
		if(tts != null){
			tts.stop();
			tts.shutdown();
		}
	}
	
	public void speakOut(String message){
		// QUEUE_FLUSH drops anything still being spoken, so a new message interrupts the previous
		// one.
		tts.speak(message, TextToSpeech.QUEUE_FLUSH, null);
	}
	

}
