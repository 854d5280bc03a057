package de.alnotec.android.audi_zentrum_trier.webservice.response;

/**
 * Resonseobject, which is returnd by webservice
 * 
 */
public class GetSearchCountResponse
{
	// Kriterien: Anagebe ob Fehler aufgetreten sind
	private Boolean hasError;

	// Kriterien: Fahrzeuganzahl insgesamt
	private Integer numberCarsCount;

	/**
	 * Null until setHasError is called, so callers unboxing it must check for null first.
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
	 * Null until set; this is not the same as a count of 0.
	 */
	public Integer getNumberCarsCount()
	{
		return numberCarsCount;
	}

	public void setNumberCarsCount(Integer numberCarsCount)
	{
		this.numberCarsCount = numberCarsCount;
	}

}
