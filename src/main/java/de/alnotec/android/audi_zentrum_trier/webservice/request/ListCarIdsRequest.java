/*
 * Bundles a search profile, a sort field, a sort direction and a service URL for a request listing
 * car ids. It is a plain bean: the empty constructor sets nothing, so every field stays null until
 * its setter runs, and it implements neither Parcelable nor Serializable.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.request;

import de.alnotec.android.audi_zentrum_trier.model.SearchProfile;

public class ListCarIdsRequest {

    /*
     * SearchProfile und Sortierung
     * */
    private SearchProfile searchProfile;
    /**
     * Sort field and direction are free strings, stored unchecked.
     */
    private String stringSortBy;
    private String stringSortDirection;
    private String stringWebserviceUrl;


    /*
     * Konstruktor
     * */
    public ListCarIdsRequest() { }
    /*
     * Getter und Setter
     * */
    public String getStringWebserviceUrl() {
        return stringWebserviceUrl;
    }

    public void setStringWebserviceUrl(String stringWebserviceUrl) {
        this.stringWebserviceUrl = stringWebserviceUrl;
    }
    public SearchProfile getSearchProfile() {
        return searchProfile;
    }

    public void setSearchProfile(SearchProfile searchProfile) {
        this.searchProfile = searchProfile;
    }

    public String getStringSortBy() {
        return stringSortBy;
    }

    public void setStringSortBy(String stringSortBy) {
        this.stringSortBy = stringSortBy;
    }

    public String getStringSortDirection() {
        return stringSortDirection;
    }

    public void setStringSortDirection(String stringSortDirection) {
        this.stringSortDirection = stringSortDirection;
    }
}
