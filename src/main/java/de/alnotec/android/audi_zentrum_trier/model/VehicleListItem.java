package de.alnotec.android.audi_zentrum_trier.model;

import android.graphics.Bitmap;

import java.util.Date;

/**
 * One row of the vehicle list (id, head line, sub line, preview image). The id is an Integer,
 * because the list compares ids with equals().
 */
public class VehicleListItem {

	private Integer itemId;
	private String headline;
	private String subline;
	private String imageUrl;
	/**
	 * Null until setImage is called; imageUrl alone does not fill it.
	 */
	private Bitmap image;
	/**
	 * Primitive boolean, so an item counts as unsold until setIsVehicleSold(true) is called.
	 */
	private boolean isVehicleSold;
	/**
	 * Null when no located date was set.
	 */
	private Date vehicleLocatedDate;

	public VehicleListItem() {
		super();
	}

	public Integer getItemId() {
		return itemId;
	}

	public void setItemId(Integer itemId) {
		this.itemId = itemId;
	}

	public String getHeadline() {
		return headline;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public String getSubline() {
		return subline;
	}

	public void setSubline(String subline) {
		this.subline = subline;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public void setIsVehicleSold(boolean isVehicleSold) {
		this.isVehicleSold = isVehicleSold;
	}

	public void setVehicleLocatedDate(Date vehicleLocatedDate) {
		this.vehicleLocatedDate = vehicleLocatedDate;
	}

}
