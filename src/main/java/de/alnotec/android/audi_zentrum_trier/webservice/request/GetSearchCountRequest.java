/*
 * Pairs a service URL with a search profile for a search-count request; a plain bean with no
 * parceling and no defaults, so both fields stay null until set.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.request;

import de.alnotec.android.audi_zentrum_trier.model.SearchProfile;

public class GetSearchCountRequest {

    // webserviceUrl
    private String stringWebServiceUrl;
    // SearchProfile
    private SearchProfile searchProfile;

    /*
     * Konstruktor
     * */
    public GetSearchCountRequest() { }

    /*
     * Getter und Setter
     * */
    public String getStringWebServiceUrl() { return stringWebServiceUrl; }

    public void setStringWebServiceUrl(String stringWebServiceUrl) { this.stringWebServiceUrl = stringWebServiceUrl; }

    /**
     * Returns the stored profile itself, not a copy.
     */
    public SearchProfile getSearchProfile() {
        return searchProfile;
    }

    public void setSearchProfile(SearchProfile searchProfile) {
        this.searchProfile = searchProfile;
    }


}
