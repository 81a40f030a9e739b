package com.garviren.smspopup.listeners;

/**
 * Implemented by whatever loads an interstitial ad when asked.
 */
public interface IntertialAddListener {
	
	/**
	 * Load intertial add.
	 */
	void loadIntertialAdd();

}
