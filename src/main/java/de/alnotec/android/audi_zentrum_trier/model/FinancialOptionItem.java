package de.alnotec.android.audi_zentrum_trier.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Model for mileage to Financial Product
 *
 */
public class FinancialOptionItem implements Parcelable {
	/**
	 * Starts as an empty list, so addMileageToList and readFromParcel can append to it without a
	 * null check.
	 */
	private ArrayList<Integer> mileages = new ArrayList<Integer>();

	private String productId;
	private String productName;
	private Boolean showBallon;
	private Boolean showDeposit;
	private Boolean showMileage;
	private Boolean showTerm;
	private ArrayList<Integer> terms = new ArrayList<Integer>();

	public FinancialOptionItem () {
		super();
	}
	
	public FinancialOptionItem(Parcel parcelIn) {
		readFromParcel(parcelIn);
	}
	
	public static final Creator<Object> CREATOR = new Creator<Object>() {
		@Override
		public FinancialOptionItem createFromParcel(Parcel in) {
			return new FinancialOptionItem(in);
		}

		@Override
		public FinancialOptionItem[] newArray(int size) {
			return new FinancialOptionItem[size];
		}
	};
	
	/**
	 * @return the ArrayList<?> mileages
	 */
	public ArrayList<Integer> getMileages() {
		return mileages;
	}
	/**
	 * @param  mileages the ArrayList<Integer> to set
	 */
	public void setMileages(ArrayList<Integer> mileages) {
		this.mileages = mileages;
	}
	/**
	 * @return the String productId
	 */
	public String getProductId() {
		return productId;
	}
	/**
	 * @param productId the String to set
	 */
	public void setProductId(String productId) {
		this.productId = productId;
	}
	/**
	 * @return the Boolean showBallon
	 */
	public Boolean getShowBallon() {
		return showBallon;
	}
	/**
	 * @param  showBallon the Boolean to set
	 */
	public void setShowBallon(Boolean showBallon) {
		this.showBallon = showBallon;
	}
	/**
	 * @return the Boolean showDeposit
	 */
	public Boolean getShowDeposit() {
		return showDeposit;
	}
	/**
	 * @param  showDeposit the Boolean to set
	 */
	public void setShowDeposit(Boolean showDeposit) {
		this.showDeposit = showDeposit;
	}
	/**
	 * @return the Boolean showMileage
	 */
	public Boolean getShowMileage() {
		return showMileage;
	}
	/**
	 * @param  showMileage the Boolean to set
	 */
	public void setShowMileage(Boolean showMileage) {
		this.showMileage = showMileage;
	}
	/**
	 * @return the String productName
	 */
	public String getProductName() {
		return productName;
	}
	/**
	 * @param productName the String to set
	 */
	public void setProductName(String productName) {
		this.productName = productName;
	}
	/**
	 * @return the Boolean showTerm
	 */
	public Boolean getShowTerm() {
		return showTerm;
	}
	/**
	 * @param  showTerm the Boolean to set
	 */
	public void setShowTerm(Boolean showTerm) {
		this.showTerm = showTerm;
	}
	/**
	 * @return the ArrayList<?> terms
	 */
	public ArrayList<Integer> getTerms() {
		return terms;
	}
	/**
	 * @param  terms the ArrayList<Integer> to set
	 */
	public void setTerms(ArrayList<Integer> terms) {
		this.terms = terms;
	}
	
	/**
	 * Appends to the list returned by getTerms. If setTerms was given null, this throws.
	 */
	public void addTermsToList(Integer term) {
		this.terms.add(term);
	}
	
	public void addMileageToList(Integer mileage) {
		this.mileages.add(mileage);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The show* flags are unboxed here, so each must be set before parcelling or this throws.
	 * Unlike FinancialItem, the strings may be null, since writeString accepts null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(mileages);
		dest.writeString(productId);
		dest.writeString(productName);
		dest.writeByte((byte) (showBallon ? 1 : 0));
		dest.writeByte((byte) (showDeposit ? 1 : 0));
		dest.writeByte((byte) (showMileage ? 1 : 0));
		dest.writeByte((byte) (showTerm ? 1 : 0));
		dest.writeList(terms);
	}

	/**
	 * readList appends to the existing lists, which are empty on a fresh instance.
	 */
	private void readFromParcel(Parcel parcelIn) {
		parcelIn.readList(this.mileages, null);
		this.productId = parcelIn.readString();
		this.productName = parcelIn.readString();
		this.showBallon = parcelIn.readByte() == 1;
		this.showDeposit = parcelIn.readByte() == 1;
		this.showMileage = parcelIn.readByte() == 1;
		this.showTerm = parcelIn.readByte() == 1;
		parcelIn.readList(this.terms, null);
	}
}
