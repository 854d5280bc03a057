package de.alnotec.android.audi_zentrum_trier.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The values chosen for one financial calculation (vehicle, product, deposit, ballon, term,
 * mileage), sent with WsFinancialCalculationRequest. A null or -1 value is left out of the request.
 */
public class FinancialCalculationProfileItem implements Parcelable {

	/**
	 * The boxed fields use null for "not set". The two int fields use -1 instead.
	 */
	private Integer vehicleId;
	private String productId;
	private String productName;
	private Double deposit;
	/**
	 * -1 means "not set", since the request leaves out ballon and mileage when they are -1.
	 */
	private int ballon = -1;
	private Integer term;
	private int mileage = -1;

	public FinancialCalculationProfileItem() {
		super();
	}

	public FinancialCalculationProfileItem(Parcel parcelIn) {
		readFromParcel(parcelIn);
	}

	/**
	 * Must be public static and named CREATOR so that Android can rebuild the item from a Parcel.
	 */
	public static final Creator<Object> CREATOR = new Creator<Object>() {
		@Override
		public FinancialCalculationProfileItem createFromParcel(Parcel in) {
			return new FinancialCalculationProfileItem(in);
		}

		@Override
		public FinancialCalculationProfileItem[] newArray(int size) {
			return new FinancialCalculationProfileItem[size];
		}
	};

	public Integer getVehicleId() {
		return vehicleId;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public Double getDeposit() {
		return deposit;
	}

	public int getBallon() {
		return ballon;
	}

	public Integer getTerm() {
		return term;
	}

	public int getMileage() {
		return mileage;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The boxed values go through writeValue, which keeps null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(vehicleId);
		dest.writeString(productId);
		dest.writeString(productName);
		dest.writeValue(deposit);
		// ballon and mileage are written as plain ints, so -1 arrives as -1 and stays "not set".
		dest.writeInt(ballon);
		dest.writeValue(term);
		dest.writeInt(mileage);
	}

	private void readFromParcel(Parcel parcelIn) {
		// readValue(null) uses the default class loader, which is enough for Integer and Double. A
		// null that was written comes back as null.
		this.vehicleId = (Integer) parcelIn.readValue(null);
		this.productId = parcelIn.readString();
		this.productName = parcelIn.readString();
		this.deposit = (Double) parcelIn.readValue(null);
		// The order must match writeToParcel exactly: vehicle, product id, product name, deposit,
		// ballon, term, mileage.
		this.ballon = parcelIn.readInt();
		this.term = (Integer) parcelIn.readValue(null);
		this.mileage = parcelIn.readInt();
	}
}
