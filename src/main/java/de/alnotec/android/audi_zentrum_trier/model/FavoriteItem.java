/*
 * Stores one favourite vehicle, its name, a flag and a list of financial items, and can be passed
 * between Android components as a Parcel. writeToParcel and readFromParcel handle the id, name,
 * flag and list in the same order.
 */
package de.alnotec.android.audi_zentrum_trier.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FavoriteItem implements Parcelable {
	
	/**
	 * Item to save, send and get the information about a car which is saved in
	 * the favorite list.
	 */
	
	private Integer vehicleId;
	private String vehicleName = "";
	private ArrayList<FinancialItem> financialCalculationList = new ArrayList<FinancialItem>();
	private Boolean hasFinancielCaculation;
	
	/**
	 * Constuctor of the favorite item. Creates a FavoriteItem without a financial calculation.
	 */
	public FavoriteItem() {

		// Initialization
		this.hasFinancielCaculation = false;

	}

	/**
	 * Constructor that restores the item from a Parcel.
	 */
	public FavoriteItem(Parcel parcelIn) {
		readFromParcel(parcelIn);
	}

	/**
	 * Parcelable Creator
	 */
	public static final Parcelable.Creator<Object> CREATOR = new Parcelable.Creator<Object>() {

		@Override
		public FavoriteItem createFromParcel(Parcel in) {
			return new FavoriteItem(in);
		}

		@Override
		public FavoriteItem[] newArray(int size) {
			return new FavoriteItem[size];
		}

	};
	
	
	public Integer getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(Integer vehicleId) {
		this.vehicleId = vehicleId;
	}

	public ArrayList<FinancialItem> getFinancialCalculationList() {
		return financialCalculationList;
	}

	public void setFinancialCalculationList(ArrayList<FinancialItem> financialCalculationList) {
		this.financialCalculationList = financialCalculationList;
	}
	
	public void addFinancialCalculationToList(FinancialItem financialCalculation) {
		this.financialCalculationList.add(financialCalculation);
	}

	public Boolean getHasFinancielCaculation() {
		return hasFinancielCaculation;
	}

	/**
	 * The flag is not tied to the list: adding items does not set it, and setting it does not
	 * change the list.
	 */
	public void setHasFinancielCaculation(Boolean hasFinancielCaculation) {
		this.hasFinancielCaculation = hasFinancielCaculation;
	}
	
	public String getVehicleName() {
		return vehicleName;
	}

	public void setVehicleName(String vehicleName) {
		this.vehicleName = vehicleName;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// writeInt unboxes vehicleId, so it must be set before parcelling; with the null left by
		// the no-argument constructor this line throws NullPointerException.
		dest.writeInt(this.vehicleId);
		dest.writeString(this.vehicleName);
		// The same unboxing applies to the flag; the constructor sets it to false, so only
		// setHasFinancielCaculation(null) makes this throw.
		dest.writeByte((byte) (this.hasFinancielCaculation ? 1 : 0));
		dest.writeList(this.financialCalculationList);
	}

	private void readFromParcel(Parcel parcelIn) {
		this.vehicleId = parcelIn.readInt();
		this.vehicleName = parcelIn.readString();
		this.hasFinancielCaculation = parcelIn.readByte() == 1;
		// readList appends into the empty list from the field initialiser, so the restored list
		// holds exactly the parcelled items.
		parcelIn.readList(this.financialCalculationList, FinancialItem.class.getClassLoader());
	}

}
