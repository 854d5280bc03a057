/*
 * Bundles the inputs for asking the webservice how many vehicles match a search profile: endpoint,
 * identifier string, profile, language id, preview-image flag and start index. All of them are set
 * through plain setters before use. Unlike the other two requests it is not Parcelable, so it
 * stays within the component that builds it.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.request;

import de.alnotec.android.audi_zentrum_trier.model.SearchProfile;

public class WsVehicleSearchCountRequest {

    private String stringWebServiceUrl;
    private String stringGuid;
    private SearchProfile vehicleSearchProfile;
    private Integer numberLanguageId;
    /**
     * Defaults to false, so the flag is only null if a caller explicitly sets null.
     */
    private Boolean loadPreviewImageBase64 = false;
    /**
     * Left null until set; no default start index is applied here.
     */
    private Integer numberStartIndex;

    public WsVehicleSearchCountRequest() {
    }

    public String getStringWebServiceUrl() {
        return stringWebServiceUrl;
    }

    public void setStringWebServiceUrl(String stringWebServiceUrl) {
        this.stringWebServiceUrl = stringWebServiceUrl;
    }

    public String getStringGuid() {
        return stringGuid;
    }

    public void setStringGuid(String stringGuid) {
        this.stringGuid = stringGuid;
    }

    public SearchProfile getVehicleSearchProfile() {
        return vehicleSearchProfile;
    }

    public void setVehicleSearchProfile(SearchProfile vehicleSearchProfile) {
        this.vehicleSearchProfile = vehicleSearchProfile;
    }

    public Integer getNumberLanguageId() {
        return numberLanguageId;
    }

    public void setNumberLanguageId(Integer numberLanguageId) {
        this.numberLanguageId = numberLanguageId;
    }

    public Boolean getLoadPreviewImageBase64() {
        return loadPreviewImageBase64;
    }

    public void setLoadPreviewImageBase64(Boolean loadPreviewImageBase64) {
        this.loadPreviewImageBase64 = loadPreviewImageBase64;
    }

    public Integer getNumberStartIndex() {
        return numberStartIndex;
    }

    public void setNumberStartIndex(Integer numberStartIndex) {
        this.numberStartIndex = numberStartIndex;
    }
}
