package de.alnotec.android.audi_zentrum_trier.webservice.response;

import de.alnotec.android.audi_zentrum_trier.model.VehicleItem;

/**
 * Resonseobject, which is returnd by webservice
 * 
 */
public class GetCarResponse
{
	// Kriterien: Anagebe ob Fehler aufgetreten sind
	private Boolean hasError;

	// Kriterien: Fahrzeug
	private VehicleItem vehicleItem;

	/**
	 * Null until setHasError is called; unboxing it directly in a condition throws a
	 * NullPointerException.
	 */
	public Boolean getHasError()
	{
		return hasError;
	}

	public void setHasError(Boolean hasError)
	{
		this.hasError = hasError;
	}

	/**
	 * Null until setVehicleItem is called.
	 */
	public VehicleItem getVehicleItem()
	{
		return vehicleItem;
	}

	public void setVehicleItem(VehicleItem vehicleItem)
	{
		this.vehicleItem = vehicleItem;
	}

}
