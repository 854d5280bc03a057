/*
 * Plain mutable holder filled through setters, with no logic of its own. Every field has a setter,
 * and every field but jobSection has a getter.
 */
package de.alnotec.android.audi_zentrum_trier.model;

import android.graphics.Bitmap;

/**
 * Details of one team member, as shown on the team member screen. Fields the web service leaves
 * empty stay null.
 */
public class TeamMemberItem {

	private String name;
	/**
	 * jobSection is stored but has no getter, so nothing reads it through this class.
	 */
	private String jobSection;
	private String jobTitle;
	private String email;
	private String phoneNumber;
	private String fax;
	private String mobile;
	/**
	 * pictureUrl and pictureBitmap are set separately; neither setter updates the other.
	 */
	private String pictureUrl;
	private Bitmap pictureBitmap;

	/**
	 * All fields start null.
	 */
	public TeamMemberItem() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setJobSection(String jobSection) {
		this.jobSection = jobSection;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public Bitmap getPictureBitmap() {
		return pictureBitmap;
	}

	public void setPictureBitmap(Bitmap pictureBitmap) {
		this.pictureBitmap = pictureBitmap;
	}

}
