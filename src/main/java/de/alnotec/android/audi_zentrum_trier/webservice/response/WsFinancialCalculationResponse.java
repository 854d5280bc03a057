/*
 * Wraps one financial item and a Boolean error flag; both stay null until their setters run, since
 * the constructor only calls super().
 */
package de.alnotec.android.audi_zentrum_trier.webservice.response;

import de.alnotec.android.audi_zentrum_trier.model.FinancialItem;

/**
 * Resonseobject, which is returnd by webservice
 * 
 */
public class WsFinancialCalculationResponse {

    // Kriterien: Anagebe ob Fehler aufgetreten sind
    private Boolean hasError;

    private FinancialItem financialItem;

    // *********************************************************************************************************
    // Constructor
    public WsFinancialCalculationResponse() {
        super();
    }

    // GETTER
    public Boolean getHasError() {
        // Returns the wrapper, so unboxing it into a boolean throws NullPointerException while
        // setHasError has never been called.
        return hasError;
    }

    public FinancialItem getFinancialItem() {
        return financialItem;
    }

    // SETTER
    public void setHasError(Boolean hasError) {
        this.hasError = hasError;
    }

    public void setFinancialItem(FinancialItem financialItem) {
        this.financialItem = financialItem;
    }
}
