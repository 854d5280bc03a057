/*
 * Carries a vehicle search count and an error flag. The constructor sets the flag to true, so the
 * response reads as failed until setHasError(false) is called, while the count stays null until
 * setVehicleSearchCount runs.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.response;

/**
 * Resonseobject, which is returnd by webservice
 * 
 */
public class WsVehicleSearchCountResponse {
    // Kriterien: Anagebe ob Fehler aufgetreten sind
    private Boolean hasError;

    // Kriterien: Fahrzeuganzahl insgesamt
    private Integer vehicleSearchCount;

    // *********************************************************************************************************
    // Constructor
    public WsVehicleSearchCountResponse() {
        super();

        // Autoboxed to Boolean.TRUE; without this line the flag would start as null and
        // getHasError would hand callers a null.
        hasError = true;
    }

    // *********************************************************************************************************
    // GETTER
    public Boolean getHasError() {
        return hasError;
    }

    public Integer getVehicleSearchCount() {
        return vehicleSearchCount;
    }

    // *********************************************************************************************************
    // SETTER
    public void setHasError(Boolean hasError) {
        this.hasError = hasError;
    }

    public void setVehicleSearchCount(Integer vehicleSearchCount) {
        this.vehicleSearchCount = vehicleSearchCount;
    }

}
