package de.alnotec.android.audi_zentrum_trier.model;

/**
 * One dealer location (name and Kuerzel). Kept with Gson inside CacheDataItem, so it is a plain
 * class with a no-arg constructor. The id is a String: callers search it with contains().
 */
public class LocationItem {

	private String locationName;
	/**
	 * Kept as text, so callers can search it with contains().
	 */
	private String locationId;

	/**
	 * Gson builds this object through the no-arg constructor, so both fields stay null until set.
	 */
	public LocationItem() {
		super();
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public String getLocationId() {
		return locationId;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

}
