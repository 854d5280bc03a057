package de.alnotec.android.audi_zentrum_trier.model;

import java.util.Date;

/**
 * One calendar event read from a CMS2 document; the detail screen turns it into a calendar
 * entry. A null end date means the event ends when it starts.
 */
public class CmsCalenderItem {

	/**
	 * All fields start at null until they are set.
	 */
	private String headline;
	private String description;
	private String location;
	private Date startDate;
	private Date endDate;

	public CmsCalenderItem() {
		super();
	}

	public String getHeadline() {
		return headline;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public Date getStartDate() {
		return startDate;
	}

	/**
	 * Stores the Date object itself, not a copy. A caller that changes it later also changes this
	 * item.
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

}
