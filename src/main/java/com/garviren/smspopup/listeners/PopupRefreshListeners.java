/*
 * Callback a host implements so popups can ask it to reload them.
 */
package com.garviren.smspopup.listeners;

public interface PopupRefreshListeners {
	
	void onRefresh();

}
