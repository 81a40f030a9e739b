/*
 * Carries one SMS (id, phone number, body, date) and can travel through Bundles via Parcelable, as
 * the popup fragment does when saving its state.
 */
package com.garviren.smspopup.gettersetters;

import android.os.Parcel;
import android.os.Parcelable;

public class SMSGetterSetters implements Parcelable,Cloneable{
	
	private long mId;
	private String mPhoneNumber,
				mMessage,
				mDate;
	
	public SMSGetterSetters(long id,String phoneNumber,String message,String date){
		
		mId = id;
		mPhoneNumber = phoneNumber;
		mMessage = message;
		mDate = date;
	}
	
	public long getId(){
		return mId;
	}
	
	public String getPhoneNumber(){
		return mPhoneNumber;
	}
	
	public String getMessage(){
		return mMessage;
	}
	
	public String getDate(){
		return mDate;
	}
	
	public SMSGetterSetters(Parcel in){
		this.readFromParcel(in);
	}
	
	/**
	 * Fields are read in exactly the order writeToParcel writes them: id, number, message, date;
	 * changing one order without the other scrambles the values.
	 */
	private void readFromParcel(Parcel in){
		mId = in.readLong();
		mPhoneNumber = in.readString();
		mMessage = in.readString();
		mDate = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(mId);
		dest.writeString(mPhoneNumber);
		dest.writeString(mMessage);
		dest.writeString(mDate);
	}
	
	/**
	 * Android looks up this static CREATOR to rebuild the object, for example in
	 * Bundle.getParcelable.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator(){
		public SMSGetterSetters createFromParcel(Parcel in){
			return new SMSGetterSetters(in);
		}
		
		public SMSGetterSetters[] newArray(int size){
			return new SMSGetterSetters[size];
		}			
	};
	
	/**
	 * Object.clone copies the four fields, and the Cloneable declaration keeps it from throwing.
	 */
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
	
}
