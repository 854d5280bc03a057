/*
 * Holds the settings that describe one customer as plain values, all supplied at once through the
 * constructor and changeable later through setters; it does no checking and is not parcelable.
 */
package de.alnotec.android.audi_zentrum_trier.model;

public class CustomerItem {
	
	private String customerName;
	private String customerShortName;
	/**
	 * customerHeaderName is an int, unlike the other name fields, and is only stored and returned
	 * here.
	 */
	private int customerHeaderName;
	private String Guid;
	private String kvUrl;
	private String trackindSiteId;
	private String preselectedManufacturer;
	private String preselectedManufacturerName;
	private String customerPBaseName;
	
	/**
	 * Arguments are stored in the order given with no validation, so null strings stay null; guid
	 * goes into the field Guid and pBAseName into customerPBaseName.
	 */
	public CustomerItem(String customerName,
			String customerShortName,
			int customerHeaderName,
			String guid, 
			String kvUrl,
			String trackindSiteId,
			String preselectedManufacturer,
			String preselectedManufacturerName, 
			String pBAseName) {
		
			this.customerName = customerName;
			this.customerShortName = customerShortName;
			this.customerHeaderName = customerHeaderName;
			this.Guid = guid;
			this.kvUrl = kvUrl;
			this.trackindSiteId = trackindSiteId;
			this.preselectedManufacturer = preselectedManufacturer;
			this.preselectedManufacturerName = preselectedManufacturerName;
			this.customerPBaseName = pBAseName;
		
	}

	/**
	 * Getters return the stored values as they are; the String fields cannot be changed through
	 * them.
	 */
	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerShortName() {
		return customerShortName;
	}

	public void setCustomerShortName(String customerShortName) {
		this.customerShortName = customerShortName;
	}

	public String getGuid() {
		return Guid;
	}

	public void setGuid(String guid) {
		// No parameter shadows Guid here, so the plain assignment writes the field.
		Guid = guid;
	}

	public String getKvUrl() {
		return kvUrl;
	}

	public void setKvUrl(String kvUrl) {
		this.kvUrl = kvUrl;
	}

	public String getTrackindSiteId() {
		return trackindSiteId;
	}

	public void setTrackindSiteId(String trackindSiteId) {
		this.trackindSiteId = trackindSiteId;
	}

	public String getPreselectedManufacturer() {
		return preselectedManufacturer;
	}

	public void setPreselectedManufacturer(String preselectedManufacturer) {
		this.preselectedManufacturer = preselectedManufacturer;
	}

	public int getCustomerHeaderName() {
		return customerHeaderName;
	}

	public void setCustomerHeaderName(int customerHeaderName) {
		this.customerHeaderName = customerHeaderName;
	}

	public String getPreselectedManufacturerName() {
		return preselectedManufacturerName;
	}

	public void setPreselectedManufacturerName(String preselectedManufacturerName) {
		this.preselectedManufacturerName = preselectedManufacturerName;
	}

	public String getCustomerPBaseName() {
		return customerPBaseName;
	}

	public void setCustomerPBaseName(String customerPBaseName) {
		this.customerPBaseName = customerPBaseName;
	}

}
