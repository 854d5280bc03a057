package de.alnotec.android.audi_zentrum_trier.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A titled group of CarSearchRowItem rows that can travel in a Parcel.
 */
public class CarSearchSectionItem implements Parcelable {

	/**
	 * Item of a section from the car search to save, send and get some
	 * content from the cars to different activities and fragments.
	 */
	
	private String sectionTitle;
	private ArrayList<CarSearchRowItem> listCarSearchRowItem = new ArrayList<CarSearchRowItem>();
	

	/**
	 * Constuctor of the carSearchSectionItem. Creates an empty CarSearchSectionItem.
	 */
	public CarSearchSectionItem() {
	}
	
	/**
	 * Constructor that restores the item from a Parcel.
	 */
	public CarSearchSectionItem(Parcel parcelIn) {
		readFromParcel(parcelIn);
	}

	/**
	 * Parcelable Creator
	 */
	public static final Parcelable.Creator<Object> CREATOR = new Parcelable.Creator<Object>() {

		@Override
		public CarSearchSectionItem createFromParcel(Parcel in) {
			return new CarSearchSectionItem(in);
		}

		@Override
		public CarSearchSectionItem[] newArray(int size) {
			return new CarSearchSectionItem[size];
		}

	};

	public String getSectionTitle() {
		return sectionTitle;
	}

	public void setSectionTitle(String sectionTitle) {
		this.sectionTitle = sectionTitle;
	}
	
	public ArrayList<CarSearchRowItem> getListCarSearchRowItem() {
		return listCarSearchRowItem;
	}

	public void setListCarSearchRowItem(ArrayList<CarSearchRowItem> listCarSearchRowItem) {
		this.listCarSearchRowItem = listCarSearchRowItem;
	}

	public void addCarSearchRowItemToList(CarSearchRowItem carSearchRowItem) {
		this.listCarSearchRowItem.add(carSearchRowItem);
	}
	
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.sectionTitle);
		// writeList stores each row as a Parcelable, so the matching read needs a class loader
		// that can find CarSearchRowItem.
		dest.writeList(this.listCarSearchRowItem);
	}

	private void readFromParcel( Parcel parcelIn) {
		this.sectionTitle = parcelIn.readString();
		// Passes the CarSearchRowItem class loader so the rows can be created again on
		// unparcelling.
		parcelIn.readList(this.listCarSearchRowItem, CarSearchRowItem.class.getClassLoader());
	}

}
