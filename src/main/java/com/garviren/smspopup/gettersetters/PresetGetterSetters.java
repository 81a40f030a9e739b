package com.garviren.smspopup.gettersetters;

/**
 * Setter and getter of preset reply.
 */
public class PresetGetterSetters {

	/**
	 * Id.
	 */
	public String mId;

	/**
	 * Message.
	 */
	public String mMessage;

	/**
	 * Set the id.
	 *
	 * @param id
	 *           ID of preset.
	 */
	public void setId(String id) {
		// The fields are public, so callers may bypass these accessors. Values are stored exactly
		// as given.
		mId = id;
	}

	/**
	 * Get the id of preset
	 * 
	 * @return String.
	 */
	public String getId() {
		return mId;
	}

	/**
	 * Set the message.
	 * 
	 * @param message
	 *            The message of preset.
	 */
	public void setMessage(String message) {
		mMessage = message;
	}

	/**
	 * Get the message of preset.
	 * 
	 * @return String.
	 */
	public String getMessage() {
		return mMessage;
	}
}
