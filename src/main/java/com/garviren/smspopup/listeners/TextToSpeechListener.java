/*
 * Callback through which a message text is handed on to be spoken aloud.
 */
package com.garviren.smspopup.listeners;

public interface TextToSpeechListener {
	public void speakSMS(String smstext);
}
