/*
 * Plain mutable holder filled through setters, with no logic of its own. Every field has a setter.
 * Each has a getter too, except the four opening-time strings, which this class only stores. The
 * picture is kept in two separate forms: pictureUrl as its address and contactPicture as a decoded
 * Bitmap.
 */
package de.alnotec.android.audi_zentrum_trier.model;

import android.graphics.Bitmap;

/**
 * Address and contact data of one dealer location, as shown on the contact screen. Fields the
 * web service leaves empty stay null.
 */
public class ContactItem {

	private String contactName;
	private String companyName;
	private String street;
	private String zipCode;
	private String city;
	private String phoneNumber;
	private String fax;
	private String email;
	private String website;
	/**
	 * pictureUrl and contactPicture are independent; setting one neither fills nor clears the
	 * other.
	 */
	private String pictureUrl;
	// Oeffnungszeiten
	private String openTime_sale;
	/**
	 * The opening-time fields are written by their setters but never read back by anything in this
	 * class.
	 */
	private String openTime_partsSale;
	private String openTime_schautag;
	private String openTime_service;
	/**
	 * The decoded Bitmap is held in memory for as long as the item is.
	 */
	private Bitmap contactPicture;

	/**
	 * Every field starts null until a setter runs.
	 */
	public ContactItem() {
		super();
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public void setOpenTime_sale(String openTime_sale) {
		this.openTime_sale = openTime_sale;
	}

	public void setOpenTime_partsSale(String openTime_partsSale) {
		this.openTime_partsSale = openTime_partsSale;
	}

	public void setOpenTime_schautag(String openTime_schautag) {
		this.openTime_schautag = openTime_schautag;
	}

	public void setOpenTime_service(String openTime_service) {
		this.openTime_service = openTime_service;
	}

	public Bitmap getContactPicture() {
		return contactPicture;
	}

	public void setContactPicture(Bitmap contactPicture) {
		this.contactPicture = contactPicture;
	}

}
