/*
 * Bundles a guid and service URL with a FinancialCalculationProfileItem for a financing
 * calculation call. It implements Parcelable so the whole bundle, including the nested item, can
 * be passed between Android components. writeToParcel writes the two strings and then the item,
 * and readFromParcel reads them back in the same order.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.request;

import android.os.Parcel;
import android.os.Parcelable;

import de.alnotec.android.audi_zentrum_trier.model.FinancialCalculationProfileItem;

public class WsFinancialCalculationRequest implements Parcelable {

	private String stringGuid, stringWebServiceUrl;
	private FinancialCalculationProfileItem financialCalculationProfileItem;

	public WsFinancialCalculationRequest(){

	}

	public String getStringWebServiceUrl() {
		return stringWebServiceUrl;
	}

	public void setStringWebServiceUrl(String stringWebserviceUrl) {
		this.stringWebServiceUrl = stringWebserviceUrl;
	}

	public String getStringGuid() {
		return stringGuid;
	}

	public void setStringGuid(String stringGuid) {
		this.stringGuid = stringGuid;
	}

	public FinancialCalculationProfileItem getFinancialCalculationProfileItem() {
		return financialCalculationProfileItem;
	}

	public void setFinancialCalculationProfileItem(FinancialCalculationProfileItem financialCalculationProfileItem) {
		this.financialCalculationProfileItem = financialCalculationProfileItem;
	}

	public WsFinancialCalculationRequest(Parcel parcelIn) {
		readFromParcel(parcelIn);
	}

	private void readFromParcel(Parcel parcelIn) {
		stringWebServiceUrl = parcelIn.readString();
		stringGuid = parcelIn.readString();
		// The nested item is restored with its own class's loader so the Parcel can locate that
		// class's CREATOR; readParcelable returns null if null was written.
		financialCalculationProfileItem = parcelIn.readParcelable(FinancialCalculationProfileItem.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator CREATOR =
			new Parcelable.Creator() {
				public WsFinancialCalculationRequest createFromParcel(Parcel in) {
					return new WsFinancialCalculationRequest(in);
				}

				public WsFinancialCalculationRequest[] newArray(int size) {
					return new WsFinancialCalculationRequest[size];
				}
			};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(stringWebServiceUrl);
		dest.writeString(stringGuid);
		// writeParcelable records the item's class name before its contents, which is what
		// readFromParcel relies on to rebuild it.
		dest.writeParcelable(financialCalculationProfileItem, 1);

	}
}
